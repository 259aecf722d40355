// Stand-in backend: one request, its route found however the app writes it, and its params from query and body.
package com.obdatia.standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    /** The path without host, index.php?s=, doubled or trailing slashes and .html/.php; case kept. */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Set by the route table: the matched route (lower case) and the path segments after it. */
    String route = "";
    List<String> args = new ArrayList<>();
    Map<String, Object> user;
    /** Top-level envelope fields a route adds (message, index_keywords). */
    final Map<String, Object> extra = new LinkedHashMap<>();

    Req(String method, String rawPath, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        String p = rawPath.replaceAll("/{2,}", "/");
        String query = rawQuery == null ? "" : rawQuery;
        if (p.toLowerCase().endsWith("index.php")) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("s=")) {
                    p = decode(pair.substring(2)).replaceAll("/{2,}", "/");
                }
            }
        }
        p = p.replaceAll("^/+|/+$", "").replaceAll("(?i)\\.(html|php)$", "");
        path = p;
        form(query);
        params.remove("s");
        if (body != null && body.length > 0) {
            String ct = contentType == null ? "" : contentType;
            if (ct.startsWith("multipart/")) {
                multipart(ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), body);
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private void multipart(String boundary, byte[] body) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?is).*name=\"([^\"]*)\".*", "$1");
            if (head.toLowerCase().contains("filename=") || head.toLowerCase().matches("(?s).*content-type: *(image|application)/.*")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A param, "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of the keys that has a value, else the first path segment after the route. */
    String id(String... keys) {
        for (String k : keys.length == 0 ? new String[]{"id"} : keys) {
            if (!p(k).isEmpty()) {
                return p(k);
            }
        }
        return args.isEmpty() ? "" : args.get(0);
    }

    int page() {
        String v = p("page").isEmpty() ? p("p") : p("page");
        try {
            return Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    String uid() {
        return user == null ? "0" : String.valueOf(user.get("uid"));
    }
}
