/*
 * Provides the common search screen: a text box, a cancel button, a result list and a no-content
 * panel, with the list filled by subclasses. Every change to the text is passed to the abstract
 * onChangeText, and clearing the text hides the no-content panel. The soft keyboard is brought up
 * shortly after the views are set up.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public abstract class BaseSearchActivity extends BaseNewActivity implements TextWatcher{

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_type_tv)
    public TextView searchTypeTv;
    @BindView(R.id.search_cancel_tv)
    TextView searchCancelTv;
    @BindView(R.id.no_content_layout)
    LinearLayout noContent;
    @BindView(R.id.no_content_String)
    public TextView noContentStr;
    @BindView(R.id.lv)
    public ListView lv;

    @Override
    protected int addContentView() {
        return R.layout.activity_base_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        mTotalRl.setVisibility(View.GONE);
        searchEt.addTextChangedListener(this);
        // The keyboard request is posted with a 300 ms delay rather than made while initViews is
        // still running.
        new Handler().postDelayed(() -> showInputMethod(),300);
    }

    private void showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only when it is
        // hidden at that moment.
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.search_cancel_tv)
    public void onViewClicked() {
        onBackClick();
    }

    /*******TextWatcher********/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The subclass sees every change, including the empty string; after that call an empty box
        // hides the no-content panel, overriding whatever the subclass set.
        onChangeText(charSequence.toString());
        if (charSequence.length() == 0) {
            setNoContentVisible(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**********TextWatcher**********/
    public void setHint(String hintStr) {
        searchEt.setHint(hintStr);
    }

    /**
     * Called with the whole current text on each edit, not only the changed part.
     */
    protected abstract void onChangeText(String s);

    public void setNoContentVisible(int visible) {
        noContent.setVisibility(visible);
    }

}
