// Part of the back-end stand-in (see StubServer): field visits ("外勤拜访", api/customervisitV1/*) and the older
// customer module's follow-ups that the visit editor sends (api/customermanageV1/talkfollow, visitfollow).
// A check-in is a draft of its user until it is completed with a customer; a completed visit is a follow-up record
// of that customer (Status 6) kept with the customers' records (CustomerRoutes.data), so it shows in the customer's
// follow-up records as well. Seeded from data.json key "visits": the Work tile (module 10, also one of the default
// common apps), visit records added to the customers' records, and drafts.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class VisitRoutes {

    /** A check-in not yet completed: only its user sees it. */
    public static class Draft {
        public String VisitId;
        public String companyId;
        public String PrincipalId;
        public String CustomerId = "";
        public String CheckInTime;
        public String Location = "";
        public double Longitude;
        public double Latitude;
    }

    public static class Seed {
        public Store.Module tile;
        public List<CustomerRoutes.Follow> records = new ArrayList<>();
        public List<Draft> drafts = new ArrayList<>();
    }

    private static final Map<Store, List<Draft>> DRAFTS = new WeakHashMap<>();

    /** The drafts of one store (guarded by the list). */
    public static synchronized List<Draft> drafts(Store store) {
        return DRAFTS.computeIfAbsent(store, s -> new ArrayList<>());
    }

    private final StubServer server;
    private final Store store;
    private final CustomerRoutes.Data data;
    private final List<Draft> drafts;

    VisitRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.data = CustomerRoutes.data(store);
        this.drafts = drafts(store);
        Seed seed = store.seed("visits", new TypeToken<Seed>() { }.getType());
        if (seed != null) {
            if (seed.tile != null) {
                Store.Module tile = seed.tile;
                store.modules.add(tile);
                server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
            }
            synchronized (data) {
                for (CustomerRoutes.Follow f : seed.records) {
                    CustomerRoutes.Customer c = data.customer(f.CustomerId);
                    if (c != null) {
                        data.follows.add(f);
                        c.FollowCounts++;
                        if (f.CheckInTime.compareTo(c.FollowTime) > 0) {
                            c.FollowTime = f.CheckInTime;
                        }
                    }
                }
            }
            synchronized (drafts) {
                drafts.addAll(seed.drafts);
            }
        }

        String v1 = "/api/customervisitV1/";
        server.route(v1 + "mycustomervisit", r -> user(r, acc -> ok(visits(acc, r))));
        server.route(v1 + "myvisitdraft", r -> user(r, acc -> {
            List<Object> rows = new ArrayList<>();
            for (Draft d : draftsOf(acc)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("VisitId", d.VisitId);
                o.put("CheckInTime", d.CheckInTime);
                o.put("Location", d.Location);
                rows.add(o);
            }
            return ok(rows);
        }));
        server.route(v1 + "addvisit", r -> user(r, acc -> checkIn(acc, r)));
        server.route(v1 + "visitdetail", r -> user(r, acc -> detail(acc, r.q("visitId"))));
        server.route(v1 + "editvisit", r -> user(r, acc -> edit(acc, r)));
        server.route(v1 + "deletevisit", r -> user(r, acc -> delete(acc, r.q("visitId"), r.q("type"))));
        server.route(v1 + "addvisitcomtent", r -> user(r, acc -> comment(acc, r.q("visitId"), r.q("Content"))));
        // follow-ups of the older customer detail (会话沟通, 外勤拜访)
        server.route("/api/customermanageV1/talkfollow", r -> user(r, acc -> follow(acc, r, "3")));
        server.route("/api/customermanageV1/visitfollow", r -> user(r, acc -> follow(acc, r, "6")));
    }

    private Object user(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, acc -> acc.currentCompany == null ? fail(600003, "请先加入公司") : route.handle(acc));
    }

    /** A customer of my current company that I see, or null. */
    private CustomerRoutes.Customer seen(Store.Account acc, String id) {
        CustomerRoutes.Customer c = id == null ? null : data.customer(id);
        return c != null && data.visibleTo(acc).contains(c) ? c : null;
    }

    private List<Draft> draftsOf(Store.Account acc) {
        List<Draft> out = new ArrayList<>();
        synchronized (drafts) {
            for (Draft d : drafts) {
                if (d.PrincipalId.equals(acc.profileId) && d.companyId.equals(acc.currentCompany)) {
                    out.add(d);
                }
            }
        }
        out.sort(Comparator.comparing((Draft d) -> d.CheckInTime).reversed());
        return out;
    }

    private Draft draft(Store.Account acc, String id) {
        for (Draft d : draftsOf(acc)) {
            if (d.VisitId.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** type 0: my visits; 1: the visits of every customer I see. The newest first, one page. */
    private List<Object> visits(Store.Account acc, StubServer.Request r) {
        List<CustomerRoutes.Customer> mine = data.visibleTo(acc);
        List<CustomerRoutes.Follow> found = new ArrayList<>();
        synchronized (data) {
            for (CustomerRoutes.Follow f : data.follows) {
                CustomerRoutes.Customer c = data.customer(f.CustomerId);
                if ("6".equals(f.Status) && c != null && c.companyId.equals(acc.currentCompany)
                        && ("1".equals(r.q("type")) ? mine.contains(c) : acc.profileId.equals(f.PrincipalId))) {
                    found.add(f);
                }
            }
        }
        found.sort(Comparator.comparing((CustomerRoutes.Follow f) -> f.CheckInTime).reversed());
        int index = r.q("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.q("pageIndex"));
        int size = r.q("pageSize").isEmpty() ? found.size() : Integer.parseInt(r.q("pageSize"));
        List<Object> rows = new ArrayList<>();
        for (int i = Math.max(0, (index - 1) * size); i < found.size() && i < index * size; i++) {
            CustomerRoutes.Follow f = found.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("VisitId", f.VisitId);
            o.put("CustomerName", data.customer(f.CustomerId).CustomerName);
            o.put("PrincipalName", data.name(f.PrincipalId));
            o.put("ImageUrl", data.face(f.PrincipalId));
            o.put("Content", f.Content);
            o.put("CheckInTime", f.CheckInTime);
            o.put("Location", f.Location);
            rows.add(o);
        }
        return rows;
    }

    /** addvisit: a draft at the place sent, for the customer chosen (if any). */
    private Object checkIn(Store.Account acc, StubServer.Request r) {
        String customerId = r.field("CustomerId");
        if (!customerId.isEmpty() && seen(acc, customerId) == null) {
            return fail(1, "客户不存在");
        }
        if (r.field("location").isEmpty()) {
            return fail(1, "未获取到位置");
        }
        JsonObject o = r.json();
        Draft d = new Draft();
        d.VisitId = "vd-" + UUID.randomUUID().toString().substring(0, 8);
        d.companyId = acc.currentCompany;
        d.PrincipalId = acc.profileId;
        d.CustomerId = customerId;
        d.CheckInTime = r.field("checkInTime").isEmpty() ? LocalDateTime.now().format(CustomerRoutes.TIME) : r.field("checkInTime");
        d.Location = r.field("location");
        d.Longitude = number(o, "longitude");
        d.Latitude = number(o, "latitude");
        synchronized (drafts) {
            drafts.add(d);
        }
        return ok(d.VisitId);
    }

    /** visitdetail: one of my drafts, or a follow-up record of a customer I see, with its attachments and comments. */
    private Object detail(Store.Account acc, String id) {
        Map<String, Object> o = new LinkedHashMap<>();
        Draft d = draft(acc, id);
        CustomerRoutes.Follow f = d == null ? data.follow(id) : null;
        CustomerRoutes.Customer c = d != null ? seen(acc, d.CustomerId) : f == null ? null : seen(acc, f.CustomerId);
        if (d == null && c == null) {
            return fail(1, "拜访记录不存在");
        }
        o.put("VisitId", id);
        o.put("CustomerId", c == null ? "" : c.CustomerId);
        o.put("CustomerName", c == null ? "" : c.CustomerName);
        o.put("PrincipalId", d != null ? d.PrincipalId : f.PrincipalId);
        o.put("PrincipalName", data.name(d != null ? d.PrincipalId : f.PrincipalId));
        o.put("ImageUrl", c == null ? "" : c.FaceUrl);
        o.put("Content", d != null ? "" : f.Content);
        o.put("CheckInTime", d != null ? d.CheckInTime : f.CheckInTime);
        o.put("Location", d != null ? d.Location : f.Location);
        o.put("Longitude", d != null ? d.Longitude : f.Longitude);
        o.put("Latitude", d != null ? d.Latitude : f.Latitude);
        List<Object> images = new ArrayList<>();
        List<Object> voices = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        List<Object> comments = new ArrayList<>();
        if (f != null) {
            for (String fileId : CustomerRoutes.ids(f.PhotoIds)) {
                FileRoutes.StoredFile s = FileRoutes.files.get(fileId);
                if (s != null) {
                    Map<String, Object> i = new LinkedHashMap<>();
                    i.put("Id", s.id);
                    i.put("URL", "stubfile?id=" + s.id + "&w={0}&h={1}&m={2}");
                    i.put("Path", "stubfile?id=" + s.id);
                    i.put("FileName", s.name);
                    images.add(i);
                }
            }
            for (String fileId : CustomerRoutes.ids(f.VoiceIds)) {
                FileRoutes.StoredFile s = FileRoutes.files.get(fileId);
                if (s != null) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("Id", s.id);
                    v.put("URL", "stubfile?id=" + s.id);
                    v.put("FileName", s.name);
                    v.put("Duration", s.duration.isEmpty() ? "0" : s.duration);
                    voices.add(v);
                }
            }
            for (String fileId : CustomerRoutes.ids(f.FileIds)) {
                FileRoutes.StoredFile s = FileRoutes.files.get(fileId);
                if (s != null) {
                    Map<String, Object> fl = new LinkedHashMap<>();
                    fl.put("FileIDs", s.id);
                    fl.put("SaveUrl", s.saveUrl);
                    fl.put("FileName", s.name);
                    fl.put("Size", s.size);
                    files.add(fl);
                }
            }
            synchronized (data) {
                for (CustomerRoutes.Comment cm : f.comments) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("CommentId", cm.CommentId);
                    m.put("CommentatorName", data.name(cm.profileId));
                    m.put("photoUrl", data.face(cm.profileId));
                    m.put("CommentContent", cm.CommentContent);
                    m.put("CommentTime", cm.CommentTime);
                    comments.add(m);
                }
            }
        }
        // no attachments of a kind: null, as the editor takes it (it joins the ids of a non-null list)
        o.put("Images", images.isEmpty() ? null : images);
        o.put("Voices", voices.isEmpty() ? null : voices);
        o.put("Files", files.isEmpty() ? null : files);
        o.put("VisitComment", comments);
        return ok(o);
    }

    /**
     * editvisit: completes one of my drafts (it becomes a visit record of the customer, counted on the customer and
     * moving its reminder on) or changes one of my visit records.
     */
    private Object edit(Store.Account acc, StubServer.Request r) {
        String id = r.q("visitId");
        CustomerRoutes.Customer c = seen(acc, r.field("customerId"));
        if (c == null) {
            return fail(1, "请选择客户");
        }
        if (r.field("content").trim().isEmpty()) {
            return fail(1, "跟进内容不能为空");
        }
        Draft d = draft(acc, id);
        synchronized (data) {
            CustomerRoutes.Follow f;
            if (d != null) {
                synchronized (drafts) {
                    drafts.remove(d);
                }
                f = data.addFollow(c, acc, "6", d.CheckInTime, "");
                f.VisitId = d.VisitId;
                f.Location = d.Location;
                f.Longitude = d.Longitude;
                f.Latitude = d.Latitude;
                data.remindAfter(c, f.CheckInTime, null);
            } else {
                f = data.follow(id);
                if (f == null || !"6".equals(f.Status) || !acc.profileId.equals(f.PrincipalId) || seen(acc, f.CustomerId) == null) {
                    return fail(1, "拜访记录不存在");
                }
                if (!f.CustomerId.equals(c.CustomerId)) {
                    data.customer(f.CustomerId).FollowCounts--;
                    c.FollowCounts++;
                    f.CustomerId = c.CustomerId;
                }
            }
            attach(f, r);
            return ok(f.VisitId);
        }
    }

    private static void attach(CustomerRoutes.Follow f, StubServer.Request r) {
        f.Content = r.field("content");
        f.PhotoIds = String.join(",", CustomerRoutes.ids(r.field("photoIds")));
        f.VoiceIds = String.join(",", CustomerRoutes.ids(r.field("voiceIds")));
        f.FileIds = String.join(",", CustomerRoutes.ids(r.field("fileIds")));
    }

    /** deletevisit: type 0 one of my drafts, type 1 one of my visit records. */
    private Object delete(Store.Account acc, String id, String type) {
        if ("0".equals(type)) {
            Draft d = draft(acc, id);
            if (d == null) {
                return fail(1, "草稿不存在");
            }
            synchronized (drafts) {
                drafts.remove(d);
            }
            return ok(true);
        }
        synchronized (data) {
            CustomerRoutes.Follow f = data.follow(id);
            if (f == null || !"6".equals(f.Status) || !acc.profileId.equals(f.PrincipalId) || seen(acc, f.CustomerId) == null) {
                return fail(1, "拜访记录不存在");
            }
            data.follows.remove(f);
            CustomerRoutes.Customer c = data.customer(f.CustomerId);
            c.FollowCounts--;
            List<CustomerRoutes.Follow> left = data.followsOf(c.CustomerId);
            c.FollowTime = left.isEmpty() ? "" : left.get(0).CheckInTime;
        }
        return ok(true);
    }

    private Object comment(Store.Account acc, String visitId, String content) {
        CustomerRoutes.Follow f = data.follow(visitId);
        if (f == null || seen(acc, f.CustomerId) == null) {
            return fail(1, "拜访记录不存在");
        }
        if (content.trim().isEmpty()) {
            return fail(1, "评论不能为空");
        }
        CustomerRoutes.Comment cm = new CustomerRoutes.Comment();
        cm.CommentId = "cm-" + UUID.randomUUID().toString().substring(0, 8);
        cm.profileId = acc.profileId;
        cm.CommentContent = content.trim();
        cm.CommentTime = LocalDateTime.now().format(CustomerRoutes.TIME);
        synchronized (data) {
            f.comments.add(cm);
        }
        return ok(cm.CommentId);
    }

    /** talkfollow (Status 3) / visitfollow (Status 6, with the place): a follow-up record of a customer I see. */
    private Object follow(Store.Account acc, StubServer.Request r, String status) {
        CustomerRoutes.Customer c = seen(acc, r.field("customerId"));
        if (c == null) {
            return fail(1, "客户不存在");
        }
        if (r.field("content").trim().isEmpty()) {
            return fail(1, "跟进内容不能为空");
        }
        JsonObject o = r.json();
        synchronized (data) {
            CustomerRoutes.Follow f = data.addFollow(c, acc, status, r.field("checkInTime"), "");
            attach(f, r);
            if ("6".equals(status)) {
                f.Location = r.field("location");
                f.Longitude = number(o, "longitude");
                f.Latitude = number(o, "latitude");
            }
            data.remindAfter(c, f.CheckInTime, null);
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
}
