/*
 * Confirmation dialog whose title, button labels, single-button mode and outside-touch cancelling
 * are stored by setters and applied in onCreate. onCreate inflates the layout, initView finds the
 * title and buttons, initData copies the stored strings onto them, and initEvent wires each button
 * to the caller's listener. Because the values are applied only during creation, setters called
 * after the dialog has first been created change nothing on screen unless initData, which is
 * public, is run again. Neither button dismisses the dialog itself; the listeners must do so.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class CustomAlterDialog extends Dialog {
    private TextView titleTv;
    private TextView yes, no;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    /**
     * When true, initData hides the no button so only the yes button remains.
     */
    private Boolean IsSingleButton = false;
    /**
     * Read once in onCreate and passed to setCanceledOnTouchOutside; the default true lets a touch
     * outside the dialog cancel it.
     */
    private Boolean IsHideClickWhiteBlank = true;

    private String noStr, yesStr, titleStr;


    public CustomAlterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null label keeps the previous text, or the layout's own label if none was ever set; the
     * listener is replaced even when it is null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_personnel_management_can_delete_position);
        setCanceledOnTouchOutside(IsHideClickWhiteBlank);
        // These must run after setContentView and in this order: initView needs the inflated
        // layout, and initData and initEvent use the views it found.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.alter_dialog_title);
        titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color._333333));

        yes = (TextView) findViewById(R.id.okButton);
        no = (TextView) findViewById(R.id.cancleButton);
    }


    public void initData() {

        //如果用户自定了title
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // Both branches set the visibility, so calling initData again with the flag cleared shows
        // the no button again.
        if (IsSingleButton) {
            no.setVisibility(View.GONE);
        } else {
            no.setVisibility(View.VISIBLE);
        }


    }

    private void initEvent() {
        //设置确定按钮
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener the click does nothing, and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleStr = title;
    }

    public void setSingleButton(Boolean singlebutton) {
        IsSingleButton = singlebutton;
    }

    /**
     * Takes effect only if called before the dialog is first created, since onCreate reads the
     * flag once.
     */
    public void setSetCanceledOnTouchOutside(Boolean SetCanceledOnTouchOutside) {
        IsHideClickWhiteBlank = SetCanceledOnTouchOutside;
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
