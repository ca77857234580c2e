/*
 * Binding for TestBaseActivity: the superclass constructor first fills the title-bar fields, then
 * the two test-layout views are looked up in the same source tree. unbind clears this class's
 * fields before calling super, which clears the shell fields. Each level keeps its own target
 * reference and throws if unbound twice.
 */
package com.garvevik.xiaoyingschedule.base.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class TestBaseActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private TestBaseActivity target;

  @UiThread
  public TestBaseActivity_ViewBinding(TestBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestBaseActivity_ViewBinding(TestBaseActivity target, View source) {
    // The shell fields are bound first, so a missing shell id fails before the test-layout views
    // are looked up.
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.test_base_txt, "field 'mTextView'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.test_base_self_top_rl, "field 'mTotal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mTotal = null;

    super.unbind();
  }
}
