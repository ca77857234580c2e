/*
 * Binds TestBaseFragment's three buttons by id after super binds the BaseTitleFragment views, and
 * clears those three fields before the base bindings on unbind.
 */
package com.garvevik.xiaoyingschedule.base.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class TestBaseFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private TestBaseFragment target;

  @UiThread
  public TestBaseFragment_ViewBinding(TestBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a Button; the quoted
    // field name goes into that error message.
    target.btnStartAct = Utils.findRequiredViewAsType(source, R.id.btn_new_work_start_act, "field 'btnStartAct'", Button.class);
    target.btnStartFrag = Utils.findRequiredViewAsType(source, R.id.btn_new_work_start_frag, "field 'btnStartFrag'", Button.class);
    target.btnShowTitle = Utils.findRequiredViewAsType(source, R.id.btn_new_work_show_title, "field 'btnShowTitle'", Button.class);
  }

  @Override
  public void unbind() {
    TestBaseFragment target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartAct = null;
    target.btnStartFrag = null;
    target.btnShowTitle = null;

    super.unbind();
  }
}
