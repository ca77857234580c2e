/*
 * Binds the single header text view of a section header holder and releases it on unbind. unbind
 * may run only once, because the cleared target makes a second call throw.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerPinnedListAdapter$HolderGroup_ViewBinding implements Unbinder {
  private CustomerPinnedListAdapter.HolderGroup target;

  @UiThread
  public CustomerPinnedListAdapter$HolderGroup_ViewBinding(CustomerPinnedListAdapter.HolderGroup target,
      View source) {
    this.target = target;

    // Fails at bind time if the header layout lacks a TextView with this id.
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPinnedListAdapter.HolderGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
  }
}
