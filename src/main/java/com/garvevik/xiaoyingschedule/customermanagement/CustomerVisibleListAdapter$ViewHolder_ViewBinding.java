/*
 * Binds four views of a CustomerVisibleListAdapter row holder (avatar frame, face image, name and
 * icon) from the row view, and clears them on unbind. The avatar frame is the one view the other
 * adapter's holder lacks, and this adapter resizes it.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class CustomerVisibleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerVisibleListAdapter.ViewHolder target;

  @UiThread
  public CustomerVisibleListAdapter$ViewHolder_ViewBinding(CustomerVisibleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that message.
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", FrameLayout.class);
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.item_face_image, "field 'faceImage'", CustomCircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.principleIcon = Utils.findRequiredViewAsType(source, R.id.principle_icon, "field 'principleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisibleListAdapter.ViewHolder target = this.target;
    // target is cleared after the check, so unbinding twice throws rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarLayout = null;
    target.faceImage = null;
    target.name = null;
    target.principleIcon = null;
  }
}
