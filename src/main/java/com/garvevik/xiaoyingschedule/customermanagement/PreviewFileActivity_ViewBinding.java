/*
 * Binds PreviewFileActivity's web view, its no-preview layout and its file name text to views
 * found under the given root. The base activity binding binds its own fields first. unbind
 * releases these three fields and only then delegates to the base unbind, undoing the work in
 * reverse order of construction.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * Connects PreviewFileActivity's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class PreviewFileActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private PreviewFileActivity target;

  @UiThread
  public PreviewFileActivity_ViewBinding(PreviewFileActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewFileActivity_ViewBinding(PreviewFileActivity target, View source) {
    // The superclass binding runs first, so the base activity's fields are set before this class
    // does its lookups.
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.unablePreviewLayout = Utils.findRequiredViewAsType(source, R.id.unable_preview_layout, "field 'unablePreviewLayout'", LinearLayout.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.unablePreviewLayout = null;
    target.fileNameTv = null;

    super.unbind();
  }
}
