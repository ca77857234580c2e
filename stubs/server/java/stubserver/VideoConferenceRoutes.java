// Part of the back-end stand-in (see StubServer): video conferences (the app's videoconference module, any host, paths
// api/videomeeting/*), the Work-tab tiles "视频会议" and "求职", and the job-seeking app's download (Addmore/...).
// Conferences are kept in memory, seeded from the "videoconference" key of data.json (times in minutes from the
// server's start). A conference is 进行中 once its room exists (a meeting code: an instant one at once, a booked one
// when a member opens it with create2) until the host ends it; 已结束 when ended, or when a booked one was never
// opened by its end; 未进行 otherwise. The notices the server pushes to the members' apps (mute all, focus, removal,
// refusal, new members, invitations) go through the push server (PushChannel); GET /stub/videomeeting/pushes?profileId=
// hands those an account's app has not handled over to a test, and forgets them.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class VideoConferenceRoutes {

    private static final long MINUTE = 60 * 1000L;
    private static final String PUSH = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_PUSH_";
    private static final String INVITATION = "com.garvevik.xiaoyingschedule.VIDEO_CONFERENCE_INVITATION_RESULT";

    public static class Member {
        public String profileId;
        public boolean friend;
        /** 待确认, 已接听, 已拒绝 or 已离开 */
        public String status = "待确认";
    }

    /** A seeded attachment: an image (served at img.../Path) or a file (served at bf/SaveUrl/FileName). */
    public static class Doc {
        public String kind;
        public String name;
        public int size;
    }

    public static class Meeting {
        public String id;
        public String creatorId;
        public String title;
        public String content = "";
        /** seeds: minutes from the server's start */
        public long startOffset;
        public long startMillis;
        /** seconds */
        public long duration;
        /** 1 booked, 2 instant */
        public int status = 1;
        public String code = "";
        public String password = "1";
        public List<Member> members = new ArrayList<>();
        public boolean ended;
        public long endMillis;
        public boolean cancelled;
        public boolean silence;
        public String focus = "";
        public String voiceIds = "", photoIds = "", videoIds = "", fileIds = "";
        public List<Doc> docs = new ArrayList<>();
        /** accounts that deleted it from their list */
        public List<String> hidden = new ArrayList<>();

        Member member(String profileId) {
            for (Member m : members) {
                if (m.profileId.equals(profileId)) {
                    return m;
                }
            }
            return null;
        }
    }

    static class Seed {
        List<Store.Module> tiles = new ArrayList<>();
        List<Meeting> meetings = new ArrayList<>();
    }

    private final Store store;
    private final StubServer server;
    private final List<Meeting> meetings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    VideoConferenceRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed seed = store.seed("videoconference", new TypeToken<Seed>() { }.getType());
        if (seed != null) {
            for (Store.Module tile : seed.tiles) {
                store.modules.add(tile);
                server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
            }
            long start = System.currentTimeMillis() / MINUTE * MINUTE;
            for (Meeting m : seed.meetings) {
                m.startMillis = start + m.startOffset * MINUTE;
                if (m.ended) {
                    m.endMillis = m.startMillis + m.duration * 1000;
                }
                for (Doc d : m.docs) {
                    byte[] bytes = new byte[d.size];
                    Arrays.fill(bytes, (byte) ' ');
                    server.route(docPath(m, d), r -> new StubServer.Reply(200, FileRoutes.type(d.name), bytes));
                }
                meetings.add(m);
            }
        }

        server.route("/api/videomeeting/vmlist", r -> server.withUser(r, acc -> {
            int index = Math.max(1, num(r.q("PageIndex"), 1));
            int size = Math.max(1, num(r.q("PageSize"), 10));
            List<Meeting> mine = new ArrayList<>();
            synchronized (meetings) {
                for (Meeting m : meetings) {
                    Member me = m.member(acc.profileId);
                    if (!m.cancelled && me != null && !"已拒绝".equals(me.status) && !m.hidden.contains(acc.profileId)) {
                        mine.add(m);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(b.startMillis, a.startMillis));
            List<Object> records = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                Meeting m = mine.get(i);
                Store.Account creator = store.byProfile(m.creatorId);
                records.add(map("VideoMeetingId", m.id, "Title", m.title, "Creator", creator.fullname, "CreatorId", m.creatorId,
                        "HeadCount", m.members.size(), "StartTime", time(m.startMillis), "Status", status(m)));
            }
            return ok(map("PageIndex", index, "Records", records));
        }));
        // the creator cancels a booked conference (for everyone), a member refuses one, anyone deletes an ended one
        server.route("/api/videomeeting/cancel", r -> withMeeting(r, (acc, m) -> {
            String status = status(m);
            if ("已结束".equals(status)) {
                m.hidden.add(acc.profileId);
            } else if ("进行中".equals(status)) {
                return fail(1, "会议正在进行中");
            } else if (m.creatorId.equals(acc.profileId)) {
                m.cancelled = true;
            } else {
                refuse(m, acc);
            }
            return ok("");
        }));
        // a booked (Status 1) or instant (Status 2: its room is opened at once) conference
        server.route("/api/videomeeting/create", r -> server.withUser(r, acc -> {
            String title = r.field("Title").trim();
            long start = parse(r.field("StartTime"));
            List<String> others = new ArrayList<>();
            List<String> friends = new ArrayList<>();
            for (String key : new String[]{"CompanyProfileIds", "FriendsProfileIds"}) {
                if (r.json().has(key) && r.json().get(key).isJsonArray()) {
                    r.json().get(key).getAsJsonArray().forEach(e -> {
                        if (!e.getAsString().equals(acc.profileId) && store.byProfile(e.getAsString()) != null
                                && !others.contains(e.getAsString())) {
                            others.add(e.getAsString());
                            if (key.startsWith("Friends")) {
                                friends.add(e.getAsString());
                            }
                        }
                    });
                }
            }
            int status = num(r.field("Status"), 1);
            if (title.isEmpty()) {
                return fail(1, "会议标题不能为空");
            }
            if (start < 0) {
                return fail(1, "开始时间格式不对");
            }
            if (others.isEmpty()) {
                return fail(1, "至少要选中两个人才能预约会议");
            }
            if (status == 1 && start < System.currentTimeMillis() - MINUTE) {
                return fail(1, "开始时间不能早于当前时间");
            }
            Meeting m = new Meeting();
            synchronized (meetings) {
                m.id = "vm" + (++seq);
                meetings.add(m);
            }
            m.creatorId = acc.profileId;
            m.title = title;
            m.content = r.field("MeetingContent");
            m.startMillis = start;
            m.duration = num(r.field("Duration"), 0);
            m.status = status;
            m.password = r.field("MeetingPassword");
            m.voiceIds = r.field("VoiceIDs");
            m.photoIds = r.field("PhotoIDs");
            m.videoIds = r.field("VideoIDs");
            m.fileIds = r.field("FileIDs");
            Member creator = new Member();
            creator.profileId = acc.profileId;
            creator.status = "已接听";
            m.members.add(creator);
            for (String id : others) {
                Member x = new Member();
                x.profileId = id;
                x.friend = friends.contains(id);
                m.members.add(x);
            }
            if (status == 2) {
                open(m, acc);
            }
            return ok(map("VideoMeetingId", m.id, "VideoMeetingCode", m.code));
        }));
        server.route("/api/videomeeting/vmdetail", r -> withMeeting(r, (acc, m) -> ok(detail(m))));
        // a member opens the room of a booked conference, from five minutes before its start
        server.route("/api/videomeeting/create2", r -> withMeeting(r, (acc, m) -> {
            if ("已结束".equals(status(m))) {
                return fail(1, "会议已结束");
            }
            if (m.code.isEmpty()) {
                if (System.currentTimeMillis() < m.startMillis - 5 * MINUTE) {
                    return fail(1, "会议开始前5分钟才能进入");
                }
                open(m, acc);
            }
            return ok(map("VideoMeetingId", m.id, "VideoMeetingCode", m.code));
        }));
        server.route("/api/videomeeting/vmmlist", r -> withMeeting(r, (acc, m) -> {
            List<Object> list = new ArrayList<>();
            for (Member x : m.members) {
                list.add(memberJson(m, x));
            }
            return ok(map("IsSlience", m.silence, "FocusProfileID", m.focus, "List", list));
        }));
        server.route("/api/videomeeting/silence", r -> hostAction(r, (acc, m) -> {
            m.silence = true;
            pushAll(m, PUSH + "SILENCE_RESULT", map("videoMeetingId", m.id));
            return ok("");
        }));
        server.route("/api/videomeeting/cancelsilence", r -> hostAction(r, (acc, m) -> {
            m.silence = false;
            pushAll(m, PUSH + "NOSILENCE_RESULT", map("videoMeetingId", m.id));
            return ok("");
        }));
        server.route("/api/videomeeting/focus", r -> hostAction(r, (acc, m) -> {
            if (m.member(r.q("profileId")) == null) {
                return fail(1, "该成员不在会议中");
            }
            m.focus = r.q("profileId");
            pushAll(m, PUSH + "FOCUS_RESULT", map("profileId", m.focus));
            return ok("");
        }));
        server.route("/api/videomeeting/remove", r -> hostAction(r, (acc, m) -> {
            Member out = m.member(r.q("profileId"));
            if (out == null || out.profileId.equals(m.creatorId)) {
                return fail(1, "该成员不在会议中");
            }
            pushAll(m, PUSH + "REMOVE_RESULT", map("profileId", out.profileId));
            m.members.remove(out);
            if (out.profileId.equals(m.focus)) {
                m.focus = "";
            }
            return ok("");
        }));
        server.route("/api/videomeeting/recall", r -> hostAction(r, (acc, m) -> {
            for (String id : r.q("members").split(",")) {
                Member x = m.member(id.trim());
                if (x != null && !x.profileId.equals(acc.profileId)) {
                    x.status = "待确认";
                    invite(m, x.profileId);
                }
            }
            return ok("");
        }));
        server.route("/api/videomeeting/addmember", r -> withMeeting(r, (acc, m) -> {
            List<String> added = new ArrayList<>();
            for (String key : new String[]{"companyProfileIDs", "friendsProfileIDs"}) {
                for (String id : r.q(key).split(",")) {
                    if (!id.trim().isEmpty() && store.byProfile(id.trim()) != null && m.member(id.trim()) == null) {
                        Member x = new Member();
                        x.profileId = id.trim();
                        x.friend = key.startsWith("friends");
                        m.members.add(x);
                        added.add(x.profileId);
                    }
                }
            }
            for (String id : added) {
                for (Member x : m.members) {
                    if (!added.contains(x.profileId)) {
                        push(x.profileId, PUSH + "INVITE_RESULT", map("personnel", personnel(id)));
                    }
                }
                if (!m.code.isEmpty()) {
                    invite(m, id);
                }
            }
            return ok("");
        }));
        server.route("/api/videomeeting/confirmed", r -> withMeeting(r, (acc, m) -> {
            m.member(acc.profileId).status = "已接听";
            return ok("");
        }));
        server.route("/api/videomeeting/refused", r -> withMeeting(r, (acc, m) -> {
            refuse(m, acc);
            return ok("");
        }));
        server.route("/api/videomeeting/leave", r -> withMeeting(r, (acc, m) -> {
            m.member(acc.profileId).status = "已离开";
            return ok("");
        }));
        // the host ends the conference for everyone
        server.route("/api/videomeeting/finish", r -> hostAction(r, (acc, m) -> {
            m.ended = true;
            m.endMillis = System.currentTimeMillis();
            return ok("");
        }));
        server.route("/stub/videomeeting/pushes", r -> server.pushes.take(r.q("profileId")));
        // the job-seeking app's installer (WorkFragment tile 求职, RecruitManager)
        byte[] apk = "PK\u0003\u0004 WinSharedRoom".getBytes(StandardCharsets.ISO_8859_1);
        server.route("/Addmore/WinShareDownloadFile",
                r -> new StubServer.Reply(200, "application/vnd.android.package-archive", apk));
    }

    interface MeetingRoute {
        Object handle(Store.Account acc, Meeting m) throws Exception;
    }

    /** Runs the route for the conference of the query's videoMeetingId (either spelling) the caller is (still) a member of. */
    private Object withMeeting(StubServer.Request r, MeetingRoute route) throws Exception {
        return server.withUser(r, acc -> {
            String id = "";
            for (Map.Entry<String, String> q : r.query.entrySet()) {
                if (q.getKey().equalsIgnoreCase("videoMeetingId")) {
                    id = q.getValue();
                }
            }
            synchronized (meetings) {
                for (Meeting m : meetings) {
                    if (m.id.equals(id) && !m.cancelled) {
                        if (m.member(acc.profileId) == null) {
                            return fail(1, "你已经被移出会议");
                        }
                        return route.handle(acc, m);
                    }
                }
            }
            return fail(1, "会议不存在或已取消");
        });
    }

    private Object hostAction(StubServer.Request r, MeetingRoute route) throws Exception {
        return withMeeting(r, (acc, m) -> {
            if (!m.creatorId.equals(acc.profileId)) {
                return fail(1, "只有主持人可以操作");
            }
            return route.handle(acc, m);
        });
    }

    private String status(Meeting m) {
        long now = System.currentTimeMillis();
        if (m.ended || m.code.isEmpty() && now > m.startMillis + Math.max(m.duration, 60) * 1000) {
            return "已结束";
        }
        return m.code.isEmpty() ? "未进行" : "进行中";
    }

    /** Opens the conference's room (its meeting code) and invites the other members. */
    private void open(Meeting m, Store.Account opener) {
        m.code = String.valueOf(1000000 + random.nextInt(9000000));
        if (m.status == 2) {
            m.startMillis = System.currentTimeMillis();
        }
        for (Member x : m.members) {
            if (!x.profileId.equals(opener.profileId) && !"已拒绝".equals(x.status)) {
                invite(m, x.profileId);
            }
        }
    }

    private void refuse(Meeting m, Store.Account acc) {
        m.member(acc.profileId).status = "已拒绝";
        for (Member x : m.members) {
            if (!x.profileId.equals(acc.profileId)) {
                push(x.profileId, PUSH + "REFUSE_RESULT", map("profileId", acc.profileId));
            }
        }
    }

    /** The invitation the invitation screen shows (entity VideoConferenceInvitation). */
    private void invite(Meeting m, String profileId) {
        Store.Account host = store.byProfile(m.creatorId);
        List<String> names = new ArrayList<>();
        for (Member x : m.members) {
            names.add(store.byProfile(x.profileId).fullname);
        }
        Map<String, Object> invitation = map("videoMeetingId", m.id, "meetingCode", m.code, "meetingPassword", m.password,
                "title", m.title, "headNumber", m.members.size(), "mcName", host.fullname, "mcFace", host.faceUrl,
                "members", String.join("、", names));
        push(profileId, INVITATION, map("param", StubServer.GSON.toJson(invitation)));
    }

    private void pushAll(Meeting m, String action, Map<String, Object> extras) {
        for (Member x : m.members) {
            push(x.profileId, action, extras);
        }
    }

    private void push(String profileId, String action, Map<String, Object> extras) {
        server.pushes.push(profileId, action, extras);
    }

    private Map<String, Object> personnel(String profileId) {
        Store.Account a = store.byProfile(profileId);
        return map("profileId", a.profileId, "employeeName", a.fullname, "faceUrl", a.faceUrl);
    }

    private Map<String, Object> memberJson(Meeting m, Member x) {
        Store.Account a = store.byProfile(x.profileId);
        return map("MemberId", m.id + "-" + x.profileId, "VideoMeetingId", m.id, "Name", a.fullname, "FaceUrl", a.faceUrl,
                "ProfileId", x.profileId, "IsCreator", x.profileId.equals(m.creatorId), "Status", x.status);
    }

    private Map<String, Object> detail(Meeting m) {
        List<Object> members = new ArrayList<>();
        Object creator = null;
        for (Member x : m.members) {
            Map<String, Object> o = memberJson(m, x);
            members.add(o);
            if (x.profileId.equals(m.creatorId)) {
                creator = o;
            }
        }
        List<Object> images = new ArrayList<>(), voices = new ArrayList<>(), videos = new ArrayList<>(), files = new ArrayList<>();
        for (String id : ids(m.photoIds)) {
            FileRoutes.StoredFile f = FileRoutes.files.get(id);
            images.add(map("Id", id, "URL", wholeFilePath(id), "FileName", f == null ? id : f.name,
                    "Size", f == null ? 0 : f.size, "Path", wholeFilePath(id)));
        }
        for (String id : ids(m.voiceIds)) {
            voices.add(map("Id", id, "URL", wholeFilePath(id), "FileName", id, "Size", 0, "Duration", "0"));
        }
        for (String id : ids(m.videoIds)) {
            videos.add(fileJson(id, FileRoutes.files.get(id)));
        }
        for (String id : ids(m.fileIds)) {
            files.add(fileJson(id, FileRoutes.files.get(id)));
        }
        int n = 1;
        for (Doc d : m.docs) {
            String saveUrl = "/videomeeting/" + m.id + "/";
            if ("image".equals(d.kind)) {
                images.add(map("Id", m.id + "-" + n, "URL", docPath(m, d), "FileName", d.name, "Size", d.size, "Path", docPath(m, d).substring(1)));
            } else {
                files.add(map("FileIDs", m.id + "-" + n, "FileName", d.name, "Exten", d.name.substring(d.name.lastIndexOf('.') + 1),
                        "SaveUrl", saveUrl, "ImageUrl", "", "Size", d.size));
            }
            n++;
        }
        long spent = (m.ended ? m.endMillis : System.currentTimeMillis()) - m.startMillis;
        return map("VideoMeetingId", m.id, "CompanyId", store.byProfile(m.creatorId).currentCompany, "Title", m.title,
                "StartTime", time(m.startMillis), "Duration", "已结束".equals(status(m)) && m.ended
                        ? span(spent / 1000) : span(m.duration),
                "Creator", creator, "Status", status(m), "MeetingContent", m.content, "HeadCount", m.members.size(),
                "Doc", map("Images", images, "Voices", voices, "Videos", videos, "Files", files),
                "Member", members, "MeetingCode", m.code, "MeetingPassword", m.password);
    }

    /** Where an uploaded image or voice is served: FileRoutes' path, or the one of the upload route that replaces it. */
    private static String wholeFilePath(String id) {
        return FileRoutes.files.containsKey(id) ? "stubfile?id=" + id : "staff/file?id=" + id;
    }

    private static Map<String, Object> fileJson(String id, FileRoutes.StoredFile f) {
        String name = f == null ? id : f.name;
        return map("FileIDs", id, "FileName", name, "Exten", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "",
                "SaveUrl", f == null ? "" : f.saveUrl, "ImageUrl", "", "Size", f == null ? 0 : f.size);
    }

    private static String docPath(Meeting m, Doc d) {
        return "image".equals(d.kind) ? "/videomeeting/" + m.id + "/" + d.name : "/bf/videomeeting/" + m.id + "/" + d.name;
    }

    /** 15分钟, 1小时, 1.5小时, 1小时5分钟 */
    static String span(long seconds) {
        long minutes = Math.max(0, seconds) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        if (minutes % 60 == 0) {
            return minutes / 60 + "小时";
        }
        if (minutes % 60 == 30) {
            return minutes / 60 + ".5小时";
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty() && !"null".equals(s.trim())) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static int num(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
