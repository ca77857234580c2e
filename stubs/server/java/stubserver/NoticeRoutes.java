// Part of the back-end stand-in (see StubServer): company announcements (公告, webapi.notice-server.example
// api/notice/get_list and get_detail). Each notice belongs to a company and is published (Status 1) or a draft
// (Status 0); a user reads the published ones of his current company. Seeded from data.json key "notices".
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class NoticeRoutes {

    /** Field names are the JSON names the app parses (TheResultOfListOfNoticeList, TheResultOfNoticeApiModel). */
    public static class Notice {
        public String NoticeId;
        public String CompanyId;
        public int Status;
        public String Title;
        public int TypeId;
        public String TypeName;
        public String Detail;
        public String CreateName;
        /** yyyy/MM/dd HH:mm:ss */
        public String UpdateTime;
        public List<Object> NoticeFiles = new ArrayList<>();
        public List<Object> NoticePhotos = new ArrayList<>();
    }

    private final List<Notice> notices;

    NoticeRoutes(StubServer server) {
        List<Notice> seeded = server.store.seed("notices", new TypeToken<List<Notice>>() { }.getType());
        notices = seeded == null ? new ArrayList<>() : seeded;

        // the caller's company's notices of the status (1 published), newest first, a page at a time
        server.route("/api/notice/get_list", r -> server.withUser(r, acc -> {
            int status = r.q("status").isEmpty() ? 1 : Integer.parseInt(r.q("status"));
            int index = r.q("pageIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.q("pageIndex")));
            int size = r.q("pageSize").isEmpty() ? 10 : Math.max(1, Integer.parseInt(r.q("pageSize")));
            List<Notice> mine = new ArrayList<>();
            synchronized (notices) {
                for (Notice n : notices) {
                    if (n.CompanyId.equals(acc.currentCompany) && n.Status == status) {
                        mine.add(n);
                    }
                }
            }
            mine.sort((a, b) -> b.UpdateTime.compareTo(a.UpdateTime));
            int from = Math.min(mine.size(), (index - 1) * size);
            return ok(new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
        }));
        // one published notice of the caller's company
        server.route("/api/notice/get_detail", r -> server.withUser(r, acc -> {
            synchronized (notices) {
                for (Notice n : notices) {
                    if (n.NoticeId.equals(r.q("noticeId")) && n.CompanyId.equals(acc.currentCompany) && n.Status == 1) {
                        return ok(n);
                    }
                }
            }
            return fail(600201, "公告不存在");
        }));
    }
}
