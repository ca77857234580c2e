/*
 * Result contract for responses: a numeric code, a success flag and a message, each with a getter
 * and setter.
 */
package com.garvevik.xiaoyingschedule.base;

public interface BaseModel {


    int getCode();

    void setCode(int code);

    boolean isSuccessful();

    void setSuccessful(boolean successful);

    String getMessage();

    void setMessage(String message);

    boolean Successful = false;
    String Message = "";
    int Code = -9999;


}
