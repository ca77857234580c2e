/*
 * Builds a right-side popup where the user picks one or more application types from a two-column
 * grid, with an "all" entry that excludes the rest. The constructor stores the caller's click
 * listener, overlay layout and server type list. Init then inflates the view, wires the cancel and
 * confirm buttons to that listener, and fills the grid from the server list or a built-in
 * fallback. Grid taps toggle flags on the shared list, and getSelectType later reads those flags
 * into a comma-joined id string. setWindowAlpa fades the caller's overlay in or out, and is called
 * with false when a touch above the content dismisses the popup.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.adapter.ApplyPopWindowAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListSearchTypeBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyPopWindowItemBean;
import com.garvevik.xiaoyingschedule.main.widget.AlphaTextView;

import java.util.ArrayList;

/**
 * 选择列表条目展示对话框
 */

public class RightPopupWindows extends PopupWindow {
    RecyclerView moreFinanceRecycleView;
    AlphaTextView cancelBtn;
    AlphaTextView sureBtn;
    private Context context;
    private View mMenuView;
    /**
     * Backs the grid adapter; index 0 is always the "全部" entry with an empty id, which the click
     * handler, setNotSelect and getSelectType all rely on.
     */
    ArrayList<ApplyPopWindowItemBean> list = new ArrayList<>();
    ApplyPopWindowAdapter applyPopWindowAdapter;
    RelativeLayout relativeLayout;
    ArrayList<ApplyListSearchTypeBean.SearchTypeBean> serverSearchTypeList = new ArrayList<>();
    private View.OnClickListener myOnClick;

    /**
     * Fields are assigned before Init runs because Init reads the click listener for the buttons
     * and the server list for the grid.
     */
    public RightPopupWindows(Activity sactivity, View.OnClickListener sitemsOnClick, RelativeLayout srelativeLayout, ArrayList<ApplyListSearchTypeBean.SearchTypeBean> sserverSearchTypeList) {
        super(sactivity);
        this.context = sactivity;
        this.myOnClick = sitemsOnClick;
        this.relativeLayout = srelativeLayout;
        this.serverSearchTypeList = sserverSearchTypeList;
        Init();
    }

