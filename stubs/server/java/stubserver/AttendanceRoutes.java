// Part of the back-end stand-in (see StubServer): attendance (考勤). The rules of each company (clock times, work days,
// places and Wi-Fi networks), the clock-in records of the attendance screen and of the Work tab's one-tap button, and
// what is computed from them: a day's status, my calendar, my month, a department's day. Make-up clock-ins (补卡),
// leaves, outings and overtime are the passed applications of the approvals (ApprovalRoutes). Seeded from the
// "attendance" key of data.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class AttendanceRoutes {

    /** A place where clocking in counts: a point and a radius in metres. */
    public static class Place {
        public String name;
        public double lat;
        public double lng;
        public int radius;
    }

    /** A Wi-Fi network where clocking in counts, by name or by BSSID. */
    public static class Wifi {
        public String name;
        public String mac;
    }

    /**
     * The attendance rule of a company, or of some of its units. Clock times are seconds from midnight; lstSign and
     * lstOut are -1 for a day of one sign-in/sign-out pair. atdType: 0 by place, 1 by Wi-Fi, 2 by either.
     */
    public static class Rule {
        public String companyId;
        /** The units (and the units below them) it applies to; empty: the whole company. */
        public List<String> departmentIds = new ArrayList<>();
        /** Work days, 1 = Monday … 7 = Sunday. */
        public List<Integer> days = new ArrayList<>();
        public int fstSign;
        public int fstOut;
        public int lstSign = -1;
        public int lstOut = -1;
        public int atdType;
        public List<Place> places = new ArrayList<>();
        public List<Wifi> wifis = new ArrayList<>();

        public int pairs() {
            return lstSign < 0 || lstOut < 0 ? 1 : 2;
        }

        /** The clock time of sign k (1 first sign-in, 2 first sign-out, 3 last sign-in, 4 last sign-out). */
        public int time(int k) {
            return k == 1 ? fstSign : k == 2 ? fstOut : k == 3 ? lstSign : lstOut;
        }

        public boolean workDay(LocalDate date) {
            return days.contains(date.getDayOfWeek().getValue());
        }
    }

    public static class Seed {
        public List<Rule> rules = new ArrayList<>();
    }

    /** The attendance data of one store. */
    public static class Attendance {
        public final List<Rule> rules;
        /**
         * Clock-in records: profileId, companyId, SignTime (yyyy-MM-dd HH:mm:ss), Slot (1-4, 0 for a one-tap clock-in
         * on a day without clock times), Type as sent, Longitude, Latitude, WifiName, WifiMac, Reason.
         */
        public final List<Map<String, Object>> signs = Collections.synchronizedList(new ArrayList<>());
        private final Store store;

        Attendance(Store store) {
            this.store = store;
            Seed s = store.seed("attendance", new TypeToken<Seed>() { }.getType());
            rules = Collections.synchronizedList(s == null ? new ArrayList<>() : s.rules);
        }

        /** The rule of the account in its current company: one for its unit (or a unit above it), else the company's. */
        public Rule rule(Store.Account acc) {
            Store.Company c = acc.currentCompany == null ? null : store.company(acc.currentCompany);
            Store.Employment e = c == null ? null : acc.employment(c.id);
            if (e == null) {
                return null;
            }
            Rule whole = null;
            synchronized (rules) {
                for (Rule r : rules) {
                    if (!r.companyId.equals(c.id)) {
                        continue;
                    }
                    if (r.departmentIds.isEmpty()) {
                        whole = whole == null ? r : whole;
                    } else {
                        for (String d : r.departmentIds) {
                            if (units(c, d).contains(e.departmentId)) {
                                return r;
                            }
                        }
                    }
                }
            }
            return whole;
        }

        /** Adds a clock-in record. */
        public Map<String, Object> add(String profileId, String companyId, String signTime, int slot) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("profileId", profileId);
            sign.put("companyId", companyId);
            sign.put("SignTime", signTime);
            sign.put("Slot", slot);
            signs.add(sign);
            return sign;
        }
    }

    private static final Map<Store, Attendance> DATA = new WeakHashMap<>();

    public static synchronized Attendance attendance(Store store) {
        return DATA.computeIfAbsent(store, Attendance::new);
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String NO_RULE = "没有适用的考勤信息";
    static final int STATUS_NONE = 0, STATUS_OK = 1, STATUS_LATE = 2, STATUS_EARLY = 3;

    private final Store store;
    private final StubServer server;
    private final Attendance data;

    AttendanceRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.data = attendance(store);

        // the clock-in screen: today's clock times, what I signed, and how the rule checks where I am
        server.route("/api/atdSign/get_atdSignStatusAndData", r -> server.withUser(r, acc -> {
            LocalDateTime now = parse(r.q("time"));
            Rule rule = data.rule(acc);
            if (rule == null || !rule.workDay(now.toLocalDate())) {
                return fail(600030, NO_RULE);
            }
            Map<String, Object> ruleTimes = new LinkedHashMap<>();
            Map<String, Object> actual = new LinkedHashMap<>();
            String[] names = {"FstSign", "FstOut", "LstSign", "LstOut"};
            int next = 0;
            for (int k = 1; k <= 4; k++) {
                boolean used = k <= 2 * rule.pairs();
                Map<String, Object> s = used ? chosen(signsOf(acc, now.toLocalDate()), k) : null;
                ruleTimes.put(names[k - 1], used ? rule.time(k) : -1);
                actual.put(names[k - 1], s == null ? -1 : seconds(s));
                if (used && s == null && next == 0) {
                    next = k;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("RuleTimeModel", ruleTimes);
            d.put("ActualTimeModel", actual);
            d.put("AtdType", rule.atdType);
            d.put("SignBtnStatus", next);
            return ok(d);
        }));
        // clocking in or out from the attendance screen: Type is the sign (1-4) the screen chose
        server.route("/api/atdSign/set_goSign", r -> server.withUser(r, acc -> {
            JsonObject o = r.json();
            LocalDateTime at = parse(r.field("SignTime"));
            Rule rule = data.rule(acc);
            if (rule == null || !rule.workDay(at.toLocalDate())) {
                return fail(600030, NO_RULE);
            }
            int slot = number(r.field("Type"));
            if (slot < 1 || slot > 2 * rule.pairs()) {
                return fail(600032, "打卡类型错误");
            }
            Object refused = where(rule, o, r);
            if (refused != null) {
                return refused;
            }
            record(acc, at, slot, o, r);
            return ok("打卡成功");
        }));
        // one-tap clock-in on the Work tab (Type 0): the server takes the sign that is due at the time
        server.route("/api/v2/atdSign/GoSign", r -> server.withUser(r, acc -> {
            if (acc.currentCompany == null) {
                return fail(600003, "请先加入公司");
            }
            JsonObject o = r.json();
            if (!o.has("Longitude") || !o.has("Latitude") || r.field("SignTime").isEmpty()) {
                return fail(600023, "打卡信息不完整");
            }
            LocalDateTime at = parse(r.field("SignTime"));
            Rule rule = data.rule(acc);
            if (rule == null) {
                return fail(600030, NO_RULE);
            }
            Object refused = where(rule, o, r);
            if (refused != null) {
                return refused;
            }
            int slot = rule.workDay(at.toLocalDate()) ? due(rule, signsOf(acc, at.toLocalDate()), at.toLocalTime().toSecondOfDay() / 60) : 0;
            record(acc, at, slot, o, r);
            return ok("打卡成功");
        }));

        // my calendar: one entry a day of the month, up to today
        server.route("/api/atd/person_month_detail_app", r -> server.withUser(r, acc -> {
            Rule rule = data.rule(acc);
            List<Object> days = new ArrayList<>();
            for (LocalDate date : rule == null ? new ArrayList<LocalDate>() : days(r)) {
                days.add(day(acc, rule, date).json(rule));
            }
            return ok(days);
        }));
        // my month in figures
        server.route("/api/atd/person_month_statis_app", r -> server.withUser(r, acc -> {
            Rule rule = data.rule(acc);
            int atd = 0, act = 0, abs = 0, late = 0, early = 0, miss = 0;
            for (LocalDate date : rule == null ? new ArrayList<LocalDate>() : days(r)) {
                Day d = day(acc, rule, date);
                if (!d.duty) {
                    continue;
                }
                atd++;
                act += d.signed() ? 1 : 0;
                abs += d.absent() ? 1 : 0;
                late += d.count(STATUS_LATE);
                early += d.count(STATUS_EARLY);
                miss += d.missing().size();
            }
            YearMonth month = YearMonth.of(number(r.q("year")), number(r.q("month")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AtdCount", atd);
            m.put("ActCount", act);
            m.put("AbsCount", abs);
            m.put("LateCount", late);
            m.put("EarlyCount", early);
            m.put("MissCount", miss);
            m.put("LeaveCount", applications(acc, "QJSQ", month).size());
            m.put("OutCount", applications(acc, "WCSQ", month).size());
            m.put("OverCount", applications(acc, "JBSQ", month).size());
            m.put("RestCount", restDays(acc, month));
            return ok(m);
        }));

        // the make-up clock-in (补卡) form: its approval template, and the clock times of a day
        server.route("/api/atd/get_reissue_tempid", r -> server.withUser(r, acc -> {
            synchronized (ApprovalRoutes.shared.templates) {
                for (ApprovalRoutes.Template t : ApprovalRoutes.shared.templates) {
                    if ("BKSQ".equals(t.Code) && t.Enable) {
                        return ok(t.Id);
                    }
                }
            }
            return fail(600052, "该申请类型不可用");
        }));
        server.route("/api/atd/get_rule_day", r -> server.withUser(r, acc -> {
            Rule rule = data.rule(acc);
            if (rule == null) {
                return fail(600030, NO_RULE);
            }
            return ok(ruleJson(rule, LocalDate.parse(r.q("date"), DAY)));
        }));

        // a leader's units on one day: the counts, and who was absent, late, early, missing a sign, out, on leave or
        // working overtime
        server.route("/api/atd/dept_day_statis_appV1", r -> server.withUser(r, acc -> {
            Store.Company c = acc.currentCompany == null ? null : store.company(acc.currentCompany);
            if (c == null) {
                return fail(600003, "请先加入公司");
            }
            LocalDate date = LocalDate.parse(r.q("date"), DAY);
            Set<String> units = new HashSet<>();
            for (String id : r.q("deptId").split(",")) {
                units.addAll(units(c, id.trim()));
            }
            return ok(departmentDay(c, units, date));
        }));
    }

    // ------------------------------------------------------------------ clocking in

    /** Refuses a clock-in outside every place (by place) or away from every Wi-Fi (by Wi-Fi) of the rule. */
    private Object where(Rule rule, JsonObject o, StubServer.Request r) {
        boolean atPlace = false;
        if (o.has("Latitude") && o.has("Longitude")) {
            double lat = o.get("Latitude").getAsDouble(), lng = o.get("Longitude").getAsDouble();
            for (Place p : rule.places) {
                atPlace |= distance(lat, lng, p.lat, p.lng) <= p.radius;
            }
        }
        boolean onWifi = false;
        for (Wifi w : rule.wifis) {
            onWifi |= !r.field("WifiName").isEmpty() && r.field("WifiName").equals(w.name)
                    || !r.field("WifiMac").isEmpty() && r.field("WifiMac").equalsIgnoreCase(w.mac);
        }
        if (rule.atdType == 0 && !atPlace) {
            return fail(600031, "不在考勤范围内");
        }
        if (rule.atdType == 1 && !onWifi) {
            return fail(600031, "未连接考勤WiFi");
        }
        if (rule.atdType == 2 && !atPlace && !onWifi) {
            return fail(600031, "不在考勤WiFi或考勤地点范围内");
        }
        return null;
    }

    private void record(Store.Account acc, LocalDateTime at, int slot, JsonObject o, StubServer.Request r) {
        Map<String, Object> sign = data.add(acc.profileId, acc.currentCompany, at.format(TIME), slot);
        sign.put("Type", r.field("Type"));
        sign.put("Longitude", o.has("Longitude") ? o.get("Longitude").getAsDouble() : 0d);
        sign.put("Latitude", o.has("Latitude") ? o.get("Latitude").getAsDouble() : 0d);
        sign.put("WifiName", r.field("WifiName"));
        sign.put("WifiMac", r.field("WifiMac"));
        sign.put("Reason", r.field("Reason"));
    }

    /** The sign that is due at the minute of the day, as the clock-in screen chooses it. */
    static int due(Rule rule, List<Map<String, Object>> signs, int minute) {
        boolean[] done = new boolean[5];
        for (int k = 1; k <= 4; k++) {
            done[k] = chosen(signs, k) != null;
        }
        int fstOut = rule.fstOut / 60;
        if (rule.pairs() == 1) {
            return minute < fstOut && !done[1] ? 1 : 2;
        }
        int center = (rule.fstOut + rule.lstSign) / 2 / 60, lstSign = rule.lstSign / 60, lstOut = rule.lstOut / 60;
        if (minute < fstOut) {
            return !done[1] ? 1 : !done[2] ? 2 : !done[3] ? 3 : 4;
        }
        if (minute < center) {
            return !done[2] ? 2 : !done[3] ? 3 : 4;
        }
        if (minute < lstOut || minute < lstSign) {
            return !done[3] ? 3 : 4;
        }
        return 4;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ a person's day

    /** One person's attendance on one day, from the rule, the records and the passed applications. */
    class Day {
        final LocalDate date;
        final boolean duty;
        /** Per sign 1..4: the record counted (earliest sign-in, latest sign-out), its status, and a make-up. */
        final Map<String, Object>[] sign;
        final int[] status = new int[5];
        final String[] reissued = new String[5];
        final boolean[] due = new boolean[5];
        final List<Map<String, Object>> leave, out, over;
        final int pairs;

        @SuppressWarnings("unchecked")
        Day(Store.Account acc, Rule rule, LocalDate date) {
            this.date = date;
            this.duty = rule.workDay(date);
            this.pairs = duty ? rule.pairs() : 0;
            this.sign = new Map[5];
            List<Map<String, Object>> records = signsOf(acc, date);
            LocalDateTime now = LocalDateTime.now();
            for (int k = 1; k <= 2 * pairs; k++) {
                sign[k] = chosen(records, k);
                due[k] = date.isBefore(now.toLocalDate()) || date.equals(now.toLocalDate()) && now.toLocalTime().toSecondOfDay() > rule.time(k);
                if (sign[k] != null) {
                    int at = seconds(sign[k]) / 60, ruled = rule.time(k) / 60;
                    status[k] = k % 2 == 1 ? (at > ruled ? STATUS_LATE : STATUS_OK) : (at < ruled ? STATUS_EARLY : STATUS_OK);
                }
            }
            for (ApprovalRoutes.Apply ap : applications(acc, "BKSQ", null)) {
                JsonObject reissue = content(ap).getAsJsonObject("Reissue");
                if (reissue != null && date.toString().equals(reissue.get("Date").getAsString())) {
                    for (com.google.gson.JsonElement e : reissue.getAsJsonArray("Sign")) {
                        int k = e.getAsJsonObject().get("Count").getAsInt();
                        if (k >= 1 && k <= 2 * pairs) {
                            reissued[k] = e.getAsJsonObject().has("SignTime") ? e.getAsJsonObject().get("SignTime").getAsString() : "";
                        }
                    }
                }
            }
            leave = spans(acc, "QJSQ", "Leave", date);
            out = spans(acc, "WCSQ", "Out", date);
            over = spans(acc, "JBSQ", "Over", date);
        }

        boolean signed() {
            for (int k = 1; k <= 2 * pairs; k++) {
                if (sign[k] != null || reissued[k] != null) {
                    return true;
                }
            }
            return false;
        }

        /** No clock-in at all, though the first one is due and no leave covers the day. */
        boolean absent() {
            return duty && due[1] && !signed() && leave.isEmpty();
        }

        int count(int s) {
            int n = 0;
            for (int k = 1; k <= 2 * pairs; k++) {
                n += status[k] == s && reissued[k] == null ? 1 : 0;
            }
            return n;
        }

        /** The due signs nobody made or made up, on a day that is not absent. */
        List<Integer> missing() {
            List<Integer> list = new ArrayList<>();
            if (absent() || !leave.isEmpty()) {
                return list;
            }
            for (int k = 1; k <= 2 * pairs; k++) {
                if (due[k] && sign[k] == null && reissued[k] == null) {
                    list.add(k);
                }
            }
            return list;
        }

        boolean normal() {
            return !absent() && count(STATUS_LATE) == 0 && count(STATUS_EARLY) == 0 && missing().isEmpty();
        }

        Map<String, Object> json(Rule rule) {
            List<Object> list = new ArrayList<>();
            for (int k = 1; k <= 2 * pairs; k++) {
                // a made-up sign counts as a normal one
                list.add(map("SignTimes", k, "SignTime", sign[k] == null ? "" : sign[k].get("SignTime"),
                        "Status", reissued[k] != null ? STATUS_OK : status[k]));
            }
            List<Object> reissue = new ArrayList<>();
            for (int k = 1; k <= 2 * pairs; k++) {
                if (reissued[k] != null) {
                    reissue.add(map("Count", k, "SignTime", reissued[k]));
                }
            }
            List<Object> reissues = new ArrayList<>();
            if (!reissue.isEmpty()) {
                reissues.add(map("Sign", reissue));
            }
            return map("Date", date.toString(), "IsDuty", duty, "IsNormal", normal(), "AtdDayList", list,
                    "AtdRuleApiModel", ruleJson(rule, date), "Leave", leave, "Out", out, "Over", over, "Reissue", reissues);
        }
    }

    Day day(Store.Account acc, Rule rule, LocalDate date) {
        return new Day(acc, rule, date);
    }

    /** The records of the account in its current company on the day, in the order they were made. */
    private List<Map<String, Object>> signsOf(Store.Account acc, LocalDate date) {
        List<Map<String, Object>> list = new ArrayList<>();
        String day = date.toString();
        synchronized (data.signs) {
            for (Map<String, Object> s : data.signs) {
                if (acc.profileId.equals(s.get("profileId")) && String.valueOf(acc.currentCompany).equals(s.get("companyId"))
                        && String.valueOf(s.get("SignTime")).startsWith(day)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** The record that counts for sign k: the earliest sign-in, the latest sign-out. */
    static Map<String, Object> chosen(List<Map<String, Object>> records, int k) {
        Map<String, Object> best = null;
        for (Map<String, Object> s : records) {
            if (number(String.valueOf(s.get("Slot"))) != k) {
                continue;
            }
            if (best == null || (k % 2 == 1) == (seconds(s) < seconds(best))) {
                best = s;
            }
        }
        return best;
    }

    static int seconds(Map<String, Object> sign) {
        return parse(String.valueOf(sign.get("SignTime"))).toLocalTime().toSecondOfDay();
    }

    /** The clock times of the rule on the day; a day off has no signs (SignTimes 0). */
    static Map<String, Object> ruleJson(Rule rule, LocalDate date) {
        boolean duty = rule.workDay(date);
        return map("SignTimes", duty ? rule.pairs() : 0, "FstSign", rule.fstSign, "FstOut", rule.fstOut,
                "LstSign", rule.pairs() == 2 ? rule.lstSign : -1, "LstOut", rule.pairs() == 2 ? rule.lstOut : -1);
    }

    /** The days of the asked month up to today. */
    private static List<LocalDate> days(StubServer.Request r) {
        YearMonth month = YearMonth.of(number(r.q("year")), number(r.q("month")));
        List<LocalDate> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
            list.add(d);
        }
        return list;
    }

    // ------------------------------------------------------------------ the approvals it reads

    /** The account's passed applications of the template code in its current company (in the month, when given). */
    private List<ApprovalRoutes.Apply> applications(Store.Account acc, String code, YearMonth month) {
        List<ApprovalRoutes.Apply> list = new ArrayList<>();
        ApprovalRoutes approvals = ApprovalRoutes.shared;
        synchronized (approvals) {
            for (ApprovalRoutes.Apply ap : approvals.applies) {
                if (!ap.creator.equals(acc.profileId) || !ap.companyId.equals(acc.currentCompany)
                        || ap.status != ApprovalRoutes.PASSED || !code.equals(code(ap))) {
                    continue;
                }
                JsonObject o = first(content(ap));
                String start = o != null && o.has("Start") ? o.get("Start").getAsString() : "";
                if (month == null || start.startsWith(month.toString())) {
                    list.add(ap);
                }
            }
        }
        return list;
    }

    private static String code(ApprovalRoutes.Apply ap) {
        for (ApprovalRoutes.Template t : ApprovalRoutes.shared.templates) {
            if (t.Id.equals(ap.templateId)) {
                return t.Code;
            }
        }
        return "";
    }

    private static JsonObject content(ApprovalRoutes.Apply ap) {
        try {
            return JsonParser.parseString(ap.contentText()).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static JsonObject first(JsonObject content) {
        for (String k : content.keySet()) {
            if (content.get(k).isJsonObject()) {
                return content.getAsJsonObject(k);
            }
        }
        return null;
    }

    /** The leaves (outings, overtime) that cover the day: Name, Start, End, Days. */
    private List<Map<String, Object>> spans(Store.Account acc, String code, String key, LocalDate date) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ApprovalRoutes.Apply ap : applications(acc, code, null)) {
            JsonObject o = content(ap).getAsJsonObject(key);
            if (o == null || !o.has("Start") || !o.has("End")) {
                continue;
            }
            String start = o.get("Start").getAsString(), end = o.get("End").getAsString();
            if (start.substring(0, 10).compareTo(date.toString()) <= 0 && end.substring(0, 10).compareTo(date.toString()) >= 0) {
                String name = "Leave".equals(key) ? leaveType(o) : "Out".equals(key) ? "外出" : "加班";
                list.add(map("Name", name, "Start", start, "End", end, "Days", o.has("Days") ? o.get("Days").getAsString() : ""));
            }
        }
        return list;
    }

    private static String leaveType(JsonObject leave) {
        int type = leave.has("Type") ? number(leave.get("Type").getAsString()) : 0;
        return type >= 1 && type <= ApprovalRoutes.LEAVE_TYPES.length ? ApprovalRoutes.LEAVE_TYPES[type - 1] : "请假";
    }

    /** Days of 调休 leave begun in the month. */
    private double restDays(Store.Account acc, YearMonth month) {
        double days = 0;
        for (ApprovalRoutes.Apply ap : applications(acc, "QJSQ", month)) {
            JsonObject o = content(ap).getAsJsonObject("Leave");
            if (o != null && "调休".equals(leaveType(o)) && o.has("Days")) {
                days += Double.parseDouble(o.get("Days").getAsString());
            }
        }
        return days;
    }

    // ------------------------------------------------------------------ a department's day

    private Map<String, Object> departmentDay(Store.Company c, Set<String> units, LocalDate date) {
        int all = 0;
        List<Object> abs = new ArrayList<>(), late = new ArrayList<>(), early = new ArrayList<>(), miss = new ArrayList<>();
        List<Object> leave = new ArrayList<>(), out = new ArrayList<>(), over = new ArrayList<>(), rest = new ArrayList<>();
        for (Store.Account a : new ArrayList<>(store.accounts)) {
            Store.Employment e = a.employment(c.id);
            if (e == null || !units.contains(e.departmentId)) {
                continue;
            }
            Store.Account in = copyIn(a, c.id);
            Rule rule = data.rule(in);
            if (rule == null || date.isAfter(LocalDate.now())) {
                continue;
            }
            Day d = day(in, rule, date);
            for (Map<String, Object> l : d.leave) {
                leave.add(person(c, a, e, l.get("Name") + " " + l.get("Start") + "--" + l.get("End"), 0));
            }
            for (Map<String, Object> l : d.out) {
                out.add(person(c, a, e, "外出 " + l.get("Start") + "--" + l.get("End"), 0));
            }
            for (Map<String, Object> l : d.over) {
                over.add(person(c, a, e, "加班 " + l.get("Start") + "--" + l.get("End"), 0));
            }
            if (!d.duty) {
                continue;
            }
            all++;
            if (d.absent()) {
                abs.add(person(c, a, e, "缺勤", 0));
                continue;
            }
            for (int k = 1; k <= 2 * d.pairs; k++) {
                if (d.reissued[k] != null || d.sign[k] == null) {
                    continue;
                }
                int minutes = Math.abs(seconds(d.sign[k]) - rule.time(k)) / 60;
                String at = String.valueOf(d.sign[k].get("SignTime")).substring(11, 16);
                if (d.status[k] == STATUS_LATE) {
                    late.add(person(c, a, e, "迟到" + minutes + "分钟 " + at, minutes));
                } else if (d.status[k] == STATUS_EARLY) {
                    early.add(person(c, a, e, "早退" + minutes + "分钟 " + at, minutes));
                }
            }
            List<Integer> missing = d.missing();
            if (!missing.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (int k : missing) {
                    names.add((k % 2 == 1 ? "签到 " : "签退 ") + String.format("%02d:%02d", rule.time(k) / 3600, rule.time(k) % 3600 / 60));
                }
                miss.add(person(c, a, e, "缺卡 " + String.join("、", names), 0));
            }
        }
        Map<String, Object> counts = map("AllCount", all, "AbsCount", abs.size(), "LeaveCount", leave.size(),
                "LateCount", late.size(), "EarlyCount", early.size(), "MissCount", miss.size(), "OverCount", over.size(),
                "RestCount", rest.size(), "OutCount", out.size());
        return map("AtdDayPersonStatis", counts, "AbsException", abs, "LeaveException", leave, "LateException", late,
                "EarlyException", early, "MissException", miss, "OverException", over, "RestException", rest, "OutException", out);
    }

    /** The account as it is in the company (its records and rule there), whatever company it has open now. */
    private static Store.Account copyIn(Store.Account a, String companyId) {
        Store.Account in = new Store.Account();
        in.profileId = a.profileId;
        in.employments = a.employments;
        in.currentCompany = companyId;
        return in;
    }

    private static Map<String, Object> person(Store.Company c, Store.Account a, Store.Employment e, String exception, int minutes) {
        return map("Name", a.fullname, "FaceUrl", a.faceUrl, "DeptName", MainRoutes.departmentName(c, e.departmentId),
                "JobName", e.job, "Exception", exception, "Minutes", minutes);
    }

    /** The unit and every unit below it; "" (the company itself) is all of them. */
    static Set<String> units(Store.Company c, String id) {
        Set<String> set = new HashSet<>();
        if (id.isEmpty() || id.equals(c.id)) {
            for (Store.Department d : c.departments) {
                set.add(d.id);
            }
            set.add("");
            return set;
        }
        set.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Store.Department d : c.departments) {
                if (set.contains(d.parentId) && set.add(d.id)) {
                    grew = true;
                }
            }
        }
        return set;
    }

    // ------------------------------------------------------------------ helpers

    static LocalDateTime parse(String time) {
        try {
            return LocalDateTime.parse(time.trim(), TIME);
        } catch (Exception e) {
            return LocalDateTime.now();
        }
    }

    static int number(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        return ApprovalRoutes.map(kv);
    }
}
