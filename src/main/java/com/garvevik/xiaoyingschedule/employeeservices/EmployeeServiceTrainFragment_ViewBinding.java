/*
 * Connects EmployeeServiceTrainFragment's annotated view fields to the views in its inflated
 * layout and clears them again. The constructor looks each one up by id in source and assigns it;
 * unbind sets them back to null.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeServiceTrainFragment_ViewBinding implements Unbinder {
  private EmployeeServiceTrainFragment target;

  @UiThread
  public EmployeeServiceTrainFragment_ViewBinding(EmployeeServiceTrainFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the message names the field.
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeServiceTrainFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBack = null;
    target.titleTextView = null;
    target.titleLayout = null;
    target.titleLinearLayout = null;
    target.topLayout = null;
  }
}
