/*
 * Binds MoreCommonSearchFragment's search field, clear button, result list and empty-result
 * layout. Clicks on the clear button, the text field and the cancel label all go to the single
 * onViewClicked method, which must tell them apart by the view passed in. The constructor finds
 * each view and attaches its listener. Unbind must be called only once; it clears the fragment's
 * fields, detaches every listener and then lets the base binding finish.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class MoreCommonSearchFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private MoreCommonSearchFragment target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners; the cancel
   * label has no fragment field at all.
   */
  private View viewNewWorkSearchCustomSearchviewClearIv;

  private View viewNewWorkSearchCustomSearchviewEt;

  private View viewNewWorkSearchCustomSearchviewCancelTv;

  @UiThread
  public MoreCommonSearchFragment_ViewBinding(final MoreCommonSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout and these ids must stay in step.
    view = Utils.findRequiredView(source, R.id.new_work_search_custom_searchview_clear_iv, "field 'customSearchviewClearIv' and method 'onViewClicked'");
    target.customSearchviewClearIv = Utils.castView(view, R.id.new_work_search_custom_searchview_clear_iv, "field 'customSearchviewClearIv'", FrameLayout.class);
    viewNewWorkSearchCustomSearchviewClearIv = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a burst of quick taps
    // does not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rclWorkItemList = Utils.findRequiredViewAsType(source, R.id.new_work_search_rcl_work_item_list, "field 'rclWorkItemList'", ListView.class);
    target.emptySearchRl = Utils.findRequiredViewAsType(source, R.id.new_work_search_search_no_result_rl, "field 'emptySearchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.new_work_search_custom_searchview_et, "field 'customSearchviewEt' and method 'onViewClicked'");
    target.customSearchviewEt = Utils.castView(view, R.id.new_work_search_custom_searchview_et, "field 'customSearchviewEt'", EditText.class);
    viewNewWorkSearchCustomSearchviewEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_work_search_custom_searchview_cancel_tv, "method 'onViewClicked'");
    viewNewWorkSearchCustomSearchviewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreCommonSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.customSearchviewClearIv = null;
    target.rclWorkItemList = null;
    target.emptySearchRl = null;
    target.customSearchviewEt = null;

    // Listeners are removed so these views stop holding the fragment through the anonymous classes
    // that captured it.
    viewNewWorkSearchCustomSearchviewClearIv.setOnClickListener(null);
    viewNewWorkSearchCustomSearchviewClearIv = null;
    viewNewWorkSearchCustomSearchviewEt.setOnClickListener(null);
    viewNewWorkSearchCustomSearchviewEt = null;
    viewNewWorkSearchCustomSearchviewCancelTv.setOnClickListener(null);
    viewNewWorkSearchCustomSearchviewCancelTv = null;

    super.unbind();
  }
}
