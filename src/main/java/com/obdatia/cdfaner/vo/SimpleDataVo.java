/*
 * Carries a plain reply payload of four strings, message, modal_message, path and poster, each
 * read by key name.
 */
package com.obdatia.cdfaner.vo;

public class SimpleDataVo extends BaseVo {
    private String message;
    private String modal_message;
    private String path;
    private String poster;

    public String getMessage() {
        return message;
    }

    public String getModal_message() {
        return modal_message;
    }

    public String getPath() {
        return path;
    }

    public String getPoster() {
        return poster;
    }
}
