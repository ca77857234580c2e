/*
 * Lets the user reorder their common apps by dragging and save the new order. The list comes from
 * the argument bundle in initView, and without it the screen closes at once. Drags rewrite
 * mDataList in place, and the menu button posts the list as JSON. When the reply reports success,
 * the bean is returned to MoreCommonAppFragment as a fragment result before the screen closes, and
 * on failure a toast is shown.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.CallbackItemTouch;
import com.garvevik.xiaoyingschedule.main.adapter.work.EditMyCommonAppAdapter;
import com.garvevik.xiaoyingschedule.main.adapter.work.WorkCustomItemTouchHelperCallback;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.OnStartDragListener;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.SlideInLeftAnimator;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.SaveCommonResultBean;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;

public class EditMyCommonAppFragment extends BaseTitleFragment implements CallbackItemTouch, OnStartDragListener {
    @BindView(R.id.edit_my_common_app_recycle_view)
    RecyclerView mRecyclerView;

    private EditMyCommonAppAdapter myAdapterRecyclerView;
    /**
     * Key used both for the argument bundle and for the result bundle, so the caller reads both
     * with the same constant.
     */
    public static final String TAG_MY_COMMON_BEANS = "sort_my_common_app_beans";

    private ArrayList<MyMoreCommonAppBean.DataBean> mDataList;
    private MyMoreCommonAppBean moreCommonAppBean;
    ItemTouchHelper touchHelper;

    public static EditMyCommonAppFragment newInstance(MyMoreCommonAppBean myMoreCommonAppBeanList) {
        Bundle args = new Bundle();
        args.putSerializable(TAG_MY_COMMON_BEANS, myMoreCommonAppBeanList);
        EditMyCommonAppFragment editMyCommonAppFragment = new EditMyCommonAppFragment();
        editMyCommonAppFragment.setArguments(args);
        return editMyCommonAppFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_common_app;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        moreCommonAppBean = (MyMoreCommonAppBean) getArguments().getSerializable(TAG_MY_COMMON_BEANS);
        if (moreCommonAppBean!=null){
            // The cast requires getData to return an ArrayList.
            mDataList = (ArrayList<MyMoreCommonAppBean.DataBean>) moreCommonAppBean.getData();
            initRecycleView();
        }else {
            onBackClick();
        }
    }

    /**
     * The first call builds the adapter and drag support. Later calls, such as after a fetch
     * reply, only tell the existing adapter to redraw.
     */
    private void initRecycleView() {
        if (myAdapterRecyclerView == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            myAdapterRecyclerView = new EditMyCommonAppAdapter(mActivity, mDataList, this);
            mRecyclerView.setAdapter(myAdapterRecyclerView);
            mRecyclerView.setItemAnimator(new SlideInLeftAnimator());
            // The drag callback reports moves back to itemTouchOnMove, and touchHelper is kept for
            // startDrag.
            ItemTouchHelper.Callback callback = new WorkCustomItemTouchHelperCallback(this);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(mRecyclerView);
        } else {
            myAdapterRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        setTitle(mActivity.getResources().getString(R.string.string_fragment_work_new_more_app_sort_title));
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.white));
        setBackImage(R.drawable.selector_resume_info_back);
        // The menu button labelled save leads to onMenuClick.
        setMenuBtn(0, "保存", 2, false);
        mTotalRl.setBackgroundResource(R.drawable.icon_resume_info_top_bg);
        mTotalRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_MY_WORK_MORE_COMMON_APP:
                moreCommonAppBean = (MyMoreCommonAppBean) msg.obj;
                mDataList = (ArrayList<MyMoreCommonAppBean.DataBean>) moreCommonAppBean.getData();
                initRecycleView();
                break;
            case Api.API_NEW_WORK_SAVE_COMMON_APP:
                SaveCommonResultBean saveCommonResultBean = (SaveCommonResultBean) msg.obj;
                // isData true means the server accepted the order. Any other reply leaves the user
                // on the screen with a failure toast.
                if (saveCommonResultBean.isData()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TAG_MY_COMMON_BEANS, moreCommonAppBean);
                    setFragmentResult(MoreCommonAppFragment.START_SORT_COMMON_APP_RESULT, bundle);
                    onBackClick();
                } else {
                    ToastUtil.showToast(mActivity.getResources().getString(R.string.string_fragment_work_my_common_app_save_failure));
                }
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        saveMyCommonApp();
    }

    /**
     * Writes Id unquoted and Name quoted for each item in display order. For one item with Id 5
     * and Name a the loop yields {"SaveList":[{"Id":5,"Name":"a"}, and dropping the last character
     * removes the trailing comma before ]} closes it. An empty list gives {"SaveList":[]}.
     */
    private void saveMyCommonApp() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"SaveList\":[");
        for (MyMoreCommonAppBean.DataBean dataBean : mDataList) {
            buffer.append("{\"Id\":");
            buffer.append(dataBean.getId());
            buffer.append(",");
            buffer.append("\"Name\":\"");
            buffer.append(dataBean.getName());
            buffer.append("\"},");
        }
        // drop the trailing comma
        if (!mDataList.isEmpty()) {
            buffer.replace(buffer.length() - 1, buffer.length(), "");
        }
        buffer.append("]}");
        Api.doPost(null, Api.API_NEW_WORK_SAVE_COMMON_APP, mHandler, false, Api.apiPathBuild().saveMyCommonApp(getToken()), buffer.toString());
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        // Removing first and then inserting at the new index shifts the items in between, so
        // moving 2 to 0 in [A,B,C] gives [C,A,B]. The adapter notice keeps the shown rows in step
        // with mDataList.
        mDataList.add(newPosition, mDataList.remove(oldPosition));
        myAdapterRecyclerView.notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is null until initRecycleView has run, so earlier requests are ignored.
        if (touchHelper != null) {
            touchHelper.startDrag(viewHolder);
        }
    }
}
