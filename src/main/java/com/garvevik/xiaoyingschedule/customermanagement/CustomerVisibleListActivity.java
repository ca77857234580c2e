/*
 * Shows the visibility list of a customer in a grid, taken from a CustomerDetail passed as a
 * parcelable extra. If that list is non-empty, it creates a CustomerVisibleListAdapter. After the
 * grid's first layout, it computes the column width and hands it to the adapter so the avatar
 * cells match the columns. With no extra or an empty list, no adapter is set and the grid stays
 * empty.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;

import java.util.List;

public class CustomerVisibleListActivity extends BaseNewActivity {

    /**
     * Intent key. Its value must be a parcelable ApiResultOfCustomerDetail.CustomerDetail.
     */
    public static final String EXTRA_VISIBLES = "EXTRA_VISIBLES";
    @BindView(R.id.grid_view)
    CustomMyGridView gridView;
    private CustomerVisibleListAdapter visibleAdapter;
    private List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visibleList;

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_visible_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("可见范围");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        ApiResultOfCustomerDetail.CustomerDetail customerDetail = getIntent().getParcelableExtra(EXTRA_VISIBLES);
        if (customerDetail != null){
            visibleList = customerDetail.getVisiableIdList();
            if (visibleList != null && visibleList.size() > 0){
                visibleAdapter = new CustomerVisibleListAdapter(this, visibleList);
                // The grid's width is known only after layout, so the column width is computed in
                // the first global-layout callback.
                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int gridWidth = gridView.getWidth() - gridView.getPaddingStart() - gridView.getPaddingEnd();
                        int column = gridView.getNumColumns();
                        // Usable width minus the gaps between columns, divided by the column
                        // count. Example: 1000 px, 4 columns and 20 px spacing give (1000 −
                        // 3×20)/4 = 235.
                        int columnWidth = (gridWidth - (column - 1) * gridView.getHorizontalSpacing()) / column;
                        visibleAdapter.setItemWidth(columnWidth);
                        // Unregisters itself so later layouts, including the one triggered by the
                        // resize, do not run this again.
                        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                // The adapter is attached at once with an item width of 0. setItemWidth later
                // refreshes the cells with the computed size.
                gridView.setAdapter(visibleAdapter);
            }
        }
    }
}
