/*
 * A centered popup with a title, optional body text and two buttons, inflated and bound by
 * ButterKnife in the constructor. No click handling is bound here, so button behavior comes only
 * from listeners the caller attaches. show positions the popup over its own content view.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;

public class YesOrNoWithTitlePopupWindow extends BasePopupWindow{
    @BindView(R.id.dialog_custom_title)
    TextView title;
    @BindView(R.id.dialog_custom_cancel)
    TextView cancel;
    @BindView(R.id.dialog_custom_confirm)
    TextView confirm;
    @BindView(R.id.dialog_custom_content)
    TextView content;
    private Context mContext;
    private View mView;
    public YesOrNoWithTitlePopupWindow(Context context,String titleStr,String contentStr,String yesStr,String noStr){
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
        mView= LayoutInflater.from(context).inflate(R.layout.dialog_custom_yes_or_no_with_title,null,false);
        setContentView(mView);
        ButterKnife.bind(this,mView);
        title.setText(titleStr);
        // A null or empty body hides that view entirely, and the later setText then has no visible
        // effect.
        if(TextUtils.isEmpty(contentStr)) {
            content.setVisibility(View.GONE);
        }
        content.setText(contentStr);
        confirm.setText(yesStr);
        cancel.setText(noStr);
    }
    /**
     * Applies synthetic bold to the title and both buttons through their paints; the body text
     * keeps its normal weight.
     */
    public void setBoldText(){
        title.getPaint().setFakeBoldText(true);
        confirm.getPaint().setFakeBoldText(true);
        cancel.getPaint().setFakeBoldText(true);

    }
    /**
     * Neither button dismisses the popup by itself, so a supplied listener has to call dismiss
     * when the popup should close.
     */
    public void setYesOnclickListerner(OnClickListener l){
        confirm.setOnClickListener(l);
    }
    public void setNoOnclickListerner(OnClickListener l){
        cancel.setOnClickListener(l);
    }
    public void show(){
        this.showAtLocation(mView, Gravity.CENTER,0,0);
    }
}
