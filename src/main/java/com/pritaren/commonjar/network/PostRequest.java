/*
 * Posts PostParams and hands the JSON reply on through RespRequest. With no files, Volley's own
 * form encoding of getParams gives both the body and the content type; once any file is added,
 * getBody writes a multipart body by hand and getBodyContentType announces the same boundary. Text
 * fields go first in insertion order, then one part per file with its bytes, then the closing
 * marker.
 */
package com.pritaren.commonjar.network;

import android.content.Context;

import com.android.volley.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A POST of PostParams whose JSON reply goes to the RespListener: a form when it holds only
 * text, multipart/form-data when it holds files.
 */
public class PostRequest extends RespRequest {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final PostParams params;
    /**
     * Set once when the request is built, so the header and the body always carry the same
     * boundary.
     */
    private final String boundary = "----commonjar" + System.currentTimeMillis();

    public PostRequest(Context context, PostParams params, String url, RespListener listener) {
        super(Method.POST, url, listener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params.getStringParams();
    }

    @Override
    public String getBodyContentType() {
        return params.getFileParams().isEmpty() ? super.getBodyContentType()
                : "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (params.getFileParams().isEmpty()) {
            return super.getBody();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.getStringParams().entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> e : params.getFileParams()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // Copies the file in 8 KB chunks and closes it after its part, even when a read
                // fails.
                try (FileInputStream in = new FileInputStream(e.getValue())) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                // Ends the part's data so the next boundary starts on its own line.
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a file that cannot be read is reported
            // through it and the request fails.
            throw new AuthFailureError("cannot read a file to send", e);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF8));
    }
}
