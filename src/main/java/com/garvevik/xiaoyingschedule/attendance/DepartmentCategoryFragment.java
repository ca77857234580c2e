/*
 * Lists, in a ListView, the people under one attendance exception category, taken from the
 * statistics held by the hosting AttendanceActivity. newInstance stores a category label and a
 * count in the arguments, and onAttach keeps the activity. initData builds a fresh adapter, reads
 * the label back and copies the matching exception list from the activity's
 * resultOfAtdStatisMonthApp. The fragment therefore needs to be attached to an AttendanceActivity
 * whose result object is set before initData runs.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.AtdDayException;

import java.util.ArrayList;
import java.util.List;

public class DepartmentCategoryFragment extends BaseTitleFragment {
    private CommonDepartmentItemAdapter mCommonDepartmentItemAdapter;
    String categoryName;
    int peopleSum;
    private Context context;
    AttendanceActivity act;
    public static final String CATEGORY_NAME="com.garvevik.xiaoyingschedule.attendance.DepartmentCategoryFragment.CATEGORY_NAME";
    /**
     * mCategoryName must equal one of the labels switched on in initData for any rows to appear;
     * length is stored under the peopleSum key.
     */
    public static DepartmentCategoryFragment newInstance(String mCategoryName,int length) {

        DepartmentCategoryFragment categoryFragment = new DepartmentCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_NAME, mCategoryName);
        bundle.putInt("peopleSum", length);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @BindView(R.id.department_list)
    ListView departmentList;

    private List<AtdDayException> personnelList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host is any other activity, and act is the
        // only source of rows in initData.
        act = (AttendanceActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_department_category_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    private void initAdapter() {

        personnelList=new ArrayList<>();
        mCommonDepartmentItemAdapter=new CommonDepartmentItemAdapter(act, personnelList);
        departmentList.setAdapter(mCommonDepartmentItemAdapter);
    }

    @Override
    public void initData() {
        // The adapter is created before the data is read, so personnelList and the ListView's
        // adapter exist when they are filled. Calling initData again replaces both with new
        // instances.
        initAdapter();
        categoryName = getArguments().getString(CATEGORY_NAME);
        peopleSum = getArguments().getInt("peopleSum");

        personnelList.clear();

        // A null label throws here, and a label matching no case leaves the list empty. Each case
        // copies the list from one getter; for example, the 迟到 label copies getLateException().
        switch (categoryName) {
            case "缺勤":
                // A null or empty list from the result is skipped, so that category shows no rows.
                if (null!=act.resultOfAtdStatisMonthApp.getAbsException()&& act.resultOfAtdStatisMonthApp.getAbsException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getAbsException());
                }
                break;
            case "迟到":
                if (null!=act.resultOfAtdStatisMonthApp.getLateException()&& act.resultOfAtdStatisMonthApp.getLateException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getLateException());
                }
                break;
            case "早退":
                if (null!=act.resultOfAtdStatisMonthApp.getEarlyException()&& act.resultOfAtdStatisMonthApp.getEarlyException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getEarlyException());
                }
                break;
            case "漏打卡":
                if (null!=act.resultOfAtdStatisMonthApp.getMissException()&& act.resultOfAtdStatisMonthApp.getMissException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getMissException());
                }
                break;
            case "加班":
                if (null!=act.resultOfAtdStatisMonthApp.getOverException()&& act.resultOfAtdStatisMonthApp.getOverException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getOverException());
                }
                break;
            case "外出":
                if (null!=act.resultOfAtdStatisMonthApp.getOutException()&& act.resultOfAtdStatisMonthApp.getOutException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getOutException());
                }
                break;
            case "请假":
                if (null!=act.resultOfAtdStatisMonthApp.getLeaveException()&& act.resultOfAtdStatisMonthApp.getLeaveException().size()>0){
                    personnelList.addAll(act.resultOfAtdStatisMonthApp.getLeaveException());
                }
                break;
        }

        // personnelList is already the adapter's list, so setList changes nothing;
        // notifyDataSetChanged is what redraws the rows.
        mCommonDepartmentItemAdapter.setList(personnelList);
        mCommonDepartmentItemAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
