/*
 * Connects the three annotated view fields of WorkCreateCompanySetAddressFragment to views found
 * by id in the inflated layout, and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class WorkCreateCompanySetAddressFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCreateCompanySetAddressFragment target;

  @UiThread
  public WorkCreateCompanySetAddressFragment_ViewBinding(
      WorkCreateCompanySetAddressFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required. A layout that lacks one of these ids, or holds a view of another
    // type, fails here at bind time instead of later.
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_address_edit, "field 'inputAddress'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_address_number, "field 'number'", TextView.class);
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensure_text_view, "field 'ensureView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkCreateCompanySetAddressFragment target = this.target;
    // A binding can be unbound once. A second call throws, because target was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields before the base binding's unbind runs, so the fragment keeps no reference
    // to these views.
    target.inputAddress = null;
    target.number = null;
    target.ensureView = null;

    super.unbind();
  }
}
