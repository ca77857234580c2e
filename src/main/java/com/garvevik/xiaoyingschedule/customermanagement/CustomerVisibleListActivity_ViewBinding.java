/*
 * Extends the base activity binding to also bind the grid of CustomerVisibleListActivity. super
 * binds the base views first, and unbind clears the grid before the base views.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class CustomerVisibleListActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CustomerVisibleListActivity target;

  @UiThread
  public CustomerVisibleListActivity_ViewBinding(CustomerVisibleListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerVisibleListActivity_ViewBinding(CustomerVisibleListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", CustomMyGridView.class);
  }

  @Override
  public void unbind() {
    CustomerVisibleListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    super.unbind();
  }
}
