/*
 * Fills the six view fields of CreateCustomerImageAdapter.ViewHolder from an inflated grid item
 * and clears them in unbind. Each lookup throws if its id is missing or the view has another type,
 * so the item layout must contain all six views with these classes.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRectangleProgress;

public class CreateCustomerImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateCustomerImageAdapter.ViewHolder target;

  @UiThread
  public CreateCustomerImageAdapter$ViewHolder_ViewBinding(CreateCustomerImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'image'", ImageView.class);
    // The delete control is bound as a FrameLayout, so its layout element must be a FrameLayout or
    // a subclass of it.
    target.delete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'delete'", FrameLayout.class);
    target.failText = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'failText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.iv_image_upload_progress_bar, "field 'progressBar'", CustomRectangleProgress.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.rl_hide, "field 'hide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomerImageAdapter.ViewHolder target = this.target;
    // Clearing target here is what makes a second unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.image = null;
    target.delete = null;
    target.failText = null;
    target.progressBar = null;
    target.hide = null;
  }
}
