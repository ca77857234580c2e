// Part of the back-end stand-in (see StubServer): companies as the companyInfo, enterpriseInformation and
// enterprisearchitecture modules see them. A company's code is its id. Finding a company and applying to join it (the
// requests are kept in Store.Company.joinRequests, where the personnel module reviews them), the company card, creating
// a company, enterprise information with its introductions and subsidiaries, and adding, editing and deleting units.
// Seeded from the "companyInfo" key of data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class CompanyRoutes {

    /** A company's enterprise information (Store.Company.info). */
    public static class Info {
        /** Code of the parent company; "" for a company that is nobody's subsidiary. */
        public String parentCode = "";
        public String logo = "";
        public String lawAgent = "";
        public String stockholders = "";
        public String mastPhones = "";
        public String reservePhones = "";
        public String fax = "";
        public String email = "";
        public String url = "";
        public String address = "";
        /** Ids of the company's introductions (see {@link #description}), in order. */
        public List<String> descriptions = new ArrayList<>();
        public List<Certificate> certificates = new ArrayList<>();
        /** The administrator password, security question and answer given when the company was created. */
        public String adminPassword = "";
        public String question = "";
        public String answer = "";
    }

    public static class Certificate {
        public String id;
        public String url;
    }

    /** An introduction paragraph (公司简介, 企业管理团队介绍, 业务范围介绍 or one of the company's own). */
    public static class Description {
        public String id;
        public String title;
        public String content;
    }

    /** A request to join a company (Store.Company.joinRequests). */
    public static class JoinRequest {
        public static final int PENDING = 0, ADMITTED = 1, REFUSED = 2, CANCELLED = 3;

        public String id;
        public String companyId;
        public String profileId;
        public String remark;
        /** yyyy-MM-dd HH:mm:ss */
        public String time;
        public int status;
        /** The applicant removed it from their own list. */
        public boolean deletedByApplicant;
        /** 1 applied to join, 2 invited by a colleague (inviterId); the personnel module reviews both (PersonnelRoutes). */
        public int joinType = 1;
        public String inviterId;

        public String statusText() {
            switch (status) {
                case ADMITTED:
                    return "已加入";
                case REFUSED:
                    return "HR已拒绝";
                case CANCELLED:
                    return "已撤回";
                default:
                    return "待审核";
            }
        }
    }

    /** One seeded company's information (data.json key "companyInfo"). */
    static class Seed {
        String companyId;
        Info info;
        List<Description> introductions = new ArrayList<>();
    }

    private final Store store;
    private final Map<String, Description> descriptions = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(1000);

    CompanyRoutes(StubServer server) {
        this.store = server.store;
        List<Seed> seeds = store.seed("companyInfo", new TypeToken<List<Seed>>() {}.getType());
        for (Seed s : seeds == null ? new ArrayList<Seed>() : seeds) {
            Store.Company c = store.company(s.companyId);
            if (c == null) {
                continue;
            }
            c.info = s.info == null ? new Info() : s.info;
            for (Description d : s.introductions) {
                d.id = newId("desc");
                descriptions.put(d.id, d);
                c.info.descriptions.add(d.id);
            }
        }

        // find a company, apply to join it, list, revoke or delete my applications
        server.route("/api/v2/company/GetInfo", r -> server.withUser(r, acc -> overview(r.q("CompanyCode"))));
        server.route("/api/v2/company/Apply", r -> server.withUser(r, acc -> apply(acc, r.field("CompanyCode"), r.field("Remark"))));
        server.route("/api/v2/company/GetMyApply", r -> server.withUser(r, acc -> myApplications(acc)));
        server.route("/api/v2/company/CancelJoin", r -> server.withUser(r, acc -> {
            JoinRequest q = myRequest(acc, r.q("JoinQueueId"));
            if (q == null) {
                return fail(600051, "申请不存在");
            }
            if (q.status != JoinRequest.PENDING) {
                return fail(600052, "该申请已处理，不能撤回");
            }
            q.status = JoinRequest.CANCELLED;
            return ok(q.id);
        }));
        server.route("/api/v2/company/DelApplyRecord", r -> server.withUser(r, acc -> {
            JoinRequest q = myRequest(acc, r.q("JoinCompanyQueueId"));
            if (q == null) {
                return fail(600051, "申请不存在");
            }
            if (q.status == JoinRequest.PENDING) {
                return fail(600053, "申请审核中，请先撤回");
            }
            q.deletedByApplicant = true;
            return ok(q.id);
        }));
        // a company's card
        server.route("/api/v2/card/GetCompanyInfo", r -> server.withUser(r, acc -> card(r.q("CompanyCode"))));

        // create a company, with the introductions written before it exists
        server.route("/api/v2/company/CreateCompanyDescription", r -> server.withUser(r, acc -> addDescription(r)));
        server.route("/api/v2/company/UpdateCompanyDescription", r -> server.withUser(r, acc -> modifyDescription(r)));
        server.route("/api/v2/company/DeleteCompanyDescription", r -> server.withUser(r, acc -> deleteDescription(r)));
        server.route("/api/v2/company/Create", r -> server.withUser(r, acc -> create(acc, r.json())));

        // enterprise information and subsidiaries
        server.route("/api/company/myCompany", r -> server.withUser(r, acc -> ok(myCompanies(acc))));
        server.route("/api/company/info", r -> server.withUser(r, acc -> info(r.q("CompanyCode"))));
        server.route("/api/company/addDescription", r -> server.withUser(r, acc -> addDescription(r)));
        server.route("/api/company/modifyDescription", r -> server.withUser(r, acc -> modifyDescription(r)));
        server.route("/api/company/delDescription", r -> server.withUser(r, acc -> deleteDescription(r)));
        server.route("/api/company/modifyCompany", r -> server.withUser(r, acc -> modifyCompany(acc, r.json())));
        server.route("/api/company/overview", r -> server.withUser(r, acc -> overview(r.q("CompanyCode"))));
        server.route("/api/company/sendcode", r -> server.withUser(r, acc -> sendChildCode(acc, r.q("ComapnyCode"))));
        server.route("/api/company/appendchild", r -> server.withUser(r, acc ->
                appendChild(acc, r.field("ChildComapnyCode"), r.field("VerificationCode"))));

        // units of the caller's current company (the list itself is the personnel module's allDepartment)
        server.route("/api/department/add", r -> server.withUser(r, acc -> addDepartment(acc, r.json())));
        server.route("/api/department/edit", r -> server.withUser(r, acc -> editDepartment(acc, r.json())));
        server.route("/api/department/del", r -> server.withUser(r, acc -> deleteDepartment(acc, r.q("departmentId"))));
    }

    private String newId(String prefix) {
        return prefix + lastId.incrementAndGet();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    /** The company's administrator: its leader at company level, else its first leader. */
    public Store.Account boss(Store.Company c) {
        Store.Account first = null;
        for (Store.Account a : store.accounts) {
            Store.Employment e = a.employment(c.id);
            if (e != null && e.leader) {
                if (e.departmentId == null || e.departmentId.isEmpty()) {
                    return a;
                }
                if (first == null || isTop(c, e.departmentId)) {
                    first = a;
                }
            }
        }
        return first;
    }

    private static boolean isTop(Store.Company c, String departmentId) {
        Store.Department d = department(c, departmentId);
        return d != null && d.parentId.isEmpty();
    }

    // ---- join a company

    private Object overview(String code) {
        if (code.trim().isEmpty()) {
            return fail(600041, "请输入公司ID");
        }
        Store.Company c = store.company(code.trim());
        if (c == null) {
            return fail(600042, "没有找到该公司");
        }
        Store.Account boss = boss(c);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("CompanyCode", c.id);
        o.put("CompanyName", c.name);
        o.put("BossName", boss == null ? "" : boss.fullname);
        o.put("CompanyLOGFormatUrl", c.info.logo);
        return ok(o);
    }

    private Object apply(Store.Account acc, String code, String remark) {
        Store.Company c = store.company(code);
        if (c == null) {
            return fail(600042, "没有找到该公司");
        }
        synchronized (store) {
            if (acc.employment(c.id) != null) {
                return fail(600043, "您已是该公司成员");
            }
            for (JoinRequest q : c.joinRequests) {
                if (q.profileId.equals(acc.profileId) && q.status == JoinRequest.PENDING) {
                    return fail(600044, "已提交申请，请等待审核");
                }
            }
            JoinRequest q = new JoinRequest();
            q.id = newId("join");
            q.companyId = c.id;
            q.profileId = acc.profileId;
            q.remark = remark;
            q.time = now();
            q.status = JoinRequest.PENDING;
            c.joinRequests.add(q);
            return ok(q.id);
        }
    }

    private Object myApplications(Store.Account acc) {
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Company c : store.companies) {
                for (JoinRequest q : c.joinRequests) {
                    if (q.profileId.equals(acc.profileId) && !q.deletedByApplicant) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("Id", q.id);
                        o.put("CompanyCode", c.id);
                        o.put("CompanyName", c.name);
                        o.put("CompanyLogUrl", c.info.logo);
                        o.put("CompanyAddress", c.info.address);
                        o.put("Status", q.statusText());
                        list.add(o);
                    }
                }
            }
        }
        return ok(list);
    }

    private JoinRequest myRequest(Store.Account acc, String id) {
        synchronized (store) {
            for (Store.Company c : store.companies) {
                for (JoinRequest q : c.joinRequests) {
                    if (q.id.equals(id) && q.profileId.equals(acc.profileId) && !q.deletedByApplicant) {
                        return q;
                    }
                }
            }
        }
        return null;
    }

    // ---- company card and enterprise information

    private List<Object> introductions(Store.Company c) {
        List<Object> list = new ArrayList<>();
        for (String id : c.info.descriptions) {
            Description d = descriptions.get(id);
            if (d != null) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("ID", d.id);
                o.put("Title", d.title);
                o.put("DescContent", d.content);
                list.add(o);
            }
        }
        return list;
    }

    private static List<Object> certificates(Store.Company c) {
        List<Object> list = new ArrayList<>();
        for (Certificate x : c.info.certificates) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("ID", x.id);
            o.put("FormatUrl", x.url);
            o.put("RawUrl", x.url.replace("&w={0}&h={1}&m={2}", ""));
            list.add(o);
        }
        return list;
    }

    private Object card(String code) {
        Store.Company c = store.company(code);
        if (c == null) {
            return fail(600042, "没有找到该公司");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Code", c.id);
        o.put("LogoFormatUrl", c.info.logo);
        o.put("Name", c.name);
        o.put("Email", c.info.email);
        o.put("Stockholders", c.info.stockholders);
        o.put("LawAgent", c.info.lawAgent);
        o.put("MastPhones", c.info.mastPhones);
        o.put("ReservePhones", c.info.reservePhones);
        o.put("Url", c.info.url);
        o.put("Address", c.info.address);
        o.put("Fax", c.info.fax);
        o.put("Descriptions", introductions(c));
        o.put("Certificates", certificates(c));
        return ok(o);
    }

    private Object info(String code) {
        Store.Company c = store.company(code);
        if (c == null) {
            return fail(600042, "没有找到该公司");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Code", c.id);
        o.put("ParentCode", c.info.parentCode);
        o.put("Name", c.name);
        o.put("LOGFormatUrl", c.info.logo);
        o.put("Url", c.info.url);
        o.put("Address", c.info.address);
        o.put("Stockholders", c.info.stockholders);
        o.put("MastPhones", c.info.mastPhones);
        o.put("ReservePhones", c.info.reservePhones);
        o.put("Certificates", certificates(c));
        o.put("Descriptions", introductions(c));
        return ok(o);
    }

    private Object addDescription(StubServer.Request r) {
        String title = r.field("Title");
        if (title.trim().isEmpty()) {
            return fail(600045, "名称不能为空");
        }
        Description d = new Description();
        d.id = newId("desc");
        d.title = title;
        d.content = r.field("content");
        descriptions.put(d.id, d);
        return ok(d.id);
    }

    private Object modifyDescription(StubServer.Request r) {
        Description d = descriptions.get(r.field("ID"));
        if (d == null) {
            return fail(600046, "介绍不存在");
        }
        if (!r.field("Title").isEmpty()) {
            d.title = r.field("Title");
        }
        d.content = r.field("content");
        return ok(d.id);
    }

    private Object deleteDescription(StubServer.Request r) {
        String id = r.q("companyDescriptionId");
        if (descriptions.remove(id) == null) {
            return fail(600046, "介绍不存在");
        }
        synchronized (store) {
            for (Store.Company c : store.companies) {
                c.info.descriptions.remove(id);
            }
        }
        return ok(id);
    }

    /** The introductions and certificates named by id, as a company keeps them. */
    private List<String> knownDescriptions(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (descriptions.containsKey(id) && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static List<Certificate> certificatesOf(Store.Company c, List<String> ids) {
        List<Certificate> out = new ArrayList<>();
        for (String id : ids) {
            Certificate found = null;
            for (Certificate x : c == null ? new ArrayList<Certificate>() : c.info.certificates) {
                if (x.id.equals(id)) {
                    found = x;
                }
            }
            if (found == null) {
                found = new Certificate();
                found.id = id;
                found.url = FileRoutes.files.containsKey(id) ? "stubfile?id=" + id + "&w={0}&h={1}&m={2}" : "";
            }
            out.add(found);
        }
        return out;
    }

    /** Adds a company with the account as its administrator (a leader at company level) and makes it their current one. */
    public static Store.Company newCompany(Store store, Store.Account boss, String name) {
        synchronized (store) {
            int n = store.companies.size() + 1;
            while (store.company("c" + n) != null) {
                n++;
            }
            Store.Company c = new Store.Company();
            c.id = "c" + n;
            c.name = name;
            store.companies.add(c);
            Store.Employment e = new Store.Employment();
            e.companyId = c.id;
            e.departmentId = "";
            e.job = "管理员";
            e.leader = true;
            boss.employments.add(e);
            boss.currentCompany = c.id;
            return c;
        }
    }

    private Object create(Store.Account acc, JsonObject b) {
        String name = str(b, "Name").trim();
        if (name.isEmpty()) {
            return fail(600047, "请添加公司名称");
        }
        String password = str(b, "Password");
        if (password.length() < 6 || password.length() > 16) {
            return fail(600048, "管理员密码为6-16位");
        }
        Store.Company parent = store.company(str(b, "ParentId"));
        Store.Company c = newCompany(store, acc, name);
        c.info.parentCode = parent == null ? "" : parent.id;
        c.info.logo = str(b, "lOGFormatUrl");
        c.info.stockholders = str(b, "Stockholders");
        c.info.mastPhones = str(b, "MastPhones");
        c.info.reservePhones = str(b, "ReservePhones");
        c.info.url = str(b, "Url");
        c.info.address = str(b, "Address");
        c.info.question = str(b, "question");
        c.info.answer = str(b, "Answer");
        c.info.adminPassword = password;
        c.info.descriptions = knownDescriptions(strings(b, "Descriptions"));
        c.info.certificates = certificatesOf(null, strings(b, "Certificates"));
        return ok(employer(acc, c));
    }

    private Map<String, Object> employer(Store.Account acc, Store.Company c) {
        Store.Employment e = acc.employment(c.id);
        Store.Account boss = boss(c);
        Store.Company parent = store.company(c.info.parentCode);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("CompanyCode", c.id);
        o.put("CompanyName", c.name);
        o.put("ParentCompanyCode", c.info.parentCode);
        o.put("CompanyRanks", parent == null ? 1 : 2);
        o.put("Role", e != null && e.leader ? 1 : 0);
        o.put("LastEnter", c.id.equals(acc.currentCompany));
        o.put("LOGFormatUrl", c.info.logo);
        o.put("AdminProfileId", boss == null ? "" : boss.profileId);
        List<Object> jobs = new ArrayList<>();
        if (e != null) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("DepartmentId", e.departmentId);
            j.put("DepartmentName", MainRoutes.departmentName(c, e.departmentId == null ? "" : e.departmentId));
            j.put("JobName", e.job);
            j.put("IsJobLeader", e.leader);
            j.put("IsMastJob", true);
            jobs.add(j);
        }
        o.put("Jobs", jobs);
        return o;
    }

    /** The companies the account works in, and the subsidiaries of those companies. */
    private List<Object> myCompanies(Store.Account acc) {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        synchronized (store) {
            for (Store.Employment e : acc.employments) {
                Store.Company c = store.company(e.companyId);
                if (c != null && !seen.contains(c.id)) {
                    seen.add(c.id);
                    list.add(employer(acc, c));
                }
            }
            for (int i = 0; i < seen.size(); i++) {
                for (Store.Company c : store.companies) {
                    if (c.info.parentCode.equals(seen.get(i)) && !seen.contains(c.id)) {
                        seen.add(c.id);
                        list.add(employer(acc, c));
                    }
                }
            }
        }
        return list;
    }

    private Object modifyCompany(Store.Account acc, JsonObject b) {
        Store.Company c = store.company(str(b, "Code"));
        if (c == null) {
            return fail(600042, "没有找到该公司");
        }
        if (acc.employment(c.id) == null && acc.employment(c.info.parentCode) == null) {
            return fail(600049, "没有修改该公司信息的权限");
        }
        String name = str(b, "Name").trim();
        if (name.isEmpty()) {
            return fail(600047, "公司名称不能为空");
        }
        synchronized (store) {
            c.name = name;
            c.info.logo = str(b, "LOGFormatUrl");
            c.info.stockholders = str(b, "Stockholders");
            c.info.mastPhones = str(b, "MastPhones");
            c.info.reservePhones = str(b, "ReservePhones");
            c.info.url = str(b, "Url");
            c.info.address = str(b, "Address");
            c.info.descriptions = knownDescriptions(strings(b, "Descriptions"));
            c.info.certificates = certificatesOf(c, strings(b, "Certificates"));
        }
        return ok(true);
    }

    // ---- subsidiaries

    private boolean isAncestor(String code, Store.Company c) {
        for (int depth = 0; c != null && depth < 50; depth++) {
            if (c.id.equals(code)) {
                return true;
            }
            c = store.company(c.info.parentCode);
        }
        return false;
    }

    private Object childRule(Store.Account acc, Store.Company child) {
        Store.Company mine = acc.currentCompany == null ? null : store.company(acc.currentCompany);
        if (mine == null) {
            return fail(600003, "请先加入公司");
        }
        if (child == null) {
            return fail(600042, "没有找到该公司");
        }
        if (isAncestor(child.id, mine)) {
            return fail(600054, "不能添加本公司或上级公司为子公司");
        }
        if (child.info.parentCode.equals(mine.id)) {
            return fail(600055, "该公司已是本公司的子公司");
        }
        return null;
    }

    private Object sendChildCode(Store.Account acc, String code) {
        Store.Company child = store.company(code);
        Object refused = childRule(acc, child);
        if (refused != null) {
            return refused;
        }
        // the code goes to the child company's administrator; kept under the company's code
        store.sendCode(child.id);
        return ok(true);
    }

    private Object appendChild(Store.Account acc, String code, String verification) {
        Store.Company child = store.company(code);
        Object refused = childRule(acc, child);
        if (refused != null) {
            return refused;
        }
        if (!store.checkCode(child.id, verification.trim())) {
            return fail(600006, "验证码错误");
        }
        child.info.parentCode = acc.currentCompany;
        return ok(true);
    }

    // ---- units

    static Store.Department department(Store.Company c, String id) {
        for (Store.Department d : c.departments) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A unit's level: the company is level 1; a unit without a stored level is one below its parent. */
    public static int rank(Store.Company c, Store.Department d) {
        for (int depth = 0; d != null && depth < 50; depth++) {
            if (d.ranks > 0) {
                return d.ranks + depth;
            }
            if (d.parentId.isEmpty()) {
                return 2 + depth;
            }
            d = department(c, d.parentId);
        }
        return 2;
    }

    private Store.Company currentCompany(Store.Account acc) {
        return acc.currentCompany == null ? null : store.company(acc.currentCompany);
    }

    private Map<String, Object> unit(Store.Company c, Store.Department d) {
        int level = 1;
        for (Store.Department p = d; p != null && !p.parentId.isEmpty() && level < 50; p = department(c, p.parentId)) {
            level++;
        }
        Store.Account leader = null;
        for (Store.Account a : store.accounts) {
            Store.Employment e = a.employment(c.id);
            if (e != null && e.leader && d.id.equals(e.departmentId)) {
                leader = a;
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ParentID", d.parentId);
        o.put("DepartmentId", d.id);
        o.put("Title", d.name);
        o.put("ManagerProfileId", leader == null ? "" : leader.profileId);
        o.put("OrderID", d.orderId);
        o.put("Ranks", rank(c, d));
        o.put("NodeLevel", level);
        return o;
    }

    /** The parent named by a unit request: "" (or the company's own id) is the company itself. */
    private Object parentRule(Store.Company c, String parentId, int ranks) {
        if (!parentId.isEmpty() && !parentId.equals(c.id) && department(c, parentId) == null) {
            return fail(600061, "上级单元不存在");
        }
        int parentRank = parentId.isEmpty() || parentId.equals(c.id) ? 1 : rank(c, department(c, parentId));
        if (ranks <= parentRank) {
            return fail(600062, "单元级别必须低于上级单元");
        }
        return null;
    }

    private Object addDepartment(Store.Account acc, JsonObject b) {
        Store.Company c = currentCompany(acc);
        if (c == null) {
            return fail(600003, "请先加入公司");
        }
        String title = str(b, "Title").trim();
        if (title.isEmpty()) {
            return fail(600063, "名称不能为空");
        }
        String parentId = str(b, "ParentID").equals(c.id) ? "" : str(b, "ParentID");
        int ranks = b.has("Ranks") ? b.get("Ranks").getAsInt() : 0;
        synchronized (store) {
            Object refused = parentRule(c, parentId, ranks);
            if (refused != null) {
                return refused;
            }
            Store.Department d = new Store.Department();
            d.id = newId("d");
            d.name = title;
            d.parentId = parentId;
            d.ranks = ranks;
            for (Store.Department x : c.departments) {
                if (x.parentId.equals(parentId)) {
                    d.orderId++;
                }
            }
            c.departments.add(d);
            return ok(unit(c, d));
        }
    }

    private Object editDepartment(Store.Account acc, JsonObject b) {
        Store.Company c = currentCompany(acc);
        if (c == null) {
            return fail(600003, "请先加入公司");
        }
        String title = str(b, "Title").trim();
        if (title.isEmpty()) {
            return fail(600063, "名称不能为空");
        }
        String parentId = str(b, "ParentID").equals(c.id) ? "" : str(b, "ParentID");
        int ranks = b.has("Ranks") ? b.get("Ranks").getAsInt() : 0;
        synchronized (store) {
            Store.Department d = department(c, str(b, "DepartmentId"));
            if (d == null) {
                return fail(600064, "单元不存在");
            }
            for (Store.Department p = department(c, parentId); p != null; p = department(c, p.parentId)) {
                if (p == d) {
                    return fail(600065, "不能把单元移到它自己的下级");
                }
                if (p.parentId.isEmpty()) {
                    break;
                }
            }
            Object refused = parentRule(c, parentId, ranks);
            if (refused != null) {
                return refused;
            }
            d.name = title;
            d.parentId = parentId;
            d.ranks = ranks;
            return ok(unit(c, d));
        }
    }

    private Object deleteDepartment(Store.Account acc, String id) {
        Store.Company c = currentCompany(acc);
        if (c == null) {
            return fail(600003, "请先加入公司");
        }
        synchronized (store) {
            Store.Department d = department(c, id);
            if (d == null) {
                return fail(600064, "单元不存在");
            }
            for (Store.Department x : c.departments) {
                if (x.parentId.equals(id)) {
                    return fail(600066, "该单元下还有其他单元,无法删除");
                }
            }
            for (Store.Account a : store.accounts) {
                Store.Employment e = a.employment(c.id);
                if (e != null && id.equals(e.departmentId)) {
                    return fail(600067, "该单元下还有员工,无法删除");
                }
            }
            c.departments.remove(d);
            return ok(true);
        }
    }
}
