package com.sylarix.cs.me;

import static org.junit.Assert.assertEquals;

import com.sylarix.cs.StandInServer;
import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** The tests' own calls to the stand-in server: a fresh user through the SMS-code registration, and its data. */
public final class Backend {
    public static final String BASE = "http://127.0.0.1:" + StandInServer.PORT;
    private static final Random RANDOM = new Random();

    private Backend() {
    }

    /** Registers an agent (channel A11, role M, org 1101) with a fresh phone number and returns that number. */
    public static String register(String password) throws Exception {
        String phone = freshPhone();
        assertEquals("true", post("/sso/loginVerification", new JSONObject().put("phoneNum", phone)).getString("success"));
        JSONObject user = new JSONObject().put("comCode", "24001").put("orgCode", "1101")
                .put("agentCode", "T" + phone).put("name", "测试员").put("sex", "0").put("idNo", "110101199001010017")
                .put("phoneNo", phone).put("password", new MD5(password).compute().toUpperCase())
                .put("channel", "A11").put("role", "M").put("vcode", StandInServer.lastSmsCode(phone));
        JSONObject reply = post("/sso/register", user);
        assertEquals(reply.toString(), "true", reply.getString("success"));
        return phone;
    }

    public static String freshPhone() {
        return "17" + String.format("%09d", RANDOM.nextInt(1_000_000_000));
    }

    /** The server's record of the user with this phone number, or null. */
    public static JSONObject user(String phone) throws Exception {
        JSONArray users = data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (phone.equals(users.getJSONObject(i).getString("phoneNo"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject data() throws Exception {
        return new JSONObject(new String(get("/standin/data"), StandardCharsets.UTF_8));
    }

    public static byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return readAll(in);
        }
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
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
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
