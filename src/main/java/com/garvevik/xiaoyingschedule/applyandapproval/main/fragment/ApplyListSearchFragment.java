/*
 * Provides a search screen that hosts an ApplyListFragment as a child and drives its text search.
 * initData reads type and from, and initView builds the child with the same values and loads it
 * into the frame layout. From then on, each edit of the search box and each search key press calls
 * doToSearchForContent on the child. The cancel view hides the keyboard and leaves, and the clear
 * view empties the box, which in turn re-runs the search with empty text.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ApplyListSearchFragment extends BaseTitleFragment implements TextView.OnEditorActionListener {

    @BindView(R.id.apply_list_search_custom_searchview_et)
    EditText taskSearchViewEt;
    @BindView(R.id.apply_list_search_custom_searchview_clear_iv)
    FrameLayout taskSearchViewClearIv;
    /**
     * Looked up by hand in initView rather than bound, and passed to
     * changeTotalHeightForImmersive.
     */
    RelativeLayout titleRl;
    private ApplyListFragment applyListFragment;
    private int type, from;

    public static ApplyListSearchFragment newInstance(int type, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("from", from);
        ApplyListSearchFragment applyListSearchFragment = new ApplyListSearchFragment();
        applyListSearchFragment.setArguments(bundle);
        return applyListSearchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_list_search;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Hides the inherited mTotalRl view for this screen.
        mTotalRl.setVisibility(View.GONE);
        titleRl = (RelativeLayout) view.findViewById(R.id.apply_list_search_title_rl);
        taskSearchViewEt.setHint(R.string.enter_search_apply_list_name);
        // The keyboard shows a search action, which arrives in onEditorAction.
        taskSearchViewEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        taskSearchViewEt.setOnEditorActionListener(this);
        //输入框添加内容监听事件
        taskSearchViewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果输入框有内容则显示清除的image，没有则让隐藏
                if (s.length() > 0) {
                    taskSearchViewClearIv.setVisibility(View.VISIBLE);
                } else {
                    taskSearchViewClearIv.setVisibility(View.GONE);
                }
                // Every change, including the clear button emptying the box, runs a new search
                // from page 1, so the list follows the text as it is typed.
                applyListFragment.doToSearchForContent(s.toString());
            }
        });
        GlobeDataForTeam3.delayShowKeyBoard(mActivity);
        changeTotalHeightForImmersive(titleRl);
        // The child is built only here, after initData has set type and from; the watcher above
        // calls into it once text is entered.
        applyListFragment = ApplyListFragment.newInstance(type, from);
        loadRootFragment(R.id.apply_list_search_rcl_work_item_frame_layout, applyListFragment);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        type = arguments.getInt("type", -1);
        from = arguments.getInt("from", -1);
        // If either argument is missing the child list cannot be set up, so the screen closes.
        if (type == -1 || from == -1) {
            onBackClick();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean rtn = false;
        // Accepted on the search action or the Enter key; a null key event is treated as key-up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Only key-up searches, so one Enter press runs one search, while key-down is still
            // consumed by returning true.
            switch (keyEvent == null ? KeyEvent.ACTION_UP : keyEvent.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (textView.getText() == null || textView.getText().toString().trim().length() < 0) {
                        System.out.println("请输入关键字");
                    } else {
                        // The text is trimmed here, unlike in the watcher, which searches with the
                        // raw text.
                        applyListFragment.doToSearchForContent(textView.getText().toString().trim());
                        hideInputMethod();
                    }
                    break;
            }
            rtn = true;
        }
        return rtn;
    }

    @OnClick({R.id.apply_list_search_custom_searchview_cancel_tv, R.id.apply_list_search_custom_searchview_et, R.id.apply_list_search_custom_searchview_clear_iv})
    public void onViewClicked(View view) {
        // Clicks on the edit text itself match no case and do nothing here.
        switch (view.getId()) {
            case R.id.apply_list_search_custom_searchview_cancel_tv:
                hideInputMethod();
                onBackClick();
                break;
            case R.id.apply_list_search_custom_searchview_clear_iv:
                // Emptying the box fires the watcher, which hides this button and searches with
                // empty text.
                taskSearchViewEt.setText("");
                break;
        }
    }

    public void hideInputMethod() {
        // 隐藏软键盘
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Moving focus to mTotalRl takes it off the edit text once the keyboard is hidden.
        mActivity.mTotalRl.requestFocus();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // No transition animation is played when this fragment enters or leaves.
        return new DefaultNoAnimator();
    }
}
