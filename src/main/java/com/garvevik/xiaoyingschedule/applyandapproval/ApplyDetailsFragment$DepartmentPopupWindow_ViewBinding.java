/*
 * ButterKnife binding for DepartmentPopupWindow that assigns the ListView with ID list_view to
 * listView and clears it on unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsFragment$DepartmentPopupWindow_ViewBinding implements Unbinder {
  private ApplyDetailsFragment.DepartmentPopupWindow target;

  @UiThread
  public ApplyDetailsFragment$DepartmentPopupWindow_ViewBinding(ApplyDetailsFragment.DepartmentPopupWindow target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailsFragment.DepartmentPopupWindow target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
