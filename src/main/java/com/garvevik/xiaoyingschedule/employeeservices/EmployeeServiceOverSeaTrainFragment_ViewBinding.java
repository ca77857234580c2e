/*
 * Binds the overseas-training fragment's views. The constructor first lets the parent binding
 * attach its own views, then finds the RecyclerView and NestedScrollView in the source view and
 * stores them on the fragment. unbind undoes this in reverse order: it clears this class's fields
 * before calling the parent's unbind, and it may run only once per binding.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeServiceOverSeaTrainFragment_ViewBinding extends EmployeeServiceTrainFragment_ViewBinding {
  private EmployeeServiceOverSeaTrainFragment target;

  @UiThread
  public EmployeeServiceOverSeaTrainFragment_ViewBinding(EmployeeServiceOverSeaTrainFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the quoted field if the id
    // is absent from source or the view has a different type.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    EmployeeServiceOverSeaTrainFragment target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.scrollView = null;

    super.unbind();
  }
}
