/*
 * Drives the welfare checkout from a filled cart through address choice, remark and payment, and
 * checks both the screens and what the stub server recorded. Each test starts with order(), which
 * logs in and adds goods through EmployeeCareTest's helpers. Each test then follows the fragment
 * stack with top(), which asserts which fragment is now uppermost before returning it. addresses()
 * may be called only while the address list is on top, and it waits for that list's adapter before
 * laying it out. The PaidAliPay shadow replaces AliPayUtil.aliPay only in the last test, so
 * payment succeeds there while the first test sees 支付失败.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeAddRemarkFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeAddressInsertFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareActivity;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareAddressFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareProductFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeePayOrderFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeSubmitOrderFragment;

import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareFragment;
import com.garvevik.xiaoyingschedule.utils.AliPayUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubserver.ServiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The welfare order with its delivery address and remark, the addresses themselves, and paying. */
public class EmployeeCareOrderTest extends ServiceTestBase {

    /** Logs in, puts one 中秋月饼礼盒 and one 保温杯 in the cart and presses 立即下单. */
    private EmployeeSubmitOrderFragment order(String phone) throws Exception {
        EmployeeCareActivity act = openTile(phone, "员工关爱", EmployeeCareActivity.class);
        EmployeeCareProductFragment goods = EmployeeCareTest.goods(act);
        click(EmployeeCareTest.item(goods, "中秋月饼礼盒").findViewById(R.id.item_right_add_iv));
        // Adding to the cart re-renders the goods rows, so the screen is laid out again before
        // item() looks up the next row.
        layOut(act);
        click(EmployeeCareTest.item(goods, "保温杯").findViewById(R.id.item_right_add_iv));
        click(goods.getView().findViewById(R.id.bottom_cart_order_tv));
        // The prices fix the later sums: 128 + 59.9 gives the ¥187.90 that the tests expect on the
        // submit page and the ¥187.9 on the pay screen.
        return top(act, EmployeeSubmitOrderFragment.class);
    }

    /**
     * Finds the address list once the address fragment is on top and returns it with its rows laid
     * out, ready for performItemClick or row().
     */
    private static ListView addresses(EmployeeCareActivity act) {
        EmployeeCareAddressFragment list = top(act, EmployeeCareAddressFragment.class);
        ListView rows = list.getView().findViewById(R.id.employee_care_address_lv);
        // The adapter is set only after the addresses arrive from the server, so reading rows any
        // earlier would find none.
        waitFor("the addresses", () -> rows.getAdapter() != null);
        // Without a layout pass the ListView has no child rows, and getChildAt would return null.
        layOut(act);
        return rows;
    }

