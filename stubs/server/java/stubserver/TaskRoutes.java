// Part of the back-end stand-in (see StubServer): work tasks (api/v2/task/*). A task belongs to a company; its managers
// (负责人, in charge) are also among its participants. Status: 0 未开始 (switch off), 1 进行中 (switch on), 2 待审核
// (submitted by a person in charge at 100%), 3 已完成 (audit agreed; a refused audit puts it back to 1, 审核未通过).
// Creating, editing and auditing tasks needs the module right "新增/编辑/审核任务" (answered by the shared
// api/module/get_moduleauth route of FinanceRoutes, which reads rights(store) too). New participants get a
// "GTD:RemindMsg" system message (ImRoutes). The Work dashboard's 今日任务 are todayRows. Seeded from data.json key "tasks".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class TaskRoutes {

    static final String RIGHT = "新增/编辑/审核任务";

    public static class Event {
        public String id;
        public String name;
        public String desc;
        public int type;
        public boolean complete;
        public String modifierId;
        public String modified;
    }

    public static class Audit {
        public String profileId;
        public String remark;
        public String time;
        public int status;
    }

    public static class Task {
        public String id;
        public String companyId;
        public String name;
        public String description;
        public int importantDegree;
        /** 0 assigned (指派任务), 1 public (公共任务) */
        public int taskType;
        public boolean onOff;
        public int status;
        public int speed;
        /** yyyy-MM-dd HH:mm */
        public String begin;
        public String end;
        public String creatorId;
        /** yyyy-MM-dd HH:mm:ss */
        public String created;
        public List<String> managers = new ArrayList<>();
        public List<String> parters = new ArrayList<>();
        /** participants who have opened the task since they were added */
        public List<String> viewed = new ArrayList<>();
        /** the last audit refused it */
        public boolean notPassed;
        public List<Event> events = new ArrayList<>();
        public List<Audit> audits = new ArrayList<>();
    }

    public static class Seed {
        public List<FinanceRoutes.Right> rights = new ArrayList<>();
        public List<Task> list = new ArrayList<>();
    }

    private static final Map<Store, Seed> DATA = new WeakHashMap<>();

    /** The tasks data of a store (seed plus what users changed). */
    public static synchronized Seed data(Store store) {
        return DATA.computeIfAbsent(store, s -> {
            Seed seed = s.seed("tasks", new TypeToken<Seed>() { }.getType());
            return seed == null ? new Seed() : seed;
        });
    }

    /** The module rights of the task module, for api/module/get_moduleauth. */
    public static List<FinanceRoutes.Right> rights(Store store) {
        return data(store).rights;
    }

    /** The Work dashboard's 今日任务: the user's tasks in progress in the current company, as list rows. */
    public static List<Object> todayRows(Store store, Store.Account acc) {
        TaskRoutes routes = new TaskRoutes(store);
        List<Object> rows = new ArrayList<>();
        synchronized (routes.tasks) {
            for (Task t : routes.sorted()) {
                if (t.companyId.equals(acc.currentCompany) && t.parters.contains(acc.profileId) && t.status == 1) {
                    rows.add(routes.row(t, acc));
                }
            }
        }
        return rows;
    }

    private final Store store;
    private final List<Task> tasks;
    private final List<FinanceRoutes.Right> rights;
    private final AtomicInteger ids = new AtomicInteger(100);

    private TaskRoutes(Store store) {
        this.store = store;
        this.tasks = data(store).list;
        this.rights = data(store).rights;
    }

    TaskRoutes(StubServer server) {
        this(server.store);
        server.route("/api/v2/task/GetMyTaskList", r -> server.withUser(r, acc -> page(r, acc, false)));
        server.route("/api/v2/task/GetManageList", r -> server.withUser(r, acc -> page(r, acc, true)));
        server.route("/api/v2/task/GetTaskDetail", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            return t == null ? missing() : ok(detail(t, parseInt(r.q("pageIndex"), 1), parseInt(r.q("pageSize"), 10)));
        }));
        server.route("/api/v2/task/SetNewTaskViewed", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            if (t == null) {
                return missing();
            }
            synchronized (tasks) {
                if (t.parters.contains(acc.profileId) && !t.viewed.contains(acc.profileId)) {
                    t.viewed.add(acc.profileId);
                }
            }
            return ok(true);
        }));
        server.route("/api/v2/task/JoinTask", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            if (t == null || t.taskType != 1) {
                return missing();
            }
            synchronized (tasks) {
                if (t.status == 3) {
                    return fail(1, "任务已结束");
                }
                if (!t.parters.contains(acc.profileId)) {
                    t.parters.add(acc.profileId);
                    t.viewed.add(acc.profileId);
                }
            }
            return ok(t.id);
        }));
        server.route("/api/v2/task/SetSpeedOfTask", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            if (t == null) {
                return missing();
            }
            int speed = parseInt(r.q("speedPercent"), -1);
            synchronized (tasks) {
                if (!inCharge(t, acc)) {
                    return fail(1, "只有负责人可以调整进度");
                }
                if (t.status > 1 || speed < 0 || speed > 100) {
                    return fail(1, "当前任务不能调整进度");
                }
                t.speed = speed;
            }
            return ok(true);
        }));
        server.route("/api/v2/task/SubmitTaskAudit", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            if (t == null) {
                return missing();
            }
            synchronized (tasks) {
                if (!inCharge(t, acc)) {
                    return fail(1, "只有负责人可以提交审核");
                }
                if (t.status != 1 || t.speed != 100) {
                    return fail(1, "任务进度未达到100%，不能提交审核");
                }
                t.status = 2;
            }
            return ok(true);
        }));
        server.route("/api/v2/task/AuditTask", r -> server.withUser(r, acc -> {
            Task t = task(r.field("TaskId"), acc);
            if (t == null) {
                return missing();
            }
            int status = parseInt(r.field("AuditStatus"), 0);
            synchronized (tasks) {
                if (!hasRight(acc)) {
                    return fail(1, "您没有审核任务的权限");
                }
                if (t.status != 2 || (status != 1 && status != 2) || r.field("Contect").trim().isEmpty()) {
                    return fail(1, "该任务不能审核");
                }
                Audit a = new Audit();
                a.profileId = acc.profileId;
                a.remark = r.field("Contect");
                a.time = now();
                a.status = status;
                t.audits.add(a);
                t.status = status == 1 ? 3 : 1;
                t.notPassed = status == 2;
            }
            return ok(true);
        }));
        server.route("/api/v2/task/GetTaskAuditRecords", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            return t == null ? missing() : ok(audits(t, parseInt(r.q("pageIndex"), 1), parseInt(r.q("pageSize"), 10)));
        }));
        server.route("/api/v2/task/GetEventList", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            return t == null ? missing() : ok(events(t, parseInt(r.q("pageIndex"), 1), parseInt(r.q("pageSize"), 10)));
        }));
        server.route("/api/v2/task/CreateEvent", r -> server.withUser(r, acc -> saveEvent(r, acc, true)));
        server.route("/api/v2/task/UpdateEvent", r -> server.withUser(r, acc -> saveEvent(r, acc, false)));
        server.route("/api/v2/task/EventComplete", r -> server.withUser(r, acc -> {
            synchronized (tasks) {
                for (Task t : tasks) {
                    for (Event e : t.events) {
                        if (e.id.equals(r.q("eventid")) && t.companyId.equals(acc.currentCompany)) {
                            if (!t.parters.contains(acc.profileId) || t.status > 1) {
                                return fail(1, "当前任务不能编辑事件");
                            }
                            e.complete = Boolean.parseBoolean(r.q("isComplete"));
                            e.modifierId = acc.profileId;
                            e.modified = now();
                            return ok(eventJson(t, e));
                        }
                    }
                }
            }
            return fail(1, "事件不存在");
        }));
        server.route("/api/v2/task/GetTaskForModify", r -> server.withUser(r, acc -> {
            Task t = task(r.q("taskId"), acc);
            if (t == null) {
                return missing();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            synchronized (tasks) {
                d.put("TaskId", t.id);
                d.put("Name", t.name);
                d.put("TaskDescription", t.description);
                d.put("ImportantDegree", t.importantDegree);
                d.put("TaskOnOff", t.onOff);
                d.put("TaskType", t.taskType);
                d.put("SpeedPercent", t.speed);
                d.put("BeginTime", t.begin);
                d.put("EndTime", t.end);
                d.put("ManageProfileList", people(t.managers));
                d.put("ParterProfileList", people(t.parters));
            }
            return ok(d);
        }));
        server.route("/api/v2/task/OperateTask", r -> server.withUser(r, acc -> operate(r, acc)));
    }

    // ---- lists ----

    private Object page(StubServer.Request r, Store.Account acc, boolean managed) {
        String type = r.q("searchtype");
        String text = r.q("searchText");
        int index = parseInt(r.q("pageIndex"), 1);
        int size = Math.max(1, parseInt(r.q("pageSize"), 10));
        List<Object> rows = new ArrayList<>();
        int total = 0;
        synchronized (tasks) {
            for (Task t : sorted()) {
                if (!t.companyId.equals(acc.currentCompany) || !t.name.contains(text)) {
                    continue;
                }
                boolean mine;
                if ("public".equals(type)) {
                    mine = t.taskType == 1;
                } else if (managed) {
                    mine = acc.profileId.equals(t.creatorId) || t.managers.contains(acc.profileId);
                } else {
                    mine = t.parters.contains(acc.profileId);
                }
                if (mine && ofType(t, type)) {
                    if (total >= (index - 1) * size && rows.size() < size) {
                        rows.add(row(t, acc));
                    }
                    total++;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalCount", total);
        d.put("PageIndex", index);
        d.put("PageSize", size);
        d.put("MangeTaskList", rows);
        return ok(d);
    }

    private static boolean ofType(Task t, String type) {
        switch (type) {
            case "new":
                return t.status == 0;
            case "ing":
                return t.status == 1;
            case "auditing":
                return t.status == 2;
            case "over":
                return t.status == 3;
            default:
                return true;
        }
    }

    /** Newest first. */
    private List<Task> sorted() {
        List<Task> list = new ArrayList<>(tasks);
        list.sort(Comparator.comparing((Task t) -> t.created).reversed());
        return list;
    }

    /** A list row (WorkTaskListBean MangeTaskList / the dashboard's mytasklist). */
    private Map<String, Object> row(Task t, Store.Account acc) {
        List<String> names = new ArrayList<>();
        for (String p : t.parters) {
            Store.Account a = store.byProfile(p);
            names.add(a == null ? p : a.fullname);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("TaskID", t.id);
        o.put("TaskStatus", t.status);
        o.put("StatusDesc", statusDesc(t, acc));
        o.put("AuditStatus", t.audits.isEmpty() ? 0 : t.audits.get(t.audits.size() - 1).status);
        o.put("Title", t.name);
        o.put("StartEndTime", monthDay(t.begin) + " 至 " + monthDay(t.end));
        o.put("SpeedPercent", t.speed);
        o.put("ImportantDegree", t.importantDegree);
        o.put("IsParter", t.parters.contains(acc.profileId));
        o.put("TotalCount", t.parters.size());
        o.put("ModifiledTime", t.created);
        o.put("Parters", names);
        return o;
    }

    /** 1 new to the participant, 3 audit refused, 4 overdue, 0 nothing to tell. */
    private static int statusDesc(Task t, Store.Account acc) {
        if (t.parters.contains(acc.profileId) && !t.viewed.contains(acc.profileId)) {
            return 1;
        }
        if (t.status == 1 && t.notPassed) {
            return 3;
        }
        if (t.status <= 1 && t.end != null && t.end.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) < 0) {
            return 4;
        }
        return 0;
    }

    private static String monthDay(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(5, 10);
    }

    // ---- detail ----

    private Map<String, Object> detail(Task t, int index, int size) {
        Map<String, Object> d = new LinkedHashMap<>();
        synchronized (tasks) {
            Store.Account creator = store.byProfile(t.creatorId);
            d.put("TaskId", t.id);
            d.put("Name", t.name);
            d.put("Taskdescription", t.description);
            d.put("ImportantDegree", t.importantDegree);
            d.put("TaskOnOff", t.onOff);
            d.put("TaskType", t.taskType == 1 ? "公共任务" : "指派任务");
            d.put("TaskStatus", t.status);
            d.put("SpeedPercent", t.speed);
            d.put("AuditStatus", new String[]{"未开始", "进行中", "待审核", "已完成"}[t.status]);
            d.put("BeginTime", t.begin);
            d.put("EndTime", t.end);
            d.put("CreatorId", t.creatorId);
            d.put("CreateName", creator == null ? "" : creator.fullname);
            d.put("CreatedTime", t.created);
            d.put("EventResult", events(t, index, size));
            d.put("AuditRecordResult", audits(t, index, size));
            List<Object> parters = new ArrayList<>();
            for (String p : t.parters) {
                Store.Account a = store.byProfile(p);
                if (a == null) {
                    continue;
                }
                Store.Employment e = a.employment(t.companyId);
                Store.Company c = store.company(t.companyId);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("TaskId", t.id);
                o.put("ProfileId", a.profileId);
                o.put("FaceUrl", a.faceUrl);
                o.put("IsInCharge", t.managers.contains(p));
                o.put("DepartmentId", e == null ? "" : e.departmentId);
                o.put("DepartmentName", e == null || c == null ? "" : MainRoutes.departmentName(c, e.departmentId));
                o.put("JobName", e == null ? "" : e.job);
                o.put("Nick", a.fullname);
                o.put("FullName", a.fullname);
                o.put("Gender", a.gender);
                o.put("Status", "");
                parters.add(o);
            }
            // the entity reads this key in lower case
            d.put("parterList", parters);
        }
        return d;
    }

    private Map<String, Object> events(Task t, int index, int size) {
        List<Object> list = new ArrayList<>();
        synchronized (tasks) {
            List<Event> all = new ArrayList<>(t.events);
            all.sort(Comparator.comparing((Event e) -> e.modified).reversed());
            for (int i = (index - 1) * size; i >= 0 && i < all.size() && list.size() < size; i++) {
                list.add(eventJson(t, all.get(i)));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("PageIndex", index);
        d.put("Events", list);
        return d;
    }

    private Map<String, Object> eventJson(Task t, Event e) {
        Store.Account m = store.byProfile(e.modifierId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("TaskId", t.id);
        o.put("EventId", e.id);
        o.put("EventName", e.name);
        o.put("EventDesc", e.desc);
        o.put("EventType", e.type);
        o.put("ModifierId", e.modifierId);
        o.put("ModifierName", m == null ? "" : m.fullname);
        o.put("ModifiedTime", e.modified);
        o.put("IsComplete", e.complete);
        return o;
    }

    private Map<String, Object> audits(Task t, int index, int size) {
        List<Object> list = new ArrayList<>();
        synchronized (tasks) {
            for (int i = t.audits.size() - 1 - (index - 1) * size; i >= 0 && i < t.audits.size() && list.size() < size; i--) {
                Audit a = t.audits.get(i);
                Store.Account who = store.byProfile(a.profileId);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("TaskId", t.id);
                o.put("AuditProfileId", a.profileId);
                o.put("AuditProfileName", who == null ? "" : who.fullname);
                o.put("AuditRemark", a.remark);
                o.put("AuditTime", a.time);
                o.put("AuditStatus", a.status);
                list.add(o);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalCount", t.audits.size());
        d.put("PageIndex", index);
        d.put("PageSize", size);
        d.put("AuditRecords", list);
        return d;
    }

    private List<Object> people(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Store.Account a = store.byProfile(id);
            if (a != null) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("ProfileId", a.profileId);
                o.put("FullName", a.fullname);
                o.put("FaceUrl", a.faceUrl);
                list.add(o);
            }
        }
        return list;
    }

    // ---- changes ----

    private Object saveEvent(StubServer.Request r, Store.Account acc, boolean create) {
        Task t = task(r.field("TaskId"), acc);
        if (t == null) {
            return missing();
        }
        if (r.field("EventName").trim().isEmpty()) {
            return fail(1, "请输入事件名称");
        }
        synchronized (tasks) {
            if (!t.parters.contains(acc.profileId) || t.status > 1) {
                return fail(1, "当前任务不能编辑事件");
            }
            Event e = null;
            if (create) {
                e = new Event();
                e.id = t.id + "-e" + ids.incrementAndGet();
                t.events.add(e);
            } else {
                for (Event each : t.events) {
                    if (each.id.equals(r.field("TaskEventId"))) {
                        e = each;
                    }
                }
                if (e == null) {
                    return fail(1, "事件不存在");
                }
            }
            e.name = r.field("EventName");
            e.desc = r.field("EventDesc");
            e.type = parseInt(r.field("EventType"), 0);
            e.complete = Boolean.parseBoolean(r.field("IsComplete"));
            e.modifierId = acc.profileId;
            e.modified = now();
            return ok(eventJson(t, e));
        }
    }

    /** OperateTask?operation=add|update&taskid=: the JSON of TaskCreateBean; answers the task id. */
    private Object operate(StubServer.Request r, Store.Account acc) {
        if (!hasRight(acc)) {
            return fail(1, "您没有新增/编辑任务的权限");
        }
        JsonObject b = r.json();
        String name = r.field("Name").trim();
        String begin = r.field("BeginTime");
        String end = r.field("EndTime");
        int degree = parseInt(r.field("ImportantDegree"), -1);
        int type = parseInt(r.field("TaskType"), -1);
        if (name.isEmpty() || degree < 0 || degree > 3 || type < 0 || type > 1 || !isTime(begin) || !isTime(end) || end.compareTo(begin) < 0) {
            return fail(1, "任务信息不完整");
        }
        boolean add = "add".equals(r.q("operation"));
        List<String> added = new ArrayList<>();
        Task t;
        synchronized (tasks) {
            if (add) {
                t = new Task();
                t.id = "t-" + ids.incrementAndGet();
                t.companyId = acc.currentCompany;
                t.creatorId = acc.profileId;
                t.created = now();
            } else {
                t = task(r.q("taskid"), acc);
                if (t == null) {
                    return missing();
                }
                if (t.status > 1) {
                    return fail(1, "任务已提交审核，不能编辑");
                }
            }
            t.name = name;
            t.description = r.field("TaskDescription");
            t.importantDegree = degree;
            t.taskType = type;
            t.onOff = Boolean.parseBoolean(r.field("TaskOnOff"));
            t.status = t.onOff ? 1 : 0;
            t.speed = Math.max(0, Math.min(100, parseInt(r.field("SpeedPercent"), 0)));
            t.begin = begin;
            t.end = end;
            t.managers = ids(b.get("MangeProfileIdList"));
            List<String> parters = ids(b.get("ParticipateProfileIdList"));
            for (String m : t.managers) {
                if (!parters.contains(m)) {
                    parters.add(m);
                }
            }
            for (String p : parters) {
                if (!t.parters.contains(p)) {
                    added.add(p);
                }
            }
            t.parters = parters;
            t.viewed.retainAll(parters);
            if (add) {
                tasks.add(t);
            }
        }
        for (String p : added) {
            if (!p.equals(acc.profileId)) {
                remind(p, t);
            }
        }
        return ok(t.id);
    }

    /** The new-task reminder a participant gets in the 提醒 conversation (RemindContent, SysType 1). */
    private static void remind(String profileId, Task t) {
        JsonObject c = new JsonObject();
        c.addProperty("ModuleType", 1);
        c.add("TargetIds", StubServer.GSON.toJsonTree(new String[]{profileId}));
        c.addProperty("Id", t.id);
        c.addProperty("ContentStr", "您有新任务【" + t.name + "】");
        c.addProperty("Name", t.name);
        c.addProperty("SysType", 1);
        try {
            ImRoutes.postSystem(profileId, "提醒", "GTD:RemindMsg", c.toString());
        } catch (IllegalStateException noChatServer) {
            StubServer.log("no chat server for the task reminder to " + profileId);
        }
    }

    private static List<String> ids(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                if (!id.isJsonNull() && !list.contains(id.getAsString())) {
                    list.add(id.getAsString());
                }
            }
        }
        return list;
    }

    // ---- helpers ----

    /** The task of the user's current company with the id, or null. */
    private Task task(String id, Store.Account acc) {
        synchronized (tasks) {
            for (Task t : tasks) {
                if (t.id.equals(id) && t.companyId.equals(acc.currentCompany)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** As the detail screen decides who leads: a manager, or any participant when nobody is in charge. */
    private static boolean inCharge(Task t, Store.Account acc) {
        return t.managers.contains(acc.profileId) || (t.managers.isEmpty() && t.parters.contains(acc.profileId));
    }

    private boolean hasRight(Store.Account acc) {
        for (FinanceRoutes.Right right : rights) {
            if (RIGHT.equals(right.name) && right.profiles.contains(acc.profileId)) {
                return true;
            }
        }
        return false;
    }

    private static Object missing() {
        return fail(1, "任务不存在");
    }

    private static boolean isTime(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            f.parse(s);
            return s.length() == 16;
        } catch (ParseException e) {
            return false;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