    private void Init() {
        mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.leftpopuwindows, null);
        moreFinanceRecycleView = (RecyclerView) mMenuView.findViewById(R.id.apply_main_menu_recycle_view);
        cancelBtn = (AlphaTextView) mMenuView.findViewById(R.id.apply_main_menu_cancel_btn);
        sureBtn = (AlphaTextView) mMenuView.findViewById(R.id.apply_main_menu_sure_btn);
        // Cancel and confirm both go to the caller's listener, which must tell them apart by view;
        // nothing in this class dismisses the popup on either button.
        cancelBtn.setOnClickListener(myOnClick);
        sureBtn.setOnClickListener(myOnClick);
        initRecyclerView();
        setContentView(mMenuView);
        this.setAnimationStyle(R.style.AnimationRightFade);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Wraps to the content's width and fills the full height, matching the right-side fade
        // animation set above.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Lifting a finger on the root view above the top edge of pop_layout closes the popup and
        // fades the overlay out. For example, with pop_layout's top at 200 px, a lift at y 150
        // dismisses and one at 250 does not. The listener returns true, so it consumes every touch
        // that reaches the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        RightPopupWindows.this.dismiss();
                        setWindowAlpa(false);
                    }
                }
                return true;
            }
        });
    }

    private void initRecyclerView() {


        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        moreFinanceRecycleView.setLayoutManager(gridLayoutManager);
        // A null or empty server list falls back to a fixed set of 15 types. In both cases the
        // "全部" entry is added first and starts selected, so a fresh popup reports all types.
        if (serverSearchTypeList != null && serverSearchTypeList.size() > 0) {
            list.add(new ApplyPopWindowItemBean(true, "全部", ""));
            for (ApplyListSearchTypeBean.SearchTypeBean searchTypeBean : serverSearchTypeList
                    ) {
                list.add(new ApplyPopWindowItemBean(false, searchTypeBean.getName(), searchTypeBean.getId()));
            }
        } else {
            list.add(new ApplyPopWindowItemBean(true, "全部", ""));
            list.add(new ApplyPopWindowItemBean(false, "补卡", "BKSQ"));
            list.add(new ApplyPopWindowItemBean(false, "加班", "JBSQ"));
            list.add(new ApplyPopWindowItemBean(false, "请假", "QJSQ"));
            list.add(new ApplyPopWindowItemBean(false, "外出", "WCSQ"));
            list.add(new ApplyPopWindowItemBean(false, "出差", "CCSQ"));
            list.add(new ApplyPopWindowItemBean(false, "报销", "BXSQ"));
            list.add(new ApplyPopWindowItemBean(false, "付款", "FKSQ"));
            list.add(new ApplyPopWindowItemBean(false, "开票", "KPSQ"));
            list.add(new ApplyPopWindowItemBean(false, "人员需求", "RYXQ"));
            list.add(new ApplyPopWindowItemBean(false, "员工离职", "YGLZ"));
            list.add(new ApplyPopWindowItemBean(false, "员工转正", "YGZZ"));
            list.add(new ApplyPopWindowItemBean(false, "采购", "CGSQ"));
            list.add(new ApplyPopWindowItemBean(false, "通用", "TYSQ"));
            list.add(new ApplyPopWindowItemBean(false, "物品领用", "WPLY"));
            list.add(new ApplyPopWindowItemBean(false, "合同", "HTSQ"));
        }
        // Picking the "全部" entry clears every other item and selects it, so tapping it again keeps
        // it selected. Picking any other item first clears "全部" and then toggles its own flag, so
        // several items can be selected together. The position comes from the tapped view's tag,
        // and the whole grid is redrawn after each tap.
        applyPopWindowAdapter = new ApplyPopWindowAdapter(list, context, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = (int) v.getTag();
                final ApplyPopWindowItemBean applyPopWindowItemBean = list.get(position);
                if (applyPopWindowItemBean.getId().equals("")) {
                    setNotSelect();
                    //点击“全部”，上面所有的条目取消选中
                    applyPopWindowItemBean.setSelected(true);
                } else {
                    if (list.get(0).isSelected()) {
                        //最上面“全部”状态为选中状态，进行反选
                        list.get(0).setSelected(false);
                    }
                    if (applyPopWindowItemBean.isSelected()) {
                        //点击状态本身为选中状态，则为取消选中状态
                        applyPopWindowItemBean.setSelected(false);
                    } else {
                        applyPopWindowItemBean.setSelected(true);
                    }
                }
                applyPopWindowAdapter.notifyDataSetChanged();
            }
        });

        moreFinanceRecycleView.setAdapter(applyPopWindowAdapter);
    }


    /**
     * Public so callers can reset the grid. The "全部" entry, recognised by its empty id, keeps its
     * state, and the adapter is not notified here.
     */
    public void setNotSelect() {
        //上面所有（除“全部”）的条目全部取消选中
        for (ApplyPopWindowItemBean applyPopWindowItemBean : list
                ) {
            if (!applyPopWindowItemBean.getId().equals("")) {
                applyPopWindowItemBean.setSelected(false);
            }
        }
    }

    /**
     * Returns an empty string when "全部" is selected. Otherwise each selected id is prefixed with a
     * comma and the leading comma is cut: with BKSQ and JBSQ selected, the builder holds
     * ",BKSQ,JBSQ" and the result is "BKSQ,JBSQ". If nothing is selected, the builder is empty,
     * replace leaves it empty, and an empty string comes back again.
     */
    public String getSelectType() {
        StringBuilder ret=new StringBuilder();
        if (list.get(0).isSelected()) {
            ret = new StringBuilder();
        } else {
            for (ApplyPopWindowItemBean applyPopWindowItemBean : list
                    ) {
                if (applyPopWindowItemBean.isSelected()) {
                    ret.append(",");
                    ret.append(applyPopWindowItemBean.getId());
                }
            }
            ret.replace(0, 1, "");
        }
        return ret.toString();
    }

    /**
     * Opening makes the overlay visible, then fades its alpha from 0 to 1 over 400 ms; closing
     * fades from 1 to 0 but leaves its visibility unchanged. Below Honeycomb, where ValueAnimator
     * is unavailable, the method does nothing.
     */
    public void setWindowAlpa(boolean isopen) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            final ValueAnimator animator;
            if (isopen) {
                relativeLayout.setVisibility(View.VISIBLE);
                animator = ValueAnimator.ofFloat(0, 1);
            } else {
                animator = ValueAnimator.ofFloat(1, 0);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is a Float because the animator was built with ofFloat,
                    // so the cast matches what the animator produces.
                    float f = (float) animation.getAnimatedValue();
                    relativeLayout.setAlpha(f);
                }
            });
            animator.start();
        }
    }
}
