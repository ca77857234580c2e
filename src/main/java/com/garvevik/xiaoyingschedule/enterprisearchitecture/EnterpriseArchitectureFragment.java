/*
 * Shows one level of an organisation tree: the child units of the current unit, picked by parent
 * id from the flat unit list kept on the parent activity, under a breadcrumb row of the path taken
 * to reach that unit. The path arrives through the arguments, and onCreate appends the current
 * unit to it. A row tap appends a child through refresh with NEXT, and a breadcrumb tap trims the
 * path in backOnclick and then calls refresh with BACR. Each refresh rebuilds the breadcrumb
 * views, refilters the children through initThisData and notifies the adapter. getAllDepartment
 * reloads the flat list from the server and refilters on the UI thread. The bottom text and each
 * row's settings icon first mark units checked on the activity's list through setChecked, then
 * swap this fragment for the add-child or editor fragment on the back stack.
 */
package com.garvevik.xiaoyingschedule.enterprisearchitecture;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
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

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomMyViewGroup;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfDepartmentApiModel;
import com.garvevik.xiaoyingschedule.entity.Architecture;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*组织相关界面*/
public class EnterpriseArchitectureFragment extends BasicOldFragment implements View.OnClickListener {
    /*进入下一级的标志*/
    int NEXT = 1;
    /*返回上一级的标志*/
    int BACR = 2;
    /*父activity*/
    EnterpriseArchitectureActivity Act;
    SearchView searchView;
    /*当前组织单元*/
    Architecture architecture;
    /**
     * Path of units from the first level down to the current one. The last entry is the unit whose
     * children are listed, and the same list object is handed to the add-child and editor
     * fragments.
     */
    public List<Architecture> titles;
    /*子单元*/
    List<Architecture> architectures;
    /*单元list*/
    ListView enterpriseListView;
    /*适配器*/
    public EnterpriseAdapter enterpriseAdapter;
    /*层级导航布局*/
    CustomMyViewGroup viewGroup;
    /**
     * Kept from onCreateView so that into can inflate breadcrumb items later, when refresh runs
     * after a tap.
     */
    LayoutInflater inflater;
    /*公司信息布局*/
    RelativeLayout relativeLayout;
    /**
     * Shows the rank of the first unit in the activity's list, followed by the level suffix, as
     * set in setCompanyInfo.
     */
    TextView companyLevel;
    CustomAutoScrollTextView companyNameTv;

    /**
     * 构造函数
     **/
    public EnterpriseArchitectureFragment() {
    }

