package com.obdatia.cdfaner.tinker.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the patch side: Xposed detection, where a downloaded patch lives and its MD5.
 */
public class Utils {

    /**
     * Whether the crash went through Xposed, seen from a de.robv.android.xposed frame in its stack.
     */
    public static boolean isXposedExists(Throwable thr) {
        for (StackTraceElement element : thr.getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The file a patch of the given version is downloaded to.
     */
    public static File getServerFile(Context context, String patchVersion) {
        File dir = new File(context.getFilesDir(), "patch");
        dir.mkdirs();
        return new File(dir, "patch_" + patchVersion + ".apk");
    }

    /**
     * @return the MD5 of the file's bytes, as 32 lower-case hex digits
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
