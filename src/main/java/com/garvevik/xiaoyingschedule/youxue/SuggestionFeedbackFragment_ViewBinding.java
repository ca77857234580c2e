/*
 * Binds the feedback field and the send button into SuggestionFeedbackFragment when its layout is
 * inflated, and clears both fields on unbind.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SuggestionFeedbackFragment_ViewBinding implements Unbinder {
  private SuggestionFeedbackFragment target;

  @UiThread
  public SuggestionFeedbackFragment_ViewBinding(SuggestionFeedbackFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or names a view of another type.
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
    target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFeedbackFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSuggestion = null;
    target.btSend = null;
  }
}