    /**
     * Packs the path and the current unit into the arguments so that onCreate can read them back.
     * The list is cast to Serializable, so it must be a serializable list such as ArrayList, or
     * the cast throws.
     */
    public EnterpriseArchitectureFragment(List<Architecture> titles, Architecture architecture) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("titles", (Serializable) titles);
        bundle.putSerializable("architecture", architecture);
        setArguments(bundle);
    }

    /**
     * 获取组织架构
     **/
    public void getAllDepartment() {
        // The activity's token goes in the query string; both maps passed to doGet are empty.
        String url = "https://api.schedule-service.example/api/department/allDepartment?Token=" + Act.token;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException exception) {
            }
            @Override
            public void onSuccess(final String content) {
                System.out.println("content:" + content);
                // 处理Message 来进行一个错误返回值得传递，是正常,还是异常
                final String message = OkHttp3Utils.handleServerException(content);
                // 要做UI上的处理，必须返回到主线程中来，不然会报错
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The string from handleServerException picks the branch: "0" parses and
                        // applies the data, "1" does nothing, and any other string is shown as a
                        // toast.
                        switch (message) {
                            case "0": {
                                Gson gson = new Gson();
                                ApiResultOfListOfDepartmentApiModel apiModel = gson.fromJson(content, ApiResultOfListOfDepartmentApiModel.class);
                                // the units as loaded take the place of the kept ones, as the activity's own load does
                                Act.architectures.clear();
                                Act.init();
                                // Reset before the loop so that it ends as the largest rank in
                                // this load; ranks 1, 3, 2 leave 3.
                                Act.maxRanks = 0;
                                for (ApiResultOfListOfDepartmentApiModel.DepartmentApiModel model : apiModel.getDepartmentApiModel()) {
                                    // The order id is narrowed to a byte, so only values from -128
                                    // to 127 pass through unchanged.
                                    Act.architectures.add(new Architecture(model.getDepartmentId(), model.getParentID(), model.getTitle(),
                                            (byte) model.getOrderID(), model.getRanks(), false, model.getManagerProfileId()));
                                    Act.maxRanks = Math.max(Act.maxRanks, model.getRanks());
                                }
                                // Refilters the children of the current unit against the freshly
                                // loaded list and refreshes the company header, both before the
                                // adapter redraws.
                                initThisData();
                                enterpriseAdapter.notifyDataSetChanged();
                                break;
                            }
                            case "1":
                                break;
                            default:
                                ToastUtil.showToast(message);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is cast to its concrete type because its token, unit list and bars are used
        // throughout, so this fragment only works inside that activity.
        Act = (EnterpriseArchitectureActivity) getActivity();
        titles = (List<Architecture>) getArguments().getSerializable("titles");
        architecture = (Architecture) getArguments().getSerializable("architecture");
        // made again, the kept titles hold it already
        if (savedInstanceState == null) {
            titles.add(architecture);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_enterprise_architecture, container, false);
        searchView = (SearchView) view.findViewById(R.id.enterprise_architecture_searchview);
        enterpriseListView = (ListView) view.findViewById(R.id.enterprise_architecture_listview);
        viewGroup = (CustomMyViewGroup) view.findViewById(R.id.enterprise_architecture_viewgroup);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.enterprise_architecture_company_relativelayout);
        companyLevel = (TextView) view.findViewById(R.id.enterprise_architecture_company_level);
        companyNameTv = (CustomAutoScrollTextView) view.findViewById(R.id.enterprise_architecture_company_name);
        // A new list for each view creation. initThisData fills it, and the adapter reads it
        // directly.
        architectures = new ArrayList<Architecture>();
        setSearchView();
        // With only the top unit in the path, the company header shows instead of the breadcrumb
        // row; at any deeper level the breadcrumb row replaces the header.
        if (titles.size() > 1) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        }
        // Whenever the path is non-empty, the current unit is taken from its last entry.
        if (titles.size() >= 1) {
            architecture = titles.get(titles.size() - 1);
        }

        // The children must be filtered before the adapter is attached, because getCount reads the
        // architectures list.
        initThisData();
        into(titles);
        enterpriseAdapter = new EnterpriseAdapter();
        enterpriseListView.setAdapter(enterpriseAdapter);
        return view;
    }

    /**
     * 刷新数据
     **/
    public void refresh(int position, int type) {
        // With NEXT, the tapped row's child becomes the current unit and is appended, so path [A]
        // with row 2 tapped becomes [A, child2]. With BACR, the caller has already trimmed the
        // path, so the position is ignored and the new last entry becomes current.
        if (type == NEXT) {
            /*点击事件，进入下一级*/
            //让当前单元为选中table 子集
            architecture = architectures.get(position);
            titles.add(architecture);
        } else if (type == BACR) {
            architecture = titles.get(titles.size() - 1);
        }
        // Here the choice depends on the unit's id: an empty id gets the company header, and any
        // other id gets the breadcrumb row.
        if (!architecture.getId().equals("")) {
            relativeLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
        }
        // The old breadcrumb views are removed first; otherwise into would append a second copy of
        // the whole path.
        viewGroup.removeAllViews();
        into(titles);
        initThisData();
        enterpriseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Each time this fragment shows, it sets up the activity's shared bars again and takes
        // over the click listeners of the top-left image and the bottom text, because other
        // fragments in the same container change them.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("添加子单元");//添加子单元
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText("组织架构管理");//组织架构管理
        Act.rightTopText.setVisibility(View.GONE);
        Act.leftTopImage.setOnClickListener(this);
        Act.bottomText.setOnClickListener(this);
        Act.bottomText.setTextColor(getResources().getColor(R.color._fea000));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) Act.bottomBar.getLayoutParams(); //取底部栏当前的布局参数
        // The bottom bar is 48 density-independent units tall, turned into pixels; at density 2.0
        // that gives 96 px.
        linearParams.height = (int) (48 * Act.getDensity());
        Act.bottomBar.setLayoutParams(linearParams); //使设置好的布局参数应用到底部栏
        super.onResume();
    }

    /**
     * 隐藏左上角图标
     **/
    @Override
    public void onDestroy() {
        Act.leftTopImage.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * 点击事件回调
     **/
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action is taken.
        Act.hideInputMethod();
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                //下面的“添加子单元”TextView
                setChecked();
                EnterpriseArchitectureAddSonFragment();
                break;
            case R.id.return_button:
                // The return button closes the whole activity; it does not step back one level.
                Act.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 跳转到添加子单元
     **/
    private void EnterpriseArchitectureAddSonFragment() {
        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fm.findFragmentByTag("EnterpriseArchitectureAddSonFragment");
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        // This fragment is removed, not hidden, and the transaction goes on the back stack, so
        // Back brings it back with a fresh view built by onCreateView.
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        // The add-child screen gets the same path list, with the current unit as the parent of the
        // new unit.
        Ft.add(R.id.main_activity_container, new EnterpriseArchitectureAddSonFragment(titles, architecture), "EnterpriseArchitectureAddSonFragment");
        Ft.commit();
    }

    /**
     * 跳转到编辑
     **/
    private void EnterpriseArchitectureEditorFragment(List<Architecture> titles, Architecture ParentArchitecture, Architecture architecture) {
        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fm.findFragmentByTag("EnterpriseArchitectureEditorFragment");
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        //add当前 activity中 需要调转的fragment
        Ft.add(R.id.main_activity_container, new EnterpriseArchitectureEditorFragment(titles, ParentArchitecture, architecture), "EnterpriseArchitectureEditorFragment");
        //提交事务
        Ft.commit();
    }

    /**
     * 为 TextView 设置数据
     **/
    public void setCompanyInfo() {
        // The header always shows the first unit of the activity's list, whatever the current
        // level, so that list must not be empty here or get(0) throws.
        companyLevel.setText(Act.architectures.get(0).getRank() + "级单元");
        companyNameTv.setText(Act.architectures.get(0).getName());
        companyNameTv.initText(Act.getWindowManager());
        companyNameTv.stopScroll();
        companyNameTv.calculateDimension(new AutoScrollTextViewOnGlobalLayoutListener(companyNameTv));
    }

    /**
     * 获得当前子单元的所有集合
     **/
    public void initThisData() {
        // The header is redrawn on every refilter, which keeps it in step after getAllDepartment
        // reloads the list.
        setCompanyInfo();
        architectures.clear();

        // Children keep the order of the activity's list. For example, units whose parents are [X,
        // Y, X], with X as the current unit, give two rows: the first and the third.
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getParentId().equals(architecture.getId())) {
                architectures.add(Act.architectures.get(i));
            }
        }
        Log.d("architectures", "" + architectures.size());
    }

    /**
     * Checks every unit whose id equals the current unit's id and unchecks all the others.
     * isSelectCompany becomes true when the path holds only the top unit, and false when a match
     * sits at any index other than 0; otherwise it keeps its earlier value.
     */
    public void setChecked() {
        System.out.println("setcheck:" + titles.size() + "," + architecture.getName());
        if (titles.size() == 1) {
            Act.isSelectCompany = true;
            Act.architectures.get(0).setIsChecked(true);
        }
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (architecture.getId().equals(Act.architectures.get(i).getId())) {
                if (i != 0) {
                    Act.isSelectCompany = false;
                }
                Act.architectures.get(i).setIsChecked(true);

            } else {
                Act.architectures.get(i).setIsChecked(false);
            }

        }


    }

    /**
     * 赋值层级导航
     **/
    private void into(List<Architecture> titles) {
        // Each breadcrumb item gets a listener that holds its index. The last entry, the current
        // unit, gets the _848484 colour and an INVISIBLE arrow, which still takes up its space;
        // earlier entries get _fea000 and a visible arrow.
        for (int i = 0; i < titles.size(); i++) {
            View v = inflater.inflate(R.layout.item_enterprise_architecture_viewgroup, viewGroup, false);
            RelativeLayout linearLayout = (RelativeLayout) v.findViewById(R.id.liner);
            linearLayout.setOnClickListener(new backOnclick(i));
            TextView name = (TextView) v.findViewById(R.id.name);

            name.setText(titles.get(i).getName());
            ImageView image = (ImageView) v.findViewById(R.id.image);
            if (i == titles.size() - 1) {
                name.setTextColor(getResources().getColor(R.color._848484));
                image.setVisibility(View.INVISIBLE);
            } else {
                name.setTextColor(getResources().getColor(R.color._fea000));
                image.setVisibility(View.VISIBLE);
            }
            viewGroup.addView(v);

        }
    }

    /**
     * Handles a breadcrumb tap, holding i, the index of the tapped entry in the path.
     */
    class backOnclick implements View.OnClickListener {
        int i;

        public backOnclick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            //删除此层级之后的所有数据
            for (int j = titles.size() - 1; j > i; j--) {
                // Removing from the end downward keeps the lower indexes valid. For path [A, B, C,
                // D] with B tapped (i = 1), indexes 3 and then 2 are removed, which leaves [A, B].
                titles.remove(j);
            }
            // Tapping the last entry removes nothing but still refreshes the same level.
            if (titles.size() > 0) {
                refresh(titles.size() - 1, BACR);
            }
        }
    }

    /**
     * 改变 searchView 颜色和大小
     **/
    private void setSearchView() {
        if (searchView != null) {
            // The search view is hidden but still restyled below.
            searchView.setVisibility(View.GONE);
            try {
                //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反,才能拿到私有属性
                ownField.setAccessible(true);
                // Reads the private search plate field by reflection. If that field does not
                // exist, the exception lands in the catch, and all of the styling after it is
                // skipped.
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.WHITE);

                // Framework view ids are looked up by name at runtime, and getIdentifier returns 0
                // when no such id exists.
                int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);    //这里设置图标的大小
                // Margins given to setMargins are raw pixels and are not scaled by density.
                iconParams.setMargins(16, 0, 0, 0);
                search_mag_icon.setLayoutParams(iconParams);
                search_mag_icon.setImageResource(R.drawable.search_for);     //替换这里的图标

                int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView textView = (TextView) searchView.findViewById(id);
                // A single-argument setTextSize uses sp units.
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

    public class EnterpriseAdapter extends BaseAdapter {
        /**
         * Taken from the activity when the adapter is built, at the end of onCreateView.
         */
        LayoutInflater inflater = Act.getLayoutInflater();

        @Override
        public int getCount() {
            // The row count follows the fragment's architectures list, so any change made by
            // initThisData needs notifyDataSetChanged.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through a ViewHolder stored in the tag. A new row also gets one
            // layout listener, which its name scroller reuses each time the row is bound.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_enterprise_architecture, null);
                holder = new ViewHolder();
                holder.name = (CustomAutoScrollTextView) convertView.findViewById(R.id.enterprise_item_architecture_company_name);
                holder.level = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_company_level);
                holder.topline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_topline);
                holder.bottomline = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_bottomline);
                holder.line = (TextView) convertView.findViewById(R.id.enterprise_item_architecture_line);
                holder.set = (ImageView) convertView.findViewById(R.id.enterprise_item_architecture_company_set);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.enterprise_item_architecture_liner);
                holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The separator is made visible again first, because a recycled row may still have it
            // INVISIBLE from when it was the last row.
            holder.line.setVisibility(View.VISIBLE);
            // A single row hides both connectors. The first row hides only the top one, the last
            // row hides the bottom one and the separator, and middle rows show both.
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
            holder.name.initText(Act.getWindowManager());
            holder.name.stopScroll();
            holder.name.calculateDimension(holder.onGlobalLayoutListener);
            holder.level.setText(architectures.get(position).getRank() + "级单元");
            // Fresh listeners bind the row's current position, replacing those left on a recycled
            // view from its old position.
            holder.layout.setOnClickListener(new MyOnclick(position));
            holder.set.setOnClickListener(new MyOnclick(position));
            return convertView;
        }

        class ViewHolder {
            LinearLayout layout;
            CustomAutoScrollTextView name;
            TextView level;
            TextView topline;
            TextView bottomline;
            TextView line;
            ImageView set;
            int nameTvWidth;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
        }

        private class MyOnclick implements View.OnClickListener {
            int position;

            public MyOnclick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The settings icon checks the current unit, which is the parent of this row, not
                // the tapped child. It then opens the editor with the path, that parent and the
                // tapped child. A tap on the row body goes down one level.
                switch (v.getId()) {
                    case R.id.enterprise_item_architecture_company_set:
                        setChecked();
                        EnterpriseArchitectureEditorFragment(titles, architecture, architectures.get(position));
                        break;
                    case R.id.enterprise_item_architecture_liner:
                        refresh(position, NEXT);
                        break;

                    default:
                        break;
                }
            }

        }
    }
}
