/*
 * Remark entry screen shown inside EmployeeCareActivity. On creation it hides the activity's title
 * row and bottom bar, and grows its own title bar to sit under the status bar. Save posts the
 * typed text as an EventEmployeeRemark on the default EventBus and then pops itself. Back pops
 * without posting anything.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.EventEmployeeRemark;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import de.greenrobot.event.EventBus;

public class EmployeeAddRemarkFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.add_remark_et)
    EditText addRemarkEt;

    @BindView(R.id.return_back)
    ImageView returnBack;

    @BindView(R.id.text_save)
    TextView textSave;

    @BindView(R.id.title_layout)
    FrameLayout titleLayout;

    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;

    /**
     * Host activity, stored in onAttach; initTitle reads its title row and bottom bar, so
     * attachment must happen before the view is built.
     */
    EmployeeCareActivity Act ;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast means the fragment may only be attached to EmployeeCareActivity; any other host
        // throws ClassCastException here.
        this.Act = (EmployeeCareActivity) activity;
    }

    /**
     * The arguments bundle is empty; the fragment takes no input values.
     */
    public static EmployeeAddRemarkFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeAddRemarkFragment fragment = new EmployeeAddRemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_add_remark;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        initTitle();
    }
    private void initTitle(){
        Act.titleLinearLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // The status bar height is added to the bar's height and also used as its top padding, so
        // the title content keeps its size below the status bar. For example, 48 plus 24 gives 72,
        // with 24 of top padding.
        lp.height +=MeasureUtil.getStatusBarHeight(Act);
        titleLayout.setLayoutParams(lp);
        titleLayout.setPadding(titleLayout.getPaddingLeft(),
                MeasureUtil.getStatusBarHeight(Act),
                titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());
        // Hidden alongside the activity's title row so this screen fills the window.
        Act.bottomBar.setVisibility(View.GONE);

        textSave.setOnClickListener(this);
        returnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_back:
                popFragment();
                break;
            case R.id.text_save:
                // The text is posted as typed, including when it is empty; subscribers receive it
                // before the fragment is popped.
                EventEmployeeRemark eventEmployeeRemark = new EventEmployeeRemark(addRemarkEt.getText().toString());
                EventBus.getDefault().post(eventEmployeeRemark);

                popFragment();
                break;
        }
    }
}
