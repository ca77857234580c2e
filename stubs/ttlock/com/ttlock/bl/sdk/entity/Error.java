// Stand-in for the TTLock Bluetooth SDK (not served by any registry): minimal replacement written from the app's calls.
package com.ttlock.bl.sdk.entity;

/**
 * 锁操作的结果码。
 */
public enum Error {
    SUCCESS("success");

    private final String mErrorMsg;

    Error(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