    @Test
    public void placesAnOrderToAChosenAddressWithARemarkAndPaysUnpaid() throws Exception {
        EmployeeSubmitOrderFragment submit = order("13915000001");
        EmployeeCareActivity act = (EmployeeCareActivity) submit.getActivity();
        View page = submit.getView();
        // Each submit line contributes three texts in the order name, quantity and price.
        assertEquals(Arrays.asList("中秋月饼礼盒", "x1", "¥128", "保温杯", "x1", "¥59.9"),
                recyclerTexts(page.findViewById(R.id.submit_order_recycler_view)));
        assertEquals("¥0", text(page, R.id.submit_order_freight_tv));
        // The total is formatted to two decimals here, while the pay screen later shows ¥187.9.
        assertEquals("¥187.90", text(page, R.id.submit_order_total_price_tv));
        assertEquals("¥187.90", text(page, R.id.submit_order_bottom_total_price_tv));

        // no address yet: nothing is sent
        click(page.findViewById(R.id.submit_order_pay_tv));
        // The address check comes before any request, so the only visible result is this toast.
        assertEquals("请选择收货地址", lastToast());

        click(page.findViewById(R.id.submit_order_address_ll));
        assertEquals("收货地址", act.titleText.getText().toString());
        ListView rows = addresses(act);
        // Each address row shows three texts (street with house number, name with sex and phone,
        // and 编辑), so these six entries are two addresses.
        assertEquals(Arrays.asList("北京市朝阳区建国路88号A座1201", "韩一（男）  13915000001", "编辑",
                "北京市东城区东直门南大街1号3号楼502", "韩一（男）  13915000001", "编辑"), rowTexts(rows));
        // Position 1 picks the second address, the 东城区 one, and the click returns to the submit
        // page.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        submit = top(act, EmployeeSubmitOrderFragment.class);
        page = submit.getView();
        // On the submit page the house number appears in parentheses after the street rather than
        // joined to it.
        assertEquals("北京市东城区东直门南大街1号(3号楼502)", text(page, R.id.submit_order_address_tv));
        assertEquals("韩一（男）", text(page, R.id.submit_order_name_and_sex_tv));

        click(page.findViewById(R.id.submit_order_remark_ll));
        EmployeeAddRemarkFragment remark = top(act, EmployeeAddRemarkFragment.class);
        ((EditText) remark.getView().findViewById(R.id.add_remark_et)).setText("请工作日送达");
        click(remark.getView().findViewById(R.id.text_save));
        submit = top(act, EmployeeSubmitOrderFragment.class);
        assertEquals("请工作日送达", text(submit.getView(), R.id.submit_order_remarks_tv));

        click(submit.getView().findViewById(R.id.submit_order_pay_tv));
        // The pay fragment is found by its tag because it is added only after the order request
        // returns.
        waitFor("the payment screen", () -> act.getSupportFragmentManager().findFragmentByTag("EmployeePayOrderFragment") != null);
        EmployeePayOrderFragment pay = top(act, EmployeePayOrderFragment.class);
        // The amount is filled in only from the order_detail response, so waiting for ¥187.9 also
        // proves that request was made.
        waitFor("the amount", () -> text(pay.getView(), R.id.tv_payment_price).equals("¥187.9"));
        assertEquals("https", server.schemes.get("/api/empwelfare/order_detail"));
        assertEquals("确认支付 ¥187.9", text(pay.getView(), R.id.tv_submit));

        List<ServiceRoutes.Order> orders = data().orders;
        // Takes the last recorded order as the one this test has just placed.
        ServiceRoutes.Order placed = orders.get(orders.size() - 1);
        // 502 is the id of the address chosen at position 1, and the account name is the login
        // phone.
        assertEquals(502, placed.AddressId);
        assertEquals("13915000001", placed.PayAccountName);
        assertEquals("请工作日送达", placed.Remark);
        assertEquals(2, placed.Menus.size());
        assertEquals(187.9, placed.TotalAmount, 0.001);

        // the payment stand-in never completes a payment: the order stays unpaid and the screen stays
        click(pay.getView().findViewById(R.id.tv_submit));
        waitFor("the payment result", () -> lastToast().equals("支付失败"));
        assertEquals("https", server.schemes.get("/api/alipay/pay"));
        // top() asserts again, so this line fails if a failed payment leaves the pay screen.
        top(act, EmployeePayOrderFragment.class);
        assertFalse(placed.Paid);
    }

