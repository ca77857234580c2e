// Part of the back-end stand-in (see StubServer): the chat server of the RongCloud IM stand-in (stubs/rongim, contract at
// the top of io.rong.imlib.RongIMClient). The IM token is the user's app login token. Messages live in memory:
// PRIVATE conversations are shared by the two profile ids, GROUP conversations by the group's members (ContactRoutes
// adds and removes them; a group without known members is joined by whoever sends to it), SYSTEM conversations
// (channel names such as 提醒 / 公告 / 新同事) belong to one user each.
package stubserver;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImRoutes {

    private static final List<String> TYPES = Arrays.asList("PRIVATE", "GROUP", "SYSTEM");

    private static volatile ImRoutes current;

    private static class Msg {
        int id;
        String sender;
        String objectName;
        String content;
        long sentTime;
    }

    /** One user's entry for a conversation: what the user calls it and how much of it is unread. */
    private static class View {
        String type;
        String targetId;
        String thread;
        int unread;
    }

    private final Store store;
    /** thread key -> its messages, oldest first */
    private final Map<String, List<Msg>> threads = new HashMap<>();
    /** profile id -> (type:targetId -> view) */
    private final Map<String, Map<String, View>> views = new HashMap<>();
    /** group id -> member profile ids */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private int lastId;
    private long lastTime;

    ImRoutes(StubServer server) {
        this.store = server.store;
        current = this;
        server.route("/im/connect", r -> withUser(r, acc -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", acc.profileId);
            return m;
        }));
        server.route("/im/send", r -> withUser(r, acc -> {
            String type = r.q("type");
            String targetId = r.q("targetId");
            if (!TYPES.contains(type) || targetId.isEmpty() || r.q("objectName").isEmpty() || !isJson(r.body)) {
                return status(400, "bad message");
            }
            if ("GROUP".equals(type) && outsider(targetId, acc.profileId)) {
                return status(403, "not a member of the group");
            }
            Msg msg = send(acc.profileId, type, targetId, r.q("objectName"), r.body);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageId", msg.id);
            m.put("sentTime", msg.sentTime);
            return m;
        }));
        server.route("/im/conversations", r -> withUser(r, acc -> conversations(acc.profileId)));
        server.route("/im/messages", r -> withUser(r, acc -> {
            String type = r.q("type");
            if (!TYPES.contains(type) || r.q("targetId").isEmpty()) {
                return status(400, "bad conversation");
            }
            int count;
            try {
                count = Integer.parseInt(r.q("count"));
            } catch (NumberFormatException e) {
                count = Integer.MAX_VALUE;
            }
            return messages(acc.profileId, type, r.q("targetId"), count);
        }));
        server.route("/im/read", r -> withUser(r, acc -> {
            String type = r.q("type");
            if (!TYPES.contains(type) || r.q("targetId").isEmpty()) {
                return status(400, "bad conversation");
            }
            read(acc.profileId, type, r.q("targetId"));
            return new LinkedHashMap<String, Object>();
        }));
    }

    /**
     * Posts a SYSTEM message from the app server to a user: it shows in the user's conversation (SYSTEM, channel),
     * counted unread, sent by the channel itself. Returns the message id.
     */
    public static int postSystem(String toProfileId, String channel, String objectName, String contentJson) {
        ImRoutes im = running();
        synchronized (im) {
            Msg msg = im.newMsg(channel, objectName, contentJson);
            View view = im.view(toProfileId, "SYSTEM", channel, toProfileId + "|" + channel);
            im.thread(view.thread).add(msg);
            view.unread++;
            return msg.id;
        }
    }

    /** Makes the profile ids members of the group, so they get its messages. */
    public static void addGroupMembers(String groupId, Collection<String> profileIds) {
        ImRoutes im = running();
        synchronized (im) {
            im.members(groupId).addAll(profileIds);
        }
    }

    /** Takes the profile ids out of the group: they get none of its later messages. */
    public static void removeGroupMembers(String groupId, Collection<String> profileIds) {
        ImRoutes im = running();
        synchronized (im) {
            im.members(groupId).removeAll(profileIds);
        }
    }

    private static ImRoutes running() {
        ImRoutes im = current;
        if (im == null) {
            throw new IllegalStateException("the stub server is not running");
        }
        return im;
    }

    private synchronized Msg send(String sender, String type, String targetId, String objectName, String content) {
        Msg msg = newMsg(sender, objectName, content);
        if ("PRIVATE".equals(type)) {
            String thread = sender.compareTo(targetId) < 0 ? sender + "|" + targetId : targetId + "|" + sender;
            thread(thread).add(msg);
            view(sender, type, targetId, thread);
            if (!targetId.equals(sender)) {
                view(targetId, type, sender, thread).unread++;
            }
        } else if ("GROUP".equals(type)) {
            thread(targetId).add(msg);
            Set<String> members = members(targetId);
            members.add(sender);
            for (String member : members) {
                View view = view(member, type, targetId, targetId);
                if (!member.equals(sender)) {
                    view.unread++;
                }
            }
        } else {
            // SYSTEM: kept in the sender's own channel only
            View view = view(sender, type, targetId, sender + "|" + targetId);
            thread(view.thread).add(msg);
        }
        return msg;
    }

    /** True when the group has known members and the profile id is not one of them. */
    private synchronized boolean outsider(String groupId, String profileId) {
        Set<String> members = members(groupId);
        return !members.isEmpty() && !members.contains(profileId);
    }

    private synchronized List<Object> conversations(String profileId) {
        List<View> list = new ArrayList<>();
        for (View view : userViews(profileId).values()) {
            if (!thread(view.thread).isEmpty()) {
                list.add(view);
            }
        }
        list.sort((a, b) -> Long.compare(last(b).sentTime, last(a).sentTime));
        List<Object> result = new ArrayList<>();
        for (View view : list) {
            Msg last = last(view);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", view.type);
            m.put("targetId", view.targetId);
            m.put("unread", view.unread);
            m.put("lastObjectName", last.objectName);
            m.put("lastContent", last.content);
            m.put("sentTime", last.sentTime);
            m.put("senderUserId", last.sender);
            result.add(m);
        }
        return result;
    }

    private synchronized List<Object> messages(String profileId, String type, String targetId, int count) {
        View view = userViews(profileId).get(type + ":" + targetId);
        List<Object> result = new ArrayList<>();
        if (view == null) {
            return result;
        }
        List<Msg> all = thread(view.thread);
        for (Msg msg : all.subList(Math.max(0, all.size() - Math.max(0, count)), all.size())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageId", msg.id);
            m.put("senderUserId", msg.sender);
            m.put("objectName", msg.objectName);
            m.put("content", msg.content);
            m.put("sentTime", msg.sentTime);
            result.add(m);
        }
        return result;
    }

    private synchronized void read(String profileId, String type, String targetId) {
        View view = userViews(profileId).get(type + ":" + targetId);
        if (view != null) {
            view.unread = 0;
        }
    }

    /** A new message with a unique id and a time later than every earlier message's. */
    private Msg newMsg(String sender, String objectName, String content) {
        Msg msg = new Msg();
        msg.id = ++lastId;
        msg.sender = sender;
        msg.objectName = objectName;
        msg.content = content;
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        msg.sentTime = lastTime;
        return msg;
    }

    private List<Msg> thread(String key) {
        return threads.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private Msg last(View view) {
        List<Msg> list = thread(view.thread);
        return list.get(list.size() - 1);
    }

    private Set<String> members(String groupId) {
        return groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>());
    }

    private Map<String, View> userViews(String profileId) {
        return views.computeIfAbsent(profileId, k -> new HashMap<>());
    }

    private View view(String profileId, String type, String targetId, String thread) {
        return userViews(profileId).computeIfAbsent(type + ":" + targetId, k -> {
            View v = new View();
            v.type = type;
            v.targetId = targetId;
            v.thread = thread;
            return v;
        });
    }

    private static boolean isJson(String body) {
        try {
            JsonParser.parseString(body);
            return body != null && !body.trim().isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    interface UserRoute {
        Object handle(Store.Account acc) throws Exception;
    }

    private Object withUser(StubServer.Request r, UserRoute route) throws Exception {
        Store.Account acc = store.byToken(r.q("token"));
        if (acc == null) {
            return status(401, "unknown token");
        }
        return route.handle(acc);
    }

    private static StubServer.Reply status(int code, String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        return new StubServer.Reply(code, "application/json; charset=utf-8",
                StubServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }
}
