// Part of the back-end stand-in (see StubServer): personnel management ("人事管理"): the module's tiles, employee
// records (detail, modify, resign, admit), new-colleague requests and invitations, position categories and
// positions, unit leaders, ID-card photo upload. Seeded from data.json key "personnel"; the department and
// employee lists are in OrgRoutes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class PersonnelRoutes {

    /** Role of the company's leader, of a personnel administrator and of everyone else (RoleType). */
    static final int ROLE_LEADER = 128;
    static final int ROLE_ADMIN = 96;
    static final int ROLE_MEMBER = 2;

    /** A position category of a company. */
    public static class Category {
        public String id;
        public String companyId;
        public String name;
        public String creatorId;
    }

    /** A position (job) of a company, in a category. */
    public static class Job {
        public String id;
        public String companyId;
        public String categoryId;
        public String name;
        public String description = "";
        public String creatorId;
    }

    /** A part-time post: a job held in another unit (a unit leader from outside the unit). */
    public static class PartJob {
        public String jobId;
        public String departmentId;
    }

    /** What the company keeps about one of its employees beyond the account and its Store.Employment. */
    public static class Staff {
        public String companyId;
        public String profileId;
        public String name;
        public String mobile;
        public int gender = -1;
        public String birthday;
        public String employeeNo = "";
        public String address = "";
        public String memo = "";
        public String licenseNumber = "";
        public String licenseFrontUrl = "";
        public String licenseBackUrl = "";
        public String faceUrl = "";
        /** Main position; null: the company's job named like Store.Employment.job. */
        public String jobId;
        /** 0: ROLE_LEADER for the company's leader, else ROLE_MEMBER. */
        public int role;
        public List<PartJob> partJobs = new ArrayList<>();
    }

    static class Seed {
        Store.Module module;
        List<String> childModules = new ArrayList<>();
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
        List<Staff> staff = new ArrayList<>();
        /** Requests to become a colleague, kept with the company's join requests (CompanyRoutes.JoinRequest). */
        List<CompanyRoutes.JoinRequest> newColleagues = new ArrayList<>();
    }

    final Store store;
    final StubServer server;
    final Seed data;

    PersonnelRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed seed = store.seed("personnel", new TypeToken<Seed>() { }.getType());
        data = seed == null ? new Seed() : seed;
        synchronized (store) {
            for (Store.Company c : data.companies) {
                if (store.company(c.id) == null) {
                    store.companies.add(c);
                }
            }
            for (Store.Account a : data.accounts) {
                if (store.byProfile(a.profileId) == null) {
                    store.accounts.add(a);
                }
            }
            for (CompanyRoutes.JoinRequest q : data.newColleagues) {
                store.company(q.companyId).joinRequests.add(q);
            }
            if (data.module != null) {
                store.modules.add(data.module);
                int id = data.module.id;
                server.route(data.module.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(id)));
            }
        }
        new OrgRoutes(server, this);
        AdminRoutes.of(store).usePersonnel(this);

        // the module's tiles (PersonnelAdministrationFragment) and the function modules the user may hand out
        server.route("/api/module/get_childmodule", r -> server.withUser(r, acc -> {
            List<Object> list = new ArrayList<>();
            if (data.module != null && String.valueOf(data.module.id).equals(r.q("moduleId"))) {
                boolean manager = canManage(acc);
                for (String name : data.childModules) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("Name", name);
                    o.put("Status", manager ? 1 : 0);
                    list.add(o);
                }
            }
            AdminRoutes.of(store).addChildModules(acc, r.q("moduleId"), list);
            return ok(list);
        }));
        server.route("/api/auth/MyManageFunc", r -> server.withUser(r, acc -> {
            boolean manager = canManage(acc);
            List<Object> list = new ArrayList<>();
            for (Store.Module m : store.modules) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("ParentID", "0");
                o.put("ID", String.valueOf(m.id));
                o.put("Name", m.name);
                o.put("Enable", manager);
                o.put("FuncList", new ArrayList<>());
                list.add(o);
            }
            AdminRoutes.of(store).addFunctions(acc, list);
            return ok(list);
        }));

        employeeRoutes();
        colleagueRoutes();
        positionRoutes();
        leaderRoutes();
    }

    // ------------------------------------------------------------------ lookups

    Store.Company companyOf(Store.Account acc) {
        return acc.currentCompany == null || acc.employment(acc.currentCompany) == null ? null : store.company(acc.currentCompany);
    }

    static Store.Department department(Store.Company c, String id) {
        for (Store.Department d : c.departments) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** The unit's leader: the one set through personnel management, else the employee marked leader in it. */
    String managerOf(Store.Company c, Store.Department d) {
        if (d.managerProfileId != null) {
            return d.managerProfileId;
        }
        for (Store.Account a : store.accounts) {
            Store.Employment e = a.employment(c.id);
            if (e != null && e.leader && d.id.equals(e.departmentId)) {
                return a.profileId;
            }
        }
        return "";
    }

    /** The company's leader: the one set through personnel management, else a leader at the company level or of a top-level unit. */
    String leaderOf(Store.Company c) {
        if (c.leaderProfileId != null) {
            return c.leaderProfileId;
        }
        for (Store.Account a : store.accounts) {
            Store.Employment e = a.employment(c.id);
            Store.Department d = e == null || !e.leader ? null : department(c, e.departmentId);
            if (e != null && e.leader && (d == null ? e.departmentId.isEmpty() : d.parentId.isEmpty())) {
                return a.profileId;
            }
        }
        return "";
    }

    /** The company's record of an employee (made with the account's data the first time). */
    Staff staff(Store.Company c, Store.Account a) {
        for (Staff s : data.staff) {
            if (s.companyId.equals(c.id) && s.profileId.equals(a.profileId)) {
                fill(s, a);
                return s;
            }
        }
        Staff s = new Staff();
        s.companyId = c.id;
        s.profileId = a.profileId;
        fill(s, a);
        data.staff.add(s);
        return s;
    }

    private static void fill(Staff s, Store.Account a) {
        if (s.name == null) {
            s.name = a.fullname;
        }
        if (s.mobile == null) {
            s.mobile = a.phone;
        }
        if (s.gender < 0) {
            s.gender = a.gender;
        }
        if (s.birthday == null) {
            s.birthday = a.birthday == null ? "" : a.birthday;
        }
    }

    int role(Store.Company c, Store.Account a) {
        int role = staff(c, a).role;
        return role > 0 ? role : a.profileId.equals(leaderOf(c)) ? ROLE_LEADER : ROLE_MEMBER;
    }

    /** The company's leader and personnel administrators manage personnel. */
    boolean canManage(Store.Account acc) {
        synchronized (store) {
            Store.Company c = companyOf(acc);
            return c != null && role(c, acc) >= ROLE_ADMIN;
        }
    }

    Job job(String companyId, String id) {
        for (Job j : data.jobs) {
            if (j.companyId.equals(companyId) && j.id.equals(id)) {
                return j;
            }
        }
        return null;
    }

    Category category(String companyId, String id) {
        for (Category k : data.categories) {
            if (k.companyId.equals(companyId) && k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    /** The employee's main position (null when the company has none of that name). */
    Job mainJob(Store.Company c, Store.Account a) {
        Staff s = staff(c, a);
        Job j = s.jobId == null ? null : job(c.id, s.jobId);
        if (j == null) {
            Store.Employment e = a.employment(c.id);
            for (Job k : data.jobs) {
                if (k.companyId.equals(c.id) && e != null && k.name.equals(e.job)) {
                    return k;
                }
            }
        }
        return j;
    }

    /** The employee's posts: the main one, then the part-time ones, in the shape of the Jobs lists. */
    List<Object> jobs(Store.Company c, Store.Account a) {
        Store.Employment e = a.employment(c.id);
        List<Object> list = new ArrayList<>();
        Job main = mainJob(c, a);
        list.add(post(c, a, main == null ? "" : main.id, main == null ? e.job : main.name, true, e.departmentId));
        for (PartJob p : staff(c, a).partJobs) {
            Job j = job(c.id, p.jobId);
            if (j != null) {
                list.add(post(c, a, j.id, j.name, false, p.departmentId));
            }
        }
        return list;
    }

    private Map<String, Object> post(Store.Company c, Store.Account a, String jobId, String name, boolean main, String departmentId) {
        Store.Department d = department(c, departmentId);
        String leaderId = d == null ? leaderOf(c) : managerOf(c, d);
        Store.Account leader = leaderId.isEmpty() ? null : store.byProfile(leaderId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("CompanyJobId", jobId);
        o.put("JobName", name == null ? "" : name);
        o.put("IsJobLeader", leaderId.equals(a.profileId));
        o.put("IsMastJob", main);
        o.put("LeaderId", leaderId);
        o.put("LeaderDepartmentId", d == null ? "" : d.id);
        o.put("LeaderName", leader == null ? "" : leader.fullname);
        o.put("LeaderFaceUrl", leader == null ? "" : leader.faceUrl);
        o.put("DepartmentId", d == null ? "" : d.id);
        o.put("DepartmentName", d == null ? "" : d.name);
        return o;
    }

    /** Number of employees holding the position, as main or part-time post. */
    int holders(Store.Company c, String jobId) {
        int n = 0;
        for (Store.Account a : store.accounts) {
            if (a.employment(c.id) == null) {
                continue;
            }
            Job main = mainJob(c, a);
            boolean holds = main != null && main.id.equals(jobId);
            for (PartJob p : staff(c, a).partJobs) {
                holds |= p.jobId.equals(jobId);
            }
            n += holds ? 1 : 0;
        }
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String text(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            }
        }
        return "";
    }

    /** A route for a manager of the caller's current company. */
    interface CompanyRoute {
        Object handle(Store.Account acc, Store.Company c) throws Exception;
    }

    Object manager(StubServer.Request r, CompanyRoute route) throws Exception {
        return server.withUser(r, acc -> {
            Store.Company c = companyOf(acc);
            if (c == null) {
                return fail(600003, "请先加入公司");
            }
            if (!canManage(acc)) {
                return fail(600010, "您没有人事管理权限");
            }
            synchronized (store) {
                return route.handle(acc, c);
            }
        });
    }

    // ------------------------------------------------------------------ employees

    private void employeeRoutes() {
        server.route("/api/Employee/detail", r -> manager(r, (acc, c) -> {
            Store.Account a = store.byProfile(r.q("ProfileId"));
            Store.Employment e = a == null ? null : a.employment(c.id);
            if (e == null) {
                return fail(600011, "该成员不在公司中");
            }
            Staff s = staff(c, a);
            Store.Department d = department(c, e.departmentId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("ProfileId", a.profileId);
            o.put("Nick", a.nick);
            o.put("jallaRixHao", a.phone);
            o.put("ProfileFaceUrl", a.faceUrl);
            o.put("EmployeeFaceUrl", s.faceUrl);
            o.put("Name", s.name);
            o.put("Gender", s.gender);
            o.put("Mobile", s.mobile);
            o.put("Email", a.email);
            o.put("Birthday", s.birthday);
            o.put("Address", s.address);
            o.put("RealAddress", s.address);
            o.put("GeoRegion", "");
            o.put("Signer", a.signature);
            o.put("EmployeeNo", s.employeeNo);
            o.put("Memo", s.memo);
            o.put("LicenseNumber", s.licenseNumber);
            o.put("LicenseCarFrontUrl", s.licenseFrontUrl);
            o.put("LicenseCarBackUrl", s.licenseBackUrl);
            o.put("CardFrontUrl", s.licenseFrontUrl);
            o.put("CardBackUrl", s.licenseBackUrl);
            o.put("DepartmentId", d == null ? "" : d.id);
            o.put("DepartmentName", d == null ? "" : d.name);
            o.put("Role", role(c, a));
            o.put("Status", 1);
            o.put("Jobs", jobs(c, a));
            return ok(o);
        }));
        server.route("/api/Employee/modify", r -> manager(r, (acc, c) -> {
            JsonObject b = r.json();
            Store.Account a = store.byProfile(text(b, "ProfileId"));
            Store.Employment e = a == null ? null : a.employment(c.id);
            if (e == null) {
                return fail(600011, "该成员不在公司中");
            }
            String name = text(b, "Name").trim();
            if (name.isEmpty()) {
                return fail(600012, "姓名不能为空");
            }
            String departmentId = text(b, "DepartmentId");
            if (!departmentId.isEmpty() && department(c, departmentId) == null) {
                return fail(600013, "所选单元不存在");
            }
            JsonArray jobIds = b.has("CompanyJobIds") && b.get("CompanyJobIds").isJsonArray() ? b.getAsJsonArray("CompanyJobIds") : new JsonArray();
            Job main = jobIds.size() == 0 ? null : job(c.id, jobIds.get(0).getAsString());
            if (main == null) {
                return fail(600014, "所选职位不存在");
            }
            Staff s = staff(c, a);
            s.name = name;
            s.gender = b.has("Gender") ? b.get("Gender").getAsInt() : s.gender;
            s.mobile = text(b, "Mobile");
            s.birthday = text(b, "Birthday").replace(" 00:00:00", "");
            s.address = text(b, "Address");
            s.memo = text(b, "Memo");
            s.employeeNo = text(b, "EmployeeNo");
            s.licenseNumber = text(b, "LicenseNumber");
            s.licenseFrontUrl = text(b, "LicenseCarFrontUrl");
            s.licenseBackUrl = text(b, "LicenseCarBackUrl");
            s.faceUrl = text(b, "FaceUrl");
            s.jobId = main.id;
            e.job = main.name;
            if (!departmentId.equals(e.departmentId)) {
                e.departmentId = departmentId;
                e.leader = false;
            }
            return ok("");
        }));
        server.route("/api/Employee/leaved", r -> manager(r, (acc, c) -> {
            Store.Account a = store.byProfile(r.q("EmployeePorfileId"));
            Store.Employment e = a == null ? null : a.employment(c.id);
            if (e == null) {
                return fail(600011, "该成员不在公司中");
            }
            if (a == acc || a.profileId.equals(leaderOf(c))) {
                return fail(600015, "不能将自己或公司领导人设为离职");
            }
            a.employments.remove(e);
            if (c.id.equals(a.currentCompany)) {
                a.currentCompany = a.employments.isEmpty() ? null : a.employments.get(0).companyId;
            }
            for (Store.Department d : c.departments) {
                if (a.profileId.equals(d.managerProfileId)) {
                    d.managerProfileId = "";
                }
            }
            data.staff.removeIf(s -> s.companyId.equals(c.id) && s.profileId.equals(a.profileId));
            return ok(true);
        }));
        server.route("/api/Employee/add", r -> manager(r, (acc, c) -> {
            JsonObject b = r.json();
            CompanyRoutes.JoinRequest q = request(c, text(b, "JoinId"));
            if (q == null || q.status != CompanyRoutes.JoinRequest.PENDING) {
                return fail(600016, "该申请已处理或不存在");
            }
            Store.Account a = store.byProfile(q.profileId);
            if (a.employment(c.id) != null) {
                return fail(600017, "该用户已是公司成员");
            }
            String departmentId = text(b, "departmentId");
            if (!departmentId.isEmpty() && department(c, departmentId) == null) {
                return fail(600013, "所选单元不存在");
            }
            Job main = job(c.id, text(b, "companyJobId"));
            if (main == null) {
                return fail(600014, "所选职位不存在");
            }
            String name = text(b, "name").trim();
            if (name.isEmpty()) {
                return fail(600012, "姓名不能为空");
            }
            Store.Employment e = new Store.Employment();
            e.companyId = c.id;
            e.departmentId = departmentId;
            e.job = main.name;
            a.employments.add(e);
            if (a.currentCompany == null) {
                a.currentCompany = c.id;
            }
            Staff s = staff(c, a);
            s.name = name;
            s.gender = b.has("gender") ? b.get("gender").getAsInt() : s.gender;
            s.mobile = text(b, "mobile").isEmpty() ? a.phone : text(b, "mobile");
            s.birthday = text(b, "birthday").replace(" 00:00:00", "");
            s.address = text(b, "address");
            s.memo = text(b, "memo");
            s.employeeNo = text(b, "employeeNo");
            s.licenseNumber = text(b, "LicenseNumber");
            s.licenseFrontUrl = text(b, "LicenseCarFrontUrl");
            s.licenseBackUrl = text(b, "LicenseCarBackUrl");
            s.faceUrl = text(b, "FaceUrl");
            s.jobId = main.id;
            // the modules ticked in 权限设置 (PersonnelManagementAuthoritySetFragment), for the post in its unit
            AdminRoutes.of(store).attach(c, acc, a, departmentId, b);
            q.status = CompanyRoutes.JoinRequest.ADMITTED;
            return ok(a.profileId);
        }));
    }

    // ------------------------------------------------------------------ new colleagues

    CompanyRoutes.JoinRequest request(Store.Company c, String id) {
        for (CompanyRoutes.JoinRequest q : c.joinRequests) {
            if (q.id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    private void colleagueRoutes() {
        server.route("/api/company/newColleagues", r -> manager(r, (acc, c) -> {
            List<Object> list = new ArrayList<>();
            for (int i = c.joinRequests.size() - 1; i >= 0; i--) {
                CompanyRoutes.JoinRequest q = c.joinRequests.get(i);
                Store.Account a = store.byProfile(q.profileId);
                if (!q.companyId.equals(c.id) || a == null
                        || (q.status != CompanyRoutes.JoinRequest.PENDING && q.status != CompanyRoutes.JoinRequest.CANCELLED)) {
                    continue;
                }
                Store.Account inviter = q.inviterId == null ? null : store.byProfile(q.inviterId);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("Id", q.id);
                o.put("JoinType", q.joinType);
                o.put("InviterName", inviter == null ? "" : inviter.fullname);
                o.put("Status", q.status);
                o.put("StatusCN", q.status == CompanyRoutes.JoinRequest.CANCELLED ? "对方已撤回申请" : "");
                o.put("Nick", a.nick);
                o.put("JallaRixCode", a.phone);
                o.put("Singer", a.signature);
                o.put("Region", "");
                o.put("FaceUrl", a.faceUrl);
                o.put("Remark", q.remark);
                o.put("Time", q.time);
                list.add(o);
            }
            return ok(list);
        }));
        server.route("/api/company/ignorejoin", r -> manager(r, (acc, c) -> {
            CompanyRoutes.JoinRequest q = request(c, r.q("JoinQueueId"));
            if (q == null || q.status != CompanyRoutes.JoinRequest.PENDING) {
                return fail(600016, "该申请已处理或不存在");
            }
            q.status = CompanyRoutes.JoinRequest.REFUSED;
            return ok(true);
        }));
        server.route("/api/company/delnewColleague", r -> manager(r, (acc, c) -> {
            CompanyRoutes.JoinRequest q = request(c, r.q("NewColleagueId"));
            if (q == null || q.status != CompanyRoutes.JoinRequest.CANCELLED) {
                return fail(600016, "只能删除已撤回的申请");
            }
            c.joinRequests.remove(q);
            return ok(true);
        }));
        server.route("/api/profile", r -> server.withUser(r, acc -> {
            Store.Account a = store.byPhone(r.q("JallaRixCode"));
            if (a == null) {
                return fail(600019, "该小赢号不存在");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("ProfileId", a.profileId);
            o.put("JallaRixCode", a.phone);
            o.put("Fullname", a.fullname);
            o.put("Nick", a.nick);
            o.put("FaceUrl", a.faceUrl);
            o.put("Mobile", a.phone);
            o.put("Gender", a.gender);
            return ok(o);
        }));
        // invite by JallaRix code: the invitee waits among the new colleagues until admitted
        server.route("/api/company/inviteJoin", r -> manager(r, (acc, c) -> {
            Store.Account a = store.byPhone(r.q("JallaRixHao"));
            if (a == null) {
                return fail(600019, "该小赢号不存在");
            }
            if (a.employment(c.id) != null) {
                return fail(600017, "该用户已是公司成员");
            }
            for (CompanyRoutes.JoinRequest q : c.joinRequests) {
                if (q.profileId.equals(a.profileId) && q.status == CompanyRoutes.JoinRequest.PENDING) {
                    return fail(600020, "该用户已在新同事列表中");
                }
            }
            CompanyRoutes.JoinRequest q = new CompanyRoutes.JoinRequest();
            q.id = UUID.randomUUID().toString();
            q.companyId = c.id;
            q.profileId = a.profileId;
            q.joinType = 2;
            q.inviterId = acc.profileId;
            q.remark = "由" + acc.fullname + "邀请";
            q.time = now();
            c.joinRequests.add(q);
            return ok(q.id);
        }));
    }

    // ------------------------------------------------------------------ positions

    private Map<String, Object> jobJson(Job j) {
        Category k = category(j.companyId, j.categoryId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ID", j.id);
        o.put("JobName", j.name);
        o.put("JobDescription", j.description);
        o.put("CategroyID", j.categoryId);
        o.put("CategroyName", k == null ? "" : k.name);
        return o;
    }

    private void positionRoutes() {
        // categories with their positions; with a key only the positions whose name holds it (and their categories)
        server.route("/api/companyjob/getcategory", r -> manager(r, (acc, c) -> {
            String key = r.q("key").trim();
            List<Object> list = new ArrayList<>();
            for (Category k : data.categories) {
                if (!k.companyId.equals(c.id)) {
                    continue;
                }
                List<Object> jobs = new ArrayList<>();
                int count = 0;
                for (Job j : data.jobs) {
                    if (j.companyId.equals(c.id) && j.categoryId.equals(k.id)) {
                        count++;
                        if (j.name.contains(key)) {
                            jobs.add(jobJson(j));
                        }
                    }
                }
                if (key.isEmpty() || !jobs.isEmpty()) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("ID", k.id);
                    o.put("CategroyName", k.name);
                    o.put("Count", count);
                    o.put("Jobs", jobs);
                    list.add(o);
                }
            }
            return ok(list);
        }));
        server.route("/api/companyjob/getjob", r -> manager(r, (acc, c) -> {
            List<Object> list = new ArrayList<>();
            for (Job j : data.jobs) {
                if (j.companyId.equals(c.id) && j.categoryId.equals(r.q("_categoryID")) && j.name.contains(r.q("key"))) {
                    list.add(jobJson(j));
                }
            }
            return ok(list);
        }));
        server.route("/api/companyjob/addcategory", r -> manager(r, (acc, c) -> {
            String name = text(r.json(), "CategroyName").trim();
            if (name.isEmpty()) {
                return fail(600021, "类别名称不能为空");
            }
            for (Category k : data.categories) {
                if (k.companyId.equals(c.id) && k.name.equals(name)) {
                    return fail(600022, "该类别已存在");
                }
            }
            Category k = new Category();
            k.id = UUID.randomUUID().toString();
            k.companyId = c.id;
            k.name = name;
            k.creatorId = acc.profileId;
            data.categories.add(k);
            return ok(k.id);
        }));
        server.route("/api/companyjob/renamecategory", r -> manager(r, (acc, c) -> {
            Category k = category(c.id, r.q("_id"));
            String name = r.q("name").trim();
            if (k == null) {
                return fail(600023, "该类别不存在");
            }
            if (name.isEmpty()) {
                return fail(600021, "类别名称不能为空");
            }
            for (Category o : data.categories) {
                if (o != k && o.companyId.equals(c.id) && o.name.equals(name)) {
                    return fail(600022, "该类别已存在");
                }
            }
            k.name = name;
            return ok(true);
        }));
        // is there another position of this name in the category
        server.route("/api/companyjob/isexistjob", r -> manager(r, (acc, c) -> {
            for (Job j : data.jobs) {
                if (j.companyId.equals(c.id) && j.categoryId.equals(r.q("cid")) && j.name.equals(r.q("name")) && !j.id.equals(r.q("id"))) {
                    return ok(true);
                }
            }
            return ok(false);
        }));
        server.route("/api/companyjob/create", r -> manager(r, (acc, c) -> saveJob(acc, c, r.json(), new Job())));
        server.route("/api/companyjob/edit", r -> manager(r, (acc, c) -> {
            Job j = job(c.id, text(r.json(), "ID"));
            return j == null ? fail(600024, "该职位不存在") : saveJob(acc, c, r.json(), j);
        }));
        server.route("/api/companyjob/isexistempolyee", r -> manager(r, (acc, c) -> {
            Job j = job(c.id, r.q("_id"));
            return j == null ? fail(600024, "该职位不存在") : ok(holders(c, j.id));
        }));
        server.route("/api/companyjob/delete", r -> manager(r, (acc, c) -> {
            Job j = job(c.id, r.q("_id"));
            if (j == null) {
                return fail(600024, "该职位不存在");
            }
            if (holders(c, j.id) > 0) {
                return fail(600025, "该职位下还有员工，不能删除");
            }
            data.jobs.remove(j);
            return ok(true);
        }));
    }

    private Object saveJob(Store.Account acc, Store.Company c, JsonObject b, Job j) {
        String name = text(b, "JobName").trim();
        Category k = category(c.id, text(b, "CategoryId"));
        if (name.isEmpty()) {
            return fail(600026, "职位名称不能为空");
        }
        if (k == null) {
            return fail(600023, "该类别不存在");
        }
        if (text(b, "JobDescription").length() > 140) {
            return fail(600027, "职位描述不能超过140字");
        }
        for (Job o : data.jobs) {
            if (o != j && o.companyId.equals(c.id) && o.categoryId.equals(k.id) && o.name.equals(name)) {
                return fail(600028, "该职位已存在");
            }
        }
        boolean create = j.id == null;
        if (create) {
            j.id = UUID.randomUUID().toString();
            j.companyId = c.id;
            j.creatorId = acc.profileId;
            data.jobs.add(j);
        } else {
            // the holders' posts keep their position; a renamed main post is renamed in their employment too
            for (Store.Account a : store.accounts) {
                Store.Employment e = a.employment(c.id);
                if (e != null && mainJob(c, a) == j) {
                    staff(c, a).jobId = j.id;
                    e.job = name;
                }
            }
        }
        j.categoryId = k.id;
        j.name = name;
        j.description = text(b, "JobDescription");
        return create ? ok(j.id) : ok(true);
    }

    // ------------------------------------------------------------------ unit leaders

    private void leaderRoutes() {
        // departmentId "" sets the company's leader; a leader from another unit holds the post there part-time
        server.route("/api/department/setleader", r -> manager(r, (acc, c) -> {
            JsonObject b = r.json();
            Store.Account a = store.byProfile(text(b, "profileId"));
            Store.Employment e = a == null ? null : a.employment(c.id);
            if (e == null) {
                return fail(600011, "该成员不在公司中");
            }
            Job j = job(c.id, text(b, "CompanyJobId"));
            if (j == null) {
                return fail(600014, "所选职位不存在");
            }
            String departmentId = text(b, "departmentId");
            if (departmentId.isEmpty()) {
                c.leaderProfileId = a.profileId;
                return ok(true);
            }
            Store.Department d = department(c, departmentId);
            if (d == null) {
                return fail(600013, "所选单元不存在");
            }
            clearLeader(c, d);
            d.managerProfileId = a.profileId;
            if (d.id.equals(e.departmentId)) {
                e.leader = true;
            } else {
                PartJob p = new PartJob();
                p.jobId = j.id;
                p.departmentId = d.id;
                staff(c, a).partJobs.add(p);
            }
            return ok(true);
        }));
        server.route("/api/department/clearleader", r -> manager(r, (acc, c) -> {
            String departmentId = r.q("DepartmentId");
            if (departmentId.isEmpty()) {
                c.leaderProfileId = "";
                return ok(true);
            }
            Store.Department d = department(c, departmentId);
            if (d == null) {
                return fail(600013, "所选单元不存在");
            }
            clearLeader(c, d);
            return ok(true);
        }));
    }

    /** The unit loses its leader: an own employee is no longer marked leader, one from outside loses the part-time post. */
    private void clearLeader(Store.Company c, Store.Department d) {
        Store.Account old = store.byProfile(managerOf(c, d));
        if (old != null && old.employment(c.id) != null) {
            Store.Employment e = old.employment(c.id);
            if (d.id.equals(e.departmentId)) {
                e.leader = false;
            }
            staff(c, old).partJobs.removeIf(p -> p.departmentId.equals(d.id));
        }
        d.managerProfileId = "";
    }
}
