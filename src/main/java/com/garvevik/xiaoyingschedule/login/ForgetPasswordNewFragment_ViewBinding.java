/*
 * Butter Knife binding for ForgetPasswordNewFragment: it finds the five input and label views plus
 * the confirm view in the inflated layout and stores them in the fragment. It routes clicks on the
 * send-code and confirm views to onViewClicked, and on unbind clears those fields and detaches
 * both listeners.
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

public class ForgetPasswordNewFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private ForgetPasswordNewFragment target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * fragment's fields are cleared.
     */
    private View offerIdentifyingCodeView;
    private View ensureTextView;

    @UiThread
    public ForgetPasswordNewFragment_ViewBinding(final ForgetPasswordNewFragment target, View source) {
        super(target, source);

        this.target = target;

        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_edit_text, "field 'phoneNumberEditText'", EditText.class);
        target.identifyingCodeEditText = Utils.findRequiredViewAsType(source, R.id.identifying_code_edit_text, "field 'identifyingCodeEditText'", EditText.class);
        // The view is first looked up untyped so the listener can be attached to it, then cast to
        // TextView for the fragment field.
        offerIdentifyingCodeView = Utils.findRequiredView(source, R.id.offer_identifying_code_text_view, "field 'offerIdentifyingCodeTextView' and method 'onViewClicked'");
        target.offerIdentifyingCodeTextView = Utils.castView(offerIdentifyingCodeView, R.id.offer_identifying_code_text_view, "field 'offerIdentifyingCodeTextView'", TextView.class);
        // DebouncingOnClickListener passes each tap to onViewClicked, which switches on the view
        // id.
        offerIdentifyingCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        target.ensurePasswordEditText = Utils.findRequiredViewAsType(source, R.id.ensure_password_edit_text, "field 'ensurePasswordEditText'", EditText.class);
        ensureTextView = Utils.findRequiredView(source, R.id.ensure_text_view, "field 'ensureTextView' and method 'onViewClicked'");
        target.ensureTextView = Utils.castView(ensureTextView, R.id.ensure_text_view, "field 'ensureTextView'", TextView.class);
        ensureTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordNewFragment target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberEditText = null;
        target.identifyingCodeEditText = null;
        target.offerIdentifyingCodeTextView = null;
        target.passwordEditText = null;
        target.ensurePasswordEditText = null;
        target.ensureTextView = null;

        // Detaching the listeners drops their references to the fragment.
        offerIdentifyingCodeView.setOnClickListener(null);
        offerIdentifyingCodeView = null;
        ensureTextView.setOnClickListener(null);
        ensureTextView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
