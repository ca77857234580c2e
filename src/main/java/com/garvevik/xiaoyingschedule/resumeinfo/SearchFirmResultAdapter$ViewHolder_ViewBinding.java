/*
 * Binds the three views of a SearchFirmResultAdapter row to its ViewHolder. The constructor looks
 * up each view by id and type, so a missing id fails at bind time. unbind clears those fields
 * again.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SearchFirmResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchFirmResultAdapter.ViewHolder target;

  @UiThread
  public SearchFirmResultAdapter$ViewHolder_ViewBinding(SearchFirmResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_firm_layout, "field 'itemLayout'", FrameLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_check_box, "field 'checkBox'", CheckBox.class);
    target.firmName = Utils.findRequiredViewAsType(source, R.id.firm_name, "field 'firmName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFirmResultAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.checkBox = null;
    target.firmName = null;
  }
}
