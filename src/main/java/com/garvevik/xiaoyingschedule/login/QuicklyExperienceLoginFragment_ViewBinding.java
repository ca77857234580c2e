/*
 * Binds four views of a QuicklyExperienceLoginFragment layout onto the fragment's fields. It
 * routes clicks on the two clickable ones, the code button and the login button, to onViewClicked
 * through debouncing listeners. Those two views are also kept here, so unbind can detach their
 * listeners after the fragment's fields are cleared. unbind then calls the base binding's unbind,
 * and it throws IllegalStateException if called again.
 */
package com.garvevik.xiaoyingschedule.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class QuicklyExperienceLoginFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private QuicklyExperienceLoginFragment target;

  private View view2131299276;

  private View view2131298924;

  @UiThread
  public QuicklyExperienceLoginFragment_ViewBinding(final QuicklyExperienceLoginFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_edit_text, "field 'phoneNumberEditText'", EditText.class);
    target.identifyingCodeEditText = Utils.findRequiredViewAsType(source, R.id.identifying_code_edit_text, "field 'identifyingCodeEditText'", EditText.class);
    // The lookup and the cast are split so the same View can be assigned to the field and also
    // stored for removing its listener later.
    view = Utils.findRequiredView(source, R.id.offer_identifying_code_text_view, "field 'offerIdentifyingCodeTextView' and method 'onViewClicked'");
    target.offerIdentifyingCodeTextView = Utils.castView(view, R.id.offer_identifying_code_text_view, "field 'offerIdentifyingCodeTextView'", TextView.class);
    view2131299276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text_view, "field 'loginTextView' and method 'onViewClicked'");
    target.loginTextView = Utils.castView(view, R.id.login_text_view, "field 'loginTextView'", TextView.class);
    view2131298924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuicklyExperienceLoginFragment target = this.target;
    // target is null only after a previous unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEditText = null;
    target.identifyingCodeEditText = null;
    target.offerIdentifyingCodeTextView = null;
    target.loginTextView = null;

    // Listeners are removed through the stored views, because the fragment fields above are
    // already null.
    view2131299276.setOnClickListener(null);
    view2131299276 = null;
    view2131298924.setOnClickListener(null);
    view2131298924 = null;

    super.unbind();
  }
}
