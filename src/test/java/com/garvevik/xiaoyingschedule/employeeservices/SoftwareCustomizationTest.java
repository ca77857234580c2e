/*
 * Drives the Me tab's software-customisation screens end to end for one logged-in account. The
 * test walks through four steps: it opens the offer list, reads one offer's detail page and fills
 * the request form that follows it, then checks the request the stub server recorded. The activity
 * keeps one shared bottom button, whose label and action change with the fragment on top. `offers`
 * lays the activity out again before each lookup, so rows exist as children after a fragment swap.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.softwarecustomization.SoftWareOrderApplyFragment;
import com.garvevik.xiaoyingschedule.softwarecustomization.SoftwareCustomizationActivity;
import com.garvevik.xiaoyingschedule.softwarecustomization.SoftwareCustomizationFragment;
import com.garvevik.xiaoyingschedule.softwarecustomization.SoftwareDetailFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.ServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's 软件定制, the offers and their details, and a customisation request. */
public class SoftwareCustomizationTest extends ServiceTestBase {

    /**
     * Taps tab 4 of the main screen, then the Me fragment's customisation entry, then builds the
     * activity from the intent the tap started. It waits until `SoftwareCustomizationFragment` is
     * on top, so callers start on the offer list.
     */
    private SoftwareCustomizationActivity open() throws Exception {
        loggedInAs("13915000005");
        NewMainActivity main = openMain();
        tapTab(main, 4);
        Fragment me = shown(main, MeInfoFragment.class);
        click(me.getView().findViewById(R.id.custom_software_layout));
        SoftwareCustomizationActivity act = open(shadowOf(main).getNextStartedActivity(), SoftwareCustomizationActivity.class);
        top(act, SoftwareCustomizationFragment.class);
        layOut(act);
        return act;
    }

    /**
     * The list is read anew after `layOut` on every call because the fragment stack changes
     * between steps and row views can be rebuilt.
     */
    private static ListView offers(SoftwareCustomizationActivity act) {
        layOut(act);
        return act.findViewById(R.id.software_customization_list_view);
    }

    @Test
    public void browsesOffersAndRequestsACustomisation() throws Exception {
        SoftwareCustomizationActivity act = open();
        List<String> names = rowTexts(offers(act));
        // The list yields 28 texts in all. The names are read only at even indexes (0, 2, 4 and
        // 26), which fits each row contributing its name followed by one other text.
        assertEquals(28, names.size());
        assertEquals(Arrays.asList("ERP系统", "CRM系统", "OA系统"), Arrays.asList(names.get(0), names.get(2), names.get(4)));
        assertEquals("其他技术服务", names.get(26));

        click(row(offers(act), "OA系统").findViewById(R.id.software_customization_learn_detail));
        SoftwareDetailFragment detail = top(act, SoftwareDetailFragment.class);
        assertEquals("OA系统", text(detail.getView(), R.id.title));
        assertEquals("¥99000元 起/具体详谈", text(detail.getView(), R.id.software_detail_price));
        assertEquals(3, ((ListView) detail.getView().findViewById(R.id.software_detail_demo_lv)).getAdapter().getCount());
        assertEquals("预约定制", act.bottomText.getText().toString());

        click(act.bottomText);
        SoftWareOrderApplyFragment form = top(act, SoftWareOrderApplyFragment.class);
        assertEquals("预约定制", text(form.getView(), R.id.title_text_view));
        assertEquals("提交", act.bottomText.getText().toString());
        ((EditText) form.getView().findViewById(R.id.detail_need_edit_text)).setText("审批和考勤对接现有系统");
        ((EditText) form.getView().findViewById(R.id.connect_way_edit_text)).setText("  ");
        // A contact made only of spaces is refused like an empty one, even though the needs field
        // is already filled.
        click(act.bottomText);
        assertEquals("请留下联系方式", lastToast());
        ((EditText) form.getView().findViewById(R.id.connect_way_edit_text)).setText("13915000005");
        ((EditText) form.getView().findViewById(R.id.plan_pay_edit_text)).setText("120000");
        // The size is recorded before submitting, so the new request is found at that index
        // whatever earlier tests left in the shared data.
        int before = data().softwareRequests.size();
        click(act.bottomText);
        waitFor("the request", () -> lastToast().equals("提交成功"));
        top(act, SoftwareCustomizationFragment.class);
        // The type 4 is what the OA offer's form sends, and the budget arrives as the typed string
        // "120000".
        ServiceRoutes.SoftwareRequest sent = data().softwareRequests.get(before);
        assertEquals(Arrays.asList("4", "审批和考勤对接现有系统", "13915000005", "120000"),
                Arrays.asList(sent.CusType, sent.DetailContent, sent.Contact, sent.Budget));

        // "其他技术服务" has no detail page: its form opens at once
        click(row(offers(act), "其他技术服务").findViewById(R.id.software_customization_learn_detail));
        // Unlike OA, this row's detail link lands straight on the form, whose title is the offer
        // name.
        form = top(act, SoftWareOrderApplyFragment.class);
        assertEquals("其他技术服务", text(form.getView(), R.id.title_text_view));
    }
}
