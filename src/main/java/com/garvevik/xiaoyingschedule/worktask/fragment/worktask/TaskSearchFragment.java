/*
 * Search screen that embeds one task list, chosen by the form tag in its arguments, and feeds it
 * the query typed into its search box. initData creates the list fragment for the tag (task
 * manager, my tasks or public tasks) with that same tag, so the list runs in its search mode; with
 * no tag, the screen closes instead. Every text change, and the keyboard's search action, passes
 * the text to getModulesData. That method casts the embedded fragment back to its type and calls
 * its search method.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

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
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail.PublicWorkTaskFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class TaskSearchFragment extends BaseTitleFragment implements TextView.OnEditorActionListener {


    /**
     * The key is shared with TaskManagerFragment.newInstance, which reads it with the same -999
     * fallback.
     */
    public static final String FORM_TAG = "form";

    /**
     * These values select the embedded list and are passed on to it; 0 makes TaskManagerFragment
     * hide its title bar and create button.
     */
    public static final int FORM_TASK_MANAGER = 0;
    public static final int FORM_MY_TASK = 1;
    public static final int FORM_PUBLIC_TASK = 2;

    /**
     * Stays -999 until initData accepts a tag; until then getModulesData matches no case and does
     * nothing.
     */
    private int NOW_FORM_TAG = -999;


    @BindView(R.id.task_search_custom_searchview_clear_iv)
    FrameLayout taskSearchViewClearIv;

    @BindView(R.id.task_search_custom_searchview_et)
    EditText taskSearchViewEt;

    RelativeLayout titleRl;

    /**
     * The embedded list fragment. initData sets it together with NOW_FORM_TAG, so its runtime type
     * matches the cast getModulesData picks.
     */
    private BaseNewFragment nowSearchFragment;


    public static TaskSearchFragment newInstance(int form) {
        Bundle bundle = new Bundle();
        bundle.putInt(FORM_TAG, form);
        TaskSearchFragment fragment = new TaskSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_search;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        setSwipeBackEnable(true);
        // The base title bar is hidden; the layout's own titleRl bar takes its place.
        mTotalRl.setVisibility(View.GONE);
        titleRl = (RelativeLayout) view.findViewById(R.id.task_search_title_rl);

        taskSearchViewEt.setHint(R.string.enter_search_work_task_name);
        taskSearchViewEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        taskSearchViewEt.setOnEditorActionListener(this);

        taskSearchViewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is only shown while there is text to clear.
                if (s.length() > 0) {
                    taskSearchViewClearIv.setVisibility(View.VISIBLE);
                } else {
                    taskSearchViewClearIv.setVisibility(View.GONE);
                }

                // Searches live on every edit. After clearing, this also runs with the empty
                // string, so the list is refiltered with no text.
                getModulesData(s.toString());
            }
        });

        // 弹出键盘
        GlobeDataForTeam3.delayShowKeyBoard(mActivity);
        changeTotalHeightForImmersive(titleRl);
    }

    private void getModulesData(String str) {
        // Casts to the type initData created for the same tag.
        switch (NOW_FORM_TAG) {
            case FORM_TASK_MANAGER:
                ((TaskManagerFragment) nowSearchFragment).searchTaskManager(str);
                break;
            case FORM_MY_TASK:
                ((WorkTaskFragment) nowSearchFragment).searchWorkTask(str);
                break;
            case FORM_PUBLIC_TASK:
                ((PublicWorkTaskFragment) nowSearchFragment).searchPublicTask(str);
                break;
        }
    }

    @Override
    public void initData() {
        int formTag = getArguments().getInt(FORM_TAG, -999);
        // Without a tag there is no list to search, so the screen closes.
        if (formTag == -999) {
            onBackClick();
        } else {
            NOW_FORM_TAG = formTag;
            switch (formTag) {
                case FORM_TASK_MANAGER:
                    nowSearchFragment = TaskManagerFragment.newInstance(FORM_TASK_MANAGER);
                    loadRootFragment(R.id.task_search_rcl_work_item_frame_layout, nowSearchFragment);
                    break;
                case FORM_MY_TASK:
                    nowSearchFragment = WorkTaskFragment.newInstance(FORM_MY_TASK);
                    loadRootFragment(R.id.task_search_rcl_work_item_frame_layout, nowSearchFragment);
                    break;
                case FORM_PUBLIC_TASK:
                    nowSearchFragment = PublicWorkTaskFragment.newInstance(FORM_PUBLIC_TASK);
                    loadRootFragment(R.id.task_search_rcl_work_item_frame_layout, nowSearchFragment);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Reacts to the search or send action or the Enter key. It returns true for these even when nothing
        // ran, so the editor does not handle them further.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            // With a key event only the key-up runs the search, so one Enter press searches once, not twice.
            switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (v.getText() != null && v.getText().toString().trim().length() >= 0) {
                        // The text is trimmed here, unlike the live search in afterTextChanged,
                        // which passes it untrimmed.
                        getModulesData(v.getText().toString().trim());
                        hideInputMethod();
                    } else {
                        System.out.println("请输入关键字");
                    }
                    break;
            }
            return true;
        }
        return handled;
    }


    @OnClick({R.id.task_search_custom_searchview_cancel_tv, R.id.task_search_custom_searchview_clear_iv, R.id.task_search_custom_searchview_et})
    public void onViewClicked(View view) {
        // The search box's own click is bound but has no case, so tapping it does nothing here.
        switch (view.getId()) {
            case R.id.task_search_custom_searchview_cancel_tv:
                hideInputMethod();
                onBackClick();
                break;
            case R.id.task_search_custom_searchview_clear_iv:
                // Setting empty text fires afterTextChanged, which hides this button and searches
                // with "".
                taskSearchViewEt.setText("");
                break;
        }
    }


    public void hideInputMethod() {
        // With no focused view there is no window token to hide the keyboard from, so the hide
        // step is skipped.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Moves focus off the search box onto the base title bar.
        mActivity.mTotalRl.requestFocus();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Opens and closes without a transition animation.
        return new DefaultNoAnimator();
    }
}
