package com.obdatia.cdfaner.standin;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test harness: starts the stand-in backend (stubs/server) in a JVM of its own for a test class and stops it after.
 * <pre>@ClassRule public static StandInBackend backend = new StandInBackend();</pre>
 * The app reaches it through the hosts file and trust store that the surefire settings give the test JVM.
 * Seeded users: 13800000001 / secret1 and 13800000002 / secret2 (stubs/server/data/users.json).
 * Its control port (markPaid, smsCode, rows) is for tests only.
 */
public class StandInBackend extends ExternalResource {
    private static final String CONTROL = "http://127.0.0.1:8079/";
    private Process process;

    @Override
    protected void before() throws Throwable {
        lookUpHosts();
        if (answers()) {
            return; // already running (started alone, or by another test class still running)
        }
        File server = server();
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File(server, "target/classes").getPath(), "com.obdatia.standin.StandInServer");
        pb.redirectErrorStream(true);
        pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(server, "target/standin-server.log")));
        process = pb.start();
        for (int i = 0; i < 100 && !answers(); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("the stand-in backend stopped; see stubs/server/target/standin-server.log");
            }
            Thread.sleep(100);
        }
        if (!answers()) {
            throw new IllegalStateException("the stand-in backend does not answer on 127.0.0.1:443");
        }
    }

    @Override
    protected void after() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    /**
     * Looks up every host name of the hosts file once and keeps the answers. The JDK reads that
     * file through an interruptible channel, so a lookup on a thread that is being interrupted
     * (Volley's RequestQueue.start() restarting its dispatchers while one holds a request) fails,
     * and the failure is cached; a device's resolver does not fail so.
     */
    private static void lookUpHosts() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            return;
        }
        java.security.Security.setProperty("networkaddress.cache.ttl", "-1");
        for (String line : java.nio.file.Files.readAllLines(new File(hosts).toPath())) {
            String[] names = line.startsWith("#") ? new String[0] : line.trim().split("\\s+");
            for (int i = 1; i < names.length; i++) {
                java.net.InetAddress.getAllByName(names[i]);
            }
        }
    }

    /** stubs/server, looked for from the working folder upwards. */
    private static File server() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server");
            if (new File(f, "target/classes").isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server is not built (mvn -pl stubs/server compile)");
    }

    private static boolean answers() {
        for (int port : new int[]{443, 8079}) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** Marks the order paid: only a test's own call does this (the app's payment routes leave orders unpaid). */
    public static void markPaid(String orderId) throws IOException {
        control("paid?order_id=" + URLEncoder.encode(orderId, "UTF-8"));
    }

    /** The code the last "SMS" to mobile would have carried, or null (the backend sends none; it logs them). */
    public static String smsCode(String mobile) throws IOException {
        Matcher m = Pattern.compile("\"code\":\"(\\d+)\"").matcher(control("sms?mobile=" + URLEncoder.encode(mobile, "UTF-8")));
        return m.find() ? m.group(1) : null;
    }

    /** The rows the backend keeps in table (what the app sent it, e.g. "stats" or "reports"), newest first. */
    @SuppressWarnings("unchecked")
    public static java.util.List<java.util.Map<String, Object>> rows(String table) throws IOException {
        return new com.google.gson.Gson().fromJson(control("rows?table=" + URLEncoder.encode(table, "UTF-8")), java.util.List.class);
    }

    private static String control(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(CONTROL + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) {
                throw new IOException(body);
            }
            return body;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
