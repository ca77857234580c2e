// Part of the back-end stand-in (see StubServer): the administration of approval types and templates (审批类型管理:
// api/auth/myfunc, api/ApprovalType/*). It changes the very type and template records that applications are made
// from (ApprovalRoutes.shared.types / templates), so the template chooser of a new application follows it. Each
// type and template belongs to one company: a caller sees and changes those of the company he is in.
// Who may do what is seeded from data.json key "applyTypeManager": the module's name, its function names and the
// functions granted to a person in a company.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ApplyTypeRoutes {

    /** The functions of the module granted to one person in one company. */
    public static class Grant {
        public String profileId;
        public String companyId;
        public List<String> functions = new ArrayList<>();
    }

    static class Seed {
        String module;
        /** In the order: create type, rename type, delete type, edit template, add template, delete template. */
        List<String> functions = new ArrayList<>();
        List<Grant> grants = new ArrayList<>();
    }

    private final StubServer server;
    private final Seed seed;
    private int counter = 100;

    ApplyTypeRoutes(StubServer server) {
        this.server = server;
        Seed s = server.store.seed("applyTypeManager", new TypeToken<Seed>() { }.getType());
        seed = s == null ? new Seed() : s;

        // the caller's functions of the module (the others' are listed as disabled)
        server.route("/api/auth/myfunc", r -> server.withUser(r, acc -> {
            List<String> mine = granted(acc);
            List<Object> funcs = new ArrayList<>();
            for (String f : seed.functions) {
                funcs.add(map("Name", f, "Enable", mine.contains(f)));
            }
            List<Object> list = new ArrayList<>();
            list.add(map("Name", seed.module, "Enable", !mine.isEmpty(), "FuncList", funcs));
            return ok(list);
        }));

        // types with their templates, and all templates
        server.route("/api/ApprovalType/gettype", r -> user(r, null, (acc, ar) -> {
            List<Object> list = new ArrayList<>();
            for (ApprovalRoutes.Type t : ar.types) {
                if (!t.CompanyId.equals(acc.currentCompany)) {
                    continue;
                }
                List<Object> tpls = new ArrayList<>();
                for (ApprovalRoutes.Template tpl : ar.templates) {
                    if (t.Id.equals(tpl.TypeId)) {
                        tpls.add(map("Id", tpl.Id, "Name", tpl.Name, "Enable", tpl.Enable));
                    }
                }
                list.add(map("Id", t.Id, "Name", t.Name, "Templates", tpls));
            }
            return ok(list);
        }));
        server.route("/api/ApprovalType/gettemplate", r -> user(r, null, (acc, ar) -> {
            List<Object> list = new ArrayList<>();
            for (ApprovalRoutes.Template tpl : ar.templates) {
                if (!tpl.CompanyId.equals(acc.currentCompany)) {
                    continue;
                }
                list.add(map("Id", tpl.Id, "Name", tpl.Name, "TypeId", tpl.TypeId == null ? "" : tpl.TypeId, "Enable", tpl.Enable));
            }
            return ok(list);
        }));

        // types
        server.route("/api/ApprovalType/create", r -> user(r, fn(0), (acc, ar) -> {
            String name = r.q("Name").trim();
            if (name.isEmpty()) {
                return fail(600101, "名称不能为空");
            }
            if (typeNamed(ar, acc.currentCompany, name) != null) {
                return fail(600102, "该类型已存在");
            }
            ApprovalRoutes.Type t = new ApprovalRoutes.Type();
            t.Id = "at-" + (++counter);
            t.Name = name;
            t.CompanyId = acc.currentCompany;
            ar.types.add(t);
            return ok(t.Id);
        }));
        server.route("/api/ApprovalType/rename", r -> user(r, fn(1), (acc, ar) -> {
            ApprovalRoutes.Type t = type(ar, acc.currentCompany, r.q("id"));
            String name = r.q("name").trim();
            if (t == null) {
                return fail(600103, "类型不存在");
            }
            if (name.isEmpty()) {
                return fail(600101, "名称不能为空");
            }
            ApprovalRoutes.Type same = typeNamed(ar, acc.currentCompany, name);
            if (same != null && same != t) {
                return fail(600102, "该类型已存在");
            }
            t.Name = name;
            return ok(true);
        }));
        server.route("/api/ApprovalType/delete", r -> user(r, fn(2), (acc, ar) -> {
            ApprovalRoutes.Type t = type(ar, acc.currentCompany, r.q("id"));
            if (t == null) {
                return fail(600103, "类型不存在");
            }
            for (ApprovalRoutes.Template tpl : ar.templates) {
                if (t.Id.equals(tpl.TypeId)) {
                    return fail(600104, "该类型下还有模板，无法删除");
                }
            }
            ar.types.remove(t);
            return ok(true);
        }));

        // templates: edit (status and type), put into a type, take out of its type
        server.route("/api/ApprovalType/modifytemplate", r -> user(r, fn(3), (acc, ar) -> {
            ApprovalRoutes.Template tpl = template(ar, acc.currentCompany, r.q("id"));
            ApprovalRoutes.Type t = type(ar, acc.currentCompany, r.q("typeid"));
            if (tpl == null) {
                return fail(600105, "模板不存在");
            }
            if (t == null) {
                return fail(600103, "类型不存在");
            }
            tpl.TypeId = t.Id;
            tpl.Enable = Boolean.parseBoolean(r.q("enable"));
            return ok(true);
        }));
        server.route("/api/ApprovalType/addtemplate", r -> user(r, fn(4), (acc, ar) -> {
            ApprovalRoutes.Type t = type(ar, acc.currentCompany, r.q("typeid"));
            if (t == null) {
                return fail(600103, "类型不存在");
            }
            List<ApprovalRoutes.Template> chosen = new ArrayList<>();
            for (String id : r.q("ids").split(",")) {
                ApprovalRoutes.Template tpl = template(ar, acc.currentCompany, id.trim());
                if (tpl == null) {
                    return fail(600105, "模板不存在");
                }
                if (tpl.TypeId != null && !tpl.TypeId.isEmpty()) {
                    return fail(600106, "模板" + tpl.Name + "已属于其他类型");
                }
                chosen.add(tpl);
            }
            for (ApprovalRoutes.Template tpl : chosen) {
                tpl.TypeId = t.Id;
                tpl.Enable = true;
            }
            return ok(true);
        }));
        server.route("/api/ApprovalType/deletetemplate", r -> user(r, fn(5), (acc, ar) -> {
            ApprovalRoutes.Template tpl = template(ar, acc.currentCompany, r.q("id"));
            if (tpl == null) {
                return fail(600105, "模板不存在");
            }
            tpl.TypeId = null;
            tpl.Enable = false;
            return ok(true);
        }));
    }

    interface Action {
        Object handle(Store.Account acc, ApprovalRoutes ar) throws Exception;
    }

    /** Runs the action for the caller, under the approval records' lock, once the caller holds the function (if any). */
    private Object user(StubServer.Request r, String function, Action action) throws Exception {
        return server.withUser(r, acc -> {
            if (function != null && !granted(acc).contains(function)) {
                return fail(600100, "没有权限");
            }
            ApprovalRoutes ar = ApprovalRoutes.shared;
            synchronized (ar) {
                return action.handle(acc, ar);
            }
        });
    }

    private String fn(int i) {
        return i < seed.functions.size() ? seed.functions.get(i) : "";
    }

    private List<String> granted(Store.Account acc) {
        for (Grant g : seed.grants) {
            if (g.profileId.equals(acc.profileId) && g.companyId.equals(acc.currentCompany)) {
                return g.functions;
            }
        }
        return new ArrayList<>();
    }

    private static ApprovalRoutes.Type type(ApprovalRoutes ar, String companyId, String id) {
        for (ApprovalRoutes.Type t : ar.types) {
            if (t.Id.equals(id) && t.CompanyId.equals(companyId)) {
                return t;
            }
        }
        return null;
    }

    private static ApprovalRoutes.Type typeNamed(ApprovalRoutes ar, String companyId, String name) {
        for (ApprovalRoutes.Type t : ar.types) {
            if (t.Name.equals(name) && t.CompanyId.equals(companyId)) {
                return t;
            }
        }
        return null;
    }

    private static ApprovalRoutes.Template template(ApprovalRoutes ar, String companyId, String id) {
        for (ApprovalRoutes.Template t : ar.templates) {
            if (t.Id.equals(id) && t.CompanyId.equals(companyId)) {
                return t;
            }
        }
        return null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
