/*
 * Looks up the title and address TextViews of the popup ViewHolder in the source view and stores
 * them on the holder. unbind nulls both fields and can run only once.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Binds the title and address TextViews of the current-location popup's ViewHolder.
 */
public class AttendanceFragment$MarkerPopupInfoView$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceFragment.MarkerPopupInfoView.ViewHolder target;

  @UiThread
  public AttendanceFragment$MarkerPopupInfoView$ViewHolder_ViewBinding(AttendanceFragment.MarkerPopupInfoView.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing or is not a TextView. The quoted field name is used in that
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.customer_visit_create_marker_popup_info_view_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment.MarkerPopupInfoView.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.addressTv = null;
  }
}
