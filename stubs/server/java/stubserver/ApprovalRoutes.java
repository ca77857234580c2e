// Part of the back-end stand-in (see StubServer): applications and approvals (申请/审批/申请凭证), the approval
// templates they are made from, and the lookups their forms use (leave types, purchase types, my jobs).
// Seeded from data.json under "approvalTypes", "approvalTemplates" and "applyRequests"; the type and template records
// are public here so that the template administration (applytypemanager) can share them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ApprovalRoutes {

    /** An approval type (审批分类) of one company, holding templates. */
    public static class Type {
        public String Id;
        public String Name;
        public String CompanyId;
    }

    /** An approval template (one application form) of one company, e.g. 请假 with code QJSQ. */
    public static class Template {
        public String Id;
        public String Name;
        public String Code;
        public String TypeId;
        public String CompanyId;
        public boolean Enable;
    }

    /** One approval step: the approver, his decision and its time. Status as the app reads it (Flow.Status). */
    public static class Flow {
        public String id;
        public String approver;
        public String departmentId;
        public int status;
        public String comment = "";
        public String time;
        public boolean hidden;
    }

    /** The approval line of one applicant department. */
    public static class Item {
        public String departmentId;
        public List<Flow> flows = new ArrayList<>();
    }

    /** An application (申请单). */
    public static class Apply {
        public String id;
        public String templateId;
        public String creator;
        public String companyId;
        public JsonElement content;
        public String sent;
        public String serial;
        public int status;
        public List<String> copyTo = new ArrayList<>();
        public String photoIds = "";
        public String voiceIds = "";
        public String fileIds = "";
        public String videoIds = "";
        public List<Item> items = new ArrayList<>();
        public boolean hidden;

        public String contentText() {
            return content == null ? "" : content.isJsonPrimitive() ? content.getAsString() : content.toString();
        }
    }

    /** Flow statuses: 1 pending, 3 pending after a skip-level request, 2/6 refused, 5 passed, 7 passed on, 4 revoked. */
    static final int PENDING = 1, SKIP_PENDING = 3, REFUSED = 2, SKIP_REFUSED = 6, PASSED = 5, TRANSFERRED = 7, REVOKED = 4;
    static final List<Integer> ONGOING = Arrays.asList(0, PENDING, SKIP_PENDING, TRANSFERRED);
    static final String[] LEAVE_TYPES = {"年假", "事假", "病假", "调休", "婚假", "产假", "陪产假", "路途假", "其他"};
    static final String[] PURCHASE_TYPES = {"办公用品", "电子设备", "生产原料", "其他"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The records of the running server, for routes files of other modules that share them. */
    public static ApprovalRoutes shared;

    public final List<Type> types;
    public final List<Template> templates;
    public final List<Apply> applies;
    private final Store store;
    private final StubServer server;
    private int counter = 100;

    ApprovalRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        List<Type> t = store.seed("approvalTypes", new TypeToken<List<Type>>() { }.getType());
        List<Template> tp = store.seed("approvalTemplates", new TypeToken<List<Template>>() { }.getType());
        List<Apply> a = store.seed("applyRequests", new TypeToken<List<Apply>>() { }.getType());
        types = Collections.synchronizedList(t == null ? new ArrayList<>() : t);
        templates = Collections.synchronizedList(tp == null ? new ArrayList<>() : tp);
        applies = a == null ? new ArrayList<>() : a;
        shared = this;

        // what a new application can be made from
        server.route("/api/v2/Apply/GetType", r -> user(r, acc -> ok(typesWithTemplates(acc.currentCompany))));
        server.route("/api/v2/Apply/GetApplyType", r -> {
            // each form once (the call carries no token, and every company has its own templates of the forms)
            List<Object> list = new ArrayList<>();
            Set<String> codes = new HashSet<>();
            for (Template tpl : templates) {
                if (codes.add(tpl.Code)) {
                    list.add(map("Id", tpl.Code, "Name", tpl.Name));
                }
            }
            return ok(list);
        });
        server.route("/api/v2/Apply/GetLeaveType", r -> ok(keyValues(LEAVE_TYPES)));
        server.route("/api/v2/Apply/GetPurchaseType", r -> ok(keyValues(PURCHASE_TYPES)));
        server.route("/api/Employee/myjobs", r -> user(r, acc -> {
            Store.Account who = r.q("profileId").isEmpty() ? acc : store.byProfile(r.q("profileId"));
            return who == null ? fail(600004, "用户不存在") : ok(myJobs(who, acc.currentCompany));
        }));

        // lists
        server.route("/api/v2/Apply/SearchApplyList", r -> user(r, acc -> page(r, applyRows(acc, r))));
        server.route("/api/v2/Approval/SearchApprovalList", r -> user(r, acc -> page(r, approvalRows(acc, "1".equals(r.q("status"))))));
        server.route("/api/v2/Apply/SearchExtraList", r -> user(r, acc -> page(r, extraRows(acc, r))));

        // details
        server.route("/api/v2/Apply/GetDetail", r -> user(r, acc -> {
            Apply ap = find(r.q("applyRequestId"));
            return ap == null || !ap.creator.equals(acc.profileId) ? fail(600051, "申请不存在") : ok(detail(ap, ap.status));
        }));
        server.route("/api/v2/Approval/GetDetail", r -> user(r, acc -> {
            Apply ap = find(r.q("applyRequestId"));
            Flow f = ap == null ? null : flow(ap, r.q("approvalId"));
            if (f == null || !f.approver.equals(acc.profileId)) {
                return fail(600051, "审批不存在");
            }
            return ok(detail(ap, approverStatus(ap, f)));
        }));
        server.route("/api/v2/Apply/GetDetailByExtraUser", r -> user(r, acc -> {
            Apply ap = find(r.q("applyRequestId"));
            return ap == null || !ap.copyTo.contains(acc.profileId) ? fail(600051, "申请不存在") : ok(detail(ap, ap.status));
        }));

        // the applicant's actions
        server.route("/api/v2/Apply/CreateApply", r -> user(r, acc -> create(acc, r.json())));
        server.route("/api/v2/Apply/RevokeApply", r -> user(r, acc -> revoke(acc, r.q("applyRequestId"))));
        server.route("/api/v2/Apply/SkipApply", r -> user(r, acc -> skip(acc, r.json())));
        server.route("/api/v2/Apply/SetApplyDelete", r -> user(r, acc -> deleteApply(acc, r.q("applyRequestId"))));
        // the approver's actions: one path for all three decisions (SkipType 1 agree and transfer, 2 agree and pass, 3 refuse)
        server.route("/api/v2/Approval/AgreeAndPass", r -> user(r, acc -> decide(acc, r.json())));
        server.route("/api/v2/Approval/SetApprovalDelete", r -> user(r, acc -> deleteApproval(acc, r.q("applyRequestId"))));
    }

    private Object user(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, acc -> {
            synchronized (ApprovalRoutes.this) {
                return route.handle(acc);
            }
        });
    }

    // ------------------------------------------------------------------ templates and lookups

    private List<Object> typesWithTemplates(String companyId) {
        List<Object> list = new ArrayList<>();
        for (Type type : types) {
            if (!type.CompanyId.equals(companyId)) {
                continue;
            }
            List<Object> tpls = new ArrayList<>();
            for (Template tpl : templates) {
                if (type.Id.equals(tpl.TypeId)) {
                    tpls.add(map("Id", tpl.Id, "Name", tpl.Name, "Enable", tpl.Enable, "TypeId", tpl.TypeId));
                }
            }
            list.add(map("Id", type.Id, "Name", type.Name, "Templates", tpls));
        }
        return list;
    }

    private Template template(String id) {
        for (Template t : templates) {
            if (t.Id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static List<Object> keyValues(String[] names) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(map("Id", i + 1, "Name", names[i]));
        }
        return list;
    }

    /** The account's jobs in the company, each with the leader who approves its applications. */
    private List<Object> myJobs(Store.Account who, String companyId) {
        List<Object> list = new ArrayList<>();
        Store.Company c = companyId == null ? null : store.company(companyId);
        Store.Employment e = c == null ? null : who.employment(c.id);
        if (e != null) {
            Store.Account leader = leaderAbove(c, e.departmentId, who.profileId);
            Store.Employment le = leader == null ? null : leader.employment(c.id);
            list.add(map("DepartmentId", e.departmentId, "DepartmentName", MainRoutes.departmentName(c, e.departmentId),
                    "CompanyJobId", c.id + "-" + who.profileId, "JobName", e.job, "IsMastJob", true, "IsJobLeader", e.leader,
                    "LeaderId", leader == null ? "" : leader.profileId,
                    "LeaderName", leader == null ? "" : leader.fullname,
                    "LeaderDepartmentId", le == null ? "" : le.departmentId,
                    "LeaderFaceUrl", leader == null ? "" : leader.faceUrl));
        }
        return list;
    }

    /** The nearest leader of the department or of a department above it, other than the given person. */
    private Store.Account leaderAbove(Store.Company c, String departmentId, String except) {
        Set<String> seen = new HashSet<>();
        String d = departmentId;
        while (d != null && !d.isEmpty() && seen.add(d)) {
            for (Store.Account a : store.accounts) {
                Store.Employment e = a.employment(c.id);
                if (e != null && e.leader && d.equals(e.departmentId) && !a.profileId.equals(except)) {
                    return a;
                }
            }
            String parent = null;
            for (Store.Department dep : c.departments) {
                if (dep.id.equals(d)) {
                    parent = dep.parentId;
                }
            }
            d = parent;
        }
        return null;
    }

    // ------------------------------------------------------------------ lists

    private Map<String, Object> page(StubServer.Request r, List<Map<String, Object>> rows) {
        int size = r.q("pageSize").isEmpty() ? 10 : Integer.parseInt(r.q("pageSize"));
        int index = r.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.q("pageIndex"));
        List<String> types = r.q("searchType").isEmpty() ? null : Arrays.asList(r.q("searchType").split(","));
        String text = r.q("searchText").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if ((types == null || types.contains(row.get("ApprovalType"))) && (text.isEmpty() || matches(row, text))) {
                found.add(row);
            }
        }
        found.sort((a, b) -> String.valueOf(b.get("CreateTime")).compareTo(String.valueOf(a.get("CreateTime"))));
        int from = Math.min(found.size(), (index - 1) * size);
        List<Map<String, Object>> records = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        for (Map<String, Object> row : records) {
            row.remove("SearchText");
        }
        return ok(map("TotalCount", found.size(), "PageIndex", index, "PageSize", size, "ShowType", "", "Records", records));
    }

    private static boolean matches(Map<String, Object> row, String text) {
        for (String k : new String[]{"ApprovalTypeName", "CreaterName", "FirstStr", "SecondStr", "ThirdStr", "FourthStr", "SearchText"}) {
            if (String.valueOf(row.get(k)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** 申请: my applications in the current company; status 1 = 进行中, 2 = 已结束. */
    private List<Map<String, Object>> applyRows(Store.Account acc, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Apply ap : applies) {
            if (ap.creator.equals(acc.profileId) && ap.companyId.equals(acc.currentCompany) && !ap.hidden
                    && ONGOING.contains(ap.status) == "1".equals(r.q("status"))) {
                rows.add(row(ap, null, ap.status));
            }
        }
        return rows;
    }

    /**
     * What waits for the account's decision, newest first, in the shape of a list row (also the shape of the Work tab's
     * 待审批 cards, "approvallist" of api/v2/meetingroom/GetMyIndexList_New).
     */
    public synchronized List<Map<String, Object>> pending(Store.Account acc) {
        List<Map<String, Object>> rows = approvalRows(acc, true);
        rows.sort((a, b) -> String.valueOf(b.get("CreateTime")).compareTo(String.valueOf(a.get("CreateTime"))));
        for (Map<String, Object> row : rows) {
            row.remove("SearchText");
        }
        return rows;
    }

    /** 审批: steps given to me; status 1 = 待我审批 (my decision is due), 2 = 我已审批 (decided or withdrawn). */
    private List<Map<String, Object>> approvalRows(Store.Account acc, boolean due) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Apply ap : applies) {
            if (!ap.companyId.equals(acc.currentCompany)) {
                continue;
            }
            for (Item it : ap.items) {
                for (Flow f : it.flows) {
                    boolean mine = f.status == PENDING || f.status == SKIP_PENDING;
                    if (f.approver.equals(acc.profileId) && !f.hidden && mine == due) {
                        rows.add(row(ap, f, approverStatus(ap, f)));
                    }
                }
            }
        }
        return rows;
    }

    /** 申请凭证: passed applications copied to me. */
    private List<Map<String, Object>> extraRows(Store.Account acc, StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Apply ap : applies) {
            if (ap.copyTo.contains(acc.profileId) && ap.companyId.equals(acc.currentCompany) && ap.status == PASSED) {
                rows.add(row(ap, null, ap.status));
            }
        }
        return rows;
    }

    private Map<String, Object> row(Apply ap, Flow f, int status) {
        Template tpl = template(ap.templateId);
        String[] s = summary(tpl == null ? "" : tpl.Code, ap.contentText());
        Store.Account creator = store.byProfile(ap.creator);
        return map("Id", ap.id, "ApprovalID", f == null ? null : f.id,
                "ApprovalType", tpl == null ? "" : tpl.Code, "ApprovalTypeName", tpl == null ? "" : tpl.Name,
                "FirstStr", s[0], "SecondStr", s[1], "ThirdStr", s[2], "FourthStr", s[3],
                "CreaterName", creator == null ? "" : creator.fullname, "Status", status, "StatusDesc", statusText(status),
                "TimeSpan", span(ap.sent, lastTime(ap)), "ModifiedTime", lastTime(ap), "CreateTime", ap.sent,
                "SearchText", ap.contentText());
    }

    static String statusText(int status) {
        switch (status) {
            case REFUSED:
                return "已拒绝";
            case REVOKED:
                return "已撤销";
            case PASSED:
                return "已通过";
            case SKIP_REFUSED:
                return "未通过";
            default:
                return "审批中";
        }
    }

    /** The four summary lines a list row shows, read from the application's content. */
    static String[] summary(String code, String contentText) {
        String[] s = {"", "", "", ""};
        JsonObject all;
        try {
            all = JsonParser.parseString(contentText).getAsJsonObject();
        } catch (Exception e) {
            return s;
        }
        JsonObject o;
        switch (code) {
            case "QJSQ":
                o = obj(all, "Leave");
                int type = parseInt(str(o, "Type"));
                s[0] = "请假类型：" + (type >= 1 && type <= LEAVE_TYPES.length ? LEAVE_TYPES[type - 1] : "");
                s[1] = "开始时间：" + str(o, "Start");
                s[2] = "结束时间：" + str(o, "End");
                s[3] = "请假事由：" + str(o, "Reason");
                break;
            case "WCSQ":
                o = obj(all, "Out");
                s[0] = "开始时间：" + str(o, "Start");
                s[1] = "结束时间：" + str(o, "End");
                s[2] = "外出地点：" + str(o, "Address");
                break;
            case "JBSQ":
                o = obj(all, "Over");
                s[0] = "开始时间：" + str(o, "Start");
                s[1] = "结束时间：" + str(o, "End");
                break;
            case "CCSQ":
                o = obj(all, "BusinessTrip");
                s[0] = "开始时间：" + str(o, "Start");
                s[1] = "结束时间：" + str(o, "End");
                s[2] = "出差地点：" + str(o, "Destination");
                break;
            case "BXSQ": {
                List<String> kinds = new ArrayList<>();
                double sum = 0;
                for (JsonElement e : arr(all, "ReimBursed")) {
                    kinds.add(str(e.getAsJsonObject(), "Categories"));
                    sum += parseDouble(str(e.getAsJsonObject(), "Amount"));
                }
                s[0] = "报销类别：" + String.join("、", kinds);
                s[1] = "报销金额：" + money(sum) + "元";
                break;
            }
            case "WPLY": {
                o = obj(all, "MaterialRequisition");
                List<String> names = new ArrayList<>();
                int count = 0;
                for (JsonElement e : arr(o, "List")) {
                    names.add(str(e.getAsJsonObject(), "Name"));
                    count += parseInt(str(e.getAsJsonObject(), "Count"));
                }
                s[0] = "物品名称：" + String.join("、", names);
                s[1] = "物品数量：" + count;
                break;
            }
            case "HTSQ":
                o = obj(all, "ConTract");
                s[0] = "合同类型：" + str(o, "Category");
                s[1] = "合同编号：" + str(o, "Number");
                break;
            case "TYSQ":
                s[0] = "审批事项：" + str(obj(all, "General"), "Title");
                break;
            case "CGSQ":
                o = obj(all, "Purchase");
                s[0] = "采购类型：" + str(o, "PurchaseType");
                s[1] = "采购数量：" + str(o, "TotalAmount");
                s[2] = "采购预算：" + str(o, "TotalBudget") + "元";
                break;
            case "FKSQ": {
                o = obj(all, "Payment");
                JsonArray details = arr(o, "PaymentDetails");
                JsonObject first = details.size() > 0 ? details.get(0).getAsJsonObject() : new JsonObject();
                s[0] = "收款单位：" + str(first, "FirmName");
                s[1] = "付款方式：" + str(first, "PayType");
                s[2] = "付款金额：" + str(o, "TotalPay") + "元";
                break;
            }
            case "KPSQ":
                o = obj(all, "Bill");
                s[0] = "开票类型：" + str(o, "BillType");
                s[1] = "开票名称：" + str(o, "BillName");
                s[2] = "开票金额：" + str(o, "BillAmount") + "元";
                break;
            case "RYXQ":
                o = obj(all, "EmpNeed");
                s[0] = "需求部门：" + str(o, "Dept");
                s[1] = "需求岗位：" + str(o, "Job");
                s[2] = "需求人数：" + str(o, "Amount");
                break;
            case "YGZZ":
                o = obj(all, "EmpPositive");
                s[0] = "转正岗位：" + str(o, "Job");
                s[1] = "入职日期：" + str(o, "Start");
                s[2] = "试用期：" + str(o, "Months") + "个月";
                break;
            case "YGLZ":
                o = obj(all, "EmpLeave");
                s[0] = "离职岗位：" + str(o, "Job");
                s[1] = "入职日期：" + str(o, "Start");
                s[2] = "离职日期：" + str(o, "End");
                break;
            case "BKSQ":
                o = obj(all, "Reissue");
                s[0] = "补卡日期：" + str(o, "Date");
                s[1] = "补卡事由：" + str(o, "Reason");
                break;
        }
        return s;
    }

    // ------------------------------------------------------------------ details

    private Apply find(String id) {
        for (Apply ap : applies) {
            if (ap.id.equals(id)) {
                return ap;
            }
        }
        return null;
    }

    private static Flow flow(Apply ap, String flowId) {
        for (Item it : ap.items) {
            for (Flow f : it.flows) {
                if (f.id.equals(flowId)) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The status an approver sees: his decision is due (1/3), the application goes on without him (7), or it ended. */
    static int approverStatus(Apply ap, Flow mine) {
        if (ap.status == REVOKED || mine.status == PENDING || mine.status == SKIP_PENDING) {
            return ap.status;
        }
        return ONGOING.contains(ap.status) ? TRANSFERRED : ap.status;
    }

    private Map<String, Object> detail(Apply ap, int status) {
        Template tpl = template(ap.templateId);
        Store.Account creator = store.byProfile(ap.creator);
        Store.Company c = store.company(ap.companyId);
        Store.Employment ce = creator.employment(ap.companyId);
        List<Object> items = new ArrayList<>();
        for (Item it : ap.items) {
            Flow last = it.flows.get(it.flows.size() - 1);
            Store.Account approver = store.byProfile(last.approver);
            Store.Employment ae = approver.employment(ap.companyId);
            Store.Account above = leaderAbove(c, ae == null ? "" : ae.departmentId, approver.profileId);
            Store.Employment be = above == null ? null : above.employment(c.id);
            List<Object> flows = new ArrayList<>();
            String prev = ap.sent;
            for (int i = 0; i < it.flows.size(); i++) {
                flows.add(flowJson(it.flows.get(i), i + 1, prev, ap.companyId));
                prev = it.flows.get(i).time;
            }
            items.add(map("ApplyDepartmentId", it.departmentId, "ApplyDepartmentName", MainRoutes.departmentName(c, it.departmentId),
                    "BranchId", c.id,
                    "DepartmentLeaderId", above == null ? "" : above.profileId,
                    "DepartmentLeaderName", above == null ? "" : above.fullname,
                    "DepartmentLeaderDepId", be == null ? "" : be.departmentId,
                    "ApprovalProfileId", approver.profileId, "ApprovalDepartmentId", last.departmentId,
                    "ApprovalDepartmentName", MainRoutes.departmentName(c, last.departmentId), "Flows", flows));
        }
        List<Object> copy = new ArrayList<>();
        for (String id : ap.copyTo) {
            Store.Account a = store.byProfile(id);
            if (a != null) {
                copy.add(map("ExecutProfileId", a.profileId, "FaceUrl", a.faceUrl, "ExecutProfileName", a.fullname));
            }
        }
        List<Object> images = new ArrayList<>(), voices = new ArrayList<>(), files = new ArrayList<>(), videos = new ArrayList<>();
        for (String id : ids(ap.photoIds)) {
            images.add(map("Id", id, "FileName", id, "URL", "stubfile?id=" + id + "&w={0}&h={1}&m={2}", "Path", "stubfile?id=" + id));
        }
        for (String id : ids(ap.voiceIds)) {
            voices.add(map("Id", id, "URL", "stubfile?id=" + id, "Duration", "0"));
        }
        for (String id : ids(ap.fileIds)) {
            files.add(fileJson(id));
        }
        for (String id : ids(ap.videoIds)) {
            videos.add(fileJson(id));
        }
        return map("TypeName", tpl == null ? "" : tpl.Name, "TypeId", ap.templateId,
                "Creator", map("ProfileId", creator.profileId, "EmployeeId", creator.profileId,
                        "DepartmentId", ce == null ? "" : ce.departmentId,
                        "DepartmentName", ce == null ? "" : MainRoutes.departmentName(c, ce.departmentId),
                        "EmployeeName", creator.fullname, "MastJobName", ce == null ? "" : ce.job,
                        "FaceURL", creator.faceUrl, "Nick", creator.nick),
                "DepartmentName", ce == null ? "" : MainRoutes.departmentName(c, ce.departmentId),
                "CategoryId", tpl == null ? "" : tpl.TypeId, "CategroyName", typeName(tpl),
                "RequestSerialNumber", ap.serial, "Remark", "", "ApprovalContent", ap.contentText(),
                "SendDateTime", ap.sent, "TimeSpan", span(ap.sent, lastTime(ap)),
                "Images", images, "Voices", voices, "VideoIDs", videos, "FileIDs", files,
                "Status", statusText(status), "StatusValue", status, "ExecutProfileID", String.join(",", ap.copyTo),
                "Items", items, "ExecutProfileInfo", copy);
    }

    private String typeName(Template tpl) {
        for (Type t : types) {
            if (tpl != null && t.Id.equals(tpl.TypeId)) {
                return t.Name;
            }
        }
        return "";
    }

    private Map<String, Object> flowJson(Flow f, int level, String since, String companyId) {
        Store.Account a = store.byProfile(f.approver);
        Store.Employment e = a.employment(companyId);
        boolean decided = f.status != PENDING && f.status != SKIP_PENDING;
        return map("Level", level, "Normal", f.status != SKIP_PENDING && f.status != SKIP_REFUSED,
                "CommneterName", a.fullname, "CommenterJobName", e == null ? "" : e.job,
                "CommenterProfileId", a.profileId, "ApprovalDepartmentId", f.departmentId,
                "CommenterFaceFormatUrl", a.faceUrl, "Status", f.status, "SubmitTime", f.time,
                "TimeSpan", decided ? span(since, f.time) : "", "Comment", f.comment,
                "Photos", new ArrayList<>(), "Voices", new ArrayList<>(), "VideoIDs", new ArrayList<>(), "FileIDs", new ArrayList<>());
    }

    private static Map<String, Object> fileJson(String id) {
        return map("FileIDs", id, "FileName", id, "Exten", "", "SaveUrl", "", "ImageUrl", "", "Size", 0);
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static String lastTime(Apply ap) {
        String last = ap.sent;
        for (Item it : ap.items) {
            for (Flow f : it.flows) {
                if (f.time != null && f.time.compareTo(last) > 0 && f.status != PENDING && f.status != SKIP_PENDING) {
                    last = f.time;
                }
            }
        }
        return ONGOING.contains(ap.status) && ap.status != TRANSFERRED ? now() : last;
    }

    /** 用时: the time between two moments, as 天/小时/分钟. */
    static String span(String from, String to) {
        try {
            Duration d = Duration.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME));
            if (d.toDays() > 0) {
                return d.toDays() + "天" + d.toHours() % 24 + "小时";
            }
            if (d.toHours() > 0) {
                return d.toHours() + "小时" + d.toMinutes() % 60 + "分钟";
            }
            return Math.max(0, d.toMinutes()) + "分钟";
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ actions

    private Object create(Store.Account acc, JsonObject body) {
        Template tpl = template(str(body, "TypeID"));
        if (tpl == null || !tpl.Enable) {
            return fail(600052, "该申请类型不可用");
        }
        Store.Company c = acc.currentCompany == null ? null : store.company(acc.currentCompany);
        if (c == null || acc.employment(c.id) == null) {
            return fail(600003, "请先加入公司");
        }
        JsonArray approvers = arr(body, "Approvers");
        if (approvers.size() == 0) {
            return fail(600053, "请选择审批人");
        }
        Apply ap = new Apply();
        ap.id = "ar-" + (++counter);
        ap.templateId = tpl.Id;
        ap.creator = acc.profileId;
        ap.companyId = c.id;
        ap.content = new com.google.gson.JsonPrimitive(str(body, "ApprovalContent"));
        ap.sent = now();
        ap.serial = "SQ" + ap.sent.replaceAll("[^0-9]", "").substring(0, 8) + counter;
        ap.status = PENDING;
        ap.copyTo.addAll(ids(str(body, "ExecutProfileID")));
        ap.photoIds = str(body, "PhotoIDs");
        ap.voiceIds = str(body, "VoiceIDs");
        ap.fileIds = str(body, "FileIDs");
        ap.videoIds = str(body, "VideoIDs");
        for (JsonElement e : approvers) {
            JsonObject a = e.getAsJsonObject();
            Store.Account approver = store.byProfile(str(a, "ApprovalProfileId"));
            if (approver == null || approver.employment(c.id) == null) {
                return fail(600053, "请选择审批人");
            }
            Item it = new Item();
            it.departmentId = str(a, "DepartmentId");
            it.flows.add(newFlow(approver, c.id, PENDING));
            ap.items.add(it);
        }
        applies.add(ap);
        return ok(map("Id", ap.id));
    }

    private Flow newFlow(Store.Account approver, String companyId, int status) {
        Flow f = new Flow();
        f.id = "af-" + (++counter);
        f.approver = approver.profileId;
        f.departmentId = approver.employment(companyId).departmentId;
        f.status = status;
        f.time = now();
        return f;
    }

    private Object revoke(Store.Account acc, String id) {
        Apply ap = find(id);
        if (ap == null || !ap.creator.equals(acc.profileId)) {
            return fail(600051, "申请不存在");
        }
        boolean decided = false;
        for (Item it : ap.items) {
            for (Flow f : it.flows) {
                decided |= f.status != PENDING;
            }
        }
        if (ap.status != 0 && ap.status != PENDING || decided) {
            return fail(600054, "该申请已在审批中，不能撤销");
        }
        for (Item it : ap.items) {
            for (Flow f : it.flows) {
                if (f.status == PENDING) {
                    f.status = REVOKED;
                    f.time = now();
                }
            }
        }
        ap.status = REVOKED;
        return ok(ap.id);
    }

    private Object skip(Store.Account acc, JsonObject body) {
        Apply ap = find(str(body, "ApplyRequestId"));
        if (ap == null || !ap.creator.equals(acc.profileId)) {
            return fail(600051, "申请不存在");
        }
        Store.Account leader = store.byProfile(str(body, "LeaderId"));
        if (ap.status != REFUSED) {
            return fail(600055, "只有被拒绝的申请可以越级审批");
        }
        if (leader == null || leader.employment(ap.companyId) == null) {
            return fail(600056, "没有可以越级审批的领导");
        }
        for (Item it : ap.items) {
            if (it.flows.get(it.flows.size() - 1).status == REFUSED) {
                it.flows.add(newFlow(leader, ap.companyId, SKIP_PENDING));
            }
        }
        ap.status = SKIP_PENDING;
        return ok(ap.id);
    }

    private Object decide(Store.Account acc, JsonObject body) {
        Apply ap = find(str(body, "ApplyRequestId"));
        Flow mine = null;
        Item item = null;
        for (Item it : ap == null ? new ArrayList<Item>() : ap.items) {
            Flow last = it.flows.get(it.flows.size() - 1);
            boolean due = last.status == PENDING || last.status == SKIP_PENDING;
            if (due && last.approver.equals(acc.profileId)
                    && (mine == null || it.departmentId.equals(str(body, "ApplyDepartmentId")))) {
                mine = last;
                item = it;
            }
        }
        if (mine == null) {
            return fail(600057, "该审批已处理");
        }
        String skipType = str(body, "SkipType");
        boolean skipLevel = mine.status == SKIP_PENDING;
        mine.comment = str(body, "Comment");
        mine.time = now();
        if ("1".equals(skipType)) {
            Store.Account next = store.byProfile(str(body, "NextApprovalProfileId"));
            if (next == null || next.employment(ap.companyId) == null) {
                return fail(600058, "请选择转交人");
            }
            mine.status = TRANSFERRED;
            item.flows.add(newFlow(next, ap.companyId, skipLevel ? SKIP_PENDING : PENDING));
        } else if ("3".equals(skipType)) {
            if (mine.comment.isEmpty()) {
                return fail(600059, "请输入拒绝理由");
            }
            mine.status = skipLevel ? SKIP_REFUSED : REFUSED;
        } else {
            mine.status = PASSED;
        }
        ap.status = overall(ap);
        return ok(ap.id);
    }

    /** The application's status from the last step of each department's line. */
    private static int overall(Apply ap) {
        boolean allPassed = true, skipping = false;
        for (Item it : ap.items) {
            int s = it.flows.get(it.flows.size() - 1).status;
            if (s == REFUSED || s == SKIP_REFUSED) {
                return s;
            }
            allPassed &= s == PASSED;
            skipping |= s == SKIP_PENDING;
        }
        return allPassed ? PASSED : skipping ? SKIP_PENDING : PENDING;
    }

    private Object deleteApply(Store.Account acc, String id) {
        Apply ap = find(id);
        if (ap == null || !ap.creator.equals(acc.profileId) || ap.hidden) {
            return fail(600051, "申请不存在");
        }
        if (ONGOING.contains(ap.status)) {
            return fail(600060, "进行中的申请不能删除");
        }
        ap.hidden = true;
        return ok(ap.id);
    }

    private Object deleteApproval(Store.Account acc, String id) {
        Apply ap = find(id);
        boolean any = false;
        for (Item it : ap == null ? new ArrayList<Item>() : ap.items) {
            for (Flow f : it.flows) {
                if (f.approver.equals(acc.profileId) && f.status != PENDING && f.status != SKIP_PENDING && !f.hidden) {
                    f.hidden = true;
                    any = true;
                }
            }
        }
        return any ? ok(id) : fail(600051, "审批不存在");
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
        }
        return "";
    }

    private static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String money(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }
}
