// Part of the back-end stand-in (see StubServer): account endpoints (password / SMS / WeChat login, experience account,
// register, reset password, send code, company switch).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class AccountRoutes {

    static final int WECHAT_NOT_BOUND = 600002;

    private final Store store;

    AccountRoutes(StubServer server) {
        this.store = server.store;
        String a = "/api/v2/Account/";
        server.route(a + "login", r -> {
            Store.Account acc = store.byPhone(r.q("username"));
            if (acc == null || !acc.password.equals(r.q("pwd"))) {
                return fail(600001, "账号或密码错误");
            }
            return ok(loginData(acc));
        });
        server.route(a + "SendCode", r -> sendCodeTo(r.q("accountName"), true));
        server.route(a + "CodeLogin", r -> {
            Store.Account acc = store.byPhone(r.field("AccountName"));
            if (acc == null) {
                return fail(600001, "该手机号未注册");
            }
            if (!store.checkCode(acc.phone, r.field("VerificationCode"))) {
                return fail(600006, "验证码错误");
            }
            return ok(loginData(acc));
        });
        server.route(a + "WechatLogin", r -> {
            for (Store.Account acc : store.accounts) {
                if (r.q("openid").equals(acc.wechatOpenId) || (!r.q("unionId").isEmpty() && r.q("unionId").equals(acc.wechatUnionId))) {
                    return ok(loginData(acc));
                }
            }
            return fail(WECHAT_NOT_BOUND, "该微信未绑定手机号");
        });
        server.route(a + "SendWeChatBindingCode", r -> sendCodeTo(r.q("account"), true));
        server.route(a + "WechatBinding", r -> {
            Store.Account acc = store.byPhone(r.field("AccountName"));
            if (acc == null) {
                return fail(600001, "该手机号未注册");
            }
            if (!store.checkCode(acc.phone, r.field("VerificationCode"))) {
                return fail(600006, "验证码错误");
            }
            acc.wechatOpenId = r.field("OpenId");
            acc.wechatUnionId = r.field("UnionId");
            acc.wechatName = r.field("WechatName");
            return ok(loginData(acc));
        });
        server.route(a + "SwitchCompany", r -> {
            Store.Account acc = store.byToken(r.token());
            if (acc == null) {
                return fail(500002, "登录已失效");
            }
            String target = r.q("targetCompanyId");
            if (acc.employment(target) == null) {
                return fail(600003, "您不在该公司");
            }
            acc.currentCompany = target;
            return ok(target);
        });
        // experience (demo) account: the visitor proves the phone with a code and is logged into the demo account
        server.route(a + "SendAppQuickCode", r -> sendCodeTo(r.q("account"), false));
        server.route(a + "SubmitAppQuick", r -> {
            if (!store.checkCode(r.q("AccountName"), r.q("code"))) {
                return fail(600006, "验证码错误");
            }
            for (Store.Account acc : store.accounts) {
                if (acc.experience) {
                    return ok(loginData(acc));
                }
            }
            return fail(600001, "暂无体验账号");
        });
        // register
        server.route(a + "SendRegCode", r -> {
            if (store.byPhone(r.field("Account")) != null) {
                return fail(600001, "该手机号已注册");
            }
            store.sendCode(r.field("Account"));
            return ok("");
        });
        server.route(a + "VerificatRegCode", r -> {
            if (!store.checkCode(r.field("Account"), r.field("VerificationCode"))) {
                return fail(600006, "验证码错误");
            }
            return ok(queue(store.newQueue(r.field("Account"))));
        });
        server.route(a + "GoRegWithCode", r -> {
            String phone = store.queues.remove(r.field("QueueId"));
            if (phone == null || !phone.equals(r.field("Account"))) {
                return fail(600001, "请先验证手机号");
            }
            if (store.byPhone(phone) != null) {
                return fail(600001, "该手机号已注册");
            }
            store.register(phone, r.field("password"), r.field("Nick"));
            return ok("");
        });
        // reset password (also served under the api-main tags 10003-10005 with the same paths)
        server.route(a + "reset_sendcode", r -> sendCodeTo(r.field("Account"), true));
        server.route(a + "reset_validatecode", r -> {
            if (!store.checkCode(r.field("Account"), r.field("Code"))) {
                return fail(600006, "验证码错误");
            }
            return ok(queue(store.newQueue(r.field("Account"))));
        });
        server.route(a + "reset_password", r -> {
            String phone = store.queues.remove(r.field("QueueId"));
            Store.Account acc = phone == null ? null : store.byPhone(phone);
            if (acc == null) {
                return fail(600001, "请先验证手机号");
            }
            acc.password = r.field("Password");
            return ok("");
        });
    }

    private Object sendCodeTo(String account, boolean mustExist) {
        if (account.isEmpty()) {
            return fail(600001, "请输入手机号");
        }
        if (mustExist && store.byPhone(account) == null) {
            return fail(600001, "该手机号未注册");
        }
        store.sendCode(account);
        return ok("");
    }

    private static Map<String, Object> queue(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("QueueId", id);
        return m;
    }

    static Map<String, Object> keyValue(String key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Key", key);
        m.put("Value", value);
        return m;
    }

    Map<String, Object> loginData(Store.Account acc) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("ProfileId", acc.profileId);
        profile.put("Fullname", acc.fullname);
        profile.put("FaceUrl", acc.faceUrl);
        profile.put("Nick", acc.nick);
        profile.put("Signature", acc.signature);
        List<Object> companies = new ArrayList<>();
        for (Store.Employment e : acc.employments) {
            Store.Company c = store.company(e.companyId);
            companies.add(keyValue(c.id, c.name));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Token", store.newToken(acc));
        data.put("Username", acc.phone);
        data.put("Profile", profile);
        data.put("InCompanyList", companies);
        Store.Company now = acc.currentCompany == null ? null : store.company(acc.currentCompany);
        data.put("CompanyNow", now == null ? null : keyValue(now.id, now.name));
        return data;
    }
}
