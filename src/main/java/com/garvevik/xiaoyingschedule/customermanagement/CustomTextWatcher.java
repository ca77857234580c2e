/*
 * Acts only in afterTextChanged, trimming the Editable in place. The other two callbacks are
 * required by TextWatcher and do nothing.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * 限制输入框的最大字数：超出时截掉多余的字并提示“最多输入N个字”。
 */
public class CustomTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;

    public CustomTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            int selection = editText.getSelectionEnd();
            // 直接在 Editable 上删除，会再回调一次，此时长度已不超限
            s.delete(maxLength, s.length());
            // The cursor is clamped because it may sit past the cut. With maxLength 10, 14
            // characters pasted and the cursor at 14, the text is trimmed to 10 and the cursor is
            // moved to 10.
            editText.setSelection(Math.min(selection, s.length()));
            ToastUtil.showToast("最多输入" + maxLength + "个字");
        }
    }
}
