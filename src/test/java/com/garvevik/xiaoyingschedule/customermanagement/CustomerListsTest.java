/*
 * These tests check the customer home and list screens against the seeded stub data. They cover
 * the due-for-follow-up list, my and all customers grouped by initial and paged ten at a time,
 * search in each scope, deleting the only customer, and calling or texting. The user is chosen by
 * phone number, and each user sees a different set of seeded customers. Several tests add
 * customers to `CustomerRoutes.Data` under its lock before opening screens. The paging tests add
 * eleven customers so that the ten-per-page limit leaves exactly one for a second request.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.PinnedHeaderListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customers home, my / all customers, search, call or text a customer. */
public class CustomerListsTest extends CustomerTestBase {

    /** The customers due a follow-up, earliest first, with the overdue mark; a row opens the detail, 跟进 the follow-up ways. */
    @Test
    public void homeListsCustomersToFollow() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000001");
        CustomMyListView due = home.findViewById(R.id.customer_management_follow_customer_lv);
        waitFor("the customers to follow", () -> items(due).contains("刘总"));
        // Each due row yields five items: name, title, the overdue mark, the next time and the
        // button label. Rows are ordered by next time, so 05-08 comes before 05-12.
        assertEquals(Arrays.asList("陈经理", "采购主管", "已超期", "下次跟进：2024-05-08 09:30", "跟进",
                "刘总", "总经理", "已超期", "下次跟进：2024-05-12 14:00", "跟进"), items(due));
        assertTrue(screen(home).containsAll(Arrays.asList("我的客户", "所有客户", "附近客户", "近期跟进")));

        tapRow(due, "刘总");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cu-2", detail.getStringExtra("CUSTOMER_ID"));

        // The follow button carries the customer id and `UNITE_FOLLOW_TIME`, so the follow-up it
        // leads to uses the unified next time.
        click(rowWith(due, "陈经理").findViewById(R.id.follow_customer));
        Intent follow = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseFollowTypeActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("cu-1", follow.getStringExtra("CUSTOMER_ID"));
        assertEquals(ChooseFollowTypeActivity.UNITE_FOLLOW_TIME, follow.getIntExtra("FOLLOW_TIME_TYPE", 0));

