/*
 * Builds and shows a confirmation dialog with a title, a yes button and a no button. The nested
 * Builder collects texts, color resource ids, an optional layout, a theme and click listeners.
 * build() fills in a default theme, and the constructor copies everything into fields. onCreate
 * then sets the layout, applies the outside-touch and back-key rules, and runs initView, initData
 * and initEvent in that order to find the views, fill in texts and visibility, and attach click
 * handlers. Each button calls its optional listener and then dismisses the dialog.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/*
定制提示对话框
 */
public class CustomAlertDialog extends Dialog  {
    /**
     * These values are copied from the Builder in the constructor and read only in onCreate.
     * Dialog runs onCreate once, on the first show() or create(), so later changes through the
     * setters below do not reach views that are already set up.
     */
    private String titleStr;
    private String yesStr;
    private String noStr;
    /**
     * 0 means no custom layout was given, and onCreate then falls back to a built-in layout.
     */
    private int layoutRes;// 布局文件
    /**
     * These are color resource ids, not ARGB values. 0 leaves the layout's own color on the
     * button.
     */
    private int yesColor;
    private int noColor;
    private TextView titleTv;
    private TextView yes;
    private TextView no;


    private onYesOnclickListener yesOnclickListener;// 确定按钮被点击了的监听器
    private onNoOnclickListener noOnclickListener;// 取消按钮被点击了的监听器

    private CustomListener customListener;// 自定义布局的监听器
    /**
     * This also decides whether the back key is blocked: when it is false, onCreate installs
     * keylistener.
     */
    private Boolean IsHideClickWhiteBlank;// 是否点击空白区域消失
    /**
     * Returning true consumes the back event so the dialog is not cancelled. Back events with a
     * repeat count above 0 return false and go on to the default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {  //拦截返回键,禁止返回
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
                return true;
            }else {
                return false; //默认返回 false
            }
        }
    };
    /**
     * The Builder does not set this. Only setSingleButton changes it, and that call must come
     * before the first show for the no button to be hidden.
     */
    private Boolean IsSingleButton = false;


    /**
     * 自定义 布局的监听接口
     */
    public interface CustomListener {
        public void customLayout(View v);
    }

    /**
     * 确定按钮点击 监听接口
     */
    public interface onYesOnclickListener  {
        public void onYesClick();
    }

    /**
     * 取消按钮点击监听 接口
     */
    public interface onNoOnclickListener  {
        public void onNoClick();
    }

