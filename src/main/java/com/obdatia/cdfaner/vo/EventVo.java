/*
 * Has no setters, so refresh, message and status are fixed at construction by one of the two
 * constructors.
 */
package com.obdatia.cdfaner.vo;

public class EventVo extends BaseVo {
    private boolean refresh;
    private String message;
    private int status;

    /**
     * Leaves refresh false and status 0, which are the Java defaults.
     */
    public EventVo(String message) {
        this.message = message;
    }

    public EventVo(boolean refresh, String message, int status) {
        this.refresh = refresh;
        this.message = message;
        this.status = status;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