        click(home.findViewById(R.id.customer_management_nearby_customer_ll));
        // The nearby entry only shows a toast.
        assertEquals("优化中", lastToast());
    }

    /** My customers and all customers I see, grouped by pinyin initial; other people's customers stay out of mine. */
    @Test
    public void myAndAllCustomersByInitial() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000001");
        // The my-customers entry and the all-customers entry below both start
        // `CustomerListActivity`.
        click(home.findViewById(R.id.customer_management_my_customer_ll));
        CustomerListActivity mine = next(home, CustomerListActivity.class);
        PinnedHeaderListView list = mine.findViewById(R.id.pinned_header_list_view);
        // The adapter exists only after the first load, so it is checked for null before items are
        // read.
        waitFor("my customers", () -> list.getAdapter() != null && items(list).contains("刘总"));
        // Headers are single letters taken from the pinyin initials of the names, with rows listed
        // under them. A name in Latin letters, as below, is grouped under its own first letter.
        assertEquals(Arrays.asList("C", "陈经理", "采购主管", "L", "刘总", "总经理"), items(list));
        assertTrue(screen(mine).contains("我的客户"));

        click(home.findViewById(R.id.customer_management_all_customer_ll));
        CustomerListActivity all = next(home, CustomerListActivity.class);
        PinnedHeaderListView allList = all.findViewById(R.id.pinned_header_list_view);
        waitFor("all customers", () -> allList.getAdapter() != null && items(allList).contains("Amy"));
        assertEquals(Arrays.asList("A", "Amy", "市场总监", "C", "陈经理", "采购主管", "L", "刘总", "总经理"), items(allList));
        // All customers shows only what this user can see, and that customer's visible list does
        // not include them.
        assertFalse("王主任 is visible only to its principal and the admin", items(allList).contains("王主任"));

        tapRow(allList, "Amy");
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals("cu-3", detail.getStringExtra("CUSTOMER_ID"));
    }

    /** Ten customers a page; the next page comes with pulling up and merges into the groups. */
    @Test
    public void customersComeTenAPage() throws Exception {
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        // Eleven customers with suffixes A to K are added for principal p3. Together with the
        // user's existing customer, that makes twelve.
        for (int i = 0; i < 11; i++) {
            CustomerRoutes.Customer c = new CustomerRoutes.Customer();
            c.CustomerId = "cu-page-" + i;
            c.companyId = "c1";
            c.CustomerName = "孙客户" + (char) ('A' + i);
            c.PrincipalId = "p3";
            c.visibleIds.add("p3");
            synchronized (data) {
                data.customers.add(c);
            }
        }
        CustomerManagementActivity home = openCustomers("13800000003");
        click(home.findViewById(R.id.customer_management_my_customer_ll));
        CustomerListActivity mine = next(home, CustomerListActivity.class);
        PinnedHeaderListView list = mine.findViewById(R.id.pinned_header_list_view);
        waitFor("the first page", () -> list.getAdapter() != null && items(list).contains("孙客户A"));
        List<String> first = items(list);
        assertTrue(first.containsAll(Arrays.asList("S", "孙客户I", "W", "王主任")));
        // The first page holds ten: the existing customer plus A to I. J and K have to wait for
        // the second page.
        assertFalse(first.contains("孙客户J"));
        // `onLoadMore(null)` triggers the pull-up load directly.
        mine.onLoadMore(null);
        waitFor("the second page", () -> items(list).contains("孙客户K"));
        assertEquals(Arrays.asList("孙客户I", "孙客户J", "孙客户K", "W"), items(list).subList(9, 13));
    }

    /** The only customer of my list deleted from its detail; back in the list it is gone and the list says so. */
    @Test
    public void deletingTheLastCustomerEmptiesMyList() throws Exception {
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Customer c = new CustomerRoutes.Customer();
        // This customer belongs to company c3 and to principal p4 alone, so it is the whole of
        // that user's list.
        c.CustomerId = "cu-only";
        c.companyId = "c3";
        c.CustomerName = "赵老板";
        c.PrincipalId = "p4";
        c.visibleIds.add("p4");
        synchronized (data) {
            data.customers.add(c);
        }
        CustomerManagementActivity home = openCustomers("13800000004");
        click(home.findViewById(R.id.customer_management_my_customer_ll));
        CustomerListActivity mine = next(home, CustomerListActivity.class);
        PinnedHeaderListView list = mine.findViewById(R.id.pinned_header_list_view);
        waitFor("my customer", () -> list.getAdapter() != null && items(list).contains("赵老板"));
        tapRow(list, "赵老板");
        CustomerDetailActivity detail = next(mine, CustomerDetailActivity.class);
        waitFor("the detail", () -> screen(detail).contains("赵老板"));
        click(detail.mMenuRl);
        // `chooseItem(1)` picks the menu's second entry, the delete that the dialog below
        // confirms.
        chooseItem(1);
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", detail::isFinishing);
        // Passing the detail's result to the list makes it reload, which now returns nothing.
        returnResult(mine, detail);
        waitFor("the empty list", () -> mine.findViewById(R.id.empty_content_layout).isShown());
        assertEquals("没有客户", ((TextView) mine.findViewById(R.id.empty_content_tip)).getText().toString());
        assertTrue(items(list).toString(), items(list).isEmpty());
    }

    /** Search from home (all I see), from my list (mine only) and from all customers; nothing found shows the tip. */
    @Test
    public void searchCustomers() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000001");
        click(home.findViewById(R.id.custom_search_layout_ll));
        CustomerSearchActivity search = next(home, CustomerSearchActivity.class);
        ListView found = search.findViewById(R.id.lv);
        EditText key = search.findViewById(R.id.search_et);
        // typed quickly while the server is slow: the answer for "1" comes after the whole number and adds no rows
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        // Both keys are set while the data lock is held, so a stub request that takes the same
        // lock waits until the full number is in.
        synchronized (data) {
            key.setText("1");
            key.setText("13911110003");
        }
        waitFor("found by phone", () -> items(found).contains("Amy"));
        // `asking` reports whether a search request is still open. Waiting until none is open, and
        // then idling, makes sure the late reply has been handled before the exact check.
        waitFor("every answer", () -> !asking("customerSearch"));
        idle();
        // Only the full number's match remains. Rows from the reply for "1" would appear here.
        assertEquals(Arrays.asList("Amy", "市场总监"), items(found));
        key.setText("王主任");
        waitFor("nothing found", () -> search.findViewById(R.id.empty_content_layout).isShown());
        assertEquals("没有找到相关客户", ((android.widget.TextView) search.findViewById(R.id.empty_content_tip)).getText().toString());

        click(home.findViewById(R.id.customer_management_my_customer_ll));
        CustomerListActivity mine = next(home, CustomerListActivity.class);
        click(mine.findViewById(R.id.custom_search_layout_ll));
        CustomerSearchActivity inMine = next(mine, CustomerSearchActivity.class);
        ((EditText) inMine.findViewById(R.id.search_et)).setText("张三");
        ListView mineFound = inMine.findViewById(R.id.lv);
        waitFor("my customers by principal", () -> items(mineFound).contains("刘总"));
        assertEquals(Arrays.asList("陈经理", "采购主管", "刘总", "总经理"), items(mineFound));

        tapRow(mineFound, "刘总");
        assertEquals("cu-2", shadowOf(inMine).getNextStartedActivity().getStringExtra("CUSTOMER_ID"));
    }

    /** Search results come ten a page; pulling up at the end brings the next page. */
    @Test
    public void searchResultsComeTenAPage() throws Exception {
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        for (int i = 0; i < 11; i++) {
            CustomerRoutes.Customer c = new CustomerRoutes.Customer();
            c.CustomerId = "cu-found-" + i;
            c.companyId = "c1";
            c.CustomerName = "赵客户" + (char) ('A' + i);
            // These customers belong to principal p2, the user logged in by the phone below.
            c.PrincipalId = "p2";
            synchronized (data) {
                data.customers.add(c);
            }
        }
        CustomerManagementActivity home = openCustomers("13800000002");
        click(home.findViewById(R.id.custom_search_layout_ll));
        CustomerSearchActivity search = next(home, CustomerSearchActivity.class);
        ListView found = search.findViewById(R.id.lv);
        ((EditText) search.findViewById(R.id.search_et)).setText("赵客户");
        waitFor("the first page", () -> items(found).contains("赵客户J"));
        // The first reply stops at ten of the eleven, from A to J.
        assertEquals(10, found.getAdapter().getCount());
        pullUp(found);
        waitFor("the second page", () -> items(found).contains("赵客户K"));
        // Pulling up adds the eleventh, so the adapter count goes from 10 to 11.
        assertEquals(11, found.getAdapter().getCount());
    }

    /** Without the permission the call is asked for, and refused once the user denies it; with it 确定 on the number dials and the SMS button opens a message. */
    @Test
    public void callAndTextFromTheLists() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000001");
        CustomMyListView due = home.findViewById(R.id.customer_management_follow_customer_lv);
        waitFor("the customers to follow", () -> items(due).contains("陈经理"));
        click(rowWith(due, "陈经理").findViewById(R.id.call_customer));
        // While the system is still asking for permission, no toast shows, and an empty
        // `lastToast` means none was shown.
        assertEquals("nothing is refused while the system asks", "", lastToast());
        // The test answers the RxPermissions fragment's pending request itself with a denial,
        // which is what produces the refusal toast.
        home.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有拨打电话的权限", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        click(rowWith(due, "陈经理").findViewById(R.id.call_customer));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the number grouped 3-4-4, while the dial intent below carries
        // the digits without spaces.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("139 1111 0001"));
        click(confirm.findViewById(R.id.right_button));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110001", dial.getDataString());

        // The SMS button needs no confirmation and starts `ACTION_SENDTO` with an smsto: address.
        click(rowWith(due, "刘总").findViewById(R.id._send_sms_to_customer));
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911110002", sms.getDataString());

        click(home.findViewById(R.id.customer_management_all_customer_ll));
        CustomerListActivity all = next(home, CustomerListActivity.class);
        PinnedHeaderListView list = all.findViewById(R.id.pinned_header_list_view);
        waitFor("all customers", () -> list.getAdapter() != null && items(list).contains("Amy"));
        click(rowWith(list, "Amy").findViewById(R.id.send_sms));
        // The all-customers list has its own SMS button, which sends to the tapped customer's
        // number.
        assertEquals("smsto:13911110003", shadowOf(all).getNextStartedActivity().getDataString());
    }
}
