/*
 * Lets the user add a child unit under a chosen parent: pick the parent, pick a rank, type a name,
 * then save. Saving posts a JSON request and, on a "0" result, appends the returned unit to the
 * host activity's architectures list and pops back. The host activity supplies the title bar
 * views, the architectures list, maxRanks, index, isSelectCompany and the token, so the fragment
 * only works inside EnterpriseArchitectureActivity. The two-argument constructor must be used
 * because onCreate reads its arguments before any view exists. Choosing a parent replaces this
 * fragment with a parent-selection fragment given backTitles.
 */
package com.garvevik.xiaoyingschedule.enterprisearchitecture;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.Architecture;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks (bar buttons, parent row, rank label, same-level icon) and item clicks
 * from the rank popup's list.
 */
public class EnterpriseArchitectureAddSonFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView parentName;
    TextView parentLevel;
    TextView level;
    EditText name;
    ImageView sameLevel;
    RelativeLayout layout;
    LayoutInflater inflater;
    /**
     * Breadcrumb path handed in by the caller; its contents are restored from notTitles when the
     * new unit is saved.
     */
    List<Architecture> titles;

    /**
     * Copy of titles without its last entry, so its tail is the parent one step up the path.
     */
    List<Architecture> backTitles = new ArrayList<>();
    /**
     * Untouched copy of titles, used by save() to put the path back as it arrived.
     */
    List<Architecture> notTitles = new ArrayList<>();
    /**
     * Starts as the argument, is replaced by any checked unit in onCreateView, and is changed
     * again by the parent-select click; save sends its id as ParentID.
     */
    Architecture parentArchitecture;
    /**
     * Holds whichever popup was shown last; onItemClick dismisses it.
     */
    PopupWindow popupWindow;
    /**
     * Rank choices built on each rank-label click; onItemClick indexes into it by position.
     */
    List<Integer> levels;
    EnterpriseArchitectureActivity Act;

    public EnterpriseArchitectureAddSonFragment() {
    }

    /**
     * Stores the path and parent in the arguments Bundle so onCreate can read them back.
     */
    public EnterpriseArchitectureAddSonFragment(List<Architecture> titles, Architecture parentArchitecture) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("titles", (Serializable) titles);
        bundle.putSerializable("parentArchitecture", parentArchitecture);
        setArguments(bundle);
    }

    /**
     * Super is called last so that Act and the argument lists exist first; getArguments() is null
     * if the no-argument constructor was used.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Act = (EnterpriseArchitectureActivity) getActivity();
        titles = (List<Architecture>) getArguments().getSerializable("titles");
        parentArchitecture = (Architecture) getArguments().getSerializable("parentArchitecture");
        // Example: titles [A, B, C] gives backTitles [A, B] and notTitles [A, B, C]; an empty
        // titles leaves both empty.
        backTitles.addAll(titles);
        notTitles.addAll(titles);
        if (backTitles.size() > 0) {
            backTitles.remove(backTitles.size() - 1);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the three click targets and fills the labels; the parent shown is the argument unless
     * some unit in Act.architectures is checked.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_enterprise_architecture_add_son, container, false);
        parentName = (TextView) view.findViewById(R.id.enterprise_architecture_add_son_parent_name);
        parentLevel = (TextView) view.findViewById(R.id.enterprise_architecture_add_son_parent_level);
        level = (TextView) view.findViewById(R.id.enterprise_architecture_add_son_level);
        name = (EditText) view.findViewById(R.id.enterprise_architecture_add_son_name);
        sameLevel = (ImageView) view.findViewById(R.id.enterprise_architecture_add_son_same_level);
        layout = (RelativeLayout) view.findViewById(R.id.enterprise_architecture_add_son_parent_select);
        layout.setOnClickListener(this);
        sameLevel.setOnClickListener(this);
        level.setOnClickListener(this);
        parentName.setText(parentArchitecture.getName());
        parentLevel.setText(parentArchitecture.getRank() + "\u7ea7\u5355\u5143");
        // If several units are checked, the last one in list order wins.
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getIsChecked()){
                parentArchitecture = Act.architectures.get(i);
                parentName.setText(Act.architectures.get(i).getName());
                parentLevel.setText(Act.architectures.get(i).getRank() + "\u7ea7\u5355\u5143");
            }
        }
        // The new unit defaults to one rank below the parent, e.g. a rank-2 parent gives a label
        // starting with 3.
        level.setText(parentArchitecture.getRank()+1+"\u7ea7\u5355\u5143");
        return view;
    }

    /**
     * Reconfigures the shared title bar on every resume, since other fragments in the same
     * activity change it.
     */
    @Override
    public void onResume() {
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.titleOnBar.setText("添加子单元");
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText("保存");
        Act.rightTopText.setOnClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
        super.onResume();
    }

    /**
     * Hides the keyboard first so popups and the next fragment are not covered.
     */
    @Override
    public void onClick(View view) {
        Act.hideInputMethod();
        switch (view.getId()) {
            case R.id.enterprise_architecture_add_son_parent_select:
                // With a path, the parent becomes the step above; with none, the first entry of
                // Act.architectures is taken as the company root and pushed onto backTitles.
                if (backTitles.size() > 0) {
                    Act.isSelectCompany = false;
                    parentArchitecture = backTitles.get(backTitles.size() - 1);
                } else {
                    Act.isSelectCompany = true;
                    parentArchitecture = Act.architectures.get(0);
                    backTitles.add(parentArchitecture);
                }

                enterpriseArchitectureSelectParentFragment(parentArchitecture, backTitles);
                break;
            case R.id.enterprise_architecture_add_son_same_level:
                // The rank is the label text before the first "级"; e.g. a label beginning "3级"
                // gives 3. Byte.valueOf throws for values above 127.
                if (!level.getText().equals("更低一级单元")) {
                    List<Architecture> sameArchitectures = getSameLevelList(Byte.valueOf(level.getText().subSequence(0, level.getText().toString().indexOf("级")).toString()));
                    ShowSameLevelPopupwindow(view, sameArchitectures);
                }
                break;
            case R.id.enterprise_architecture_add_son_level:
                levels = new ArrayList<>();
                // Offers ranks from one below the parent up to one past the deepest rank; parent
                // rank 2 and maxRanks 4 give 3, 4, 5.
                for (int i = parentArchitecture.getRank()+1; i <= Act.maxRanks+1; i++) {
                    levels.add(i);
                }
                LevelAdapter levelAdapter = new LevelAdapter(levels);
                ShowPopupwindow(level, levelAdapter);
                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            // The rank sent is read back from the label using the same text-before-"级" rule as the
            // same-level case.
            case R.id.right_top_text_on_bar:
                if (name.getText() == null || name.getText().length() == 0) {
                    ToastUtil.showToast("名称不能为空");
                } else {
                    addDepartment(name.getText().toString(), parentArchitecture.getId(), Integer.valueOf(level.getText().subSequence(0, level.getText().toString().indexOf("级")).toString()));
                }
                break;
        }
    }

    /**
     * Position maps straight into levels, so the list must still be the one the shown LevelAdapter
     * was built from.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String levelString = String.valueOf(levels.get(position)) + "\u7ea7\u5355\u5143";
        level.setText(levelString);
        popupWindow.dismiss();
    }

    /**
     * Builds the body from Ranks, ParentID and Title; if JSONException were thrown the body would
     * stay the empty string.
     */
    public void addDepartment(String departmentTitle, String parentId, int rank) {
        String url = "https://webapi.app.example/api/department/add?Token="+Act.token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Ranks", rank);
            jsonObject.put("ParentID", parentId);
            jsonObject.put("Title", departmentTitle);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks switch to the UI thread before touching views or showing toasts.
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(Act.getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                // "0" means success, "1" is dropped without feedback, and any other text is shown
                // to the user as the error message.
                final String message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        System.out.println("创建所在公司的部门-ok");
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parseAddDepartmentJson(content);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Runs on the UI thread after a "0" result and reads the unit fields from the response's Data
     * object.
     */
    public void parseAddDepartmentJson(String content) {
        // Called before parsing, so the path is restored and the screen closes even if a field
        // below is missing.
        save();
        try {
            JSONObject Data = new JSONObject(content).getJSONObject("Data");
            String ParentID = Data.getString("ParentID");
            String DepartmentId = Data.getString("DepartmentId");
            String Title = Data.getString("Title");
            // 部门主管id
            String ManagerProfileId = Data.getString("ManagerProfileId");
            // The cast keeps only the low byte, so 200 would become -56.
            byte OrderID = (byte) Data.getInt("OrderID");
            int Ranks = Data.getInt("Ranks");
            Data.getInt("NodeLevel");
            // New units are added unchecked, at the end of the list.
            Act.architectures.add(new Architecture(DepartmentId,ParentID,Title,OrderID,Ranks,false,ManagerProfileId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the caller's path from the untouched copy, undoing the entry the parent-select click
     * may have pushed onto backTitles.
     */
    public void save() {
        titles.clear();
        titles.addAll(notTitles);
        Act.fragmentManager.popBackStack();
    }

    /**
     * Collects every unit in Act.architectures whose rank equals the given one, keeping list
     * order.
     */
    private List<Architecture> getSameLevelList(Byte rank) {
        List<Architecture> list = new ArrayList<>();
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getRank() == rank) {
                list.add(Act.architectures.get(i));
            }
        }
        return list;
    }

    /**
     * Grid adapter that shows only the names of the same-rank units.
     */
    class SameLevelAdapter extends BaseAdapter {
        List<Architecture> sameArchitectures;
        LayoutInflater li;

        public SameLevelAdapter() {
            li = Act.getLayoutInflater();
        }

        public SameLevelAdapter(List<Architecture> sameArchitectures) {
            li = Act.getLayoutInflater();
            this.sameArchitectures = sameArchitectures;
        }

        @Override
        public int getCount() {
            return sameArchitectures.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses recycled cells through the ViewHolder tag and only inflates when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = li.inflate(R.layout.item_enterprise_architecture_samelevel_gridview, parent, false);
                holder = new ViewHolder();
                holder.samelevel = (TextView) convertView.findViewById(R.id.same_level);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.samelevel.setText(sameArchitectures.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            TextView samelevel;
        }
    }

    /**
     * Shows the same-rank grid and dims the activity window while it is open; the dismiss listener
     * undoes the dimming.
     */
    private void ShowSameLevelPopupwindow(View view, List<Architecture> sameArchitectures) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_enterprise_architecture_samelevel, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomMyGridView sameLevelGridview = (CustomMyGridView) contentView.findViewById(R.id.enterprise_popupwindow_architecture_samelevel_gridview);
        SameLevelAdapter adapter = new SameLevelAdapter(sameArchitectures);
        sameLevelGridview.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        // Focusable plus a transparent background lets an outside touch or back press dismiss the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Sets the whole activity window's alpha: 0.4 while a popup is open, 1 to restore.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Restores full brightness whenever the same-level popup closes, however it was dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            System.out.println("onDismiss");
            backgroundAlpha(1f);
        }
    }

    /**
     * List adapter for the rank choices, each shown as a rank label.
     */
    class LevelAdapter extends BaseAdapter {
        List<Integer> levels;
        LayoutInflater li;

        public LevelAdapter(List<Integer> levels) {
            this.levels = levels;
            li = Act.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return levels.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = li.inflate(R.layout.item_apply_pou_style, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.apply_pop_item_style);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String levelString = null;
            // A value of zero or less gets the "更低一级" text instead of a number.
            if (levels.get(position) > 0) {
                levelString = String.valueOf(levels.get(position)) + "\u7ea7\u5355\u5143";
            }else {
                levelString = "更低一级";
            }
            holder.textView.setText(levelString);
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    /**
     * The popup is as wide as the rank label and opens directly below it; item clicks go to
     * onItemClick.
     */
    private void ShowPopupwindow(View view, LevelAdapter levelAdapter) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_apply, null);
        ListView poplListView = (ListView) contentView.findViewById(R.id.popupwindow_apply_list);
        int popuwidth = level.getWidth();
        poplListView.setAdapter(levelAdapter);
        poplListView.setOnItemClickListener(this);
        popupWindow = new PopupWindow(contentView, popuwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Swaps the container's current fragment for the parent selector and records it on the back
     * stack, so back returns here.
     */
    private void enterpriseArchitectureSelectParentFragment(Architecture architecture, List<Architecture> titles) {
        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        // The tag includes Act.index, so a selector already created for that index is reused.
        Fragment fg = Fm.findFragmentByTag("EnterpriseArchitectureSelectParentFragment" + Act.index);
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        // A new selector gets the current parent and backTitles, so it shares the same list
        // object.
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new EnterpriseArchitectureSelectParentFragment(
                    architecture, titles), "EnterpriseArchitectureSelectParentFragment" + Act.index);
        } else {
            Ft.add(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

}
