/*
 * Fills a province row holder's name text and its two divider views from a row view, and clears
 * those fields on unbind. The first unbind nulls target, so any later call throws rather than
 * clearing twice.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SelectProvincePinnedAdapter$HolderChild_ViewBinding implements Unbinder {
  private SelectProvincePinnedAdapter.HolderChild target;

  @UiThread
  public SelectProvincePinnedAdapter$HolderChild_ViewBinding(SelectProvincePinnedAdapter.HolderChild target,
      View source) {
    this.target = target;

    target.childNameTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'childNameTv'", TextView.class);
    // Both dividers are bound as plain View because the adapter only switches their visibility.
    target.groupDivider = Utils.findRequiredView(source, R.id.group_divider, "field 'groupDivider'");
    target.childDivider = Utils.findRequiredView(source, R.id.child_item_divider, "field 'childDivider'");
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectProvincePinnedAdapter.HolderChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childNameTv = null;
    target.groupDivider = null;
    target.childDivider = null;
  }
}
