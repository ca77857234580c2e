/*
 * A dialog that collects a verification message for a friend request. Confirm hands the typed text
 * to the ApplyAddFriendInter callback, if one is set, and then closes the dialog; cancel just
 * closes it. The layout, the window animation and the view binding are all set up in onCreate.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;

public class ApplyAddFriendDialog extends Dialog {
    @BindView(R.id.apply_friend_verify)
    EditText applyFriendVerify;
    @BindView(R.id.cancelButton)
    TextView cancelButton;
    @BindView(R.id.okButton)
    TextView okButton;

    /**
     * Optional receiver of the confirmed message; it may be null, in which case confirm only
     * closes the dialog.
     */
    ApplyAddFriendInter addFriendInter;

    public ApplyAddFriendDialog(@NonNull Context context) {
        super(context);
    }

    public ApplyAddFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setAddFriendInter(ApplyAddFriendInter addFriendInter) {
        this.addFriendInter = addFriendInter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_add_friend);
        // The animation style is applied to the window before binding; getWindow is available by
        // the time onCreate runs.
        getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancelButton, R.id.okButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelButton:
                ApplyAddFriendDialog.this.dismiss();
                break;
            case R.id.okButton:
                if (addFriendInter != null) {
                    // Passes the field's text as typed; an empty field is passed on as an empty
                    // string.
                    addFriendInter.addFriend(applyFriendVerify.getText().toString());
                }
                ApplyAddFriendDialog.this.dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to receive the verification text when confirm is pressed.
     */
    interface ApplyAddFriendInter {
        void addFriend(String verify);
    }
}
