/*
 * Both digest methods go through hex, which hashes the UTF-8 bytes of the text with the named JDK
 * algorithm and writes each digest byte as two hex digits.
 */
package com.obdatia.cdfaner.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex digests of UTF-8 text (the request sign is SHA1(getMD5(KEY + timestamp))).
 */
public class MD5 {

    public static String getMD5(String text) throws NoSuchAlgorithmException {
        return hex("MD5", text);
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException {
        return hex("SHA-1", text);
    }

    private static String hex(String algorithm, String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The mask lifts a signed byte to 0..255, so -1 prints as "ff"; MD5 gives 32
            // characters and SHA-1 gives 40.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
