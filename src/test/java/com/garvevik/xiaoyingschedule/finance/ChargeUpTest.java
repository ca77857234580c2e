/*
 * Drives the bookkeeper's 记一笔 form through its validation order and the subject picker fed by the
 * server. It then checks the saved entry on the month's statement. The bottom button appears only
 * for this account, so the test waits for it. The form is the child fragment at the pager's
 * current page, and its submit button reports each missing field in turn: amount, subject, time. A
 * local `shadowPopup` lets the test wait for the subject popup without failing while it is still
 * closed.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A bookkeeper records an income through 记一笔; the form's checks come first. */
public class ChargeUpTest extends FinanceTestBase {

    @Test
    public void recordAnIncome() throws Exception {
        // Account 13914000003 holds the bookkeeping right, so the 记一笔 button shows once its rights
        // reply arrives.
        FinanceActivity act = openTile("13914000003", "财务管理", FinanceActivity.class);
        waitFor("the 记一笔 button", () -> act.bottomBar.isShown());
        click(act.bottomText);
        assertTrue(current(act) instanceof FinanceChargeUpViewPageFragment);
        assertEquals("记账", act.titleOnBar.getText().toString());
        ViewPager pager = current(act).getView().findViewById(R.id.view_pager);
        // The pager holds one child fragment per tab, and the fields sit in the one at the current
        // item.
        View form = ((FinanceChargeUpViewPageFragment) current(act)).getChildFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
        assertTrue(texts(current(act).getView()).containsAll(Arrays.asList("收入", "支出")));

        // the harmless mistakes the form checks for
        click(form.findViewById(R.id.add_charge_up_text_view));
        // Submitting an empty form is first refused for the zero amount, then for the missing
        // subject once an amount is typed.
        assertEquals("金额不许为0", lastToast());
        ((EditText) form.findViewById(R.id.charge_money_edit_text)).setText("1888.8");
        click(form.findViewById(R.id.add_charge_up_text_view));
        assertEquals("请选择科目", lastToast());

        // the company's subjects, from the server
        click(form.findViewById(R.id.charge_subject_layout));
        // The subject popup opens only after the server's subject list arrives, so it is polled
        // for instead of asserted at once.
        waitFor("the subject picker", () -> shadowPopup() != null);
        assertEquals("https", server.schemes.get("/api/finance/get_typelist"));
        PopupWindow subjects = popup();
        CustomNumberPickerView picker = subjects.getContentView().findViewById(R.id.subject_picker);
        assertEquals(Arrays.asList("6001  主营业务收入", "6301  营业外收入", "6601  销售费用", "6602  管理费用"),
                Arrays.asList(picker.getDisplayedValues()));
        // Value 1 selects the second entry, "6301  营业外收入", which the statement row later shows as
        // the subject name without its number.
        picker.setValue(1);
        click(subjects.getContentView().findViewById(R.id.bottom_bar_two_tabs_the_left));
        click(form.findViewById(R.id.add_charge_up_text_view));
        assertEquals("请选择时间", lastToast());

        click(form.findViewById(R.id.charge_time_layout));
        // The date dialog is confirmed untouched, so the entry takes today's date. The row's
        // timestamp check below relies on this.
        click(withText(dialog().getWindow().getDecorView(), "确定"));
        ((EditText) form.findViewById(R.id.charge_reason_edit_text)).setText("样品销售");
        click(form.findViewById(R.id.add_charge_up_text_view));

        // back on the statement, which shows the new entry this month
        waitFor("the statement again", () -> current(act) instanceof FinanceFragment);
        assertEquals("https", server.schemes.get("/api/finance/addfinance"));
        ListView list = current(act).getView().findViewById(R.id.finance_lv);
        // This account has nothing else this month, so the new entry is the only row.
        waitFor("the new entry", () -> list.getAdapter().getCount() == 1);
        List<String> row = rowTexts(list);
        assertEquals("营业外收入", row.get(0));
        assertTrue(row.get(1).startsWith("李三  " + DateUtil.dateToString(new Date(), "yyyy-MM-dd")));
        // The typed 1888.8 is shown with a plus sign, a thousands separator and two decimals. The
        // monthly income total reads the same, being this one entry.
        assertEquals("+1,888.80", row.get(2));
        assertEquals("+1,888.80", ((android.widget.TextView) act.findViewById(R.id.finance_income)).getText().toString());
    }

    /**
     * Returns null while no popup is showing instead of failing, so it can serve as a `waitFor`
     * condition. `popup()` asserts and is used once the window is up.
     */
    private static PopupWindow shadowPopup() {
        PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }
}
