// Part of the back-end stand-in (see StubServer): employee care (welfare goods by category, orders, the Alipay order
// string — payment itself never completes here), delivery addresses, employee-service bookings, takeouts (the front
// desk's list of the company's deliveries, signing for one, one's own takeouts) and software-customisation requests;
// and the Work-tab tiles "外卖", "员工关爱", "员工服务". Seeded from data.json key "services".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Registers handlers on the given StubServer, each run through withUser, that read or change
 * in-memory lists seeded once in the constructor; one instance is kept per Store so that of() can
 * hand a test the lists a running server has filled.
 */
public class ServiceRoutes {

    /** A welfare goods category; field names are the JSON names entity.TheResultOfListOfMenuTypeItem parses. */
    public static class MenuType {
        public String TypeId;
        public String TypeName;
        public int TypeIndex;
    }

    /** A welfare item; Qty is the stock left. PhotoUrls and Detail are image paths with {0}/{1}/{2} size holes. */
    public static class Menu {
        public String MenuId;
        public String MenuTypeId;
        public String Name;
        public String Describe;
        public String Detail;
        public List<String> PhotoUrls = new ArrayList<>();
        public double Price;
        public int Qty;
    }

    public static class Address {
        public long AddressId;
        public transient String profileId;
        public String owner;
        public String Name;
        public int Sex;
        public String Phone;
        public String Address;
        public String HouseNumber;
    }

    public static class OrderLine {
        public String MenuId;
        public String Name;
        public int Qty;
        public double Price;
    }

    public static class Order {
        public String OrderId;
        public String profileId;
        public long AddressId;
        public String PayAccountName;
        public String Remark;
        public List<OrderLine> Menus = new ArrayList<>();
        public double TotalAmount;
        public boolean Paid;
    }

    public static class Takeout {
        public String Id;
        public String companyId;
        public String profileId;
        public String TheName;
        public String TheShopName;
        public String ThePhone;
        public String TheTime;
        public String TheRemark;
        /** 1 waiting at the front desk, 2 signed for */
        public int Status = 1;
        public boolean deleted;
    }

    /** An employee-service booking (EmpService/SubmitData). */
    public static class Booking {
        public String profileId;
        public boolean IsFirm;
        public String Type;
        public String UserName;
        public String PhoneNum;
        public String CompanyName;
        public String Remark;
    }

    /** A software-customisation request (SoftWare/SubmitData). */
    public static class SoftwareRequest {
        public String profileId;
        public String CusType;
        public String DetailContent;
        public String Contact;
        public String Budget;
    }

    static class Seed {
        List<Store.Module> tiles = new ArrayList<>();
        List<Store.Company> companies = new ArrayList<>();
        List<Store.Account> accounts = new ArrayList<>();
        double freight;
        List<MenuType> menuTypes = new ArrayList<>();
        List<Menu> menus = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Takeout> takeouts = new ArrayList<>();
    }

    private static final Map<Store, ServiceRoutes> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The routes (and their data) of a running server, for tests that look at what was stored. */
    public static ServiceRoutes of(StubServer server) {
        return INSTANCES.get(server.store);
    }

    private final Store store;
    private final double freight;
    public final List<MenuType> menuTypes;
    public final List<Menu> menus;
    public final List<Address> addresses;
    public final List<Order> orders = new ArrayList<>();
    public final List<Takeout> takeouts;
    public final List<Booking> bookings = new ArrayList<>();
    public final List<SoftwareRequest> softwareRequests = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    ServiceRoutes(StubServer server) {
        this.store = server.store;
        Seed s = store.seed("services", new TypeToken<Seed>() { }.getType());
        Seed seed = s == null ? new Seed() : s;
        INSTANCES.put(store, this);
        freight = seed.freight;
        menuTypes = seed.menuTypes;
        menus = seed.menus;
        addresses = seed.addresses;
        takeouts = seed.takeouts;
        synchronized (store) {
            store.companies.addAll(seed.companies);
            store.accounts.addAll(seed.accounts);
            store.modules.addAll(seed.tiles);
        }
        for (Address a : addresses) {
            Store.Account acc = store.byPhone(a.owner);
            a.profileId = acc == null ? a.owner : acc.profileId;
        }
        for (Store.Module tile : seed.tiles) {
            server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
        }
        for (int i = 0; i < seed.images.size(); i++) {
            int n = i;
            server.route(seed.images.get(i), r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(200 + n)));
        }

