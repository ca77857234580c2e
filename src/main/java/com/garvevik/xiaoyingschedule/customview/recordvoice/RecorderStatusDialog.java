/*
 * Shows a small dialog with an animated recording image, anchored to the top of the screen without
 * dimming, so that it sits just above a given screen point. onCreate inflates the layout and
 * starts the frame animation. It then measures the image to work out the window's vertical offset
 * from the anchor's y. Afterwards setVoiceImage swaps in one of six level images and stopAnimation
 * shows a fixed image in place of the animation.
 */
package com.garvevik.xiaoyingschedule.customview.recordvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

/**
 * 录音的图标
 */

public class RecorderStatusDialog extends Dialog {
    private ImageView voiceImage;

    private String TAG = "RecorderStatusDialog";

    Activity Act = null;

    /**
     * Anchor position on screen as x then y. Only index 1 is read, in onCreate, and only the
     * three-argument constructor sets it.
     */
    private int[] mLocation;

    /**
     * @param context for show it by this context;
     * @param theme   一定要加透明，dialog背景透明
     */
    public RecorderStatusDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }


    public RecorderStatusDialog(@NonNull Context context, @StyleRes int theme, int[] location) {
        super(context, theme);
        // The context must be an Activity, because onCreate passes it to MeasureUtil for the
        // status bar height and density.
        Act = (Activity) context;
        mLocation = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_record_icon);
        initView();

        // 点击外部不取消
        setCanceledOnTouchOutside(false);

        //设计Dialog的大小，位置

        Window dialogWindow = getWindow();
        //去除了window层的阴影。
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.dimAmount = 0f;  //使背景不变暗

        dialogWindow.setGravity(Gravity.TOP);

        // Measuring with unspecified specs gives the image's natural height before layout has run,
        // so the offset below can use it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        voiceImage.measure(w, h);
        int height = voiceImage.getMeasuredHeight();
        int statusBarHeight = MeasureUtil.getStatusBarHeight(Act);
        p.x = 0;
        // Worked example: with anchor y 1200, image height 150, status bar 60 and density 3, y is
        // 1200 - 150 - 60 - 120 = 870. That puts the image's bottom 40dp above the anchor once the
        // status bar is counted.
        p.y = mLocation[1] - height - statusBarHeight - (int) (MeasureUtil.getDensity(Act) * 40);
        dialogWindow.setAttributes(p);
    }


    private void initView() {

        voiceImage = (ImageView) findViewById(R.id.iv_voice_record_dialog_img);
        // initView runs from onCreate, so the animation starts as soon as the dialog is created.
        startAnimation();

    }

    /**
     * 播放声音动画
     */
    public void startAnimation() {

        voiceImage.setImageResource(R.drawable.voice_recording_anim);
        // The cast holds only while that drawable resource is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceImage.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止播放声音动画
     */
    public void stopAnimation() {


        // Setting a plain image takes the animated drawable out of the view.
        voiceImage.setImageResource(R.drawable.cancelsend_4);
    }

    public void setVoiceImage(int level) {

        // Levels 0–2 share the first image, 3–4 the second and 5–6 the third, with 7 and 8 getting
        // one each. Anything else, including negative values and values above 8, falls to the last
        // image.
        switch (level) {
            case 0:
            case 1:
            case 2:
                voiceImage.setImageResource(R.drawable.voice_palying1_2x);
                break;
            case 3:
            case 4:
                voiceImage.setImageResource(R.drawable.voice_palying2_2x);
                break;

            case 5:
            case 6:
                voiceImage.setImageResource(R.drawable.voice_palying3_2x);
                break;

            case 7:
                voiceImage.setImageResource(R.drawable.voice_palying4_2x);
                break;
            case 8:
                voiceImage.setImageResource(R.drawable.voice_palying5_2x);
                break;
            default:
                voiceImage.setImageResource(R.drawable.voice_playing6_2x);
                break;
        }
    }

}
