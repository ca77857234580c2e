/*
 * Binds RegisterFragment's annotated view fields to views in its inflated layout and clears them
 * on unbind, layered on the base title fragment's bindings.
 */
package com.garvevik.xiaoyingschedule.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class RegisterFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private RegisterFragment target;

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup finds the view by id and casts it to the field's type; the quoted
        // field name is used in the error thrown when the view is missing or of another type.
        target.confirmRegisterBtn = Utils.findRequiredViewAsType(source, R.id.confirm_register, "field 'confirmRegisterBtn'", TextView.class);
        target.jallarixContact = Utils.findRequiredViewAsType(source, R.id.jallarix_contract, "field 'jallarixContact'", TextView.class);
        target.contractCheckBox = Utils.findRequiredViewAsType(source, R.id.submit_readContract, "field 'contractCheckBox'", CheckBox.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEditText'", EditText.class);
        target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'confirmPasswordEditText'", EditText.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEditText'", EditText.class);
        target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'verificationCodeEditText'", EditText.class);
        target.sendVerificationCode = Utils.findRequiredViewAsType(source, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmRegisterBtn = null;
        target.jallarixContact = null;
        target.contractCheckBox = null;
        target.passwordEditText = null;
        target.confirmPasswordEditText = null;
        target.phoneEditText = null;
        target.verificationCodeEditText = null;
        target.sendVerificationCode = null;

        // The base bindings are released last, after this class's own fields are nulled.
        super.unbind();
    }
}
