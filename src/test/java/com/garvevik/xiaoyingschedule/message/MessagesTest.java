/*
 * Drives the Messages tab end to end against the chat and app servers. Each test first puts data
 * on the servers with the helpers (chat, createGroup, ImRoutes.postSystem, api), then opens the
 * main screen as an account and taps a conversation row. It then checks the started
 * MyConversationActivity by its row texts and by the intents its bubbles and title menu start.
 * State that arrives asynchronously (connection status, row texts, what the chat server keeps) is
 * polled with waitFor rather than asserted at once. serverMessages reads a conversation back from
 * the chat server, so a sent message is confirmed outside the app.
 */
package com.garvevik.xiaoyingschedule.message;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;
import stubserver.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting to the chat server, the conversation list, chat, and system, task, approval and notice messages. */
public class MessagesTest extends MessageTestBase {

    /**
     * The list is located by searching the fragment's view tree with findList, so the tab must
     * already be shown; otherwise getView returns null.
     */
    private static ListView conversations(NewInfoFragment f) {
        return findList(f.getView());
    }

    /** What the chat server keeps of a conversation, as the account sees it. */
    private static String serverMessages(int account, String type, String targetId) throws Exception {
        // The token comes from a fresh login of the account, so the reply holds what that account
        // may see; at most 20 messages are asked for, and the target id is URL-encoded because
        // group ids come from the server.
        URL url = new URL("http://im.stub.example/im/messages?token=" + login(phone(account)).getToken()
                + "&type=" + type + "&targetId=" + enc(targetId) + "&count=20");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The body is returned unparsed; callers only search it for substrings such as a
            // message text, a file name or an object name like RC:ImgMsg.
            return new String(readAll(in));
        }
    }

    private static char[] readAll(InputStreamReader in) throws Exception {
        StringBuilder b = new StringBuilder();
        char[] buf = new char[4096];
        // A read of -1 at end of stream stops the loop; with a 4096-char buffer a 0 cannot come
        // back earlier, so the whole body is collected.
        for (int n; (n = in.read(buf)) > 0; ) {
            b.append(buf, 0, n);
        }
        return b.toString().toCharArray();
    }

    /** The content view a message's provider drew in a row of a chat (it takes the row's clicks). */
    private static View bubble(ListView rows, int position) {
        // The row is built fresh from the adapter with no recycled view, so it need not be on
        // screen. Its rc_layout must exist and be a ViewGroup whose first child is the provider's
        // view; otherwise a NullPointerException or ClassCastException is thrown.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((android.view.ViewGroup) row.findViewById(R.id.rc_layout)).getChildAt(0);
    }

    /** The main screen connects with the IM token it fetches and keeps; a token the chat server refuses is dropped, and the Messages tab connects again. */
    @Test
    public void connectsWithFetchedTokenAndRecoversFromStaleOne() throws Exception {
        loggedInAs(phone(9));
        // The refused token is stored before the main screen opens, so the first connection
        // attempt uses it.
        SharedPreferencesUtil.writeString("IM_token", "stale-token");
        NewMainActivity main = openMain();
        // An emptied preference shows that the refused token was cleared; the status must then be
        // DISCONNECTED rather than a retry with the old token.
        waitFor("the stale token dropped", () -> SharedPreferencesUtil.readString("IM_token").isEmpty());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        // Showing the Messages tab starts the second connection, which has to fetch a new token.
        tab(main, 0, NewInfoFragment.class);
        waitFor("connected", () -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // server.schemes records the scheme each path was called with; the token endpoint must
        // have been reached over https.
        assertEquals("https", server.schemes.get("/api/im"));
        // Only lengths are compared. A non-empty token of the login token's length shows a fetched
        // token was kept in place of the emptied one.
        assertEquals(login(phone(9)).getToken().length(), SharedPreferencesUtil.readString("IM_token").length());
        // The chat user id is "ct" followed by the account number, the same form the helpers use
        // for targets such as ct11.
        assertEquals("ct9", RongIMClient.getInstance().getCurrentUserId());
    }

    /** 杨十一's list shows a colleague's private chat and a group chat by name with their last messages; a row opens the chat and reads it. */
    @Test
    public void conversationListShowsChatsAndOpensOne() throws Exception {
        // Account 4 writes to ct11, so account 11 sees a private chat with account 4 titled by
        // that person's name.
        chat(4, "PRIVATE", "ct11", "RC:TxtMsg", "{\"content\":\"明天开会\"}");
        // Account 4 owns the new group and 11 is its only other member; the returned id is the
        // target of the group message that follows.
        String group = createGroup(4, "市场部群", 11);
        chat(4, "GROUP", group, "RC:TxtMsg", "{\"content\":\"方案已上传\"}");
        NewMainActivity main = openMainAs(11);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        ListView list = conversations(messages);
        // All four texts must appear: the two conversation titles and the last message of each.
        waitFor("both chats", () -> rowTexts(list).containsAll(Arrays.asList("郑四", "明天开会", "市场部群", "方案已上传")));
        // The first child of the navigation view is the Messages tab; "2" counts one unread
        // message in each of the two conversations.
        waitFor("unread badge", () -> texts(((android.view.ViewGroup) main.findViewById(R.id.new_main_fragment_navigation_view))
                .getChildAt(0)).contains("2"));

        tapRow(list, "郑四");
        // next also asserts that the tapped row started exactly this activity class.
        MyConversationActivity chat = next(main, MyConversationActivity.class);
        assertTrue(texts(content(chat)).contains("郑四"));
        ListView shown = findList(chat.findViewById(R.id.conversation));
        waitFor("the message", () -> rowTexts(shown).contains("明天开会"));
        // Reading is checked through the client's kept conversations. The chat with account 4 has
        // target ct4 and must fall to zero unread; while it is absent the condition stays false
        // and the wait goes on.
        waitFor("read", () -> {
            for (Conversation c : RongIMClient.getInstance().getKeptConversations()) {
                if (c.getTargetId().equals("ct4")) {
                    return c.getUnreadMessageCount() == 0;
                }
            }
            return false;
        });
    }

    /** 吴三 answers 周二 in their private chat and writes to a group; the others get the messages; the menus open the card and the group settings. */
    @Test
    public void chatPrivatelyAndInGroup() throws Exception {
        // The incoming message creates the private chat before account 3 opens the app, so there
        // is a row to tap.
        chat(2, "PRIVATE", "ct3", "RC:TxtMsg", "{\"content\":\"你好\"}");
        NewMainActivity main = openMainAs(3);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        waitFor("the chat", () -> rowTexts(conversations(messages)).contains("你好"));
        tapRow(conversations(messages), "周二");
        MyConversationActivity chat = next(main, MyConversationActivity.class);
        ListView shown = findList(chat.findViewById(R.id.conversation));
        waitFor("the message", () -> rowTexts(shown).contains("你好"));

        // rc_extension is the input bar; here it must be visible, unlike in the notice
        // conversation further down where it is GONE.
        View bar = chat.findViewById(R.id.rc_extension);
        assertEquals(View.VISIBLE, bar.getVisibility());
        find(bar, EditText.class).setText("收到");
        // The first Button found in the bar is taken as the send button.
        click(find(bar, android.widget.Button.class));
        // The sent text is looked for in what the server keeps as account 2 sees the chat with
        // ct3, so it has really left the device. Exceptions are rethrown unchecked because the
        // lambda cannot throw checked ones.
        waitFor("sent", () -> {
            try {
                return serverMessages(2, "PRIVATE", "ct3").contains("收到");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Both the received and the sent text must be rows of the open chat.
        waitFor("both shown", () -> rowTexts(shown).containsAll(Arrays.asList("你好", "收到")));

        // image, voice and file messages (sent by the input bar's plugins) reach 周二 too
        RongIM.getInstance().sendMessage(Message.obtain("ct2", Conversation.ConversationType.PRIVATE, new ImageMessage(
                "{\"content\":\"\",\"imageUri\":\"http://img.example/chat/photo.jpg\"}".getBytes(StandardCharsets.UTF_8))), null);
        // These sends go straight through RongIM with a null callback instead of through the
        // plugins' screens; only their arrival at the server is checked.
        RongIM.getInstance().sendMessage(Message.obtain("ct2", Conversation.ConversationType.PRIVATE, new VoiceMessage(
                "{\"content\":\"AAAA\",\"duration\":3}".getBytes(StandardCharsets.UTF_8))), null);
        RongIM.getInstance().sendMessage(Message.obtain("ct2", Conversation.ConversationType.PRIVATE, new FileMessage(
                "{\"name\":\"周报.docx\",\"size\":2048,\"type\":\"docx\",\"fileUrl\":\"http://files.example/f/1\"}".getBytes(StandardCharsets.UTF_8))), null);
        // Image and voice messages are recognised by their object names in the server's record,
        // and the file by its name.
        waitFor("all sent", () -> {
            try {
                String kept = serverMessages(2, "PRIVATE", "ct3");
                return kept.contains("RC:ImgMsg") && kept.contains("RC:VcMsg") && kept.contains("周报.docx");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // In a private chat the title menu opens the other person's card, carrying personId ct2.
        click(chat.mMenuRl);
        Intent card = shadowOf(chat).getNextStartedActivity();
        assertEquals(AddressBookPersonDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("ct2", card.getStringExtra("personId"));

        // the group chat of 产品讨论组, opened from the group list of the contacts
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        // The group list is reached through the chat-group entry of the contacts tab; next checks
        // that GroupChatActivity was started.
        click(contacts.getView().findViewById(R.id.chat_group_linear_layout));
        com.garvevik.xiaoyingschedule.group.GroupChatActivity groups = next(main, com.garvevik.xiaoyingschedule.group.GroupChatActivity.class);
        waitFor("groups", () -> rowTexts(groups.findViewById(R.id.group_chat_lv)).contains("产品讨论组"));
        tapRow(groups.findViewById(R.id.group_chat_lv), "产品讨论组");
        MyConversationActivity groupChat = next(groups, MyConversationActivity.class);
        View groupBar = groupChat.findViewById(R.id.rc_extension);
        find(groupBar, EditText.class).setText("大家好");
        click(find(groupBar, android.widget.Button.class));
        waitFor("group message", () -> {
            try {
                // gct1 is the id of the seeded group as account 1 sees it; the text must reach the
                // server under that group.
                return serverMessages(1, "GROUP", "gct1").contains("大家好");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // In a group chat the same title menu opens the group settings, carrying the group id
        // instead of a person id.
        click(groupChat.mMenuRl);
        Intent settings = shadowOf(groupChat).getNextStartedActivity();
        assertEquals("gct1", settings.getStringExtra("groupChatId"));

        // an image and a file that cannot leave (the chat server out of reach) have no server address: the chat stays
        RongIMClient.getInstance().disconnect();
        RongIM.getInstance().sendMessage(Message.obtain("gct1", Conversation.ConversationType.GROUP, new ImageMessage(
                "{\"content\":\"\"}".getBytes(StandardCharsets.UTF_8))), null);
        RongIM.getInstance().sendMessage(Message.obtain("gct1", Conversation.ConversationType.GROUP, new FileMessage(
                "{\"name\":\"周报.docx\",\"size\":2048,\"type\":\"docx\"}".getBytes(StandardCharsets.UTF_8))), null);
        // idle runs the queued failure handling; the test then passes only if the chat screen has
        // not started finishing.
        idle();
        assertFalse(groupChat.isFinishing());
    }

    /** A reminder whose text has a 】 before its first 【 shows in its conversation. */
    @Test
    public void reminderWithAClosingBracketFirstShows() throws Exception {
        // The content opens with 】 before any 【; the conversation must still show the whole text
        // unchanged.
        ImRoutes.postSystem("ct10", "提醒", "GTD:RemindMsg", "{\"ModuleType\":2,\"TargetIds\":[\"ct10\"],\"Id\":\"cu-1\","
                + "\"ContentStr\":\"】请回访客户【云海贸易】\",\"Name\":\"云海贸易\",\"SysType\":2}");
        NewMainActivity main = openMainAs(10);
        ListView list = conversations(tab(main, 0, NewInfoFragment.class));
        // The row title is the sender name passed to postSystem.
        waitFor("row", () -> rowTexts(list).contains("提醒"));
        tapRow(list, "提醒");
        ListView rows = findList(next(main, MyConversationActivity.class).findViewById(R.id.conversation));
        waitFor("reminder", () -> rowTexts(rows).contains("】请回访客户【云海贸易】"));
    }

    /** A new task reminder, a notice, a new colleague and an approval arrive for 朱十二; each row opens what it is about. */
    @Test
    public void systemMessagesArriveAndOpenTheirTargets() throws Exception {
        // Four system messages with different object names are posted before the main screen
        // opens, so all of them are there on the first connection and each is drawn by its own
        // kind of card.
        ImRoutes.postSystem("ct12", "提醒", "GTD:RemindMsg", "{\"ModuleType\":1,\"TargetIds\":[\"ct12\"],\"Id\":\"task-9\","
                + "\"ContentStr\":\"您有新任务【整理周报】\",\"Name\":\"整理周报\",\"SysType\":1}");
        ImRoutes.postSystem("ct12", "公告", "XYJH:Notice", "{\"NoticeId\":\"n-5\",\"Title\":\"国庆放假通知\",\"Type\":\"行政\","
                + "\"IssueTime\":\"2024/09/20 10:00:00\",\"IssueName\":\"行政部\"}");
        ImRoutes.postSystem("ct12", "新同事", "GTD:SysNewEmp", "{\"ContentStr\":\"【林十三】加入了云海贸易有限公司\",\"Cid\":\"cyh\"}");
        ImRoutes.postSystem("ct12", "小赢助手", "GTD:ApplyMsg", "{\"Type\":3,\"Id\":\"apply-3\",\"ApprovalTypeName\":\"请假\","
                + "\"SubmitProfileName\":\"林十三\",\"AuditStatus\":0,\"ApprovalID\":\"7\",\"FirstStr\":\"请假类型：年假\",\"SecondStr\":\"天数：2\"}");
        NewMainActivity main = openMainAs(12);

        // the new task asks at once
        waitFor("task dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog task = latestDialog();
        assertTrue(texts(task.getWindow().getDecorView()).containsAll(Arrays.asList("您有新的任务，请注意查看!", "整理周报")));
        // The dialog's right button starts TaskDetailActivity from the main screen.
        click(task.findViewById(R.id.right_button));
        Intent taskDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), taskDetail.getComponent().getClassName());

        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        ListView list = conversations(messages);
        // Each row must show its sender title and the content or title carried by its message.
        waitFor("rows", () -> rowTexts(list).containsAll(Arrays.asList("提醒", "您有新任务【整理周报】", "公告", "国庆放假通知",
                "新同事", "【林十三】加入了云海贸易有限公司", "小赢助手", "请假")));

        tapRow(list, "公告");
        MyConversationActivity notice = next(main, MyConversationActivity.class);
        // The notice conversation hides the input bar.
        assertEquals(View.GONE, notice.findViewById(R.id.rc_extension).getVisibility());
        ListView noticeRows = findList(notice.findViewById(R.id.conversation));
        // The card shows the title, type and issuer, and the issue time reformatted with dashes in
        // place of slashes.
        waitFor("notice card", () -> rowTexts(noticeRows).containsAll(Arrays.asList("国庆放假通知", "行政", "2024-09-20", "行政部")));
        // The click goes to the provider's view in row 0; it has to start AnnouncementActivity
        // with the notice id.
        click(bubble(noticeRows, 0));
        Intent detail = shadowOf(notice).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n-5", detail.getStringExtra("AnnouncementId"));

        tapRow(list, "小赢助手");
        MyConversationActivity apply = next(main, MyConversationActivity.class);
        ListView applyRows = findList(apply.findViewById(R.id.conversation));
        // The approval card composes its headline from the submitter's name and the approval type
        // name, and shows FirstStr below it.
        waitFor("approval", () -> rowTexts(applyRows).containsAll(Arrays.asList("林十三向您提出请假申请，请尽快审批", "请假类型：年假")));
        click(bubble(applyRows, 0));
        Intent approval = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), approval.getComponent().getClassName());
        // The id passed to the approval detail is the message's Id, not its ApprovalID.
        assertEquals("apply-3", approval.getStringExtra("applyId"));

        // a new colleague of another company offers to switch to that company
        tapRow(list, "新同事");
        MyConversationActivity colleague = next(main, MyConversationActivity.class);
        ListView colleagueRows = findList(colleague.findViewById(R.id.conversation));
        waitFor("new colleague", () -> rowTexts(colleagueRows).contains("【林十三】加入了云海贸易有限公司"));
        // Clicking the new-colleague card shows a confirm popup. Confirming switches company: the
        // toast appears and the message's Cid becomes the stored company id.
        click(bubble(colleagueRows, 0));
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        waitFor("switched", () -> "切换公司成功".equals(lastToast()));
        assertEquals("cyh", SharedPreferencesUtil.readString(colleague.getString(R.string.companyId)));

        // a command message (a new friend request) refreshes the contacts' badge without a row of its own
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        TextView badge = contacts.getView().findViewById(R.id.apply_num);
        // The count is read from the server first, so the expected badge does not depend on
        // requests already waiting for account 12.
        int before = api(12, "GET", "api/v2/friend/NewRequestCount", null).get("Data").getAsInt();
        // With no requests the badge is hidden; otherwise it shows the server's count.
        waitFor("badge", () -> before == 0 ? badge.getVisibility() == View.GONE : String.valueOf(before).equals(badge.getText().toString()));
        // Account 6 asks account 12 for friendship, which sends account 12 a command message.
        requestFriend(6, 12, "我是褚六");
        RongIMClient.getInstance().getConversationList(null); // the stand-in has no push: it learns of messages when listing
        // The badge must rise by exactly one and become visible.
        waitFor("badge", () -> String.valueOf(before + 1).equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        // The command message gives no conversation row of its own, so no row titled 系统 appears.
        assertFalse(rowTexts(list).contains("系统"));
    }
}
