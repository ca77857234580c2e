/*
 * Lets the user pick expected industries from a two-level list and hands the picks back over the
 * event bus. On view setup it seeds the chosen list from the arguments, wires a flow-laid
 * RecyclerView of chosen chips and an ExpandableListView of groups, then requests the group list;
 * a group's children are fetched on its first open. Both fetches answer in onHandleMessage under
 * one message code, told apart by requestPosition, and only one child fetch is sent at a time,
 * with the latest waiting open kept in waitingPosition. Picks arrive through setItem and leave
 * through onClickListener, and each keeps both adapters and the counter in step with chooseList.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.ItemClickListener;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.FlowLayoutManager;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;
import com.garvevik.xiaoyingschedule.entity.ExpectedIndustryBigType;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.StringFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResumeExpectedIndustryFragment extends BasicFragment implements ItemClickListener, ResumeExepectedIndustryAdapter.SetItem {

    /**
     * Host activity, cast in onAttach; its title row and token are used below, so the cast throws
     * ClassCastException if the fragment is attached to any other activity type.
     */
    TitleActivity Act;

    @BindView(R.id.workTypeExpandableListView)
    ExpandableListView workTypeExpandableListView;
    @BindView(R.id.chooseSum)

    TextView chooseSum;
    @BindView(R.id.hasChooseRecyclerView)
    RecyclerView hasChooseRecyclerView;
    /**
     * Groups shown by the expandable list; the adapter holds this same list instance, so it is
     * filled in place rather than replaced.
     */
    List<ExpectedIndustryBigType> expectedIndustryBigTypeList;
    /**
     * Chosen items, shared by reference with resumeHasChooseIndustryAdapter; each change here is
     * followed by notifyDataSetChanged on that adapter.
     */
    List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> chooseList;
    ResumeHasChooseIndustryAdapter resumeHasChooseIndustryAdapter;
    ResumeExepectedIndustryAdapter resumeExepectedIndustryAdapter;
    /**
     * Earlier selection read from the arguments under key hasChoseIndustry; stays null when none
     * was passed.
     */
    ExpectedIndustryBigType expectedIndustryHasChooseBigType;
    /**
     * Both requests answer with message code 3004. This field tells the handler which one is
     * expected: -1 means the group list (or no child request in flight), otherwise it is the index
     * of the group whose children were requested.
     */
    private int requestPosition=-1;
    /**
     * A group opened while another group's children were on their way; its children are fetched
     * once that answer is in. -1 means none.
     */
    private int waitingPosition=-1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (TitleActivity) context;
    }

    /**
     * Stores the earlier selection as a Parcelable argument; null is accepted and starts the
     * screen with nothing chosen.
     */
    public static ResumeExpectedIndustryFragment newInstance(ExpectedIndustryBigType expectedIndustryHasChooseBigType) {
        Bundle args = new Bundle();
        args.putParcelable("hasChoseIndustry", expectedIndustryHasChooseBigType);
        ResumeExpectedIndustryFragment fragment = new ResumeExpectedIndustryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expected_industry;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Rearranges the holding activity's chrome: hides its top bar and two-tab bar, shows the
        // title row and a bottom confirm button.
        getHoldingActivity().topBar.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("期望行业");
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
        getHoldingActivity().bottomText.setText("确认");
        getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
        // Confirm posts a new ExpectedIndustryBigType built from chooseList to the EventBus and
        // pops back; with nothing chosen it only shows a toast and stays.
        getHoldingActivity().bottomText.setOnClickListener(v -> {
            if (chooseList != null && chooseList.size() > 0) {
                ExpectedIndustryBigType expectedIndustryBigType = new ExpectedIndustryBigType(chooseList);
                EventBus.getDefault().post(expectedIndustryBigType);
                popFragment();
            } else {
                ToastUtil.showToast("至少选择一个行业");
            }
        });
        initExpectedAdapter();
    }

    private void initExpectedAdapter() {
        // chooseList must exist before initHasChoseIndustry fills it and before both adapters
        // receive it.
        chooseList = new ArrayList<>();
        initHasChoseIndustry();
        // The counter starts from the restored selection, e.g. two restored items show 2/3.
        setSumTextView(chooseList.size());
        resumeHasChooseIndustryAdapter = new ResumeHasChooseIndustryAdapter(chooseList, getContext());
        hasChooseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Density is scaled before truncating to an int: 2.75 gives 41 px.
                outRect.left = (int) (MeasureUtil.getDensity(getContext()) * 15);
                outRect.top = (int) (MeasureUtil.getDensity(getContext()) * 15);
            }
        });
        // Lays the chosen chips out in wrapping rows.
        FlowLayoutManager flowLayoutManager1 = new FlowLayoutManager();
        hasChooseRecyclerView.setLayoutManager(flowLayoutManager1);
        resumeHasChooseIndustryAdapter.setOnItemClickListener(this);
        hasChooseRecyclerView.setAdapter(resumeHasChooseIndustryAdapter);
        expectedIndustryBigTypeList = new ArrayList<>();
        resumeExepectedIndustryAdapter = new ResumeExepectedIndustryAdapter(getContext(), expectedIndustryBigTypeList);
        workTypeExpandableListView.setAdapter(resumeExepectedIndustryAdapter);
        // Passes the current count to the group adapter; setItem and onClickListener pass it again
        // after each change.
        resumeExepectedIndustryAdapter.setHasChoseNum(chooseList.size());
        resumeExepectedIndustryAdapter.setSetItem(this);
        workTypeExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Read before toggling so setIndicatorState gets the state from before the click.
                boolean isExpand = parent.isGroupExpanded(groupPosition);
                // Groups loaded from the group list start with an empty, non-null child list, so
                // an open fetches children while none are loaded, after the child fetch in flight
                // if there is one. Later opens only refresh.
                if (expectedIndustryBigTypeList.get(groupPosition).getExpectedIndustrySmallTypes() != null && expectedIndustryBigTypeList.get(groupPosition).getExpectedIndustrySmallTypes().size() > 0) {
                    resumeExepectedIndustryAdapter.notifyDataSetChanged();
                } else if (requestPosition==-1) {
                    requestChildren(groupPosition);
                } else {
                    waitingPosition=groupPosition;
                }
                if (isExpand) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                // Collapses every other group so at most one stays open; opening group 2 while
                // group 0 is open closes group 0.
                int count = workTypeExpandableListView.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        workTypeExpandableListView.collapseGroup(j);
                    }
                }
                resumeExepectedIndustryAdapter.setIndicatorState(groupPosition, isExpand);
                // Returning true consumes the click, so the list's own toggle is skipped and only
                // the manual one above applies.
                return true;
            }
        });
        // Reset so the reply is read as the group list.
        requestPosition=-1;
        // Fetches the group list; requestChildren sends the same call with the group's id in place
        // of the empty string.
        Api.doGet(getContext(), Api.API_RESUME_GET_JOB_TYPE, mHandler, false,
                Api.apiPathBuild().getResumeJobTypeInfomation(Act.token, 10,""));
    }

    /**
     * Marks groupPosition as pending before sending so the reply is stored under that group; it is
     * called only when no other child fetch is pending.
     */
    private void requestChildren(int groupPosition) {
        requestPosition=groupPosition;
        Api.doGet(getContext(), Api.API_RESUME_GET_JOB_TYPE, mHandler, false,
                Api.apiPathBuild().getResumeJobTypeInfomation(Act.token, 10, expectedIndustryBigTypeList.get(groupPosition).getEnumerationQueryModel().getId()));
    }

    /**
     * Copies the earlier selection into chooseList; a null argument, a null child list or an empty
     * one leaves chooseList empty.
     */
    private void initHasChoseIndustry() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            expectedIndustryHasChooseBigType = bundle.getParcelable("hasChoseIndustry");
        }
        if (expectedIndustryHasChooseBigType != null && expectedIndustryHasChooseBigType.getExpectedIndustrySmallTypes() != null && expectedIndustryHasChooseBigType.getExpectedIndustrySmallTypes().size() > 0) {
            chooseList.addAll(expectedIndustryHasChooseBigType.getExpectedIndustrySmallTypes());
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_RESUME_GET_JOB_TYPE:
                // Each group gets a fresh empty child list, which the group-click check reads as
                // not yet loaded.
                if(requestPosition==-1) {
                    ApiResultOfListOfEnumerationQueryModel apiResultOfListOfEnumerationQueryModel = (ApiResultOfListOfEnumerationQueryModel) msg.obj;
                    for (int i = 0; i < apiResultOfListOfEnumerationQueryModel.getData().size(); i++) {
                        ExpectedIndustryBigType expectedIndustryBigType = new ExpectedIndustryBigType();
                        expectedIndustryBigType.setEnumerationQueryModel(apiResultOfListOfEnumerationQueryModel.getData().get(i));
                        List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> smallList = new ArrayList<>();
                        expectedIndustryBigType.setExpectedIndustrySmallTypes(smallList);
                        expectedIndustryBigTypeList.add(expectedIndustryBigType);
                    }
                    resumeExepectedIndustryAdapter.notifyDataSetChanged();
                }else{
                    ApiResultOfListOfEnumerationQueryModel apiResultOfListOfEnumerationQueryModel = (ApiResultOfListOfEnumerationQueryModel) msg.obj;
                    if (apiResultOfListOfEnumerationQueryModel.getData() != null && apiResultOfListOfEnumerationQueryModel.getData().size() > 0) {
                        // Swaps each restored selection for the fetched object with the same id,
                        // with checked set, so chosen and child lists share instances; unchecking
                        // a chip later clears the flag on the object held in the group's children.
                        // A restored item with id 5 at index 0 is replaced at index 0 by fetched
                        // item 5.
                        if(chooseList!=null&&chooseList.size()>0){
                            for(int i=0;i<chooseList.size();i++){
                                for(int j=0;j<apiResultOfListOfEnumerationQueryModel.getData().size();j++){
                                   if(chooseList.get(i).getId().equals(apiResultOfListOfEnumerationQueryModel.getData().get(j).getId())) {
                                       apiResultOfListOfEnumerationQueryModel.getData().get(j).setChecked(true);
                                       // Removing and then inserting at i keeps the chosen order
                                       // unchanged.
                                       chooseList.remove(i);
                                       chooseList.add(i,apiResultOfListOfEnumerationQueryModel.getData().get(j));

                                   }
                                }
                            }
                            resumeHasChooseIndustryAdapter.notifyDataSetChanged();
                        }

                        // Appended to the group at requestPosition, which is still set at this
                        // point.
                        for (int i = 0; i < apiResultOfListOfEnumerationQueryModel.getData().size(); i++) {
                            expectedIndustryBigTypeList.get(requestPosition).getExpectedIndustrySmallTypes().add(apiResultOfListOfEnumerationQueryModel.getData().get(i));
                        }

                    }
                    // Cleared before the waiting group is served, since requestChildren sets it
                    // again.
                    requestPosition=-1;
                    resumeExepectedIndustryAdapter.notifyDataSetChanged();
                    int waiting=waitingPosition;
                    waitingPosition=-1;
                    // The waiting group is fetched only if still empty; an empty reply adds
                    // nothing, so that group is fetched again on its next open.
                    if (waiting!=-1 && expectedIndustryBigTypeList.get(waiting).getExpectedIndustrySmallTypes().isEmpty()) {
                        requestChildren(waiting);
                    }
                }
                break;
            case Api.ERROR:
                // A failed child request no longer holds back the next open.
                requestPosition=-1;
                // The waiting open is dropped too; its group stays empty, so opening it again
                // retries the fetch.
                waitingPosition=-1;
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickListener(int position) {
        // Unchecks the object before removing it; position is the one the chip was bound with.
        resumeHasChooseIndustryAdapter.getWorkIndustry(position).setChecked(false);
        chooseList.remove(position);
        resumeHasChooseIndustryAdapter.notifyDataSetChanged();
        resumeExepectedIndustryAdapter.setHasChoseNum(chooseList.size());
        resumeExepectedIndustryAdapter.notifyDataSetChanged();
        setSumTextView(chooseList.size());
    }

    @Override
    public void setItem(int groupPosition, int position) {
        // Adds the child object itself, so a later uncheck through onClickListener acts on the
        // same instance the group holds.
        chooseList.add(expectedIndustryBigTypeList.get(groupPosition).getExpectedIndustrySmallTypes().get(position));
        resumeHasChooseIndustryAdapter.notifyDataSetChanged();
        resumeExepectedIndustryAdapter.setHasChoseNum(chooseList.size());
        resumeExepectedIndustryAdapter.notifyDataSetChanged();
        setSumTextView(chooseList.size());

    }

    /**
     * For 2 chosen the text is 2/3 and the split array holds the slash index 1; that split point
     * goes to StringFormatUtil with two styles.
     */
    private void setSumTextView(int hasChoseNum){
        String signInAmountString = hasChoseNum + "/3";
        int[] split = new int[]{signInAmountString.indexOf("/")};
        chooseSum.setText(StringFormatUtil.changeTextColor(getContext(), signInAmountString,
                split, new int[]{R.style.text_style_14sp_fea000, R.style.text_style_14sp_1A1A1A}));
    }
}
