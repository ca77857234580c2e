/*
 * Builds a fragment page from a fixed frame into which the subclass's content, an optional title
 * bar and an optional bottom bar are inserted, as chosen by the three abstract methods. Type 0
 * hides a bar, and title type 1 adds a toolbar whose three views are exposed as public fields. The
 * host activity's own top bar and tab bars are hidden each time the view is created.
 */
package com.garvevik.xiaoyingschedule.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;

public abstract class BasicNewFragment extends BasicFragment {

    /**
     * Filled by ButterKnife during onViewCreated, so it is null until then.
     */
    @BindView(R.id.fragment_new_status_bar)
    View fragmentNewStatusBar;
    /**
     * Looked up by hand in onCreateView rather than bound.
     */
    Toolbar fragmentNewToolbar;
    private View titleView;//头部视图
    /**
     * Remembers which root view has already received the inserted layouts.
     */
    private View filledView;//已填充子布局的根视图

    //标题栏 标题
    public TextView titleOneTv;
    public TextView titleOneRightTv;
    public ImageView titleOneLeftIv;


    protected abstract int getBottomLayoutType();

    protected abstract int getChildLayoutId();

    protected abstract int getTitleLayoutType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic_new;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentNewToolbar = view.findViewById(R.id.fragment_new_toolbar);
        // True only for a root that has not been filled before. Because the base class reuses its
        // cached view, later calls skip insertion and do not add the layouts twice.
        boolean fill = filledView != view;
        filledView = view;

        LinearLayout content = view.findViewById(R.id.fragment_new_container);
        if (fill) {
            content.addView(insertView(inflater, getChildLayoutId()));
        }

        //标题部分
        LinearLayout title = view.findViewById(R.id.fragment_new_title_bar);
        if (getTitleLayoutType() != 0) {
            fragmentNewToolbar.setVisibility(View.VISIBLE);
            if (fill) {
                titleView = insertView(inflater, getTitleLayoutIdByType(getTitleLayoutType()));
                title.addView(titleView);
            }
            // Runs even when fill is false, reusing the title view kept from the first fill.
            findTitleView(getTitleLayoutType());
        } else {
            fragmentNewToolbar.setVisibility(View.GONE);
        }

        //底部部分
        LinearLayout bottom = view.findViewById(R.id.fragment_new_bottom_bar);
        if (getBottomLayoutType() != 0) {
            bottom.setVisibility(View.VISIBLE);
            if (fill) {
                bottom.addView(insertView(inflater, getBottomLayoutIdByType(getBottomLayoutType())));
            }
        } else {
            bottom.setVisibility(View.GONE);
        }

        //隐藏默认标题和TabBar
        getHoldingActivity().topBar.setVisibility(View.GONE);
        // These views come from the activity's bindings, so the activity must have bound its
        // layout before this fragment's view is created.
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        getHoldingActivity().bottomTab.setVisibility(View.GONE);


        return view;
    }

    private void findTitleView(int titleLayoutType) {
        switch (titleLayoutType) {
            case 1:
                titleOneLeftIv = titleView.findViewById(R.id.toolbar_one_left_iv);
                titleOneTv = titleView.findViewById(R.id.toolbar_one_title);
                titleOneRightTv = titleView.findViewById(R.id.toolbar_one_right_tv);
                break;

            default:
                break;
        }
    }

    public View getStatusBar() {
        return fragmentNewStatusBar;
    }

    //根据标题样式编号返回对应的布局id
    private int getTitleLayoutIdByType(int titleLayoutType) {
        int layoutId = 0;
        switch (titleLayoutType) {
            case 1:
                layoutId = R.layout.layout_new_toolbar_one;
                break;


            default:
                break;
        }
        return layoutId;
    }

    //根据底部样式编号返回对应的布局id
    private int getBottomLayoutIdByType(int bottoomLayotyType) {
        // No type is mapped here, so this returns 0 for every input.
        int layoutId = 0;
        switch (bottoomLayotyType) {

            default:
                break;
        }
        return layoutId;
    }


    public View insertView(LayoutInflater lif, int id) {
        // Explicit MATCH_PARENT params are set because inflating with a null parent drops the
        // layout's own root layout parameters.
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        View v = lif.inflate(id, null);
        v.setLayoutParams(lpContent);
        return v;
    }


}
