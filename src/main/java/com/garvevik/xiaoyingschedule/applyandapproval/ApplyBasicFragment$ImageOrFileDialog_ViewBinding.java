/*
 * Binds the three text options of ApplyBasicFragment.ImageOrFileDialog to its fields and sends a
 * click on any of them to the dialog's onViewClicked. The caller passes the root view to search,
 * and unbind detaches the listeners and nulls the fields, once only.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyBasicFragment$ImageOrFileDialog_ViewBinding implements Unbinder {
  private ApplyBasicFragment.ImageOrFileDialog target;

  private View viewPopupWindowCameraTv;

  private View viewPopupWindowAlbumTv;

  private View viewPopupWindowCancelTv;

  @UiThread
  public ApplyBasicFragment$ImageOrFileDialog_ViewBinding(final ApplyBasicFragment.ImageOrFileDialog target, View source) {
    this.target = target;

    View view;
    // fileTv is the view with id popup_window_camera_tv and imageTv the one with
    // popup_window_album_tv; onViewClicked receives the clicked view and must go by its id.
    view = Utils.findRequiredView(source, R.id.popup_window_camera_tv, "field 'fileTv' and method 'onViewClicked'");
    target.fileTv = Utils.castView(view, R.id.popup_window_camera_tv, "field 'fileTv'", TextView.class);
    viewPopupWindowCameraTv = view;
    // Debounced, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_album_tv, "field 'imageTv' and method 'onViewClicked'");
    target.imageTv = Utils.castView(view, R.id.popup_window_album_tv, "field 'imageTv'", TextView.class);
    viewPopupWindowAlbumTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.popup_window_cancel_tv, "field 'cancelTv'", TextView.class);
    viewPopupWindowCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyBasicFragment.ImageOrFileDialog target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileTv = null;
    target.imageTv = null;
    target.cancelTv = null;

    // Removing the listeners drops their hold on the dialog, which each one captured as target.
    viewPopupWindowCameraTv.setOnClickListener(null);
    viewPopupWindowCameraTv = null;
    viewPopupWindowAlbumTv.setOnClickListener(null);
    viewPopupWindowAlbumTv = null;
    viewPopupWindowCancelTv.setOnClickListener(null);
    viewPopupWindowCancelTv = null;
  }
}
