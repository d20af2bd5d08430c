package com.sylarix.cs.watch;

import com.sylarix.cs.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What other people do on the stand-in server while the tests watch the app: a new agent registers,
 * earlier recordings of his are already uploaded, the quality checker rules on them.
 */
public final class Backend {
    public static final String BASE = "http://127.0.0.1:" + StandInServer.PORT;
    private static final Random RANDOM = new Random();

    private Backend() {
    }

    /** Registers a new agent (password 123456) with a fresh phone number; returns the phone number. */
    public static String newAgent() throws Exception {
        String phone = "170" + String.format("%08d", RANDOM.nextInt(100000000));
        post("/sso/loginVerification", new JSONObject().put("phoneNum", phone), null);
        String code = StandInServer.lastSmsCode(phone);
        JSONObject reply = post("/sso/register", new JSONObject().put("comCode", "24001").put("orgCode", "1101")
                .put("agentCode", "T" + phone).put("name", "测试" + phone.substring(7)).put("phoneNo", phone)
                .put("password", md5("123456")).put("channel", "A11").put("role", "M").put("sex", "0")
                .put("vcode", code), null);
        if (!"true".equals(reply.optString("success"))) {
            throw new AssertionError("register " + phone + ": " + reply);
        }
        return phone;
    }

    public static String token(String phone) throws Exception {
        JSONObject reply = post("/sso/login", new JSONObject().put("usercode", phone).put("password", md5("123456")), null);
        return reply.getJSONObject("data").getString("access_token");
    }

    /** The agent's recording contNo, already signed, uploaded and committed (state L on the server). */
    public static void uploaded(String token, String contNo, String busiNum, String appntName) throws Exception {
        JSONObject sign = post("/api/qcloud/newSign", new JSONObject().put("backetName", "buckett")
                .put("contno", contNo).put("busiNum", busiNum).put("insurComCode", "24001"), token).getJSONObject("data");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(contNo + ".mp4"));
            out.write(("video of " + contNo).getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("AIDPic.png"));
            out.write(Recording.png());
        }
        request("PUT", "/cos/" + sign.getString("backet") + "/" + sign.getString("path"), zip.toByteArray(), null);
        JSONObject appnt = new JSONObject().put("appntNo", "A" + contNo).put("name", appntName).put("sex", "男")
                .put("age", "40").put("birthday", "1984-02-03").put("address", "北京").put("idType", "4")
                .put("idNo", "110101198402030012");
        JSONObject video = new JSONObject().put("videoNo", contNo + "-V").put("beginTime", "2024-06-01 10:00:00")
                .put("timeLength", "200").put("videoName", contNo).put("videoType", "mp4");
        JSONArray pictures = new JSONArray().put(new JSONObject().put("picNo", contNo + "-A").put("picName", "AIDPic.png")
                .put("busiType", "AIDPic"));
        JSONObject reply = post("/api/policy/allByQ", new JSONObject().put("clientContNo", contNo)
                .put("serialNum", sign.getString("serialNum")).put("zipUrl", sign.getString("path")).put("busiNum", busiNum)
                .put("comCode", "24001").put("riskType", "R1001").put("appnt", appnt).put("video", video)
                .put("pictures", pictures), token);
        if (!"true".equals(reply.optString("success"))) {
            throw new AssertionError("commit " + contNo + ": " + reply);
        }
    }

    /** The quality checker's ruling (also a message to the agent); isDel "true" deletes the policy. */
    public static void qc(String contNo, String stateFlag, String message, String isDel) throws Exception {
        JSONObject body = new JSONObject().put("contNo", contNo).put("stateFlag", stateFlag).put("message", message);
        if (isDel != null) {
            body.put("isDel", isDel);
        }
        post("/standin/qc", body, null);
    }

    /** The server's record of a policy, or null. */
    public static JSONObject policy(String contNo) throws Exception {
        JSONArray policies = data().getJSONArray("policies");
        for (int i = 0; i < policies.length(); i++) {
            if (contNo.equals(policies.getJSONObject(i).getString("contNo"))) {
                return policies.getJSONObject(i);
            }
        }
        return null;
    }

    /** All the server holds. */
    public static JSONObject data() throws Exception {
        return new JSONObject(new String(request("GET", "/standin/data", null, null), StandardCharsets.UTF_8));
    }

    /** A file the server serves. */
    public static byte[] file(String path) throws Exception {
        return request("GET", path, null, null);
    }

    public static JSONObject post(String path, JSONObject body, String token) throws Exception {
        return new JSONObject(new String(request("POST", path, body.toString().getBytes(StandardCharsets.UTF_8), token),
                StandardCharsets.UTF_8));
    }

    private static byte[] request(String method, String path, byte[] body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
