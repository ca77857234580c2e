/*
 * Checked exception that can carry a detail message or none.
 */
package com.garvevik.xiaoyingschedule.netutil.exception;

public class ReturnMessageException extends Exception {
    public ReturnMessageException() {
    }

    public ReturnMessageException(String Message) {
        super(Message);
    }
}
