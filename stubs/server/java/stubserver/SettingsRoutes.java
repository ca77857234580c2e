// Part of the back-end stand-in (see StubServer): the Me tab's settings — profile edit and avatar upload, the region
// tree, WeChat link state and unlink, password change, "strangers may find me", and the service agreement pages.
// Seed (data.json key "settings"): the regions, and accounts (with their company) that only the settings tests use.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class SettingsRoutes {

    /** One region: RegionType 2 province, 3 city, 4 district; ParentId "0" at the top. */
    public static class Region {
        public String Id;
        public String ParentId;
        public String RegionName;
        public int RegionType;
        public int IsCapital;
    }

    static class Seed {
        List<Region> regions = new ArrayList<>();
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
    }

    private final Store store;
    private final List<Region> regions;
    /** Uploaded avatars: face url -> picture bytes. */
    public final Map<String, byte[]> faces = new ConcurrentHashMap<>();

    SettingsRoutes(StubServer server) {
        this.store = server.store;
        Seed seed = store.seed("settings", new TypeToken<Seed>() { }.getType());
        if (seed == null) {
            seed = new Seed();
        }
        regions = seed.regions;
        synchronized (store) {
            store.companies.addAll(seed.companies);
            store.accounts.addAll(seed.accounts);
        }

        server.route("/api/v2/Region/Region", r -> ok(regions));

        String p = "/api/v2/Profile/";
        server.route(p + "UploadUserFace", r -> server.withUser(r, acc -> {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(r.field("Data"));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) {
                return fail(400001, "请选择头像");
            }
            String url = "face/" + acc.profileId + "/" + (faces.size() + 1) + "_" + r.field("FileName");
            faces.put(url, picture);
            return ok(url);
        }));
        server.route(p + "EditProfile", r -> server.withUser(r, acc -> {
            String regionId = r.field("RegionId");
            if (!regionId.isEmpty()) {
                String name = regionPath(regionId);
                if (name == null) {
                    return fail(600001, "地区不存在");
                }
                acc.regionId = regionId;
                acc.regionName = name;
            }
            acc.nick = r.field("Nick");
            acc.gender = parseInt(r.field("Gender"));
            acc.birthday = r.field("Birthday");
            acc.signature = r.field("Signature");
            acc.address = r.field("Address");
            acc.faceUrl = r.field("FaceUrl");
            if (!r.field("Fullname").isEmpty()) {
                acc.fullname = r.field("Fullname");
            }
            return ok(true);
        }));
        server.route(p + "AllowSearch", r -> server.withUser(r, acc -> ok(acc.allowSearch)));
        server.route(p + "SetAllowSearch", r -> server.withUser(r, acc -> {
            acc.allowSearch = Boolean.parseBoolean(r.q("allow"));
            return ok(true);
        }));
        server.route(p + "DissWeChat", r -> server.withUser(r, acc -> {
            if (acc.wechatOpenId == null || acc.wechatOpenId.isEmpty()) {
                return fail(600001, "未绑定微信");
            }
            acc.wechatOpenId = null;
            acc.wechatUnionId = null;
            acc.wechatName = "";
            return ok(true);
        }));

        String a = "/api/v2/Account/";
        server.route(a + "CheckWechatBind", r -> server.withUser(r, acc -> {
            if (acc.wechatOpenId == null || acc.wechatOpenId.isEmpty()) {
                return ok(null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("WechatOpenid", acc.wechatOpenId);
            info.put("WechatUnionId", acc.wechatUnionId);
            info.put("WechatName", acc.wechatName);
            return ok(info);
        }));
        server.route(a + "Change_Password", r -> server.withUser(r, acc -> {
            if (!acc.password.equals(r.field("OldPassword"))) {
                return fail(600007, "原密码错误");
            }
            if (r.field("NewPassword").isEmpty()) {
                return fail(400001, "请输入新密码");
            }
            acc.password = r.field("NewPassword");
            return ok(true);
        }));

        // the service agreement pages the About screen and the registration screen show
        server.route("/xiaoyingplan.html", r -> agreement());
        server.route("/service.html", r -> agreement());
    }

    private Region region(String id) {
        for (Region g : regions) {
            if (g.Id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The names from the province down to the region, joined as the picker joins them; null for an unknown id. */
    private String regionPath(String id) {
        Region g = region(id);
        if (g == null) {
            return null;
        }
        String name = g.RegionName;
        for (Region up = region(g.ParentId); up != null; up = region(up.ParentId)) {
            name = up.RegionName + name;
        }
        return name;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static StubServer.Reply agreement() {
        String html = "<html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body>"
                + "<h3>服务协议</h3><p>欢迎使用本应用。使用前请仔细阅读本协议，注册或使用即表示您同意本协议的全部内容。</p>"
                + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
