package com.garvevik.xiaoyingschedule.base;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * Older style of BasicActivity. Its screens add their fragments themselves (into
 * R.id.main_activity_container of the shared R.layout.activity_main) or set a layout of their own
 * with setContentView after super.onCreate, so no first fragment is pushed here.
 * <p>
 * BasicActivity.onCreate always shows R.layout.activity_main first and binds the shared title bar,
 * bottom bar and search views. When a subclass then sets its own layout, every shared view that the
 * new layout also has (same id, same type) is taken from the new layout; the others keep pointing to
 * the views of the first layout, so they are never null.
 */
public class BasicOldActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        rebindSharedViews();
    }

    /**
     * Looks the shared views up again in the layout just set.
     */
    private void rebindSharedViews() {
        containLinearLayout = find(R.id.contain_linear_layout, LinearLayout.class, containLinearLayout);
        topBar = find(R.id.actionBar_main, FrameLayout.class, topBar);
        titleOnBar = find(R.id.title_Actionbar, TextView.class, titleOnBar);
        leftTopImage = find(R.id.return_button, ImageView.class, leftTopImage);
        leftTopTextOnBar = find(R.id.left_top_text_on_bar, TextView.class, leftTopTextOnBar);
        leftTopExitText = find(R.id.left_top_exit_text_on_bar, TextView.class, leftTopExitText);
        rightTopImage = find(R.id.right_top_image_on_bar, ImageView.class, rightTopImage);
        rightTopText = find(R.id.right_top_text_on_bar, TextView.class, rightTopText);
        rightTopImageOnBarRedTip = find(R.id.right_top_image_on_bar_redtip, ImageView.class, rightTopImageOnBarRedTip);
        leftBigImageViewOnBar = find(R.id.left_big_imageView_on_bar, ImageView.class, leftBigImageViewOnBar);
        leftBigImageViewOnBarRedTip = find(R.id.left_big_imageView_on_bar_redtip, ImageView.class, leftBigImageViewOnBarRedTip);
        bottomLine = find(R.id.bottom_bar_line, TextView.class, bottomLine);
        bottomBar = find(R.id.bottom_bar, FrameLayout.class, bottomBar);
        bottomText = find(R.id.bottom_bar_single_tab, TextView.class, bottomText);
        twoTabsBar = find(R.id.bottom_bar_two_tabs, FrameLayout.class, twoTabsBar);
        leftOfTwoTabs = find(R.id.bottom_bar_two_tabs_the_left, TextView.class, leftOfTwoTabs);
        rightOfTwoTabs = find(R.id.bottom_bar_two_tabs_the_right, TextView.class, rightOfTwoTabs);
        bottomTab = find(R.id.TabBar, LinearLayout.class, bottomTab);
        workTabIv = find(R.id.image_workTab, ImageView.class, workTabIv);
        contactTabIv = find(R.id.image_contactTab, ImageView.class, contactTabIv);
        taskTabIv = find(R.id.image_taskTab, ImageView.class, taskTabIv);
        setTabIv = find(R.id.image_setTab, ImageView.class, setTabIv);
        workTabTv = find(R.id.text_workTab, TextView.class, workTabTv);
        contactTabTv = find(R.id.text_contactTab, TextView.class, contactTabTv);
        taskTabTv = find(R.id.text_taskTab, TextView.class, taskTabTv);
        setTabTv = find(R.id.text_setTab, TextView.class, setTabTv);
        workTab = find(R.id.workTab, LinearLayout.class, workTab);
        contactTab = find(R.id.contactTab, LinearLayout.class, contactTab);
        taskTab = find(R.id.taskTab, LinearLayout.class, taskTab);
        setTab = find(R.id.setTab, LinearLayout.class, setTab);
        waitingIv = find(R.id.main_activity_waiting, ImageView.class, waitingIv);
        titleProgressBar = find(R.id.title_progress_bar, ProgressBar.class, titleProgressBar);
        titleRelativeLayout = find(R.id.title_relative_layout, RelativeLayout.class, titleRelativeLayout);
        addSearchLinearLayout = find(R.id.custom_searchview_ll, RelativeLayout.class, addSearchLinearLayout);
        addingSearch = find(R.id.custom_searchview_et, EditText.class, addingSearch);
        searchCancel = find(R.id.custom_searchview_cancel_tv, TextView.class, searchCancel);
        searchClearImageView = find(R.id.custom_searchview_clear_iv, FrameLayout.class, searchClearImageView);
        customerVisitTitle = find(R.id.customer_visit_title, LinearLayout.class, customerVisitTitle);
        customerVisitOfAll = find(R.id.customer_visit_of_all, TextView.class, customerVisitOfAll);
        customerVisitOfMine = find(R.id.customer_visit_of_mine, TextView.class, customerVisitOfMine);
    }

    private <T extends View> T find(int id, Class<T> type, T current) {
        View view = findViewById(id);
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        return current;
    }
}
