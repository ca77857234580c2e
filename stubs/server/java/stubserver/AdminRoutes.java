// Part of the back-end stand-in (see StubServer): the administrator area ("综合管理": the administrator password, its
// security question and e-mail recovery, the console's areas) and authority management (the function modules a
// manager may hand out, a person's modules and function permissions, resetting a manager's administrator password).
// The company's leader uses the administrator password, security question and answer kept in Store.Company.info
// (set when the company is created); every other manager has a password of their own, kept here. A person's
// modules are kept per company, person and unit (the post's department). Managers get the personnel module's
// roles (PersonnelRoutes.Staff.role): 96 with 权限管理, 64 with any other module. The routes api/auth/MyManageFunc
// and api/module/get_childmodule belong to PersonnelRoutes, which asks this file for the administrator module's
// part (addFunctions, addChildModules). Seeded from data.json key "administrator".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class AdminRoutes {

    static final String PERMISSIONS = "权限管理";

    /** A function module a manager can be given; one with funcs is granted through its function permissions. */
    public static class Function {
        public String id;
        /** "0" for a top-level module, else the id of the module it belongs to (人事管理's parts). */
        public String parentId = "0";
        public String name;
        public List<Func> funcs = new ArrayList<>();
        /** The function permissions are the company's approval types (data.json "approvalTypes"). */
        public boolean approvalTypes;
    }

    public static class Func {
        public String id;
        public String name;
    }

    /** What one person holds in a company for the post in one unit ("" for the company level). */
    public static class Grant {
        public String companyId;
        public String profileId;
        public String departmentId = "";
        public Set<String> modules = new LinkedHashSet<>();
        public Set<String> permissions = new LinkedHashSet<>();
    }

    static class Seed {
        Store.Module tile;
        /** The console's areas, in order (the child modules of the tile's module). */
        List<String> areas = new ArrayList<>();
        List<Function> functions = new ArrayList<>();
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        /** companyId -> administrator password, question, answer of companies seeded here. */
        Map<String, CompanyRoutes.Info> info = new LinkedHashMap<>();
        List<Grant> grants = new ArrayList<>();
        /** "companyId/profileId" -> a manager's own administrator password. */
        Map<String, String> passwords = new LinkedHashMap<>();
    }

    static class ApprovalType {
        String Id;
        String Name;
        String CompanyId;
    }

    private static final Map<Store, AdminRoutes> ALL = new WeakHashMap<>();

    private final StubServer server;
    private final Store store;
    private final Seed seed;
    private final List<Grant> grants;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<ApprovalType> approvalTypes;
    private PersonnelRoutes personnel;

    /** The administrator module of the store's server. */
    public static synchronized AdminRoutes of(Store store) {
        return ALL.get(store);
    }

    AdminRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed s = store.seed("administrator", new TypeToken<Seed>() { }.getType());
        seed = s == null ? new Seed() : s;
        grants = new ArrayList<>(seed.grants);
        passwords.putAll(seed.passwords);
        List<ApprovalType> types = store.seed("approvalTypes", new TypeToken<List<ApprovalType>>() { }.getType());
        approvalTypes = types == null ? new ArrayList<ApprovalType>() : types;
        synchronized (store) {
            for (Store.Company c : seed.companies) {
                if (store.company(c.id) == null) {
                    store.companies.add(c);
                }
            }
            for (Store.Account a : seed.accounts) {
                if (store.byProfile(a.profileId) == null) {
                    store.accounts.add(a);
                }
            }
            for (Map.Entry<String, CompanyRoutes.Info> e : seed.info.entrySet()) {
                Store.Company c = store.company(e.getKey());
                if (c != null) {
                    c.info = e.getValue();
                }
            }
            if (seed.tile != null) {
                store.modules.add(seed.tile);
                int id = seed.tile.id;
                server.route(seed.tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(id)));
            }
        }
        synchronized (AdminRoutes.class) {
            ALL.put(store, this);
        }

        // does the caller still have to set an administrator password; set it; enter with it
        server.route("/api/auth/needpassword", r -> manager(r, (acc, c) -> ok(password(c, acc).isEmpty())));
        server.route("/api/auth/Password", r -> manager(r, (acc, c) -> {
            if (!password(c, acc).isEmpty()) {
                return fail(600071, "管理员密码已设置");
            }
            String p = r.q("Password");
            if (!p.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}")) {
                return fail(600072, "密码由6-16位字母和数字组成");
            }
            setPassword(c, acc.profileId, p);
            return ok(true);
        }));
        server.route("/api/auth/Login", r -> manager(r, (acc, c) -> {
            String p = password(c, acc);
            return !p.isEmpty() && p.equals(r.q("Password")) ? ok(true) : fail(600073, "管理员密码错误");
        }));
        // change it with the old one; the security question for the recovery below
        server.route("/api/auth/ModifyPassword", r -> manager(r, (acc, c) -> {
            if (password(c, acc).isEmpty() || !password(c, acc).equals(r.q("OldPassword"))) {
                return fail(600074, "原密码错误");
            }
            String p = r.q("NewPassword");
            if (p.length() < 6 || p.length() > 64) {
                return fail(600075, "密码长度为6-64位");
            }
            setPassword(c, acc.profileId, p);
            return ok(true);
        }));
        server.route("/api/auth/AdminAsk", r -> manager(r, (acc, c) -> ok(c.info.question)));
        // the answer gives the caller's e-mail, a code sent there gives a queue, the queue sets a new password
        server.route("/api/auth/validateAnswer", r -> manager(r, (acc, c) -> {
            if (c.info.question.isEmpty() || !c.info.question.equals(r.q("Ask"))
                    || !c.info.answer.trim().equals(r.q("answer").trim())) {
                return fail(600076, "密保答案错误");
            }
            if (acc.email == null || acc.email.isEmpty()) {
                return fail(600077, "您还没有绑定邮箱");
            }
            return ok(acc.email);
        }));
        server.route("/api/auth/sendcode", r -> {
            String email = r.field("Account").trim();
            if (email.isEmpty() || byEmail(email) == null) {
                return fail(600078, "邮箱不存在");
            }
            store.sendCode(email);
            return ok(true);
        });
        server.route("/api/auth/ValidateCode", r -> {
            String email = r.field("Account").trim();
            if (!store.checkCode(email, r.field("Code").trim())) {
                return fail(600006, "验证码错误");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("QueueId", store.newQueue(email));
            return ok(o);
        });
        server.route("/api/auth/resetPassword", r -> manager(r, (acc, c) -> {
            String queue = r.field("QueueId");
            if (queue.isEmpty() || acc.email == null || !acc.email.equals(store.queues.get(queue))) {
                return fail(600079, "验证已失效，请重新获取验证码");
            }
            String p = r.field("Password");
            if (p.length() < 6 || p.length() > 64) {
                return fail(600075, "密码长度为6-64位");
            }
            store.queues.remove(queue);
            setPassword(c, acc.profileId, p);
            return ok(true);
        }));

        // a person's modules and function permissions for the post in one unit, and changing them
        server.route("/api/auth/getfunc", r -> granter(r, (acc, c) -> {
            Store.Account a = store.byProfile(r.q("profileId"));
            if (a == null || a.employment(c.id) == null) {
                return fail(600011, "该成员不在公司中");
            }
            Grant g = grant(c.id, a.profileId, r.q("departmentId"));
            List<Object> list = new ArrayList<>();
            for (Function f : seed.functions) {
                if (mayGrant(c, acc, f)) {
                    boolean byFuncs = !funcs(f, c.id).isEmpty();
                    list.add(function(f, byFuncs || held(g, f), funcs(f, g, r.q("departmentId"))));
                }
            }
            return ok(list);
        }));
        server.route("/api/auth/attachFuncsToEmpolyee", r -> granter(r, (acc, c) -> {
            JsonObject b = r.json();
            Store.Account a = store.byProfile(PersonnelRoutes.text(b, "ProfileId"));
            if (a == null || a.employment(c.id) == null) {
                return fail(600011, "该成员不在公司中");
            }
            if (a == acc || a.profileId.equals(personnel.leaderOf(c))) {
                return fail(600080, "不能修改自己或公司领导人的权限");
            }
            attach(c, acc, a, PersonnelRoutes.text(b, "DepartmentId"), b);
            return ok(true);
        }));
        // the manager has to set a new administrator password the next time
        server.route("/api/Auth", r -> granter(r, (acc, c) -> {
            Store.Account a = store.byProfile(r.q("ManagerProfileId"));
            if (a == null || a.employment(c.id) == null || !isManager(c, a)) {
                return fail(600081, "该成员不是管理员");
            }
            setPassword(c, a.profileId, "");
            return ok(true);
        }));
    }

    /** PersonnelRoutes hands itself over when it starts: the roles of the seeded managers are set then. */
    void usePersonnel(PersonnelRoutes personnel) {
        this.personnel = personnel;
        synchronized (store) {
            for (Grant g : grants) {
                Store.Company c = store.company(g.companyId);
                Store.Account a = store.byProfile(g.profileId);
                if (c != null && a != null && a.employment(c.id) != null) {
                    updateRole(c, a);
                }
            }
        }
    }

    // ------------------------------------------------------------------ PersonnelRoutes' routes, this module's part

    /** api/auth/MyManageFunc: the function modules the caller may hand out (Enable), with their function permissions. */
    void addFunctions(Store.Account acc, List<Object> list) {
        synchronized (store) {
            Store.Company c = personnel.companyOf(acc);
            for (Function f : seed.functions) {
                Map<String, Object> o = null;
                for (Object x : list) {
                    if (x instanceof Map && f.id.equals(((Map<?, ?>) x).get("ID"))) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> found = (Map<String, Object>) x;
                        o = found;
                    }
                }
                Map<String, Object> mine = function(f, c != null && mayGrant(c, acc, f),
                        funcs(f, c == null ? null : mergedGrant(c, acc), ""));
                if (o == null) {
                    list.add(mine);
                } else {
                    o.putAll(mine);
                }
            }
        }
    }

    /** api/module/get_childmodule for the administrator tile's module: the console's areas, Status 1 where the caller may go. */
    void addChildModules(Store.Account acc, String moduleId, List<Object> list) {
        if (seed.tile == null || !String.valueOf(seed.tile.id).equals(moduleId)) {
            return;
        }
        synchronized (store) {
            Store.Company c = personnel.companyOf(acc);
            for (String area : seed.areas) {
                Function f = byName(area);
                boolean open = c != null && (isLeader(c, acc) || f != null && held(mergedGrant(c, acc), f));
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("Name", area);
                o.put("Status", open ? 1 : 0);
                list.add(o);
            }
        }
    }

    /** The modules and function permissions of the body that acc may hand out, given to a for the post in the unit. */
    void attach(Store.Company c, Store.Account acc, Store.Account a, String departmentId, JsonObject b) {
        Set<String> modules = strings(b, "FunctionModuleIds");
        Set<String> permissions = strings(b, "FunctionPermissionIds");
        Grant g = grant(c.id, a.profileId, departmentId);
        for (Function f : seed.functions) {
            if (mayGrant(c, acc, f)) {
                g.modules.remove(f.id);
                if (modules.contains(f.id)) {
                    g.modules.add(f.id);
                }
                for (Func x : funcs(f, c.id)) {
                    g.permissions.remove(x.id);
                    if (permissions.contains(x.id)) {
                        g.permissions.add(x.id);
                    }
                }
            }
        }
        updateRole(c, a);
    }

    // ------------------------------------------------------------------ rules

    interface CompanyRoute {
        Object handle(Store.Account acc, Store.Company c) throws Exception;
    }

    /** A route of the administrator area: for the company's leader and the managers it has given modules to. */
    private Object manager(StubServer.Request r, CompanyRoute route) throws Exception {
        return server.withUser(r, acc -> {
            synchronized (store) {
                Store.Company c = personnel.companyOf(acc);
                if (c == null) {
                    return fail(600003, "请先加入公司");
                }
                if (!isManager(c, acc)) {
                    return fail(600070, "您不是管理员");
                }
                return route.handle(acc, c);
            }
        });
    }

    /** A route of authority management: for the leader and managers holding 权限管理. */
    private Object granter(StubServer.Request r, CompanyRoute route) throws Exception {
        return manager(r, (acc, c) -> isLeader(c, acc) || held(mergedGrant(c, acc), byName(PERMISSIONS))
                ? route.handle(acc, c) : fail(600082, "您没有权限管理的权限"));
    }

    boolean isLeader(Store.Company c, Store.Account acc) {
        return acc.profileId.equals(personnel.leaderOf(c));
    }

    boolean isManager(Store.Company c, Store.Account acc) {
        return isLeader(c, acc) || !mergedGrant(c, acc).modules.isEmpty() || !mergedGrant(c, acc).permissions.isEmpty();
    }

    /** The leader hands out every module; a manager with 权限管理 the ones they hold themselves. */
    boolean mayGrant(Store.Company c, Store.Account acc, Function f) {
        Grant mine = mergedGrant(c, acc);
        return isLeader(c, acc) || held(mine, byName(PERMISSIONS)) && held(mine, f);
    }

    /** A module given through function permissions is held with any of them. */
    boolean held(Grant g, Function f) {
        if (f == null) {
            return false;
        }
        List<Func> funcs = funcs(f, g.companyId);
        if (funcs.isEmpty()) {
            return g.modules.contains(f.id);
        }
        for (Func x : funcs) {
            if (!"查看".equals(x.name) && g.permissions.contains(x.id)) {
                return true;
            }
        }
        return false;
    }

    private void updateRole(Store.Company c, Store.Account a) {
        if (personnel == null || isLeader(c, a)) {
            return;
        }
        Grant g = mergedGrant(c, a);
        personnel.staff(c, a).role = held(g, byName(PERMISSIONS)) ? PersonnelRoutes.ROLE_ADMIN
                : isManager(c, a) ? 64 : PersonnelRoutes.ROLE_MEMBER;
    }

    // ------------------------------------------------------------------ data

    private String key(Store.Company c, String profileId) {
        return c.id + "/" + profileId;
    }

    private String password(Store.Company c, Store.Account acc) {
        if (isLeader(c, acc)) {
            return c.info.adminPassword == null ? "" : c.info.adminPassword;
        }
        String p = passwords.get(key(c, acc.profileId));
        return p == null ? "" : p;
    }

    private void setPassword(Store.Company c, String profileId, String password) {
        if (profileId.equals(personnel.leaderOf(c))) {
            c.info.adminPassword = password;
        } else {
            passwords.put(key(c, profileId), password);
        }
    }

    private Store.Account byEmail(String email) {
        synchronized (store) {
            for (Store.Account a : store.accounts) {
                if (email.equalsIgnoreCase(a.email)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Function byName(String name) {
        for (Function f : seed.functions) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The grant of the person's post in the unit (made empty the first time). */
    private Grant grant(String companyId, String profileId, String departmentId) {
        for (Grant g : grants) {
            if (g.companyId.equals(companyId) && g.profileId.equals(profileId) && g.departmentId.equals(departmentId)) {
                return g;
            }
        }
        Grant g = new Grant();
        g.companyId = companyId;
        g.profileId = profileId;
        g.departmentId = departmentId;
        grants.add(g);
        return g;
    }

    /** Everything the person holds in the company, whatever the post. */
    private Grant mergedGrant(Store.Company c, Store.Account acc) {
        Grant all = new Grant();
        all.companyId = c.id;
        for (Grant g : grants) {
            if (g.companyId.equals(c.id) && g.profileId.equals(acc.profileId)) {
                all.modules.addAll(g.modules);
                all.permissions.addAll(g.permissions);
            }
        }
        return all;
    }

    private List<Func> funcs(Function f, String companyId) {
        if (!f.approvalTypes) {
            return f.funcs;
        }
        List<Func> list = new ArrayList<>();
        for (ApprovalType t : approvalTypes) {
            if (!t.CompanyId.equals(companyId)) {
                continue;
            }
            Func x = new Func();
            x.id = t.Id;
            x.name = t.Name;
            list.add(x);
        }
        return list;
    }

    /** The module's function permissions, ticked where the grant has them (查看 always is); none for a null grant. */
    private List<Object> funcs(Function f, Grant g, String departmentId) {
        List<Object> list = new ArrayList<>();
        for (Func x : funcs(f, g == null ? null : g.companyId)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", x.id);
            o.put("ParentID", f.id);
            o.put("Name", x.name);
            o.put("Enable", g != null && ("查看".equals(x.name) || g.permissions.contains(x.id)));
            o.put("DepartmentId", departmentId);
            o.put("_ModuleId", f.id);
            list.add(o);
        }
        return list;
    }

    private static Map<String, Object> function(Function f, boolean enable, List<Object> funcs) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ParentID", f.parentId);
        o.put("ID", f.id);
        o.put("Name", f.name);
        o.put("Enable", enable);
        o.put("FuncList", funcs);
        return o;
    }

    private static Set<String> strings(JsonObject b, String name) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) {
                for (JsonElement x : (JsonArray) e.getValue()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }
}
