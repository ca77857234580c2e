/*
 * Single-line text-entry dialog. The caller stores a title, initial text, button labels and yes,
 * no and clear listeners before it is shown, and onCreate applies them through initView, initData
 * and initEvent in that order. initEvent also shows the soft keyboard and passes the field's text
 * to a selection helper. The caller reads the typed text with getMessage and can empty the field
 * with clearMessage. No button closes the dialog by itself.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomReNameDialog extends Dialog {
    private EditText inputEditext;
    private TextView titleTv;
    private TextView yes, no;
    private ImageView delete;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private onClearOnclickListener clearListener;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null, and
     * it is passed to the keyboard helper in initEvent.
     */
    Activity activity;


    private String noStr;
    private String yesStr;
    private String titleStr;
    private String clearStr;
    private String inputString;

    public CustomReNameDialog(Context context) {
        super(context);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            this.noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * The clear icon has no built-in effect; the listener decides what happens, for example by
     * calling clearMessage.
     */
    public void setClearOnclickListener(String str, onClearOnclickListener onClearOnclickListener) {
        if (str != null) {
            this.clearStr = str;
        }
        this.clearListener = onClearOnclickListener;
    }


    public CustomReNameDialog(Context context, int themeResId) {

        super(context, themeResId);
        // The context must be an Activity here, or the cast throws.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_personnel_management_add_new_post_type);
        // Unlike the confirmation dialog, this one is always cancelled by a touch outside it.
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();


    }

    private void initEvent() {
        GlobeDataForTeam3.showKeyBoard(activity);
        // Runs after initData has filled the field, so the helper receives the initial message
        // text.
        GlobeDataForTeam2.SetSelection(inputEditext.getText());
        //设置确定按钮
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        //删除内容
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearListener != null) {
                    clearListener.onClearClick();
                }
            }
        });
    }

    public void initData() {

        //如果用户自定了title和message
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        // The stored text is applied only here, so setMessage must be called before the dialog is
        // first created to prefill the field.
        if (inputString != null) {
            inputEditext.setText(inputString);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initView() {
        titleTv = findViewById(R.id.dialog_create_or_rename_title);

        inputEditext = findViewById(R.id.dialog_input_post_type_name);
        // The 100-character limit also applies to the initial message set in initData, so a longer
        // stored string appears shortened.
        inputEditext.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
        inputEditext.setSingleLine(true);
        delete = findViewById(R.id.dialog_post_type_delete_image);
        yes = findViewById(R.id.dialog_post_type_confirm);
        no = findViewById(R.id.dialog_post_type_cancel);
    }

    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        inputString = message;
    }

    /**
     * Reads the live field, so onCreate must have run first; it returns what the user typed, not
     * the value given to setMessage.
     */
    public String getMessage() {
        return inputEditext.getText().toString();
    }

    /**
     * Empties the field only; the value stored by setMessage is kept and would be restored if
     * initData ran again.
     */
    public void clearMessage() {
        inputEditext.setText("");
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onClearOnclickListener {
        public void onClearClick();
    }
}
