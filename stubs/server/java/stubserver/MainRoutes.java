// Part of the back-end stand-in (see StubServer): what the main screen loads (work dashboard, profile, company
// structure, IM token); the friend and group lists are in ContactRoutes.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class MainRoutes {

    private final Store store;
    private final StubServer server;

    MainRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        server.route("/api/v2/Employee/GetProfileInWork", r -> withUser(r, this::profileInWork));
        // my common apps (WorkRoutes keeps each user's list; the default is every app of "modules")
        server.route("/api/v2/module/GetMyModule", r -> withUser(r, acc -> {
            if (acc.currentCompany == null) {
                return fail(600038, "请先选择公司");
            }
            WorkRoutes.Work work = WorkRoutes.work(store);
            List<Object> list = new ArrayList<>();
            for (Integer id : new ArrayList<>(work.myModules(acc))) {
                WorkRoutes.Module m = work.module(id);
                if (m != null) {
                    list.add(work.moduleJson(acc, m));
                }
            }
            return ok(list);
        }));
        // the module icons the common-app grid loads: one solid colour each, told apart by module
        for (Store.Module m : store.modules) {
            server.route(m.icon, r -> new StubServer.Reply(200, "image/png", icon(m.id)));
        }
        // my dashboard sections in my order (AddList), and the others (UnAddList)
        server.route("/api/v2/workmodule/GetMyModule", r -> withUser(r, acc -> {
            List<Integer> mine = WorkRoutes.work(store).sections(acc);
            List<Object> add = new ArrayList<>();
            List<Object> unAdd = new ArrayList<>();
            for (Integer id : mine) {
                for (Store.Module m : store.workSections) {
                    if (m.id == id) {
                        add.add(section(m));
                    }
                }
            }
            for (Store.Module m : store.workSections) {
                if (!mine.contains(m.id)) {
                    unAdd.add(section(m));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AddList", add);
            data.put("UnAddList", unAdd);
            return ok(data);
        }));
        // today's lists of the user in the current company
        server.route("/api/v2/meetingroom/GetMyIndexList_New", r -> withUser(r, acc -> {
            int count = r.q("count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.q("count"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("approvallist", first(new ArrayList<>(ApprovalRoutes.shared.pending(acc)), count));
            data.put("meettinglist", first(MeetingRoutes.today(acc), count));
            data.put("mytasklist", first(TaskRoutes.todayRows(store, acc), count));
            data.put("remindlist", first(CustomerRoutes.data(store).remindRows(acc), count));
            return ok(data);
        }));
        server.route("/api/v2/Profile/MyProfile", r -> withUser(r, acc -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("JallaRixCode", acc.phone);
            p.put("Gender", acc.gender);
            p.put("Email", acc.email);
            p.put("Mobile", acc.phone);
            p.put("Signature", acc.signature);
            p.put("RegionId", acc.regionId);
            p.put("RegionName", acc.regionName);
            p.put("Address", acc.address);
            p.put("Birthday", acc.birthday);
            p.put("ProfileId", acc.profileId);
            p.put("Fullname", acc.fullname);
            p.put("FaceUrl", acc.faceUrl);
            p.put("Nick", acc.nick);
            return ok(p);
        }));
        server.route("/api/v2/Employee/GetComanyAllTree", r -> withUser(r, acc -> {
            Store.Company c = acc.currentCompany == null ? null : store.company(acc.currentCompany);
            if (c == null) {
                return fail(600003, "请先加入公司");
            }
            boolean persons = !"false".equalsIgnoreCase(r.q("isGetPerson"));
            Map<String, Object> root = node(0, c.id, c.name, "", false, "");
            root.put("Childrens", children(c, r.q("deptId"), persons));
            return ok(root);
        }));
        // IM token (RemoteServerAddress + "api/im?Token=")
        server.route("/api/im", r -> withUser(r, acc -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("RongCloudToken", r.token());
            return ok(data);
        }));
    }

    private static Map<String, Object> section(Store.Module m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ID", m.id);
        o.put("Name", m.name);
        return o;
    }

    private static List<Object> first(List<Object> list, int count) {
        return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
    }

    static byte[] icon(int id) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((id * 0.13f) % 1f, 0.6f, 0.9f));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Object withUser(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, route);
    }

    private Object profileInWork(Store.Account acc) {
        List<Object> list = new ArrayList<>();
        for (Store.Employment e : acc.employments) {
            Store.Company c = store.company(e.companyId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("CompanyId", c.id);
            o.put("CompanyName", c.name);
            o.put("Fullname", acc.fullname);
            o.put("EmployeFaceUrl", acc.faceUrl);
            o.put("isSelected", c.id.equals(acc.currentCompany));
            o.put("DepartmentName", departmentName(c, e.departmentId));
            o.put("JobName", e.job);
            list.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Nick", acc.nick);
        data.put("FaceUrl", acc.faceUrl);
        data.put("ProfileId", acc.profileId);
        data.put("EmployeeDetailList", list);
        return ok(data);
    }

    static String departmentName(Store.Company c, String id) {
        for (Store.Department d : c.departments) {
            if (d.id.equals(id)) {
                return d.name;
            }
        }
        return "";
    }

    private static Map<String, Object> node(int type, String id, String name, String head, boolean leader, String job) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ItemType", type);
        o.put("ItemId", id);
        o.put("Name", name);
        o.put("HeadUrl", head);
        o.put("IsLeader", leader);
        o.put("JobName", job);
        return o;
    }

    /** Departments under parentId (the top level when empty) with their persons, recursively. */
    private List<Object> children(Store.Company c, String parentId, boolean persons) {
        List<Object> list = new ArrayList<>();
        for (Store.Department d : c.departments) {
            if (d.parentId.equals(parentId)) {
                Map<String, Object> o = node(0, d.id, d.name, "", false, "");
                o.put("parentId", parentId);
                o.put("Childrens", children(c, d.id, persons));
                list.add(o);
            }
        }
        if (persons && !parentId.isEmpty()) {
            for (Store.Account a : store.accounts) {
                Store.Employment e = a.employment(c.id);
                if (e != null && e.departmentId.equals(parentId)) {
                    Map<String, Object> o = node(1, a.profileId, a.fullname, a.faceUrl, e.leader, e.job);
                    o.put("parentId", parentId);
                    o.put("Childrens", new ArrayList<>());
                    list.add(o);
                }
            }
        }
        return list;
    }
}
