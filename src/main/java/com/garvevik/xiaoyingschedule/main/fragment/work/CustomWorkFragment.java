/*
 * Lets the user choose which work modules are shown and in what order, using two lists: added
 * modules, which can be dragged to reorder, and modules not yet added. The data comes from the
 * fragment arguments or, when those are absent, from a GET whose reply reaches onHandleMessage
 * through mHandler. Both paths snapshot the added list and then build the two RecyclerViews.
 * Tapping an item's image moves it to the other list, and the menu button posts the added IDs in
 * order. On back, the added list is compared with the snapshot to decide whether to ask before
 * leaving.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.CallbackItemTouch;
import com.garvevik.xiaoyingschedule.main.adapter.work.CustomWorkNotAddAdapter;
import com.garvevik.xiaoyingschedule.main.adapter.work.CustomWorkRecycleAdapter;
import com.garvevik.xiaoyingschedule.main.adapter.work.WorkCustomItemTouchHelperCallback;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.OnStartDragListener;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.SlideInLeftAnimator;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomResultBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.utils.DoubleClickUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;

public class CustomWorkFragment extends BaseTitleFragment implements View.OnClickListener, CallbackItemTouch, OnStartDragListener {
    @BindView(R.id.work_custom_add_recyclerView)
    RecyclerView mAddRecyclerView;
    @BindView(R.id.work_custom_not_add_recyclerView)
    RecyclerView mNotAddRecycleView;
    CustomWorkRecycleAdapter myAdapterRecyclerView;
    CustomWorkNotAddAdapter mCustomWorkNotAddAdapter;
    ItemTouchHelper touchHelper;
    WorkCustomBean workCustomBean;
    /**
     * Live list shown by the added adapter. Drags reorder it in place, and both saving and the
     * back check read it. It stays null until data arrives.
     */
    ArrayList<WorkCustomBean.DataBean.AddListBean> mAddList;
    ArrayList<WorkCustomBean.DataBean.UnAddListBean> mUnAddList;
    /**
     * Snapshot of the added list as first loaded, holding the same element objects. The back check
     * compares it with mAddList by size and by the ID at each index to spot unsaved changes.
     */
    ArrayList<WorkCustomBean.DataBean.AddListBean> mCopyAddList = new ArrayList<>();
    private Dialog progressDialog2;
    private TextView mDialogMsg;
    /**
     * Set after a successful save or when the dialog's confirm button is pressed. Once it is true,
     * back skips the change check and reports a result to the caller.
     */
    private boolean isSaveTrue = false;

    /**
     * Passes the bean through the argument bundle. initData reads it back under the same key and
     * falls back to a network fetch when it is null.
     */
    public static CustomWorkFragment newInstance(WorkCustomBean workCustomBean) {
        Bundle args = new Bundle();
        CustomWorkFragment customWorkFragment = new CustomWorkFragment();
        args.putSerializable("WorkCustomBean", workCustomBean);
        customWorkFragment.setArguments(args);
        return customWorkFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_custom;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The status bar row made visible here is hidden again in onDestroyView.
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color.white);
        setTitle(mActivity.getResources().getString(R.string.string_fragment_work_new_custom_title));
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "保存", 2, false);
        mMenuBtn.setTextColor(mActivity.getResources().getColor(R.color._fea000));
        this.setSwipeBackEnable(true);
        mActivity.statusBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        workCustomBean = (WorkCustomBean) getArguments().getSerializable("WorkCustomBean");
        if (workCustomBean != null) {
            // The snapshot is taken before the lists are built, so it reflects the state before
            // any user edit.
            mCopyAddList.addAll(workCustomBean.getData().getAddList());
            initAddedRecycleView();
            initNotAddRecycleView();
        } else {
            // The reply arrives later in onHandleMessage, which does the same snapshot and list
            // setup.
            Api.doGet(null, Api.API_WORK_CUSTOM_GET_WORK_MODULE, mHandler, false, Api.apiPathBuild().getWrokCustomWorkModule(getToken()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_custom_dialog_cancel_btn:
                cancleWaitDialog();
                break;
            case R.id.work_custom_dialog_sure_btn:
                // Marking the screen as saved lets onBackPressedSupport pass through instead of
                // showing this dialog again.
                isSaveTrue = true;
                cancleWaitDialog();
                onBackClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        saveWorkModule();
    }

    /**
     * Builds a JSON body of the added IDs in display order, each written as a quoted string. For
     * IDs 3 then 7 the loop yields [,"3","7"], dropping the comma at index 1 gives ["3","7"], and
     * the body is {"WorkList":["3","7"]}. An empty list stays [] and is still posted.
     */
    private void saveWorkModule() {

        if (mAddList != null) {
            StringBuilder s = new StringBuilder();
            s.append("[");
            for (WorkCustomBean.DataBean.AddListBean addListBean : mAddList) {
                s.append(",");
                s.append("\"");
                s.append(addListBean.getID());
                s.append("\"");
            }
            s.append("]");
            // drop the leading comma
            if (!mAddList.isEmpty()) {
                s.replace(1, 2, "");
            }

            String postData = "{\"WorkList\":" + s.toString() + "}";

            Api.doPost(null, Api.API_WORK_CUSTOM_SAVE_WORK_MODULE, mHandler, false, Api.apiPathBuild().saveWorkCustomMocule(getToken()), postData);
        } else {
            // With no data loaded there is nothing to save, so the screen just closes.
            onBackClick();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == Api.API_WORK_CUSTOM_GET_WORK_MODULE) {
            workCustomBean = (WorkCustomBean) msg.obj;
            mCopyAddList.addAll(((WorkCustomBean) msg.obj).getData().getAddList());
            initAddedRecycleView();
            initNotAddRecycleView();
        } else if (msg.what == Api.API_WORK_CUSTOM_SAVE_WORK_MODULE) {
            WorkCustomResultBean workCustomResultBean = (WorkCustomResultBean) msg.obj;
            // Only code 0 counts as success. On any other code nothing happens and the user stays
            // on the screen.
            if (workCustomResultBean.getCode() == 0) {
                ToastUtil.showToast(workCustomResultBean.getData());
                isSaveTrue = true;
                onBackClick();
            }
        }
    }

    View.OnClickListener recycleViewItemImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fast repeated taps are ignored, so one tap cannot move the same item twice.
            if (!DoubleClickUtils.isFastClick()) {
                //将点击的数据移除添加到下方数据源的最后一项
                WorkCustomBean.DataBean.AddListBean addListBean = (WorkCustomBean.DataBean.AddListBean) v.getTag();

                //建议将AddListBean和UnaddListBean定义成相同的属性结构
                WorkCustomBean.DataBean.UnAddListBean unAddListBean = new WorkCustomBean.DataBean.UnAddListBean();
                unAddListBean.setID(addListBean.getID());
                unAddListBean.setName(addListBean.getName());
                myAdapterRecyclerView.remove(addListBean);
                mCustomWorkNotAddAdapter.add(unAddListBean);
            }
        }
    };

    private void initNotAddRecycleView() {
        // The cast requires getUnAddList to return an ArrayList. The adapter receives this list
        // and the listener that moves tapped items up into the added list.
        mUnAddList = (ArrayList<WorkCustomBean.DataBean.UnAddListBean>) workCustomBean.getData().getUnAddList();
        mNotAddRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCustomWorkNotAddAdapter = new CustomWorkNotAddAdapter(mActivity, mUnAddList, UnAddRecycleViewItemImageListener);
        mNotAddRecycleView.setAdapter(mCustomWorkNotAddAdapter);
        mNotAddRecycleView.setItemAnimator(new SlideInLeftAnimator());
    }

    private void initAddedRecycleView() {
        mAddList = (ArrayList<WorkCustomBean.DataBean.AddListBean>) workCustomBean.getData().getAddList();
        mAddRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        myAdapterRecyclerView = new CustomWorkRecycleAdapter(mActivity, mAddList, recycleViewItemImageListener, this);
        mAddRecyclerView.setAdapter(myAdapterRecyclerView);
        mAddRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        // The drag callback reports moves back to itemTouchOnMove. touchHelper is kept so that
        // startDrag can begin drags on request.
        ItemTouchHelper.Callback callback = new WorkCustomItemTouchHelperCallback(this);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mAddRecyclerView);
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        // Removing first and then inserting at the new index shifts the items in between, so
        // moving 0 to 2 in [A,B,C] gives [B,C,A]. The list and the adapter notice must change
        // together, or the shown rows drift from mAddList.
        mAddList.add(newPosition, mAddList.remove(oldPosition));
        myAdapterRecyclerView.notifyItemMoved(oldPosition, newPosition);
    }

    View.OnClickListener UnAddRecycleViewItemImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DoubleClickUtils.isFastClick()) {
                WorkCustomBean.DataBean.UnAddListBean unAddListBean = (WorkCustomBean.DataBean.UnAddListBean) v.getTag();
                // Builds an added bean from the tapped not-added one by copying its name and ID,
                // then moves it across lists.
                WorkCustomBean.DataBean.AddListBean addListBean = new WorkCustomBean.DataBean.AddListBean();
                addListBean.setName(unAddListBean.getName());
                addListBean.setID(unAddListBean.getID());
                mCustomWorkNotAddAdapter.remove(unAddListBean);
                myAdapterRecyclerView.add(addListBean);
            }
        }
    };

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press and shows the confirm dialog instead of leaving.
        // This happens when the added list differs from the snapshot in length or in the ID at any
        // position, so a pure reorder also counts as a change.
        if (!isSaveTrue) {
            if (mCopyAddList != null && mAddList != null) {
                if (mCopyAddList.size() != mAddList.size()) {
                    showWaitDialog(mActivity.getResources().getString(R.string.string_fragment_work_custom_dialog_title));
                    return true;
                } else {
                    for (int i = 0; i < mCopyAddList.size(); i++) {
                        if (mCopyAddList.get(i).getID() != mAddList.get(i).getID()) {
                            showWaitDialog(mActivity.getResources().getString(R.string.string_fragment_work_custom_dialog_title));
                            return true;
                        }
                    }
                    return super.onBackPressedSupport();
                }
            } else {
                return super.onBackPressedSupport();
            }
        } else {
            // After a save or a confirmed exit, the caller receives this result code telling it
            // the module list needs refreshing.
            setFragmentResult(WorkFragment.START_CUSTOM_FRAGMENT_NEED_CHANGE, null);
            return super.onBackPressedSupport();
        }
    }

    /**
     * The dialog is created once and reused, so later calls only change its text. Showing is
     * skipped while the activity is finishing, and any exception while building or showing it is
     * swallowed.
     */
    public void showWaitDialog(String text) {
        try {
            if (progressDialog2 == null) {
                progressDialog2 = new Dialog(getActivity(), R.style.Dialog);
                progressDialog2.setContentView(R.layout.dialog_work_custom);
                progressDialog2.setCancelable(true);
                progressDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mDialogMsg = progressDialog2.findViewById(R.id.work_custom_dialog_txt);
                progressDialog2.findViewById(R.id.work_custom_dialog_cancel_btn).setOnClickListener(this);
                progressDialog2.findViewById(R.id.work_custom_dialog_sure_btn).setOnClickListener(this);
            }
            mDialogMsg.setText(text);
            if (!getActivity().isFinishing()) {
                progressDialog2.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void cancleWaitDialog() {
        try {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (touchHelper != null) {
            touchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.statusBarRl.setVisibility(View.GONE);
    }
}
