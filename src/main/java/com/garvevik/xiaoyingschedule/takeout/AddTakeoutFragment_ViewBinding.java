/*
 * Binds the views of AddTakeoutFragment's layout to its annotated fields and clears them again.
 * The constructor looks up each id in the given root view, casts the view to the field's type and
 * assigns it. unbind nulls the same fields and drops the fragment reference, so it works only once
 * for each binding.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AddTakeoutFragment_ViewBinding implements Unbinder {
  private AddTakeoutFragment target;

  @UiThread
  public AddTakeoutFragment_ViewBinding(AddTakeoutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must hold all eight views.
    target.rootViewRl = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootViewRl'", RelativeLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.ed_takeout_name, "field 'nameEt'", EditText.class);
    target.storeEt = Utils.findRequiredViewAsType(source, R.id.ed_takeout_store, "field 'storeEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.ed_takeout_phone, "field 'phoneEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.ed_takeout_remark, "field 'remarkEt'", EditText.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.add_takeout_time, "field 'timeTv'", TextView.class);
    target.chooseTimeLl = Utils.findRequiredViewAsType(source, R.id.add_takeout_choose_time, "field 'chooseTimeLl'", LinearLayout.class);
    target.postTv = Utils.findRequiredViewAsType(source, R.id.tv_post_takeout, "field 'postTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTakeoutFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootViewRl = null;
    target.nameEt = null;
    target.storeEt = null;
    target.phoneEt = null;
    target.remarkEt = null;
    target.timeTv = null;
    target.chooseTimeLl = null;
    target.postTv = null;
  }
}
