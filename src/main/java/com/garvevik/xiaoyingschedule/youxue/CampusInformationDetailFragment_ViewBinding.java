/*
 * Binds the title, date and detail text views into CampusInformationDetailFragment's fields, and
 * clears them in unbind, which throws if called a second time.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CampusInformationDetailFragment_ViewBinding implements Unbinder {
  private CampusInformationDetailFragment target;

  @UiThread
  public CampusInformationDetailFragment_ViewBinding(CampusInformationDetailFragment target, View source) {
    this.target = target;

    // All three views are required: a missing id, or a view that is not a TextView, makes the
    // constructor throw.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusInformationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
    target.mDetail = null;
  }
}
