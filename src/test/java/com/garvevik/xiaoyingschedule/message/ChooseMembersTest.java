/*
 * Tests the member pickers that other screens start for a result, under Robolectric with a
 * logged-in stub account. open runs a static start method from a plain caller activity, follows
 * the recorded request into the picker and checks that its title bar is hidden. persons finds the
 * colleague page, waits for departments, taps down a department path and returns the person list.
 * Each test ticks people, reads the count on the confirm label, confirms and inspects the result
 * intent. storedStructure writes a fixed company structure into the app's database before the
 * conference picker opens.
 */
package com.garvevik.xiaoyingschedule.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatChooseColleagueFragment;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.main.fragment.ColleagueSearchActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenColleagueFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenFriendFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The pickers other modules start: colleagues (several or one) and meeting or video conference people. */
public class ChooseMembersTest extends MessageTestBase {

    /**
     * Must be set before open runs, because open reads the started request from this activity.
     */
    private Activity caller;

    /** Starts the picker as the task, apply and customer screens do (for a result) and shows its colleague page. */
    private <T extends ChooseMemberActivity> T open(Runnable start, Class<T> type) throws Exception {
        start.run();
        // The start method is expected to use startActivityForResult. Here the recorded request is
        // turned into a running picker.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        T picker = follow(request.intent, type);
        assertEquals(View.GONE, picker.findViewById(R.id.title_layout).getVisibility());
        return picker;
    }

