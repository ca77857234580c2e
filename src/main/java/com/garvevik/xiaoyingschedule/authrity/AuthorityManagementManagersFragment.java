/*
 * Shows the host activity's staff, minus those whose role is "2", as a list that can be reordered
 * by time, name or department and filtered by a search box. Tapping a row opens a per-person
 * authority screen when the signed-in user's role allows it. onCreateView filters Act.personnels
 * into managers, builds the name-sorted pool showManagers, and gives that pool to the adapter;
 * onResume then re-sorts managers by time and points the adapter at it. Sorting and searching work
 * by reassigning the adapter's list field to managers or showManagers and calling
 * notifyDataSetChanged, so both lists hold the same Personnel objects. currentOrderWay, set from
 * the popup, decides which order an empty search restores.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.CharacterParser;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.PinyinComparator;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AuthorityManagementManagersFragment extends BasicOldFragment implements OnClickListener, OnItemClickListener {
    /**
     * Host activity, cast in onCreateView; the fragment reads its personnels list and drives its
     * shared top bar, fragment manager and transaction fields.
     */
    AuthorityManagementActivity Act;
    TextView orderByTime, orderByName, orderByDepartMent;
    ListView managersList;

    SearchView searchView;
    LinearLayout authorityManagementManagersFragment;

    PopupWindow popupWindow;
    /**
     * One of "byTime", "byName" or "byDepartment"; written by the popup's options in onClick and
     * read to colour the popup and to pick the order an empty search restores.
     */
    String currentOrderWay = "byTime";
    /**
     * The list that most sorts and every search put on screen; sortByTime and sortManagers replace
     * it with a new list rather than sorting in place, then hand the new list to the adapter.
     */
    List<Personnel> managers;

    AuthorityManagementManagersListAdapter managersAdapter;
    AuthorityManagementOnQueryTextListener authorityManagementOnQueryTextListener;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Name-sorted pool built by sortManagersByName; the search matches against it and an empty
     * query copies it back into managers.
     */
    List<Personnel> showManagers;

    /**
     * The signed-in user's own entry, found by profile id in onCreateView; while it stays null,
     * taps on list rows do nothing.
     */
    private Personnel currentPersonnel = null;
    private String userData_ProfileId;

    /**
     * The list built here is replaced by a fresh one in onCreateView.
     */
    public AuthorityManagementManagersFragment(List<Personnel> personnels) {
        showManagers = new ArrayList<Personnel>();
    }

    /**
     * The framework uses the public no-argument constructor when it recreates the fragment.
     */
    public AuthorityManagementManagersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View managersView = null;
        managersView = inflater.inflate(R.layout.fragment_authority_management_managers, container, false);
        Act = (AuthorityManagementActivity) getActivity();
        managers = new ArrayList<Personnel>();
        showManagers = new ArrayList<Personnel>();

        authorityManagementManagersFragment = (LinearLayout) managersView.findViewById(R.id.authority_management_managers_fragment);

        searchView = (SearchView) managersView.findViewById(R.id.authority_management_managers_searchView);
        managersList = (ListView) managersView.findViewById(R.id.authority_management_managers_list);

        // Reads the signed-in user's profile id; a missing key gives the default, which fails the
        // length check below and leaves currentPersonnel null.
        userData_ProfileId = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE).getString("userData_ProfileId", "");

        if (userData_ProfileId != null && userData_ProfileId.length() > 0) {
            // Linear scan that stops at the first entry whose profile id matches.
            for (int i = 0; i < Act.personnels.size(); i++) {
                Personnel personnel = Act.personnels.get(i);
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    currentPersonnel = personnel;
                    break;
                }
            }
        }

        // Must run before the adapter is built, because it fills showManagers, the list the
        // adapter starts with.
        initialManagers(Act.personnels);
        managersAdapter = new AuthorityManagementManagersListAdapter(
                AuthorityManagementManagersFragment.this,
                showManagers);
        managersList.setAdapter(managersAdapter);
        managersList.setOnItemClickListener(this);

        authorityManagementOnQueryTextListener = new AuthorityManagementOnQueryTextListener();
        searchView.setOnQueryTextListener(authorityManagementOnQueryTextListener);
        Act.hideInputMethod();
        return managersView;
    }

    @Override
    public void onResume() {
        // setTop runs on every resume so the shared bar is set up again for this screen, including
        // after the authority screen is popped off the back stack.
        setTop();
        // Each resume starts from the time order; currentOrderWay keeps whatever value it had.
        sortByTime();
        // An empty query with submit false triggers no filtering; onQueryTextChange answers empty
        // text by showing every manager in the current order.
        searchView.setQuery("", false);
        super.onResume();
    }

    @Override
    public void onPause() {
        // The top bar belongs to the activity, so the right text is hidden before another fragment
        // takes the bar over.
        Act.rightTopText.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Keeps every entry whose role is null or anything other than "2"; for example roles null,
     * "64" and "2" leave two of the three. The kept entries then go through sortManagersByName,
     * which fills showManagers.
     */
    private void initialManagers(List<Personnel> personnels) {
        managers.clear();
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).getRole() == null || !personnels.get(i).getRole().equals("2"))
                managers.add(personnels.get(i));
        }
        sortManagersByName();
    }

    /**
     * Configures the activity's shared bar for this screen; the left image's clicks are routed
     * into this fragment's onClick, which dispatches by view id.
     */
    private void setTop() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getResources().getString(R.string.authority_management_002));
        Act.rightTopText.setText(getResources().getString(R.string.authority_management_017));
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.rightTopText.setVisibility(View.GONE);
    }

    /**
     * Called at the start of every onClick. The keyboard is only hidden when some view has focus,
     * since the window token comes from that view.
     */
    private void hideInputMethod() {
        if (getActivity().getCurrentFocus() != null)
            ((InputMethodManager) authorityManagementManagersFragment.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        // 取消searchView的焦点
        authorityManagementManagersFragment.requestFocus();
    }

    /**
     * Restyles the SearchView's inner views: the search plate is reached through the private field
     * "mSearchPlate" by reflection, and the icon and text view by their android ids. Any
     * exception, such as the field or a view being absent, is printed and the remaining styling
     * steps are skipped.
     */
    private void setEnterpriseDocumentsSearchview() {
        if (searchView != null) {
            try {// --拿到searchview中间的linearlayout
                Field ownField = searchView.getClass().getDeclaredField(
                        "mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(getResources().getColor(R.color._ffffff));
                int search_mag_icon_id = searchView.getContext().getResources()
                        .getIdentifier("android:id/search_mag_icon", null, null);
                ImageView search_mag_icon = (ImageView) searchView
                        .findViewById(search_mag_icon_id);
                LayoutParams iconParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, // 宽度包裹内容
                        LayoutParams.MATCH_PARENT); // 高度填充父窗体
                // These margins are raw pixels, not scaled by density.
                iconParams.setMargins(8, 0, 0, 0);
                search_mag_icon.setLayoutParams(iconParams);
                search_mag_icon.setImageResource(R.drawable.search_for);

                int id = searchView.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                TextView textView = (TextView) searchView.findViewById(id);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color._cccccc));
                LayoutParams layoutParams = (LayoutParams) textView
                        .getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        hideInputMethod();
        switch (v.getId()) {
            case R.id.return_button:
                // Pops this screen off the activity's back stack.
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                ShowOrderWayPopupwindow(v);
                break;
            // The three order options come from the popup; each records the choice, closes the
            // popup and re-sorts.
            case R.id.order_by_department:
                currentOrderWay = "byDepartment";
                popupWindow.dismiss();
                sortManagers();
                break;
            case R.id.order_by_time:
                currentOrderWay = "byTime";
                popupWindow.dismiss();
                sortByTime();
                break;

            case R.id.order_by_name:
                currentOrderWay = "byName";
                popupWindow.dismiss();
                // sortManagersByName rebuilds showManagers from managers as it stands at this
                // moment and, unlike the other two sorts, leaves the adapter untouched, so the
                // next two lines put the result on screen.
                sortManagersByName();
                managersAdapter.list = showManagers;
                managersAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Stamps a time on each entry through filledDateData, then sorts newest first: the comparator
     * compares rhs against lhs, so for entries stamped with times A earlier than B, B comes first.
     * Entries with equal times keep their previous relative order, since Collections.sort is
     * stable.
     */
    private void sortByTime() {
        managers = filledDateData(managers);
        Collections.sort(managers, new Comparator<Personnel>() {
            @Override
            public int compare(Personnel lhs, Personnel rhs) {
                Date date1 = DateUtil.stringToDate(
                        lhs.getBecomeAdministratorTime(),
                        DateUtil.yyyy_MM_dd_HH_mm);
                System.out.println("***********" + date1);
                Date date2 = DateUtil.stringToDate(
                        rhs.getBecomeAdministratorTime(),
                        DateUtil.yyyy_MM_dd_HH_mm);
                System.out.println("***********" + date2);
                return date2.compareTo(date1);
            }
        });
        managersAdapter.list = managers;
        managersAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the old showManagers object, which the adapter may still hold, then replaces the
     * field with a new list built by filledData from managers and sorted by PinyinComparator on
     * the first-letter key.
     */
    private void sortManagersByName() {
        showManagers.clear();
        // characterParser must be set before filledData runs, because filledData reads the field.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        showManagers = filledData(managers);
        Collections.sort(showManagers, pinyinComparator);
        System.out.println("按时间排序");
        for (int i = 0; i < showManagers.size(); i++) {
            System.out.println("pinyin:"
                    + showManagers.get(i).getNamePinyinFirst()
                    + showManagers.get(i).getEmployeeName());
        }
    }

    /**
     * Sorts managers by the first pinyin letter of the department, with "#" entries after all
     * letters: when only rhs is "#" the comparator returns -1, and when only lhs is, 1. For
     * example keys "B", "#", "A" come out as "A", "B", "#".
     */
    private void sortManagers() {
        characterParser = CharacterParser.getInstance();
        managers = filledDepartmentData(managers);

        Collections.sort(managers, new Comparator<Personnel>() {
            @Override
            public int compare(Personnel lhs, Personnel rhs) {
                if (rhs.getDepartmentPinyin().equals("#"))
                    return lhs.getDepartmentPinyin().equals("#") ? 0 : -1;
                else if (lhs.getDepartmentPinyin().equals("#"))
                    return 1;
                else
                    return lhs.getDepartmentPinyin().compareTo(
                            rhs.getDepartmentPinyin());
            }
        });
        managersAdapter.list = managers;
        managersAdapter.notifyDataSetChanged();

    }

    /**
     * Same first-letter rule as filledData, applied to the department name. The result is a new
     * list holding the same Personnel entries.
     */
    private List<Personnel> filledDepartmentData(List<Personnel> personnelList) {
        List<Personnel> mSortList = new ArrayList<Personnel>();

        for (int i = 0; i < personnelList.size(); i++) {
            Personnel personnel = personnelList.get(i);
            personnel.setFullname(personnelList.get(i).getFullname());
            personnel.setDepartmentName(personnelList.get(i).getDepartmentName());
            personnel.setFaceUrl(personnelList.get(i).getFaceUrl());
            personnel.setPost(personnelList.get(i).getPost());

            // Full pinyin of the department name; only its first character is used for the key
            // below.
            String pinyin = characterParser.getSelling(personnelList.get(i).getDepartmentName());

            System.out.println("全拼：" + pinyin);

            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                personnel.setDepartmentPinyin(sortString.toUpperCase());
            } else {
                personnel.setDepartmentPinyin("#");
            }
            mSortList.add(personnel);

        }
        return mSortList;

    }

    /**
     * Gives each entry a one-letter key from the first character of its name's pinyin,
     * upper-cased: a pinyin starting with "zh" yields "Z", and one starting with a digit or other
     * non-letter yields "#". The entries are changed in place and returned in a new list in the
     * same order, ready for PinyinComparator.
     */
    private List<Personnel> filledData(List<Personnel> personnelList) {
        List<Personnel> mSortList = new ArrayList<Personnel>();

        for (int i = 0; i < personnelList.size(); i++) {
            Personnel personnel = personnelList.get(i);

            String pinyin = characterParser.getSelling(personnel.getEmployeeName());

            System.out.println("全拼：" + pinyin);

            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                personnel.setNamePinyinFirst(sortString.toUpperCase());
            } else {
                personnel.setNamePinyinFirst("#");
            }
            mSortList.add(personnel);

        }
        return mSortList;

    }

    /**
     * Puts a time string on each given Personnel entry and returns the same entries in a new
     * list. These strings must match the DateUtil.yyyy_MM_dd_HH_mm pattern that sortByTime
     * parses with.
     */
    private List<Personnel> filledDateData(List<Personnel> personnelList) {
        List<Personnel> mSortList = new ArrayList<Personnel>();

        for (int i = 0; i < personnelList.size(); i++) {
            Personnel personnel = personnelList.get(i);
            personnel.setFullname(personnelList.get(i).getFullname());
            personnel.setDepartmentName(personnelList.get(i).getDepartmentName());
            personnel.setFaceUrl(personnelList.get(i).getFaceUrl());
            personnel.setPost(personnelList.get(i).getPost());

            // placeholder administrator times, cycled by position
            if (i % 3 == 0)
                personnel.setBecomeAdministratorTime("2013-10-11 08:14");
            else if (i % 3 == 1)
                personnel.setBecomeAdministratorTime("2014-10-11 08:16");
            else if (i % 3 == 2)
                personnel.setBecomeAdministratorTime("2015-10-11 08:15");

            mSortList.add(personnel);

        }
        return mSortList;

    }

    /**
     * Who may be edited depends on the signed-in user's role: role "128" may open any entry but
     * their own, role "96" only entries whose role is "2" or "64", and any other role only gets a
     * refusal toast. Tapping one's own entry shows the cannot-change image instead. position
     * indexes the adapter's current list, which is the one on screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Personnel personnel = null;
        personnel = managersAdapter.getPersonnel(position);

        if (currentPersonnel != null) {
            if ("128".equals(currentPersonnel.getRole())) {

                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                } else
                    skipToAuthorityFragment(personnel, position);

            } else if ("96".equals(currentPersonnel.getRole())) {
                if (userData_ProfileId.equals(personnel.getProfileId())) {
                    showCantChangeAuthorityToast();
                } else if ("2".equals(personnel.getRole()) || "64".equals(personnel.getRole())) {
                    skipToAuthorityFragment(personnel, position);
                } else {
                    ToastUtil.showToast("对不起,你无权为其分配权限");
                }
            } else {
                ToastUtil.showToast("对不起,你无权为其分配权限");
            }
        }

    }

    private void showCantChangeAuthorityToast() {
        GlobeDataForTeam4.showToastImage(Act, R.drawable.cannotchange);
    }

    /**
     * Swaps the fragment in the main container for the authority screen: the current fragment is
     * removed, the transaction goes on the back stack so back restores it, and either a new
     * authorities fragment or the one already found by tag is added. The bundle carries the tapped
     * person and, under "currentJob", their major post, which may be null.
     */
    private void skipToAuthorityFragment(Personnel personnel, int position) {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager
                .findFragmentByTag("AuthorityManagementManagersAuthoritiesFragment");
        AuthorityManagementManagersAuthoritiesFragment authoritiesFragment = new AuthorityManagementManagersAuthoritiesFragment();
        Bundle bundle = new Bundle();
        if (personnel != null) {
            bundle.putSerializable("personnel", personnel);
        }
        bundle.putSerializable("currentJob", managersAdapter.getPost(position));

        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            authoritiesFragment.setArguments(bundle);
            Act.Ft.add(R.id.main_activity_container, authoritiesFragment,
                    "AuthorityManagementManagersAuthoritiesFragment");
        } else {
            fg.setArguments(bundle);
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    /**
     * Builds a new popup on every call; the option matching currentOrderWay is coloured white and
     * the others grey, and their clicks go to this fragment's onClick.
     */
    private void ShowOrderWayPopupwindow(View view) {

        View contentView = Act.getLayoutInflater().inflate(
                R.layout.popupwindow_authority_management_admin_sort, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        orderByTime = (TextView) contentView.findViewById(R.id.order_by_time);
        orderByDepartMent = (TextView) contentView
                .findViewById(R.id.order_by_department);
        orderByName = (TextView) contentView.findViewById(R.id.order_by_name);

        if (currentOrderWay.equals("byTime")) {
            orderByTime.setTextColor(getResources().getColor(R.color._ffffff));
            orderByDepartMent.setTextColor(getResources().getColor(R.color._848484));
            orderByName.setTextColor(getResources().getColor(R.color._848484));
        }
        if (currentOrderWay.equals("byName")) {
            orderByTime.setTextColor(getResources().getColor(R.color._848484));
            orderByDepartMent.setTextColor(getResources().getColor(R.color._848484));
            orderByName.setTextColor(getResources().getColor(R.color._ffffff));
        }
        if (currentOrderWay.equals("byDepartment")) {
            orderByTime.setTextColor(getResources().getColor(R.color._848484));
            orderByDepartMent.setTextColor(getResources().getColor(R.color._ffffff));
            orderByName.setTextColor(getResources().getColor(R.color._848484));
        }
        // 设置好参数之后再show
        orderByTime.setOnClickListener(this);
        orderByDepartMent.setOnClickListener(this);
        orderByName.setOnClickListener(this);
        // Fully transparent, so only the inflated layout shows; together with focusable and
        // outside-touchable it lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Offsets are dp scaled by density, and y also adds the content area's top within the
        // window. With density 2 and a content top of 50, x is 24 and y is 96 + 50 + 2 = 148
        // pixels.
        int width = Act.getWindow().findViewById(android.R.id.content).getTop();
        popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP,
                (int) (12 * Act.getDensity()), (int) (48 * Act.getDensity()) + width + 2);
        popupWindow.showAsDropDown(view);

    }

    /**
     * Drives filtering from the SearchView; it reads and writes the fragment's managers,
     * showManagers and adapter directly.
     */
    public class AuthorityManagementOnQueryTextListener implements
            OnQueryTextListener {

        /**
         * 当输入字符发生改变触发
         */
        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty query brings back every manager, in the current order.
            if (newText.length() != 0) {
                onQueryText(newText);
            } else {
                // managers is refilled in place from the name-sorted pool, so the by-name order
                // needs no further sort; the other two orders are applied again on top of it.
                managers.clear();
                managers.addAll(showManagers);
                if ("byTime".equals(currentOrderWay))
                    sortByTime();
                else if ("byDepartment".equals(currentOrderWay))
                    sortManagers();
                managersAdapter.list = managers;
                managersAdapter.notifyDataSetChanged();
            }
            // Returning false leaves the SearchView's default handling in place.
            return false;
        }

        /**
         * 点击搜索按钮触发
         */
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Nothing extra happens on submit; filtering has already run as the text changed.
            return false;
        }

        /**
         * Subsequence match. Each typed character must appear in the upper-cased employee name, in
         * order, each one after the previous match. For example "ZS" matches "ZHANG SAN": Z is at
         * 0, then S is found in "HANG SAN". Hits are collected into managers, which the list then
         * shows, and showManagers is the pool searched.
         */
        public void onQueryText(String newText) {
            // The result is rebuilt from the whole pool on each change, so deleting characters
            // widens it again.
            char[] text = newText.toCharArray();
            managers.clear();
            for (Personnel p : showManagers) {
                String chars = p.getEmployeeName().toUpperCase();
                for (int j = 0; j < text.length; j++) {
                    String word = String.valueOf(text[j]);
                    // Only letters are upper-cased; digits and symbols must match exactly.
                    if (Character.isLetter(text[j])) {
                        word = word.toUpperCase();
                    }
                    int index = chars.indexOf(word);
                    if (index == -1) {
                        p.setChecked(false);
                        break;
                    } else {
                        if (j == text.length - 1) {
                            managers.add(p);
                        } else {
                            // A match at the name's last character leaves nothing for the
                            // remaining query characters, so the entry is rejected at once.
                            if (index == chars.length() - 1) {
                                p.setChecked(false);
                                break;
                            } else {
                                // Searching goes on only after the match, which enforces the
                                // order: "SZ" fails on "ZHANG SAN" because S is found at 6,
                                // leaving "AN", which has no Z.
                                chars = chars.substring(index + 1);
                            }
                        }
                    }

                }
            }
            managersAdapter.list = managers;
            managersAdapter.notifyDataSetChanged();
        }
    }

}
