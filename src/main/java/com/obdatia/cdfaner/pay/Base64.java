package com.obdatia.cdfaner.pay;

/**
 * Base64 decoding of server text (line breaks allowed).
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
