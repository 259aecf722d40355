// Stand-in for cdfaner's own backend (which can't be had): HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443,
// and a control port (127.0.0.1:8079) on which only a test or a person marks an order paid or reads an SMS code.
package com.obdatia.standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final String PASSWORD = "standin";

    /** stubs/server, found from where this class was loaded (target/classes). */
    static File home() {
        try {
            File f = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return f.getParentFile().getParentFile();
        } catch (Exception e) {
            return new File("stubs/server");
        }
    }

    public static void main(String[] args) throws Exception {
        File home = home();
        Backend backend = new Backend(new Store(new File(home, "data")));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        ServerSocket http = new ServerSocket(Integer.getInteger("standin.http", 80), 64, local);
        ServerSocket https = ssl(new File(home, "target/standin.p12")).getServerSocketFactory()
                .createServerSocket(Integer.getInteger("standin.https", 443), 64, local);
        ServerSocket control = new ServerSocket(Integer.getInteger("standin.control", 8079), 8, local);
        listen(http, backend::serve);
        listen(https, backend::serve);
        listen(control, backend::control);
        System.out.println("stand-in backend: http://127.0.0.1:" + http.getLocalPort() + " https://127.0.0.1:"
                + https.getLocalPort() + " control http://127.0.0.1:" + control.getLocalPort());
    }

    static SSLContext ssl(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    interface Serve {
        Backend.Answer serve(Req req);
    }

    /**
     * HTTP/1.1 of its own on each port: the JDK's com.sun.net.httpserver (17.0.21) refuses every request path that
     * starts with "//" (as many of the app's URLs have) before a handler runs. A connection is kept until the client
     * closes it or asks to close.
     */
    private static void listen(ServerSocket socket, Serve serve) {
        ExecutorService pool = Executors.newCachedThreadPool();
        new Thread(() -> {
            while (true) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> connection(s, serve));
                } catch (IOException x) {
                    System.out.println("stand-in: " + x);
                }
            }
        }).start();
    }

    private static void connection(Socket socket, Serve serve) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (String line = line(in); line != null && !line.isEmpty(); line = line(in)) {
                String[] start = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, Math.max(colon, 0)).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                String uri = start[1];
                int q = uri.indexOf('?');
                Req req = new Req(start[0], q < 0 ? uri : uri.substring(0, q), q < 0 ? null : uri.substring(q + 1),
                        headers.get("content-type"), body(in, headers));
                Backend.Answer a;
                try {
                    a = serve.serve(req);
                } catch (RuntimeException x) {
                    x.printStackTrace();
                    a = new Backend.Answer(500, "text/plain", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
                }
                System.out.println(start[0] + " " + headers.get("host") + uri + " -> " + a.status + " " + req.route);
                // The reason phrase is "OK" for every status below 400 and "Error" from 400 up,
                // whatever the code. The only headers sent are Content-Type and Content-Length.
                out.write(("HTTP/1.1 " + a.status + (a.status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + a.type
                        + "\r\nContent-Length: " + a.body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(a.body);
                out.flush();
                // Only an explicit "Connection: close" ends the connection. A client that sends no
                // such header, including an HTTP/1.0 client, is kept open, whereas under HTTP/1.0
                // the connection closes by default.
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    break;
                }
            }
        } catch (IOException x) {
            System.out.println("stand-in: " + x);
        }
    }

    /** A line of the request head without its CRLF; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return b.length() == 0 ? null : b.toString();
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return new String(b.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The request body, sent with a Content-Length or in chunks. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                line(in);
            }
            while (!line(in).isEmpty()) {
                // trailers
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }
}
