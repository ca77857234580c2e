// Stand-in for the app's back-end server (the real one can't be had): a small working replacement.
// One JDK HTTP server on port 80 (and HTTPS on 443 with stubs/server/server.jks) answers every *.example host name
// that the JVM hosts file (src/test/hosts) maps to this machine; the push server (PushChannel) listens on port 9090.
// Data lives in memory, seeded from stubs/server/data.json.
// SMS codes are random; they are printed to the log and readable at GET /stub/code?account=<phone>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request as the routes see it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public String body = "";

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public JsonObject json() {
            if (body == null || body.trim().isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String field(String name) {
            for (Map.Entry<String, JsonElement> e : json().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    return e.getValue().getAsString();
                }
            }
            return "";
        }

        /** The caller's token, under whichever query name the app uses for it. */
        public String token() {
            for (String k : new String[]{"request.token", "baseRequest.token", "Token", "token"}) {
                if (query.containsKey(k)) {
                    return query.get(k);
                }
            }
            return field("Token");
        }
    }

    /** A route answers with an object that is written as JSON, or with a {@link Reply}. */
    public interface Route {
        Object handle(Request r) throws Exception;
    }

    /** A reply with its own status and content type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A route that needs the caller's account. */
    public interface UserRoute {
        Object handle(Store.Account acc) throws Exception;
    }

    /** Runs the route for the account of the caller's token; an unknown token gets the api's "login expired" answer. */
    public Object withUser(Request r, UserRoute route) throws Exception {
        Store.Account acc = store.byToken(r.token());
        if (acc == null) {
            return fail(500002, "登录已失效，请重新登录");
        }
        return route.handle(acc);
    }

    private static StubServer running;

    public final Store store;
    /** The push server: the notices pushed to each account's app. */
    public final PushChannel pushes;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The scheme ("http" or "https") of the last request to each path, so tests can see which calls went over TLS. */
    public final Map<String, String> schemes = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public StubServer(Store store) {
        this.store = store;
        this.pushes = new PushChannel(store);
        new AccountRoutes(this);
        new MainRoutes(this);
        new ImRoutes(this);
        new ConfRoutes(this);
        new AttendanceRoutes(this);
        new VisitRoutes(this);
        new AdminRoutes(this);
        new TaskRoutes(this);
        new CustomerRoutes(this);
        new ApplyTypeRoutes(this);
        new NoticeRoutes(this);
        new DocumentRoutes(this);
        new VideoConferenceRoutes(this);
        new FinanceRoutes(this);
        new YouxueRoutes(this);
        new ServiceRoutes(this);
        new SettingsRoutes(this);
        new ResumeRoutes(this);
        new CompanyRoutes(this);
        new MeetingRoutes(this);
        new ContactRoutes(this);
        new FileRoutes(this);
        new WorkRoutes(this);
        new PersonnelRoutes(this);
        new ApprovalRoutes(this);
        route("/stub/code", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", r.q("account"));
            m.put("code", store.codes.get(r.q("account")));
            return m;
        });
    }

    /** Registers a path (case-insensitive; any host). */
    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** Starts the server once per JVM (ports from stub.http.port / stub.https.port, default 80 / 443). */
    public static synchronized StubServer startShared() throws IOException {
        if (running == null) {
            writeHostsFile();
            StubServer s = new StubServer(Store.load(new File(dir(), "data.json")));
            s.start(Integer.getInteger("stub.http.port", 80), Integer.getInteger("stub.https.port", 443));
            running = s;
        }
        return running;
    }

    /**
     * When the JVM's hosts file (jdk.net.hosts.file) is to be made from a template (stub.hosts.template), writes it
     * with the template's 127.0.0.1 replaced by this server's address (stub.bind), before the first name lookup.
     */
    static void writeHostsFile() throws IOException {
        String template = System.getProperty("stub.hosts.template");
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (template != null && hosts != null) {
            String text = new String(java.nio.file.Files.readAllBytes(new File(template).toPath()), StandardCharsets.UTF_8);
            text = text.replaceAll("(?m)^127\\.0\\.0\\.1 ", System.getProperty("stub.bind", "127.0.0.1") + " ");
            java.nio.file.Files.write(new File(hosts).toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static File dir() {
        File d = new File(System.getProperty("stub.server.dir", "stubs/server"));
        return d.isDirectory() ? d : new File("stubs/server");
    }

    public void start(int httpPort, int httpsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.bind", "127.0.0.1"), httpPort), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        File ks = new File(dir(), "server.jks");
        if (httpsPort > 0 && ks.isFile()) {
            try (InputStream in = new FileInputStream(ks)) {
                KeyStore store = KeyStore.getInstance("JKS");
                store.load(in, "changeit".toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.bind", "127.0.0.1"), httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", this::serve);
                https.setExecutor(Executors.newFixedThreadPool(2));
                https.start();
            } catch (Exception e) {
                throw new IOException("https: " + e, e);
            }
        }
        pushes.start(System.getProperty("stub.bind", "127.0.0.1"));
        log("stub server on http:" + httpPort + (https != null ? " https:" + httpsPort : "") + " push:" + PushChannel.PORT);
    }

    public void stop() {
        pushes.stop();
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        java.net.URI uri = ex.getRequestURI();
        // a request line such as "//api/v2/..." parses as an authority; put it back into the path
        String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        r.path = normalize(rawPath);
        schemes.put(r.path, ex instanceof HttpsExchange ? "https" : "http");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                r.query.put(decode(k), decode(v));
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            r.body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        Reply reply;
        Route route = routes.get(r.path);
        if (route == null) {
            reply = new Reply(404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
        } else {
            try {
                Object o = route.handle(r);
                reply = o instanceof Reply ? (Reply) o
                        : new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
        log(r.method + " " + r.host + r.path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The envelope every api answer uses: Code 0 is success. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", 0);
        m.put("Message", "成功");
        m.put("Data", data);
        m.put("successful", true);
        m.put("Successful", true);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("Message", message);
        m.put("Data", null);
        m.put("successful", false);
        m.put("Successful", false);
        return m;
    }

    public static void main(String[] args) throws Exception {
        startShared();
        Thread.currentThread().join();
    }
}
