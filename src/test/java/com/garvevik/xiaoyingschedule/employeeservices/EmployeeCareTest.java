/*
 * Checks the employee-care home and the goods screen, covering categories, the cart bar, stock
 * limits, the bottom cart sheet, the detail page and clearing the cart, all on one cart across a
 * single test. goods() and item() are package-level so that EmployeeCareOrderTest can fill a cart
 * the same way. goods() opens the first category and waits for the goods to load. item() then
 * finds a goods row, scrolling as needed. Every click that changes the cart is followed by layOut,
 * because rows only show new counts after a layout pass.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareActivity;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareProductDetailFragment;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareProductFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The employee-care home, the welfare goods by category and the cart. */
public class EmployeeCareTest extends ServiceTestBase {

    /** The product list, loaded from the server and laid out. */
    static EmployeeCareProductFragment goods(EmployeeCareActivity act) {
        EmployeeCareFragment home = top(act, EmployeeCareFragment.class);
        ListView categories = home.getView().findViewById(R.id.lv);
        // Rows of the category ListView exist only after layout, so getChildAt(0) would be null
        // without this call.
        layOut(act);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        EmployeeCareProductFragment goods = top(act, EmployeeCareProductFragment.class);
        RecyclerView right = goods.getView().findViewById(R.id.double_recycler_view_right_rv);
        // The goods RecyclerView receives its adapter only when the server's goods have arrived.
        waitFor("the goods", () -> right.getAdapter() != null);
        layOut(act);
        return goods;
    }

    /**
     * Searches only the rows currently laid out in the RecyclerView. It looks at the current
     * position first, then at the top after scrolling up, then at the bottom after scrolling down,
     * and throws with the list's texts if all three miss.
     */
    static View item(EmployeeCareProductFragment goods, String name) {
        RecyclerView right = goods.getView().findViewById(R.id.double_recycler_view_right_rv);
        for (int scrolled = 0; scrolled < 3; scrolled++) {
            for (int i = 0; i < right.getChildCount(); i++) {
                if (texts(right.getChildAt(i)).contains(name)) {
                    return right.getChildAt(i);
                }
            }
            // further up or down the list: scrolled into view as the user would
            right.scrollBy(0, scrolled == 0 ? -100000 : 100000);
            // The scroll does not create new rows until the screen is laid out again.
            layOut((android.app.Activity) right.getContext());
        }
        throw new AssertionError("no " + name + " in " + recyclerTexts(right));
    }

