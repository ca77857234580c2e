// Part of the back-end stand-in (see StubServer): contacts, friends and group chats — the friend list and friend
// requests, remark names, people search, a person's details and the group chats with their members. What changes
// is told to the people it concerns as GTD:SysMsg command messages through the chat server (ImRoutes), as the app's
// Messages tab expects: 1 friend added, 2 friend removed, 3 added to a group, 4 group renamed, 5 group dissolved,
// 6 removed from a group, 8 a new friend request.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ContactRoutes {

    /** The system channel that carries the command messages (never shown: the app handles them as they arrive). */
    static final String CHANNEL = "系统";

    static class FriendRequest {
        String from;
        String to;
        String reason;
        long time;
        /** 0 waiting, 1 agreed, 2 refused */
        int status;
        boolean viewed;
    }

    static class Group {
        String id;
        String name;
        String managerId;
        List<String> members = new ArrayList<>();
    }

    static class Seed {
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        List<List<String>> friends = new ArrayList<>();
        List<FriendRequest> requests = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
    }

    private final Store store;
    private final StubServer server;
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    /** owner profile id + "|" + friend profile id -> remark name */
    private final Map<String, String> remarks = new LinkedHashMap<>();
    private int lastGroup;
    private long lastRequestTime;

    ContactRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed seed = store.seed("contacts", new TypeToken<Seed>() { }.getType());
        if (seed != null) {
            store.companies.addAll(seed.companies);
            store.accounts.addAll(seed.accounts);
            store.friends.addAll(seed.friends);
            for (FriendRequest q : seed.requests) {
                q.time = requestTime();
                requests.add(q);
            }
            groups.addAll(seed.groups);
        }
        for (Group g : groups) {
            ImRoutes.addGroupMembers(g.id, g.members);
        }
        final String f = "/api/v2/friend/";
        server.route(f + "GetFriendList", r -> server.withUser(r, this::friendList));
        server.route(f + "NewRequestCount", r -> server.withUser(r, acc -> {
            int n = 0;
            synchronized (this) {
                for (FriendRequest q : requests) {
                    if (q.to.equals(acc.profileId) && q.status == 0 && !q.viewed) {
                        n++;
                    }
                }
            }
            return ok(n);
        }));
        server.route(f + "RequestList", r -> server.withUser(r, this::requestList));
        server.route(f + "SetViewed", r -> server.withUser(r, acc -> {
            synchronized (this) {
                for (FriendRequest q : requests) {
                    if (q.to.equals(acc.profileId)) {
                        q.viewed = true;
                    }
                }
            }
            return ok(true);
        }));
        server.route(f + "RequestAdd", r -> server.withUser(r, acc -> requestAdd(acc, r.field("FriendProfileId"), r.field("Reason"))));
        server.route(f + "ChangeRequest", r -> server.withUser(r, acc -> changeRequest(acc, r.field("RequestProfileId"), r.q("status"))));
        server.route(f + "SetRemark", r -> server.withUser(r, acc -> {
            if (!isFriend(acc.profileId, r.q("friendId"))) {
                return fail(600101, "对方不是你的好友");
            }
            synchronized (this) {
                remarks.put(acc.profileId + "|" + r.q("friendId"), r.q("name"));
            }
            return ok(true);
        }));
        server.route(f + "DissRelation", r -> server.withUser(r, acc -> dissolveFriendship(acc, r.field("FriendProfileId"))));
        server.route(f + "Search", r -> server.withUser(r, acc -> search(acc, r.q("searchText"), r.q("deptId"))));
        server.route("/api/v2/Profile/SearchProfile", r -> server.withUser(r, acc -> {
            String text = r.q("searchText").trim();
            List<Object> list = new ArrayList<>();
            if (!text.isEmpty()) {
                for (Store.Account a : accounts()) {
                    if (!a.profileId.equals(acc.profileId) && (a.phone.equals(text) || a.nick.contains(text))) {
                        list.add(friend(acc, a));
                    }
                }
            }
            return ok(list);
        }));
        // the code of a personal QR: the JallaRix code (the phone), or the profile id the Work card's QR carries
        server.route("/api/v2/Profile/GetProfileByCode", r -> server.withUser(r, acc -> {
            Store.Account a = store.byPhone(r.q("code"));
            if (a == null) {
                a = store.byProfile(r.q("code"));
            }
            return a == null ? fail(600102, "该用户不存在") : ok(friend(acc, a));
        }));
        server.route("/api/v2/Employee/GetDetail", r -> server.withUser(r, acc -> {
            Store.Account a = store.byProfile(r.q("profileId"));
            return a == null ? fail(600102, "该用户不存在") : ok(employee(acc, a));
        }));

        final String c = "/api/v2/Chat/";
        server.route(c + "GetChatGroupLists", r -> server.withUser(r, acc -> {
            List<Object> list = new ArrayList<>();
            synchronized (this) {
                for (Group g : groups) {
                    if (g.members.contains(acc.profileId)) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("GroupId", g.id);
                        o.put("GroupName", g.name);
                        o.put("Type", "1");
                        o.put("ManagerId", g.managerId);
                        list.add(o);
                    }
                }
            }
            return ok(list);
        }));
        server.route(c + "GetChatGroupDetail", r -> server.withUser(r, acc -> groupDetail(acc, r.q("groupId"))));
        server.route(c + "CreateNewChatGroup", r -> server.withUser(r, acc -> createGroup(acc, r.q("groupName"), ids(r.body))));
        server.route(c + "AddProfileToGroup", r -> server.withUser(r, acc -> addMembers(acc, r.q("groupId"), ids(r.body))));
        server.route(c + "DelProfileToChatGroup", r -> server.withUser(r, acc -> removeMembers(acc, r.q("groupId"), ids(r.body))));
        server.route(c + "SetChatGroupName", r -> server.withUser(r, acc -> rename(acc, r.q("groupId"), r.q("newName"))));
        server.route(c + "DisMissChatGroup", r -> server.withUser(r, acc -> dismiss(acc, r.q("groupId"))));
        server.route(c + "ExitChatGroup", r -> server.withUser(r, acc -> exit(acc, r.q("groupId"))));
    }

    // ------------------------------------------------------------------ friends

    private List<Store.Account> accounts() {
        synchronized (store) {
            return new ArrayList<>(store.accounts);
        }
    }

    boolean isFriend(String a, String b) {
        synchronized (store) {
            for (List<String> pair : store.friends) {
                if ((pair.get(0).equals(a) && pair.get(1).equals(b)) || (pair.get(0).equals(b) && pair.get(1).equals(a))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The employment of the person in the viewer's current company, or null when they are not colleagues. */
    private static Store.Employment colleague(Store.Account viewer, Store.Account other) {
        return viewer.currentCompany == null ? null : other.employment(viewer.currentCompany);
    }

    /** 0 none, 1 colleague, 2 friend, 3 friend and colleague. */
    private int relation(Store.Account viewer, Store.Account other) {
        boolean friend = isFriend(viewer.profileId, other.profileId);
        boolean colleague = colleague(viewer, other) != null;
        return friend ? (colleague ? 3 : 2) : (colleague ? 1 : 0);
    }

    private synchronized String remark(Store.Account viewer, Store.Account other) {
        String r = remarks.get(viewer.profileId + "|" + other.profileId);
        return r == null ? "" : r;
    }

    private static String dateTime(String date) {
        return date == null || date.isEmpty() ? "" : date + " 00:00:00";
    }

    /** A person as the friend entity (FriendApiModel.Friend) shows them to the viewer. */
    private Map<String, Object> friend(Store.Account viewer, Store.Account a) {
        Store.Employment e = colleague(viewer, a);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ProfileId", a.profileId);
        o.put("Nick", a.nick);
        o.put("Name", a.fullname);
        o.put("RemarkName", remark(viewer, a));
        o.put("FaceUrl", a.faceUrl);
        o.put("FaceUrl2", a.faceUrl);
        o.put("Gender", a.gender);
        o.put("Signature", a.signature);
        o.put("JallaRixCode", a.phone);
        o.put("Mobile", a.phone);
        o.put("RegionId", 0);
        o.put("RegionName", "");
        o.put("Birthday", dateTime(a.birthday));
        o.put("DepartmentId", e == null ? "" : e.departmentId);
        o.put("JobName", e == null ? "" : e.job);
        o.put("RelationType", relation(viewer, a));
        return o;
    }

    private Object friendList(Store.Account acc) {
        List<Object> list = new ArrayList<>();
        for (Store.Account a : accounts()) {
            if (isFriend(acc.profileId, a.profileId)) {
                list.add(friend(acc, a));
            }
        }
        return ok(list);
    }

    private Object requestList(Store.Account acc) {
        List<FriendRequest> mine = new ArrayList<>();
        synchronized (this) {
            for (FriendRequest q : requests) {
                if (q.to.equals(acc.profileId) || q.from.equals(acc.profileId)) {
                    mine.add(q);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<Object> list = new ArrayList<>();
        for (FriendRequest q : mine) {
            boolean incoming = q.to.equals(acc.profileId);
            Store.Account other = store.byProfile(incoming ? q.from : q.to);
            if (other == null) {
                continue;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("RequestTime", format.format(new Date(q.time)));
            o.put("Status", q.status);
            o.put("Viewed", q.viewed);
            o.put("RequestType", incoming ? 1 : 0);
            o.put("FaceUrl", other.faceUrl);
            o.put("Nick", other.nick);
            o.put("ProfileId", other.profileId);
            o.put("Reason", q.reason);
            list.add(o);
        }
        return ok(list);
    }

    private Object requestAdd(Store.Account acc, String to, String reason) {
        Store.Account target = store.byProfile(to);
        if (target == null) {
            return fail(600102, "该用户不存在");
        }
        if (target.profileId.equals(acc.profileId)) {
            return fail(600103, "不能添加自己为好友");
        }
        if (isFriend(acc.profileId, to)) {
            return fail(600104, "对方已经是你的好友");
        }
        synchronized (this) {
            FriendRequest q = null;
            for (FriendRequest each : requests) {
                if (each.from.equals(acc.profileId) && each.to.equals(to) && each.status == 0) {
                    q = each;
                }
            }
            if (q == null) {
                q = new FriendRequest();
                q.from = acc.profileId;
                q.to = to;
                requests.add(q);
            }
            q.reason = reason;
            q.time = requestTime();
            q.viewed = false;
        }
        command(to, 8, acc.profileId);
        return ok(true);
    }

    /** Now, but later than every earlier request, so the newest request always lists first. */
    private synchronized long requestTime() {
        lastRequestTime = Math.max(System.currentTimeMillis(), lastRequestTime + 1);
        return lastRequestTime;
    }

    private Object changeRequest(Store.Account acc, String from, String status) {
        if (!"Normal".equals(status) && !"Refused".equals(status)) {
            return fail(600105, "参数错误");
        }
        FriendRequest q = null;
        synchronized (this) {
            for (FriendRequest each : requests) {
                if (each.to.equals(acc.profileId) && each.from.equals(from) && each.status == 0) {
                    q = each;
                }
            }
            if (q == null) {
                return fail(600106, "好友请求不存在或已处理");
            }
            q.status = "Normal".equals(status) ? 1 : 2;
        }
        if (q.status == 1) {
            if (!isFriend(from, acc.profileId)) {
                synchronized (store) {
                    List<String> pair = new ArrayList<>();
                    pair.add(from);
                    pair.add(acc.profileId);
                    store.friends.add(pair);
                }
            }
            command(from, 1, acc.profileId);
        }
        return ok(true);
    }

    private Object dissolveFriendship(Store.Account acc, String other) {
        boolean removed = false;
        synchronized (store) {
            for (int i = store.friends.size() - 1; i >= 0; i--) {
                List<String> pair = store.friends.get(i);
                if ((pair.get(0).equals(acc.profileId) && pair.get(1).equals(other))
                        || (pair.get(0).equals(other) && pair.get(1).equals(acc.profileId))) {
                    store.friends.remove(i);
                    removed = true;
                }
            }
        }
        if (!removed) {
            return fail(600101, "对方不是你的好友");
        }
        synchronized (this) {
            remarks.remove(acc.profileId + "|" + other);
            remarks.remove(other + "|" + acc.profileId);
        }
        command(other, 2, acc.profileId);
        return ok(true);
    }

    /** Colleagues (within the department when one is named) and friends whose name, nick, remark or account matches. */
    private Object search(Store.Account acc, String text, String deptId) {
        List<Object> list = new ArrayList<>();
        text = text.trim();
        if (text.isEmpty()) {
            return ok(list);
        }
        Store.Company company = acc.currentCompany == null ? null : store.company(acc.currentCompany);
        for (Store.Account a : accounts()) {
            Store.Employment e = colleague(acc, a);
            boolean inScope = e != null && (deptId.isEmpty() || company == null || within(company, e.departmentId, deptId));
            boolean friend = isFriend(acc.profileId, a.profileId) && deptId.isEmpty();
            boolean matches = a.fullname.contains(text) || a.nick.contains(text) || a.phone.equals(text)
                    || remark(acc, a).contains(text);
            if ((inScope || friend) && matches && !a.profileId.equals(acc.profileId)) {
                list.add(friend(acc, a));
            }
        }
        return ok(list);
    }

    /** True when the department is the given one or lies below it (or the given id is the company itself). */
    private static boolean within(Store.Company c, String departmentId, String scope) {
        if (scope.equals(c.id)) {
            return true;
        }
        String id = departmentId;
        while (id != null && !id.isEmpty()) {
            if (id.equals(scope)) {
                return true;
            }
            String parent = null;
            for (Store.Department d : c.departments) {
                if (d.id.equals(id)) {
                    parent = d.parentId;
                }
            }
            id = parent;
        }
        return false;
    }

    /** A person's details (EmployeeModel.Employee): company data for colleagues, the personal profile otherwise. */
    private Map<String, Object> employee(Store.Account viewer, Store.Account a) {
        Store.Employment e = colleague(viewer, a);
        String face = a.faceUrl == null || a.faceUrl.isEmpty() ? null : a.faceUrl;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ProfileId", a.profileId);
        o.put("Nick", a.nick);
        o.put("Name", a.fullname);
        o.put("Gender", a.gender);
        o.put("Mobile", a.phone);
        o.put("Email", a.email);
        o.put("Birthday", dateTime(a.birthday));
        o.put("Signer", a.signature);
        o.put("RealAddress", "");
        o.put("ProfileFaceUrl", face);
        o.put("EmployeeFaceUrl", e == null ? null : face);
        o.put("RelationType", relation(viewer, a));
        List<Object> jobs = new ArrayList<>();
        if (e != null) {
            String dept = MainRoutes.departmentName(store.company(e.companyId), e.departmentId);
            o.put("DepartmentId", e.departmentId);
            o.put("DepartmentName", dept);
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("JobName", e.job);
            job.put("DepartmentId", e.departmentId);
            job.put("DepartmentName", dept);
            job.put("IsJobLeader", e.leader);
            job.put("IsMastJob", true);
            jobs.add(job);
        }
        o.put("Jobs", jobs);
        return o;
    }

    // ------------------------------------------------------------------ group chats

    private static List<String> ids(String body) {
        List<String> list = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "[]" : body);
            if (e.isJsonArray()) {
                for (JsonElement id : (JsonArray) e) {
                    if (!list.contains(id.getAsString())) {
                        list.add(id.getAsString());
                    }
                }
            }
        } catch (RuntimeException ex) {
            list.clear();
        }
        return list;
    }

    private synchronized Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Object groupDetail(Store.Account acc, String id) {
        Group g = group(id);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> members = new ArrayList<>();
        synchronized (this) {
            if (g != null && g.members.contains(acc.profileId)) {
                data.put("GroupId", g.id);
                data.put("GroupName", g.name);
                data.put("ManagerId", g.managerId);
                for (String m : g.members) {
                    Store.Account a = store.byProfile(m);
                    if (a != null) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("ProfileId", a.profileId);
                        o.put("Name", remark(acc, a).isEmpty() ? a.nick : remark(acc, a));
                        o.put("HeadUrl", a.faceUrl);
                        members.add(o);
                    }
                }
            } else {
                // the group is gone, or the caller is no longer in it
                data.put("GroupId", null);
                data.put("GroupName", null);
                data.put("ManagerId", null);
            }
        }
        data.put("MemberList", members);
        return ok(data);
    }

    private Object createGroup(Store.Account acc, String name, List<String> ids) {
        name = name.trim();
        if (name.isEmpty()) {
            return fail(600107, "请填写群名称");
        }
        Group g = new Group();
        synchronized (this) {
            g.id = "g" + (++lastGroup) + "-" + Long.toHexString(System.nanoTime() & 0xffffff);
            g.name = name;
            g.managerId = acc.profileId;
            g.members.add(acc.profileId);
            for (String id : ids) {
                if (store.byProfile(id) != null && !g.members.contains(id)) {
                    g.members.add(id);
                }
            }
            groups.add(g);
        }
        ImRoutes.addGroupMembers(g.id, g.members);
        for (String m : g.members) {
            if (!m.equals(acc.profileId)) {
                command(m, 3, g.id);
            }
        }
        return ok(g.id);
    }

    private Object addMembers(Store.Account acc, String id, List<String> ids) {
        Group g = group(id);
        List<String> added = new ArrayList<>();
        synchronized (this) {
            if (g == null || !g.members.contains(acc.profileId)) {
                return fail(600108, "群组不存在");
            }
            for (String m : ids) {
                if (store.byProfile(m) != null && !g.members.contains(m)) {
                    g.members.add(m);
                    added.add(m);
                }
            }
        }
        ImRoutes.addGroupMembers(g.id, added);
        for (String m : added) {
            command(m, 3, g.id);
        }
        return ok(g.id);
    }

    private Object removeMembers(Store.Account acc, String id, List<String> ids) {
        Group g = group(id);
        List<String> removed = new ArrayList<>();
        synchronized (this) {
            if (g == null || !g.members.contains(acc.profileId)) {
                return fail(600108, "群组不存在");
            }
            if (!g.managerId.equals(acc.profileId)) {
                return fail(600109, "只有群主可以删除成员");
            }
            for (String m : ids) {
                if (!m.equals(g.managerId) && g.members.remove(m)) {
                    removed.add(m);
                }
            }
        }
        ImRoutes.removeGroupMembers(g.id, removed);
        for (String m : removed) {
            command(m, 6, g.id);
        }
        return ok(g.id);
    }

    private Object rename(Store.Account acc, String id, String name) {
        Group g = group(id);
        name = name.trim();
        List<String> others = new ArrayList<>();
        synchronized (this) {
            if (g == null || !g.members.contains(acc.profileId)) {
                return fail(600108, "群组不存在");
            }
            if (!g.managerId.equals(acc.profileId)) {
                return fail(600110, "只有群主可以修改群名称");
            }
            if (name.isEmpty() || name.length() > 15) {
                return fail(600111, "群名称为1到15个字");
            }
            g.name = name;
            others.addAll(g.members);
        }
        others.remove(acc.profileId);
        for (String m : others) {
            command(m, 4, g.id);
        }
        return ok(g.id);
    }

    private Object dismiss(Store.Account acc, String id) {
        Group g = group(id);
        List<String> others = new ArrayList<>();
        synchronized (this) {
            if (g == null || !g.members.contains(acc.profileId)) {
                return fail(600108, "群组不存在");
            }
            if (!g.managerId.equals(acc.profileId)) {
                return fail(600112, "只有群主可以解散该群");
            }
            groups.remove(g);
            others.addAll(g.members);
        }
        ImRoutes.removeGroupMembers(g.id, others);
        others.remove(acc.profileId);
        for (String m : others) {
            command(m, 5, g.id);
        }
        return ok(g.id);
    }

    private Object exit(Store.Account acc, String id) {
        Group g = group(id);
        synchronized (this) {
            if (g == null || !g.members.contains(acc.profileId)) {
                return fail(600108, "群组不存在");
            }
            if (g.managerId.equals(acc.profileId)) {
                return fail(600113, "群主不能退出，请解散该群");
            }
            g.members.remove(acc.profileId);
        }
        List<String> me = new ArrayList<>();
        me.add(acc.profileId);
        ImRoutes.removeGroupMembers(g.id, me);
        return ok(g.id);
    }

    /** Tells the user's app of a change through the chat server: a GTD:SysMsg command message {SysType, OptId}. */
    private static void command(String to, int type, String optId) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("SysType", type);
        content.put("OptId", optId);
        ImRoutes.postSystem(to, CHANNEL, "GTD:SysMsg", StubServer.GSON.toJson(content));
    }
}
