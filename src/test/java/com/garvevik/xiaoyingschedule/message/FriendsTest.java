/*
 * Robolectric tests for making and managing friends: adding by a scanned QR picture, finding
 * people by nick or account number, sending a request, answering requests, setting a remark and
 * deleting a friend. Some tests set up server state before opening the main screen, through
 * requestFriend or chat. Some check the stored result afterwards through api calls, so both
 * screens and data are verified. Started activities are followed by hand. For screens started for
 * a result, the test feeds a result back with receiveResult, which is how the caller is made to
 * refresh its lists and badge.
 */
package com.garvevik.xiaoyingschedule.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookNewFriendActivity;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.FriendAddSearchActivity;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add by QR code, find people to add, friend request, answer requests, remark, delete. */
public class FriendsTest extends MessageTestBase {

    /**
     * Builds a 200 by 200 image and saves it as a PNG temp file, returned as a file Uri in the
     * form a picker result carries. A null text leaves the matrix null, so every pixel is white
     * and the picture holds no code; this is the not-recognised case. The file is removed when the
     * JVM exits.
     */
    private static Uri picture(String qrText) throws Exception {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = qrText == null ? null : new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module of the QR matrix is painted black (0) and every other pixel white
                // (0xFFFFFF).
                img.setRGB(x, y, m != null && m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    /**
     * Returns the first TextView, in a depth-first walk, whose text equals the string exactly.
     * When none matches it throws an AssertionError instead of returning null, so a missing label
     * fails right at the lookup.
     */
    private static View withText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view " + text);
    }

    /**
     * Collects the view and all its descendants with each parent before its children. The
     * instanceof test sits in the loop condition, so a view that is not a ViewGroup adds only
     * itself.
     */
    private static List<View> all(View v) {
        List<View> out = new java.util.ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Scans through the main menu: picks a picture in the scanner and hands the scan result back to the main screen. */
    private static ZxingActivity scan(NewMainActivity main, NewInfoFragment messages, Uri picture) {
        // The first menu item starts the scanner for a result, which is why the request is taken
        // from the started-for-result list.
        mainMenu(messages, R.id.menu_01);
        ShadowActivity.IntentForResult scanRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scanRequest.intent.getComponent().getClassName());
        ZxingActivity scanner = follow(scanRequest.intent, ZxingActivity.class);
        click(withText(scanner.getWindow().getDecorView(), "相册"));
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Stands in for the system picker: the scanner receives an OK result whose data is the
        // picture file.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        // The scanner finishes only when it accepts a code, and then its result code and intent
        // are handed to main by hand. When it stays open, as with a picture that has no code,
        // nothing is delivered and the scanner is returned so the caller can check it.
        if (scanner.isFinishing()) {
            shadowOf(main).receiveResult(scanRequest.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            idle();
        }
        return scanner;
    }

    /** 蒋八 scans 冯五's card code and gets 冯五's card with the add button; other codes only give a hint. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanQrCodeOpensCardToAdd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewMainActivity main = openMainAs(8);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);

        scan(main, messages, picture("{\"JallaRixCode\":\"13900060005\"}"));
        // the scanner's picture request stays on the shared list of started activities: wait for the card itself
        waitFor("the card", () -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity().getComponent() != null);
        AddressBookPersonDetailActivity card = next(main, AddressBookPersonDetailActivity.class);
        assertTrue(texts(content(card)).containsAll(Arrays.asList("新的好友", "冯五", "个性签名", "爱好旅行")));
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend).getVisibility());

        // a company code is not a person: a hint, no card
        scan(main, messages, picture("{\"CompanyCode\":\"cct\"}"));
        // A code of another kind ends with a hint toast and starts no card.
        assertEquals("请扫描小赢的个人二维码", lastToast());
        // a picture without a code: the scanner says so and stays open
        ZxingActivity scanner = scan(main, messages, picture(null));
        assertEquals("未识别到二维码", lastToast());
        // The scanner stays open after a picture without a code, so another picture can be chosen.
        assertFalse(scanner.isFinishing());
    }

    /** 蒋八 finds people by nick or account number and opens one to add. */
    @Test
    public void findPeopleByNickOrAccountToAdd() throws Exception {
        NewMainActivity main = openMainAs(8);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        mainMenu(messages, R.id.menu_02);
        FriendAddSearchActivity search = next(main, FriendAddSearchActivity.class);
        ListView lv = search.findViewById(R.id.lv);

        type(search, R.id.search_et, "13900060007");
        // The same field matches an account number, and a result row shows nick and account
        // number.
        waitFor("by account", () -> rowTexts(lv).equals(Arrays.asList("卫七", "13900060007")));
        type(search, R.id.search_et, "褚六");
        waitFor("by nick", () -> rowTexts(lv).equals(Arrays.asList("褚六", "13900060006")));
        type(search, R.id.search_et, "无此人");
        // A query with no match both empties the adapter and shows the empty notice.
        waitFor("nobody", () -> lv.getAdapter().getCount() == 0
                && search.findViewById(R.id.no_content_layout).getVisibility() == View.VISIBLE);

        // A fresh search puts back a single row to open.
        type(search, R.id.search_et, "褚六");
        waitFor("by nick", () -> lv.getAdapter().getCount() == 1);
        tapRow(lv, "褚六");
        AddressBookPersonDetailActivity card = next(search, AddressBookPersonDetailActivity.class);
        assertTrue(texts(content(card)).contains("褚六"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend).getVisibility());
        // A stranger's card offers adding but hides chat.
        assertEquals(View.GONE, card.findViewById(R.id.chat).getVisibility());
    }

    /** 蒋八 asks 朱十二 for friendship from the card; 朱十二 gets one new request with the reason. */
    @Test
    public void sendFriendRequestFromCard() throws Exception {
        NewMainActivity main = openMainAs(8);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        mainMenu(messages, R.id.menu_02);
        FriendAddSearchActivity search = next(main, FriendAddSearchActivity.class);
        type(search, R.id.search_et, "朱十二");
        waitFor("found", () -> ((ListView) search.findViewById(R.id.lv)).getAdapter().getCount() == 1);
        tapRow(search.findViewById(R.id.lv), "朱十二");
        AddressBookPersonDetailActivity card = next(search, AddressBookPersonDetailActivity.class);

        click(card.findViewById(R.id.add_friend));
        Dialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.apply_friend_verify)).setText("我是蒋八");
        click(ask.findViewById(R.id.okButton));
        // The toast is the only sign on this screen that the request was sent, so the wait is on
        // it.
        waitFor("sent", () -> "请求已发送".equals(lastToast()));

        // The effect is checked from the receiving account through the API: a pending count above
        // zero, and a request list carrying the sender's nick and the typed reason.
        assertTrue(api(12, "GET", "api/v2/friend/NewRequestCount", null).get("Data").getAsInt() > 0);
        String list = api(12, "GET", "api/v2/friend/RequestList", null).get("Data").toString();
        assertTrue(list, list.contains("\"Nick\":\"蒋八\"") && list.contains("\"Reason\":\"我是蒋八\""));
    }

