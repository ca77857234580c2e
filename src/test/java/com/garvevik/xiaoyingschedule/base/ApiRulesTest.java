package com.garvevik.xiaoyingschedule.base;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.api.URLManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request rules every server job rests on: URL building per tag and placeholder values. */
public class ApiRulesTest extends AppTestBase {

    @Test
    public void placeholderValuesAreUrlEncoded() {
        // a password with & or # used to cut the query short, so such an account could not log in
        String path = Api.apiPathBuild().getUrlV2Login("13800000001", "a&b#1 %", "uuid", "");
        assertEquals("api/v2/Account/login?username=13800000001&pwd=a%26b%231+%25&iemi=uuid&mac=", path);
    }

    @Test
    public void hostAndExtraParamsDependOnTag() {
        String login = URLManager.getFullUrl(Api.API_GET_LOGIN, "api/v2/Account/login?username=1");
        assertTrue(login, login.startsWith("http://api-main.example/api/v2/Account/login?username=1&platform=android&ver="));
        String recruit = URLManager.getFullUrl(Api.API_RESUME_SAVE_EVALUATION, "api/resume");
        assertTrue(recruit, recruit.startsWith("http://api-recruit.example/api/resume?platform=android"));
    }
}
