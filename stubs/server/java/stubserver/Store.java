// Part of the back-end stand-in (see StubServer): the in-memory data, seeded from data.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class Department {
        public String id;
        public String name;
        public String parentId;
        /** Unit level as set by the organisation screens (the company is level 1); 0 = one below its parent (CompanyRoutes.rank). */
        public int ranks;
        /** Position among its siblings. */
        public int orderId;
        /** The unit's leader set through personnel management ("" when cleared); null: the employee marked leader in it. */
        public String managerProfileId;
    }

    public static class Company {
        public String id;
        public String name;
        public List<Department> departments = new ArrayList<>();
        /** Enterprise information: parent company, contacts, introductions, certificates (CompanyRoutes). */
        public CompanyRoutes.Info info = new CompanyRoutes.Info();
        /** Requests to join this company (CompanyRoutes; reviewed by the personnel module). */
        public List<CompanyRoutes.JoinRequest> joinRequests = new ArrayList<>();
        /** The company's leader set through personnel management ("" when cleared); null: the leader of a top-level unit. */
        public String leaderProfileId;
    }

    public static class Employment {
        public String companyId;
        public String departmentId;
        public String job;
        public boolean leader;
    }

    public static class Account {
        public String profileId;
        public String phone;
        public String password;
        public String nick;
        public String fullname;
        public int gender;
        public String email;
        public String signature;
        public String birthday;
        public String faceUrl = "";
        public String wechatOpenId;
        public String wechatUnionId;
        public String currentCompany;
        public boolean experience;
        public List<Employment> employments = new ArrayList<>();
        public String wechatName = "";
        public String regionId = "";
        public String regionName = "";
        public String address = "";
        public boolean allowSearch = true;

        public Employment employment(String companyId) {
            for (Employment e : employments) {
                if (e.companyId.equals(companyId)) {
                    return e;
                }
            }
            return null;
        }
    }

    public static class Module {
        public int id;
        public String name;
        public String icon;
    }

    public List<Company> companies = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<List<String>> friends = new ArrayList<>();
    public List<Module> modules = new ArrayList<>();
    public List<Module> workSections = new ArrayList<>();

    /** token -> profileId */
    public transient Map<String, String> tokens = new ConcurrentHashMap<>();
    /** account (phone) -> last SMS code sent */
    public transient Map<String, String> codes = new ConcurrentHashMap<>();
    /** queue id -> account (phone) whose code was verified */
    public transient Map<String, String> queues = new ConcurrentHashMap<>();
    private transient SecureRandom random = new SecureRandom();
    /** The whole seed file: a module's routes file reads its own records from a key of its own with {@link #seed}. */
    private transient JsonObject seedFile;

    public static Store load(File file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(in).getAsJsonObject();
            Store s = StubServer.GSON.fromJson(all, Store.class);
            s.seedFile = all;
            s.tokens = new ConcurrentHashMap<>();
            s.codes = new ConcurrentHashMap<>();
            s.queues = new ConcurrentHashMap<>();
            s.random = new SecureRandom();
            return s;
        }
    }

    /** The records seeded under the key, as the given type (for a list: new TypeToken<List<X>>(){}.getType()); null when absent. */
    public <T> T seed(String key, Type type) {
        JsonElement e = seedFile.get(key);
        return e == null ? null : StubServer.GSON.fromJson(e, type);
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byProfile(String profileId) {
        for (Account a : accounts) {
            if (a.profileId.equals(profileId)) {
                return a;
            }
        }
        return null;
    }

    public Account byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byProfile(id);
    }

    public synchronized Company company(String id) {
        for (Company c : companies) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.profileId);
        return t;
    }

    /** Makes a random 6-digit code for the account and keeps it where a test or a user can read it. */
    public String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        StubServer.log("SMS code for " + account + ": " + code);
        return code;
    }

    /** True once when the code matches the last one sent to the account. */
    public boolean checkCode(String account, String code) {
        String sent = codes.get(account);
        if (sent != null && sent.equals(code)) {
            codes.remove(account);
            return true;
        }
        return false;
    }

    public String newQueue(String account) {
        String q = UUID.randomUUID().toString();
        queues.put(q, account);
        return q;
    }

    public synchronized Account register(String phone, String password, String nick) {
        Account a = new Account();
        a.profileId = "p" + (accounts.size() + 1) + "-" + Integer.toHexString(random.nextInt(0xffff));
        a.phone = phone;
        a.password = password;
        a.nick = nick == null || nick.isEmpty() ? phone : nick;
        a.fullname = a.nick;
        a.email = "";
        a.signature = "";
        a.birthday = "";
        accounts.add(a);
        return a;
    }
}
