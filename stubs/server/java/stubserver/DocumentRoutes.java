// Part of the back-end stand-in (see StubServer): the enterprise document drive (Work-tab tile 企业文档). Company,
// department and personal documents are the drive records FileRoutes keeps (FileRoutes.documents: files registered
// after an upload, and the folders made here); this file lists them (by folder, unit, key; sorted and paged), makes
// folders, moves, renames and deletes. The module's rights (upload, new folder, rename, delete, download, move, each for
// a unit or "" the company) are answered by the one api/module/get_moduleauth route (FinanceRoutes.rights).
// Seed (data.json key "documents"): the tile; a company with accounts only these tests use (one with a company-wide
// post, one in each unit), their rights, and some records, each file with its text as its bytes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class DocumentRoutes {

    /** A seeded drive record; a file's text is kept as its bytes, so it can be downloaded. */
    static class SeedDocument extends FileRoutes.DriveDocument {
        String content;
    }

    static class Seed {
        Store.Module tile;
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        List<FinanceRoutes.Right> rights = new ArrayList<>();
        List<SeedDocument> records = new ArrayList<>();
    }

    private final Store store;
    private final List<FileRoutes.DriveDocument> documents = FileRoutes.documents;

    DocumentRoutes(StubServer server) {
        this.store = server.store;
        Seed seed = store.seed("documents", new TypeToken<Seed>() { }.getType());
        if (seed == null) {
            seed = new Seed();
        }
        synchronized (store) {
            store.companies.addAll(seed.companies);
            store.accounts.addAll(seed.accounts);
        }
        if (seed.tile != null) {
            Store.Module tile = seed.tile;
            synchronized (store) {
                store.modules.add(tile);
            }
            server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
        }
        FinanceRoutes.rights.addAll(seed.rights);
        synchronized (documents) {
            for (SeedDocument d : seed.records) {
                if (d.content != null) {
                    FileRoutes.StoredFile f = new FileRoutes.StoredFile();
                    f.id = "seed-" + d.Id;
                    f.name = d.Name;
                    f.saveUrl = d.Url;
                    byte[] bytes = d.content.getBytes(StandardCharsets.UTF_8);
                    f.data.write(bytes, 0, bytes.length);
                    f.size = bytes.length;
                    d.Size = bytes.length;
                    FileRoutes.files.put(f.id, f);
                }
                documents.add(d);
            }
        }

        // a page of a folder (or a search by key): company / department documents, and the caller's own
        server.route("/api/doc/get", r -> server.withUser(r, acc -> list(r, acc, false)));
        server.route("/api/psndoc/get", r -> server.withUser(r, acc -> list(r, acc, true)));
        server.route("/api/doc/addcatalog", r -> server.withUser(r, acc -> addFolder(r, acc, false)));
        server.route("/api/psndoc/addcatalog", r -> server.withUser(r, acc -> addFolder(r, acc, true)));
        server.route("/api/doc/remove", r -> server.withUser(r, acc -> move(r, acc, false)));
        server.route("/api/psndoc/remove", r -> server.withUser(r, acc -> move(r, acc, true)));
        server.route("/api/doc/renamefolder", r -> server.withUser(r, acc -> rename(acc, r.q("_folderid"), r.q("name"), true)));
        server.route("/api/doc/renamefile", r -> server.withUser(r, acc -> rename(acc, r.q("_fileid"), r.q("name"), false)));
        server.route("/api/doc/delete", r -> server.withUser(r, acc -> delete(r, acc)));
    }

    /** The record if the caller may see it: a document of the caller's current company, or one of the caller's own. */
    private FileRoutes.DriveDocument find(Store.Account acc, String id) {
        for (FileRoutes.DriveDocument d : documents) {
            if (d.Id.equals(id) && visible(acc, d)) {
                return d;
            }
        }
        return null;
    }

    private static boolean visible(Store.Account acc, FileRoutes.DriveDocument d) {
        return d.personal ? acc.profileId.equals(d.ProfileId) : String.valueOf(acc.currentCompany).equals(d.CompanyId);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * _catalogId: the folder ("" the top); depid at the top: "" company documents, "ALL" every unit's, or a
     * comma-separated list of units; key: a search by name through every folder (units: the caller's own). ordertype 2 name, 3 type
     * (extension), otherwise date; isasc 1 turns the order round (default: newest first, A-Z, by type). Folders first.
     */
    private Object list(StubServer.Request r, Store.Account acc, boolean personal) {
        String catalog = r.q("_catalogId");
        String depid = r.q("depid");
        String key = r.q("key").trim();
        Set<String> units = new HashSet<>(Arrays.asList(depid.split(",")));
        // a search finds the units' documents of the caller's own unit (all of them for a company-wide post)
        Store.Employment job = acc.employment(String.valueOf(acc.currentCompany));
        String myUnit = job == null ? "-" : text(job.departmentId);
        List<FileRoutes.DriveDocument> found = new ArrayList<>();
        synchronized (documents) {
            for (FileRoutes.DriveDocument d : documents) {
                if (d.personal != personal || !visible(acc, d)) {
                    continue;
                }
                String unit = text(d.DepartmentId);
                boolean inPlace;
                if (!key.isEmpty()) {
                    inPlace = d.Name.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))
                            && (unit.isEmpty() || myUnit.isEmpty() || myUnit.equals(unit));
                } else if (!catalog.isEmpty()) {
                    inPlace = catalog.equals(d.CatalogId);
                } else if (personal) {
                    inPlace = text(d.CatalogId).isEmpty();
                } else {
                    inPlace = text(d.CatalogId).isEmpty()
                            && (depid.isEmpty() ? unit.isEmpty() : !unit.isEmpty() && ("ALL".equals(depid) || units.contains(unit)));
                }
                if (inPlace) {
                    found.add(d);
                }
            }
        }
        Collator names = Collator.getInstance(Locale.CHINA);
        Comparator<FileRoutes.DriveDocument> order;
        switch (r.q("ordertype")) {
            case "2":
                order = (a, b) -> names.compare(a.Name, b.Name);
                break;
            case "3":
                order = Comparator.comparing((FileRoutes.DriveDocument d) -> extension(d.Name))
                        .thenComparing((a, b) -> names.compare(a.Name, b.Name));
                break;
            default:
                order = Comparator.comparing((FileRoutes.DriveDocument d) -> d.CreateTime).reversed();
                break;
        }
        if ("1".equals(r.q("isasc"))) {
            order = order.reversed();
        }
        found.sort(Comparator.comparing((FileRoutes.DriveDocument d) -> d.Type != 0).thenComparing(order));
        int size = Math.max(1, number(r.q("pageSize"), 10));
        int from = Math.min(found.size(), Math.max(0, (number(r.q("pageIndex"), 1) - 1) * size));
        List<Object> page = new ArrayList<>();
        synchronized (documents) {
            for (FileRoutes.DriveDocument d : found.subList(from, Math.min(found.size(), from + size))) {
                page.add(json(acc, d));
            }
        }
        Map<String, Object> reply = ok(page);
        reply.put("TotalCount", found.size());
        return reply;
    }

    private Map<String, Object> json(Store.Account acc, FileRoutes.DriveDocument d) {
        Store.Company c = store.company(text(d.CompanyId));
        String unit = text(d.DepartmentId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Id", d.Id);
        o.put("Name", d.Name);
        o.put("Url", text(d.Url));
        o.put("Type", d.Type);
        o.put("CreateTime", d.CreateTime);
        o.put("DepartmentIds", unit.isEmpty() ? new ArrayList<>() : Collections.singletonList(unit));
        o.put("Size", d.Size);
        o.put("Creator", text(d.Creator));
        o.put("ThumbnailUrl", text(d.ThumbnailUrl));
        o.put("DepartmentId", unit);
        o.put("DepartmentName", c == null || unit.isEmpty() ? "" : MainRoutes.departmentName(c, unit));
        o.put("Catalog", catalog(acc, d));
        o.put("DocType", d.personal ? 0 : unit.isEmpty() ? 1 : 2);
        return o;
    }

    /** The folders a record is in, from the top ("ROOT"), e.g. "ROOT/制度文件". */
    private String catalog(Store.Account acc, FileRoutes.DriveDocument d) {
        List<String> path = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        FileRoutes.DriveDocument parent = find(acc, text(d.CatalogId));
        while (parent != null && seen.add(parent.Id)) {
            path.add(0, parent.Name);
            parent = find(acc, text(parent.CatalogId));
        }
        path.add(0, "ROOT");
        return String.join("/", path);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private boolean nameTaken(Store.Account acc, FileRoutes.DriveDocument like, String catalog, String name, String except) {
        for (FileRoutes.DriveDocument d : documents) {
            if (d.personal == like.personal && visible(acc, d) && text(d.CatalogId).equals(catalog)
                    && text(d.DepartmentId).equals(text(like.DepartmentId)) && d.Name.equals(name) && !d.Id.equals(except)) {
                return true;
            }
        }
        return false;
    }

    /** JSON {Name, ParentId, DepartmentId}: a folder in the parent folder ("" the top) of the company, a unit or the caller's own. */
    private Object addFolder(StubServer.Request r, Store.Account acc, boolean personal) {
        String name = r.field("Name").trim();
        if (name.isEmpty()) {
            return fail(1, "文件夹名称不能为空");
        }
        String parentId = r.field("ParentId");
        synchronized (documents) {
            FileRoutes.DriveDocument parent = parentId.isEmpty() ? null : find(acc, parentId);
            if (!parentId.isEmpty() && (parent == null || parent.Type != 0 || parent.personal != personal)) {
                return fail(1, "目标文件夹不存在");
            }
            FileRoutes.DriveDocument f = new FileRoutes.DriveDocument();
            f.Id = UUID.randomUUID().toString();
            f.Name = name;
            f.Type = 0;
            f.Url = "";
            f.CatalogId = parentId;
            f.DepartmentId = personal ? "" : parent != null ? text(parent.DepartmentId) : r.field("DepartmentId");
            f.Creator = acc.fullname;
            f.ThumbnailUrl = "";
            f.CompanyId = acc.currentCompany;
            f.ProfileId = acc.profileId;
            f.personal = personal;
            if (nameTaken(acc, f, parentId, name, "")) {
                return fail(1, "已存在同名文件夹");
            }
            documents.add(f);
            return ok(f.Id);
        }
    }

    /** ids (comma-separated files) into _folderId ("" the top of the unit depid, or of the company / the caller's own). */
    private Object move(StubServer.Request r, Store.Account acc, boolean personal) {
        String folderId = r.q("_folderId");
        synchronized (documents) {
            FileRoutes.DriveDocument folder = folderId.isEmpty() ? null : find(acc, folderId);
            if (!folderId.isEmpty() && (folder == null || folder.Type != 0 || folder.personal != personal)) {
                return fail(1, "目标文件夹不存在");
            }
            List<FileRoutes.DriveDocument> moving = new ArrayList<>();
            for (String id : r.q("ids").split(",")) {
                FileRoutes.DriveDocument d = find(acc, id);
                if (d == null || d.personal != personal) {
                    return fail(1, "文件不存在或已被删除");
                }
                moving.add(d);
            }
            for (FileRoutes.DriveDocument d : moving) {
                String unit = personal ? "" : folder != null ? text(folder.DepartmentId) : r.q("depid");
                FileRoutes.DriveDocument into = new FileRoutes.DriveDocument();
                into.personal = personal;
                into.DepartmentId = unit;
                if (nameTaken(acc, into, folderId, d.Name, d.Id)) {
                    return fail(1, "目标文件夹中已存在同名文件");
                }
                d.CatalogId = folderId;
                d.DepartmentId = unit;
            }
            return ok(null);
        }
    }

    private Object rename(Store.Account acc, String id, String name, boolean folder) {
        name = name.trim();
        if (name.isEmpty()) {
            return fail(1, "名称不能为空");
        }
        synchronized (documents) {
            FileRoutes.DriveDocument d = find(acc, id);
            if (d == null || (d.Type == 0) != folder) {
                return fail(1, folder ? "文件夹不存在或已被删除" : "文件不存在或已被删除");
            }
            if (nameTaken(acc, d, text(d.CatalogId), name, d.Id)) {
                return fail(1, "已存在同名" + (folder ? "文件夹" : "文件"));
            }
            if (!folder) {
                // the stored bytes are served by "<url><name>": they follow the new name
                FileRoutes.StoredFile f = FileRoutes.byPath(text(d.Url) + d.Name);
                if (f != null) {
                    f.name = name;
                }
            }
            d.Name = name;
            return ok(null);
        }
    }

    /** JSON {folderIds[], fileIds[]}: the records go, a folder with everything in it. */
    private Object delete(StubServer.Request r, Store.Account acc) {
        JsonObject body = r.json();
        List<String> ids = new ArrayList<>();
        for (String k : new String[]{"folderIds", "fileIds"}) {
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement id : (JsonArray) e) {
                    ids.add(id.getAsString());
                }
            }
        }
        if (ids.isEmpty()) {
            return fail(1, "请选择要删除的文件");
        }
        synchronized (documents) {
            Set<String> gone = new HashSet<>();
            for (String id : ids) {
                FileRoutes.DriveDocument d = find(acc, id);
                if (d == null) {
                    return fail(1, "文件不存在或已被删除");
                }
                gone.add(d.Id);
            }
            boolean more = true;
            while (more) {
                more = false;
                for (FileRoutes.DriveDocument d : documents) {
                    if (!gone.contains(d.Id) && gone.contains(text(d.CatalogId))) {
                        more = gone.add(d.Id) || more;
                    }
                }
            }
            documents.removeIf(d -> gone.contains(d.Id));
            return ok(null);
        }
    }
}
