/*
 * Binds the six views of EmployeeAddRemarkFragment's layout onto the fragment's fields. The
 * constructor looks each one up by id in the given root view and casts it to the declared type,
 * failing if a view is missing or has the wrong type. unbind later nulls those fields so the
 * fragment holds no view references. The constructor must run before unbind, and unbind works only
 * once.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeAddRemarkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null by unbind.
   */
  private EmployeeAddRemarkFragment target;

  /**
   * Runs on the UI thread. It assigns each field in layout order, and none of these views gets a
   * click listener.
   */
  @UiThread
  public EmployeeAddRemarkFragment_ViewBinding(EmployeeAddRemarkFragment target, View source) {
    this.target = target;

    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.textSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'textSave'", TextView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
    target.addRemarkEt = Utils.findRequiredViewAsType(source, R.id.add_remark_et, "field 'addRemarkEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeAddRemarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a second call to unbind hits the check
    // above and throws.
    this.target = null;

    target.returnBack = null;
    target.titleTextView = null;
    target.titleLayout = null;
    target.textSave = null;
    target.titleLinearLayout = null;
    target.addRemarkEt = null;
  }
}
