// Part of the back-end stand-in (see StubServer): file uploads and downloads. The uploaders post whole images/voices
// (api/file/FileUpload, base64) or big files in pieces (api/bigfile/getToken, then api/bigfile/upload with base64 parts
// until the answer's Start is -1, then api/file/save4id); the bytes are kept in memory and served back:
//  - images/voices at "stubfile?id=<id>" (RowUrl; FormatUrl adds the size placeholders the app fills in),
//  - big files at api/bigfile/download?path=<saveUrl><name> and at "bf<saveUrl><name>" (the file links of the modules).
// The document drive's upload check/registration (api/doc/upload, api/psndoc/upload) is kept here too.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class FileRoutes {

    /** A stored file. */
    public static class StoredFile {
        public String id;
        public String name;
        public String saveUrl = "";
        public long size;
        /** Seconds of a voice recording, as the voice uploader sends it. */
        public String duration = "";
        public String owner;
        public java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();

        public synchronized byte[] bytes() {
            return data.toByteArray();
        }
    }

    /** A file registered in a company's or a person's document drive. */
    public static class DriveDocument {
        public String Id;
        public String Name;
        public int Type;
        public String Url;
        public String CatalogId;
        public String DepartmentId;
        public long Size;
        public String Creator;
        public String ThumbnailUrl;
        public String CompanyId;
        public String ProfileId;
        public boolean personal;
        /** When it was registered (DocumentRoutes lists and sorts by it). */
        public String CreateTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public static final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** upload token -> file being uploaded in pieces */
    private static final Map<String, StoredFile> pieces = new ConcurrentHashMap<>();
    public static final List<DriveDocument> documents = new ArrayList<>();

    private final StubServer server;
    private final Store store;

    FileRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        // whole image / voice (ImageUploader, VoiceUploader, ProgressUploader thumbnails) and the card photos
        server.route("/api/file/FileUpload", r -> server.withUser(r, acc -> ok(wholeFile(r, acc))));
        server.route("/api/v2/File/FileUpload", r -> server.withUser(r, acc -> ok(wholeFile(r, acc))));
        server.route("/stubfile", r -> {
            StoredFile f = files.get(r.q("id"));
            return f == null ? new StubServer.Reply(404, "text/plain", new byte[0]) : new StubServer.Reply(200, type(f.name), f.bytes());
        });
        // big files in pieces (FileUploader, VideoUploader, ProgressUploader)
        server.route("/api/bigfile/getToken", r -> {
            StoredFile f = newFile(r.q("name"), null);
            f.size = Long.parseLong(r.q("size").isEmpty() ? "0" : r.q("size"));
            f.saveUrl = "/" + f.id + "/";
            String token = UUID.randomUUID().toString().replace("-", "");
            pieces.put(token, f);
            servePath("/bf" + f.saveUrl + f.name, f);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Token", token);
            m.put("Message", f.saveUrl);
            return m;
        });
        server.route("/api/bigfile/upload", r -> {
            StoredFile f = pieces.get(r.q("token"));
            if (f == null) {
                return new StubServer.Reply(400, "text/plain", "unknown upload token".getBytes());
            }
            String data = r.field("Data");
            synchronized (f) {
                if (!data.isEmpty()) {
                    byte[] part = Base64.getMimeDecoder().decode(data);
                    f.data.write(part, 0, part.length);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Start", f.data.size() >= f.size ? -1 : f.data.size());
                return m;
            }
        });
        server.route("/api/file/save4id", r -> server.withUser(r, acc -> {
            StoredFile f = bySaveUrl(r.field("saveUrl"));
            if (f == null) {
                return fail(1, "文件不存在");
            }
            f.owner = acc.profileId;
            return ok(f.id);
        }));
        server.route("/api/bigfile/download", r -> {
            StoredFile f = byPath(r.q("path"));
            return f == null ? new StubServer.Reply(404, "text/plain", new byte[0]) : new StubServer.Reply(200, type(f.name), f.bytes());
        });
        // document drive: a post with an empty url only checks the name; with the url of an uploaded file it registers it
        server.route("/api/doc/upload", r -> server.withUser(r, acc -> driveUpload(r, acc, false)));
        server.route("/api/psndoc/upload", r -> server.withUser(r, acc -> driveUpload(r, acc, true)));
    }

    private Map<String, Object> wholeFile(StubServer.Request r, Store.Account acc) {
        String name = r.field("fileName");
        StoredFile f = newFile(name.isEmpty() ? "file" : name, acc.profileId);
        byte[] bytes = Base64.getMimeDecoder().decode(r.field("data"));
        f.data.write(bytes, 0, bytes.length);
        f.size = bytes.length;
        f.duration = r.field("duration");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", f.id);
        m.put("FileName", f.name);
        m.put("Size", f.size);
        m.put("RowUrl", "stubfile?id=" + f.id);
        m.put("FormatUrl", "stubfile?id=" + f.id + "&w={0}&h={1}&m={2}");
        return m;
    }

    private Object driveUpload(StubServer.Request r, Store.Account acc, boolean personal) {
        JsonObject o = r.json();
        String name = r.field("name");
        if (name.isEmpty()) {
            return fail(1, "文件名不能为空");
        }
        synchronized (documents) {
            if (r.field("url").isEmpty()) {
                for (DriveDocument d : documents) {
                    if (d.Name.equals(name) && d.personal == personal && (personal ? acc.profileId.equals(d.ProfileId) : String.valueOf(acc.currentCompany).equals(d.CompanyId))) {
                        return fail(1, "已存在同名文件");
                    }
                }
                return ok(null);
            }
            DriveDocument d = new DriveDocument();
            d.Id = UUID.randomUUID().toString();
            d.Name = name;
            d.Type = o.has("type") && !o.get("type").isJsonNull() ? o.get("type").getAsInt() : 0;
            d.Url = r.field("url");
            d.CatalogId = r.field("catalogId");
            d.DepartmentId = r.field("departmentId2");
            d.Size = r.field("size").isEmpty() ? 0 : Long.parseLong(r.field("size"));
            d.Creator = acc.fullname;
            d.ThumbnailUrl = r.field("thumbnailUrl");
            d.CompanyId = acc.currentCompany;
            d.ProfileId = acc.profileId;
            d.personal = personal;
            documents.add(d);
            return ok(d.Id);
        }
    }

    private static StoredFile newFile(String name, String owner) {
        StoredFile f = new StoredFile();
        f.id = UUID.randomUUID().toString().replace("-", "");
        f.name = name;
        f.owner = owner;
        files.put(f.id, f);
        return f;
    }

    private static StoredFile bySaveUrl(String saveUrl) {
        for (StoredFile f : files.values()) {
            if (!f.saveUrl.isEmpty() && f.saveUrl.equals(saveUrl)) {
                return f;
            }
        }
        return null;
    }

    /** A big file by "<saveUrl><name>". */
    public static StoredFile byPath(String path) {
        for (StoredFile f : files.values()) {
            if (!f.saveUrl.isEmpty() && (f.saveUrl + f.name).equals(path)) {
                return f;
            }
        }
        return null;
    }

    /** Serves the file at a path of its own, as written and as a client sends it percent-encoded. */
    private void servePath(String path, StoredFile f) throws Exception {
        StubServer.Route route = r -> new StubServer.Reply(200, type(f.name), f.bytes());
        synchronized (server) {
            server.route(path, route);
            server.route(new URI(null, null, path, null).toASCIIString(), route);
        }
    }

    static String type(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