    /**
     * This only copies fields, because the views do not exist until onCreate sets the content.
     * Pass the Builder through build() so that style gets its default.
     */
    public CustomAlertDialog(Builder builder) {
        super(builder.context, builder.style);
        this.titleStr = builder.titleStr;
        this.yesStr = builder.yesStr;
        this.noStr = builder.noStr;
        this.noOnclickListener = builder.noOnclickListener;
        this.yesOnclickListener = builder.yesOnclickListener;
        this.layoutRes = builder.layoutRes;
        this.yesColor = builder.yesColor;
        this.noColor = builder.noColor;
        this.IsHideClickWhiteBlank =builder.IsHideClickWhiteBlank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom layout must still contain alter_dialog_title, okButton and cancleButton, since
        // initView uses them without null checks.
        if(layoutRes == 0){
            setContentView(R.layout.dialog_personnel_management_can_delete_position);
        }else{
            setContentView(layoutRes);
        }
        // When outside touches dismiss the dialog (the Builder default is true), back still
        // cancels it. When they do not, back is blocked as well, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(IsHideClickWhiteBlank); // 设置点击屏幕外Dialog是否消失
        if(!IsHideClickWhiteBlank){
            setOnKeyListener(keylistener);
        }
        // The order matters: initView must find the views before initData sets their texts and
        // initEvent attaches listeners.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.alter_dialog_title);
        // The title color is always set to this fixed color, whatever the Builder holds.
        titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color._333333));
        yes = (TextView) findViewById(R.id.okButton);
        no = (TextView) findViewById(R.id.cancleButton);
        // For example, setYesColor(R.color._fea000) stores that resource id, and
        // ContextCompat.getColor turns it into the actual color here.
        if(yesColor !=0){
            yes.setTextColor(ContextCompat.getColor(getContext(), yesColor));
        }
        if(noColor !=0){
            no.setTextColor(ContextCompat.getColor(getContext(), noColor));
        }
    }

    public void initData() {
        // A null text keeps whatever the layout defines for that view.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // GONE also frees the no button's space in the layout, unlike INVISIBLE.
        if(IsSingleButton){
            no.setVisibility(View.GONE);
        }else {
            no.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, while the dialog is still showing. dismiss follows
                // whether or not a listener was given.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
                dismiss();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                dismiss();
            }
        });
    }
    /**
     * This overloads Dialog.setTitle with a String parameter. It only stores the text for initData
     * and does not touch the window title, so it has an effect only before onCreate.
     */
    public void setTitle(String Title) {
        this.titleStr = Title;
    }
    public void setSingleButton(Boolean IsSingleButton) {
        this.IsSingleButton = IsSingleButton;
    }
    /**
     * Like setTitle, this only changes a field that onCreate reads, so it must be called before
     * the first show.
     */
    public void setSetCanceledOnTouchOutside(Boolean IsClickWhiteBlank) {
        this.IsHideClickWhiteBlank = IsClickWhiteBlank;
    }
    /**
     * 定制dialog的建造者
     */
    public static class Builder {
        /**
         * Fields start at their Java defaults. For the ints, 0 means unset: the default layout,
         * the layout's own color, and a style that build() fills in. IsHideClickWhiteBlank starts
         * true.
         */
        private Context context;
        private String titleStr;
        private String yesStr;
        private String noStr;
        private int layoutRes;// 布局文件
        private int yesColor;
        private int noColor;
        private int style;
        private TextView titleTv;
        private TextView yes;
        private TextView no;
        private Boolean IsSingleButton = false;
        private Boolean IsHideClickWhiteBlank = true;
        private onYesOnclickListener yesOnclickListener;// 确定按钮被点击了的监听器
        private onNoOnclickListener noOnclickListener;// 取消按钮被点击了的监听器


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置显示的样式
         *
         * @param style
         * @return
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * 设置布局文件
         * @param layoutRes
         * @return
         */
        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * 设置title的显示内容
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.titleStr = title;
            return this;
        }
        /**
         * 设置yes按钮的显示内容
         *
         * @param yes
         * @return
         */
        public Builder setYes(String yes) {
            this.yesStr = yes;
            return this;
        }

        /**
         * 设置yes按钮的显示内容颜色
         *
         * @param yesStrColor
         * @return
         */
        public Builder setYesColor(int yesStrColor) {
            this.yesColor = yesStrColor;
            return this;
        }

        /**
         * 设置yes按钮的点击监听
         *
         * @param yesOnclickListener
         * @return
         */
        public Builder setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
            this.yesOnclickListener = yesOnclickListener;
            return this;
        }

        /**
         * 设置no按钮的显示内容
         *
         * @param no
         * @return
         */
        public Builder setNo(String no) {
            this.noStr = no;
            return this;
        }

        /**
         * 设置no按钮的显示内容颜色
         *
         * @param noStrColor
         * @return
         */
        public Builder setNoColor(int noStrColor) {
            this.noColor = noStrColor;
            return this;
        }
        /**
         * 设置是否开启点击空白区域消失
         *
         * @param IsHideClickWhiteBlank
         * @return
         */
        public Builder setHideClickWhiteBlank(boolean IsHideClickWhiteBlank) {
            this.IsHideClickWhiteBlank = IsHideClickWhiteBlank;
            return this;
        }


        /**
         * 设置no按钮的点击监听
         *
         * @param noOnclickListener
         * @return
         */
        public Builder setNoOnclickListener(onNoOnclickListener noOnclickListener) {
            this.noOnclickListener = noOnclickListener;
            return this;
        }


        /**
         * 创建dialog
         *
         * @return
         */
        public CustomAlertDialog build() {
            //设置默认显示样式
            if (style == 0) {
                // 0 means setStyle was never called or was called with 0, so the R.style.Dialog
                // theme is used.
                style = R.style.Dialog;
            }
            return new CustomAlertDialog(this);
        }
    }


}
