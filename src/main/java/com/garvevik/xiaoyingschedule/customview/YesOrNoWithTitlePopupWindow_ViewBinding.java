/*
 * Used by ButterKnife.bind for YesOrNoWithTitlePopupWindow: the constructor looks up four views by
 * id in the inflated layout and stores them in the popup's package-private fields, and unbind
 * clears them again. Every lookup is required, so a missing id or a wrong view type fails at bind
 * time.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class YesOrNoWithTitlePopupWindow_ViewBinding implements Unbinder {
  private YesOrNoWithTitlePopupWindow target;

  @UiThread
  public YesOrNoWithTitlePopupWindow_ViewBinding(YesOrNoWithTitlePopupWindow target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is absent or not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_custom_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_custom_content, "field 'content'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.dialog_custom_cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.dialog_custom_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YesOrNoWithTitlePopupWindow target = this.target;
    // unbind works once; the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancel = null;
    target.confirm = null;
  }
}
