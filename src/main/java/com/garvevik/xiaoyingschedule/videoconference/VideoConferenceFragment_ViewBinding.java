/*
 * Binds the fragment's empty-content image view from the given root view on construction, and
 * clears that field again on unbind.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class VideoConferenceFragment_ViewBinding implements Unbinder {
  private VideoConferenceFragment target;

  @UiThread
  public VideoConferenceFragment_ViewBinding(VideoConferenceFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not an ImageView, so the layout must
    // contain it.
    target.applyApprovalCustomNoContentImage = Utils.findRequiredViewAsType(source, R.id.apply_approval_custom_no_content_image, "field 'applyApprovalCustomNoContentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConferenceFragment target = this.target;
    // Because target is cleared, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyApprovalCustomNoContentImage = null;
  }
}
