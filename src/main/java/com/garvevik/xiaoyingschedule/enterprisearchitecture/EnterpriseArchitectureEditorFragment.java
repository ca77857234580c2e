/*
 * Edits one unit of an organisation tree: its name, its rank and its parent, and it can delete the
 * unit. Setup comes from the Bundle arguments and from the host activity's shared list of units,
 * which this fragment reads and changes in place. The host's title bar and bottom bar, the form
 * views and every popup button all send clicks to one switch on view ids in onClick. Picking a new
 * parent swaps in a select-parent fragment on the back stack; when this view is rebuilt, whichever
 * unit that screen left checked becomes the parent. A save or delete posts JSON to the server, and
 * on status "0" it pops this screen and then updates the in-memory list.
 */
package com.garvevik.xiaoyingschedule.enterprisearchitecture;

import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that acts as its own click listener and as the item-click listener for the rank popup,
 * so every handler branches on the view id or on the list position.
 */
public class EnterpriseArchitectureEditorFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout layout;
    EnterpriseArchitectureActivity Act;
    TextView parentName;
    TextView parentLevel;
    TextView level;
    EditText name;
    ImageView sameLevel;
    List<Architecture> titles;
    /**
     * Parent path without its last entry, so its tail is the parent to start from in the
     * select-parent screen; e.g. titles [A,B,C] gives [A,B] and the picker opens at B.
     */
    List<Architecture> backTitles=new ArrayList<>();
    /**
     * Copy of titles taken in onCreate; save() writes it back into titles to restore the path as
     * it was when this screen opened.
     */
    List<Architecture> notTitles=new ArrayList<>();
    /**
     * Starts as the argument parent and is replaced by a checked unit in onCreateView or by a
     * breadcrumb in onClick; its id and rank are the ones sent on save.
     */
    Architecture parentArchitecture;
    Architecture architecture;
    /**
     * Rank choices shown in the open rank popup; onItemClick maps the tapped position back through
     * this list.
     */
    List<Integer> levels;
    LayoutInflater inflater;
    /**
     * Holds only the popup shown most recently; the confirm, cancel and ok buttons dismiss
     * whatever this field points to.
     */
    PopupWindow popupWindow;

    /**
     * No-argument constructor that the framework uses when it recreates the fragment; its state
     * then comes back from the saved arguments.
     */
    public EnterpriseArchitectureEditorFragment() {
    }

    /**
     * Puts the path, the parent and the edited unit into the arguments Bundle, so they are read
     * back in onCreate instead of being kept in fields; the list cast requires an implementation
     * that is Serializable.
     */
    public EnterpriseArchitectureEditorFragment(List<Architecture> titles, Architecture parentArchitecture,Architecture architecture) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("titles", (Serializable) titles);
        bundle.putSerializable("parentArchitecture", parentArchitecture);
        bundle.putSerializable("architecture", architecture);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be an EnterpriseArchitectureActivity, or this cast throws; almost every
        // later step reads its shared fields.
        Act = (EnterpriseArchitectureActivity) getActivity();
        titles = (List<Architecture>) getArguments().getSerializable("titles");
        parentArchitecture = (Architecture) getArguments().getSerializable("parentArchitecture");
        architecture = (Architecture) getArguments().getSerializable("architecture");
        backTitles.addAll(titles);
        notTitles.addAll(titles);
        // A path of one entry is kept whole, so the picker still has a starting point.
        if (backTitles.size() > 1){
            backTitles.remove(backTitles.size() - 1);
        }
        // Clears the edited unit's checked flag so the scan in onCreateView cannot pick the unit
        // itself as its own parent.
        architecture.setIsChecked(false);
        super.onCreate(savedInstanceState);
    }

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
        // Rank is shown as "<n>级单元"; save and the same-level lookup later parse n back out of this
        // text.
        level.setText(architecture.getRank() +"级单元");
        name.setText(architecture.getName());
        layout.setOnClickListener(this);
        sameLevel.setOnClickListener(this);
        level.setOnClickListener(this);
        parentName.setText(parentArchitecture.getName());
        parentLevel.setText(parentArchitecture.getRank() + "级单元");
        // Scans all units and lets the last checked one override the parent; this is how a choice
        // made in the select-parent screen reaches this form when the view is rebuilt on return.
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getIsChecked() == true) {
                parentArchitecture = Act.architectures.get(i);
                parentName.setText(Act.architectures.get(i).getName());
                parentLevel.setText(Act.architectures.get(i).getRank() + "级单元");
                // A child must sit below its parent, so an equal or higher rank is pushed one
                // below; e.g. edited rank 2 under a new parent of rank 2 shows "3级单元".
                if (architecture.getRank() <= parentArchitecture.getRank()){
                    level.setText(parentArchitecture.getRank()+ 1 + "级单元");
                }
            }
        }
        return view;
    }

    /**
     * Takes over the shared top and bottom bars on every resume, since other screens reuse them:
     * the title shows the current name, the right text becomes save and the bottom text becomes a
     * red delete action.
     */
    @Override
    public void onResume() {
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(name.getText());
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText("保存");
        Act.rightTopText.setOnClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("删除单元");
        Act.bottomText.setTextColor(getResources().getColor(R.color._f94040));
        Act.bottomText.setOnClickListener(this);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard before any action so it does not cover the popups or the next screen.
        Act.hideInputMethod();
        switch (view.getId()) {
            case R.id.enterprise_architecture_add_son_parent_select:
                // Normally opens the picker at the parent in the path; with an empty path it
                // starts at the first unit in the host list, marks company selection and seeds the
                // path with that unit.
                if (backTitles.size() > 0){
                    Act.isSelectCompany = false;
                    parentArchitecture = backTitles.get(backTitles.size() - 1);
                }else {
                    Act.isSelectCompany = true;
                    parentArchitecture = Act.architectures.get(0);
                    backTitles.add(parentArchitecture);
                }
                enterpriseArchitectureFragment(parentArchitecture, backTitles,architecture);
                break;
            case R.id.right_top_text_on_bar:
                // Stops on an empty name with a toast and sends nothing.
                if (name.getText() == null || name.getText().length() == 0){
                    ToastUtil.showToast("名称不能为空");
                }else {
                    System.out.println("parentArchitecture:" + parentArchitecture.getName());
                    // Rank comes from the digits before "级"; e.g. "3级单元" gives "3", which
                    // Byte.valueOf turns into 3; a value past 127 or text without digits would
                    // throw here.
                    updateDepartment(name.getText().toString(), parentArchitecture.getId(), architecture.getId(),Byte.valueOf(level.getText().subSequence(0, level.getText().toString().indexOf("级")).toString()));
                }
                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.enterprise_architecture_add_son_level:
                levels = new ArrayList<>();
                // Offers every rank from one below the parent to one past the deepest known rank;
                // e.g. parent rank 2 and maxRanks 4 give 3, 4 and 5.
                for (int i = parentArchitecture.getRank() + 1; i <= Act.maxRanks + 1; i++) {
                    levels.add(i);
                }
                LevelAdapter levelAdapter = new LevelAdapter(levels);
                ShowPopupwindow(level, levelAdapter);
                break;
            case R.id.enterprise_architecture_add_son_same_level:
                // Fetches the units of the shown rank and lists them in a popup for reference; the
                // text is compared against one fixed label first.
                if (!level.getText().equals("更低一级单元")) {
                    List<Architecture> sameArchitectures = getSameLevelList(Byte.valueOf(level.getText().subSequence(0, level.getText().toString().indexOf("级")).toString()));
                    ShowSameLevelPopupwindow(view, sameArchitectures);
                }
                break;
            case R.id.bottom_bar_single_tab:
                // Picks the blocking notice when other units still name this one as their parent,
                // and the yes/no confirmation otherwise.
                if (hasOther()) {
                    ShowCannotDeletePopupwindow(view);
                }else {
                    ShowCanDeletePopupwindow(view);
                }
                break;
            case R.id.enterprise_architecture_popupwindow_confirm_yes:
                popupWindow.dismiss();
                deleteDepartment(architecture.getId());
                break;
            case R.id.enterprise_architecture_popupwindow_confirm_no:
                popupWindow.dismiss();
                break;
            case R.id.enterprise_architecture_popupwindow_cannot_ok:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the edited unit as JSON with the fields Ranks, ParentID, Title and DepartmentId, and
     * the token goes in the query string. If building the JSON throws, the body stays an empty
     * string and is still posted.
     */
    public void updateDepartment(final String title, final String parentId, final String departmentId,final Byte rank) {
        String url = "http://api.example/api/department/edit?Token=" + Act.token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Ranks", rank);
            jsonObject.put("ParentID", parentId);
            jsonObject.put("Title", title);
            jsonObject.put("DepartmentId", departmentId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
            public void onSuccess(String response) {
                // Reduces the response to a status string: "0" is success, "1" is ignored with no
                // feedback, and any other value is shown to the user as a toast.
                final String status = OkHttp3Utils.handleServerException(response);
                switch (status) {
                    case "0":
                        System.out.println("修改所在公司的部门-ok");
                        // Hands each result to the UI thread with runOnUiThread before it touches
                        // views, toasts or the back stack.
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDepartmentOk(parentId,departmentId,title,rank);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(status);
                            }
                        });
                        break;
                }
            }

        });
    }

    /**
     * Closes the screen first, then applies the same change to the host's in-memory list so the
     * screen underneath shows it without reloading. It stops at the first unit with the matching
     * id.
     */
    private void updateDepartmentOk(String parentId, String departmentId, String title, Byte ranks) {
        save();
        // An empty or null parent id is stored as the company id from shared preferences, which
        // keeps the local tree linked to the company root; if that key is absent, it is stored as
        // the empty default.
        if (parentId == null || parentId.length() == 0) {
            SharedPreferences Sp = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
            parentId = Sp.getString("CompanyId", "");
        }
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getId().equals(departmentId)) {
                Act.architectures.get(i).setParentId(parentId);
                Act.architectures.get(i).setName(title);
                Act.architectures.get(i).setRank(ranks);
                break;
            }
        }
    }

    /**
     * Refills the shared path list from the snapshot taken in onCreate, which undoes changes made
     * to it while this screen was open, and then pops this screen.
     */
    public void save() {
        titles.clear();
        titles.addAll(notTitles);
        Act.fragmentManager.popBackStack();
    }

    /**
     * Only the token and the unit id go in the query string; the body and header maps are empty.
     * The result uses the same status handling as updateDepartment.
     */
    public void deleteDepartment(final String departmentId) {
        String url = "http://api.example/api/department/del?Token=" + Act.token + "&departmentId=" + departmentId;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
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
            public void onSuccess(String response) {
                final String status = OkHttp3Utils.handleServerException(response);
                switch (status) {
                    case "0":
                        System.out.println("删除所在公司的部门-ok");
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteDepartmentOk(departmentId);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(status);
                            }
                        });
                        break;
                }
            }

        });
    }

    /**
     * Pops this screen, then drops the deleted unit from the host's list.
     */
    private void deleteDepartmentOk(String departmentId) {
        save();
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (Act.architectures.get(i).getId().equals(departmentId)) {
                Act.architectures.remove(Act.architectures.get(i));
            }
        }
    }

    /**
     * Collects every unit in the host list whose rank equals the given one, in list order, and
     * returns an empty list if none match.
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

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row, which is the same index as in levels; e.g. row 1 of [3,4,5] sets
        // "4级单元".
        String levelString = String.valueOf(levels.get(arg2)) + "级单元";
        level.setText(levelString);
        popupWindow.dismiss();
    }

    /**
     * Returns true on the first unit whose parent id equals this unit's id, that is, when the unit
     * still has children; deletion is then refused.
     */
    private Boolean hasOther() {
        for (int i = 0; i < Act.architectures.size(); i++) {
            if (architecture.getId().equals(Act.architectures.get(i).getParentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirmation dialog; its yes button starts the delete and its no button dismisses it. Like
     * the other dialogs it dims the window to 0.4, and the dismiss listener restores it.
     */
    private void ShowCanDeletePopupwindow(View view) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_document_delete_folder, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
        TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
        TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
        title.setText("是否确定删除“" + architecture.getName() + "”这个单元");
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        // A transparent background drawable is set so that, with outside touch on, tapping outside
        // dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Notice shown when the unit still has children; its single ok button only dismisses it.
     */
    private void ShowCannotDeletePopupwindow(View view) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_enterprise_architecture_delete_group_default, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_cannot_title);
        TextView ok = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_cannot_ok);
        title.setText("“" + architecture.getName() + "”这个单元里面还有其他单元,无法删除");
        ok.setOnClickListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Read-only grid of the units that share the chosen rank; it has no item click handler.
     */
    private void ShowSameLevelPopupwindow(View view, List<Architecture> sameArchitectures) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_enterprise_architecture_samelevel, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomMyGridView sameLevelGridview = (CustomMyGridView) contentView.findViewById(R.id.enterprise_popupwindow_architecture_samelevel_gridview);
        sameLevelGridview.setAdapter(new SameLevelAdapter(sameArchitectures));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Grid adapter over the same-rank units; each cell shows a unit name.
     */
    class SameLevelAdapter extends BaseAdapter {
        List<Architecture> sameArchitectures;
        LayoutInflater li;

        public SameLevelAdapter() {
            super();
            li = Act.getLayoutInflater();
        }

        public SameLevelAdapter(List<Architecture> sameArchitectures) {
            super();
            li = Act.getLayoutInflater();
            this.sameArchitectures = sameArchitectures;
        }

        @Override
        public int getCount() {
            return sameArchitectures.size();
        }

        /**
         * Returns null and 0 because the caller never asks for items by id; rows read their data
         * straight from the list by position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a cell only when none can be recycled and keeps its TextView in a tag, so
            // recycled cells skip findViewById.
            if (view == null) {
                view = li.inflate(R.layout.item_enterprise_architecture_samelevel_gridview, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.samelevel = (TextView) view.findViewById(R.id.same_level);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.samelevel.setText(sameArchitectures.get(i).getName());
            return view;
        }

        class ViewHolder {
            TextView samelevel;
        }
    }

    /**
     * Dims the whole activity window behind the dialogs; 0.4 while a popup is up and 1 to restore
     * it. The dim flag is added on each call.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Drop-down rank list sized to the width of the rank field; unlike the dialogs it leaves the
     * window undimmed and sets no dismiss listener.
     */
    private void ShowPopupwindow(View view, LevelAdapter levelAdapter) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_apply, null);
        ListView poplListView = (ListView) contentView.findViewById(R.id.popupwindow_apply_list);
        int popuwidth = level.getWidth();
        poplListView.setAdapter(levelAdapter);
        poplListView.setOnItemClickListener(this);
        popupWindow = new PopupWindow(contentView, popuwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * List adapter over the rank choices; the values come from onClick and are read back by
     * position in onItemClick.
     */
    class LevelAdapter extends BaseAdapter {
        List<Integer> levels;
        LayoutInflater li;

        public LevelAdapter(List<Integer> levels) {
            super();
            this.levels = levels;
            li = Act.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = li.inflate(R.layout.item_apply_pou_style, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) view.findViewById(R.id.apply_pop_item_style);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String levelString = "";
            // Positive ranks are shown as "<n>级单元", and zero or negative values get the fixed
            // "更低一级" label.
            if (levels.get(i) > 0) {
                levelString = String.valueOf(levels.get(i)) + "级单元";
            } else {
                levelString = "更低一级";
            }
            viewHolder.textView.setText(levelString);
            return view;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    /**
     * Replaces the fragment in the main container with the select-parent screen and adds the
     * transaction to the back stack, so Back brings this editor back. A select-parent fragment
     * already tagged with the current index is re-added instead of making a new one, and the path
     * handed over is backTitles.
     */
    private void enterpriseArchitectureFragment(Architecture parentArchitecture, List<Architecture> titles,Architecture architecture) {
        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = Fm.findFragmentByTag("EnterpriseArchitectureSelectParentFragment" + Act.index);
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new EnterpriseArchitectureSelectParentFragment(parentArchitecture, titles,architecture), "EnterpriseArchitectureSelectParentFragment" + Act.index);
        } else {
            Ft.add(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    /**
     * Restores full window brightness when a dimming popup closes, whether it is closed by a
     * button or by an outside tap.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            System.out.println("onDismiss");
            backgroundAlpha(1f);
        }
    }
}
