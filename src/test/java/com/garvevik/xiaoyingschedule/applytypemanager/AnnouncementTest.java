/*
 * Drives the announcement screens through the UI under Robolectric, on data the server already
 * holds plus notice messages posted before login. AnnouncementActivity keeps one container that
 * holds either the list fragment or the detail fragment, and current waits until the wanted one is
 * there and resumed, so assertions never read a half-switched screen. The first test reaches the
 * list through the Work-tab 公告 tile. The second reaches the detail from a notice card in a chat,
 * which card digs out of a conversation row.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementActivity;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementDetailFragment;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;
import com.garvevik.xiaoyingschedule.message.MyConversationActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the company's announcements (Work tile 公告), read one (from the list, or from a notice message). */
public class AnnouncementTest extends ModuleTestBase {

    /**
     * Waits until the fragment in main_activity_container is of the type and resumed, then looks
     * it up again to return it. Checking isResumed as well as the type keeps callers off a
     * fragment that was just swapped in and is not yet on screen.
     */
    static <T extends Fragment> T current(AnnouncementActivity a, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && a.getSupportFragmentManager().findFragmentById(R.id.main_activity_container).isResumed());
        return type.cast(a.getSupportFragmentManager().findFragmentById(R.id.main_activity_container));
    }

    /** 公告 lists the company's published notices, newest first, ten at a time; a row opens the notice. */
    @Test
    public void browsesAndReadsAnnouncements() throws Exception {
        loggedInAs(P1);
        AnnouncementActivity a = follow(tapWorkApp(openMain(), "公告"), AnnouncementActivity.class);
        AnnouncementFragment f = current(a, AnnouncementFragment.class);
        assertEquals("公告", a.titleOnBar.getText().toString());
        ListView list = f.getView().findViewById(R.id.announcement_list_view);
        // Ten rows means the first page has arrived; the wait also covers the asynchronous load
        // before any row is built.
        waitFor("the first page", () -> list.getCount() == 10);
        // Rows are built straight from the adapter, so their texts can be read even when off
        // screen; each row reads title, category, date and issuing department in that order.
        assertEquals(Arrays.asList("关于2024年国庆节放假安排的通知", "行政", "2024-09-20", "行政部"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("八月份考勤统计公示", "人事", "2024-08-25", "人事部"), texts(list.getAdapter().getView(9, null, list)));

        // Pulling up asks for the next page; the count goes from 10 to 12, so the second page
        // carries two notices.
        pullUp(list);
        waitFor("the second page", () -> list.getCount() == 12);
        List<String> rows = rowTexts(list);
        assertTrue(rows.containsAll(Arrays.asList("办公用品申领流程", "公司年中总结会通知")));
        // These two notices must stay out of the rows, as the list keeps to the company's
        // published notices.
        assertFalse(rows.contains("年终奖发放方案（草稿）"));
        assertFalse(rows.contains("晨星文化季度团建"));

        // Tapping a row swaps the detail fragment into the same container and retitles the bar to
        // 公告详情.
        tapRow(list, "新版报销制度发布");
        AnnouncementDetailFragment detail = current(a, AnnouncementDetailFragment.class);
        assertEquals("公告详情", a.titleOnBar.getText().toString());
        // The detail repeats the row's four texts and adds the body as a fifth.
        assertEquals(Arrays.asList("新版报销制度发布", "财务", "2024-09-12", "财务部", "自10月起，报销单须附电子发票，纸质票据不再受理。"),
                texts(detail.getView()));
        // The bar's back image brings the list back; current would time out if the list did not
        // resume again.
        click(a.leftTopImage);
        current(a, AnnouncementFragment.class);
    }

    /** From the Messages tab: a notice message opens its announcement by id; a withdrawn one shows it is gone. */
    @Test
    public void opensAnnouncementFromNoticeMessage() throws Exception {
        // Queues a notice message for p1 before login, so its conversation exists when the
        // Messages tab first loads; the JSON carries the NoticeId the card later opens by.
        ImRoutes.postSystem("p1", "公告", "XYJH:Notice", "{\"NoticeId\":\"n-2\",\"Title\":\"办公区消防演练通知\",\"Type\":\"行政\","
                + "\"IssueTime\":\"2024/09/18 09:30:00\",\"IssueName\":\"行政部\"}");
        // The second notice's id no longer resolves on the server, which drives the removed-notice
        // branch below.
        ImRoutes.postSystem("p1", "公告", "XYJH:Notice", "{\"NoticeId\":\"n-13\",\"Title\":\"年终奖发放方案\",\"Type\":\"财务\","
                + "\"IssueTime\":\"2024/09/21 08:00:00\",\"IssueName\":\"财务部\"}");
        loggedInAs(P1);
        NewMainActivity main = openMain();
        tapTab(main, 0);
        NewInfoFragment messages = (NewInfoFragment) shown(main, NewInfoFragment.class);
        ListView conversations = findList(messages.getView());
        waitFor("the notice conversation", () -> rowTexts(conversations).contains("公告"));
        tapRow(conversations, "公告");
        MyConversationActivity chat = follow(shadowOf(main).getNextStartedActivity(), MyConversationActivity.class);
        ListView cards = findList(chat.findViewById(R.id.conversation));
        waitFor("the notice cards", () -> rowTexts(cards).containsAll(Arrays.asList("办公区消防演练通知", "年终奖发放方案")));

        // The card, not the row, takes the tap, and it starts a new AnnouncementActivity that
        // opens on the detail fragment.
        click(card(cards, "办公区消防演练通知"));
        AnnouncementActivity a = follow(shadowOf(chat).getNextStartedActivity(), AnnouncementActivity.class);
        AnnouncementDetailFragment detail = current(a, AnnouncementDetailFragment.class);
        // The body text is not in the message JSON, so seeing it proves the detail was fetched
        // from the server by id.
        waitFor("the notice", () -> texts(detail.getView()).contains("本周五下午三点进行消防演练，请各部门提前安排工作。"));
        // Only the first four texts are compared because the body follows them.
        assertEquals(Arrays.asList("办公区消防演练通知", "行政", "2024-09-18", "行政部"), texts(detail.getView()).subList(0, 4));

        click(card(cards, "年终奖发放方案"));
        AnnouncementActivity gone = follow(shadowOf(chat).getNextStartedActivity(), AnnouncementActivity.class);
        AnnouncementDetailFragment removed = current(gone, AnnouncementDetailFragment.class);
        // For an id the server cannot find, the detail shows announcement_removed_layout, toasts
        // 公告不存在, and shows no text but 该公告已被删除.
        waitFor("the notice is gone", () -> removed.getView().findViewById(R.id.announcement_removed_layout).getVisibility() == View.VISIBLE);
        assertEquals("公告不存在", lastToast());
        assertEquals(Arrays.asList("该公告已被删除"), texts(removed.getView()));
    }

    /** The card a notice message's provider drew in the chat row showing the title (it takes the row's taps). */
    static View card(ListView rows, String title) {
        // Builds each row fresh from the adapter rather than reading laid-out children. It returns
        // the first child of rc_layout in the first row whose texts contain the title, and fails
        // naming the title if no row matches.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(title)) {
                return ((ViewGroup) row.findViewById(R.id.rc_layout)).getChildAt(0);
            }
        }
        throw new AssertionError("no card " + title);
    }
}
