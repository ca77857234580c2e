/*
 * Wires the three text views of ImageOrFileDialog to their fields and sends clicks on all three to
 * the dialog's single onViewClicked method, which therefore has to tell them apart by view id. The
 * clicked views are kept in fields only so that unbind can detach their listeners. unbind may run
 * once, since it clears target first.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CreateCustomerFollowActivity$ImageOrFileDialog_ViewBinding implements Unbinder {
  private CreateCustomerFollowActivity.ImageOrFileDialog target;

  private View viewImage;

  private View viewFile;

  private View viewCancel;

  @UiThread
  public CreateCustomerFollowActivity$ImageOrFileDialog_ViewBinding(final CreateCustomerFollowActivity.ImageOrFileDialog target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and used both for the field and for the click listener. A
    // missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.popup_window_album_tv, "field 'imageTv' and method 'onViewClicked'");
    target.imageTv = Utils.castView(view, R.id.popup_window_album_tv, "field 'imageTv'", TextView.class);
    viewImage = view;
    // The debouncing listener drops repeat clicks made in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_camera_tv, "field 'fileTv' and method 'onViewClicked'");
    target.fileTv = Utils.castView(view, R.id.popup_window_camera_tv, "field 'fileTv'", TextView.class);
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_window_cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.popup_window_cancel_tv, "field 'cancelTv'", TextView.class);
    viewCancel = view;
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
    CreateCustomerFollowActivity.ImageOrFileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTv = null;
    target.fileTv = null;
    target.cancelTv = null;

    // Listeners are removed so the views stop calling into the dialog after unbinding.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewFile.setOnClickListener(null);
    viewFile = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
