package com.garvevik.xiaoyingschedule.entity;

/**
 * Data : string
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfString {

    private boolean Successful;

    public boolean isSuccessful() {
        return Successful;
    }
}