    /**
     * The list is measured and laid out tall enough (320 by 2000) that every row has a view
     * holder, so a position can be looked up and clicked.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** 卫七 has requests from 冯五 and 褚六: agrees to one, refuses the other; the contacts then show the new friend. */
    @Test
    public void agreeAndRefuseFriendRequests() throws Exception {
        // Both requests exist before the login, so the badge must read 2 as soon as it loads.
        requestFriend(5, 7, "我是冯五");
        requestFriend(6, 7, "我是褚六");
        NewMainActivity main = openMainAs(7);
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        TextView badge = contacts.getView().findViewById(R.id.apply_num);
        waitFor("badge", () -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);

        click(contacts.getView().findViewById(R.id.new_friend_linear_layout));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        AddressBookNewFriendActivity requests = follow(open.intent, AddressBookNewFriendActivity.class);
        RecyclerView list = requests.findViewById(R.id.companyListRecyclerView);
        waitFor("requests", () -> list.getAdapter().getItemCount() == 2);
        // The later request, from 褚六, comes first, and each pending row shows name, reason and the
        // refuse and agree buttons.
        assertEquals(Arrays.asList("褚六", "我是褚六", "拒绝", "同意", "冯五", "我是冯五", "拒绝", "同意"), recyclerTexts(list));

        // Position 1 is the 冯五 request, which is agreed. Position 0 below is the 褚六 request, which
        // is refused.
        click(row(list, 1).itemView.findViewById(R.id.agree));
        waitFor("agreed", () -> "已同意".equals(lastToast()) && recyclerTexts(list).contains("已同意"));
        click(row(list, 0).itemView.findViewById(R.id.refuse));
        waitFor("refused", () -> "已拒绝".equals(lastToast()) && recyclerTexts(list).contains("已拒绝"));
        // An answered row replaces its two buttons with one status text.
        assertEquals(Arrays.asList("褚六", "我是褚六", "已拒绝", "冯五", "我是冯五", "已同意"), recyclerTexts(list));

        // back on the contacts home: the requests were seen, and the new friend is listed
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        waitFor("new friend", () -> rowTexts(contacts.getView().findViewById(R.id.my_friend_list)).contains("冯五")
                && badge.getVisibility() == View.GONE);
        // A refused request adds no friend.
        assertFalse(rowTexts(contacts.getView().findViewById(R.id.my_friend_list)).contains("褚六"));
    }

