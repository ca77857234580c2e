/*
 * Connects a YesOrNoPopupWindow to its views. The constructor finds the hint, cancel and confirm
 * views in source and stores them on the target's fields. It also routes clicks on cancel and
 * confirm to the target's single onClick through debouncing listeners. unbind reverses all of this
 * once, and a second call throws.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class YesOrNoPopupWindow_ViewBinding implements Unbinder {
  private YesOrNoPopupWindow target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewDialogCustomCancel;

  private View viewDialogCustomConfirm;

  @UiThread
  public YesOrNoPopupWindow_ViewBinding(final YesOrNoPopupWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is absent from source.
    target.hint = Utils.findRequiredViewAsType(source, R.id.dialog_custom_hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_custom_cancel, "field 'no' and method 'onClick'");
    target.no = Utils.castView(view, R.id.dialog_custom_cancel, "field 'no'", TextView.class);
    viewDialogCustomCancel = view;
    // Cancel and confirm both call the same onClick, which has to tell them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_custom_confirm, "field 'yes' and method 'onClick'");
    target.yes = Utils.castView(view, R.id.dialog_custom_confirm, "field 'yes'", TextView.class);
    viewDialogCustomConfirm = view;
    // The debouncing listener filters out rapid repeated taps on the button.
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
    YesOrNoPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.hint = null;
    target.no = null;
    target.yes = null;

    // The listener is removed so the view no longer calls into the released target.
    viewDialogCustomCancel.setOnClickListener(null);
    viewDialogCustomCancel = null;
    viewDialogCustomConfirm.setOnClickListener(null);
    viewDialogCustomConfirm = null;
  }
}
