/*
 * Connects a BasicActivity's view fields to the views of its layout and later detaches them. The
 * one-argument constructor searches under the activity window's decor view, while the two-argument
 * one accepts any root view. In both cases each field is filled by looking up its resource id and
 * checking the found view against the field's declared class. The binding holds the activity in
 * target until unbind runs, and unbind sets every field it filled back to null, so the two calls
 * must come in that order and unbind may run only once.
 */
package com.garvevik.xiaoyingschedule.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Implements ButterKnife's Unbinder so whoever creates it can release all of the activity's view
 * references through a single unbind call.
 */
public class BasicActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; while it is non-null this object
   * keeps the activity reachable.
   */
  private BasicActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the ids below are not found and the required-view lookups fail.
   */
  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is absent under
   * source, and also fails when the view found is not of the requested class. A layout missing any
   * of these ids therefore cannot be bound at all. The quoted strings serve only those error
   * messages.
   */
  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target, View source) {
    this.target = target;

    target.containLinearLayout = Utils.findRequiredViewAsType(source, R.id.contain_linear_layout, "field 'containLinearLayout'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_bar_line, "field 'bottomLine'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", FrameLayout.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_bar_single_tab, "field 'bottomText'", TextView.class);
    target.twoTabsBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs, "field 'twoTabsBar'", FrameLayout.class);
    target.leftOfTwoTabs = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs_the_left, "field 'leftOfTwoTabs'", TextView.class);
    target.rightOfTwoTabs = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs_the_right, "field 'rightOfTwoTabs'", TextView.class);
    // Field names and ids do not always match, as here, so a layout change has to be traced
    // through the id rather than the field name.
    target.leftTopImage = Utils.findRequiredViewAsType(source, R.id.return_button, "field 'leftTopImage'", ImageView.class);
    target.rightTopImage = Utils.findRequiredViewAsType(source, R.id.right_top_image_on_bar, "field 'rightTopImage'", ImageView.class);
    target.rightTopImageOnBarRedTip = Utils.findRequiredViewAsType(source, R.id.right_top_image_on_bar_redtip, "field 'rightTopImageOnBarRedTip'", ImageView.class);
    target.leftBigImageViewOnBar = Utils.findRequiredViewAsType(source, R.id.left_big_imageView_on_bar, "field 'leftBigImageViewOnBar'", ImageView.class);
    target.leftBigImageViewOnBarRedTip = Utils.findRequiredViewAsType(source, R.id.left_big_imageView_on_bar_redtip, "field 'leftBigImageViewOnBarRedTip'", ImageView.class);
    target.titleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.title_relative_layout, "field 'titleRelativeLayout'", RelativeLayout.class);
    target.titleOnBar = Utils.findRequiredViewAsType(source, R.id.title_Actionbar, "field 'titleOnBar'", TextView.class);
    target.leftTopTextOnBar = Utils.findRequiredViewAsType(source, R.id.left_top_text_on_bar, "field 'leftTopTextOnBar'", TextView.class);
    target.rightTopText = Utils.findRequiredViewAsType(source, R.id.right_top_text_on_bar, "field 'rightTopText'", TextView.class);
    target.leftTopExitText = Utils.findRequiredViewAsType(source, R.id.left_top_exit_text_on_bar, "field 'leftTopExitText'", TextView.class);
    target.taskTabIv = Utils.findRequiredViewAsType(source, R.id.image_taskTab, "field 'taskTabIv'", ImageView.class);
    target.taskTabTv = Utils.findRequiredViewAsType(source, R.id.text_taskTab, "field 'taskTabTv'", TextView.class);
    target.taskTab = Utils.findRequiredViewAsType(source, R.id.taskTab, "field 'taskTab'", LinearLayout.class);
    target.workTabIv = Utils.findRequiredViewAsType(source, R.id.image_workTab, "field 'workTabIv'", ImageView.class);
    target.workTabTv = Utils.findRequiredViewAsType(source, R.id.text_workTab, "field 'workTabTv'", TextView.class);
    target.workTab = Utils.findRequiredViewAsType(source, R.id.workTab, "field 'workTab'", LinearLayout.class);
    target.contactTabIv = Utils.findRequiredViewAsType(source, R.id.image_contactTab, "field 'contactTabIv'", ImageView.class);
    target.contactTabTv = Utils.findRequiredViewAsType(source, R.id.text_contactTab, "field 'contactTabTv'", TextView.class);
    target.contactTab = Utils.findRequiredViewAsType(source, R.id.contactTab, "field 'contactTab'", LinearLayout.class);
    target.setTabIv = Utils.findRequiredViewAsType(source, R.id.image_setTab, "field 'setTabIv'", ImageView.class);
    target.setTabTv = Utils.findRequiredViewAsType(source, R.id.text_setTab, "field 'setTabTv'", TextView.class);
    target.setTab = Utils.findRequiredViewAsType(source, R.id.setTab, "field 'setTab'", LinearLayout.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.TabBar, "field 'bottomTab'", LinearLayout.class);
    target.addSearchLinearLayout = Utils.findRequiredViewAsType(source, R.id.custom_searchview_ll, "field 'addSearchLinearLayout'", RelativeLayout.class);
    target.addingSearch = Utils.findRequiredViewAsType(source, R.id.custom_searchview_et, "field 'addingSearch'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.custom_searchview_cancel_tv, "field 'searchCancel'", TextView.class);
    // The requested class here is FrameLayout, so the view carrying this id must be a FrameLayout
    // or a subclass of it for the type check to pass.
    target.searchClearImageView = Utils.findRequiredViewAsType(source, R.id.custom_searchview_clear_iv, "field 'searchClearImageView'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.actionBar_main, "field 'topBar'", FrameLayout.class);
    target.waitingIv = Utils.findRequiredViewAsType(source, R.id.main_activity_waiting, "field 'waitingIv'", ImageView.class);
    target.customerVisitOfMine = Utils.findRequiredViewAsType(source, R.id.customer_visit_of_mine, "field 'customerVisitOfMine'", TextView.class);
    target.customerVisitOfAll = Utils.findRequiredViewAsType(source, R.id.customer_visit_of_all, "field 'customerVisitOfAll'", TextView.class);
    target.customerVisitTitle = Utils.findRequiredViewAsType(source, R.id.customer_visit_title, "field 'customerVisitTitle'", LinearLayout.class);
    // A new view field on BasicActivity needs both a lookup line in this block and a matching null
    // assignment in unbind.
    target.titleProgressBar = Utils.findRequiredViewAsType(source, R.id.title_progress_bar, "field 'titleProgressBar'", ProgressBar.class);
  }

  /**
   * Must run at most once, and overriding versions must call this one, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local because the field itself is cleared before the views are released.
    BasicActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes any repeated call hit the check above.
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives its
    // layout; this list mirrors the constructor's assignments one for one.
    target.containLinearLayout = null;
    target.bottomLine = null;
    target.bottomBar = null;
    target.bottomText = null;
    target.twoTabsBar = null;
    target.leftOfTwoTabs = null;
    target.rightOfTwoTabs = null;
    target.leftTopImage = null;
    target.rightTopImage = null;
    target.rightTopImageOnBarRedTip = null;
    target.leftBigImageViewOnBar = null;
    target.leftBigImageViewOnBarRedTip = null;
    target.titleRelativeLayout = null;
    target.titleOnBar = null;
    target.leftTopTextOnBar = null;
    target.rightTopText = null;
    target.leftTopExitText = null;
    target.taskTabIv = null;
    target.taskTabTv = null;
    target.taskTab = null;
    target.workTabIv = null;
    target.workTabTv = null;
    target.workTab = null;
    target.contactTabIv = null;
    target.contactTabTv = null;
    target.contactTab = null;
    target.setTabIv = null;
    target.setTabTv = null;
    target.setTab = null;
    target.bottomTab = null;
    target.addSearchLinearLayout = null;
    target.addingSearch = null;
    target.searchCancel = null;
    target.searchClearImageView = null;
    target.topBar = null;
    target.waitingIv = null;
    target.customerVisitOfMine = null;
    target.customerVisitOfAll = null;
    target.customerVisitTitle = null;
    target.titleProgressBar = null;
  }
}
