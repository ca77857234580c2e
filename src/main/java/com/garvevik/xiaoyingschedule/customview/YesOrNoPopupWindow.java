/*
 * A centered confirm/cancel popup built from one layout. Both constructors inflate it, bind the
 * hint and two buttons with ButterKnife, and set their texts; the context-only constructor uses
 * fixed default labels. By default confirm posts Boolean true on the default EventBus and
 * dismisses, while cancel only dismisses. show anchors on the inflated content view, so it works
 * only after construction.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;

import de.greenrobot.event.EventBus;

public class YesOrNoPopupWindow extends BasePopupWindow{
    @BindView(R.id.dialog_custom_hint)
    public TextView hint;
    @BindView(R.id.dialog_custom_cancel)
    public TextView no;
    @BindView(R.id.dialog_custom_confirm)
    public TextView yes;
    View mView;
    Context mContext;

    /**
     * ButterKnife installs this as each button's click listener during bind, and a view holds only
     * one such listener.
     */
    @OnClick({R.id.dialog_custom_cancel, R.id.dialog_custom_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_custom_cancel:
                dismiss();
                break;
            case R.id.dialog_custom_confirm:
                // The event is a bare Boolean, so every subscriber registered for Boolean events
                // on the default bus receives it, not only the opener of this popup.
                EventBus.getDefault().post(true);
                dismiss();
                break;
        }
    }
    public void show(){
        this.showAtLocation(mView, Gravity.CENTER,0,0);
    }
    public YesOrNoPopupWindow(Context context,String hintStr,String yesStr,String noStr){
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
        mContext=context;
        mView= LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_confirm_or_cancel,null,false);
        setContentView(mView);
        // Binding must follow inflation and precede the setText calls, because the annotated
        // fields stay null until bound.
        ButterKnife.bind(this,mView);
        hint.setText(hintStr);
        yes.setText(yesStr);
        no.setText(noStr);
    }
    public YesOrNoPopupWindow(Context context){
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
        mContext=context;
        mView=LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_confirm_or_cancel,null,false);
        setContentView(mView);
        ButterKnife.bind(this,mView);
        hint.setText("退出此次编辑？");
        yes.setText("确定");
        no.setText("取消");
    }
    /**
     * Replaces the bound handler, so after this call confirm no longer posts the EventBus event or
     * dismisses unless the given listener does so.
     */
    public void setYesOnclickListerner(OnClickListener l){
        yes.setOnClickListener(l);
    }
    /**
     * Likewise replaces the cancel handler, so the popup stays open unless the listener dismisses
     * it.
     */
    public void setNoOnclickListerner(OnClickListener l){
        no.setOnClickListener(l);
    }
}
