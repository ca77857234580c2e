/*
 * Exercises the privacy settings screen opened from the hub's setting button: the visibility radio
 * group, the list of blocked companies, and the checkbox for showing contact details. Blocking
 * goes through a separate search activity started for a result. The test passes that activity's
 * result code and intent back to the résumé host by hand. A fresh user starts from the defaults
 * and saves changes that are read back on reopening, while the seeded user's saved choice and
 * block count are checked on load.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Who may see the résumé, the blocked companies (searched on their own screen) and the contact switch. */
public class ResumePrivacyTest extends ResumeTestBase {

    private static ResumeSettingFragment openSettings(ResumeInfoActivity act) {
        click(act.findViewById(R.id.btn_resume_info_setting));
        ResumeSettingFragment settings = top(act, ResumeSettingFragment.class);
        RadioGroup group = settings.getView().findViewById(R.id.resume_setting_radio_group);
        // Settings load asynchronously and the group reports -1, Android's no-selection value,
        // until they arrive, so every caller of this helper sees the loaded state.
        waitFor("the privacy settings", () -> group.getCheckedRadioButtonId() != -1);
        return settings;
    }

    @Test
    public void blocksCompaniesAndHidesContact() throws Exception {
        ResumeInfoActivity act = openResume(newUser("刘四"));
        ResumeSettingFragment settings = openSettings(act);
        View view = settings.getView();
        assertEquals("隐私设置", act.titleText.getText().toString());
        RadioGroup group = view.findViewById(R.id.resume_setting_radio_group);
        assertEquals(R.id.all_firms_radio, group.getCheckedRadioButtonId());
        assertTrue(((CheckBox) view.findViewById(R.id.open_resume_connect_way)).isChecked());
        // The block list stays hidden until the blocking option is chosen.
        assertEquals(View.GONE, view.findViewById(R.id.ignore_firms_layout).getVisibility());

        click(view.findViewById(R.id.ignore_firms_radio));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ignore_firms_layout).getVisibility());

        // 添加: search the companies, pick two, block them
        click(view.findViewById(R.id.add_firm));
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        // select_size passes the number of companies already blocked; a fresh user has none, and
        // -1 would mean the extra is missing.
        assertEquals(0, request.intent.getIntExtra("select_size", -1));
        AddIgnoreFirmsActivity search = follow(request.intent, AddIgnoreFirmsActivity.class);
        View page = search.getSupportFragmentManager().getFragments().get(0).getView();
        EditText key = page.findViewById(R.id.custom_searchview_et);
        key.setText("有限公司");
        // The search is started through the editor's send action, as the keyboard's send key would
        // start it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView results = page.findViewById(R.id.search_firm_result_list);
        // every company on the server whose name has the text (other modules' tests add some), the first page of 10
        long found = server.store.companies.stream().filter(c -> c.name.contains("有限公司")).count();
        // Results come in pages of 10, so the adapter holds all matches only when there are 10 or
        // fewer, while the label reports the full count.
        waitFor("search results", () -> results.getAdapter().getCount() == Math.min(10, found));
        assertEquals("“有限公司”共找到" + found + "家公司", ((android.widget.TextView) page.findViewById(R.id.search_result_text)).getText().toString());
        // Rows must be laid out before getChildAt can return them.
        layOut(search);
        // Picks the first and the third result; the block list then shows them in that order.
        click(results.getChildAt(0).findViewById(R.id.item_firm_layout));
        click(results.getChildAt(2).findViewById(R.id.item_firm_layout));
        click(search.bottomBar);
        assertTrue(search.isFinishing());
        // The search screen has finished with its result set, and passing its code and intent to
        // the host does what the system would do on return.
        shadowOf(act).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        ListView blocked = view.findViewById(R.id.firm_list_view);
        assertEquals(Arrays.asList("小盈科技有限公司", "晨星文化传媒有限公司"), rowTexts(blocked));

        // one is taken off again; contact details are hidden
        layOut(act);
        click(blocked.getChildAt(0).findViewById(R.id.delete_layout));
        assertEquals(Collections.singletonList("晨星文化传媒有限公司"), rowTexts(blocked));
        // Clicking the checked box unchecks it, which hides the contact details.
        click(view.findViewById(R.id.open_resume_connect_way));
        // The right title button saves. The wait only checks that the hub is back, and reopening
        // below checks what was stored.
        click(act.rightText);
        waitFor("back on the hub", () -> hub(act) != null && hub(act).isVisible());

        // opened again: what was saved
        View again = openSettings(act).getView();
        assertEquals(R.id.ignore_firms_radio, ((RadioGroup) again.findViewById(R.id.resume_setting_radio_group)).getCheckedRadioButtonId());
        assertEquals(Collections.singletonList("晨星文化传媒有限公司"), rowTexts(again.findViewById(R.id.firm_list_view)));
        assertFalse(((CheckBox) again.findViewById(R.id.open_resume_connect_way)).isChecked());
    }

    /** 张三's saved settings load as saved; the search screen is told how many companies are blocked already. */
    @Test
    public void loadsSavedSettings() throws Exception {
        ResumeInfoActivity act = openResume("13800000001");
        View view = openSettings(act).getView();
        assertEquals(R.id.ignore_firms_radio, ((RadioGroup) view.findViewById(R.id.resume_setting_radio_group)).getCheckedRadioButtonId());
        assertEquals(Collections.singletonList("盈创贸易有限公司"), rowTexts(view.findViewById(R.id.firm_list_view)));
        click(view.findViewById(R.id.add_firm));
        // The one company already blocked is passed as a select_size of 1.
        assertEquals(1, shadowOf(act).getNextStartedActivityForResult().intent.getIntExtra("select_size", -1));
    }
}
