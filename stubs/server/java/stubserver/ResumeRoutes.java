// Part of the back-end stand-in (see StubServer): the résumé (api-recruit.example api/resumeinfoV1|V2/*, the industry
// enumeration api/recruitjobV1/get_enums, the photo upload api/file/Upload), the company search the privacy screen
// uses (api-main.example api/company/search) and the Work-tab tile "个人简历". One résumé per account, kept in memory;
// an account without one gets an empty résumé on its first load. Seeded from data.json key "resume".
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ResumeRoutes {

    /** Field names are the JSON names the app's entity classes parse (entity.ResumeInfoBean). */
    public static class Basic {
        public String Name;
        public int Sex;
        public String Birthday;
        public String BirthdayShort;
        public int Education;
        public int YearsOfWork;
        public int ProvinceId;
        public String ProvinceName;
        public int CityId;
        public String CityName;
        public int DistrictId;
        public String DistrictName;
        public String LivingPlace;
        public int ExProvinceId;
        public String ExProvinceName;
        public int ExCityId;
        public String ExCityName;
        public int ExDistrictId;
        public String ExDistrictName;
        public String Mobile;
        public String Mail;
        public int ExpectedSalary;
        public int WorkKind;
        public String ExpectedJob;
        public String ExpectedIndustry;
        public boolean IsShow = true;
        public Named JobApplyStatus;
    }

    public static class Named {
        public Object Id;
        public String Name;

        Named(Object id, String name) {
            Id = id;
            Name = name;
        }
    }

    public static class Learning {
        public String LearningId;
        public String School;
        public String Profession;
        public String StartDate;
        public String EndDate;
        public String Education;
    }

    public static class Work {
        public String WorkId;
        public String CompanyName;
        public String PositionName;
        public String StartDate;
        public String EndDate;
        public String WorkDetail;
    }

    public static class Project {
        public String ProjectId;
        public String ProjectName;
        public String ProjectRole;
        public String StartDate;
        public String EndDate;
        public String ProjectDetail;
    }

    public static class Resume {
        public String profileId;
        public String ResumeId;
        public String FaceUrl = "";
        public Basic ResumeBasicInfoApiModel;
        public String SkillDetail = "";
        public String Description = "";
        public List<Learning> ResumeLearningApiModel = new ArrayList<>();
        public List<Work> ResumeWorkApiModel = new ArrayList<>();
        public List<Project> ResumeProjectApiModel = new ArrayList<>();
        /** privacy: 1 all companies, 2 all but the blocked ones, 3 specific companies */
        public int showType = 1;
        public String shieldCompanys = "[]";
        public boolean isContact = true;
    }

    /** An entry of the industry enumeration (type 10): groups have ParentId "", their children the group's Id. */
    public static class Industry {
        public String Id;
        public String ParentId;
        public String Title;
        public int Type = 10;
        public boolean Enabled = true;
    }

    public static class Seed {
        public Store.Module tile;
        public List<Resume> resumes = new ArrayList<>();
        public List<Industry> industries = new ArrayList<>();
    }

    private static final String[] JOB_STATUS = {"", "离职-随时到岗", "在职-暂不考虑", "在职-考虑机会", "在职-月内到岗"};
    private static final String[] SHOW_TYPE = {"", "全部公司", "屏蔽公司", "具体公司"};

    private final Store store;
    private final StubServer server;
    private final Seed seed;
    private final AtomicInteger ids = new AtomicInteger(100);
    /** uploaded photos: id -> JPEG bytes */
    private final Map<String, byte[]> photos = new LinkedHashMap<>();

    ResumeRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
        Seed s = store.seed("resume", new TypeToken<Seed>() { }.getType());
        this.seed = s == null ? new Seed() : s;
        if (seed.tile != null) {
            store.modules.add(seed.tile);
            Store.Module tile = seed.tile;
            server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
        }

        server.route("/api/resumeinfoV1/get_myresume", r -> withResume(r, res -> ok(res)));
        server.route("/api/resumeinfoV1/create_personalinfo", r -> withOwnResume(r, r.field("ResumeId"), res -> {
            Basic b = new Basic();
            b.Name = r.field("Name");
            b.Sex = num(r.field("Sex"));
            b.Birthday = serverDate(r.field("Birthday"));
            b.BirthdayShort = b.Birthday.isEmpty() ? "" : b.Birthday.substring(0, 10).replace('/', '-');
            b.Education = num(r.field("Education"));
            b.YearsOfWork = num(r.field("YearsOfWork"));
            b.ProvinceId = num(r.field("ProvinceId"));
            b.CityId = num(r.field("CityId"));
            b.DistrictId = num(r.field("DistrictId"));
            b.LivingPlace = r.field("LivingPlace");
            b.ProvinceName = r.field("ProvinceName");
            b.CityName = r.field("CityName");
            b.DistrictName = r.field("DistrictName");
            b.ExProvinceId = num(r.field("ExProvinceId"));
            b.ExCityId = num(r.field("ExCityId"));
            b.ExDistrictId = num(r.field("ExDistrictId"));
            b.ExProvinceName = r.field("ExProvinceName");
            b.ExCityName = r.field("ExCityName");
            b.ExDistrictName = r.field("ExDistrictName");
            b.Mobile = r.field("Mobile");
            b.Mail = r.field("Mail");
            b.ExpectedSalary = num(r.field("ExpectedSalary"));
            b.WorkKind = num(r.field("WorkKind"));
            b.ExpectedJob = r.field("ExpectedJob");
            b.ExpectedIndustry = r.field("ExpectedIndustry");
            int status = num(r.field("JobApplyStatus"));
            if (b.Name.isEmpty() || status < 1 || status >= JOB_STATUS.length) {
                return fail(400, "基本信息不完整");
            }
            b.JobApplyStatus = new Named(String.valueOf(status), JOB_STATUS[status]);
            res.ResumeBasicInfoApiModel = b;
            return ok("保存成功");
        }));

        server.route("/api/resumeinfoV1/create_learning", r -> withOwnResume(r, r.field("ResumeId"), res -> {
            Learning l = learning(new Learning(), r);
            l.LearningId = "l" + ids.incrementAndGet();
            res.ResumeLearningApiModel.add(l);
            return ok(idOnly("LearningId", l.LearningId));
        }));
        server.route("/api/resumeinfoV1/update_learning", r -> withResume(r, res -> {
            Learning l = find(res.ResumeLearningApiModel, r.q("learningId"));
            if (l == null) {
                return fail(404, "教育经历不存在");
            }
            learning(l, r);
            return ok("修改成功");
        }));
        server.route("/api/resumeinfoV1/delete_learning", r -> withResume(r, res ->
                remove(res.ResumeLearningApiModel, r.q("learningId")) ? ok("删除成功") : fail(404, "教育经历不存在")));

        server.route("/api/resumeinfoV1/create_work", r -> withOwnResume(r, r.field("ResumeId"), res -> {
            Work w = work(new Work(), r);
            w.WorkId = "w" + ids.incrementAndGet();
            res.ResumeWorkApiModel.add(w);
            return ok(idOnly("WorkId", w.WorkId));
        }));
        server.route("/api/resumeinfoV1/update_work", r -> withResume(r, res -> {
            Work w = find(res.ResumeWorkApiModel, r.q("workId"));
            if (w == null) {
                return fail(404, "工作经历不存在");
            }
            work(w, r);
            return ok("修改成功");
        }));
        server.route("/api/resumeinfoV1/delete_work", r -> withResume(r, res ->
                remove(res.ResumeWorkApiModel, r.q("workId")) ? ok("删除成功") : fail(404, "工作经历不存在")));

        server.route("/api/resumeinfoV1/create_project", r -> withOwnResume(r, r.field("ResumeId"), res -> {
            Project p = project(new Project(), r);
            p.ProjectId = "j" + ids.incrementAndGet();
            res.ResumeProjectApiModel.add(p);
            return ok(idOnly("ProjectId", p.ProjectId));
        }));
        server.route("/api/resumeinfoV1/update_project", r -> withResume(r, res -> {
            Project p = find(res.ResumeProjectApiModel, r.q("projectId"));
            if (p == null) {
                return fail(404, "项目经历不存在");
            }
            project(p, r);
            return ok("修改成功");
        }));
        server.route("/api/resumeinfoV1/delete_project", r -> withResume(r, res ->
                remove(res.ResumeProjectApiModel, r.q("projectId")) ? ok("删除成功") : fail(404, "项目经历不存在")));

        // skills arrive as a JSON array [{name, progress}] in the query
        server.route("/api/resumeinfoV1/save_skill", r -> withOwnResume(r, r.q("resumeId"), res -> {
            try {
                com.google.gson.JsonParser.parseString(r.q("skill")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail(400, "技能格式不正确");
            }
            res.SkillDetail = r.q("skill");
            return ok("保存技能成功");
        }));
        server.route("/api/resumeinfoV2/create_evaluation", r -> withOwnResume(r, r.field("ResumeId"), res -> {
            res.Description = r.field("Description");
            return ok("保存个人评价成功");
        }));

        server.route("/api/resumeinfoV1/get_res_privacy", r -> withResume(r, res -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ResumeId", res.ResumeId);
            d.put("ShowType", new Named(res.showType, SHOW_TYPE[res.showType]));
            d.put("ShieldCompanys", res.shieldCompanys);
            d.put("IsContact", res.isContact);
            return ok(d);
        }));
        server.route("/api/resumeinfoV1/set_res_privacy", r -> withResume(r, res -> {
            int showType = num(r.field("ShowType"));
            if (showType < 1 || showType >= SHOW_TYPE.length) {
                return fail(400, "请选择简历公开方式");
            }
            String shield = r.field("ShieldCompanys");
            if (com.google.gson.JsonParser.parseString(shield.isEmpty() ? "[]" : shield).getAsJsonArray().size() > 5) {
                return fail(400, "最多屏蔽5家公司");
            }
            res.showType = showType;
            res.shieldCompanys = shield.isEmpty() ? "[]" : shield;
            res.isContact = Boolean.parseBoolean(r.field("IsContact"));
            return ok("保存成功");
        }));

        server.route("/api/recruitjobV1/get_enums", r -> withUser(r, acc -> {
            List<Industry> list = new ArrayList<>();
            for (Industry i : seed.industries) {
                if (String.valueOf(i.Type).equals(r.q("type")) && i.ParentId.equals(r.q("parentId"))) {
                    list.add(i);
                }
            }
            return ok(list);
        }));

        // company search (page numbers from 1)
        server.route("/api/company/search", r -> withUser(r, acc -> {
            int pageIndex = Math.max(1, num(r.q("pageIndex")));
            int pageSize = Math.max(1, num(r.q("pageSize")));
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (store) {
                for (Store.Company c : store.companies) {
                    if (c.name.contains(r.q("name"))) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("CompanyIdInt", found.size() + 1);
                        o.put("CompanyIdStr", c.id);
                        o.put("CompanyName", c.name);
                        found.add(o);
                    }
                }
            }
            int from = Math.min(found.size(), (pageIndex - 1) * pageSize);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("PageIndex", pageIndex);
            d.put("PageSize", pageSize);
            d.put("TotalCount", found.size());
            d.put("Records", new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
            return ok(d);
        }));

        // photo upload: {Data: base64 JPEG, FileName, Category, Duration}; the photo is then served at FormatUrl
        server.route("/api/file/Upload", r -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.field("Data"));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                return fail(400, "文件为空");
            }
            String id = "f" + ids.incrementAndGet();
            synchronized (photos) {
                photos.put(id, bytes);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ID", id);
            d.put("FormatUrl", "/resume/photo?id=" + id);
            d.put("RowUrl", "/resume/photo?id=" + id);
            return ok(d);
        });
        server.route("/resume/photo", r -> {
            byte[] b;
            synchronized (photos) {
                b = photos.get(r.q("id"));
            }
            return b == null ? new StubServer.Reply(404, "text/plain", new byte[0]) : new StubServer.Reply(200, "image/jpeg", b);
        });
        server.route("/api/resumeinfoV1/create_faceurl", r -> withOwnResume(r, r.q("resumeId"), res -> {
            String url = r.q("faceurl");
            String id = url.substring(url.indexOf("id=") + 3);
            synchronized (photos) {
                if (!url.startsWith("/resume/photo?id=") || !photos.containsKey(id)) {
                    return fail(404, "图片不存在");
                }
            }
            res.FaceUrl = url;
            return ok(null);
        }));
    }

    /** The caller's résumé, made empty on first use. */
    private synchronized Resume resumeOf(Store.Account acc) {
        for (Resume r : seed.resumes) {
            if (r.profileId.equals(acc.profileId)) {
                return r;
            }
        }
        Resume r = new Resume();
        r.profileId = acc.profileId;
        r.ResumeId = "r" + ids.incrementAndGet();
        seed.resumes.add(r);
        return r;
    }

    private interface ResumeRoute {
        Object handle(Resume res) throws Exception;
    }

    private Object withUser(StubServer.Request r, StubServer.UserRoute route) throws Exception {
        return server.withUser(r, route);
    }

    private Object withResume(StubServer.Request r, ResumeRoute route) throws Exception {
        return server.withUser(r, acc -> {
            Resume res = resumeOf(acc);
            synchronized (res) {
                return route.handle(res);
            }
        });
    }

    /** Like withResume, but the request's résumé id must be the caller's own. */
    private Object withOwnResume(StubServer.Request r, String resumeId, ResumeRoute route) throws Exception {
        return withResume(r, res -> res.ResumeId.equals(resumeId) ? route.handle(res) : fail(403, "简历不存在"));
    }

    private static Map<String, Object> idOnly(String key, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, id);
        return m;
    }

    private static Learning learning(Learning l, StubServer.Request r) {
        l.School = r.field("School");
        l.Profession = r.field("Profession");
        l.StartDate = serverDate(r.field("StartDate"));
        l.EndDate = serverDate(r.field("EndDate"));
        l.Education = r.field("Education");
        return l;
    }

    private static Work work(Work w, StubServer.Request r) {
        w.CompanyName = r.field("CompanyName");
        w.PositionName = r.field("PositionName");
        w.StartDate = serverDate(r.field("StartDate"));
        w.EndDate = serverDate(r.field("EndDate"));
        w.WorkDetail = r.field("WorkDetail");
        return w;
    }

    private static Project project(Project p, StubServer.Request r) {
        p.ProjectName = r.field("ProjectName");
        p.ProjectRole = r.field("ProjectRole");
        p.StartDate = serverDate(r.field("StartDate"));
        p.EndDate = serverDate(r.field("EndDate"));
        p.ProjectDetail = r.field("ProjectDetail");
        return p;
    }

    private static <T> T find(List<T> list, String id) {
        for (T t : list) {
            if (id.equals(idOf(t))) {
                return t;
            }
        }
        return null;
    }

    private static <T> boolean remove(List<T> list, String id) {
        T t = find(list, id);
        return t != null && list.remove(t);
    }

    private static String idOf(Object o) {
        return o instanceof Learning ? ((Learning) o).LearningId
                : o instanceof Work ? ((Work) o).WorkId : ((Project) o).ProjectId;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The server's date form "yyyy/MM/dd HH:mm:ss" of a month ("yyyy-MM"), a day ("yyyy-MM-dd") or a date already in it. */
    static String serverDate(String s) {
        for (String p : new String[]{"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(f.parse(s));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return "";
    }
}