    /**
     * A friend row starts the card for a result. The card is built from that intent so the caller
     * can later hand a result back through receiveResult.
     */
    private static AddressBookPersonDetailActivity friendCard(NewMainActivity main, AddressBookFragment contacts, String name) {
        ListView friends = contacts.getView().findViewById(R.id.my_friend_list);
        waitFor("friends", () -> rowTexts(friends).contains(name));
        tapRow(friends, name);
        return follow(shadowOf(main).getNextStartedActivityForResult().intent, AddressBookPersonDetailActivity.class);
    }

    /** 周二 gives the friend 陈一 the remark 陈经理: the card and, on return, the friend list show it. */
    @Test
    public void remarkNameForFriend() throws Exception {
        NewMainActivity main = openMainAs(2);
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        AddressBookPersonDetailActivity card = friendCard(main, contacts, "陈一");

        // The card's menu opens a popup that holds the remark and delete actions.
        click(card.mMenuRl);
        click(latestPopup().getContentView().findViewById(R.id.remark));
        Dialog remark = latestDialog();
        ((EditText) remark.findViewById(R.id.remark_name)).setText("陈经理");
        click(remark.findViewById(R.id.ok_button));
        // The card's name changes at once, before the save is confirmed, so it is checked ahead of
        // the wait for the toast.
        assertEquals("陈经理", ((TextView) card.findViewById(R.id.person_name)).getText().toString());
        waitFor("saved", () -> "备注成功".equals(lastToast()));

        // The card is closed and its result handed back, which makes the contacts list reload and
        // show the remark.
        card.finish();
        shadowOf(main).receiveResult(card.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("remark in the list", () -> rowTexts(contacts.getView().findViewById(R.id.my_friend_list)).contains("陈经理"));
    }

    /** 韩十 deletes the friend 朱十二 after confirming: their chat goes, the card closes, the list drops the friend. */
    @Test
    public void deleteFriendAfterConfirm() throws Exception {
        // A message is stored before the login so a conversation exists for the deletion to
        // remove.
        chat(12, "PRIVATE", "ct10", "RC:TxtMsg", "{\"content\":\"在吗\"}");
        NewMainActivity main = openMainAs(10);
        // Exactly one kept conversation means the chat has arrived.
        waitFor("the chat", () -> RongIMClient.getInstance().getKeptConversations().size() == 1);
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        AddressBookPersonDetailActivity card = friendCard(main, contacts, "朱十二");

        click(card.mMenuRl);
        click(latestPopup().getContentView().findViewById(R.id.delete));
        Dialog confirm = latestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除好友?"));
        click(confirm.findViewById(R.id.okButton));
        // Success shows the toast and closes the card.
        waitFor("deleted", () -> "解除好友关系".equals(lastToast()) && card.isFinishing());
        for (Conversation c : RongIMClient.getInstance().getKeptConversations()) {
            // None of the remaining conversations may target the deleted friend.
            assertFalse(c.getTargetId().equals("ct12"));
        }

        shadowOf(main).receiveResult(card.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("friend gone", () -> !rowTexts(contacts.getView().findViewById(R.id.my_friend_list)).contains("朱十二"));
        // The server's friend list for this account is now empty, read as the JSON text of Data.
        assertEquals("[]", api(10, "GET", "api/v2/friend/GetFriendList", null).get("Data").toString());
    }
}
