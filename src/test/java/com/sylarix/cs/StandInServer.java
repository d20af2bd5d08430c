package com.sylarix.cs;

import static org.junit.Assert.assertEquals;

import com.sylarix.cs.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts stubs/server on 127.0.0.1:18080 for the tests unless it already runs, reads its log, and
 * makes the tests' own calls to it: its data hooks and users of their own.
 */
public final class StandInServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    public static final File LOG = new File(System.getenv().getOrDefault("STANDIN_LOG", "target/server.log"));
    private static final Random RANDOM = new Random();

    private StandInServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (isUp()) {
            return;
        }
        LOG.getParentFile().mkdirs();
        Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT),
                "--log", LOG.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/server.out")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !isUp(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean isUp() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last SMS code the server logged for this phone number, or null. */
    public static String lastSmsCode(String phone) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
        Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(phone) + ": (\\w+)");
        for (String line : lines) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Registers an agent (channel A11, role M, org 1101) with a fresh phone number and returns that number. */
    public static String register(String password) throws Exception {
        String phone = freshPhone();
        assertEquals("true", post("/sso/loginVerification", new JSONObject().put("phoneNum", phone)).getString("success"));
        JSONObject user = new JSONObject().put("comCode", "24001").put("orgCode", "1101")
                .put("agentCode", "T" + phone).put("name", "测试员").put("sex", "0").put("idNo", "110101199001010017")
                .put("phoneNo", phone).put("password", new MD5(password).compute().toUpperCase())
                .put("channel", "A11").put("role", "M").put("vcode", lastSmsCode(phone));
        JSONObject reply = post("/sso/register", user);
        assertEquals(reply.toString(), "true", reply.getString("success"));
        return phone;
    }

    /** A phone number no seed or earlier test uses. */
    public static String freshPhone() {
        return "17" + digits(9);
    }

    /** n random digits. */
    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** All the server holds. */
    public static JSONObject data() throws Exception {
        return new JSONObject(new String(get("/standin/data"), StandardCharsets.UTF_8));
    }

    /** The record in the server's list whose key has this value, or null. */
    public static JSONObject record(String list, String key, String value) throws Exception {
        JSONArray records = data().getJSONArray(list);
        for (int i = 0; i < records.length(); i++) {
            if (value.equals(records.getJSONObject(i).getString(key))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** A file the server serves. */
    public static byte[] get(String path) throws Exception {
        return request("GET", path, null, null);
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        return post(path, body, null);
    }

    /** A JSON call, as the user with this token (or none). */
    public static JSONObject post(String path, JSONObject body, String token) throws Exception {
        return new JSONObject(new String(request("POST", path, body.toString().getBytes(StandardCharsets.UTF_8), token),
                StandardCharsets.UTF_8));
    }

    /** The reply's body, the error's body too. */
    public static byte[] request(String method, String path, byte[] body, String token) throws Exception {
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
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