    /**
     * Unlike a whole-list read, this collects only the texts of rows that are currently attached,
     * so it shows what a shorter screen actually displays.
     */
    private static java.util.List<String> onScreen(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void browsesGoodsByCategoryAndFillsTheCart() throws Exception {
        EmployeeCareActivity act = openTile("13915000001", "员工关爱", EmployeeCareActivity.class);
        EmployeeCareFragment home = top(act, EmployeeCareFragment.class);
        assertEquals("员工关爱", act.titleText.getText().toString());
        // The home list has four categories, but the goods screen below shows three, so the two
        // lists come from different data.
        assertEquals(Arrays.asList("节日福利", "员工奖励", "员工关怀", "年会福利"),
                rowTexts(home.getView().findViewById(R.id.lv)));

        EmployeeCareProductFragment goods = goods(act);
        View page = goods.getView();
        // categories in their TypeIndex order, each category's goods under its title; a sold-out item has no "+"
        assertEquals(Arrays.asList("节日福利", "员工奖励", "生活关怀"), recyclerTexts(page.findViewById(R.id.double_recycler_view_left_rv)));
        assertEquals(Arrays.asList("节日福利", "中秋月饼礼盒", "广式双黄莲蓉，8枚装", "¥128",
                        "端午粽子礼盒", "蛋黄肉粽，10只装", "¥88",
                        "员工奖励", "保温杯", "不锈钢，500毫升", "¥59.9", "蓝牙耳机", "降噪，续航20小时", "¥199", "已售罄",
                        "生活关怀", "米面油套装", "大米5千克、面粉2.5千克、食用油1.8升", "¥99"),
                recyclerTexts(page.findViewById(R.id.double_recycler_view_right_rv)));
        assertEquals("购物车是空的", text(page, R.id.bottom_empty_cart_tv));

        // a category on the left brings its goods into view and is marked
        RecyclerView left = page.findViewById(R.id.double_recycler_view_left_rv);
        RecyclerView right = page.findViewById(R.id.double_recycler_view_right_rv);
        // At 640 pixels high, 生活关怀 is below the visible rows, which lets the click be shown to
        // scroll it into view.
        layOut(act, 640);
        assertFalse(onScreen(right).contains("生活关怀"));
        click(left.getChildAt(2));
        layOut(act, 640);
        assertTrue(onScreen(right).contains("生活关怀"));
        // Laid out at full height again so that every left row exists for the colour checks.
        layOut(act);
        TextView third = left.getChildAt(2).findViewById(R.id.item_left_name_tv);
        // Only the chosen category gets this text colour; the first category, no longer chosen,
        // has the other colour checked below.
        assertEquals(0xFFFEA000, third.getCurrentTextColor());
        assertEquals(0xFFCCCCCC, ((TextView) left.getChildAt(0).findViewById(R.id.item_left_name_tv)).getCurrentTextColor());

        click(item(goods, "中秋月饼礼盒").findViewById(R.id.item_right_add_iv));
        layOut(act);
        click(item(goods, "中秋月饼礼盒").findViewById(R.id.item_right_add_iv));
        layOut(act);
        click(item(goods, "保温杯").findViewById(R.id.item_right_add_iv));
        layOut(act);
        assertEquals("3", text(page, R.id.bottom_cart_amount_tv));
        // Two at ¥128 plus one at ¥59.9 gives 315.9, shown with two decimals.
        assertEquals("¥315.90", text(page, R.id.bottom_total_price_tv));
        assertEquals("立即下单", text(page, R.id.bottom_cart_order_tv));
        assertTrue(texts(item(goods, "中秋月饼礼盒")).contains("2"));
        // Categories holding cart goods show their count before their name, here 2 for 节日福利 and 1
        // for 员工奖励.
        assertEquals(Arrays.asList("2", "节日福利", "1", "员工奖励", "生活关怀"), recyclerTexts(page.findViewById(R.id.double_recycler_view_left_rv)));

        // only as many as are in stock
        View dumplings = item(goods, "端午粽子礼盒");
        click(dumplings.findViewById(R.id.item_right_add_iv));
        layOut(act);
        click(item(goods, "端午粽子礼盒").findViewById(R.id.item_right_add_iv));
        layOut(act);
        // Two taps disable "+", so the stock of 端午粽子礼盒 allows two.
        assertFalse(item(goods, "端午粽子礼盒").findViewById(R.id.item_right_add_iv).isEnabled());

        // the cart sheet lists the lines; "−" there takes one off
        click(page.findViewById(R.id.bottom_cart_iv));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, goods.behavior.getState());
        RecyclerView cart = page.findViewById(R.id.cart_view_rv);
        layOut(act);
        // Each cart line shows its subtotal, such as 2 × 88 = ¥176, followed by its quantity.
        assertEquals(Arrays.asList("中秋月饼礼盒", "¥256", "2", "保温杯", "¥59.9", "1", "端午粽子礼盒", "¥176", "2"), recyclerTexts(cart));
        // Row 1 is 保温杯 with quantity 1, so taking one off removes the whole line.
        click(cart.getChildAt(1).findViewById(R.id.item_order_minus_iv));
        layOut(act);
        assertEquals(Arrays.asList("中秋月饼礼盒", "¥256", "2", "端午粽子礼盒", "¥176", "2"), recyclerTexts(cart));
        // 256 + 176 = 432 once the cup is gone.
        assertEquals("¥432.00", text(page, R.id.bottom_total_price_tv));

        // the detail page counts the same cart
        click(page.findViewById(R.id.bottom_cart_iv));
        click(item(goods, "米面油套装"));
        EmployeeCareProductDetailFragment detail = top(act, EmployeeCareProductDetailFragment.class);
        View d = detail.getView();
        assertEquals("米面油套装", text(d, R.id.commodity_name));
        assertEquals("¥99", text(d, R.id.order_total_price_tv));
        click(d.findViewById(R.id.order_add_iv));
        assertEquals("1", text(d, R.id.order_amount_tv));
        // The cart held 2 mooncakes and 2 dumplings, so adding one 米面油套装 gives 5 and 432 + 99 =
        // ¥531.00.
        assertEquals("5", text(d, R.id.bottom_cart_amount_tv));
        assertEquals("¥531.00", text(d, R.id.bottom_total_price_tv));
        click(d.findViewById(R.id.title_return_iv));
        goods = top(act, EmployeeCareProductFragment.class);
        layOut(act);
        // The goods row picks up the count added on the detail page, which shows that both screens
        // share one cart.
        assertTrue(texts(item(goods, "米面油套装")).contains("1"));
        assertEquals("5", text(goods.getView(), R.id.bottom_cart_amount_tv));

        // 清空购物车 asks first
        click(goods.getView().findViewById(R.id.bottom_cart_iv));
        click(goods.getView().findViewById(R.id.cart_view_clear_cart_tv));
        // The confirmation appears as a popup window, so its content view is read through the
        // latest popup.
        View ask = latestPopup().getContentView();
        assertEquals("清空购物车？", text(ask, R.id.dialog_custom_hint));
        click(ask.findViewById(R.id.dialog_custom_confirm));
        layOut(act);
        assertEquals("购物车是空的", text(goods.getView(), R.id.bottom_empty_cart_tv));
        // With the cart empty, the count badges disappear from the category list.
        assertEquals(Arrays.asList("节日福利", "员工奖励", "生活关怀"), recyclerTexts(goods.getView().findViewById(R.id.double_recycler_view_left_rv)));
        click(goods.getView().findViewById(R.id.bottom_cart_order_tv));
        assertEquals("购物车为空", lastToast());
    }
}