        // employee care: welfare goods
        server.route("/api/EmpWelfare/get_menuTypeList", r -> server.withUser(r, acc -> ok(menuTypes)));
        server.route("/api/EmpWelfare/get_menuList", r -> server.withUser(r, acc -> {
            List<MenuType> types = new ArrayList<>(menuTypes);
            types.sort(Comparator.comparingInt(t -> t.TypeIndex));
            List<Object> groups = new ArrayList<>();
            for (MenuType t : types) {
                if (!r.q("typeId").isEmpty() && !r.q("typeId").equals(t.TypeId)) {
                    continue;
                }
                List<Menu> items = new ArrayList<>();
                for (Menu m : menus) {
                    if (m.MenuTypeId.equals(t.TypeId)) {
                        items.add(m);
                    }
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("TypeName", t.TypeName);
                g.put("TypeItemList", items);
                groups.add(g);
            }
            return ok(groups);
        }));
        server.route("/api/EmpWelfare/order_add", r -> server.withUser(r, acc -> addOrder(r.json(), acc)));
        server.route("/api/EmpWelfare/order_detail", r -> server.withUser(r, acc -> {
            Order o = order(acc, r.q("orderId"));
            if (o == null) {
                return fail(1, "订单不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("OrderId", o.OrderId);
            d.put("TotalAmount", o.TotalAmount);
            d.put("IsPaid", o.Paid);
            return ok(d);
        }));
        // the signed order string the Alipay SDK would be handed; the payment is never completed here
        server.route("/api/alipay/pay", r -> server.withUser(r, acc -> {
            Order o = order(acc, r.q("orderId"));
            if (o == null) {
                return fail(1, "订单不存在");
            }
            if (o.Paid) {
                return fail(1, "订单已支付");
            }
            // The returned string holds only out_trade_no, total_amount, subject and product_code,
            // with no app_id, sign or sign_type parameter of the kind a real Alipay app-payment
            // order string carries.
            return ok("out_trade_no=" + o.OrderId + "&total_amount=" + String.format("%.2f", o.TotalAmount)
                    + "&subject=员工关爱福利订单&product_code=QUICK_MSECURITY_PAY");
        }));

        // delivery addresses
        server.route("/api/address/info_list", r -> server.withUser(r, acc -> {
            List<Address> own = new ArrayList<>();
            synchronized (addresses) {
                for (Address a : addresses) {
                    if (acc.profileId.equals(a.profileId)) {
                        own.add(a);
                    }
                }
            }
            return ok(own);
        }));
        server.route("/api/address/info_add", r -> server.withUser(r, acc -> {
            Address a = new Address();
            a.AddressId = ids.incrementAndGet();
            a.profileId = acc.profileId;
            a.owner = acc.phone;
            Object error = fill(a, r.json());
            if (error != null) {
                return error;
            }
            synchronized (addresses) {
                addresses.add(a);
            }
            return ok(String.valueOf(a.AddressId));
        }));
        server.route("/api/address/info_update", r -> server.withUser(r, acc -> {
            Address a = address(acc, r.field("AddressId"));
            if (a == null) {
                return fail(1, "地址不存在");
            }
            Address changed = new Address();
            Object error = fill(changed, r.json());
            if (error != null) {
                return error;
            }
            fill(a, r.json());
            return ok(String.valueOf(a.AddressId));
        }));

        // employee services
        server.route("/api/EmpService/SubmitData", r -> server.withUser(r, acc -> {
            JsonObject o = r.json();
            Booking b = new Booking();
            b.profileId = acc.profileId;
            b.IsFirm = o.has("IsFirm") && o.get("IsFirm").getAsBoolean();
            b.Type = r.field("Type");
            b.UserName = r.field("UserName");
            b.PhoneNum = r.field("PhoneNum");
            b.CompanyName = r.field("CompanyName");
            b.Remark = r.field("Remark");
            if (b.UserName.isEmpty() || b.PhoneNum.isEmpty()) {
                return fail(1, "请填写姓名和联系方式");
            }
            synchronized (bookings) {
                bookings.add(b);
            }
            return ok(null);
        }));

        // takeouts
        server.route("/api/takeout/list_app", r -> server.withUser(r, acc -> {
            String key = r.q("keyWorld");
            List<Takeout> list = new ArrayList<>();
            synchronized (takeouts) {
                for (Takeout t : takeouts) {
                    if (!t.deleted && t.companyId.equals(acc.currentCompany) && (key.isEmpty()
                            || t.TheName.contains(key) || t.ThePhone.contains(key) || t.TheShopName.contains(key))) {
                        list.add(t);
                    }
                }
            }
            return ok(page(list, r));
        }));
        server.route("/api/takeout/list_cycle", r -> server.withUser(r, acc -> {
            Takeout newest = null;
            synchronized (takeouts) {
                for (Takeout t : takeouts) {
                    if (!t.deleted && t.companyId.equals(acc.currentCompany)) {
                        newest = t;
                    }
                }
            }
            return ok(newest != null && !newest.Id.equals(r.q("maxId")));
        }));
        server.route("/api/takeout/update_status", r -> server.withUser(r, acc -> {
            Takeout t = takeout(r.q("takeoutId"));
            if (t == null || !t.companyId.equals(acc.currentCompany)) {
                return fail(1, "外卖不存在");
            }
            if (t.Status != 1) {
                return fail(1, "外卖已签收");
            }
            t.Status = 2;
            return ok(true);
        }));
        server.route("/api/takeout/list_own", r -> server.withUser(r, acc -> {
            List<Takeout> list = new ArrayList<>();
            synchronized (takeouts) {
                for (Takeout t : takeouts) {
                    if (!t.deleted && t.profileId.equals(acc.profileId)) {
                        list.add(t);
                    }
                }
            }
            return ok(page(list, r));
        }));
        server.route("/api/takeout/del_own", r -> server.withUser(r, acc -> {
            Takeout t = takeout(r.q("tId"));
            if (t == null || !t.profileId.equals(acc.profileId)) {
                return fail(1, "外卖不存在");
            }
            t.deleted = true;
            return ok(true);
        }));
        server.route("/api/takeout/add", r -> server.withUser(r, acc -> {
            Takeout t = new Takeout();
            t.Id = "t" + ids.incrementAndGet();
            t.companyId = acc.currentCompany;
            t.profileId = acc.profileId;
            t.TheName = r.field("TheName");
            t.TheShopName = r.field("TheShopName");
            t.ThePhone = r.field("ThePhone");
            t.TheTime = r.field("TheTime");
            t.TheRemark = r.field("TheRemark");
            if (t.TheName.isEmpty() || t.TheShopName.isEmpty() || t.ThePhone.isEmpty()) {
                return fail(1, "请填写点单人、店家和手机号");
            }
            synchronized (takeouts) {
                takeouts.add(t);
            }
            return ok(t.Id);
        }));

        // software customisation
        server.route("/api/SoftWare/SubmitData", r -> server.withUser(r, acc -> {
            SoftwareRequest q = new SoftwareRequest();
            q.profileId = acc.profileId;
            q.CusType = r.field("CusType");
            q.DetailContent = r.field("DetailContent");
            q.Contact = r.field("Contact");
            q.Budget = r.field("Budget");
            if (q.Contact.trim().isEmpty()) {
                return fail(1, "请留下联系方式");
            }
            synchronized (softwareRequests) {
                softwareRequests.add(q);
            }
            return ok(null);
        }));
    }

    private Object addOrder(JsonObject body, Store.Account acc) {
        Address a = address(acc, body.has("AddressId") ? body.get("AddressId").getAsString() : "");
        if (a == null) {
            return fail(1, "请选择收货地址");
        }
        Order o = new Order();
        o.profileId = acc.profileId;
        o.AddressId = a.AddressId;
        o.PayAccountName = body.has("PayAccountName") ? body.get("PayAccountName").getAsString() : "";
        o.Remark = body.has("Remark") ? body.get("Remark").getAsString() : "";
        JsonArray lines = body.has("Menus") && body.get("Menus").isJsonArray() ? body.getAsJsonArray("Menus") : new JsonArray();
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Menu m = menu(line.get("MenuId").getAsString());
            int qty = line.get("Qty").getAsInt();
            if (m == null) {
                return fail(1, "商品不存在");
            }
            if (qty <= 0 || qty > m.Qty) {
                return fail(1, m.Name + "库存不足");
            }
            OrderLine l = new OrderLine();
            l.MenuId = m.MenuId;
            l.Name = m.Name;
            l.Qty = qty;
            l.Price = m.Price;
            o.Menus.add(l);
            total += qty * m.Price;
        }
        if (o.Menus.isEmpty()) {
            return fail(1, "购物车为空");
        }
        o.TotalAmount = Math.round((total + freight) * 100) / 100.0;
        o.OrderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ids.incrementAndGet();
        synchronized (orders) {
            orders.add(o);
        }
        return ok(o.OrderId);
    }

    /** Name, sex (1 man, 2 woman), an 11-digit phone, address and house number, as the address form sends them. */
    private static Object fill(Address a, JsonObject body) {
        String name = str(body, "Name");
        String phone = str(body, "Phone");
        String address = str(body, "Address");
        String house = str(body, "HouseNumber");
        int sex = body.has("Sex") ? body.get("Sex").getAsInt() : 0;
        if (name.isEmpty() || address.isEmpty() || house.isEmpty() || (sex != 1 && sex != 2)) {
            return fail(1, "请填写完整的收货信息");
        }
        if (!phone.matches("\\d{11}")) {
            return fail(1, "请输入11位手机号码");
        }
        a.Name = name;
        a.Sex = sex;
        a.Phone = phone;
        a.Address = address;
        a.HouseNumber = house;
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    /** One page (pageIndex from 1) of the records, newest first, with the id of the newest as MaxId. */
    private static Map<String, Object> page(List<Takeout> list, StubServer.Request r) {
        List<Takeout> newestFirst = new ArrayList<>(list);
        java.util.Collections.reverse(newestFirst);
        int index = Math.max(1, num(r.q("pageIndex"), 1));
        int size = Math.max(1, num(r.q("pageSize"), 10));
        List<Object> records = new ArrayList<>();
        for (int i = (index - 1) * size; i < Math.min(newestFirst.size(), index * size); i++) {
            Takeout t = newestFirst.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", t.Id);
            o.put("TheName", t.TheName);
            o.put("TheShopName", t.TheShopName);
            o.put("ThePhone", t.ThePhone);
            o.put("TheTime", t.TheTime);
            o.put("TheRemark", t.TheRemark);
            o.put("Status", t.Status);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("Id", t.Status);
            status.put("Name", t.Status == 1 ? "待签收" : "已签收");
            o.put("StatusStr", status);
            records.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Records", records);
        data.put("MaxId", newestFirst.isEmpty() ? "" : newestFirst.get(0).Id);
        data.put("TotalCount", newestFirst.size());
        data.put("PageIndex", index);
        data.put("PageSize", size);
        return data;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Menu menu(String id) {
        for (Menu m : menus) {
            if (m.MenuId.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Address address(Store.Account acc, String id) {
        synchronized (addresses) {
            for (Address a : addresses) {
                if (String.valueOf(a.AddressId).equals(id) && acc.profileId.equals(a.profileId)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Order order(Store.Account acc, String id) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.OrderId.equals(id) && o.profileId.equals(acc.profileId)) {
                    return o;
                }
            }
        }
        return null;
    }

    public Takeout takeout(String id) {
        synchronized (takeouts) {
            for (Takeout t : takeouts) {
                if (t.Id.equals(id) && !t.deleted) {
                    return t;
                }
            }
        }
        return null;
    }
}
