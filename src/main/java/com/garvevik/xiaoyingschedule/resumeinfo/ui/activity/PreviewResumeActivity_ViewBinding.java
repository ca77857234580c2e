/*
 * Binds the root layout, back button and list of a PreviewResumeActivity to views found by id, and
 * clears those fields again on unbind.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PreviewResumeActivity_ViewBinding implements Unbinder {
  private PreviewResumeActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set when this runs.
   */
  @UiThread
  public PreviewResumeActivity_ViewBinding(PreviewResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewResumeActivity_ViewBinding(PreviewResumeActivity target, View source) {
    this.target = target;

    target.totalRl = Utils.findRequiredViewAsType(source, R.id.preview_resume_total_rl, "field 'totalRl'", RelativeLayout.class);
    target.preViewImageBack = Utils.findRequiredViewAsType(source, R.id.btn_preview_resume_back, "field 'preViewImageBack'", ImageView.class);
    target.previewListView = Utils.findRequiredViewAsType(source, R.id.list_view_preview_resume, "field 'previewListView'", ListView.class);
  }

  /**
   * Unbinding works only once. Clearing the target first makes a second call throw, and nulling
   * the fields releases the views held by the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreviewResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalRl = null;
    target.preViewImageBack = null;
    target.previewListView = null;
  }
}
