// Stand-in backend: the data, held in memory and seeded from the plain data files in stubs/server/data.
package com.obdatia.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    /** {n}, {n%K} and {n%K+C} in a seed row that has "_n": N stand for the row's number 1..N. */
    private static final Pattern N = Pattern.compile("\\{n(?:%(\\d+))?(?:\\+(\\d+))?\\}");

    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Named relations: "like_article" -> {"uid:id", ...}. */
    private final Map<String, Set<String>> relations = new HashMap<>();
    /** sid -> {token, uid}. */
    final Map<String, String[]> sessions = new HashMap<>();
    /** mobile -> {vid, code}, the codes an SMS would carry. */
    final Map<String, String[]> codes = new HashMap<>();
    private int serial = 1000;

    Store(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dataDir);
        }
        for (File f : files) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))) {
                @SuppressWarnings("unchecked") Map<String, Object> row = (Map<String, Object>) o;
                Object count = row.remove("_n");
                for (int n = 1; n <= (count == null ? 1 : ((Number) count).intValue()); n++) {
                    @SuppressWarnings("unchecked") Map<String, Object> copy = (Map<String, Object>) expand(row, count == null ? 0 : n);
                    rows.add(copy);
                }
            }
            tables.put(f.getName().replace(".json", ""), rows);
        }
    }

    private static Object expand(Object v, int n) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> m.put((String) k, expand(x, n)));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<?>) v).forEach(x -> l.add(expand(x, n)));
            return l;
        }
        if (v instanceof String && n > 0) {
            Matcher m = N.matcher((String) v);
            StringBuffer b = new StringBuffer();
            while (m.find()) {
                int x = m.group(1) == null ? n : n % Integer.parseInt(m.group(1));
                m.appendReplacement(b, String.valueOf(x + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)))));
            }
            m.appendTail(b);
            String s = b.toString();
            return N.matcher((String) v).matches() ? (Object) Long.valueOf(s) : s;
        }
        return v;
    }

    List<Map<String, Object>> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The row of table whose key field equals value (compared as text), or null. */
    Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : t(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    Map<String, Object> byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Rows of table whose field key equals value. */
    List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Puts row at the top of table with a new id (in field idKey), which it returns. */
    synchronized long insert(String table, String idKey, Map<String, Object> row) {
        long id = 0;
        for (Map<String, Object> r : t(table)) {
            try {
                id = Math.max(id, Long.parseLong(String.valueOf(r.get(idKey))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers are left out of the count
            }
        }
        row.put(idKey, ++id);
        t(table).add(0, row);
        return id;
    }

    synchronized String next() {
        return String.valueOf(++serial);
    }

    boolean has(String rel, Object uid, Object id) {
        return relations.computeIfAbsent(rel, k -> new LinkedHashSet<>()).contains(uid + ":" + id);
    }

    /** Adds or removes (uid, id) from rel; true when it is now there. */
    synchronized boolean set(String rel, Object uid, Object id, boolean on) {
        Set<String> s = relations.computeIfAbsent(rel, k -> new LinkedHashSet<>());
        if (on) {
            s.add(uid + ":" + id);
        } else {
            s.remove(uid + ":" + id);
        }
        return on;
    }

    boolean toggle(String rel, Object uid, Object id) {
        return set(rel, uid, id, !has(rel, uid, id));
    }

    /** How many users are in rel with id. */
    int count(String rel, Object id) {
        int c = 0;
        for (String s : relations.computeIfAbsent(rel, k -> new LinkedHashSet<>())) {
            if (s.endsWith(":" + id)) {
                c++;
            }
        }
        return c;
    }

    /** The ids uid has in rel, newest last. */
    List<String> ids(String rel, Object uid) {
        List<String> out = new ArrayList<>();
        for (String s : relations.computeIfAbsent(rel, k -> new LinkedHashSet<>())) {
            if (s.startsWith(uid + ":")) {
                out.add(s.substring(s.indexOf(':') + 1));
            }
        }
        return out;
    }
}
