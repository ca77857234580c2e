/*
 * Shows a popup anchored at the bottom of the screen with a two-value wheel, and reports the
 * confirmed choice on the default EventBus as an Integer equal to the wheel index plus one. The
 * constructor inflates the layout, fills the picker and wires the two bottom-bar buttons. show()
 * hides the soft keyboard, puts the wheel back at the last confirmed index and anchors the popup
 * to the activity's decor view. currentIndex is shared by the confirm handler and show(), so a
 * wheel that was scrolled and then cancelled reopens at the previously confirmed value.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;

import de.greenrobot.event.EventBus;

/**
 * Bottom popup with a wheel of 男 / 女. Confirm posts the choice on the default EventBus as an
 * Integer: 1 for 男, 2 for 女. Cancel only closes the popup.
 */
public class ChooseGenderPopupWindow extends BasePopupWindow {
    /**
     * Order matters: indices 0 and 1 become event values 1 and 2 on confirm, so reordering this
     * array changes what subscribers receive.
     */
    private final String[] genders = {"男", "女"};
    private final Activity mActivity;
    private final View mView;
    private final CustomNumberPickerView numberPicker;
    /** 上次确认的选项下标 */
    private int currentIndex = 0;

    public ChooseGenderPopupWindow(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
        setContentView(mView);
        numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);
        numberPicker.setDisplayedValues(genders);
        numberPicker.setMinValue(0);
        // Max is length - 1 so the wheel's range is exactly the array indices.
        numberPicker.setMaxValue(genders.length - 1);
        numberPicker.setValue(currentIndex);

        FrameLayout bottomBar = (FrameLayout) mView.findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        FrameLayout twoTabs = (FrameLayout) bottomBar.findViewById(R.id.bottom_bar_two_tabs);
        twoTabs.setVisibility(View.VISIBLE);
        // The left tab acts as confirm and the right one as cancel.
        TextView confirm = (TextView) twoTabs.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView cancel = (TextView) twoTabs.findViewById(R.id.bottom_bar_two_tabs_the_right);
        confirm.setText(activity.getResources().getString(R.string.zwh_confirm));
        cancel.setText("取消");
        confirm.setTextColor(Color.parseColor("#333333"));
        cancel.setTextColor(Color.parseColor("#333333"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The value is saved before posting so the next show() opens at this choice; the
                // posted Integer is the index plus one, e.g. index 1 posts 2.
                currentIndex = numberPicker.getValue();
                // 1 男，2 女
                EventBus.getDefault().post(Integer.valueOf(currentIndex + 1));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when the window is actually on screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        // If any view has focus, its soft keyboard is closed first so it does not cover the bottom
        // popup.
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Resets the wheel to the last confirmed index, dropping any scroll left behind by a
        // cancel.
        numberPicker.setValue(currentIndex);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
