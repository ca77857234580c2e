/*
 * Lets the user filter app modules by keyword and returns the full response bean to
 * MoreCommonAppFragment. The bean passed in stays in searchMoreCommonAppBean for the whole screen.
 * Each edit of the search box or press of the search key sends a request with the keyword, and the
 * reply replaces copySearchMoreCommonAppBean. dealData then shows the entries of the original bean
 * whose ids appear in the reply, so every row is an object from the bean that goes back on exit.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.MoreCommonAppAdapter;
import com.garvevik.xiaoyingschedule.main.bean.work.SearchMoreCommonAppBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MoreCommonSearchFragment extends BaseTitleFragment implements
    TextView.OnEditorActionListener {
  @BindView(R.id.new_work_search_custom_searchview_clear_iv)
  FrameLayout customSearchviewClearIv;
  @BindView(R.id.new_work_search_rcl_work_item_list) ListView rclWorkItemList;
  @BindView(R.id.new_work_search_search_no_result_rl) RelativeLayout emptySearchRl;
  @BindView(R.id.new_work_search_custom_searchview_et) EditText customSearchviewEt;
  /**
   * Found by id in initView rather than bound, and passed on for the immersive title height.
   */
  RelativeLayout titleRl;
  private SearchMoreCommonAppBean searchMoreCommonAppBean;
  private ArrayList<Object> mListData = new ArrayList<>();
  private MoreCommonAppAdapter mAdapter;
  //记录  模块内部  最后一项
  private ArrayList<Integer> modelLastItem = new ArrayList<>();
  /**
   * Latest search reply; it decides only which ids are shown and in what order.
   */
  private SearchMoreCommonAppBean copySearchMoreCommonAppBean;

  /**
   * Key for both the argument and the returned result bundle; MoreCommonAppFragment reads the
   * result with it.
   */
  public static final String TAG_COMMON_BEANS = "common_beans";

  public static MoreCommonSearchFragment newInstance(SearchMoreCommonAppBean searchMoreCommonAppBeanList) {
    Bundle args = new Bundle();
    args.putSerializable(TAG_COMMON_BEANS, searchMoreCommonAppBeanList);
    MoreCommonSearchFragment fragment = new MoreCommonSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_new_work_search;
  }

  @Override
  public void initView(View view, @Nullable Bundle savedInstanceState) {
    titleRl = (RelativeLayout) view.findViewById(R.id.new_work_search_title_rl);
    customSearchviewEt.setHint(R.string.enter_work_item_name);
    customSearchviewEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    customSearchviewEt.setOnEditorActionListener(this);
    customSearchviewEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Runs on every edit, so each keystroke sends a new request, and so does clearing the box;
      // an empty string asks for the full list, as on the main screen.
      @Override public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          customSearchviewClearIv.setVisibility(View.VISIBLE);
        } else {
          customSearchviewClearIv.setVisibility(View.GONE);
        }
        getModulesData(s.toString());
      }
    });
    GlobeDataForTeam3.delayShowKeyBoard(mActivity);

    mTotalRl.setVisibility(View.GONE);
    changeTotalHeightForImmersive(titleRl);
  }

  @OnClick({ 2131299214, 2131299216, 2131299215 }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.new_work_search_custom_searchview_cancel_tv:
        hideInputMethod();
        onBackClick();
        break;
      case R.id.new_work_search_custom_searchview_clear_iv:
        // Setting empty text fires afterTextChanged, which hides this icon and requests the full
        // list.
        customSearchviewEt.setText("");
        break;
    }
  }

  /**
   * A null key event comes from the soft keyboard's search action and is treated as key-up; a
   * hardware Enter runs the search only on ACTION_UP, yet true is returned for both of its events.
   */
  @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null
        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      switch (keyEvent == null ? KeyEvent.ACTION_UP : keyEvent.getAction()) {
        case KeyEvent.ACTION_UP:

          if (textView.getText() != null && textView.getText().toString().trim().length() >= 0) {
            // 执行搜索
            //发起请求获取数据
            getModulesData(textView.getText().toString().trim());
            // 隐藏键盘
            hideInputMethod();
          } else {
            System.out.println("请输入关键字");
          }
          break;
      }
      return true;
    }
    return false;
  }

  private void getModulesData(String moduleString) {
    Api.doGet(null, Api.API_SEARCH_WORK_MORE_COMMON_APP, mHandler, false, Api.apiPathBuild().getSearchCommonApp(moduleString,
        getToken()));
  }

  @Override
  public void initData() {
    Bundle bundle = getArguments();
    searchMoreCommonAppBean = (SearchMoreCommonAppBean) bundle.getSerializable(TAG_COMMON_BEANS);
    // The copy starts from the same argument, so the first dealData matches every id and shows the
    // whole list.
    copySearchMoreCommonAppBean = (SearchMoreCommonAppBean) bundle.getSerializable(TAG_COMMON_BEANS);
    // With no bean passed in, the screen backs out before dealData reads it.
    if (searchMoreCommonAppBean == null) {
      onBackClick();
      return;
    }
    dealData();
  }

  @Override
  public void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    switch (msg.what) {
      case Api.API_SEARCH_WORK_MORE_COMMON_APP:
        copySearchMoreCommonAppBean = (SearchMoreCommonAppBean) msg.obj;
        dealData();
        break;
    }
  }

  private void dealData() {
    // Rows follow the reply's order but are the matching objects from the original bean. Example:
    // original ids [1, 2, 3] and reply ids [3, 1] give rows [bean 3, bean 1] and modelLastItem
    // [1]; an id absent from the original is skipped.
    List<SearchMoreCommonAppBean.DataBean.ModulesBean> moduleDesc =
        copySearchMoreCommonAppBean.getData().getModules();
    if (moduleDesc.size() > 0) {
      if (mListData != null) {
        mListData.clear();
        for (int i = 0; i < copySearchMoreCommonAppBean.getData().getModules().size(); i++) {
          for (int j = 0; j < searchMoreCommonAppBean.getData().getModules().size(); j++) {
            if (copySearchMoreCommonAppBean.getData()
                .getModules()
                .get(i)
                .getId() == searchMoreCommonAppBean.getData()
                .getModules()
                .get(j)
                .getId()) {
              mListData.add(searchMoreCommonAppBean.getData().getModules().get(j));
            }
          }
        }
      } else {
        mListData = new ArrayList<>();
        for (int i = 0; i < copySearchMoreCommonAppBean.getData().getModules().size(); i++) {
          for (int j = 0; j < searchMoreCommonAppBean.getData().getModules().size(); j++) {
            if (copySearchMoreCommonAppBean.getData()
                .getModules()
                .get(i)
                .getId() == searchMoreCommonAppBean.getData()
                .getModules()
                .get(j)
                .getId()) {
              mListData.add(searchMoreCommonAppBean.getData().getModules().get(j));
            }
          }
        }
      }
      if (mListData.isEmpty()) {
        if (modelLastItem != null) {
          modelLastItem.clear();
        }
      } else if (modelLastItem != null) {
        modelLastItem.clear();
        modelLastItem.add(
            ((SearchMoreCommonAppBean.DataBean.ModulesBean) mListData.get(mListData.size() - 1))
                .getId());
      } else {
        modelLastItem = new ArrayList<>();
        modelLastItem.add(
            ((SearchMoreCommonAppBean.DataBean.ModulesBean) mListData.get(mListData.size() - 1))
                .getId());
      }
    } else {
      if (mListData != null) {
        mListData.clear();
      } else {
        mListData = new ArrayList<>();
      }
    }
    // The adapter is created only once there is something to show; until then only the empty view
    // is toggled.
    if (mAdapter == null) {
      if (mListData.size() > 0) {
        mAdapter = new MoreCommonAppAdapter(mActivity, mListData, modelLastItem);
        rclWorkItemList.setAdapter(mAdapter);
        rclWorkItemList.setVisibility(View.VISIBLE);
        emptySearchRl.setVisibility(View.GONE);
      } else {
        rclWorkItemList.setVisibility(View.GONE);
        emptySearchRl.setVisibility(View.VISIBLE);
      }
    } else {
      if (mListData.size() > 0) {
        rclWorkItemList.setVisibility(View.VISIBLE);
        emptySearchRl.setVisibility(View.GONE);
      } else {
        rclWorkItemList.setVisibility(View.GONE);
        emptySearchRl.setVisibility(View.VISIBLE);
      }
      mAdapter.setDatas(mListData);
    }
  }

  /**
   * 隐藏键盘
   */
  public void hideInputMethod() {
    // The keyboard is hidden only when some view has focus, since its window token is needed;
    // focus then moves to the activity's title layout.
    if (mActivity.getCurrentFocus() != null) {
      InputMethodManager imm =
          (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
    mActivity.mTotalRl.requestFocus();
  }

  @Override public FragmentAnimator onCreateFragmentAnimator() {
    return new DefaultVerticalAnimator();
  }

  @Override public boolean onBackPressedSupport() {
    Bundle bundle = new Bundle();
    // The original bean goes back, not the latest reply, so the caller rebuilds its full grouped
    // list rather than the filtered one.
    bundle.putSerializable(TAG_COMMON_BEANS, searchMoreCommonAppBean);
    setFragmentResult(MoreCommonAppFragment.START_SEARCH_RESULT, bundle);
    return super.onBackPressedSupport();
  }
}
