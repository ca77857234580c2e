/*
 * Binds and releases the single image view of a card row holder: the constructor finds the view by
 * id in the inflated row and stores it on the holder, and unbind clears both references once.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PersonalFinanceCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalFinanceCardAdapter.ViewHolder target;

  @UiThread
  public PersonalFinanceCardAdapter$ViewHolder_ViewBinding(PersonalFinanceCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'cardImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFinanceCardAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set the target field to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImageView = null;
  }
}
