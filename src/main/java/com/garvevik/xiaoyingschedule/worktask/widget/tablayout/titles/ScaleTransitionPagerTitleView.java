/*
 * Provides a MagicIndicator tab title whose color and size follow the pager. onEnter and onLeave
 * interpolate while a swipe is in progress, and onSelected and onDeselected set the final colors.
 * Both colors start at 0 until setNormalColor and setSelectedColor are called, so callers must set
 * both.
 */
package com.garvevik.xiaoyingschedule.worktask.widget.tablayout.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * MagicIndicator 的标题：随页面滑动在普通色与选中色之间渐变，并在 minScale 与 1 之间缩放。
 * 构造参数 paddingDp 为标题左右内边距（dp）。
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int normalColor;
    private int selectedColor;
    /**
     * Scale of a fully deselected title; a title scaled to 1 is at its full, selected size.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context, double paddingDp) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // Converts dp to pixels, rounding to the nearest pixel. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        int padding = (int) (paddingDp * context.getResources().getDisplayMetrics().density + 0.5);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Also applies the color at once, so the title shows as unselected before the first pager
     * callback.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, selectedColor, normalColor));
        // Shrinks linearly from 1 at leavePercent 0 to minScale at 1. With minScale 0.75 and
        // leavePercent 0.4, the scale is 1 - 0.25 * 0.4 = 0.9.
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, normalColor, selectedColor));
        // Grows linearly from minScale to 1. With minScale 0.75, an enterPercent of 0.4 gives 0.75
        // + 0.25 * 0.4 = 0.85.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
