/*
 * Robolectric tests that drive the contacts tab through its real views: the home lists of
 * departments and friends with the request badge, the department tree and its breadcrumb, the
 * colleague and friend search with its history, and a colleague's card with call and chat. Each
 * test opens the main screen as a numbered account and reaches the contacts fragment through the
 * contacts helper. It then clicks views and picks up the activity each click starts. Loads that
 * arrive later are awaited with waitFor conditions on adapter counts or visibility, so assertions
 * only read a screen once its data is there.
 */
package com.garvevik.xiaoyingschedule.message;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookStructureActivity;
import com.garvevik.xiaoyingschedule.addressbook.StructureSearchActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.AddressBookFragment;
import com.garvevik.xiaoyingschedule.main.fragment.NewInfoFragment;

import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts home, the organisation structure, search with history and a person's details. */
public class ContactsTest extends MessageTestBase {

    /**
     * Index 3 selects the contacts tab. The wait ends only when both the department list and the
     * friend list have at least one row. The department list is checked for null first, so the
     * casts and getAdapter calls after it only run once that view exists in the layout.
     */
    private AddressBookFragment contacts(NewMainActivity main) {
        AddressBookFragment f = tab(main, 3, AddressBookFragment.class);
        waitFor("contacts", () -> f.getView().findViewById(R.id.my_struct_department_list) != null
                && ((ListView) f.getView().findViewById(R.id.my_struct_department_list)).getAdapter().getCount() > 0
                && ((ListView) f.getView().findViewById(R.id.my_friend_list)).getAdapter().getCount() > 0);
        return f;
    }

