/*
 * Binds FollowUpRecordFragment's annotated view fields from its inflated layout and attaches a
 * debounced click listener on return_button that calls the fragment's onClick. unbind clears those
 * fields and the listener, and a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 跟进记录 ViewBinding
 */
public class FollowUpRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated call is detected.
   */
  private FollowUpRecordFragment target;

  private View returnButtonView;

  @UiThread
  public FollowUpRecordFragment_ViewBinding(final FollowUpRecordFragment target, View source) {
    this.target = target;

    target.followUpRecordRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_record_refresh_layout, "field 'followUpRecordRefreshLayout'", SmartRefreshLayout.class);
    target.followUpRecordCountTv = Utils.findRequiredViewAsType(source, R.id.follow_up_record_count_tv, "field 'followUpRecordCountTv'", TextView.class);
    target.followUpRecordLv = Utils.findRequiredViewAsType(source, R.id.follow_up_record_lv, "field 'followUpRecordLv'", ListView.class);
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);

    // return_button is looked up without the required check because the fragment marks its handler
    // optional, so the layout may lack it and then no listener is set.
    View view = source.findViewById(R.id.return_button);
    if (view != null) {
      returnButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  /**
   * Unlike the activity binding, this one has no base binding to delegate to.
   */
  @CallSuper
  @Override
  public void unbind() {
    FollowUpRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followUpRecordRefreshLayout = null;
    target.followUpRecordCountTv = null;
    target.followUpRecordLv = null;
    target.networkFailedTv = null;
    target.noDataIv = null;

    // Guarded because the listener was set only when return_button was found.
    if (returnButtonView != null) {
      returnButtonView.setOnClickListener(null);
      returnButtonView = null;
    }
  }
}
