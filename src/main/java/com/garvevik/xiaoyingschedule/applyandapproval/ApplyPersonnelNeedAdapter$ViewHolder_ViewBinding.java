/*
 * Binds an ApplyPersonnelNeedAdapter.ViewHolder to the views of its row. The constructor finds the
 * choice icon and the date text in the row and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyPersonnelNeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyPersonnelNeedAdapter.ViewHolder target;

  @UiThread
  public ApplyPersonnelNeedAdapter$ViewHolder_ViewBinding(ApplyPersonnelNeedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if the row has no view with this id or the view is of the
    // wrong type.
    target.isChooseItemSignIn = Utils.findRequiredViewAsType(source, R.id.is_choose_item_sign_in, "field 'isChooseItemSignIn'", ImageView.class);
    target.signInText = Utils.findRequiredViewAsType(source, R.id.sign_in_text, "field 'signInText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPersonnelNeedAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isChooseItemSignIn = null;
    target.signInText = null;
  }
}
