/*
 * A dialog with one text field and two buttons. Confirm passes the entered text to the registered
 * GetRemark callback, if one is set, and then closes the dialog; cancel only closes it. Views are
 * bound in onCreate after the layout is set, so the fields exist only once the dialog has been
 * created.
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

public class AlterRemarkNameDialog extends Dialog {
    @BindView(R.id.remark_name)
    EditText remarkName;
    @BindView(R.id.ok_button)
    TextView okButton;
    @BindView(R.id.no_button)
    TextView noButton;

    public AlterRemarkNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Optional receiver of the confirmed text; it can be set before show and may stay null.
     */
    GetRemark getRemark;

    public void setGetRemark(GetRemark getRemark) {
        this.getRemark = getRemark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friend_remark_name);
        // Binding must follow setContentView, since the views are looked up in the window content.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ok_button, R.id.no_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                if (getRemark != null) {
                    // Passes the text exactly as typed, with no trimming, so an empty field gives
                    // an empty string.
                    getRemark.getRemark(remarkName.getText().toString());
                }
                AlterRemarkNameDialog.this.dismiss();
                break;
            case R.id.no_button:
                AlterRemarkNameDialog.this.dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to receive the text when confirm is pressed.
     */
    interface GetRemark {
        void getRemark(String remark);
    }

}
