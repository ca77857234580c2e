/*
 * Shows every app module from a search request, grouped under its type name in ascending type-code
 * order, and merges the user's ticks into the caller's list of common apps. initData requests the
 * full list with an empty keyword. The reply arrives in onHandleMessage, and dealData rebuilds the
 * grouped rows from it. The search bar opens MoreCommonSearchFragment with the same response bean
 * and redraws from the bean that screen returns. Before sorting and on back, dealMyCommonApp
 * applies module statuses to myMoreCommonAppBean, which is then passed to the sort screen or set
 * as the activity result.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.MoreCommonAppAdapter;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.SearchMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;

public class MoreCommonAppFragment extends BaseTitleFragment implements
    View.OnClickListener {
  @BindView(R.id.more_app_common_list_view) ListView mListView;
  @BindView(R.id.more_app_common_search_linear) LinearLayout searchLinear;
  /**
   * Created by the first dealData and reused afterwards, so later responses only swap its data.
   */
  private MoreCommonAppAdapter mAdapter;
  /** 数据集合 */
  private ArrayList<Object> mListData = new ArrayList<>();
  /**
   * Codes come in pairs: 11/12 for the search screen and 31/32 for the sort screen, and 22 is the
   * activity result set on back; onFragmentResult acts only when both codes of a pair match.
   */
  public static final int START_SEARCH_FRAGMENT = 11;
  public static final int START_SEARCH_RESULT = 12;
  public static final int START_COMMON_APP_FRAGMENT = 21;
  public static final int START_COMMON_APP_RESULT = 22;
  public static final int START_SORT_COMMON_APP_FRAGMENT = 31;
  public static final int START_SORT_COMMON_APP_RESULT = 32;
  /**
   * Key for the argument in newInstance and also for the extra in the activity result intent.
   */
  public static final String TAG_MY_COMMON_APP = "my_common_app_beans";
  private SearchMoreCommonAppBean searchMoreCommonAppBean;
  private MyMoreCommonAppBean myMoreCommonAppBean;
  /**
   * Maps each type code from the response's module descriptions to its display name.
   */
  private HashMap<Integer, String> moduleMap = new HashMap<>();
  /**
   * Maps each type code to its modules; the keys come from the descriptions, so a list exists for
   * a type only if that type is described.
   */
  private HashMap<Integer, ArrayList<SearchMoreCommonAppBean.DataBean.ModulesBean>>
      moduleListMap = new HashMap<>();
  //记录  模块内部  最后一项
  private ArrayList<Integer> modelLastItem = new ArrayList<>();

  /**
   * initData reads the bean back, and dealMyCommonApp and onMenuClick use its data list directly,
   * so a bean with a data list is expected.
   */
  public static MoreCommonAppFragment newInstance(MyMoreCommonAppBean myMoreCommonAppBeanList) {
    Bundle args = new Bundle();
    args.putSerializable(TAG_MY_COMMON_APP, myMoreCommonAppBeanList);
    MoreCommonAppFragment fragment = new MoreCommonAppFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_more_common_app;
  }

  @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
    setTitle(mActivity.getResources().getString(R.string.string_fragment_work_new_more_app_title));
    mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
    setBackImage(R.drawable.selector_resume_info_back);
    setMenuImage(R.drawable.selector_more_common_app_right_menu);
    mTotalRl.setBackgroundResource(R.drawable.icon_resume_info_top_bg);
    mTotalRl.setVisibility(View.VISIBLE);

    setSwipeBackEnable(false);
    searchLinear.setOnClickListener(this);

  }

  @Override public void initData() {
    // Kept in a field because dealMyCommonApp changes its data list in place before the bean is
    // passed on.
    myMoreCommonAppBean = (MyMoreCommonAppBean) getArguments().getSerializable(TAG_MY_COMMON_APP);
    // An empty keyword asks for the full module list; the reply goes to mHandler and is handled in
    // onHandleMessage under the same API constant.
    Api.doGet(null, Api.API_SEARCH_WORK_MORE_COMMON_APP, mHandler, false,
        Api.apiPathBuild().getSearchCommonApp("", getToken()));
  }

  @Override protected void onMenuClick() {
    setFragmentAnimator(new DefaultHorizontalAnimator());
    // Merging first means the sort screen gets the ticks made here, and the empty check sees the
    // merged count.
    dealMyCommonApp();
    if (myMoreCommonAppBean.getData().size() == 0) {
      ToastUtil.showToast("列表为空，无需排序");
    } else {
      //进入排序后的常用应用列表
      startForResult(EditMyCommonAppFragment.newInstance(myMoreCommonAppBean),
          START_SORT_COMMON_APP_FRAGMENT);
    }
  }

  @Override public void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    switch (msg.what) {
      case Api.API_SEARCH_WORK_MORE_COMMON_APP:
        searchMoreCommonAppBean = (SearchMoreCommonAppBean) msg.obj;
        dealData();
        break;
    }
  }

  private void dealData() {
    // Example: descriptions for types 3 and 1, modules A and B of type 1 and C of type 3 give
    // types [1, 3] and rows [name1, A, B, name3, C], with modelLastItem [B.id, C.id]; a described
    // type with no modules adds neither a header nor an id.
    List<SearchMoreCommonAppBean.DataBean.ModuleDescBean> moduleDesc =
        searchMoreCommonAppBean.getData().getModuleDesc();
    if (mListData.size() > 0) {
      mListData.clear();
    }
    for (SearchMoreCommonAppBean.DataBean.ModuleDescBean moduleDescBean : moduleDesc) {
      moduleMap.put(moduleDescBean.getTypeCode(), moduleDescBean.getTypeName());
      // put replaces any list left from an earlier response, so modules of described types do not
      // pile up over repeated calls.
      moduleListMap.put(moduleDescBean.getTypeCode(),
          new ArrayList<SearchMoreCommonAppBean.DataBean.ModulesBean>());
    }
    for (SearchMoreCommonAppBean.DataBean.ModulesBean modulesBean : searchMoreCommonAppBean
        .getData()
        .getModules()) {
      moduleListMap.get(modulesBean.getType()).add(modulesBean);
    }
    modelLastItem.clear();
    ArrayList<Integer> types = sortMap(moduleMap.keySet());
    for (int type : types) {
      if (moduleListMap.get(type).size() > 0) {
        mListData.add(moduleMap.get(type));
        mListData.addAll(moduleListMap.get(type));
        modelLastItem.add(moduleListMap.get(type).get(moduleListMap.get(type).size() - 1).getId());
      }
    }
    if (mAdapter == null) {
      mAdapter = new MoreCommonAppAdapter(mActivity, mListData, modelLastItem);
      mListView.setAdapter(mAdapter);
    } else {
      // Later builds reuse the adapter with the refilled list; modelLastItem is updated in place,
      // not passed again.
      mAdapter.setDatas(mListData);
    }
  }

  //Fragment返回键  结果
  @Override public boolean onBackPressedSupport() {
    // Merging here makes the result carry the latest ticks even if the sort screen was never
    // opened.
    dealMyCommonApp();
    Intent intent = new Intent();
    intent.putExtra(TAG_MY_COMMON_APP, myMoreCommonAppBean);
    mActivity.setResult(START_COMMON_APP_RESULT, intent);
    return super.onBackPressedSupport();
  }

  /**
   * For each module in the response, a status of 1 removes it from my list when present, and a
   * status of 5 appends a copy when absent. Nothing changes until the response has arrived.
   */
  private void dealMyCommonApp() {
    if (searchMoreCommonAppBean != null) {
      for (int i = 0; i < searchMoreCommonAppBean.getData().getModules().size(); i++) {
        // An empty list of mine has no entry to compare with: a ticked app is added directly.
        SearchMoreCommonAppBean.DataBean.ModulesBean modulesBean = searchMoreCommonAppBean.getData().getModules().get(i);
        // This branch is also reached when removals earlier in this loop have emptied the list.
        if (myMoreCommonAppBean.getData().isEmpty() && modulesBean.getStatus() == 5) {
          MyMoreCommonAppBean.DataBean dataBean = new MyMoreCommonAppBean.DataBean();
          dataBean.setId(modulesBean.getId());
          dataBean.setName(modulesBean.getName());
          dataBean.setStatus(modulesBean.getStatus());
          dataBean.setType(modulesBean.getType());
          dataBean.setIconUrl(modulesBean.getIconUrl());
          dataBean.setBigIconUrl(modulesBean.getBigIconUrl());
          myMoreCommonAppBean.getData().add(dataBean);
          continue;
        }
        // Example: with my list [4, 9], module 7 with status 5 misses at j = 0 and at j = 1, the
        // last index, so it is appended; module 9 with status 1 matches at j = 1 and is removed. A
        // match with any other status only breaks, so an id already present is never added twice.
        for (int j = 0, length = myMoreCommonAppBean.getData().size(); j < length; j++) {
          //判断我的常用应用中    是否包含 查询响应中的常用应用项
          if (searchMoreCommonAppBean.getData().getModules().get(i).getId()
              == myMoreCommonAppBean.getData().get(j).getId()) {
            //若该项的状态为 1   将该项 移除
            if (searchMoreCommonAppBean.getData().getModules().get(i).getStatus() == 1) {
              // Breaking right after the removal means the cached length and index j are not used
              // on the shrunken list.
              myMoreCommonAppBean.getData().remove(j);
            }
            break;
          } else {
            //判断 到底没有 当前遍历的 常用应用项
            //到达最后一项时   再无结果  且查询项的状态为 5 将该项 添加到我的常用应用
            if (j == myMoreCommonAppBean.getData().size() - 1
                && searchMoreCommonAppBean.getData().getModules().get(i).getStatus() == 5) {
              MyMoreCommonAppBean.DataBean dataBean = new MyMoreCommonAppBean.DataBean();
              dataBean.setId(searchMoreCommonAppBean.getData().getModules().get(i).getId());
              dataBean.setName(searchMoreCommonAppBean.getData().getModules().get(i).getName());
              dataBean.setStatus(searchMoreCommonAppBean.getData().getModules().get(i).getStatus());
              dataBean.setType(searchMoreCommonAppBean.getData().getModules().get(i).getType());
              dataBean.setIconUrl(searchMoreCommonAppBean.getData().getModules().get(i).getIconUrl
                  ());
              dataBean.setBigIconUrl(searchMoreCommonAppBean.getData()
                  .getModules()
                  .get(i)
                  .getBigIconUrl());
              myMoreCommonAppBean.getData().add(dataBean);
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Copies the key set into a list and sorts it ascending with SortByType, which gives the group
   * order.
   */
  private ArrayList<Integer> sortMap(Set<Integer> types) {
    ArrayList<Integer> arr = new ArrayList<Integer>(types);
    Collections.sort(arr, new SortByType());
    return arr;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.more_app_common_search_linear:
        setFragmentAnimator(new DefaultNoAnimator());
        // If the first response has not arrived, this passes null, and the search screen's
        // initData backs out at once.
        startForResult(MoreCommonSearchFragment.newInstance(searchMoreCommonAppBean),
            START_SEARCH_FRAGMENT);
        break;
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    // The search screen hands back the bean it was given, so the rows are rebuilt from that bean
    // with any status changes it carries.
    if (requestCode == START_SEARCH_FRAGMENT && resultCode == START_SEARCH_RESULT) {
      searchMoreCommonAppBean = (SearchMoreCommonAppBean) data.getSerializable(MoreCommonSearchFragment.TAG_COMMON_BEANS);
      dealData();
    } else if (requestCode == START_SORT_COMMON_APP_FRAGMENT
        && resultCode == START_SORT_COMMON_APP_RESULT) {
      // The sorted list replaces the field; it is read under the sort screen's own key, not
      // TAG_MY_COMMON_APP, before onBackClick is called.
      myMoreCommonAppBean = (MyMoreCommonAppBean) data.getSerializable("sort_my_common_app_beans");
      onBackClick();
    }
  }

  class SortByType implements Comparator {

    /**
     * Orders type codes ascending by subtraction; for example, compare(1, 3) returns -2.
     */
    @Override public int compare(Object m, Object n) {
      Integer t = (Integer) m;
      Integer s = (Integer) n;
      return t - s;
    }
  }

}
