/*
 * Binds the three fields of a ResumeSettingFirmAdapter.ViewHolder to views found in a row layout,
 * and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeSettingFirmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResumeSettingFirmAdapter.ViewHolder target;

  @UiThread
  public ResumeSettingFirmAdapter$ViewHolder_ViewBinding(ResumeSettingFirmAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given type; the quoted field name
    // labels the error raised when the view is absent.
    target.firmName = Utils.findRequiredViewAsType(source, R.id.firm_name, "field 'firmName'", TextView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSettingFirmAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firmName = null;
    target.deleteImg = null;
    target.deleteLayout = null;
  }
}
