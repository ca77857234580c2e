/*
 * Groups numeric server error codes and sorts them with two membership checks, which
 * BaseNewFragment.onHandleMessage uses to decide whether to toast a server message and whether to
 * keep the message's original what value. Codes are plain ints compared by value, and the private
 * arrays alone define each category.
 */
package com.garvevik.xiaoyingschedule.base.env;

public class ErrorMessageConfig {

    public static final int CODE_ERROR = 100001;
    public static final int CODE_LOGIC_ERROR = 100002;
    public static final int SQL_ERROR = 200001;
    public static final int CREAT_TOKEN_FAILURE_ERROR = 200002;
    public static final int PARAMS_ERROR = 400001;
    public static final int DETAIL_PARAMS_ERROR = 400002;
    public static final int NULL_ERROR = 500001;
    public static final int USER_STATUS_ERROR = 500002;
    public static final int BUSINESS_ERROR = 600001;
    public static final int CHANGE_COMPANY_ERROR = 600003;
    public static final int ORIGINAL_PWD_FAILURE_ERROR = 600007;

    public static final int TIME_VALID_ERROR = 300001; //验证码时间校验失败
    public static final int VERIFICATION_CODE_OFTEN_REQUEST_ERROR = 300003; //验证码请求过于频繁失败
    public static final int REGISTER_CODE_VALID_ERROR = 300004; //验证码校验失败
    public static final int LOGIN_VEVIFICATION_CODE_TIME_VALID_ERROR = 300002; //验证码校验失败
    public static final int WX_VERIFICATION_CODE_VALID_ERROR = 300005;//验证码校验失败
    public static final int GET_BACK_PWD_VERIFICATION_CODE_VALID_ERROR = 300006;//找回密码验证码校验失败
    public static final int VERIFICATION_CODE_FAILUER_ERROR = 600006;//验证码校验失败

    public static final int WX_LOGIN_BIND_ERROR = 600002;

    public static final int WX_ACCOUNT_ALREADY_BIND_ERROR = 600004;
    public static final int XY_ACCOUNT_ALREADY_BIND_ERROR = 600005;

    public static final int COMPANY_GET_MY_MODULE = 600038;//为该用户获取可以显示的的模块错误报文

    /**
     * Codes treated as generic failures; isBaseErrorMessage returns true for these, so no toast is
     * shown for them.
     */
    private static int[] BASE_ERROR_LIST = {CODE_ERROR, CODE_LOGIC_ERROR, SQL_ERROR,
            CREAT_TOKEN_FAILURE_ERROR, PARAMS_ERROR, DETAIL_PARAMS_ERROR, NULL_ERROR};


    /**
     * Codes whose message keeps its original what value instead of being rewritten to Api.ERROR.
     */
    private static int[] NEED_BACK_DETAIL_METHOD_DEAL_LIST = {WX_LOGIN_BIND_ERROR, COMPANY_GET_MY_MODULE};

    private static int[] NOT_NEED_TOAST_MESSAGE_LIST = {WX_LOGIN_BIND_ERROR};

    /**
     * Linear scan of both lists; for example 100001 and 600002 give true, while 600038 gives
     * false. A code found in neither list, including 0, gives false.
     */
    public static boolean isBaseErrorMessage(int errorCode) {
        for (int code : BASE_ERROR_LIST) {
            if (errorCode == code) {
                return true;
            }
        }
        for (int code : NOT_NEED_TOAST_MESSAGE_LIST) {
            if (errorCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for 600002 or 600038 as the list stands; the loop stops at the first
     * match.
     */
    public static boolean isNeedBackDetailMethod(int errorCode) {
        boolean result = false;
        for (int code : NEED_BACK_DETAIL_METHOD_DEAL_LIST) {
            if (errorCode == code) {
                result = true;
                break;
            }
        }
        return result;
    }
}
