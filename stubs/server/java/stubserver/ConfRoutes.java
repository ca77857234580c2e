// Part of the back-end stand-in (see StubServer): the conference service of the TB conference SDK stand-in
// (stubs/tbconf, renmelio.sdk.impl.TBUIConfModuleKitImpl): GET conf/join and conf/leave with the query parameters
// confId (conference id) and user (user name), join also with name (display name), leave with close=1 when the host
// ends the conference for everyone; GET conf/members?confId= lists who is in it (the SDK polls it while in a conference).
// Each answer: {"ok": true, "members": [user names], "users": [{"uid", "user", "name"}], "open": false once ended}.
// Each user gets a uid of the conference in the order of joining. Member lists are kept per conference in memory.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfRoutes {

    static class User {
        int uid;
        String user;
        String name;
    }

    static class Conference {
        final Map<String, User> users = new LinkedHashMap<>();
        int nextUid = 1;
    }

    /** conference id -> the users in it */
    private final Map<String, Conference> conferences = new HashMap<>();
    /** conferences the host ended (until someone opens them again) */
    private final Set<String> ended = new HashSet<>();

    ConfRoutes(StubServer server) {
        server.route("/conf/join", r -> {
            String confId = r.q("confId");
            String user = r.q("user");
            if (confId.isEmpty() || user.isEmpty()) {
                return bad("confId and user are required");
            }
            synchronized (conferences) {
                ended.remove(confId);
                Conference c = conferences.computeIfAbsent(confId, k -> new Conference());
                User u = c.users.get(user);
                if (u == null) {
                    u = new User();
                    u.uid = c.nextUid++;
                    u.user = user;
                    c.users.put(user, u);
                }
                u.name = r.q("name").isEmpty() ? user : r.q("name");
                return answer(c, true);
            }
        });
        server.route("/conf/leave", r -> {
            String confId = r.q("confId");
            String user = r.q("user");
            if (confId.isEmpty() || user.isEmpty()) {
                return bad("confId and user are required");
            }
            synchronized (conferences) {
                Conference c = conferences.get(confId);
                if (c == null) {
                    return answer(new Conference(), !ended.contains(confId));
                }
                c.users.remove(user);
                if (c.users.isEmpty() || "1".equals(r.q("close"))) {
                    conferences.remove(confId);
                    if ("1".equals(r.q("close"))) {
                        ended.add(confId);
                        return answer(new Conference(), false);
                    }
                }
                return answer(c, true);
            }
        });
        server.route("/conf/members", r -> {
            synchronized (conferences) {
                Conference c = conferences.get(r.q("confId"));
                return answer(c == null ? new Conference() : c, !ended.contains(r.q("confId")));
            }
        });
    }

    private static Map<String, Object> answer(Conference c, boolean open) {
        List<String> names = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        for (User u : c.users.values()) {
            names.add(u.user);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("uid", u.uid);
            o.put("user", u.user);
            o.put("name", u.name);
            users.add(o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("members", names);
        m.put("users", users);
        m.put("open", open);
        return m;
    }

    private static StubServer.Reply bad(String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", false);
        m.put("error", error);
        return new StubServer.Reply(400, "application/json; charset=utf-8",
                StubServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }
}
