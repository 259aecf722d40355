package com.obdatia.cdfaner.router.tools;

import java.util.HashMap;

/**
 * Reads a link's query.
 */
public class UriUtils {

    /**
     * The query parameters of url as written (not decoded): "a.example/?s=head&id=5" gives
     * {s=head, id=5}; a name without "=" gets "".
     */
    public static HashMap<String, String> getCustomParameters(String url) {
        HashMap<String, String> parameters = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return parameters;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                parameters.put(pair, "");
            } else {
                parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return parameters;
    }
}
