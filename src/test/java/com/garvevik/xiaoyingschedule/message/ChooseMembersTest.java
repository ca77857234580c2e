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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The colleague pickers other modules start (G1): several colleagues, or one. */
public class ChooseMembersTest extends MessageTestBase {

    private Activity caller;

    /** Starts the picker as the task, apply and customer screens do (for a result) and shows its colleague page. */
    private <T extends ChooseMemberActivity> T open(Runnable start, Class<T> type) throws Exception {
        start.run();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        T picker = follow(request.intent, type);
        assertEquals(View.GONE, picker.findViewById(R.id.title_layout).getVisibility());
        return picker;
    }

    private static ListView persons(ChooseMemberActivity picker, String... path) {
        GroupChatChooseColleagueFragment page = null;
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupChatChooseColleagueFragment) {
                page = (GroupChatChooseColleagueFragment) f;
            }
        }
        View v = page.getView();
        ListView departments = v.findViewById(R.id.department_list);
        waitFor("colleagues", () -> departments.getAdapter().getCount() > 0);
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
        ChooseColleaguesActivity picker = open(() -> ChooseColleaguesActivity.start(caller, new ArrayList<>(Arrays.asList("ct2")), 7),
                ChooseColleaguesActivity.class);
        ListView tech = persons(picker, "产品部", "技术部");
        assertEquals("确定(1)", confirmText(picker));
        tick(tech, "吴三");
        assertEquals("确定(2)", confirmText(picker));

        click(picker.findViewById(R.id.custom_search_layout_ll));
        ColleagueSearchActivity search = next(picker, ColleagueSearchActivity.class);
        type(search, R.id.search_et, "郑");
        assertEquals(Arrays.asList("郑四", "市场专员"), rowTexts(search.findViewById(R.id.lv)));
        tick(search.findViewById(R.id.lv), "郑四");
        assertEquals("确定(3)", confirmText(picker));

        click(picker.findViewById(R.id.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<GroupChatDetailBean.GroupChatDetail.MemberListBean> chosen =
                shadowOf(picker).getResultIntent().getExtras().getParcelableArrayList("callBackMembers");
        List<String> names = new ArrayList<>();
        for (GroupChatDetailBean.GroupChatDetail.MemberListBean m : chosen) {
            names.add(m.getName() + "/" + m.getProfileId() + "/" + m.getDepartmentId());
        }
        assertEquals(Arrays.asList("周二/ct2/dct2", "吴三/ct3/dct2", "郑四/ct4/dct3"), names);
    }

    /** One colleague: ticking another replaces the preselected one; unticking all returns no one. */
    @Test
    public void chooseOneColleague() throws Exception {
        loggedInAs(phone(1));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseSingleColleagueActivity picker = open(() -> ChooseSingleColleagueActivity.start(caller, "ct2", 8),
                ChooseSingleColleagueActivity.class);
        ListView tech = persons(picker, "产品部", "技术部");
        tick(tech, "吴三");
        assertEquals("确定(1)", confirmText(picker));
        click(picker.findViewById(R.id.confirm));
        Intent result = shadowOf(picker).getResultIntent();
        GroupChatDetailBean.GroupChatDetail.MemberListBean one = result.getParcelableExtra(ChooseSingleColleagueActivity.SINGLE_MEMBER_RETURN_DATA);
        assertEquals("ct3", one.getProfileId());

        ChooseSingleColleagueActivity again = open(() -> ChooseSingleColleagueActivity.start(caller, "ct2", 8),
                ChooseSingleColleagueActivity.class);
        tick(persons(again, "产品部", "技术部"), "周二");
        assertEquals("确定", confirmText(again));
        click(again.findViewById(R.id.confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertFalse(shadowOf(again).getResultIntent().hasExtra(ChooseSingleColleagueActivity.SINGLE_MEMBER_RETURN_DATA));
    }
}
