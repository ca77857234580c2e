/*
 * Builds request URLs and POST bodies from a request tag and the call's arguments. getFullUrl
 * picks the host by checking the tag against the recruit list, then adds the path from args[0] and
 * the shared parameters from ExtraParams. getPostData turns args[0] into the body, going through
 * ApiSafeUtils when it is a map.
 */
package com.garvevik.xiaoyingschedule.base.api;

import android.text.TextUtils;

import java.util.Map;

/**
 * 主机管理类
 */
public class URLManager {
    public static ApiPathInterface anInterface;
    //以下为网址地址
    private static final String HOST = "http://api-main.example/";
    private static final String HOST_TEST = "http://192.168.10.47/";
    private static final String HOST_TEST_ONLINE = "http://192.168.10.47:8055/";
    private static final String HOST_TEST_XY_RECRUIT = "http://192.168.10.47:9082/";
    private static final String HOST_XY_RECRUIT = "http://api-recruit.example/";
    public static final String SERVER_ADDRESS_API_V2 = HOST;
    public static final String SERVER_ADDRESS_API_XY_RECRUIT = HOST_XY_RECRUIT;
    /**
     * Tags in this array go to the recruit host and every other tag goes to the main host. The
     * check is a linear scan that stops at the first match.
     */
    public static int[] API_XY_RECRUIT_LIST = {Api.API_GET_RESUME_INFO, Api.API_POST_CREATE_EDUCATION_RESUME,
            Api.API_POST_CREATE_PROJECT_RESUME, Api.API_POST_CREATE_WORK_RESUME, Api.API_POST_EDIT_EDUCATION_RESUME,
            Api.API_POST_EDIT_PROJECT_RESUME, Api.API_POST_EDIT_WORK_RESUME, Api.API_POST_DELETE_EDUCATION_RESUME,
            Api.API_POST_DELETE_PROJECT_RESUME, Api.API_POST_DELETE_WORK_RESUME, Api.API_RESUME_SAVE_EVALUATION,
            Api.API_RESUME_SETTING, Api.API_GET_RESUME_SETTING, Api.API_RESUME_SAVE_SKILL, Api.API_UPLOAD_RESUME_PHOTOS,
            Api.API_SAVE_RESUME_BASE_INFORMATION, Api.API_RESUME_GET_JOB_TYPE, Api.API_RESUME_SETTING,
            Api.API_GET_RESUME_SETTING, Api.API_RESUME_SAVE_SKILL, Api.API_UPLOAD_RESUME_PHOTOS,
            Api.API_SAVE_RESUME_BASE_INFORMATION, Api.API_GET_RESUME_PRIVATE_STATUS,
            Api.API_POST_RESUME_PRIVATE_SETTING, Api.API_UPLOAD_PHOTOS};

    /**
     * args[0] must be the path as a String: a non-String throws ClassCastException, and no
     * arguments at all throws ArrayIndexOutOfBoundsException. Example: the path user/info gives
     * HOST + user/info? + the extra parameters, and the path a?b=1 gives HOST + a?b=1& + the extra
     * parameters. An empty path puts the parameters straight after the host, with no separator.
     */
    public static String getFullUrl(int tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        if (isXYRecruitApi(tag)) {
            sb.append(SERVER_ADDRESS_API_XY_RECRUIT);
        } else {
            sb.append(SERVER_ADDRESS_API_V2);
        }
        String type = (String) args[0];
        if (!TextUtils.isEmpty(type)) {
            sb.append(type);

            if (type.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
        }

        sb.append(ExtraParams.getExtraParams());
        return sb.toString();
    }

    /**
     * args[0] may be a Map, in which case args[1] must be the Boolean encryption flag. Any other
     * object is appended by its string form, and a null appends the text null.
     */
    public static String getPostData(int tag, Object... args) {
        StringBuffer buffer = new StringBuffer();

        if (args[0] instanceof Map) {
            buffer.append(ApiSafeUtils.getPostDataJson((Map) args[0], (boolean) args[1]));

        } else {
            buffer.append(args[0]);
        }
        return buffer.toString();

    }

    private static boolean isXYRecruitApi(int tag) {
        boolean result = false;
        for (int i : API_XY_RECRUIT_LIST) {
            if (i == tag) {
                result = true;
                break;
            }
        }
        return result;
    }
}
