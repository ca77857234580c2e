/*
 * Attaches the goods-request detail screen's three text fields to views in its layout and detaches
 * them again. unbind clears the fields and the activity reference, then calls the parent.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ApplyDetailThingsTableActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ApplyDetailThingsTableActivity target;

  @UiThread
  public ApplyDetailThingsTableActivity_ViewBinding(ApplyDetailThingsTableActivity target) {
    // The decor view serves as the root, so every id is searched across the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailThingsTableActivity_ViewBinding(ApplyDetailThingsTableActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws naming the field if the id is missing or the view is not a TextView.
    target.thingName = Utils.findRequiredViewAsType(source, R.id.thing_name, "field 'thingName'", TextView.class);
    target.thingNumber = Utils.findRequiredViewAsType(source, R.id.thing_number, "field 'thingNumber'", TextView.class);
    target.thingUseWay = Utils.findRequiredViewAsType(source, R.id.thing_use_way, "field 'thingUseWay'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailThingsTableActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thingName = null;
    target.thingNumber = null;
    target.thingUseWay = null;

    super.unbind();
  }
}