    /** 陈一 sees the company's top departments, two friends (a colleague by name, an outsider by nick) and one new request. */
    @Test
    public void contactsHomeShowsStructureFriendsAndRequestBadge() throws Exception {
        NewMainActivity main = openMainAs(1);
        AddressBookFragment f = contacts(main);
        View v = f.getView();
        // The colleague friend gives two texts (name and job title) and the outsider gives one
        // (the nick), which is why two friends produce three strings.
        assertEquals(Arrays.asList("周二", "工程师", "沈九"), rowTexts(v.findViewById(R.id.my_friend_list)));
        // The badge is filled by a load of its own, separate from the lists the contacts helper
        // waits for, so it needs its own wait.
        waitFor("request badge", () -> v.findViewById(R.id.apply_num).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) v.findViewById(R.id.apply_num)).getText().toString());

        // The department rows are read only after this toggle is clicked, and they are expected to
        // hold just the two top-level departments.
        click(v.findViewById(R.id.spread_structure_text_view));
        assertEquals(Arrays.asList("产品部", "市场部"), rowTexts(v.findViewById(R.id.my_struct_department_list)));
        // chat names come from colleagues of every depth too, such as 吴三 of 产品部 › 技术部
        UserInfo wu = ((NewInfoFragment) shown(main, NewInfoFragment.class)).getUserInfo("ct3");
        // A failed lookup gives null, and mapping it to null turns that into a plain
        // expected/actual failure instead of a NullPointerException.
        assertEquals("吴三", wu == null ? null : wu.getName());

        // a department row opens the structure screen at that department, from the tree already loaded
        tapRow(v.findViewById(R.id.my_struct_department_list), "市场部");
        // No wait follows: the people of 市场部 must already be listed, because the screen opens from
        // the tree the fragment has already loaded.
        AddressBookStructureActivity structure = next(main, AddressBookStructureActivity.class);
        assertEquals(Arrays.asList("郑四", "市场专员", "杨十一", "市场经理"), rowTexts(structure.findViewById(R.id.person_list)));

        // a friend row opens the friend's card
        tapRow(v.findViewById(R.id.my_friend_list), "沈九");
        AddressBookPersonDetailActivity card = next(main, AddressBookPersonDetailActivity.class);
        List<String> shown = texts(content(card));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("沈九", "手机", "13900060009")));
        // The add button is hidden on an existing friend's card, while the search test expects it
        // on the card of a colleague who is not a friend.
        assertEquals(View.GONE, card.findViewById(R.id.add_friend).getVisibility());
    }

    /** Down through 产品部 to 技术部 by rows, back up by the breadcrumb and the back arrow. */
    @Test
    public void browseStructureByDepartmentsAndBreadcrumb() throws Exception {
        NewMainActivity main = openMainAs(1);
        AddressBookFragment f = contacts(main);
        click(f.getView().findViewById(R.id.structure_linear_layout));
        AddressBookStructureActivity s = next(main, AddressBookStructureActivity.class);
        ListView departments = s.findViewById(R.id.department_list);
        ListView persons = s.findViewById(R.id.person_list);
        RecyclerView crumbs = s.findViewById(R.id.group_title_recycler_view);
        // The tree arrives asynchronously, and two top-level rows mark it as loaded.
        waitFor("the tree", () -> departments.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("星河网络科技有限公司"), recyclerTexts(crumbs));

        tapRow(departments, "产品部");
        // A sub-department row shows two texts, its name and its head count. The person list shows
        // only the members of 产品部 itself, not those of 技术部.
        assertEquals(Arrays.asList("技术部", "2人"), rowTexts(departments));
        assertEquals(Arrays.asList("陈一", "产品经理"), rowTexts(persons));
        tapRow(departments, "技术部");
        // Each level entered adds one breadcrumb entry, starting from the company root.
        assertEquals(Arrays.asList("星河网络科技有限公司", "产品部", "技术部"), recyclerTexts(crumbs));
        assertEquals(Arrays.asList("周二", "工程师", "吴三", "测试工程师"), rowTexts(persons));

        // the first breadcrumb goes back to the top; the back arrow then leaves
        tapCrumb(crumbs, 0);
        assertEquals(Arrays.asList("星河网络科技有限公司"), recyclerTexts(crumbs));
        assertTrue(rowTexts(departments).containsAll(Arrays.asList("产品部", "市场部")));
        click(s.findViewById(R.id.back_btn));
        // The back arrow closes the screen here rather than stepping up one more level.
        assertTrue(s.isFinishing());
    }

    /** Search tapped on the structure screen before its tree has arrived waits for the tree; then it searches there. */
    @Test
    public void structureSearchBeforeTheTreeArrives() throws Exception {
        NewMainActivity main = openMainAs(1);
        AddressBookFragment f = contacts(main);
        // This click only records the start intent. The activity is built by hand from that intent
        // below, so the search click comes before any idle pass can deliver the tree.
        click(f.getView().findViewById(R.id.structure_linear_layout));
        // started and shown with no moment yet for the tree to arrive
        AddressBookStructureActivity s = Robolectric.buildActivity(AddressBookStructureActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        click(s.findViewById(R.id.custom_search_layout_ll));
        // While the tree is missing, the search click must start nothing at all.
        assertNull(shadowOf(s).getNextStartedActivity());
        ListView departments = s.findViewById(R.id.department_list);
        waitFor("the tree", () -> departments.getAdapter().getCount() == 2);
        // The same click, once two top-level rows are present, starts the structure search.
        click(s.findViewById(R.id.custom_search_layout_ll));
        assertEquals(StructureSearchActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A RecyclerView creates no view holders until it has been measured and laid out, so it is
     * given a fixed 800 by 100 box first. Without that, findViewHolderForAdapterPosition returns
     * null and reading holder.itemView throws.
     */
    private static void tapCrumb(RecyclerView crumbs, int position) {
        crumbs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        crumbs.layout(0, 0, 800, 100);
        RecyclerView.ViewHolder holder = crumbs.findViewHolderForAdapterPosition(position);
        click(holder.itemView.findViewById(R.id.structure_title));
    }

    /** A search finds a colleague and a friend; what was opened is offered again as history. */
    @Test
    public void searchColleaguesAndFriendsKeepsHistory() throws Exception {
        NewMainActivity main = openMainAs(1);
        AddressBookFragment f = contacts(main);
        click(f.getView().findViewById(R.id.custom_search_layout_ll));
        StructureSearchActivity search = next(main, StructureSearchActivity.class);
        ListView lv = search.findViewById(R.id.lv);

        // nothing matches: the empty notice
        type(search, R.id.search_et, "不存在的人");
        // A query with no match shows the empty notice instead of rows.
        waitFor("no result", () -> search.findViewById(R.id.no_content_layout).getVisibility() == View.VISIBLE);

        type(search, R.id.search_et, "吴");
        waitFor("search result", () -> rowTexts(lv).contains("吴三"));
        // Only the colleague matches, and the colleague's row gives name and job title.
        assertEquals(Arrays.asList("吴三", "测试工程师"), rowTexts(lv));
        tapRow(lv, "吴三");
        AddressBookPersonDetailActivity card = next(search, AddressBookPersonDetailActivity.class);
        assertTrue(texts(content(card)).containsAll(Arrays.asList("吴三", "测试工程师", "13900060003")));
        // This colleague is not a friend, so the card offers the add button.
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend).getVisibility());

        type(search, R.id.search_et, "沈");
        waitFor("search result", () -> rowTexts(lv).contains("沈九"));
        tapRow(lv, "沈九");
        // Only the start intent is checked for the friend. Its type extra must equal
        // FRIEND_MESSAGE, and getIntExtra falls back to 0 if the extra is missing.
        Intent friendCard = shadowOf(search).getNextStartedActivity();
        assertEquals(AddressBookPersonDetailActivity.FRIEND_MESSAGE, friendCard.getIntExtra("type", 0));


        // the next search screen starts with the two people opened
        StructureSearchActivity again = follow(new Intent(main, StructureSearchActivity.class).putExtra("departmentId", ""),
                StructureSearchActivity.class);
        // The header above the history rows is visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_type_tv).getVisibility());
        // The history lists the two people in the order they were opened: the colleague with name
        // and title, the friend with name only.
        assertEquals(Arrays.asList("吴三", "测试工程师", "沈九"), rowTexts(again.findViewById(R.id.lv)));
    }

    /** A colleague's card from the structure: details, the call confirmation with the dialer, and chat. */
    @Test
    public void colleagueCardCallsAndStartsChat() throws Exception {
        NewMainActivity main = openMainAs(1);
        AddressBookFragment f = contacts(main);
        click(f.getView().findViewById(R.id.structure_linear_layout));
        AddressBookStructureActivity s = next(main, AddressBookStructureActivity.class);
        ListView departments = s.findViewById(R.id.department_list);
        waitFor("the tree", () -> departments.getAdapter().getCount() == 2);
        tapRow(departments, "产品部");
        tapRow(departments, "技术部");
        tapRow(s.findViewById(R.id.person_list), "吴三");
        AddressBookPersonDetailActivity card = next(s, AddressBookPersonDetailActivity.class);
        // The card's details load after it opens, so the wait is on the person's name appearing.
        waitFor("details", () -> texts(content(card)).contains("吴三"));
        List<String> shown = texts(content(card));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("吴三", "部门", "技术部", "职位", "测试工程师", "手机", "13900060003")));
        // No 生日 row appears for this colleague.
        assertFalse(shown.contains("生日"));

        click(card.findViewById(R.id.call_phone));
        Dialog confirm = latestDialog();
        // The confirmation dialog shows the number before anything is dialled.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("13900060003"));
        click(confirm.findViewById(R.id.okButton));
        Intent dial = shadowOf(card).getNextStartedActivity();
        // Confirming starts ACTION_DIAL with a tel: Uri, which opens the dialer with the number
        // filled in instead of placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900060003", dial.getDataString());

        click(card.findViewById(R.id.chat));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(MyConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the conversation type, the target id and the title shown in the
        // chat screen.
        assertEquals("private", chat.getStringExtra("type"));
        assertEquals("ct3", chat.getStringExtra("id"));
        assertEquals("吴三", chat.getStringExtra("title"));
    }
}
