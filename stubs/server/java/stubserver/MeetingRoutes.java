// Part of the back-end stand-in (see StubServer): meetings and meeting rooms (the app's mymeeting module).
// Meetings, drafts and rooms are kept in memory, seeded from the "mymeeting" key of data.json; seeded times are given
// relative to the half hour in which the server started, so the seeds are upcoming, running or ended whenever it runs.
// A meeting's status is computed from its times: 3 not started, 2 running, 4 ended (or ended early), 5 cancelled;
// drafts have status 1 and are listed only in the draft library. Rooms may have a smart lock: every attendee of a
// booked meeting in such a room gets an electronic key (KeyInfo) valid from half an hour before the start to the end,
// and the meeting's door code (KeyBoardPwd). The Work tab's 今日会议 (today's meetings not yet confirmed) and its
// confirmation are computed from the same meetings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class MeetingRoutes {

    private static final long MINUTE = 60 * 1000L;
    private static final String FILE_PATH = "/bf";

    public static class Type {
        public String Id;
        public String Name;
    }

    public static class RemindType {
        public String Name;
        public int RemindTime;
    }

    public static class Lock {
        public String mac;
        public String name;
        public int lockId;
        public String lockKey;
        public String aesKey;
        public int flagPos;
    }

    public static class Room {
        public long id;
        public String companyId;
        public String name;
        public int size;
        public String openTime = "08:00";
        public String closeTime = "22:00";
        public Lock lock;
    }

    public static class Doc {
        public String name;
        public int size;
    }

    /** A meeting or a draft as seeded; times are minutes from the server's start half hour, or a day and a time. */
    public static class Meeting {
        public String id;
        public String companyId;
        public String creator;
        public String title;
        public String typeId = "";
        public String content = "";
        public String remark = "";
        public int remind;
        public long roomId;
        public String address = "";
        public Integer startIn;
        public Integer day;
        public String at;
        public int minutes = 60;
        public List<String> members = new ArrayList<>();
        public String pwd;
        public boolean draft;
        public boolean cancelled;
        public List<Doc> files = new ArrayList<>();
        public List<Doc> summaries = new ArrayList<>();
        transient long start;
        transient long end;
        transient Long endedAt;
        transient String remindedAt;
        transient long modified;
        transient long created;
        /** the attendees who confirmed it from the Work tab's 今日会议 */
        transient List<String> confirmed = new ArrayList<>();
    }

    public static class Seed {
        public List<Type> types = new ArrayList<>();
        public List<RemindType> remindTypes = new ArrayList<>();
        public List<Room> rooms = new ArrayList<>();
        public List<Meeting> meetings = new ArrayList<>();
    }

    /** The running instance, for tests that look at what was shared. */
    private static volatile MeetingRoutes current;

    private final StubServer server;
    private final Store store;
    private final Seed data;
    private final List<Meeting> meetings = new ArrayList<>();
    /** profile id -> door codes shared with that person ("title: code") */
    private final Map<String, List<String>> sharedKeys = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    MeetingRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed seed = store.seed("mymeeting", new TypeToken<Seed>() {
        }.getType());
        this.data = seed == null ? new Seed() : seed;
        long base = System.currentTimeMillis() / (30 * MINUTE) * (30 * MINUTE);
        for (Meeting m : data.meetings) {
            if (m.day != null) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, m.day);
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.at.substring(0, 2)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.at.substring(3, 5)));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                m.start = c.getTimeInMillis();
            } else {
                m.start = base + (m.startIn == null ? 0 : m.startIn) * MINUTE;
            }
            m.end = m.start + m.minutes * MINUTE;
            m.created = m.modified = Math.min(m.start, base) - 3 * 24 * 60 * MINUTE;
            meetings.add(m);
            for (Doc d : m.files) {
                serveFile(m, "files", d);
            }
            for (Doc d : m.summaries) {
                serveFile(m, "summaries", d);
            }
        }
        current = this;

        server.route("/api/meeting/getmeetingtypeV1", r -> withUser(r, acc -> ok(data.types)));
        server.route("/api/meeting/getmeetingremindtype", r -> withUser(r, acc -> ok(data.remindTypes)));
        server.route("/api/meeting/get_mymeeting", r -> withUser(r, acc -> myMeetings(acc, r)));
        server.route("/api/meeting/getmeetingdetails", r -> withUser(r, acc -> {
            synchronized (this) {
                Meeting m = find(r.q("MeetingId"));
                if (m == null || !m.members.contains(acc.profileId)) {
                    return fail(700001, "会议不存在");
                }
                return ok(details(m, acc));
            }
        }));
        server.route("/api/meetingroom/getroomlist", r -> withUser(r, acc -> roomList(acc, r)));
        server.route("/api/meetingroom/used_times", this::usedTimes);
        server.route("/api/meeting/createV1", r -> withUser(r, acc -> create(acc, r.json())));
        server.route("/api/meeting/saveasdraftV1", r -> withUser(r, acc -> saveDraft(acc, r.json())));
        server.route("/api/meeting/getmydraftV1", r -> withUser(r, acc -> drafts(acc, r)));
        server.route("/api/meeting/canceldraftsave", r -> withUser(r, acc -> {
            synchronized (this) {
                Meeting m = find(r.q("meetingId"));
                if (m == null || !m.draft || !m.creator.equals(acc.profileId)) {
                    return fail(700001, "草稿不存在");
                }
                meetings.remove(m);
                return ok(true);
            }
        }));
        server.route("/api/meeting/cancel", r -> withUser(r, acc -> {
            synchronized (this) {
                Meeting m = find(r.q("MeetingId"));
                Object refused = creatorOnly(m, acc);
                if (refused != null) {
                    return refused;
                }
                int status = status(m);
                if (status != 3 && status != 2) {
                    return fail(700003, "会议已结束或已取消");
                }
                m.cancelled = true;
                m.modified = System.currentTimeMillis();
                return ok(null);
            }
        }));
        server.route("/api/meeting/over", r -> withUser(r, acc -> {
            synchronized (this) {
                Meeting m = find(r.q("MeetingId"));
                Object refused = creatorOnly(m, acc);
                if (refused != null) {
                    return refused;
                }
                if (status(m) != 2) {
                    return fail(700003, "会议不在进行中");
                }
                m.endedAt = System.currentTimeMillis();
                return ok(null);
            }
        }));
        server.route("/api/meeting/remindagainV1", r -> withUser(r, acc -> {
            synchronized (this) {
                Meeting m = find(r.q("MeetingId"));
                Object refused = creatorOnly(m, acc);
                if (refused != null) {
                    return refused;
                }
                m.remindedAt = format(System.currentTimeMillis());
                return ok(null);
            }
        }));
        server.route("/api/meeting/share_key", r -> withUser(r, acc -> shareKey(acc, r.json())));
        // confirming a meeting of 今日会议 on the Work tab records it on the meeting, which leaves my list; the answer is its id
        server.route("/api/v2/meetingroom/ConfirmMeeting", r -> withUser(r, acc -> {
            synchronized (this) {
                String id = r.q("mId").isEmpty() ? r.field("mId") : r.q("mId");
                Meeting m = find(id);
                if (m == null || m.draft || !m.members.contains(acc.profileId) || m.confirmed.contains(acc.profileId)) {
                    return fail(1, "会议不存在或已确认");
                }
                m.confirmed.add(acc.profileId);
                return ok(id);
            }
        }));
        server.route("/SharePage/LockCoded_show", this::sharePage);
    }

    /** Door codes that were shared with the person, newest last ("title: code"). */
    public static List<String> keysSharedWith(String profileId) {
        MeetingRoutes m = current;
        synchronized (m) {
            return new ArrayList<>(m.sharedKeys.getOrDefault(profileId, new ArrayList<>()));
        }
    }

    /** For a test: the meeting of that title was last reminded the given time ago. */
    public static void remindedBefore(String title, long millis) {
        MeetingRoutes m = current;
        synchronized (m) {
            for (Meeting meeting : m.meetings) {
                if (meeting.title.equals(title)) {
                    meeting.remindedAt = format(System.currentTimeMillis() - millis);
                }
            }
        }
    }

    /**
     * The Work tab's 今日会议 ("meettinglist" of api/v2/meetingroom/GetMyIndexList_New): the meetings of today in my
     * current company that I attend and have not confirmed, by their start.
     */
    public static List<Object> today(Store.Account acc) {
        MeetingRoutes routes = current;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dayStart = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_YEAR, 1);
        long dayEnd = c.getTimeInMillis();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<Object> rows = new ArrayList<>();
        synchronized (routes) {
            List<Meeting> list = new ArrayList<>();
            for (Meeting m : routes.meetings) {
                int status = status(m);
                if (status != 1 && status != 5 && m.companyId.equals(acc.currentCompany) && m.members.contains(acc.profileId)
                        && !m.confirmed.contains(acc.profileId) && m.start >= dayStart && m.start < dayEnd) {
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong(m -> m.start));
            for (Meeting m : list) {
                Room room = routes.room(m.roomId);
                Store.Account creator = routes.store.byProfile(m.creator);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("MeetingId", m.id);
                o.put("Title", m.title);
                o.put("StartTime", hm.format(m.start));
                o.put("EndTime", hm.format(m.end));
                o.put("MeetingRoomId", room == null ? "" : String.valueOf(room.id));
                o.put("MeetingRoomName", room == null ? m.address : room.name);
                o.put("CreateName", creator == null ? "" : creator.fullname);
                o.put("MeetingContent", m.content);
                o.put("Status", String.valueOf(status(m)));
                rows.add(o);
            }
        }
        return rows;
    }

    private Object withUser(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, route);
    }

    private Meeting find(String id) {
        for (Meeting m : meetings) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Room room(long id) {
        for (Room room : data.rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    private Type type(String id) {
        for (Type t : data.types) {
            if (t.Id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static int status(Meeting m) {
        long now = System.currentTimeMillis();
        if (m.draft) {
            return 1;
        }
        if (m.cancelled) {
            return 5;
        }
        if (m.endedAt != null || now >= m.end) {
            return 4;
        }
        return now >= m.start ? 2 : 3;
    }

    /** The time the room is taken by the meeting (none once cancelled; up to the early end). */
    private static long takenUntil(Meeting m) {
        return m.endedAt != null ? Math.min(m.end, m.endedAt) : m.end;
    }

    private static boolean holdsRoom(Meeting m) {
        return !m.draft && !m.cancelled && m.roomId != 0;
    }

    private Object creatorOnly(Meeting m, Store.Account acc) {
        if (m == null || m.draft || !m.members.contains(acc.profileId)) {
            return fail(700001, "会议不存在");
        }
        if (!m.creator.equals(acc.profileId)) {
            return fail(700002, "只有会议发起人可以操作");
        }
        return null;
    }

    static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    static String format(long time) {
        return timeFormat().format(time);
    }

    private static long parse(String text) {
        try {
            return timeFormat().parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private synchronized Object myMeetings(Store.Account acc, StubServer.Request r) {
        boolean ended = "1".equals(r.q("status"));
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings) {
            int status = status(m);
            if (status != 1 && m.companyId.equals(acc.currentCompany) && m.members.contains(acc.profileId)
                    && (ended == (status == 4 || status == 5)) && m.title.contains(r.q("search"))) {
                list.add(m);
            }
        }
        Comparator<Meeting> byStart = Comparator.comparingLong(m -> m.start);
        list.sort(ended ? byStart.reversed() : byStart);
        List<Object> rows = new ArrayList<>();
        for (Meeting m : page(list, r)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("MeetingId", m.id);
            o.put("Title", m.title);
            o.put("StartTime", format(m.start));
            o.put("EndTime", format(m.end));
            Room room = room(m.roomId);
            o.put("MeetingRoomName", room != null ? room.name : m.address);
            o.put("Status", status(m));
            rows.add(o);
        }
        return ok(rows);
    }

    private static <T> List<T> page(List<T> list, StubServer.Request r) {
        int index = Math.max(1, parseInt(r.q("pageIndex"), 1));
        int size = Math.max(1, parseInt(r.q("pageSize"), 10));
        int from = Math.min(list.size(), (index - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Map<String, Object> member(Meeting m, String profileId) {
        Store.Account a = store.byProfile(profileId);
        Store.Employment e = a == null ? null : a.employment(m.companyId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Id", m.id + "-" + profileId);
        o.put("Name", a == null ? "" : a.fullname);
        o.put("CompanyJob", e == null ? "" : e.job);
        o.put("FaceUrl", a == null ? "" : a.faceUrl);
        o.put("MeetingId", m.id);
        o.put("ProfileId", profileId);
        o.put("IsConfirm", 0);
        o.put("IsCreator", profileId.equals(m.creator) ? 1 : 0);
        return o;
    }

    /** A MeetingDetailsModel: the meeting, its members, documents and (for an attendee in a locked room) the key. */
    private Map<String, Object> details(Meeting m, Store.Account acc) {
        Room room = room(m.roomId);
        Store.Account creator = store.byProfile(m.creator);
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("Id", m.id);
        meeting.put("MeetingRoomId", room == null ? "" : String.valueOf(room.id));
        meeting.put("MeetingRoomName", room == null ? "" : room.name);
        meeting.put("MeetingTypeId", m.typeId);
        Type type = type(m.typeId);
        meeting.put("MeetingTypeName", type == null ? "" : type.Name);
        meeting.put("Title", m.title);
        meeting.put("StartTime", m.draft ? "" : format(m.start));
        meeting.put("EndTime", m.draft ? "" : format(m.endedAt != null ? takenUntil(m) : m.end));
        meeting.put("CreatorId", m.creator);
        meeting.put("CreatorName", creator == null ? "" : creator.fullname);
        meeting.put("CreatedTime", format(m.created));
        meeting.put("ModifierId", m.creator);
        meeting.put("ModifiedTime", format(m.modified));
        meeting.put("Status", status(m));
        meeting.put("MeetingContent", m.content);
        meeting.put("Remark", m.remark);
        meeting.put("NumOfPerson", m.members.size());
        meeting.put("RemindTime", m.remind);
        meeting.put("CompanyId", m.companyId);
        meeting.put("MeetingAddress", room == null ? m.address : room.name);
        List<Object> members = new ArrayList<>();
        for (String id : m.members) {
            members.add(member(m, id));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Meeting", meeting);
        Map<String, Object> documents = new LinkedHashMap<>();
        documents.put("MDAM", documents(m, "files", m.files));
        documents.put("MSAM", documents(m, "summaries", m.summaries));
        o.put("MeetingDocument", documents);
        Map<String, Object> key = m.draft || room == null || room.lock == null ? null : key(m, room);
        o.put("KeyInfo", key);
        o.put("MeetingMemberList", members);
        o.put("MeetingChangeList", new ArrayList<>());
        o.put("RemindTime", m.remindedAt);
        o.put("ProfileId", m.creator);
        o.put("hasLock", key != null);
        return o;
    }

    private Map<String, Object> documents(Meeting m, String kind, List<Doc> docs) {
        List<Object> files = new ArrayList<>();
        int i = 1;
        for (Doc d : docs) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("FileIDs", m.id + "-" + kind + "-" + i++);
            f.put("FileName", d.name);
            f.put("Exten", d.name.substring(d.name.lastIndexOf('.') + 1));
            f.put("SaveUrl", "/meeting/" + m.id + "/" + kind + "/");
            f.put("ImageUrl", "");
            f.put("Size", d.size);
            files.add(f);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Images", new ArrayList<>());
        o.put("Voices", new ArrayList<>());
        o.put("Videos", new ArrayList<>());
        o.put("Files", files);
        return o;
    }

    /** Serves a seeded document at FILE_PATH + SaveUrl + FileName: a text file of the document's size. */
    private void serveFile(Meeting m, String kind, Doc d) {
        String path;
        try {
            path = new URI(null, null, FILE_PATH + "/meeting/" + m.id + "/" + kind + "/" + d.name, null).getRawPath();
        } catch (Exception e) {
            throw new IllegalArgumentException(d.name, e);
        }
        byte[] body = new byte[d.size];
        byte[] text = (m.title + " " + d.name + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) {
            body[i] = text[i % text.length];
        }
        server.route(path, r -> new StubServer.Reply(200, "application/octet-stream", body));
    }

    /** The attendee's electronic key for the room's lock, valid from 30 minutes before the start to the end. */
    private Map<String, Object> key(Meeting m, Room room) {
        Lock lock = room.lock;
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("ProtocolType", 5);
        version.put("ProtocolVersion", 3);
        version.put("Scene", 2);
        version.put("GroupId", 1);
        version.put("OrgId", 1);
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("KeyBoardPwdId", Math.abs(m.id.hashCode() % 100000));
        k.put("KeyBoardPwd", m.pwd);
        k.put("LockId", lock.lockId);
        k.put("KeyId", lock.lockId * 10 + m.members.size());
        k.put("KeyStatus", "110401");
        k.put("LockKey", lock.lockKey);
        k.put("LockMac", lock.mac);
        k.put("LockFlagPos", lock.flagPos);
        k.put("AesKeyStr", lock.aesKey);
        k.put("StartDate", String.valueOf(m.start - 30 * MINUTE));
        k.put("EndDate", String.valueOf(m.end));
        k.put("UserType", "110302");
        k.put("LockName", lock.name);
        k.put("LockAlias", room.name);
        k.put("ElectricQuantity", 100);
        k.put("Remarks", "");
        k.put("TimezoneRawOffset", String.valueOf(TimeZone.getDefault().getRawOffset()));
        k.put("LockVersion", version);
        return k;
    }

    private synchronized Object roomList(Store.Account acc, StubServer.Request r) {
        long begin = parse(r.q("beginTime"));
        long end = parse(r.q("endTime"));
        List<Room> rooms = new ArrayList<>();
        for (Room room : data.rooms) {
            if (room.companyId.equals(acc.currentCompany)) {
                rooms.add(room);
            }
        }
        List<Object> records = new ArrayList<>();
        for (Room room : page(rooms, r)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", room.id);
            o.put("Name", room.name);
            o.put("Size", room.size);
            o.put("RoomUrl", new ArrayList<>());
            o.put("IsUserdTime", begin < 0 || end < 0 || taker(room.id, begin, end, null) == null);
            records.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Records", records);
        data.put("Total", rooms.size());
        return ok(data);
    }

    /** The meeting other than {@code except} that holds the room at some time in [begin, end), or null. */
    private Meeting taker(long roomId, long begin, long end, Meeting except) {
        for (Meeting m : meetings) {
            if (m != except && holdsRoom(m) && m.roomId == roomId && m.start < end && begin < takenUntil(m)) {
                return m;
            }
        }
        return null;
    }

    /** Seven days from theDate: the room's opening hours and the half-hour slots already booked on each. */
    private synchronized Object usedTimes(StubServer.Request r) {
        Room room = room(parseInt(r.q("roomId"), -1));
        long from = parse(r.q("theDate"));
        if (room == null || from < 0) {
            return fail(700004, "会议室不存在");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long dayStart = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_YEAR, 1);
            long dayEnd = c.getTimeInMillis();
            List<String> times = new ArrayList<>();
            for (long slot = dayStart; slot < dayEnd; slot += 30 * MINUTE) {
                if (taker(room.id, slot, slot + 30 * MINUTE, null) != null) {
                    times.add(hm.format(slot));
                }
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", room.id + "-" + day.format(dayStart));
            o.put("TheDate", day.format(dayStart));
            o.put("OpenTime", room.openTime);
            o.put("CloseTime", room.closeTime);
            o.put("Times", times);
            days.add(o);
        }
        return ok(days);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static List<String> ids(JsonObject o, String name) {
        List<String> ids = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : (JsonArray) e) {
                if (!ids.contains(id.getAsString())) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    /** The creator first, then the colleagues chosen (people of other companies are left out). */
    private List<String> members(Store.Account acc, List<String> chosen) {
        List<String> members = new ArrayList<>();
        members.add(acc.profileId);
        for (String id : chosen) {
            Store.Account a = store.byProfile(id);
            if (a != null && a.employment(acc.currentCompany) != null && !members.contains(id)) {
                members.add(id);
            }
        }
        return members;
    }

    /** Copies the form fields a draft and a booking share. */
    private void fill(Meeting m, Store.Account acc, JsonObject body) {
        m.title = text(body, "Title");
        m.typeId = text(body, "MeetingTypeId");
        m.content = text(body, "MeetingContent");
        m.remark = text(body, "Remark");
        m.remind = parseInt(text(body, "RemindTime"), 0);
        m.members = members(acc, ids(body, "ProfileIds"));
        m.modified = System.currentTimeMillis();
    }

    /** The creator's own meeting or draft with this id (to book again or to update), else a new one. */
    private Meeting ownOrNew(Store.Account acc, String id) {
        Meeting m = find(id);
        if (m != null && m.creator.equals(acc.profileId)) {
            return m;
        }
        m = new Meeting();
        m.id = "mt" + nextId++;
        m.creator = acc.profileId;
        m.companyId = acc.currentCompany;
        m.created = System.currentTimeMillis();
        return m;
    }

    private synchronized Object create(Store.Account acc, JsonObject body) {
        if (text(body, "Title").isEmpty()) {
            return fail(700010, "请填写会议主题");
        }
        if (type(text(body, "MeetingTypeId")) == null) {
            return fail(700011, "请选择会议类型");
        }
        long start = parse(text(body, "StartTime"));
        long end = parse(text(body, "EndTime"));
        if (start < 0 || end <= start) {
            return fail(700012, "请预约开会时间");
        }
        if (members(acc, ids(body, "ProfileIds")).size() < 2) {
            return fail(700013, "请选择参会人员");
        }
        Meeting m = ownOrNew(acc, text(body, "MeetingId"));
        Room room = room(parseInt(text(body, "MeetingRoomId"), -1));
        if (room != null && room.companyId.equals(acc.currentCompany)) {
            if (taker(room.id, start, end, m) != null) {
                return fail(700014, "该时间段会议室已被预订");
            }
        } else if (text(body, "MeetingAddress").isEmpty()) {
            return fail(700015, "请填写开会地点");
        } else {
            room = null;
        }
        fill(m, acc, body);
        m.roomId = room == null ? 0 : room.id;
        m.address = room == null ? text(body, "MeetingAddress") : room.name;
        m.start = start;
        m.end = end;
        m.draft = false;
        m.cancelled = false;
        m.endedAt = null;
        m.pwd = room != null && room.lock != null ? String.format("%06d", random.nextInt(1000000)) : null;
        if (!meetings.contains(m)) {
            meetings.add(m);
        }
        return ok(null);
    }

    private synchronized Object saveDraft(Store.Account acc, JsonObject body) {
        Meeting m = ownOrNew(acc, text(body, "MeetingId"));
        if (!m.draft && meetings.contains(m)) {
            m = ownOrNew(acc, "");
        }
        fill(m, acc, body);
        m.draft = true;
        if (!meetings.contains(m)) {
            meetings.add(m);
        }
        return ok(true);
    }

    private synchronized Object drafts(Store.Account acc, StubServer.Request r) {
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings) {
            if (m.draft && m.creator.equals(acc.profileId) && m.companyId.equals(acc.currentCompany)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Meeting m) -> m.modified).reversed());
        List<Object> out = new ArrayList<>();
        for (Meeting m : page(list, r)) {
            out.add(details(m, acc));
        }
        return ok(out);
    }

    private synchronized Object shareKey(Store.Account acc, JsonObject body) {
        String key = text(body, "Key");
        List<String> to = ids(body, "ProIdList");
        to.remove(acc.profileId);
        if (key.isEmpty() || to.isEmpty()) {
            return fail(700020, "请选择要分享的人员");
        }
        for (String id : to) {
            sharedKeys.computeIfAbsent(id, k -> new ArrayList<>()).add(text(body, "Title") + ": " + key);
        }
        return ok("已分享给" + to.size() + "位同事");
    }

    /** The page a shared link opens: the meeting, its room and the door code. */
    private synchronized Object sharePage(StubServer.Request r) {
        Meeting m = find(r.q("MeetingId"));
        Room room = m == null ? null : room(m.roomId);
        String html;
        if (m == null || m.pwd == null || room == null || status(m) > 3) {
            html = "<html><body><p>该会议的门锁密码已失效</p></body></html>";
        } else {
            html = "<html><head><meta charset=\"utf-8\"><title>" + m.title + "</title></head><body><h3>" + m.title
                    + "</h3><p>" + format(m.start) + " ~ " + format(m.end).substring(11) + "</p><p>" + room.name
                    + "</p><p>密码: " + m.pwd + "</p></body></html>";
        }
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
