/*
 * Shows the templates of one approval type, picked by the "position" argument from the hosting
 * activity's types list, in a list with a swipe-out delete item. initView finds the views, colours
 * the bottom tab by the add permission, installs the swipe menu, styles the title bar and attaches
 * the list adapter, in that order. Swiping opens a delete item that brings up a confirmation
 * dialog when deletion is allowed, and tapping a row opens the template's detail page when editing
 * is allowed. The bottom tab opens the add-template page with this type's id. While the delete
 * dialog's request runs, isProgressBarShowing blocks these actions, and update() redraws the list
 * once the data has changed.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenu;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class ApprovalTypeManagementTypeFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The host activity, which holds the types, the full template list, the selected template, the
     * permission flags and the token that these pages share.
     */
    ApprovalTypeManagementActivity Act;
    ApprovalTemplate.ApprovalType type;
    ApprovalTypeManagementTypeFragmentTemplateListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Act and type are set before super.onCreate, so they already exist for anything the base
        // class does from onCreate onward.
        Act = (ApprovalTypeManagementActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("position")) {
            int position = bundle.getInt("position");
            type = Act.types.get(position);
        } else {
            // With no "position" argument the first type is shown and a connection-error toast
            // appears; this needs Act.types to be non-empty, or get(0) throws
            // IndexOutOfBoundsException.
            type = Act.types.get(0);
            ToastUtil.showToast(getString(R.string.connect_exception));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_type_management_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The views must be found first, because checkAuthority, the swipe menu and the title bar
        // all use templatesLv and singleTab; the adapter is attached last.
        initialView(view);
        checkAuthority();
        initialSwipeMenu();
        setTopAndBottom();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Back on top (after adding templates, or moving one in the warehouse): the type's templates may have changed. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // update() dereferences adapter, so no refresh happens until setData has created it.
        if (!hidden && adapter != null) {
            update();
        }
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(type.getName());
        singleTab.setOnClickListener(this);
        singleTab.setText(mActivity.getString(R.string.approval_type_management_270));
    }

    CustomSwipeMenuListView templatesLv;
    private TextView singleTab;

    private void initialView(View view) {
        templatesLv = (CustomSwipeMenuListView) view.findViewById(R.id.approval_type_management_type_templates_lv);
        singleTab = (TextView) view.findViewById(R.id.bottom_bar_single_tab);
    }

    private void checkAuthority() {
        // The colour only signals the permission; onClick checks the same flag before opening the
        // add page.
        if (Act.addTemplateAuthority) {
            singleTab.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
        } else {
            singleTab.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
        }
    }

    private void initialSwipeMenu() {
        //数据源右滑删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        Act.getApplicationContext());
                // The delete item is still built without permission, only greyed, so the menu can
                // open; the click handler rechecks the flag before showing the dialog.
                if (Act.deleteTemplateAuthority) {
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                } else {
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(204, 204, 204)));
                }


                // set item width
                deleteItem.setWidth(dp2px(60));
                // set item title
                deleteItem.setTitle(R.string.approval_process_management_103);
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        templatesLv.setMenuCreator(creator);
        templatesLv.setOnItemClickListener(this);
        templatesLv
                .setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {


                        // Menu clicks are ignored while a delete request is in flight; index 0 is
                        // the only item the creator adds.
                        if (!isProgressBarShowing) {
                            switch (index) {
                                case 0://删除数据源
                                    // existMenu is cleared whether or not the user may delete.
                                    existMenu = false;
                                    if (Act.deleteTemplateAuthority) {
                                        showDeleteDialog(position);
                                    }
                                    break;
                            }
                        }
                    }
                });
        //数据源item状态的监听
        templatesLv.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
                // onSwipeEnd is treated as reporting -1 when no row is left open, so existMenu
                // tracks whether a swipe menu is showing.
                if (position == -1) {
                    existMenu = false;
                } else {
                    existMenu = true;
                }
            }
        });
    }

    private int dp2px(int dp) {
        // For example, 60 dp at a display density of 2.0 gives 120 px; the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Both are kept as fields because the delete dialog's network callback reaches them through
     * this fragment to hide the progress bar and close the dialog.
     */
    ApprovalTypeManagementTypeFragmentDeleteDialog.Builder dialogBuilder;
    ApprovalTypeManagementTypeFragmentDeleteDialog dialog;

    private void showDeleteDialog(int position) {
        // The builder gets the activity and the row position; it finds this fragment again through
        // the activity's fragment manager.
        dialogBuilder = new ApprovalTypeManagementTypeFragmentDeleteDialog.Builder(Act, position);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    private void setData() {
        adapter = new ApprovalTypeManagementTypeFragmentTemplateListAdapter(this);
        templatesLv.setAdapter(adapter);
    }

    /**
     * This only tells the adapter to re-read its data and redraw, so it must run on the UI thread;
     * the delete dialog posts it with runOnUiThread.
     */
    public void update() {
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        // The bottom tab does nothing while the delete request shows its progress bar.
        if (!isProgressBarShowing) {
            switch (v.getId()) {
                case R.id.bottom_bar_single_tab:
                    if (Act.addTemplateAuthority) {
                        addTemplate();
                    }
                    break;
            }
        }
    }

    private void addTemplate() {
        ApprovalTypeManagementTypeAddTemplateFragment fragment = new ApprovalTypeManagementTypeAddTemplateFragment();
        Bundle bundle = new Bundle();
        // The new page receives this type's id under the key "typeId".
        bundle.putString("typeId", type.getId());
        fragment.setArguments(bundle);
        start(fragment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Act.editTemplateAuthority) {
            enterTemplateDetails(position);
        }
    }

    private void enterTemplateDetails(int position) {
        // newInstance takes no arguments, so the chosen template is handed over through the shared
        // Act.template field, set before the page starts.
        Act.template = adapter.getItem(position);
        start(ApprovalTypeManagementTemplatesWarehouseTemplateFragment.newInstance());
    }


    boolean existMenu;//是否存在滑动（侧滑）menu
    /**
     * Set true by the delete dialog when its request starts and false when the callback finishes,
     * whether it succeeded or failed.
     */
    boolean isProgressBarShowing;
}
