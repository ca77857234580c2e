/*
 * Connects the name box, counter and confirm view of WorkCreateCompanySetCompanyNameFragment to
 * views in its layout, and clears them on unbind.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class WorkCreateCompanySetCompanyNameFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCreateCompanySetCompanyNameFragment target;

  @UiThread
  public WorkCreateCompanySetCompanyNameFragment_ViewBinding(
      WorkCreateCompanySetCompanyNameFragment target, View source) {
    super(target, source);
    this.target = target;

    // Required lookups fail at bind time if an id is missing or the view is not of the expected
    // type, and the message names the field.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_name_edit, "field 'inputName'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_name_number, "field 'number'", TextView.class);
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensure_text_view, "field 'ensureView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkCreateCompanySetCompanyNameFragment target = this.target;
    // Guards against unbinding twice: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references before the base unbind leaves the fragment holding none of its
    // bound views.
    target.inputName = null;
    target.number = null;
    target.ensureView = null;

    super.unbind();
  }
}
