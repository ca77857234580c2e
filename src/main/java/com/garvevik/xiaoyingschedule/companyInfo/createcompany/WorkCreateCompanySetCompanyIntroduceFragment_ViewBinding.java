/*
 * Connects the text box, counter and confirm view of WorkCreateCompanySetCompanyIntroduceFragment
 * to views found by id, and clears them on unbind.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class WorkCreateCompanySetCompanyIntroduceFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCreateCompanySetCompanyIntroduceFragment target;

  @UiThread
  public WorkCreateCompanySetCompanyIntroduceFragment_ViewBinding(
      WorkCreateCompanySetCompanyIntroduceFragment target, View source) {
    super(target, source);
    this.target = target;

    // Lookups are required: a missing id, or a view of another type, fails at bind time with a
    // message naming the field.
    target.inputCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_introduce_edit, "field 'inputCompanyIntroduce'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_introduce_number, "field 'number'", TextView.class);
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensure_text_view, "field 'ensureView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkCreateCompanySetCompanyIntroduceFragment target = this.target;
    // A second unbind on the same binding throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the base binding's own unbind runs, so the fragment keeps none
    // of these views.
    target.inputCompanyIntroduce = null;
    target.number = null;
    target.ensureView = null;

    super.unbind();
  }
}
