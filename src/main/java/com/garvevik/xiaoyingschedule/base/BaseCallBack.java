/*
 * Empty marker interface that declares no methods or constants.
 */
package com.garvevik.xiaoyingschedule.base;

public interface BaseCallBack {
}
