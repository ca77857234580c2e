/*
 * Binds the single title text view of a right-list header row by resource id, and nulls it on
 * unbind. The stored target is cleared, so only the first unbind succeeds and a later call throws
 * IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class DoubleRecyclerViewRightAdapter$RightTitleHolder_ViewBinding implements Unbinder {
  private DoubleRecyclerViewRightAdapter.RightTitleHolder target;

  @UiThread
  public DoubleRecyclerViewRightAdapter$RightTitleHolder_ViewBinding(
      DoubleRecyclerViewRightAdapter.RightTitleHolder target, View source) {
    this.target = target;

    target.mItemRightTitleTv = Utils.findRequiredViewAsType(source, R.id.item_right_title_tv, "field 'mItemRightTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleRecyclerViewRightAdapter.RightTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRightTitleTv = null;
  }
}
