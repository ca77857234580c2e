/*
 * ButterKnife binding for AgreeDialog. The constructor looks up three TextViews by ID in the
 * source view and assigns them to the dialog: popup_window_album_tv to transferTv,
 * popup_window_camera_tv to agreeTv and popup_window_cancel_tv to cancelTv. unbind clears these
 * fields. Utils.findRequiredViewAsType fails when an ID is missing or has another view type. A
 * second unbind throws because the target has already been cleared.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsFragment$AgreeDialog_ViewBinding implements Unbinder {
  private ApplyDetailsFragment.AgreeDialog target;

  @UiThread
  public ApplyDetailsFragment$AgreeDialog_ViewBinding(ApplyDetailsFragment.AgreeDialog target, View source) {
    this.target = target;

    target.transferTv = Utils.findRequiredViewAsType(source, R.id.popup_window_album_tv, "field 'transferTv'", TextView.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.popup_window_camera_tv, "field 'agreeTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.popup_window_cancel_tv, "field 'cancelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailsFragment.AgreeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferTv = null;
    target.agreeTv = null;
    target.cancelTv = null;
  }
}
