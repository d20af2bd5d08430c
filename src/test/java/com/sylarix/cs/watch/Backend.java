package com.sylarix.cs.watch;

import com.sylarix.cs.StandInServer;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What other people do on the stand-in server while the tests watch the app: a new agent logs in,
 * earlier recordings of his are already uploaded, the quality checker rules on them.
 */
public final class Backend {
    private Backend() {
    }

    public static String token(String phone) throws Exception {
        JSONObject reply = StandInServer.post("/sso/login", new JSONObject().put("usercode", phone)
                .put("password", new MD5("123456").compute().toUpperCase()));
        return reply.getJSONObject("data").getString("access_token");
    }

    /** The agent's recording contNo, already signed, uploaded and committed (state L on the server). */
    public static void uploaded(String token, String contNo, String busiNum, String appntName) throws Exception {
        uploaded(token, contNo, busiNum, appntName, null);
    }

    /** As above, with the insured person, or none when null. */
    public static void uploaded(String token, String contNo, String busiNum, String appntName, JSONObject insured)
            throws Exception {
        JSONObject sign = StandInServer.post("/api/qcloud/newSign", new JSONObject().put("backetName", "buckett")
                .put("contno", contNo).put("busiNum", busiNum).put("insurComCode", "24001"), token).getJSONObject("data");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(contNo + ".mp4"));
            out.write(("video of " + contNo).getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("AIDPic.png"));
            out.write(Recording.png());
        }
        StandInServer.request("PUT", "/cos/" + sign.getString("backet") + "/" + sign.getString("path"), zip.toByteArray(), null);
        JSONObject appnt = new JSONObject().put("appntNo", "A" + contNo).put("name", appntName).put("sex", "男")
                .put("age", "40").put("birthday", "1984-02-03").put("address", "北京").put("idType", "4")
                .put("idNo", "110101198402030012");
        JSONObject video = new JSONObject().put("videoNo", contNo + "-V").put("beginTime", "2024-06-01 10:00:00")
                .put("timeLength", "200").put("videoName", contNo).put("videoType", "mp4");
        JSONArray pictures = new JSONArray().put(new JSONObject().put("picNo", contNo + "-A").put("picName", "AIDPic.png")
                .put("busiType", "AIDPic"));
        JSONObject reply = StandInServer.post("/api/policy/allByQ", new JSONObject().put("clientContNo", contNo)
                .put("serialNum", sign.getString("serialNum")).put("zipUrl", sign.getString("path")).put("busiNum", busiNum)
                .put("comCode", "24001").put("riskType", "R1001").put("appnt", appnt).put("video", video)
                .put("pictures", pictures).putOpt("insured", insured), token);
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
        StandInServer.post("/standin/qc", body);
    }

    /** The server's record of a policy, or null. */
    public static JSONObject policy(String contNo) throws Exception {
        return StandInServer.record("policies", "contNo", contNo);
    }
}