    private static ListView persons(ChooseMemberActivity picker, String... path) {
        // Takes the last GroupChatChooseColleagueFragment among the picker's fragments.
        GroupChatChooseColleagueFragment page = null;
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupChatChooseColleagueFragment) {
                page = (GroupChatChooseColleagueFragment) f;
            }
        }
        View v = page.getView();
        ListView departments = v.findViewById(R.id.department_list);
        // Department rows arrive asynchronously, so tapping waits until at least one is listed.
        waitFor("colleagues", () -> departments.getAdapter().getCount() > 0);
        // Taps the departments in order, for example 产品部 and then 技术部, to reach a nested
        // department.
        for (String department : path) {
            tapRow(departments, department);
        }
        return v.findViewById(R.id.person_list);
    }

    private static String confirmText(ChooseMemberActivity picker) {
        return ((TextView) picker.findViewById(R.id.confirm)).getText().toString();
    }

    /** Several colleagues: one comes preselected, one is ticked in the tree, one through the search; all three go back. */
    @Test
    public void chooseSeveralColleagues() throws Exception {
        loggedInAs(phone(1));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // ct2 is passed as already chosen, so the label starts at one.
        ChooseColleaguesActivity picker = open(() -> ChooseColleaguesActivity.start(caller, new ArrayList<>(Arrays.asList("ct2")), 7),
                ChooseColleaguesActivity.class);
        ListView tech = persons(picker, "产品部", "技术部");
        assertEquals("确定(1)", confirmText(picker));
        tick(tech, "吴三");
        // Ticking 吴三 raises the count from 1 to 2.
        assertEquals("确定(2)", confirmText(picker));

        click(picker.findViewById(R.id.custom_search_layout_ll));
        // The search opens as a separate activity started from the picker.
        ColleagueSearchActivity search = next(picker, ColleagueSearchActivity.class);
        type(search, R.id.search_et, "郑");
        // Searching "郑" gives a single row holding the name and the job.
        assertEquals(Arrays.asList("郑四", "市场专员"), rowTexts(search.findViewById(R.id.lv)));
        tick(search.findViewById(R.id.lv), "郑四");
        // Ticking in the search screen updates the picker's count to 3, so both screens share one
        // selection.
        assertEquals("确定(3)", confirmText(picker));

        click(picker.findViewById(R.id.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<GroupChatDetailBean.GroupChatDetail.MemberListBean> chosen =
                shadowOf(picker).getResultIntent().getExtras().getParcelableArrayList("callBackMembers");
        List<String> names = new ArrayList<>();
        for (GroupChatDetailBean.GroupChatDetail.MemberListBean m : chosen) {
            names.add(m.getName() + "/" + m.getProfileId() + "/" + m.getDepartmentId());
        }
        // The order is asserted: the preselected member first, then the one from the tree, then
        // the one from the search.
        assertEquals(Arrays.asList("周二/ct2/dct2", "吴三/ct3/dct2", "郑四/ct4/dct3"), names);
    }

    /** One colleague: ticking another replaces the preselected one; unticking all returns no one. */
    @Test
    public void chooseOneColleague() throws Exception {
        loggedInAs(phone(1));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts with ct2 already chosen in single-choice mode.
        ChooseSingleColleagueActivity picker = open(() -> ChooseSingleColleagueActivity.start(caller, "ct2", 8),
                ChooseSingleColleagueActivity.class);
        ListView tech = persons(picker, "产品部", "技术部");
        tick(tech, "吴三");
        // Ticking 吴三 replaces ct2, so the count stays at 1.
        assertEquals("确定(1)", confirmText(picker));
        click(picker.findViewById(R.id.confirm));
        Intent result = shadowOf(picker).getResultIntent();
        GroupChatDetailBean.GroupChatDetail.MemberListBean one = result.getParcelableExtra(ChooseSingleColleagueActivity.SINGLE_MEMBER_RETURN_DATA);
        assertEquals("ct3", one.getProfileId());

        // A fresh picker, again with ct2 preselected.
        ChooseSingleColleagueActivity again = open(() -> ChooseSingleColleagueActivity.start(caller, "ct2", 8),
                ChooseSingleColleagueActivity.class);
        // Ticking the preselected 周二 clears it, so the label loses its count.
        tick(persons(again, "产品部", "技术部"), "周二");
        assertEquals("确定", confirmText(again));
        click(again.findViewById(R.id.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // With no one chosen, the result is still OK but carries no member extra.
        assertFalse(shadowOf(again).getResultIntent().hasExtra(ChooseSingleColleagueActivity.SINGLE_MEMBER_RETURN_DATA));
    }

    /** 星河网络's structure as the app keeps it after loading it once (departments, then people). */
    private static void storedStructure() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The row with an empty DepartmentId and rank 1 is the company root. 技术部 nests under 产品部
        // through its ParentID, and 市场部 sits at the top level.
        GlobeMethodForSQLiteOpenHelper.saveArchitecture(app, "[{\"DepartmentId\":\"\",\"ParentID\":\"\",\"Title\":\"星河网络科技有限公司\",\"Ranks\":1},"
                + "{\"DepartmentId\":\"dct1\",\"ParentID\":\"\",\"Title\":\"产品部\",\"ManagerProfileId\":\"ct1\",\"Ranks\":2},"
                + "{\"DepartmentId\":\"dct2\",\"ParentID\":\"dct1\",\"Title\":\"技术部\",\"Ranks\":3},"
                + "{\"DepartmentId\":\"dct3\",\"ParentID\":\"\",\"Title\":\"市场部\",\"ManagerProfileId\":\"ct11\",\"Ranks\":2}]");
        StringBuilder people = new StringBuilder("[");
        String[][] rows = {{"ct1", "陈一", "dct1", "产品经理"}, {"ct2", "周二", "dct2", "工程师"}, {"ct3", "吴三", "dct2", "测试工程师"},
                {"ct4", "郑四", "dct3", "市场专员"}, {"ct11", "杨十一", "dct3", "市场经理"}};
        for (String[] r : rows) {
            // The "[" already in the builder makes its length 1, so a comma is written only before
            // the second and later entries. Each person gets one main job.
            people.append(people.length() > 1 ? "," : "").append("{\"ProfileId\":\"").append(r[0]).append("\",\"EmployeeName\":\"")
                    .append(r[1]).append("\",\"DepartmentId\":\"").append(r[2]).append("\",\"Jobs\":[{\"JobName\":\"").append(r[3])
                    .append("\",\"IsMastJob\":true}]}");
        }
        GlobeMethodForSQLiteOpenHelper.savePersonnels(app, people + "]");
    }

    private static <T extends Fragment> T page(ChosenPersonnelActivity picker, Class<T> type) {
        // The picker's pages are child fragments of the fragment tagged "ChosenPersonnelFragment".
        // The first page of the requested type is returned.
        Fragment host = picker.getSupportFragmentManager().findFragmentByTag("ChosenPersonnelFragment");
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static ChosenPersonnelActivity openParticipants() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The start method takes a Fragment, so a bare fragment is added to a plain host.
        // commitNow attaches it at once, so it can start the picker straight away.
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        ChosenPersonnelActivity.startChosenPersonnelActivityForResultVideoConference(caller, null, 3, true);
        // A request started from the fragment is recorded on its host activity.
        ChosenPersonnelActivity picker = follow(shadowOf(host).getNextStartedActivityForResult().intent, ChosenPersonnelActivity.class);
        // Both tab labels show their counts: 2 friends, and 5 colleagues, which matches the five
        // people in storedStructure.
        waitFor("both pages", () -> texts(picker.getWindow().getDecorView()).containsAll(Arrays.asList("好友 ( 2 )", "同事 ( 5 )")));
        return picker;
    }

    /** Meeting participants: the user is in and locked; colleagues from the tree and friends from the list join them. */
    @Test
    public void chooseMeetingParticipants() throws Exception {
        loggedInAs(phone(1));
        storedStructure();
        ChosenPersonnelActivity picker = openParticipants();
        assertEquals("选择参会人员", picker.titleOnBar.getText().toString());
        // The count starts at 1 because the user is chosen from the start.
        assertEquals("确定(1)", picker.bottomText.getText().toString());

        View colleagues = page(picker, ChosenColleagueFragment.class).getView();
        ListView units = colleagues.findViewById(R.id.contact_discussion_choice_colleague_listview);
        ListView people = colleagues.findViewById(R.id.contact_discussion_choice_colleague_personnel_listview);
        // Only top-level departments are listed, each followed by its rank text. 技术部 is missing
        // because it nests under 产品部.
        assertEquals(Arrays.asList("产品部", "2级单元", "市场部", "2级单元"), rowTexts(units));
        // Tapping the first unit opens 产品部, whose list shows only its direct member 陈一 with that
        // person's job.
        click(units.getAdapter().getView(0, null, units).findViewById(R.id.enterprise_item_architecture_liner));
        assertEquals(Arrays.asList("陈一", "产品经理"), rowTexts(people));
        // Tapping the first unit again, now inside 产品部, opens 技术部, where 吴三 is tapped.
        click(units.getAdapter().getView(0, null, units).findViewById(R.id.enterprise_item_architecture_liner));
        tapRow(people, "吴三");
        assertEquals("确定(2)", picker.bottomText.getText().toString());

        ListView friends = findList(page(picker, ChosenFriendFragment.class).getView());
        assertEquals(Arrays.asList("阿周", "沈九"), rowTexts(friends));
        tapRow(friends, "沈九");
        tapRow(friends, "阿周");
        // Ticking both friends raises the count from 2 to 4.
        assertEquals("确定(4)", picker.bottomText.getText().toString());

        click(picker.rightTopText);
        // The top-right text opens a popup grid of everyone chosen. Each cell is rendered to
        // collect its texts.
        android.widget.GridView chosen = latestPopup().getContentView().findViewById(R.id.contact_popupwindown_group_haschoice_gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
            names.addAll(texts(chosen.getAdapter().getView(i, null, chosen)));
        }
        assertEquals(Arrays.asList("陈一", "周二", "吴三", "沈九"), names);
        // The popup is closed before the bottom bar is clicked to confirm.
        latestPopup().dismiss();

        click(picker.bottomBar);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // getMember reads the chosen people back from the result intent.
        VideoConferenceModel.ListMember member = ChosenPersonnelActivity.getMember(shadowOf(picker).getResultIntent());
        List<String> ids = new ArrayList<>();
        for (Personnel p : member.getPersonnels()) {
            ids.add(p.getProfileId());
        }
        assertEquals(Arrays.asList("ct1", "ct2", "ct3", "ct9"), ids);

        // only the user: not a meeting
        ChosenPersonnelActivity alone = openParticipants();
        // A picker holding only the user refuses to confirm: it shows the toast and stays open.
        click(alone.bottomBar);
        assertEquals("至少要选中两人才能发起", lastToast());
        assertFalse(alone.isFinishing());
    }
}
