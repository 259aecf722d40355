/*
 * Carries a whole reply: the error_code checks, message, a typed data payload, newprompt and
 * index_keywords.
 */
package com.obdatia.cdfaner.vo;

public class ResultVo<T> extends BaseVo {
    private int error_code;
    private String message;
    /**
     * Gson reads data as T only when given the full generic type, as through a TypeToken; with the
     * bare class it yields maps and lists.
     */
    private T data;
    private int newprompt;
    private String index_keywords;

    /** 0 is success. */
    public boolean isSucceed() {
        return error_code == 0;
    }

    /** 10: the server asks for a login. */
    public boolean isLogin() {
        return error_code == 10;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getNewprompt() {
        return newprompt;
    }

    public String getIndex_keywords() {
        return index_keywords;
    }
}
