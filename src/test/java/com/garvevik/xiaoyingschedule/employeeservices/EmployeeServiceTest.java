/*
 * Checks the employee-services home, its health-check and exam-card pages, its training pages and
 * the booking form. Each test starts from home(), which opens the tile and asserts the child
 * fragment is on top. Grid tiles are opened through tap(), which lays out the grid and lets the
 * main thread settle. gridTexts() builds every adapter view directly, so the grid contents can be
 * checked without layout. The booking test ends by reading what the stub server recorded for the
 * submitted form.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.ServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The employee-services home, health checks and exam cards, training offers, and booking one. */
public class EmployeeServiceTest extends ServiceTestBase {

    /**
     * Lays out the screen first so the tile's child view exists, then passes the position as both
     * position and id, and idles so the fragment it opens is already on top.
     */
    private static void tap(AdapterView<?> grid, int position) {
        layOut((android.app.Activity) grid.getContext());
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * Asks the adapter for a fresh view of every item, so the result covers items that are off
     * screen and does not depend on a layout pass.
     */
    private static List<String> gridTexts(AdapterView<?> grid) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }

    private EmployeeServiceActivity home() throws Exception {
        EmployeeServiceActivity act = openTile("13915000005", "员工服务", EmployeeServiceActivity.class);
        top(act, EmployeeServiceChildFragment.class);
        return act;
    }

    @Test
    public void showsHealthChecksAndExamCards() throws Exception {
        EmployeeServiceActivity act = home();
        EmployeeServiceChildFragment home = top(act, EmployeeServiceChildFragment.class);
        assertEquals("员工服务", act.titleText.getText().toString());
        // The check grid has six tiles, each showing a name followed by its starting price.
        assertEquals(Arrays.asList("健康洗牙", "¥99起", "儿童体检", "¥99起", "入职体检", "¥99起", "关爱长辈", "¥99起", "关爱口腔", "¥99起", "体检卡", "¥99起"),
                gridTexts(home.employeeServiceChildCheckGv));
        assertEquals(Arrays.asList("项目管理培训", "职业英语培训", "人才评测", "生涯规划培训", "员工职业素养提升", "海外留学"),
                gridTexts(home.employeeServiceChildTrainGv));

        // Position 4 is 关爱口腔 in the grid order above.
        tap(home.employeeServiceChildCheckGv, 4);
        EmployeePhysicalCustomFragment checkup = top(act, EmployeePhysicalCustomFragment.class);
        assertEquals("关爱口腔", checkup.titleTv.getText().toString());
        List<String> items = rowTexts(checkup.employeeServiceCustomLv);
        // The item list alternates number and text, so ten texts make five checks.
        assertEquals(10, items.size());
        assertEquals("1.", items.get(0));
        assertTrue(items.get(1).startsWith("颌面部检查"));
        assertEquals("预约登记", act.bottomText.getText().toString());
        click(checkup.returnBack);

        home = top(act, EmployeeServiceChildFragment.class);
        // Position 5 is the 体检卡 tile, which opens a card list instead of a check page.
        tap(home.employeeServiceChildCheckGv, 5);
        PhysicalExamCardFragment cards = top(act, PhysicalExamCardFragment.class);
        assertEquals("体检卡", act.titleText.getText().toString());
        List<String> cardTexts = rowTexts(cards.physicalExamCardListView);
        assertEquals(Arrays.asList("入职体检", "基础体检", "商务体检", "高端体检", "全面体检"),
                Arrays.asList(cardTexts.get(0), cardTexts.get(2), cardTexts.get(4), cardTexts.get(6), cardTexts.get(8)));
        tap(cards.physicalExamCardListView, 0);
        PhysicalExamCardDetailFragment card = top(act, PhysicalExamCardDetailFragment.class);
        assertEquals("入职体检", act.titleText.getText().toString());
        assertTrue(card.descriptionTv.getText().toString().startsWith("温馨提示：入职体检"));
        assertEquals(Arrays.asList("1.", "科室检查：身高体重、血压、内科、外科", "2.", "实验室检查：血常规、尿常规、肝常规、肾常规",
                "3.", "医技检查：心电图、胸部正位片"), rowTexts(card.projectListView));
        assertEquals("预约登记", act.bottomText.getText().toString());
        // act.back returns to the card list, which top() checks next.
        click(act.back);

        cards = top(act, PhysicalExamCardFragment.class);
        tap(cards.physicalExamCardListView, 1);
        card = top(act, PhysicalExamCardDetailFragment.class);
        assertEquals("基础体检", act.titleText.getText().toString());
        // The second card has no description, so its text view is hidden entirely.
        assertEquals(View.GONE, card.descriptionTv.getVisibility());
    }

