/*
 * Fills a section header holder's name text from a header view and clears it on unbind. A second
 * unbind throws, because the first one has already nulled target.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SelectProvincePinnedAdapter$HolderGroup_ViewBinding implements Unbinder {
  private SelectProvincePinnedAdapter.HolderGroup target;

  @UiThread
  public SelectProvincePinnedAdapter$HolderGroup_ViewBinding(SelectProvincePinnedAdapter.HolderGroup target,
      View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProvincePinnedAdapter.HolderGroup target = this.target;
    // Guards against running unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
  }
}
