// Part of the back-end stand-in (see StubServer): the Work tab's finance book (monthly statement, charge-up subjects,
// add and remove an entry, the module rights that allow charging up) and the financial-services applications
// (enterprise and personal: save a draft, submit, list submitted / saved, delete).
// Seed (data.json key "finance"): the two Work-tab tiles, companies and accounts that only the finance tests use,
// the rights, each company's subjects and entries, and some applications.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class FinanceRoutes {

    /** One booked income (Type 1) or expense (Type 0) of a company. */
    public static class Entry {
        public String FinanceId;
        public String companyId;
        public int Type;
        public String No;
        public String Name;
        public double Amount;
        public String FinanceTime;
        public String CreateName;
        public String Remark;
    }

    /** A charge-up subject of a company. */
    public static class Subject {
        public String companyId;
        public String No;
        public String Name;
    }

    /** A function of a Work-tab module, the accounts that may use it and where ("" the company, or units, comma-separated). */
    public static class Right {
        public int moduleId;
        public String name;
        public List<String> profiles = new ArrayList<>();
        public String departmentId = "";
    }

    /** A financial-services application: status 0 saved (draft), 1 submitted; data is the form as the app sent it. */
    public static class Application {
        public String _id;
        public String profileId;
        public int status;
        public int typeId;
        public int isFirm;
        public JsonObject data;
    }

    static class Seed {
        List<Store.Module> modules = new ArrayList<>();
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        List<Right> rights = new ArrayList<>();
        List<Subject> subjects = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<Application> applications = new ArrayList<>();
    }

    /** Product names by type id, as the app's product pages name them (index = typeId). */
    static final String[] FIRM_TYPES = {"", "租赁融资", "债券融资", "资金管理", "债务风险管理", "票据融资", "流动贷款", "信用贷款",
            "信用融资", "信托融资", "资产证券化", "银行综合融资", "并购与重组", "杠杆收购融资", "夹层融资服务", "股权投资"};
    static final String[] PERSONAL_TYPES = {"", "消费贷", "信用贷", "房抵贷", "车抵贷", "信用卡申请", "出国留学贷", "培训贷",
            "信用卡还款", "个人理财服务", "外汇兑换服务", "商业保险服务", "赢贝贷"};

    private final Store store;
    /** The rights of every module: finance's seed, and those other modules' routes add. */
    public static final List<Right> rights = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<Subject> subjects;
    public final List<Entry> entries;
    public final List<Application> applications;
    private final AtomicInteger ids = new AtomicInteger(1000);

    FinanceRoutes(StubServer server) {
        this.store = server.store;
        Seed seed = store.seed("finance", new TypeToken<Seed>() { }.getType());
        if (seed == null) {
            seed = new Seed();
        }
        rights.addAll(seed.rights);
        rights.addAll(TaskRoutes.rights(store)); // the task module's rights answer through the same get_moduleauth route
        subjects = seed.subjects;
        entries = seed.entries;
        applications = seed.applications;
        synchronized (store) {
            store.modules.addAll(seed.modules);
            store.companies.addAll(seed.companies);
            store.accounts.addAll(seed.accounts);
        }
        for (Store.Module m : seed.modules) {
            server.route(m.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(m.id)));
        }

        // which functions of a Work-tab module the caller may use
        server.route("/api/module/get_moduleauth", r -> server.withUser(r, acc -> {
            List<Object> list = new ArrayList<>();
            for (Right right : rights) {
                if (String.valueOf(right.moduleId).equals(r.q("moduleId"))) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("Name", right.name);
                    o.put("Status", right.profiles.contains(acc.profileId) ? 1 : 0);
                    o.put("DepartmentId", right.departmentId == null ? "" : right.departmentId);
                    list.add(o);
                }
            }
            return ok(list);
        }));

        // the month's statement of the caller's company, a page of its entries (newest first)
        server.route("/api/finance/get_financelistapp", r -> server.withUser(r, acc -> {
            String month = r.q("date");
            List<Entry> inMonth = new ArrayList<>();
            double income = 0;
            double outpay = 0;
            synchronized (entries) {
                for (Entry e : entries) {
                    if (e.companyId.equals(acc.currentCompany) && e.FinanceTime.startsWith(month + "-")) {
                        inMonth.add(e);
                        if (e.Type == 1) {
                            income += e.Amount;
                        } else {
                            outpay += e.Amount;
                        }
                    }
                }
            }
            inMonth.sort(Comparator.comparing((Entry e) -> e.FinanceTime).reversed());
            int size = Math.max(1, parseInt(r.q("pageSize"), 10));
            int from = Math.max(0, (parseInt(r.q("pageIndex"), 1) - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Income", income);
            data.put("Outpay", outpay);
            data.put("FinanceApiModel", inMonth.subList(Math.min(from, inMonth.size()), Math.min(from + size, inMonth.size())));
            Map<String, Object> reply = ok(data);
            reply.put("TotalCount", inMonth.size());
            return reply;
        }));

        server.route("/api/finance/get_typelist", r -> server.withUser(r, acc -> {
            List<Object> list = new ArrayList<>();
            for (Subject s : subjects) {
                if (s.companyId.equals(acc.currentCompany)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("No", s.No);
                    o.put("Name", s.Name);
                    list.add(o);
                }
            }
            return ok(list);
        }));

        server.route("/api/finance/addfinance", r -> server.withUser(r, acc -> {
            if (!mayCharge(acc)) {
                return fail(600010, "没有记账权限");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.field("Amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return fail(400001, "金额不许为0");
            }
            if (r.field("No").isEmpty() || r.field("FinanceTime").length() < 7) {
                return fail(400001, "请选择科目和时间");
            }
            Entry e = new Entry();
            e.FinanceId = "fe" + ids.incrementAndGet();
            e.companyId = acc.currentCompany;
            e.Type = "1".equals(r.field("Type")) ? 1 : 0;
            e.No = r.field("No");
            e.Name = r.field("Name");
            e.Amount = amount;
            e.FinanceTime = r.field("FinanceTime");
            e.CreateName = acc.fullname;
            e.Remark = r.field("Remark");
            synchronized (entries) {
                entries.add(e);
            }
            return ok(e.FinanceId);
        }));

        server.route("/api/finance/removefinance", r -> server.withUser(r, acc -> {
            if (!mayCharge(acc)) {
                return fail(600010, "没有记账权限");
            }
            synchronized (entries) {
                for (Entry e : entries) {
                    if (e.FinanceId.equals(r.q("financeId")) && e.companyId.equals(acc.currentCompany)) {
                        entries.remove(e);
                        return ok(true);
                    }
                }
            }
            return fail(600011, "账目不存在");
        }));

        for (String kind : new String[]{"Firm", "Personal"}) {
            server.route("/api/financial/" + kind + "Save", r -> server.withUser(r, acc -> apply(r, acc, kind.equals("Firm"), 0)));
            server.route("/api/financial/" + kind + "Submit", r -> server.withUser(r, acc -> apply(r, acc, kind.equals("Firm"), 1)));
        }
        server.route("/api/financial/GetSubmit", r -> server.withUser(r, acc -> list(acc, 1)));
        server.route("/api/financial/GetSave", r -> server.withUser(r, acc -> list(acc, 0)));
        server.route("/api/financial/FinDelete", r -> server.withUser(r, acc -> {
            JsonElement body = r.body.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(r.body);
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                return fail(400001, "请选择要删除的金融服务");
            }
            int removed = 0;
            synchronized (applications) {
                for (JsonElement id : body.getAsJsonArray()) {
                    removed += applications.removeIf(a -> a._id.equals(id.getAsString()) && a.profileId.equals(acc.profileId)) ? 1 : 0;
                }
            }
            return removed == 0 ? fail(600012, "金融服务不存在") : ok(String.valueOf(removed));
        }));
    }

    private boolean mayCharge(Store.Account acc) {
        for (Right right : rights) {
            if ("财务记账".equals(right.name) && right.profiles.contains(acc.profileId)) {
                return true;
            }
        }
        return false;
    }

    /** Saves (status 0) or submits (status 1) a form; a subId of the caller's draft updates that draft. */
    private Object apply(StubServer.Request r, Store.Account acc, boolean firm, int status) {
        int type = parseInt(r.q("type"), 0);
        String[] names = firm ? FIRM_TYPES : PERSONAL_TYPES;
        if (type <= 0 || type >= names.length) {
            return fail(400001, "未知的金融服务");
        }
        JsonObject form = r.json();
        synchronized (applications) {
            Application a = null;
            for (Application old : applications) {
                if (old._id.equals(r.q("subId")) && old.profileId.equals(acc.profileId) && old.status == 0) {
                    a = old;
                }
            }
            if (a == null) {
                a = new Application();
                a._id = "fs" + ids.incrementAndGet();
                a.profileId = acc.profileId;
                applications.add(a);
            }
            a.status = status;
            a.typeId = type;
            a.isFirm = firm ? 1 : 0;
            a.data = form;
            return ok(a._id);
        }
    }

    private Object list(Store.Account acc, int status) {
        List<Object> list = new ArrayList<>();
        synchronized (applications) {
            for (int i = applications.size() - 1; i >= 0; i--) {
                Application a = applications.get(i);
                if (a.profileId.equals(acc.profileId) && a.status == status) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("_id", a._id);
                    o.put("status", a.status);
                    o.put("typeId", a.typeId);
                    o.put("isFirm", a.isFirm);
                    o.put("typeName", (a.isFirm == 1 ? FIRM_TYPES : PERSONAL_TYPES)[a.typeId]);
                    o.put("data", a.data);
                    list.add(o);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", list);
        return ok(data);
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
