/*
 * Robolectric tests for group chats: listing and searching the groups of an account, managing a
 * group as manager or plain member, renaming it, and creating a new group from the main menu.
 * Groups made for a test come from createGroup before the login. The settings screen is reached
 * the way a member reaches it: contacts, group list, chat, chat menu. The members, cell and page
 * helpers read grid cells and chooser pages, and groupsOf reads the stored groups back through the
 * API, so each action is checked on screen and on the server.
 */
package com.garvevik.xiaoyingschedule.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberForGroupActivity;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatChooseColleagueFragment;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatChooseFriendFragment;
import com.garvevik.xiaoyingschedule.group.GroupChatActivity;
import com.garvevik.xiaoyingschedule.group.GroupChatSearchActivity;
import com.garvevik.xiaoyingschedule.group.GroupChatSetActivity;
import com.garvevik.xiaoyingschedule.group.GroupChatSetNameActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My group chats, managing a group, renaming a group and a new group chat from the main menu. */
public class GroupChatTest extends MessageTestBase {

    /**
     * Opens the group list from the contacts tab and waits until at least one group row is loaded.
     */
    private static GroupChatActivity groups(NewMainActivity main) {
        AddressBookFragment contacts = tab(main, 3, AddressBookFragment.class);
        click(contacts.getView().findViewById(R.id.chat_group_linear_layout));
        GroupChatActivity groups = next(main, GroupChatActivity.class);
        waitFor("groups", () -> ((ListView) groups.findViewById(R.id.group_chat_lv)).getAdapter().getCount() > 0);
        return groups;
    }

    /** The group's settings, as a member reaches them: Contacts → 群聊 → the group → the chat's menu. */
    private static GroupChatSetActivity settings(NewMainActivity main, String name) {
        GroupChatActivity groups = groups(main);
        tapRow(groups.findViewById(R.id.group_chat_lv), name);
        MyConversationActivity chat = next(groups, MyConversationActivity.class);
        assertTrue(texts(content(chat)).contains(name));
        click(chat.mMenuRl);
        GroupChatSetActivity set = next(chat, GroupChatSetActivity.class);
        // The wait is on the grid's adapter being set, since it is absent until the members
        // arrive.
        waitFor("members", () -> ((GridView) set.findViewById(R.id.group_chat_set_gv)).getAdapter() != null);
        return set;
    }

    /**
     * Builds every grid cell through the adapter with no view to reuse and collects its texts, the
     * trailing 添加 cell included.
     */
    private static List<String> members(GroupChatSetActivity set) {
        GridView grid = set.findViewById(R.id.group_chat_set_gv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        }
        return names;
    }

