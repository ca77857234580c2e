/*
 * Binds the view fields of a FeedbackPictureAdapter.ViewHolder from one inflated item view, and
 * clears them again. The constructor looks up six ids in the source view and stores each in the
 * matching holder field. unbind nulls those same six fields.
 */
package com.garvevik.xiaoyingschedule.settings;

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

public class FeedbackPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  private FeedbackPictureAdapter.ViewHolder target;

  @UiThread
  public FeedbackPictureAdapter$ViewHolder_ViewBinding(FeedbackPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class; the quoted text names the field in that error.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'image'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'delete'", FrameLayout.class);
    target.failText = Utils.findRequiredViewAsType(source, R.id.tv_upload_fail, "field 'failText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.iv_image_upload_progress_bar, "field 'progressBar'", CustomRectangleProgress.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.rl_hide, "field 'hide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackPictureAdapter.ViewHolder target = this.target;
    // Makes unbind single-use, so a second call fails instead of silently doing nothing.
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
