/*
 * Binds the five view fields of a ResumeFragment to views found by id under a given root view, and
 * clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeFragment_ViewBinding implements Unbinder {
  private ResumeFragment target;

  /**
   * Each lookup requires the view to exist with the stated type; Utils.findRequiredViewAsType
   * throws with the quoted field name in its message otherwise.
   */
  @UiThread
  public ResumeFragment_ViewBinding(ResumeFragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_resume_info_back, "field 'btnBack'", ImageView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_resume_info_setting, "field 'btnSetting'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view_resume_info, "field 'mListView'", ListView.class);
    target.linearPreViewResume = Utils.findRequiredViewAsType(source, R.id.linear_resume_info_bottom_btn, "field 'linearPreViewResume'", RelativeLayout.class);
    target.totalRl = Utils.findRequiredViewAsType(source, R.id.frag_resume_total_rl, "field 'totalRl'", RelativeLayout.class);
  }

  /**
   * Unbinding works only once. The target reference is cleared first, so a second call throws.
   * Then each bound field is nulled so the fragment no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSetting = null;
    target.mListView = null;
    target.linearPreViewResume = null;
    target.totalRl = null;
  }
}
