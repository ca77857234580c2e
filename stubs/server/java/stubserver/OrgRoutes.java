// Part of the back-end stand-in (see StubServer): the caller's company as the department list and the employee list
// that customclass/CustomGetAllDepartmentAndPerson loads (and caches) for the pickers, personnel and authority
// screens. Computed from Store.companies and the accounts' employments, with the posts kept by PersonnelRoutes.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class OrgRoutes {

    private final Store store;
    private final PersonnelRoutes personnel;

    OrgRoutes(StubServer server, PersonnelRoutes personnel) {
        this.store = server.store;
        this.personnel = personnel;
        // the company itself comes first (DepartmentId "", the root: rank 1), then its units depth first; a top-level
        // unit's ParentID is "" (the company)
        server.route("/api/department/allDepartment", r -> server.withUser(r, acc -> {
            synchronized (store) {
                Store.Company c = personnel.companyOf(acc);
                if (c == null) {
                    return fail(600003, "请先加入公司");
                }
                List<Object> list = new ArrayList<>();
                list.add(unit("", "-1", c.name, personnel.leaderOf(c), 0, 1));
                addUnits(c, "", 2, list);
                return ok(list);
            }
        }));
        server.route("/api/Employee/AllEmployee", r -> server.withUser(r, acc -> {
            synchronized (store) {
                Store.Company c = personnel.companyOf(acc);
                if (c == null) {
                    return fail(600003, "请先加入公司");
                }
                int page = Math.max(1, number(r.q("pageIndex"), 1));
                int size = Math.max(1, number(r.q("PageSize"), 20));
                List<Object> all = new ArrayList<>();
                for (Store.Account a : store.accounts) {
                    if (a.employment(c.id) != null) {
                        all.add(employee(c, a));
                    }
                }
                int from = Math.min(all.size(), (page - 1) * size);
                return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            }
        }));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private void addUnits(Store.Company c, String parentId, int rank, List<Object> list) {
        int order = 0;
        for (Store.Department d : c.departments) {
            if (d.parentId.equals(parentId)) {
                list.add(unit(d.id, parentId, d.name, personnel.managerOf(c, d), order++, rank));
                addUnits(c, d.id, rank + 1, list);
            }
        }
    }

    private static Map<String, Object> unit(String id, String parentId, String title, String manager, int order, int rank) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("DepartmentId", id);
        o.put("ParentID", parentId);
        o.put("Title", title);
        o.put("ManagerProfileId", manager);
        o.put("OrderID", order);
        o.put("Ranks", rank);
        o.put("NodeLevel", rank);
        return o;
    }

    private Map<String, Object> employee(Store.Company c, Store.Account a) {
        Store.Employment e = a.employment(c.id);
        PersonnelRoutes.Staff s = personnel.staff(c, a);
        Store.Department d = PersonnelRoutes.department(c, e.departmentId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ProfileId", a.profileId);
        o.put("EmployeeID", c.id + "-" + a.profileId);
        o.put("EmpolyeeNO", s.employeeNo);
        o.put("EmployeeName", s.name);
        o.put("DepartmentId", d == null ? "" : d.id);
        o.put("DepartmentName", d == null ? "" : d.name);
        o.put("FaceURL", s.faceUrl.isEmpty() ? a.faceUrl : s.faceUrl);
        o.put("Mobile", s.mobile);
        o.put("RoleType", personnel.role(c, a));
        o.put("RegionId", "");
        o.put("Jobs", personnel.jobs(c, a));
        return o;
    }
}
