package com.sylarix.cs.login;

import com.sylarix.cs.StandInServer;
import com.sylarix.cs.utils.MD5;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** The account tests' direct calls to the stand-in server: its data hooks and a user of their own. */
final class StandIn {
    static final String BASE = "http://127.0.0.1:" + StandInServer.PORT;
    private static final Random RANDOM = new Random();

    private StandIn() {
    }

    static byte[] get(String path) throws Exception {
        try (InputStream in = new URL(BASE + path).openStream()) {
            return readAll(in);
        }
    }

    static JSONObject data() throws Exception {
        return new JSONObject(new String(get("/standin/data"), StandardCharsets.UTF_8));
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A phone number no seed or earlier test uses. */
    static String freshPhone() {
        return "17" + String.format("%09d", RANDOM.nextInt(1000000000));
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Registers an agent of org 1101 with this phone and password, as the registration screen would. */
    static void registerUser(String phone, String password) throws Exception {
        post("/sso/loginVerification", new JSONObject().put("phoneNum", phone).put("comCode", "24001"));
        JSONObject reply = post("/sso/register", new JSONObject().put("comCode", "24001").put("orgCode", "1101")
                .put("agentCode", "1101" + digits(10)).put("name", "测试员").put("sex", "0").put("phoneNo", phone)
                .put("vcode", StandInServer.lastSmsCode(phone)).put("password", new MD5(password).compute().toUpperCase())
                .put("channel", "A11").put("role", "M"));
        if (!"true".equals(reply.getString("success"))) {
            throw new AssertionError("registration refused: " + reply);
        }
    }
}
