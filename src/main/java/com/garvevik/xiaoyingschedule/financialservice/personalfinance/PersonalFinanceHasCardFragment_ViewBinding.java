/*
 * Extends the parent fragment's binding: the constructor lets the parent bind its views first,
 * then finds the required RecyclerView by id. unbind clears this class's field before delegating
 * to the parent, so each binding level releases its own views.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PersonalFinanceHasCardFragment_ViewBinding extends PersonnelFinanceFragment_ViewBinding {
  private PersonalFinanceHasCardFragment target;

  @UiThread
  public PersonalFinanceHasCardFragment_ViewBinding(PersonalFinanceHasCardFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalFinanceHasCardFragment target = this.target;
    // A second unbind call throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;

    super.unbind();
  }
}
