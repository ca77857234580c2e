/*
 * Looks up the URL field, its counter and the confirm view by id in the fragment's layout and
 * stores them in WorkCreateCompanySetUrlFragment, then nulls them in unbind.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class WorkCreateCompanySetUrlFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private WorkCreateCompanySetUrlFragment target;

  @UiThread
  public WorkCreateCompanySetUrlFragment_ViewBinding(WorkCreateCompanySetUrlFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // A missing id or a view of another type makes the lookup throw; the quoted string names the
    // field in the error.
    target.inputUrl = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_url_edit, "field 'inputUrl'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.enterprise_information_set_company_url_number, "field 'number'", TextView.class);
    target.ensureView = Utils.findRequiredViewAsType(source, R.id.ensure_text_view, "field 'ensureView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkCreateCompanySetUrlFragment target = this.target;
    // Guards against a second unbind: target is nulled before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUrl = null;
    target.number = null;
    target.ensureView = null;

    super.unbind();
  }
}
