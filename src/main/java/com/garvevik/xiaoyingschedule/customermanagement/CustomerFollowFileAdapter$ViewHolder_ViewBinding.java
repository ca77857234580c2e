/*
 * Looks up the eight child views of a file-list row by id and stores them in the matching fields
 * of a CustomerFollowFileAdapter.ViewHolder, then clears them again on unbind. The constructor
 * fills every field at once. unbind can run only once per instance, because it nulls its own
 * target first and a second call then finds null and throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerFollowFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerFollowFileAdapter.ViewHolder target;

  @UiThread
  public CustomerFollowFileAdapter$ViewHolder_ViewBinding(CustomerFollowFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view is not of the given class, so the row layout must contain all eight ids.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_height_layout, "field 'itemLayout'", LinearLayout.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar_layout, "field 'progressLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFollowFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above instead
    // of touching the holder again.
    this.target = null;

    target.itemLayout = null;
    target.fileIcon = null;
    target.fileName = null;
    target.fileSize = null;
    target.progressLayout = null;
    target.progressBar = null;
    target.uploadProgress = null;
    target.deleteLayout = null;
  }
}
