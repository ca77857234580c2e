// Part of the back-end stand-in (see StubServer): the conference service of the TB conference SDK stand-in
// (stubs/tbconf, renmelio.sdk.impl.TBUIConfModuleKitImpl): GET conf/join and conf/leave with the query parameters
// confId (conference id) and user (user name). Member lists are kept per conference in memory.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfRoutes {

    /** conference id -> user names in it */
    private final Map<String, Set<String>> conferences = new HashMap<>();

    ConfRoutes(StubServer server) {
        server.route("/conf/join", r -> {
            String confId = r.q("confId");
            String user = r.q("user");
            if (confId.isEmpty() || user.isEmpty()) {
                return bad("confId and user are required");
            }
            synchronized (conferences) {
                Set<String> members = conferences.computeIfAbsent(confId, k -> new LinkedHashSet<>());
                members.add(user);
                return answer(members);
            }
        });
        server.route("/conf/leave", r -> {
            String confId = r.q("confId");
            String user = r.q("user");
            if (confId.isEmpty() || user.isEmpty()) {
                return bad("confId and user are required");
            }
            synchronized (conferences) {
                Set<String> members = conferences.get(confId);
                if (members == null) {
                    return answer(new LinkedHashSet<>());
                }
                members.remove(user);
                if (members.isEmpty()) {
                    conferences.remove(confId);
                }
                return answer(members);
            }
        });
    }

    private static Map<String, Object> answer(Set<String> members) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("members", new ArrayList<>(members));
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
