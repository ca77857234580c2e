/*
 * Connects ShowPicturesActivity's picturePager field to the show_pictures_viewpager view, on top
 * of the base class's bindings, and clears it again on unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.showoptions.ViewPagerFixed;

public class ShowPicturesActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ShowPicturesActivity target;

  @UiThread
  public ShowPicturesActivity_ViewBinding(ShowPicturesActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPicturesActivity_ViewBinding(ShowPicturesActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a ViewPagerFixed.
    target.picturePager = Utils.findRequiredViewAsType(source, R.id.show_pictures_viewpager, "field 'picturePager'", ViewPagerFixed.class);
  }

  @Override
  public void unbind() {
    ShowPicturesActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturePager = null;

    super.unbind();
  }
}
