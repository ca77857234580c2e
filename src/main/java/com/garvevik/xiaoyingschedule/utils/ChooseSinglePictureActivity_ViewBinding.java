/*
 * Looks up the popup's three TextViews, stores them in the activity's fields and routes each click
 * to onViewClicked. Each view is also kept in its own view2131299448-style field so unbind can
 * later detach the listeners and clear both sides.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ChooseSinglePictureActivity_ViewBinding implements Unbinder {
  private ChooseSinglePictureActivity target;

  private View view2131299448;

  private View view2131299452;

  private View view2131299454;

  /**
   * Binds against the window's decor view, so it must run after setContentView.
   */
  @UiThread
  public ChooseSinglePictureActivity_ViewBinding(ChooseSinglePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSinglePictureActivity_ViewBinding(final ChooseSinglePictureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing from the layout, with a message naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.popup_window_album_tv, "field 'popupWindowAlbumTv' and method 'onViewClicked'");
    target.popupWindowAlbumTv = Utils.castView(view, R.id.popup_window_album_tv, "field 'popupWindowAlbumTv'", TextView.class);
    view2131299448 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap does not launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_camera_tv, "field 'popupWindowCameraTv' and method 'onViewClicked'");
    target.popupWindowCameraTv = Utils.castView(view, R.id.popup_window_camera_tv, "field 'popupWindowCameraTv'", TextView.class);
    view2131299452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_cancel_tv, "field 'popupWindowCancelTv' and method 'onViewClicked'");
    target.popupWindowCancelTv = Utils.castView(view, R.id.popup_window_cancel_tv, "field 'popupWindowCancelTv'", TextView.class);
    view2131299454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once; a second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseSinglePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners removed so neither object keeps the other reachable after
    // unbinding.
    target.popupWindowAlbumTv = null;
    target.popupWindowCameraTv = null;
    target.popupWindowCancelTv = null;

    view2131299448.setOnClickListener(null);
    view2131299448 = null;
    view2131299452.setOnClickListener(null);
    view2131299452 = null;
    view2131299454.setOnClickListener(null);
    view2131299454 = null;
  }
}
