// Stand-in for cdfaner's own backend (which can't be had): HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443,
// and a control port (127.0.0.1:8079) on which only a test or a person marks an order paid or reads an SMS code.
package com.obdatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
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
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.http", 80)), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.https", 443)), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl(new File(home, "target/standin.p12"))));
        HttpServer control = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.control", 8079)), 8);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", handler(backend::serve));
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        control.createContext("/", handler(backend::control));
        control.start();
        System.out.println("stand-in backend: http://127.0.0.1:" + http.getAddress().getPort() + " https://127.0.0.1:"
                + https.getAddress().getPort() + " control http://127.0.0.1:" + control.getAddress().getPort());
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

    private static HttpHandler handler(Serve serve) {
        return ex -> {
            try (HttpExchange e = ex) {
                // the URI as sent: a path that starts with "//" would otherwise be read as a host
                String uri = e.getRequestURI().toString();
                int q = uri.indexOf('?');
                Req req = new Req(e.getRequestMethod(), q < 0 ? uri : uri.substring(0, q), q < 0 ? null : uri.substring(q + 1),
                        e.getRequestHeaders().getFirst("Content-Type"), e.getRequestBody().readAllBytes());
                Backend.Answer a;
                try {
                    a = serve.serve(req);
                } catch (RuntimeException x) {
                    x.printStackTrace();
                    a = new Backend.Answer(500, "text/plain", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
                }
                System.out.println(e.getRequestMethod() + " " + e.getRequestHeaders().getFirst("Host") + e.getRequestURI()
                        + " -> " + a.status + " " + req.route);
                e.getResponseHeaders().set("Content-Type", a.type);
                e.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
                try (OutputStream out = e.getResponseBody()) {
                    out.write(a.body);
                }
            } catch (IOException x) {
                System.out.println("stand-in: " + x);
            }
        };
    }
}