    @Test
    public void addsAndEditsADeliveryAddress() throws Exception {
        // A second account is used so the addresses added and edited here do not change the list
        // that the other tests expect.
        EmployeeSubmitOrderFragment submit = order("13915000002");
        EmployeeCareActivity act = (EmployeeCareActivity) submit.getActivity();
        click(submit.getView().findViewById(R.id.submit_order_address_ll));
        // Six texts at three per row means this account starts with two addresses.
        assertEquals(6, rowTexts(addresses(act)).size());

        assertEquals("新增地址", act.bottomText.getText().toString());
        click(act.bottomText);
        EmployeeAddressInsertFragment form = top(act, EmployeeAddressInsertFragment.class);
        View f = form.getView();
        // Confirm stays disabled until the form's fields are filled.
        assertFalse(f.findViewById(R.id.insert_address_confirm).isEnabled());
        ((EditText) f.findViewById(R.id.insert_address_name)).setText("杨二");
        // Choosing women makes the row show （女） after the name, as checked below.
        click(f.findViewById(R.id.insert_address_women));
        ((EditText) f.findViewById(R.id.insert_address_number)).setText("1391500000");
        ((EditText) f.findViewById(R.id.insert_address_address)).setText("深圳市南山区科技园南路1号");
        ((EditText) f.findViewById(R.id.insert_address_house_number)).setText("6栋301");
        assertTrue(f.findViewById(R.id.insert_address_confirm).isEnabled());
        click(f.findViewById(R.id.insert_address_confirm));
        // The form only checks the length after confirm is pressed, so a 10-digit number is
        // rejected with this toast and nothing is saved.
        assertEquals("请输入11位手机号码", lastToast());
        ((EditText) f.findViewById(R.id.insert_address_number)).setText("13915000002");
        click(f.findViewById(R.id.insert_address_confirm));
        // Saving pops the form, so the wait ends once the address list is the last fragment again.
        waitFor("the list again", () -> act.getSupportFragmentManager().getFragments().get(
                act.getSupportFragmentManager().getFragments().size() - 1) instanceof EmployeeCareAddressFragment);
        ListView rows = addresses(act);
        // The list reloads from the server after the add, and the new row joins street and house
        // number without a separator.
        waitFor("the new address", () -> rowTexts(rows).contains("深圳市南山区科技园南路1号6栋301"));
        assertEquals("https", server.schemes.get("/api/address/info_add"));
        assertTrue(rowTexts(rows).contains("杨二（女）  13915000002"));

        // 编辑 opens the form filled in; the change is saved to the same address
        click(row(rows, "广州市天河区体育西路103号B座808").findViewById(R.id.item_employee_address_edit_tv));
        form = top(act, EmployeeAddressInsertFragment.class);
        f = form.getView();
        // The edit form is filled with the street alone; the house number is held in a separate
        // field.
        assertEquals("广州市天河区体育西路103号", ((EditText) f.findViewById(R.id.insert_address_address)).getText().toString());
        ((EditText) f.findViewById(R.id.insert_address_house_number)).setText("B座909");
        click(f.findViewById(R.id.insert_address_confirm));
        waitFor("the list again", () -> act.getSupportFragmentManager().getFragments().get(
                act.getSupportFragmentManager().getFragments().size() - 1) instanceof EmployeeCareAddressFragment);
        ListView edited = addresses(act);
        waitFor("the changed address", () -> rowTexts(edited).contains("广州市天河区体育西路103号B座909"));
        assertEquals("https", server.schemes.get("/api/address/info_update"));
        // Indices 0, 3 and 6 are the street texts of the three rows. The edited address stays
        // first, the new one is last, and the count stays at three, so the edit updated the
        // address instead of adding one.
        assertEquals(Arrays.asList("广州市天河区体育西路103号B座909", "广州市越秀区中山五路219号12楼", "深圳市南山区科技园南路1号6栋301"),
                Arrays.asList(rowTexts(edited).get(0), rowTexts(edited).get(3), rowTexts(edited).get(6)));
    }

    /** A payment that completes, for this test only: the app's own AliPayUtil never reports one. */
    @Implements(AliPayUtil.class)
    public static class PaidAliPay {
        /**
         * Robolectric injects the AliPayUtil instance being shadowed, so its private callback can
         * be reached.
         */
        @RealObject
        private AliPayUtil real;

        @Implementation
        protected void aliPay(String orderInfo) {
            // Reads the callback that AliPayUtil keeps in its private aliPayResultCallBack field,
            // which a test cannot reach without reflection.
            AliPayUtil.AliPayResultCallBack callBack = ReflectionHelpers.getField(real, "aliPayResultCallBack");
            // Reports success at once with "9000", so the test never waits on a payment.
            callBack.onSucceed("9000");
        }
    }

    /**
     * The shadow applies only to classes Robolectric instruments, so the app's utils package is
     * listed for instrumentation.
     */
    @Test
    @Config(shadows = PaidAliPay.class, instrumentedPackages = "com.garvevik.xiaoyingschedule.utils")
    public void aPaidOrderReturnsToTheEmployeeCareHome() throws Exception {
        EmployeeSubmitOrderFragment submit = order("13915000001");
        EmployeeCareActivity act = (EmployeeCareActivity) submit.getActivity();
        click(submit.getView().findViewById(R.id.submit_order_address_ll));
        ListView rows = addresses(act);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        click(top(act, EmployeeSubmitOrderFragment.class).getView().findViewById(R.id.submit_order_pay_tv));
        waitFor("the payment screen", () -> act.getSupportFragmentManager().findFragmentByTag("EmployeePayOrderFragment") != null);
        TextView pay = top(act, EmployeePayOrderFragment.class).getView().findViewById(R.id.tv_submit);
        // The button reads a bare 确认支付 until the order's amount arrives, so a tap before that
        // would act on an unloaded order.
        waitFor("the order's amount", () -> !"确认支付".equals(pay.getText().toString()));
        click(pay);
        waitFor("the payment result", () -> lastToast().equals("支付成功"));
        // After a successful payment every pushed fragment is popped back to the care home, which
        // leaves an empty back stack.
        top(act, EmployeeCareFragment.class);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
    }
}
