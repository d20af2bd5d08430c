package com.sylarix.cs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts stubs/server on 127.0.0.1:18080 for the tests unless it already runs, and reads its log. */
public final class StandInServer {
    public static final int PORT = 18080;
    public static final File LOG = new File(System.getenv().getOrDefault("STANDIN_LOG", "target/server.log"));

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
}
