/*
 * Binds the five image fields of NewVersionIntroductionActivity to views in its window, and clears
 * them again on unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class NewVersionIntroductionActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private NewVersionIntroductionActivity target;

  /**
   * Uses the window's decor view as the search root, so the views can be found anywhere in the
   * activity's window.
   */
  @UiThread
  public NewVersionIntroductionActivity_ViewBinding(NewVersionIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base constructor runs first. Each required lookup throws if its id is missing or the view
   * is not an ImageView.
   */
  @UiThread
  public NewVersionIntroductionActivity_ViewBinding(NewVersionIntroductionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.newVersionImg1 = Utils.findRequiredViewAsType(source, R.id.new_version_1, "field 'newVersionImg1'", ImageView.class);
    target.newVersionImg2 = Utils.findRequiredViewAsType(source, R.id.new_version_2, "field 'newVersionImg2'", ImageView.class);
    target.newVersionImg3 = Utils.findRequiredViewAsType(source, R.id.new_version_3, "field 'newVersionImg3'", ImageView.class);
    target.newVersionImg4 = Utils.findRequiredViewAsType(source, R.id.new_version_4, "field 'newVersionImg4'", ImageView.class);
    target.newVersionImg5 = Utils.findRequiredViewAsType(source, R.id.new_version_5, "field 'newVersionImg5'", ImageView.class);
  }

  /**
   * A second call throws because the first one nulls target. No listeners are attached here, so
   * only the five fields are cleared before the base unbind.
   */
  @Override
  public void unbind() {
    NewVersionIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newVersionImg1 = null;
    target.newVersionImg2 = null;
    target.newVersionImg3 = null;
    target.newVersionImg4 = null;
    target.newVersionImg5 = null;

    super.unbind();
  }
}
