/*
 * Drives a countdown on a TextView, typically a resend-code button. While ticking it disables the
 * view, optionally recolors it and shows the remaining seconds. When finished it restores the end
 * text, the normal color and the enabled state.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

public class MyCountTimer extends CountDownTimer {

    private TextView btn;
    private int endStrRid;
    private Context context;

    /**
     *
     * @param btn       计时器显示按钮
     * @param normalColor 正常的颜色id，或 ，0
     * @param timingColor  计时中的颜色id，或0
     */
    public MyCountTimer(Context context,long millisInFuture, long countDownInterval,TextView btn,int endStrRid,int normalColor,int timingColor) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.btn =btn;
        // Field initializers run before this body, so these assignments replace the default color
        // ids. A value of 0 means the text color is left unchanged.
        this.normalColor=normalColor;
        this.timingColor=timingColor;
        this.endStrRid=endStrRid;
    }

    private int normalColor = R.color._fea000;
    private int timingColor = R.color._cccccc;

    @Override
    public void onFinish() {
        if(normalColor>0) {
            btn.setTextColor(context.getResources().getColor(normalColor));
        }
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(timingColor>0) {
            btn.setTextColor(context.getResources().getColor(timingColor));
            btn.setEnabled(false);
        }
        btn.setEnabled(false);
        // The remaining milliseconds are divided down to whole seconds, so 59999 ms shows 59.
        btn.setText(String.format("重新获取(%ds)",millisUntilFinished/1000));
    }


}
