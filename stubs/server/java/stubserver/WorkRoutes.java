// Part of the back-end stand-in (see StubServer): the Work tab (common apps, section order), the business cards and
// the app package for the version update.
// The dashboard loads themselves (module/GetMyModule, workmodule/GetMyModule, GetMyIndexList_New) are in MainRoutes
// and read the same data (WorkRoutes.work(store)); its today's lists come from the stored approvals, meetings, tasks
// and customer follow-ups (ApprovalRoutes, MeetingRoutes, TaskRoutes, CustomerRoutes). Seeded from the "work" key of data.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class WorkRoutes {

    /** A module of the app catalogue (the common-app grid and "更多"). */
    public static class Module {
        public int id;
        public String name;
        public String icon;
        public int type;
        /** 2/3 updating; 0 = normal (on/off from the user's list) */
        public int status;
        public boolean leaderOnly;
    }

    public static class ModuleType {
        public int TypeCode;
        public String TypeName;
    }

    public static class Seed {
        public List<ModuleType> moduleTypes = new ArrayList<>();
        public List<Module> modules = new ArrayList<>();
        public Map<String, List<Integer>> myModules = new LinkedHashMap<>();
    }

    /** The Work data of one store: seed plus what users changed. */
    public static class Work {
        public final Seed seed;
        /** profileId -> my common app ids, in order */
        public final Map<String, List<Integer>> myModules = new ConcurrentHashMap<>();
        /** profileId -> my section ids, in order */
        public final Map<String, List<Integer>> sections = new ConcurrentHashMap<>();
        /** profileId -> {front, back} card photo urls */
        public final Map<String, String[]> cardPhotos = new ConcurrentHashMap<>();
        /** clock-in records: the attendance module's (AttendanceRoutes), where the one-tap clock-in writes them */
        public final List<Map<String, Object>> signs;
        private final Store store;

        Work(Store store) {
            this.store = store;
            this.signs = AttendanceRoutes.attendance(store).signs;
            Seed s = store.seed("work", new TypeToken<Seed>() {}.getType());
            seed = s == null ? new Seed() : s;
            for (Module m : seed.modules) {
                for (Store.Module base : store.modules) {
                    if (base.id == m.id) {
                        m.name = base.name;
                        m.icon = base.icon;
                    }
                }
            }
            myModules.putAll(seed.myModules);
        }

        public Module module(int id) {
            for (Module m : seed.modules) {
                if (m.id == id) {
                    return m;
                }
            }
            return null;
        }

        /** My common apps: the saved list, or the default apps (data.json "modules"). */
        public List<Integer> myModules(Store.Account acc) {
            return myModules.computeIfAbsent(acc.profileId, k -> {
                List<Integer> ids = Collections.synchronizedList(new ArrayList<>());
                for (Store.Module m : store.modules) {
                    ids.add(m.id);
                }
                return ids;
            });
        }

        /** 5 on (in my list), 1 off, 2/3 updating, 4 no permission (a leaders' module for a non-leader). */
        public int status(Store.Account acc, Module m) {
            if (m.status != 0) {
                return m.status;
            }
            Store.Employment e = acc.currentCompany == null ? null : acc.employment(acc.currentCompany);
            if (m.leaderOnly && (e == null || !e.leader)) {
                return 4;
            }
            return myModules(acc).contains(m.id) ? 5 : 1;
        }

        public Map<String, Object> moduleJson(Store.Account acc, Module m) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", m.id);
            o.put("Name", m.name);
            o.put("Type", m.type);
            o.put("Status", status(acc, m));
            o.put("IconUrl", m.icon);
            o.put("BigIconUrl", m.icon);
            return o;
        }

        /** My section ids: the saved order, or all sections of data.json "workSections". */
        public List<Integer> sections(Store.Account acc) {
            List<Integer> saved = sections.get(acc.profileId);
            if (saved != null) {
                return saved;
            }
            List<Integer> ids = new ArrayList<>();
            for (Store.Module m : store.workSections) {
                ids.add(m.id);
            }
            return ids;
        }
    }

    private static final Map<Store, Work> WORK = new WeakHashMap<>();

    public static synchronized Work work(Store store) {
        return WORK.computeIfAbsent(store, Work::new);
    }

    private final Store store;
    private final StubServer server;
    private final Work work;

    WorkRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.work = work(store);
        for (Module m : work.seed.modules) {
            if (m.icon != null && m.id > store.modules.size()) {
                final int id = m.id;
                server.route(m.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(id)));
            }
        }
        // every app, grouped by type, with my on/off status; moduleName filters by name
        server.route("/api/v2/module/GetAllModule", r -> server.withUser(r, acc -> {
            List<Object> modules = new ArrayList<>();
            for (Module m : work.seed.modules) {
                if (m.name.contains(r.q("moduleName"))) {
                    modules.add(work.moduleJson(acc, m));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ModuleDesc", work.seed.moduleTypes);
            data.put("Modules", modules);
            return ok(data);
        }));
        // {"SaveList":[{"Id":n,"Name":"…"}]}: my common apps in this order
        server.route("/api/v2/module/SaveMyModule", r -> server.withUser(r, acc -> {
            JsonElement list = r.json().get("SaveList");
            if (list == null || !list.isJsonArray()) {
                return fail(1, "参数错误");
            }
            List<Integer> ids = Collections.synchronizedList(new ArrayList<>());
            for (JsonElement e : list.getAsJsonArray()) {
                Module m = work.module(e.getAsJsonObject().get("Id").getAsInt());
                if (m != null && !ids.contains(m.id)) {
                    ids.add(m.id);
                }
            }
            work.myModules.put(acc.profileId, ids);
            return ok(true);
        }));
        // {"WorkList":["<ID>",…]}: my dashboard sections in this order
        server.route("/api/v2/workmodule/SaveWorkModule", r -> server.withUser(r, acc -> {
            JsonElement list = r.json().get("WorkList");
            if (list == null || !list.isJsonArray()) {
                return fail(1, "参数错误");
            }
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                int id = Integer.parseInt(e.getAsString());
                if (section(id) != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            work.sections.put(acc.profileId, ids);
            return ok("保存成功");
        }));
        // the one-tap clock-in (api/v2/atdSign/GoSign) is the attendance module's (AttendanceRoutes)
        // business cards
        server.route("/api/v2/card/GetPersonalInfo", r -> server.withUser(r, acc -> {
            Store.Account who = store.byProfile(r.q("profileid"));
            Store.Company c = store.company(r.q("CompanyCode"));
            Store.Employment e = who == null || c == null ? null : who.employment(c.id);
            if (e == null) {
                return fail(1, "未找到该名片");
            }
            String[] photos = work.cardPhotos.getOrDefault(who.profileId, new String[]{"", ""});
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("DepartmentId", e.departmentId);
            job.put("DepartmentName", MainRoutes.departmentName(c, e.departmentId));
            job.put("JobName", e.job);
            job.put("IsJobLeader", e.leader);
            job.put("IsMastJob", true);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Name", who.fullname);
            d.put("Mobile", who.phone);
            d.put("Email", who.email);
            d.put("CompanyName", c.name);
            d.put("jallaRixHao", who.phone);
            d.put("ProfileFaceUrl", who.faceUrl);
            d.put("EmployeeFaceUrl", who.faceUrl);
            // the company's details as the enterprise information keeps them (CompanyRoutes)
            d.put("Fax", c.info.fax);
            d.put("Address", c.info.address);
            d.put("Url", c.info.url);
            d.put("CardFrontUrl", photos[0]);
            d.put("CardBackUrl", photos[1]);
            d.put("Jobs", Collections.singletonList(job));
            return ok(d);
        }));
        server.route("/api/v2/card/SetCardFrontUrl", r -> server.withUser(r, acc -> setCardPhoto(acc, r, 0)));
        server.route("/api/v2/card/SetCardBackUrl", r -> server.withUser(r, acc -> setCardPhoto(acc, r, 1)));
    }

    private Object setCardPhoto(Store.Account acc, StubServer.Request r, int side) {
        String url = r.field("cardurl");
        if (url.isEmpty()) {
            return fail(1, "图片地址不能为空");
        }
        String[] photos = work.cardPhotos.computeIfAbsent(acc.profileId, k -> new String[]{"", ""});
        photos[side] = url;
        return ok(url);
    }

    private Store.Module section(int id) {
        for (Store.Module m : store.workSections) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
