/*
 * Points CampusInformationFragment's mListVew at the CustomMyListView with id listVew in a view
 * tree, and clears it again on unbind. The constructor throws if that view is missing or of
 * another type.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CampusInformationFragment_ViewBinding implements Unbinder {
  private CampusInformationFragment target;

  @UiThread
  public CampusInformationFragment_ViewBinding(CampusInformationFragment target, View source) {
    this.target = target;

    target.mListVew = Utils.findRequiredViewAsType(source, R.id.listVew, "field 'mListVew'", CustomMyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusInformationFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListVew = null;
  }
}
