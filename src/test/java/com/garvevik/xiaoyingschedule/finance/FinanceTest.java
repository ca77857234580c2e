package com.garvevik.xiaoyingschedule.finance;

import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The month's statement, an entry's detail and its removal, from the Work tab's 财务 tile. */
public class FinanceTest extends FinanceTestBase {

    private static String text(FinanceActivity act, int id) {
        return ((android.widget.TextView) act.findViewById(id)).getText().toString();
    }

    /** Waits until this month's (empty) statement is shown. */
    private static void thisMonth(FinanceActivity act) {
        waitFor("this month", () -> act.findViewById(R.id.finance_no_content_layout).isShown()
                && "+0.00".equals(text(act, R.id.finance_income)));
    }

    /** A bookkeeper-less member sees this month empty, picks June 2024 and reads its balance and entries. */
    @Test
    public void monthStatement() throws Exception {
        FinanceActivity act = openTile("13914000002", "财务管理", FinanceActivity.class);
        thisMonth(act);
        assertFalse(act.bottomBar.isShown());

        click(act.findViewById(R.id.finance_time_select_tv));
        pickMonth(2024, 6);
        ListView list = act.findViewById(R.id.finance_lv);
        waitFor("June's entries", () -> list.getAdapter().getCount() == 4);
        assertEquals("2024-06", text(act, R.id.finance_time_select_tv));
        assertEquals("+14,300.50", text(act, R.id.finance_income));
        assertEquals("-4,060.40", text(act, R.id.finance_expenditure));
        assertEquals("+10,240.10", text(act, R.id.finance_total));
        assertFalse(act.findViewById(R.id.finance_no_content_layout).isShown());
        assertEquals(Arrays.asList("销售费用", "钱一  2024-06-25 16:45:00", "-860.40",
                "管理费用", "钱一  2024-06-18 09:30:00", "-3,200.00",
                "营业外收入", "钱一  2024-06-12 15:00:00", "+1,500.00",
                "主营业务收入", "钱一  2024-06-03 10:20:00", "+12,800.50"), rowTexts(list));

        // the entry's detail, without the delete icon for a member without the 财务记账 right
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(current(act) instanceof FinanceDetailFragment);
        View detail = current(act).getView();
        assertEquals(Arrays.asList("12800.50", "科目编号", "6001", "科目名称", "主营业务收入", "记账人", "钱一",
                "记账时间", "2024-06-03 10:20:00", "记账事由", "六月货款"), texts(detail));
        assertFalse(act.rightTopImage.isShown());
    }

    /** A bookkeeper opens an entry and deletes it; the month's statement no longer has it. */
    @Test
    public void deleteEntry() throws Exception {
        FinanceActivity act = openTile("13914000004", "财务管理", FinanceActivity.class);
        waitFor("the 记一笔 button", () -> act.bottomBar.isShown());
        assertEquals("https", server.schemes.get("/api/module/get_moduleauth"));
        thisMonth(act);
        click(act.findViewById(R.id.finance_time_select_iv));
        pickMonth(2024, 6);
        ListView list = act.findViewById(R.id.finance_lv);
        waitFor("June's entries", () -> list.getAdapter().getCount() == 2);
        assertEquals("+2,480.00", text(act, R.id.finance_total));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(current(act) instanceof FinanceDetailFragment);
        assertTrue(act.rightTopImage.isShown());
        assertTrue(texts(current(act).getView()).contains("快递费"));
        click(act.rightTopImage);
        waitFor("the statement again", () -> current(act) instanceof FinanceFragment);
        assertEquals("删除成功", lastToast());
        // the statement comes back on this month; June now has the other entry only
        thisMonth(act);
        click(act.findViewById(R.id.finance_time_select_tv));
        pickMonth(2024, 6);
        waitFor("June again", () -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("主营业务收入", "周四  2024-06-09 09:00:00", "+3,000.00"), rowTexts(list));
        assertEquals("+3,000.00", text(act, R.id.finance_total));
    }
}