    @Test
    public void showsTrainingOffers() throws Exception {
        EmployeeServiceActivity act = home();
        tap(top(act, EmployeeServiceChildFragment.class).employeeServiceChildTrainGv, 0);
        EmployeeServiceTrainFragment train = top(act, EmployeeServiceTrainFragment.class);
        assertEquals("项目管理培训", train.titleTextView.getText().toString());
        assertTrue(texts(train.getView()).contains("课程介绍"));
        assertEquals("预约登记", act.bottomText.getText().toString());
        click(train.returnBack);

        // Position 5, 海外留学, opens a different fragment from the other training tiles.
        tap(top(act, EmployeeServiceChildFragment.class).employeeServiceChildTrainGv, 5);
        EmployeeServiceOverSeaTrainFragment overseas = top(act, EmployeeServiceOverSeaTrainFragment.class);
        assertEquals("海外留学", overseas.titleTextView.getText().toString());
        RecyclerView countries = overseas.myRecyclerView;
        // The adapter count is read before layout, and layout is needed before any country row
        // exists as a child.
        assertEquals(5, countries.getAdapter().getItemCount());
        layOut(act);
        assertTrue(countries.getChildCount() > 0);
    }

    @Test
    public void booksATraining() throws Exception {
        EmployeeServiceActivity act = home();
        // Position 1 is 职业英语培训, whose page offers the same 预约登记 button that opens the form.
        tap(top(act, EmployeeServiceChildFragment.class).employeeServiceChildTrainGv, 1);
        top(act, EmployeeServiceTrainFragment.class);
        click(act.bottomText);
        EmployeeServiceApplyFragment form = top(act, EmployeeServiceApplyFragment.class);
        assertEquals("预约登记", act.titleText.getText().toString());
        assertEquals("提交", act.bottomText.getText().toString());

        // the first missing field is named
        click(act.bottomText);
        // Fields are checked in order and only the first missing one is reported, here the type.
        assertEquals("请选择类型", lastToast());
        click(form.chooseTypeLayout);
        View picker = latestPopup().getContentView();
        ((CustomNumberPickerView) picker.findViewById(R.id.leave_type_number_picker)).setValue(1);
        // The left button of the picker popup confirms value 1, which the form shows as 企业需求.
        click(picker.findViewById(R.id.bottom_bar_two_tabs_the_left));
        assertFalse(latestPopup().isShowing());
        assertEquals("企业需求", form.typeTv.getText().toString());
        click(act.bottomText);
        assertEquals("请输入姓名", lastToast());

        form.nameEt.setText("许五");
        form.phoneEt.setText("13915000005");
        form.firmEt.setText("晴川后勤服务中心");
        form.remarkEt.setText("希望周末上课");
        // The booking count is taken before submitting, so the new record is the one at this index
        // afterwards.
        int before = data().bookings.size();
        click(act.bottomText);
        waitFor("the booking", () -> lastToast().equals("提交成功"));
        top(act, EmployeeServiceChildFragment.class);
        // A successful booking pops the form and the training page, which leaves the services home
        // with an empty back stack.
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());

        ServiceRoutes.Booking b = data().bookings.get(before);
        // The stub server records the chosen type as the string "7", and choosing 企业需求 sets
        // IsFirm.
        assertEquals("7", b.Type);
        assertTrue(b.IsFirm);
        assertEquals(Arrays.asList("许五", "13915000005", "晴川后勤服务中心", "希望周末上课"),
                Arrays.asList(b.UserName, b.PhoneNum, b.CompanyName, b.Remark));
    }
}
