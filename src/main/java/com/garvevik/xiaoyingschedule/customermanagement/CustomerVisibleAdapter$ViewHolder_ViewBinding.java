/*
 * Binds the three views of a CustomerVisibleAdapter row holder by id from the row view, and clears
 * them again on unbind.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class CustomerVisibleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerVisibleAdapter.ViewHolder target;

  @UiThread
  public CustomerVisibleAdapter$ViewHolder_ViewBinding(CustomerVisibleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.item_face_image, "field 'faceImage'", CustomCircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.principleIcon = Utils.findRequiredViewAsType(source, R.id.principle_icon, "field 'principleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisibleAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceImage = null;
    target.name = null;
    target.principleIcon = null;
  }
}
