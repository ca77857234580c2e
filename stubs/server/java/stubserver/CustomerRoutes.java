// Part of the back-end stand-in (see StubServer): customer management ("客户管理"): customers, their labels, their
// follow-up records with comments and attachments, and the follow-up reminders. Both forms of the app's api are
// answered from the same data: api/v2/customerManage/* (the Activity module) and api/customermanageV1/*,
// api/customertagV1/* (the older fragment module). The reminders also fill the Work dashboard's 客户跟进 section
// (MainRoutes, remindRows). Seeded from data.json key "customers"; the customer-visit module reads and writes the same
// data through data(store).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class CustomerRoutes {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A customer of a company. */
    public static class Customer {
        public String CustomerId;
        public String companyId;
        public String CustomerName;
        public String RemarkName = "";
        public String Phone = "";
        public String Company = "";
        public String Position = "";
        public String Address = "";
        public double Longitude;
        public double Latitude;
        public String Location = "";
        public String Description = "";
        /** Child label ids. */
        public List<String> tags = new ArrayList<>();
        public String PrincipalId;
        public String FounderId = "";
        public List<String> visibleIds = new ArrayList<>();
        /** Avatar (an uploaded image's url, with the size placeholders for the Activity module). */
        public String FaceUrl = "";
        /** Photos of the Activity module: uploaded images' urls, comma-joined. */
        public String PhotoUrl = "";
        /** Photo of the older module: an uploaded image's id. */
        public String PhotoId = "";
        /** Follow-up reminder: 0 none, 1 the same interval after each follow-up, 2 a time set with each follow-up. */
        public int RemindType;
        /** Interval of RemindType 1: days, and the time of day (HH:mm). */
        public String RemindDay = "";
        public String RemindDate = "";
        /** When the next follow-up is due (yyyy-MM-dd HH:mm:ss), "" when none. */
        public String nextFollowTime = "";
        /** Time of the last follow-up, "" before the first. */
        public String FollowTime = "";
        public int FollowCounts;
        public String createTime = "";
        /** Last call or message of the older module (updatecontacttime): time and "电话" / "短信". */
        public String contactTime = "";
        public String contactRemark = "";
    }

    /** A follow-up record of a customer (also a field visit: Status 6). */
    public static class Follow {
        public String VisitId;
        public String CustomerId;
        public String PrincipalId;
        /** 3 chat, 4 online, 5 other, 6 field visit. */
        public String Status;
        public String CheckInTime;
        public String Content = "";
        public String PhotoIds = "";
        public String VoiceIds = "";
        public String FileIds = "";
        public String RemindTime = "";
        public double Longitude;
        public double Latitude;
        public String Location = "";
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String CommentId;
        public String profileId;
        public String CommentContent;
        public String CommentTime;
    }

    /** A label group of a company with its labels. */
    public static class Tag {
        public String ParentTagId;
        public String ParentTagName;
        public String companyId;
        public List<ChildTag> CustomerChildTag = new ArrayList<>();
    }

    public static class ChildTag {
        public String ChildTagId;
        public String ChildTagName;
    }

    public static class Seed {
        public List<Customer> customers = new ArrayList<>();
        public List<Follow> follows = new ArrayList<>();
        public List<Tag> tags = new ArrayList<>();
    }

    /** The customer data of one store: the seed plus what users changed. Lists are guarded by this object. */
    public static class Data {
        public final List<Customer> customers;
        public final List<Follow> follows;
        public final List<Tag> tags;
        private final Store store;

        Data(Store store) {
            this.store = store;
            Seed s = store.seed("customers", new TypeToken<Seed>() {}.getType());
            s = s == null ? new Seed() : s;
            customers = s.customers;
            follows = s.follows;
            tags = s.tags;
        }

        public synchronized Customer customer(String id) {
            for (Customer c : customers) {
                if (c.CustomerId.equals(id)) {
                    return c;
                }
            }
            return null;
        }

        public synchronized Follow follow(String id) {
            for (Follow f : follows) {
                if (f.VisitId.equals(id)) {
                    return f;
                }
            }
            return null;
        }

        /** The account leads a unit of the customer's company: it sees and manages every customer there. */
        public boolean isAdmin(Store.Account acc, String companyId) {
            Store.Employment e = acc.employment(companyId);
            return e != null && e.leader;
        }

        /** Customers of the current company that the account sees: principal, founder, visible member or admin. */
        public synchronized List<Customer> visibleTo(Store.Account acc) {
            List<Customer> out = new ArrayList<>();
            for (Customer c : customers) {
                if (c.companyId.equals(acc.currentCompany) && (acc.profileId.equals(c.PrincipalId)
                        || acc.profileId.equals(c.FounderId) || c.visibleIds.contains(acc.profileId)
                        || isAdmin(acc, c.companyId))) {
                    out.add(c);
                }
            }
            return out;
        }

        /** Customers of the current company whose principal is the account. */
        public synchronized List<Customer> principalOf(Store.Account acc) {
            List<Customer> out = new ArrayList<>();
            for (Customer c : customers) {
                if (c.companyId.equals(acc.currentCompany) && acc.profileId.equals(c.PrincipalId)) {
                    out.add(c);
                }
            }
            return out;
        }

        /** My customers with a follow-up reminder, the earliest first. */
        public synchronized List<Customer> reminded(Store.Account acc) {
            List<Customer> out = new ArrayList<>();
            for (Customer c : principalOf(acc)) {
                if (c.RemindType != 0 && !c.nextFollowTime.isEmpty()) {
                    out.add(c);
                }
            }
            out.sort(Comparator.comparing(c -> c.nextFollowTime));
            return out;
        }

        /** The Work dashboard's 客户跟进 rows: my reminders due today or earlier, in the shape the dashboard parses. */
        public synchronized List<Object> remindRows(Store.Account acc) {
            List<Object> out = new ArrayList<>();
            LocalDateTime endOfToday = LocalDate.now().plusDays(1).atStartOfDay();
            for (Customer c : reminded(acc)) {
                if (LocalDateTime.parse(c.nextFollowTime, TIME).isBefore(endOfToday)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("CustomerID", c.CustomerId);
                    o.put("CustomerName", c.CustomerName);
                    o.put("Position", c.Position);
                    o.put("FollowTime", minute(c.nextFollowTime));
                    o.put("IsOverDue", overdue(c));
                    o.put("RemindType", c.RemindType);
                    out.add(o);
                }
            }
            return out;
        }

        /** Adds a follow-up record: counts it on the customer and moves the customer's reminder on. */
        public synchronized Follow addFollow(Customer c, Store.Account by, String status, String time, String content) {
            Follow f = new Follow();
            f.VisitId = "fu-" + UUID.randomUUID().toString().substring(0, 8);
            f.CustomerId = c.CustomerId;
            f.PrincipalId = by.profileId;
            f.Status = status;
            f.CheckInTime = time.isEmpty() ? LocalDateTime.now().format(TIME) : time;
            f.Content = content;
            follows.add(f);
            c.FollowCounts++;
            c.FollowTime = f.CheckInTime;
            return f;
        }

        /** The next follow-up after one at the given time: the interval of RemindType 1, the chosen time of RemindType 2. */
        public synchronized void remindAfter(Customer c, String followTime, String chosen) {
            if (c.RemindType == 1) {
                c.nextFollowTime = interval(c, LocalDateTime.parse(followTime, TIME).toLocalDate());
            } else if (c.RemindType == 2) {
                c.nextFollowTime = chosen == null ? "" : chosen;
            } else {
                c.nextFollowTime = "";
            }
        }

        public synchronized List<Follow> followsOf(String customerId) {
            List<Follow> out = new ArrayList<>();
            for (Follow f : follows) {
                if (f.CustomerId.equals(customerId)) {
                    out.add(f);
                }
            }
            out.sort(Comparator.comparing((Follow f) -> f.CheckInTime).reversed());
            return out;
        }

        public synchronized List<Tag> tagsOf(String companyId) {
            List<Tag> out = new ArrayList<>();
            for (Tag t : tags) {
                if (t.companyId.equals(companyId)) {
                    out.add(t);
                }
            }
            return out;
        }

        /** Names of the customer's labels that still exist, in label order. */
        public synchronized List<String[]> tagPairs(Customer c) {
            List<String[]> out = new ArrayList<>();
            for (Tag t : tagsOf(c.companyId)) {
                for (ChildTag ch : t.CustomerChildTag) {
                    if (c.tags.contains(ch.ChildTagId)) {
                        out.add(new String[]{ch.ChildTagId, ch.ChildTagName});
                    }
                }
            }
            return out;
        }

        public String name(String profileId) {
            Store.Account a = profileId == null ? null : store.byProfile(profileId);
            return a == null ? "" : a.fullname;
        }

        public String face(String profileId) {
            Store.Account a = profileId == null ? null : store.byProfile(profileId);
            return a == null ? "" : a.faceUrl;
        }
    }

    static int overdue(Customer c) {
        return !c.nextFollowTime.isEmpty() && LocalDateTime.parse(c.nextFollowTime, TIME).isBefore(LocalDateTime.now()) ? 1 : 0;
    }

    static String minute(String time) {
        return time.isEmpty() ? "" : LocalDateTime.parse(time, TIME).format(MINUTE);
    }

    /** RemindDay days after the date, at RemindDate. */
    static String interval(Customer c, LocalDate from) {
        int days = c.RemindDay.isEmpty() ? 0 : Integer.parseInt(c.RemindDay);
        LocalTime at = c.RemindDate.isEmpty() ? LocalTime.of(9, 0) : LocalTime.parse(c.RemindDate);
        return from.plusDays(days).atTime(at).format(TIME);
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    public static synchronized Data data(Store store) {
        return DATA.computeIfAbsent(store, Data::new);
    }

    private final StubServer server;
    private final Store store;
    private final Data data;

    CustomerRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.data = data(store);
        String v2 = "/api/v2/customerManage/";
        server.route(v2 + "SearchRecentCustomer", r -> user(r, acc -> customers(acc, data.reminded(acc), r)));
        server.route(v2 + "SearchMyCustomer", r -> user(r, acc -> customers(acc, named(data.principalOf(acc), r.q("name")), r)));
        server.route(v2 + "SearchAllCustomer", r -> user(r, acc -> customers(acc, named(data.visibleTo(acc), r.q("name")), r)));
        server.route(v2 + "customerSearch", r -> user(r, acc -> search(acc, r)));
        server.route(v2 + "customerDetail", r -> user(r, acc -> {
            Customer c = seen(acc, r.q("customerId"));
            return c == null ? fail(1, "客户不存在") : ok(detail(c));
        }));
        server.route(v2 + "addCustomer", r -> user(r, acc -> save(acc, r, null)));
        server.route(v2 + "editCustomer", r -> user(r, acc -> {
            Customer c = managed(acc, r.field("CusMId"));
            return c == null ? fail(1, "没有编辑该客户的权限") : save(acc, r, c);
        }));
        server.route(v2 + "DelteCustomer", r -> user(r, acc -> delete(acc, r.q("customerid"))));
        server.route(v2 + "followList", r -> user(r, acc -> followList(acc, r)));
        server.route(v2 + "visitDetail", r -> user(r, acc -> {
            Follow f = data.follow(r.q("visitId"));
            Customer c = f == null ? null : seen(acc, f.CustomerId);
            return c == null ? fail(1, "跟进记录不存在") : ok(followDetail(acc, f, c));
        }));
        server.route(v2 + "addVisit", r -> user(r, acc -> addVisit(acc, r)));
        server.route(v2 + "addVisitComtent", r -> user(r, acc -> comment(acc, r.q("visitId"), r.q("content"))));
        server.route(v2 + "tag_Get", r -> user(r, acc -> ok(data.tagsOf(acc.currentCompany))));
        server.route(v2 + "tag_Add", r -> user(r, acc -> addTag(acc, r.q("parentTagName"), r.q("tagStr"))));
        server.route(v2 + "tag_Edit", r -> user(r, acc -> editTag(acc, r.q("parentTagId"), r.q("parentTagName"), r.q("tagStr"))));
        server.route(v2 + "tag_Del", r -> user(r, acc -> deleteTag(acc, r.q("parentTagId"))));

        // the older module
        String v1 = "/api/customermanageV1/";
        server.route(v1 + "customerdetails", r -> user(r, acc -> {
            Customer c = seen(acc, r.q("customerId"));
            return c == null ? fail(1, "客户不存在") : ok(legacyDetail(c));
        }));
        server.route(v1 + "mycustomer", r -> user(r, acc -> ok(legacyList(acc, named(data.principalOf(acc), r.q("name")), r))));
        server.route(v1 + "visiblecustomer", r -> user(r, acc -> ok(legacyList(acc, named(data.visibleTo(acc), r.q("name")), r))));
        server.route(v1 + "addcustomer", r -> user(r, acc -> legacySave(acc, r, null)));
        server.route(v1 + "editcustomer", r -> user(r, acc -> {
            Customer c = managed(acc, r.q("customerId"));
            return c == null ? fail(1, "没有编辑该客户的权限") : legacySave(acc, r, c);
        }));
        server.route(v1 + "deletecustomer", r -> user(r, acc -> delete(acc, r.q("customerId"))));
        server.route(v1 + "editfaceurl", r -> user(r, acc -> edit(acc, r, c -> c.FaceUrl = r.q("faceUrl"))));
        server.route(v1 + "editprincipal", r -> user(r, acc -> {
            if (store.byProfile(r.q("principalId")) == null) {
                return fail(1, "负责人不存在");
            }
            return edit(acc, r, c -> {
                c.PrincipalId = r.q("principalId");
                if (!c.visibleIds.contains(c.PrincipalId)) {
                    c.visibleIds.add(c.PrincipalId);
                }
            });
        }));
        server.route(v1 + "editvisiable", r -> user(r, acc -> edit(acc, r, c -> c.visibleIds = ids(r.q("visiableIds")))));
        server.route(v1 + "updatecontacttime", r -> user(r, acc -> {
            Customer c = seen(acc, r.q("customerId"));
            if (c == null) {
                return fail(1, "客户不存在");
            }
            synchronized (data) {
                c.contactTime = LocalDateTime.now().format(TIME);
                c.contactRemark = r.q("remark");
            }
            return ok(true);
        }));
        server.route(v1 + "followlist", r -> user(r, acc -> {
            Customer c = seen(acc, r.q("customerId"));
            if (c == null) {
                return fail(1, "客户不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Follow f : page(data.followsOf(c.CustomerId), r)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("VisitId", f.VisitId);
                o.put("CustomerName", c.CustomerName);
                o.put("PrincipalName", data.name(f.PrincipalId));
                o.put("ImageUrl", data.face(f.PrincipalId));
                o.put("Content", f.Content);
                o.put("CheckInTime", f.CheckInTime);
                o.put("Location", f.Location);
                rows.add(o);
            }
            return ok(rows);
        }));
        String tagV1 = "/api/customertagV1/";
        server.route(tagV1 + "getalltag", r -> user(r, acc -> ok(data.tagsOf(acc.currentCompany))));
        server.route(tagV1 + "addtag", r -> user(r, acc -> addTag(acc, r.q("parentTagName"), r.q("tagStr"))));
        server.route(tagV1 + "edittag", r -> user(r, acc -> editTag(acc, r.q("parentTagId"), r.q("parentTagName"), r.q("tagStr"))));
        server.route(tagV1 + "deletetag", r -> user(r, acc -> deleteTag(acc, r.q("parentTagId"))));
    }

    private Object user(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, acc -> acc.currentCompany == null ? fail(600003, "请先加入公司") : route.handle(acc));
    }

    /** A customer the account sees, or null. */
    private Customer seen(Store.Account acc, String id) {
        Customer c = data.customer(id);
        return c != null && data.visibleTo(acc).contains(c) ? c : null;
    }

    /** A customer the account may change (its principal or an admin), or null. */
    private Customer managed(Store.Account acc, String id) {
        Customer c = seen(acc, id);
        return c != null && (acc.profileId.equals(c.PrincipalId) || data.isAdmin(acc, c.companyId)) ? c : null;
    }

    private interface Change {
        void apply(Customer c);
    }

    private Object edit(Store.Account acc, StubServer.Request r, Change change) {
        Customer c = managed(acc, r.q("customerId"));
        if (c == null) {
            return fail(1, "没有编辑该客户的权限");
        }
        synchronized (data) {
            change.apply(c);
        }
        return ok(true);
    }

    private Object delete(Store.Account acc, String id) {
        Customer c = managed(acc, id);
        if (c == null) {
            return fail(1, "没有删除该客户的权限");
        }
        synchronized (data) {
            data.customers.remove(c);
            data.follows.removeIf(f -> f.CustomerId.equals(c.CustomerId));
        }
        return ok(true);
    }

    /** Customers whose name, remark name or principal's name holds the key. */
    private List<Customer> named(List<Customer> list, String key) {
        List<Customer> out = new ArrayList<>();
        for (Customer c : list) {
            if (key.isEmpty() || c.CustomerName.contains(key) || c.RemarkName.contains(key) || data.name(c.PrincipalId).contains(key)) {
                out.add(c);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, StubServer.Request r) {
        int index = r.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.q("pageIndex"));
        int size = r.q("pageSize").isEmpty() ? list.size() : Integer.parseInt(r.q("pageSize"));
        int from = Math.max(0, (index - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private Map<String, Object> customerRow(Store.Account acc, Customer c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("CustomerId", c.CustomerId);
        o.put("CustomerName", c.CustomerName);
        o.put("Position", c.Position);
        o.put("RemarkName", c.RemarkName);
        o.put("Phone", c.Phone);
        o.put("PrincipalName", data.name(c.PrincipalId));
        o.put("IsPrincipal", acc.profileId.equals(c.PrincipalId) ? 1 : 0);
        o.put("FollowTime", minute(c.nextFollowTime));
        o.put("FaceUrl", c.FaceUrl);
        o.put("IsOverDue", overdue(c));
        o.put("RemindType", c.RemindType);
        return o;
    }

    /** ApiResultOfCustomers: one page of the list and the whole list's count. */
    private Object customers(Store.Account acc, List<Customer> list, StubServer.Request r) {
        List<Object> rows = new ArrayList<>();
        for (Customer c : page(list, r)) {
            rows.add(customerRow(acc, c));
        }
        Map<String, Object> m = ok(rows);
        m.put("TotalCount", list.size());
        return m;
    }

    /** customerSearch: the customers I see whose name, remark name, principal or phone holds the key and that carry every label asked for. */
    private Object search(Store.Account acc, StubServer.Request r) {
        String key = r.q("keyWord");
        List<String> tags = ids(r.q("tags"));
        List<Customer> found = new ArrayList<>();
        for (Customer c : data.visibleTo(acc)) {
            boolean text = key.isEmpty() || c.CustomerName.contains(key) || c.RemarkName.contains(key)
                    || data.name(c.PrincipalId).contains(key) || c.Phone.contains(key);
            if (text && c.tags.containsAll(tags)) {
                found.add(c);
            }
        }
        List<Object> records = new ArrayList<>();
        for (Customer c : page(found, r)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("CustomerId", c.CustomerId);
            o.put("FaceUrl", c.FaceUrl);
            o.put("CustomerName", c.CustomerName);
            o.put("Position", c.Position);
            o.put("Phone", c.Phone);
            records.add(o);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalCount", found.size());
        d.put("Records", records);
        return ok(d);
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty() && !out.contains(s.trim())) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** The contact fields both detail shapes begin with. */
    private static Map<String, Object> contact(Customer c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("CustomerName", c.CustomerName);
        o.put("RemarkName", c.RemarkName);
        o.put("Phone", c.Phone);
        o.put("Company", c.Company);
        o.put("Position", c.Position);
        o.put("Address", c.Address);
        o.put("Longitude", c.Longitude);
        o.put("Latitude", c.Latitude);
        o.put("Location", c.Location);
        o.put("Description", c.Description);
        return o;
    }

    /** The contact fields both save forms send under the same names. */
    private static void takeContact(Customer c, StubServer.Request r) {
        c.CustomerName = r.field("CustomerName");
        c.RemarkName = r.field("RemarkName");
        c.Phone = r.field("Phone");
        c.Company = r.field("Company");
        c.Position = r.field("Position");
        c.Address = r.field("Address");
    }

    /** ApiResultOfCustomerDetail.CustomerDetail. */
    private Map<String, Object> detail(Customer c) {
        Map<String, Object> o = contact(c);
        o.put("PrincipalId", c.PrincipalId);
        o.put("PrincipalName", data.name(c.PrincipalId));
        Store.Account p = store.byProfile(c.PrincipalId);
        Store.Employment e = p == null ? null : p.employment(c.companyId);
        Store.Company company = store.company(c.companyId);
        o.put("PrincipalDepId", e == null ? "" : e.departmentId);
        o.put("PrincipalDep", e == null || company == null ? "" : MainRoutes.departmentName(company, e.departmentId));
        o.put("FollowTime", c.FollowTime);
        o.put("FollowCounts", c.FollowCounts);
        o.put("FaceUrl", c.FaceUrl);
        o.put("ChargeFaceUrl", data.face(c.PrincipalId));
        o.put("PhotoUrl", c.PhotoUrl);
        List<Object> visibles = new ArrayList<>();
        for (String id : c.visibleIds) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("VisibleName", data.name(id));
            v.put("VisibleId", id);
            v.put("VisibleFace", data.face(id));
            v.put("IsPrincipal", id.equals(c.PrincipalId) ? 1 : 0);
            visibles.add(v);
        }
        o.put("VisiableIdList", visibles);
        List<Object> tags = new ArrayList<>();
        for (String[] t : data.tagPairs(c)) {
            Map<String, Object> kv = new LinkedHashMap<>();
            kv.put("Key", t[0]);
            kv.put("Value", t[1]);
            tags.add(kv);
        }
        o.put("TagName", tags);
        o.put("RemindType", c.RemindType);
        o.put("RemindTime", c.RemindType == 1 ? c.RemindDay + "天后" + c.RemindDate : c.RemindType == 2 ? c.nextFollowTime : "");
        return o;
    }

    /** addCustomer / editCustomer of the Activity module (string values in a JSON object). */
    private Object save(Store.Account acc, StubServer.Request r, Customer edited) {
        if (r.field("CustomerName").isEmpty() || r.field("Phone").isEmpty()) {
            return fail(1, "客户姓名和手机号不能为空");
        }
        Store.Account principal = store.byProfile(r.field("PrincipalId"));
        if (principal == null || principal.employment(acc.currentCompany) == null) {
            return fail(1, "请选择负责人");
        }
        JsonObject o = r.json();
        synchronized (data) {
            Customer c = edited == null ? newCustomer(acc) : edited;
            takeContact(c, r);
            if (o.has("Longitude")) {
                c.Longitude = Double.parseDouble(r.field("Longitude"));
                c.Latitude = Double.parseDouble(r.field("Latitude"));
            }
            c.Location = r.field("Location");
            c.Description = r.field("Description");
            c.tags = ids(r.field("Tags"));
            c.PrincipalId = principal.profileId;
            c.visibleIds = ids(r.field("VisibleIds"));
            if (!c.visibleIds.contains(c.PrincipalId)) {
                c.visibleIds.add(0, c.PrincipalId);
            }
            if (edited == null) {
                c.FounderId = r.field("FounderId");
            }
            c.FaceUrl = r.field("FaceUrl");
            if (o.has("PhotoUrl")) {
                c.PhotoUrl = r.field("PhotoUrl");
            }
            int type = r.field("RemindType").isEmpty() ? 0 : Integer.parseInt(r.field("RemindType"));
            boolean intervalChanged = type == 1 && (c.RemindType != 1 || !c.RemindDay.equals(r.field("RemindDay"))
                    || !c.RemindDate.equals(r.field("RemindDate")));
            c.RemindType = type;
            if (type == 1) {
                c.RemindDay = r.field("RemindDay");
                c.RemindDate = r.field("RemindDate");
                if (intervalChanged) {
                    c.nextFollowTime = interval(c, c.FollowTime.isEmpty() ? LocalDate.now()
                            : LocalDateTime.parse(c.FollowTime, TIME).toLocalDate());
                }
            } else if (type == 0) {
                c.nextFollowTime = "";
            }
            return ok(c.CustomerId);
        }
    }

    private Customer newCustomer(Store.Account acc) {
        Customer c = new Customer();
        c.CustomerId = "cu-" + UUID.randomUUID().toString().substring(0, 8);
        c.companyId = acc.currentCompany;
        c.createTime = LocalDateTime.now().format(TIME);
        data.customers.add(c);
        return c;
    }

    /** entity.CustomerDetail of the older module. */
    private Map<String, Object> legacyDetail(Customer c) {
        Map<String, Object> o = contact(c);
        List<String> names = new ArrayList<>();
        for (String[] t : data.tagPairs(c)) {
            names.add(t[1]);
        }
        o.put("TagName", String.join(",", names));
        o.put("PrincipalId", c.PrincipalId);
        o.put("PrincipalName", data.name(c.PrincipalId));
        o.put("FollowTime", c.FollowTime);
        o.put("FollowCounts", c.FollowCounts);
        String photo = c.PhotoId.isEmpty() || !FileRoutes.files.containsKey(c.PhotoId) ? "" : "stubfile?id=" + c.PhotoId;
        o.put("SaveUrl", photo);
        o.put("PhotoId", c.PhotoId);
        o.put("ImageUrl", photo);
        o.put("FaceUrl", c.FaceUrl);
        o.put("VisiableIdList", new ArrayList<>(c.visibleIds));
        return o;
    }

    /** addcustomer / editcustomer of the older module (a NewCustomer as JSON; labels by name). */
    private Object legacySave(Store.Account acc, StubServer.Request r, Customer edited) {
        if (r.field("CustomerName").isEmpty() || r.field("Phone").isEmpty()) {
            return fail(1, "客户姓名和手机号不能为空");
        }
        JsonObject o = r.json();
        synchronized (data) {
            Customer c = edited == null ? newCustomer(acc) : edited;
            takeContact(c, r);
            c.Longitude = o.has("Longitude") ? o.get("Longitude").getAsDouble() : 0;
            c.Latitude = o.has("Latitude") ? o.get("Latitude").getAsDouble() : 0;
            c.Location = r.field("Location");
            c.Description = r.field("Description");
            c.PhotoId = r.field("PhotoId");
            List<String> names = ids(r.field("TagName"));
            c.tags = new ArrayList<>();
            for (Tag t : data.tagsOf(c.companyId)) {
                for (ChildTag ch : t.CustomerChildTag) {
                    if (names.contains(ch.ChildTagName)) {
                        c.tags.add(ch.ChildTagId);
                    }
                }
            }
            if (store.byProfile(r.field("PrincipalId")) != null) {
                c.PrincipalId = r.field("PrincipalId");
            } else if (edited == null) {
                c.PrincipalId = acc.profileId;
            }
            c.visibleIds = ids(r.field("VisibleIds"));
            if (!c.visibleIds.contains(c.PrincipalId)) {
                c.visibleIds.add(0, c.PrincipalId);
            }
            if (edited == null) {
                c.FounderId = r.field("FounderId");
            }
            return ok(c.CustomerId);
        }
    }

    /** mycustomer / visiblecustomer of the older module: entity.CustomerListItem rows. */
    private List<Object> legacyList(Store.Account acc, List<Customer> list, StubServer.Request r) {
        List<Object> rows = new ArrayList<>();
        for (Customer c : page(list, r)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("CustomerId", c.CustomerId);
            o.put("CustomerName", c.CustomerName);
            o.put("RemarkName", c.RemarkName);
            o.put("Phone", c.Phone);
            o.put("PrincipalName", data.name(c.PrincipalId));
            o.put("IsPrincipal", acc.profileId.equals(c.PrincipalId) ? 1 : 0);
            rows.add(o);
        }
        return rows;
    }

    private Object followList(Store.Account acc, StubServer.Request r) {
        Customer c = seen(acc, r.q("customerId"));
        if (c == null) {
            return fail(1, "客户不存在");
        }
        List<Follow> all = data.followsOf(c.CustomerId);
        List<Object> records = new ArrayList<>();
        for (Follow f : page(all, r)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("VisitId", f.VisitId);
            o.put("ImageUrl", data.face(f.PrincipalId));
            o.put("PrincipalName", data.name(f.PrincipalId));
            o.put("Status", f.Status);
            o.put("Content", f.Content);
            o.put("CheckInTime", f.CheckInTime);
            o.put("VisitComment", comments(f));
            records.add(o);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalAmount", all.size());
        d.put("Records", records);
        return ok(d);
    }

    private List<Object> comments(Follow f) {
        List<Object> out = new ArrayList<>();
        synchronized (data) {
            for (Comment cm : f.comments) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("CommentId", cm.CommentId);
                o.put("CommentatorName", data.name(cm.profileId));
                o.put("photoUrl", data.face(cm.profileId));
                o.put("CommentContent", cm.CommentContent);
                o.put("CommentTime", cm.CommentTime);
                out.add(o);
            }
        }
        return out;
    }

    /** ApiResultOfFollowDetail.FollowDetail, its attachments read from the stored uploads. */
    private Map<String, Object> followDetail(Store.Account acc, Follow f, Customer c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("VisitId", f.VisitId);
        o.put("CustomerName", c.CustomerName);
        o.put("CustomerId", c.CustomerId);
        o.put("Content", f.Content);
        o.put("Longitude", f.Longitude);
        o.put("Latitude", f.Latitude);
        o.put("Location", f.Location);
        o.put("CheckInTime", f.CheckInTime);
        o.put("Status", f.Status);
        o.put("IsDelete", "0");
        o.put("PrincipalName", data.name(f.PrincipalId));
        o.put("PrincipalId", f.PrincipalId);
        o.put("IsPrincipal", acc.profileId.equals(f.PrincipalId) ? "1" : "0");
        o.put("IsRead", "1");
        o.put("ImageUrl", c.FaceUrl);
        List<Object> images = new ArrayList<>();
        List<Object> voices = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        for (String id : ids(f.PhotoIds)) {
            FileRoutes.StoredFile s = FileRoutes.files.get(id);
            if (s != null) {
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("Id", s.id);
                i.put("URL", "stubfile?id=" + s.id + "&w={0}&h={1}&m={2}");
                i.put("Path", "stubfile?id=" + s.id);
                i.put("FileName", s.name);
                i.put("Size", s.size);
                images.add(i);
            }
        }
        for (String id : ids(f.VoiceIds)) {
            FileRoutes.StoredFile s = FileRoutes.files.get(id);
            if (s != null) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("Id", s.id);
                v.put("URL", "stubfile?id=" + s.id);
                v.put("FileName", s.name);
                v.put("Size", s.size);
                v.put("Duration", "");
                voices.add(v);
            }
        }
        for (String id : ids(f.FileIds)) {
            FileRoutes.StoredFile s = FileRoutes.files.get(id);
            if (s != null) {
                Map<String, Object> fl = new LinkedHashMap<>();
                fl.put("FileIDs", s.id);
                fl.put("SaveUrl", s.saveUrl);
                fl.put("FileName", s.name);
                int dot = s.name.lastIndexOf('.');
                fl.put("Exten", dot < 0 ? "" : s.name.substring(dot + 1));
                fl.put("ImageUrl", "");
                fl.put("Size", s.size);
                files.add(fl);
            }
        }
        o.put("Images", images);
        o.put("Voices", voices);
        o.put("Files", files);
        o.put("VisitComment", comments(f));
        return o;
    }

    /** addVisit: a follow-up record of a customer I see; the reminder moves on (RemindTime for RemindType 2). */
    private Object addVisit(Store.Account acc, StubServer.Request r) {
        Customer c = seen(acc, r.field("CustomerId"));
        if (c == null) {
            return fail(1, "客户不存在");
        }
        if (r.field("Content").isEmpty()) {
            return fail(1, "跟进内容不能为空");
        }
        String status = r.field("Status");
        if (!Arrays.asList("3", "4", "5", "6").contains(status)) {
            return fail(1, "跟进方式不正确");
        }
        JsonObject o = r.json();
        synchronized (data) {
            Follow f = data.addFollow(c, acc, status, r.field("FollowTime"), r.field("Content"));
            f.PhotoIds = String.join(",", ids(r.field("PhotoIds")));
            f.VoiceIds = String.join(",", ids(r.field("VoiceIds")));
            f.FileIds = String.join(",", ids(r.field("FileIds")));
            f.RemindTime = r.field("RemindTime");
            f.Location = r.field("Location");
            f.Longitude = number(o, "Longitude");
            f.Latitude = number(o, "Latitude");
            data.remindAfter(c, f.CheckInTime, f.RemindTime);
            return ok(f.VisitId);
        }
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    private Object comment(Store.Account acc, String visitId, String content) {
        Follow f = data.follow(visitId);
        if (f == null || seen(acc, f.CustomerId) == null) {
            return fail(1, "跟进记录不存在");
        }
        if (content.trim().isEmpty()) {
            return fail(1, "评论不能为空");
        }
        Comment cm = new Comment();
        cm.CommentId = "cm-" + UUID.randomUUID().toString().substring(0, 8);
        cm.profileId = acc.profileId;
        cm.CommentContent = content.trim();
        cm.CommentTime = LocalDateTime.now().format(TIME);
        synchronized (data) {
            f.comments.add(cm);
        }
        return ok(cm.CommentId);
    }

    // ---- labels: groups of the current company; only its admin changes them

    private List<ChildTag> children(Tag old, String tagStr) {
        List<ChildTag> out = new ArrayList<>();
        for (String name : ids(tagStr)) {
            ChildTag ch = null;
            for (ChildTag o : old == null ? Collections.<ChildTag>emptyList() : old.CustomerChildTag) {
                if (o.ChildTagName.equals(name)) {
                    ch = o;
                }
            }
            if (ch == null) {
                ch = new ChildTag();
                ch.ChildTagId = "tg-" + UUID.randomUUID().toString().substring(0, 8);
                ch.ChildTagName = name;
            }
            out.add(ch);
        }
        return out;
    }

    private Object addTag(Store.Account acc, String name, String tagStr) {
        if (!data.isAdmin(acc, acc.currentCompany)) {
            return fail(1, "只有管理员可以管理标签");
        }
        if (name.trim().isEmpty() || ids(tagStr).isEmpty()) {
            return fail(1, "标签名称和选项不能为空");
        }
        synchronized (data) {
            if (data.tagsOf(acc.currentCompany).size() >= 9) {
                return fail(1, "最多9个标签");
            }
            Tag t = new Tag();
            t.ParentTagId = "tg-" + UUID.randomUUID().toString().substring(0, 8);
            t.ParentTagName = name.trim();
            t.companyId = acc.currentCompany;
            t.CustomerChildTag = children(null, tagStr);
            data.tags.add(t);
        }
        return ok(null);
    }

    private Tag tag(Store.Account acc, String id) {
        for (Tag t : data.tagsOf(acc.currentCompany)) {
            if (t.ParentTagId.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Object editTag(Store.Account acc, String id, String name, String tagStr) {
        Tag t = tag(acc, id);
        if (t == null || !data.isAdmin(acc, acc.currentCompany)) {
            return fail(1, "标签不存在");
        }
        if (name.trim().isEmpty() || ids(tagStr).isEmpty()) {
            return fail(1, "标签名称和选项不能为空");
        }
        synchronized (data) {
            t.ParentTagName = name.trim();
            t.CustomerChildTag = children(t, tagStr);
        }
        return ok(null);
    }

    private Object deleteTag(Store.Account acc, String id) {
        Tag t = tag(acc, id);
        if (t == null || !data.isAdmin(acc, acc.currentCompany)) {
            return fail(1, "标签不存在");
        }
        synchronized (data) {
            data.tags.remove(t);
        }
        return ok(null);
    }
}
