/*
 * Lets the user pick a parent unit from the organisation tree held in the activity's flat
 * architectures list, whose first entry is treated as the company. The fragment keeps a breadcrumb
 * path (titles) and the children of the unit now shown (architectures). Drilling into a row or
 * tapping a crumb goes through refresh, which rebuilds the crumbs and reloads the children. The
 * choice is stored on the shared Architecture objects through setIsChecked, and the company is
 * tracked by the activity's isSelectCompany flag. Confirming rewrites titles and checks the chosen
 * unit, returning restores the state captured in onCreate, and both then pop the back stack.
 */
package com.garvevik.xiaoyingschedule.enterprisearchitecture;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.entity.Architecture;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EnterpriseArchitectureSelectParentFragment extends BasicOldFragment implements View.OnClickListener {

    SearchView searchView;
    ListView enterpriseListView;
    CustomMyViewGroup viewGroup;
    CustomAutoScrollTextView companyName;
    ImageView select;
    TextView companyLevel;
    RelativeLayout relativeLayout;
    /**
     * The hosting activity, cast in onCreate; its architectures list, company flag and bar views
     * are shared state that this fragment reads and rewrites.
     */
    EnterpriseArchitectureActivity Act;
    EnterpriseAdapter enterpriseAdapter;
    int id = -1;
    LayoutInflater inflater;
    List<Integer> ids;
    /**
     * Children of the unit now shown. initData replaces this with a new list on each call, and the
     * adapter reads it.
     */
    List<Architecture> architectures;
    Architecture architecture;
    /**
     * The unit that was checked when the fragment was created (the last one if several were),
     * re-checked by back(); null when none was checked.
     */
    Architecture initArchitecture;
    /**
     * Breadcrumb path drawn by into; its last entry is drawn as the current crumb.
     */
    List<Architecture> titles;
    /**
     * Snapshot of the crumbs at construction, which back() copies into titles again.
     */
    List<Architecture> initTitles = new ArrayList<>();
    Architecture backIsCheckedArchitecture;
    /**
     * A unit that may not be chosen or entered: both row click paths refuse it by identity.
     */
    Architecture nowArchitecture;
    /**
     * The unit picked with a row checkbox, or null; the confirm button applies it.
     */
    Architecture isCheckedArchitecture;
    /**
     * Scratch list filled crumb by crumb while confirm looks for the chosen unit's parent.
     */
    List<Architecture> list = new ArrayList<>();
    /**
     * Loop counter used by into; each crumb listener copies its value when it is built.
     */
    int i;
    /**
     * Modes for refresh: NEXT appends the unit to titles, while BACk leaves titles as the caller
     * has already trimmed it.
     */
    int NEXT = 1;
    int BACk = 2;
    public EnterpriseArchitectureSelectParentFragment() {
    }
    /**
     * titles is kept by reference, so crumbs added or removed here change the caller's list too
     * (the arguments hold the same list; after the app is restored they hold a copy of it).
     * initTitles is a separate copy of its elements that back() restores from.
     */
    public EnterpriseArchitectureSelectParentFragment(Architecture architecture, List<Architecture> titles){
        Bundle bundle = new Bundle();
        bundle.putSerializable("architecture", architecture);
        bundle.putSerializable("titles", (Serializable) titles);
        initTitles.addAll(titles);
        bundle.putSerializable("initTitles", (Serializable) initTitles);
        setArguments(bundle);
        System.out.println("titles:"+titles.size());
    }
    /**
     * Same as the two-argument constructor, plus the nowArchitecture that both row clicks refuse.
     */
    public EnterpriseArchitectureSelectParentFragment(Architecture architecture, List<Architecture> titles, Architecture nowArchitecture) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("architecture", architecture);
        bundle.putSerializable("titles", (Serializable) titles);
        bundle.putSerializable("nowArchitecture", nowArchitecture);
        initTitles.addAll(titles);
        bundle.putSerializable("initTitles", (Serializable) initTitles);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Act must be set before the loop below and before any view code, since every later method
        // dereferences it.
        Act = (EnterpriseArchitectureActivity) getActivity();
        architecture = (Architecture) getArguments().getSerializable("architecture");
        titles = (List<Architecture>) getArguments().getSerializable("titles");
        nowArchitecture = (Architecture) getArguments().getSerializable("nowArchitecture");
        initTitles = (List<Architecture>) getArguments().getSerializable("initTitles");
        // If several entries are checked the last one wins; if none is, initArchitecture stays
        // null and isSelectCompany keeps the activity's value. Example: only index 0 checked gives
        // a selected company.
        for (int i = 0; i < Act.architectures.size(); i++) {
            if(Act.architectures.get(i).getIsChecked()){
                if(i==0){
                    Act.isSelectCompany=true;
                }else{
                    Act.isSelectCompany=false;
                }
                initArchitecture = Act.architectures.get(i);
            }

        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_enterprise_architecture, container, false);
        searchView = (SearchView) view.findViewById(R.id.enterprise_architecture_searchview);
        enterpriseListView = (ListView) view.findViewById(R.id.enterprise_architecture_listview);
        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.enterprise_architecture_viewgroup);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.enterprise_architecture_company_relativelayout);
        select = (ImageView) view.findViewById(R.id.enterprise_architecture_company_select);
        companyLevel = (TextView) view.findViewById(R.id.enterprise_architecture_company_level);
        companyName = (CustomAutoScrollTextView) view.findViewById(R.id.enterprise_architecture_company_name);
        setSearchView();
        // An empty id marks the root: the company row with its own checkbox is shown instead of
        // the breadcrumb. refresh repeats this switch.
        if (!architecture.getId().equals("")) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
            select.setOnClickListener(this);
        }
        // initData must run before setAdapter, because the adapter's count comes from the
        // architectures field.
        setCompanyInfo();
        initData(architecture);
        into(titles);
        enterpriseAdapter = new EnterpriseAdapter();
        enterpriseListView.setAdapter(enterpriseAdapter);
        // The icon follows the activity-wide company flag set in onCreate.
        if (Act.isSelectCompany) {
            backIsCheckedArchitecture=Act.architectures.get(0);
            select.setImageResource(R.drawable.choose_orange);
        } else {
            select.setImageResource(R.drawable.nochoose);
        }
        return view;
    }

    @Override
    public void onResume() {
        // The bars belong to the activity, so this screen sets them up again on each resume; the
        // right text, left image and bottom text all route to onClick here.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
        Act.bottomText.setText("添加子单元");
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText("选择上级单元");
        Act.rightTopText.setText("确定");
        Act.rightTopText.setOnClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
        Act.bottomText.setOnClickListener(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Act.leftTopImage.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Act.hideInputMethod();
        switch (v.getId()) {
            case R.id.enterprise_architecture_company_select:

                // Turning the company on clears the checks of the visible children only, and other
                // entries in the tree keep their flag until confirm. Turning it off changes no
                // check.
                if (Act.isSelectCompany) {
                    Act.isSelectCompany = false;
                    select.setImageResource(R.drawable.nochoose);
                } else {
                    Act.isSelectCompany = true;
                    select.setImageResource(R.drawable.choose_orange);

                    for (int i = 0; i < architectures.size(); i++) {
                        architectures.get(i).setIsChecked(false);
                    }
                }
                enterpriseAdapter.notifyDataSetChanged();
                break;
            // Undo: restore the crumbs and check flags from creation, then leave the screen.
            case R.id.return_button:
                back();
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                // A checked first entry counts as choosing the company even if the flag was
                // cleared.
                if(Act.architectures.get(0).getIsChecked()){
                    Act.isSelectCompany=true;
                }
                // Company chosen: it becomes the only checked entry and the path collapses to just
                // the company.
                if(Act.isSelectCompany){
                    for(int i=0;i<Act.architectures.size();i++){
                        Act.architectures.get(i).setIsChecked(false);
                    }
                    Act.architectures.get(0).setIsChecked(true);
                    isCheckedArchitecture =Act.architectures.get(0);
                    titles.clear();
                    titles.add(isCheckedArchitecture);
                    refresh(isCheckedArchitecture,BACk);
                }else {
                    // The chosen entry is found by identity and checked, and all others are
                    // unchecked. Crumbs are copied into list up to the first whose id equals the
                    // chosen unit's parentId, and titles is cut to that prefix. Example: titles
                    // [C, A, B] with the parent A: list gets C, then A matches, so titles becomes
                    // [C, A]. If no crumb matches and the unit is not among the visible children,
                    // refresh NEXT appends it as a crumb.
                    for (int i = 0; i < Act.architectures.size(); i++) {
                        if(isCheckedArchitecture !=null) {
                            if (Act.architectures.get(i) == isCheckedArchitecture) {
                                Act.architectures.get(i).setIsChecked(true);
                                System.out.println(titles.contains(Act.architectures.get(i)));
                                System.out.println(Act.architectures.get(i).getName());
                                for(int j=0,n=titles.size();j<n;j++){
                                    list.add(titles.get(j));
                                    if(TextUtils.equals(titles.get(j).getId(), Act.architectures.get(i).getParentId())){
                                        titles.clear();
                                        titles.addAll(list);
                                        refresh(Act.architectures.get(i),BACk);
                                        break;
                                    }else if(j==n-1&&!architectures.contains(Act.architectures.get(i))){
                                        refresh(Act.architectures.get(i),NEXT);
                                    }

                                }

                            } else {
                                Act.architectures.get(i).setIsChecked(false);
                            }
                        }else {
                            // With nothing chosen through a row, the check state and crumbs from
                            // creation are restored.
                            System.out.println("back");
                            back();
                        }
                    }
                }
                System.out.println("确定:"+titles.size());
                // Both branches end by leaving this screen, and the check flags on the activity
                // list carry the result.
                Act.fragmentManager.popBackStack();
                break;
            default:
                break;
        }
    }
    /**
     * initArchitecture is an element of the activity list, so identity picks exactly that entry,
     * and the company flag follows whether it sits at index 0. If initArchitecture is null, every
     * entry ends unchecked and the flag keeps its value.
     */
    private void back(){
        titles.clear();
        titles.addAll(initTitles);
        for (int i = 0; i < Act.architectures.size(); i++) {
            if(Act.architectures.get(i)==initArchitecture){
                Act.architectures.get(i).setIsChecked(true);
                if(i==0){
                    Act.isSelectCompany=true;
                }else{
                    Act.isSelectCompany=false;
                }
            }else{
                Act.architectures.get(i).setIsChecked(false);
            }
        }
    }

    /**
     * The header always shows entry 0 of the activity list. The name view gets the window manager,
     * is stopped, and is handed a global-layout listener for its dimensions.
     */
    public void setCompanyInfo() {
        companyLevel.setText(Act.architectures.get(0).getRank() + "级单元");
        companyName.setText(Act.architectures.get(0).getName());
        companyName.initText(Act.getWindowManager());
        companyName.stopScroll();
        companyName.calculateDimension(new AutoScrollTextViewOnGlobalLayoutListener(companyName));

    }

    /**
     * Linear scan: children are the entries whose parentId equals the given id, kept in the
     * activity list's order, so an empty id yields the top-level units. Because the list is new on
     * each call, the adapter shows it only after notifyDataSetChanged.
     */
    public void initData(Architecture architecture) {

        architectures = new ArrayList<>();
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getParentId().equals(architecture.getId())) {
                architectures.add(Act.architectures.get(i));
            }

        }
        System.out.println("initThisData architectures.getId():" + architecture.getId());
    }

    /**
     * The icon and text views are found through platform ids looked up by name. Any failure, such
     * as a missing field or view, is caught and printed, which leaves the default look.
     */
    private void setSearchView() {
        if (searchView != null) {
            try {    //--拿到字节码

                Class<?> argClass = searchView.getClass();    //--指定某个私有属性,mSearchPlate是搜索框父布局的名字

                Field ownField = argClass.getDeclaredField("mSearchPlate");    //--暴力反射,只有暴力反射才能拿到私有属性

                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);    //--设置背景

                mView.setBackgroundColor(Color.WHITE);
                int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // setMargins takes raw pixels, so these offsets do not scale with screen density.
                iconParams.setMargins(16, 0, 0, 0);
                search_mag_icon.setLayoutParams(iconParams);
                search_mag_icon.setImageResource(R.drawable.search_for);
                int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView textView = (TextView) searchView.findViewById(id);
                textView.setTextSize(14);
                textView.setHintTextColor(getResources().getColor(R.color._cccccc));
                textView.setTextColor(getResources().getColor(R.color._333333));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(12, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: titles changes first, the crumb views are cleared and rebuilt from it, and
     * then the children are reloaded before the adapter is notified. Example: titles [C, A] and
     * refresh(B, NEXT) give [C, A, B] with the children of B listed. In BACk mode titles is left
     * alone.
     */
    public void refresh(Architecture architecture,int type) {
        if(type==NEXT){
            titles.add(architecture);
        }else if(type==BACk){
        }
        if (!architecture.getId().equals("")) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
            select.setOnClickListener(this);
        }
        viewGroup.removeAllViews();
        into(titles);
        initData(architecture);
        enterpriseAdapter.notifyDataSetChanged();
    }

    /**
     * One crumb view per title: the last is grey with its arrow hidden, and earlier ones are
     * orange with the arrow shown. Each crumb, the last included, gets a listener bound to its
     * index.
     */
    private void into(List<Architecture> titles) {

        for (i=0;i<titles.size();i++) {
            View v= inflater.inflate(R.layout.item_enterprise_architecture_viewgroup,viewGroup,false);
            RelativeLayout linearLayout= (RelativeLayout) v.findViewById(R.id.liner);
            // The listener copies the current value of the field i, so later loop steps do not
            // change it.
            linearLayout.setOnClickListener(new backOnclick(i));
            TextView name= (TextView) v.findViewById(R.id.name);
            name.setText(titles.get(i).getName());
            ImageView image= (ImageView) v.findViewById(R.id.image);
            if(i==titles.size()-1){
                name.setTextColor(getResources().getColor(R.color._848484));
                image.setVisibility(View.INVISIBLE);
            }else {
                name.setTextColor(getResources().getColor(R.color._fea000));
                image.setVisibility(View.VISIBLE);
            }
            viewGroup.addView(v);
        }
    }

    /**
     * Swaps the container content in one transaction placed on the back stack. The fragment now in
     * the container is removed, and then either the fragment already tagged with the activity's
     * index is added again or a new selector is built from architecture and titles.
     */
    public void enterpriseArchitectureFragment(List<Integer> ids, Architecture architecture,List<Architecture> titles) {
        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = Fm.findFragmentByTag("EnterpriseArchitectureFragment" + Act.index);
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new EnterpriseArchitectureSelectParentFragment(architecture, titles), "EnterpriseArchitectureFragment" + Act.index);
        } else {
            Ft.add(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    /**
     * Crumb tap: every crumb after the tapped one is dropped, working from the end so indices stay
     * valid, and the tapped unit is shown without being appended again. Example: titles [C, A, B]
     * with index 0 tapped removes 2, then 1, leaving [C] and calling refresh(C, BACk).
     */
    class backOnclick implements View.OnClickListener {

        int i;

        public backOnclick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            for (int j = titles.size() -1; j > i ; j--) {
                System.out.println(" titles.size():"+titles.size()+"j:"+j);
                titles.remove(j);
            }
            refresh(titles.get(titles.size() - 1),BACk);
        }
    }

    /**
     * Reads the architectures field on each call, so it follows whichever list initData last
     * built.
     */
    class EnterpriseAdapter extends BaseAdapter {

        /**
         * Taken from the activity when the adapter is created, which happens after onCreate has
         * set Act.
         */
        LayoutInflater inflater = Act.getLayoutInflater();


        @Override
        public int getCount() {

            return architectures.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: views are found once per inflated row and kept in its tag for reuse.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_enterprise_architecture_select_parent, null);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_company_name);
                holder.level = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_company_level);
                holder.topline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_topline);
                holder.bottomline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_bottomline);
                holder.line = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_line);
                holder.set = (ImageView) convertView.findViewById(R.id.enterprise_item_architecture_company_set);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.enterprise_item_architecture_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset first, since a reused row may have had the line hidden while it served as the
            // last row.
            holder.line.setVisibility(View.VISIBLE);
            // Connector lines: a lone row shows neither, the first hides the top, the last hides
            // the bottom and the line, and middle rows show both.
            if (architectures.size() == 1) {
                holder.topline.setVisibility(View.INVISIBLE);
                holder.bottomline.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                holder.topline.setVisibility(View.INVISIBLE);
                holder.bottomline.setVisibility(View.VISIBLE);
            } else if (position == architectures.size() - 1) {
                holder.topline.setVisibility(View.VISIBLE);
                holder.bottomline.setVisibility(View.INVISIBLE);
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.topline.setVisibility(View.VISIBLE);
                holder.bottomline.setVisibility(View.VISIBLE);
            }

            holder.name.setText(architectures.get(position).getName());
            holder.level.setText(architectures.get(position).getRank() + "级单元");
            // New listeners on every bind, because a reused row may now stand for another
            // position.
            holder.layout.setOnClickListener(new MyOnclick(position));
            holder.set.setOnClickListener(new MyOnclick(position));
            // The checkbox icon mirrors the shared isChecked flag of the entry.
            if (architectures.get(position).getIsChecked()) {
                holder.set.setImageResource(R.drawable.choose_orange);
            } else {
                holder.set.setImageResource(R.drawable.nochoose);
            }

            return convertView;
        }

        /**
         * One handler per position, serving both the checkbox and the row body.
         */
        class MyOnclick implements View.OnClickListener {

            int position;

            public MyOnclick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.enterprise_item_architecture_company_set:
                        // Toggle: unchecking clears the pending choice. Checking clears every flag
                        // in the whole tree and the company flag, so only this entry stays
                        // checked.
                        if(nowArchitecture==null||architectures.get(position)!=nowArchitecture) {
                            if(architectures.get(position).getIsChecked()){
                                architectures.get(position).setIsChecked(false);
                                isCheckedArchitecture =null;
                            }else {
                                for (int i = 0; i < Act.architectures.size(); i++) {
                                    Act.architectures.get(i).setIsChecked(false);
                                }
                                Act.isSelectCompany = false;
                                select.setImageResource(R.drawable.nochoose);
                                architectures.get(position).setIsChecked(true);
                                isCheckedArchitecture = architectures.get(position);
                            }
                            enterpriseAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showToast("无法选择该单元");
                        }
                        break;
                    // Tapping the row body drills down: the unit is appended as a crumb and its
                    // children are listed.
                    case R.id.enterprise_item_architecture_liner:
                        if(nowArchitecture!=null&&architectures.get(position)==nowArchitecture){
                            ToastUtil.showToast("无法选择该单元");
                        }else {
                            refresh(architectures.get(position), NEXT);
                        }
                        break;
                }
            }
        }

        class ViewHolder {
            TextView name;
            TextView level;
            TextView topline;
            TextView bottomline;
            TextView line;
            ImageView set;
            LinearLayout layout;

        }
    }


}
