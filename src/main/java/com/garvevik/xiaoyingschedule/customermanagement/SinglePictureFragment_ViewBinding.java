/*
 * Binds SinglePictureFragment's image view and routes clicks on it to the fragment's onClick.
 * unbind clears the field and removes the listener, so the view stops holding a reference to the
 * fragment.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SinglePictureFragment_ViewBinding implements Unbinder {
  private SinglePictureFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewSinglePictureIv;

  @UiThread
  public SinglePictureFragment_ViewBinding(final SinglePictureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.single_picture_iv, "field 'singlePictureIv' and method 'onClick'");
    target.singlePictureIv = Utils.castView(view, R.id.single_picture_iv, "field 'singlePictureIv'", ImageView.class);
    viewSinglePictureIv = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding a click through
    // doClick to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singlePictureIv = null;

    viewSinglePictureIv.setOnClickListener(null);
    viewSinglePictureIv = null;
  }
}
