// Stand-in for Umeng share's SocializeException: a failed sign-in or share.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