    /**
     * Returns a fresh view made by the adapter for the first cell whose texts include the name,
     * not the view on screen, and throws when no cell matches.
     */
    private static View cell(GroupChatSetActivity set, String name) {
        GridView grid = set.findViewById(R.id.group_chat_set_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(name)) {
                return cell;
            }
        }
        throw new AssertionError("no member " + name);
    }

    /**
     * Returns the Data of the group list as JSON text, so callers check for a group id or name
     * with contains.
     */
    private static String groupsOf(int account) throws Exception {
        return api(account, "GET", "api/v2/Chat/GetChatGroupLists", null).get("Data").toString();
    }

    /**
     * Returns the first attached fragment of the given type among the chooser's fragments, and
     * throws when there is none.
     */
    private static <T extends Fragment> T page(ChooseMemberForGroupActivity chooser, Class<T> type) {
        for (Fragment f : chooser.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** 陈一's two groups; the search finds one by name and opens its chat; the menu starts a new group. */
    @Test
    public void listAndSearchMyGroups() throws Exception {
        NewMainActivity main = openMainAs(1);
        GroupChatActivity groups = groups(main);
        assertEquals(Arrays.asList("产品讨论组", "技术交流群"), rowTexts(groups.findViewById(R.id.group_chat_lv)));

        click(groups.findViewById(R.id.custom_search_layout_ll));
        GroupChatSearchActivity search = next(groups, GroupChatSearchActivity.class);
        ListView found = search.findViewById(R.id.lv);
        type(search, R.id.search_et, "群聊");
        // No waitFor here: search results are asserted straight after typing, and a name no group
        // contains shows the empty notice.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_content_layout).getVisibility());
        type(search, R.id.search_et, "技术");
        assertEquals(Arrays.asList("技术交流群"), rowTexts(found));
        tapRow(found, "技术交流群");
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("group", chat.getStringExtra("type"));
        assertEquals("gct2", chat.getStringExtra("id"));

        click(groups.mMenuRl);
        Intent create = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChooseMemberForGroupActivity.class.getName(), create.getComponent().getClassName());
        // The chooser for a new group starts with a one-entry list of member ids.
        assertEquals(Arrays.asList("ct1"), create.getStringArrayListExtra("memberIds"));
    }

    /** The manager removes a member, adds a friend through the chooser and dissolves the group. */
    @Test
    public void managerRemovesAddsAndDissolves() throws Exception {
        String id = createGroup(11, "项目三组", 3, 4);
        NewMainActivity main = openMainAs(11);
        GroupChatSetActivity set = settings(main, "项目三组");
        // The manager's button reads 解散 (dissolve), where a plain member's reads 退出.
        assertEquals("解散", ((TextView) set.findViewById(R.id.group_chat_set_btn)).getText().toString());
        // The manager is listed first, then the members, then the 添加 cell; the manager's cell has
        // no remove icon.
        assertEquals(Arrays.asList("杨十一", "吴小三", "郑郑", "添加"), members(set));
        assertEquals(View.GONE, cell(set, "杨十一").findViewById(R.id.group_chat_member_remove_iv).getVisibility());

        click(cell(set, "郑郑").findViewById(R.id.group_chat_member_remove_iv));
        // Removal only happens after the confirm button in the popup is clicked.
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        waitFor("removed", () -> members(set).equals(Arrays.asList("杨十一", "吴小三", "添加")));

        GridView grid = set.findViewById(R.id.group_chat_set_gv);
        // Position 2 is where 添加 sits once one of the three members has been removed.
        grid.performItemClick(cell(set, "添加"), 2, 0);
        ChooseMemberForGroupActivity chooser = next(set, ChooseMemberForGroupActivity.class);
        GroupChatChooseFriendFragment friends = page(chooser, GroupChatChooseFriendFragment.class);
        ListView friendList = friends.getView().findViewById(R.id.my_friend_list);
        waitFor("friends", () -> rowTexts(friendList).contains("周二"));
        // The colleague page title starts with 同事( only once colleagues have loaded; confirming
        // earlier could race that load.
        waitFor("colleagues", () -> ((TextView) chooser.findViewById(R.id.colleague_title_tv)).getText().toString().startsWith("同事("));
        tick(friendList, "周二");
        // The confirm button counts the ticked people.
        assertEquals("确定(1)", ((TextView) chooser.findViewById(R.id.confirm)).getText().toString());
        click(chooser.findViewById(R.id.confirm));
        waitFor("added", () -> chooser.isFinishing());
        String detail = api(11, "GET", "api/v2/Chat/GetChatGroupDetail?groupId=" + id, null).toString();
        // The stored group detail now holds "ct2" and no longer "ct4".
        assertTrue(detail, detail.contains("\"ct2\"") && !detail.contains("\"ct4\""));

        click(set.findViewById(R.id.group_chat_set_btn));
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        // Dissolving ends on the main screen. The stored group lists of both the manager and the
        // former member must no longer contain the group.
        waitFor("back to the main screen", () -> {
            Intent next = shadowOf(set).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NewMainActivity.class.getName());
        });
        assertFalse(groupsOf(11).contains(id));
        assertFalse(groupsOf(3).contains(id));
    }

    /** A member who is not the manager can only leave. */
    @Test
    public void memberLeavesGroup() throws Exception {
        String id = createGroup(11, "项目四组", 3);
        NewMainActivity main = openMainAs(3);
        GroupChatSetActivity set = settings(main, "项目四组");
        // A member who is not the manager gets 退出 and no rename icon.
        assertEquals("退出", ((TextView) set.findViewById(R.id.group_chat_set_btn)).getText().toString());
        assertEquals(Arrays.asList("杨十一", "吴小三"), members(set));
        assertEquals(View.GONE, cell(set, "杨十一").findViewById(R.id.group_chat_member_remove_iv).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.group_chat_set_name_iv).getVisibility());

        click(set.findViewById(R.id.group_chat_set_btn));
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        waitFor("left", () -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // After leaving, the group is gone from the member's list only, while the manager still
        // has it.
        assertFalse(groupsOf(3).contains(id));
        assertTrue(groupsOf(11).contains(id));
    }

    /** The manager renames the group; an empty name, the same name and a too long name are refused first. */
    @Test
    public void managerRenamesGroup() throws Exception {
        createGroup(11, "旧群名", 4);
        NewMainActivity main = openMainAs(11);
        GroupChatSetActivity set = settings(main, "旧群名");
        click(set.findViewById(R.id.group_chat_set_name_tv));
        GroupChatSetNameActivity rename = next(set, GroupChatSetNameActivity.class);
        TextView counter = rename.findViewById(R.id.group_chat_set_name_number);
        // The counter under the name field starts at 3/15 for the three-character name.
        assertEquals("3/15", counter.getText().toString());

        // An empty name is refused with a toast and nothing is sent.
        type(rename, R.id.group_chat_set_name_et, "");
        click(rename.mMenuRl);
        assertEquals("请输入群名称", lastToast());
        type(rename, R.id.group_chat_set_name_et, "旧群名");
        click(rename.mMenuRl);
        assertEquals("群名称与原群名称相同", lastToast());
        type(rename, R.id.group_chat_set_name_et, "一二三四五六七八九十一二三四五六");
        // For this sixteen-character name the counter reads -1/15, and saving is refused as too
        // long.
        assertEquals("-1/15", counter.getText().toString());
        click(rename.mMenuRl);
        assertEquals("群名称过长", lastToast());

        type(rename, R.id.group_chat_set_name_et, "新群名");
        click(rename.mMenuRl);
        // A successful rename shows the toast and closes the rename screen.
        waitFor("renamed", () -> "修改成功".equals(lastToast()) && rename.isFinishing());
        // The settings screen shows the new name, and the member's stored group list has it too.
        assertEquals("新群名", ((TextView) set.findViewById(R.id.group_chat_set_name_tv)).getText().toString());
        assertTrue(groupsOf(4).contains("新群名"));
    }

    /** 周二 starts a group chat from the main menu with a friend and a colleague, named by default after its size. */
    @Test
    public void newGroupChatFromMainMenu() throws Exception {
        NewMainActivity main = openMainAs(2);
        NewInfoFragment messages = tab(main, 0, NewInfoFragment.class);
        mainMenu(messages, R.id.menu_03);
        ChooseMemberForGroupActivity chooser = next(main, ChooseMemberForGroupActivity.class);

        ListView friendList = page(chooser, GroupChatChooseFriendFragment.class).getView().findViewById(R.id.my_friend_list);
        waitFor("friends", () -> rowTexts(friendList).contains("杨十一"));
        GroupChatChooseColleagueFragment colleagues = page(chooser, GroupChatChooseColleagueFragment.class);
        ListView departments = colleagues.getView().findViewById(R.id.department_list);
        // Two top-level rows mean the colleague tree has loaded.
        waitFor("colleagues", () -> departments.getAdapter().getCount() == 2);
        tick(friendList, "杨十一");

        // The colleague title switches the chooser to the colleague page before its rows are
        // tapped.
        click(chooser.findViewById(R.id.colleague_title_tv));
        tapRow(departments, "产品部");
        tapRow(departments, "技术部");
        ListView persons = colleagues.getView().findViewById(R.id.person_list);
        assertEquals(Arrays.asList("周二", "工程师", "吴三", "测试工程师"), rowTexts(persons));
        tick(persons, "吴三");
        // One friend and one colleague are ticked, so the count is 2.
        assertEquals("确定(2)", ((TextView) chooser.findViewById(R.id.confirm)).getText().toString());

        // "已选" shows who is chosen
        click(chooser.mMenuRl);
        GridView chosen = latestPopup().getContentView().findViewById(R.id.contact_popupwindown_group_haschoice_gridview);
        List<String> chosenNames = new ArrayList<>();
        for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
            chosenNames.addAll(texts(chosen.getAdapter().getView(i, null, chosen)));
        }
        // The chosen grid lists the colleague before the friend, not in the order they were
        // ticked.
        assertEquals(Arrays.asList("吴三", "杨十一"), chosenNames);
        // The popup is dismissed so that the next latestPopup call returns the naming popup.
        latestPopup().dismiss();

        click(chooser.findViewById(R.id.confirm));
        View name = latestPopup().getContentView();
        // The default name counts the creator plus the two chosen people: 3人群.
        assertEquals("3人群", ((TextView) name.findViewById(R.id.contact_popupwindow_discussion_name)).getText().toString());
        click(name.findViewById(R.id.contact_popupwindow_discussion_name_yes));
        waitFor("the new group's chat", () -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent chat = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MyConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group", chat.getStringExtra("type"));
        assertEquals("3人群", chat.getStringExtra("title"));
        String detail = api(2, "GET", "api/v2/Chat/GetChatGroupDetail?groupId=" + chat.getStringExtra("id"), null).toString();
        // The stored detail names the creator as manager and includes both chosen people.
        assertTrue(detail, detail.contains("\"ManagerId\":\"ct2\"") && detail.contains("\"ct11\"") && detail.contains("\"ct3\""));
    }
}
