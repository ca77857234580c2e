/*
 * Hosts the multi-transactor picker: the activity owns the selection state and the fragment
 * container, while a ChooseTransactorFragment placed inside it handles browsing. The catalog comes
 * in through the static setList. initialChosenPersonnels marks the entries of personnels whose
 * profile ids are checked in the catalog and collects them in chosenPersonnels. confirm writes
 * that selection back onto the catalog by profile id and finishes with CHOOSE_TRANSACTOR_RESULT.
 * lookUpChosenPersonnels shows the current selection in a full-screen popup grid, where deletion
 * goes through a dialog keyed by grid position. A nested adapter draws subordinate departments as
 * a connected list with a tick toggle on each row.
 */
package com.garvevik.xiaoyingschedule.choosetransactor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseTransactorActivity extends BasicOldActivity implements View.OnClickListener {

    /**
     * Static list shared through setList; confirm changes the checked flags on its Personnel
     * objects in place instead of replacing the list.
     */
    public static List<Personnel> PersonnelsCatalog;
    public FrameLayout bottomBar;                           //底部结束栏
    public ImageView countViewOnBar;
    public FrameLayout topBar;                              //标题栏
    public ImageView leftTopImage;                            //标题栏左按钮
    public TextView rightOfTwoTabs, leftOfTwoTabs;           //标签切换栏的右左tab
    public TextView rightTopTextOnBar;                       //标题栏的右按钮
    /**
     * Set from the intent's "type" extra; it stays 0 when that key is absent.
     */
    int type;
    public TextView singleTab;                               //底部栏的单个tab
    public TextView titleOnBar;
    public FrameLayout twoTabsBar;                          //标签切换栏
    public WeakReference<Context> contextWeakReference;
    public List<Personnel> personnels;
    public List<Department> departments;
    ChosenPersonnelItemUpdate itemUpdate;                   //包含点击删除已选定人员的dialog
    /**
     * The current selection. It is created empty in onCreate and filled with objects from
     * personnels, not from the catalog.
     */
    List<Personnel> chosenPersonnels;
    ChooseTransactorLookUpChosenPersonnelsGridviewAdapter adapter;
    TextView blank;
    GridView gridView;
    BasePopupWindow popupWindow;
    ChooseTransactorLookUpChosenPersonnelsDeleteDialog dialog;
    ChooseTransactorLookUpChosenPersonnelsDeleteDialog.Builder dialogBuilder;
    String companyId;
    ImageView waitingIv;

    /**
     * Must run before initialChosenPersonnels or confirm, since both iterate PersonnelsCatalog
     * directly.
     */
    public static void setList(List<Personnel> list) {
        PersonnelsCatalog = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_transactor);
        initViews();
        // The intent must carry an extras bundle, because getExtras() is dereferenced directly;
        // type is overwritten only when the key is present.
        if ((getIntent().getExtras().get("type") != null)) {
            type = getIntent().getExtras().getInt("type");
        }
        chosenPersonnels = new ArrayList<Personnel>();
        contextWeakReference = new WeakReference<Context>(this);
        FragmentManager Fm = getSupportFragmentManager();

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would place a second copy in the container.
        if (savedInstanceState == null) {
            Fm.beginTransaction()
                    .add(R.id.main_activity_container,
                            new ChooseTransactorFragment(),
                            "ChooseTransactorFragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the picker fragment is showing, back goes through its returnBack instead of the
        // default handling that would close the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.main_activity_container);
        if (fragment instanceof ChooseTransactorFragment) {
            ((ChooseTransactorFragment) fragment).returnBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks up the bar views, searching inside topBar for the title-bar children; only the waiting
     * image gets this activity as its click listener here.
     */
    private void initViews() {
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        leftTopImage = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);

        rightTopTextOnBar = (TextView) topBar
                .findViewById(R.id.right_top_text_on_bar);

        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);

        twoTabsBar = (FrameLayout) findViewById(R.id.bottom_bar_two_tabs);
        leftOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_left);
        rightOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_right);

        singleTab = (TextView) findViewById(R.id.bottom_bar_single_tab);
        waitingIv = (ImageView) findViewById(R.id.activity_choose_transactor_waiting);
        waitingIv.setOnClickListener(this);
    }

    //初始化已经选择的人员列表
    public void initialChosenPersonnels() {
        // For each checked catalog entry, find the first person in personnels with the same
        // profile id, check them and add them to chosenPersonnels, stopping at one match. For
        // example, if the catalog holds A (checked) and B, and personnels holds A2 with A's id,
        // then A2 is checked and chosenPersonnels becomes [A2]. Checked entries with no match are
        // left out.
        for (int i = 0; i < PersonnelsCatalog.size(); i++) {
            Personnel personnel1 = PersonnelsCatalog.get(i);
            if (personnel1.isChecked()) {
                for (int j = 0; j < personnels.size(); j++) {
                    Personnel personnel2 = personnels.get(j);
                    if (personnel2.getProfileId().equals(
                            personnel1.getProfileId())) {
                        personnel2.setChecked(true);
                        chosenPersonnels.add(personnel2);
                        break;
                    }
                }
            }
        }
    }

    //点击确认，把已选人员的选中状态写回总列表并返回
    public void confirm() {

        // Every catalog flag is cleared first, so people removed from the selection end up
        // unchecked before the chosen ones are re-checked.
        for (int i = 0; i < PersonnelsCatalog.size(); i++)
            PersonnelsCatalog.get(i).setChecked(false);

        // Matching uses profile id rather than object identity, because chosenPersonnels holds
        // objects from personnels and not from the catalog.
        for (int i = 0; i < chosenPersonnels.size(); i++) {
            Personnel personnel1 = chosenPersonnels.get(i);
            System.out.println("personnel1.isChecked():"
                    + personnel1.isChecked());

            for (int j = 0; j < PersonnelsCatalog.size(); j++) {

                Personnel personnel2 = PersonnelsCatalog.get(j);
                System.out.println("personnel2.getProfileId():"
                        + personnel2.getProfileId());
                System.out.println("personnel1.getProfileId():"
                        + personnel1.getProfileId());

                if (personnel2.getProfileId()
                        .equals(personnel1.getProfileId())) {
                    personnel2.setChecked(true);
                    break;
                }
            }
        }
        Intent intent = new Intent();
        // The result intent carries no data; the selection reaches the catalog only through the
        // checked flags set above.
        setResult(GlobeDataForTeam3.CHOOSE_TRANSACTOR_RESULT, intent);
        finish();
    }

    //处理查看已选定人员popupwindow的相关数据
    public void lookUpChosenPersonnels(View view) {
        // A new popup, grid adapter and ChosenPersonnelItemUpdate are built on each call, so every
        // opening starts with fresh views and no stored position.
        View contentView = getLayoutInflater().inflate(
                R.layout.popupwindow_choose_transactor_look_up_chosen_personnels, null);
        popupWindow = new BasePopupWindow(this,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                android.R.style.Animation_Dialog);

        popupWindow.setContentView(contentView);

        gridView = (GridView) contentView
                .findViewById(R.id.popupwindow_choose_transactor_look_up_chosen_personnels_gridview);

        blank = (TextView) contentView
                .findViewById(R.id.popupwindow_choose_transactor_look_up_chosen_personnels_blank);

        itemUpdate = new ChosenPersonnelItemUpdate();
        adapter = new ChooseTransactorLookUpChosenPersonnelsGridviewAdapter(this);
        gridView.setAdapter(adapter);
        // The blank area fills the rest of the full-screen popup, and tapping it dismisses the
        // popup through onClick.
        blank.setOnClickListener(this);
        // A transparent background together with the focusable and outside-touchable settings lets
        // the popup close on outside taps and on the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        // Only the popup's blank area is handled; any other id, including the waiting image's,
        // does nothing here.
        switch (v.getId()) {
            case R.id.popupwindow_choose_transactor_look_up_chosen_personnels_blank:
                popupWindow.dismiss();
                break;
        }
    }

    //删除dialog(包含点了删除按钮后弹出来的dialog)
    private void deletePersonnelDialog(int position) {
        // A new builder is created for each deletion and bound to the grid position of the person
        // to remove.
        dialogBuilder = new ChooseTransactorLookUpChosenPersonnelsDeleteDialog.Builder(this, position);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Lists fragment.subordinates with connector lines between rows, and each row's tick toggles
     * that department's checked state through the fragment's itemUpdate.
     */
    public static class ChooseTransactorDepartmentListAdapter extends BaseAdapter {

        LayoutInflater li;
        ChooseTransactorFragment fragment;

        public ChooseTransactorDepartmentListAdapter() {

        }

        public ChooseTransactorDepartmentListAdapter(ChooseTransactorFragment fragment) {
            li = fragment.Act.getLayoutInflater();
            this.fragment = fragment;
        }

        @Override
        public int getCount() {

            // A null list counts as empty, so no rows show until the fragment has subordinates.
            return fragment.subordinates == null ? 0 : fragment.subordinates.size();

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

            ItemHolder itemHolder;

            // Fresh rows get a holder whose listener is bound to this position. A recycled row
            // keeps its listener but has its position updated, or a tap would act on the
            // department the view showed before.
            if (convertView == null) {

                convertView = li.inflate(R.layout.item_choose_transactor_department, null);
                itemHolder = initialView(convertView, position);
                convertView.setTag(itemHolder);

            } else {

                itemHolder = (ItemHolder) convertView.getTag();
                itemHolder.updateListenerPosition(position);
            }

            setData(itemHolder, position);
            return convertView;
        }

        private ItemHolder initialView(View convertView, int position) {

            ItemHolder itemHolder = new ItemHolder();

            itemHolder.upLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_up_line);
            itemHolder.middleLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_middle_line);
            itemHolder.downLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_down_line);
            itemHolder.title = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_title);
            itemHolder.level = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_level);
            itemHolder.selectSpace = (FrameLayout) convertView.findViewById(R.id.item_choose_transactor_department_select_space);
            itemHolder.select = (ImageView) convertView.findViewById(R.id.item_choose_transactor_department_select);
            itemHolder.splitLine = (TextView) convertView.findViewById(R.id.item_choose_transactor_department_split_line);

            itemHolder.onItemViewClickListener = new OnItemViewClickListener(position, itemHolder);

            return itemHolder;

        }

        private void setData(ItemHolder itemHolder, int position) {

            // Connector lines follow the row's position: a lone row shows none, the first row
            // hides the line above, and the last row hides the line below and the split line. For
            // example, with 3 rows, row 0 hides upLine, row 1 shows all four lines, and row 2
            // hides downLine and splitLine.
            if (getCount() == 1) {
                itemHolder.upLine.setVisibility(View.INVISIBLE);
                itemHolder.middleLine.setVisibility(View.INVISIBLE);
                itemHolder.downLine.setVisibility(View.INVISIBLE);
                itemHolder.splitLine.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                itemHolder.upLine.setVisibility(View.INVISIBLE);
                itemHolder.middleLine.setVisibility(View.VISIBLE);
                itemHolder.downLine.setVisibility(View.VISIBLE);
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                itemHolder.upLine.setVisibility(View.VISIBLE);
                itemHolder.middleLine.setVisibility(View.VISIBLE);
                itemHolder.downLine.setVisibility(View.INVISIBLE);
                itemHolder.splitLine.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.upLine.setVisibility(View.VISIBLE);
                itemHolder.middleLine.setVisibility(View.VISIBLE);
                itemHolder.downLine.setVisibility(View.VISIBLE);
                itemHolder.splitLine.setVisibility(View.VISIBLE);
            }

            Department department = fragment.subordinates.get(position);
            itemHolder.title.setText(department.getTitle());
            // The rank number is joined to a localised suffix string.
            itemHolder.level.setText(department.getRank() + fragment.getString(R.string.choose_transactor_031));
            itemHolder.selectSpace.setOnClickListener(itemHolder.onItemViewClickListener);

            // Both branches are needed, because a recycled row would otherwise keep the previous
            // department's tick image.
            if (department.isChecked()) {
                checkedChanged(itemHolder, true);
            } else {
                checkedChanged(itemHolder, false);
            }
        }

        private void checkedChanged(ItemHolder itemHolder, boolean isChecked) {
            if (isChecked) {
                itemHolder.select.setImageResource(R.drawable.choose);
            } else {
                itemHolder.select.setImageResource(R.drawable.nochoose);
            }
        }

        private class ItemHolder {

            private TextView upLine, middleLine, downLine, title, level;
            private FrameLayout selectSpace;
            private ImageView select;
            private TextView splitLine;
            private OnItemViewClickListener onItemViewClickListener;

            /**
             * Rebinds the existing click listener to a recycled row's new position.
             */
            public void updateListenerPosition(int position) {

                onItemViewClickListener.setPosition(position);
            }
        }

        /**
         * Click listener held by each row, carrying that row's current position and its holder so
         * a tap can redraw the tick directly.
         */
        private class OnItemViewClickListener implements View.OnClickListener {

            private int position;
            private ItemHolder itemHolder;

            public void setPosition(int position) {

                this.position = position;
            }

            public OnItemViewClickListener() {

            }

            public OnItemViewClickListener(int position, ItemHolder itemHolder) {

                this.position = position;
                this.itemHolder = itemHolder;
            }

            @Override
            public void onClick(View v) {
                // Only taps on the select area act. The checked state of subordinates[position] is
                // flipped through fragment.itemUpdate, the tick is redrawn at once, and then
                // updateThisItem runs.
                switch (v.getId()) {

                    case R.id.item_choose_transactor_department_select_space:
                        if (fragment.subordinates.get(position).isChecked()) {
                            fragment.itemUpdate.storeCheckedStatus(false, position);
                            checkedChanged(itemHolder, false);

                        } else {
                            fragment.itemUpdate.storeCheckedStatus(true, position);
                            checkedChanged(itemHolder, true);
                        }
                        fragment.itemUpdate.updateThisItem();
                        break;
                }
            }
        }
    }

    /**
     * Holds the grid position a delete acts on; -1 means no position is stored.
     */
    protected class ChosenPersonnelItemUpdate {
        private int position = -1;

        public ChosenPersonnelItemUpdate() {
        }

        public void storeCheckedStatus(int position) {
            this.position = position;
        }

        public void restoreUncheckedStatus() {
            position = -1;
        }

        /**
         * Opens the delete dialog for the stored position, so storeCheckedStatus must have run
         * first or the dialog receives -1.
         */
        public void deleteThisItem() {
            deletePersonnelDialog(position);
        }
    }
}
