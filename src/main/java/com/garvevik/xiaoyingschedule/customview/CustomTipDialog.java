/*
 * Shows a tip dialog from an inflated layout whose views ButterKnife binds into the annotated
 * fields. The constructor fills a single title and two buttons. setNewTitle and setNewButton then
 * swap in a three-part title or a single button by toggling visibility. The click setters attach
 * the caller's listeners to the buttons.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;

public class CustomTipDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_button)
    TextView left;
    @BindView(R.id.right_button)
    TextView right;
    @BindView(R.id.title_top)
    TextView titleTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.double_button_layout)
    LinearLayout doubleButtonLayout;
    @BindView(R.id.single_button)
    TextView singleButton;

    private View mView;

    public CustomTipDialog(Context context, String titleStr, String leftStr, String rightStr) {
        super(context, R.style.Dialog);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_tip, null, false);
        setContentView(mView);
        // Binding has to happen before the setText calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this, mView);
        setCancelable(true);
        // Clears the window's default background so only the inflated layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title.setText(titleStr);
        left.setText(leftStr);
        right.setText(rightStr);
    }

    /**
     * Hides the plain title and shows the three-part title layout; nothing in this class switches
     * it back.
     */
    public void setNewTitle(String top, String left, String right){
        title.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        titleTop.setText(top);
        titleLeft.setText(left);
        titleRight.setText(right);
    }

    public void setNewButton(String single){
        doubleButtonLayout.setVisibility(View.GONE);
        singleButton.setVisibility(View.VISIBLE);
        singleButton.setText(single);
    }

    public void setSingleClickListener(View.OnClickListener listener){
        singleButton.setOnClickListener(listener);
    }

    /**
     * Nothing in this class dismisses the dialog on a click, so the listener has to do that if it
     * is wanted.
     */
    public void setLeftClickListener(View.OnClickListener listener){
        left.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener){
        right.setOnClickListener(listener);
    }
}
