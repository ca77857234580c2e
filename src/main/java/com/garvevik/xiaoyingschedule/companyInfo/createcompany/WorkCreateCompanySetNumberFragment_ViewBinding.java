/*
 * Connects the three view fields of WorkCreateCompanySetNumberFragment to views found by id in its
 * layout, and clears them again on unbind so the fragment keeps no reference to them.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class WorkCreateCompanySetNumberFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCreateCompanySetNumberFragment target;

  @UiThread
  public WorkCreateCompanySetNumberFragment_ViewBinding(WorkCreateCompanySetNumberFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_phone_number_edit, "field 'inputPhoneNumber'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_phone_number_number, "field 'number'", TextView.class);
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensure_text_view, "field 'ensureView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkCreateCompanySetNumberFragment target = this.target;
    // target is nulled first, so a second unbind reaches this throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneNumber = null;
    target.number = null;
    target.ensureView = null;

    super.unbind();
  }
}
