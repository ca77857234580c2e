/*
 * Shows one of several training-service pages inside EmployeeServiceActivity, with the layout
 * picked by the typeId string from its arguments. onAttach keeps the host in Act, and onCreate
 * reads typeId before getLayoutId uses it. initView then sizes the title bar and turns on the
 * activity's shared bottom button. The back arrow pops this fragment, and the bottom button pushes
 * an apply screen with the same typeId.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

public class EmployeeServiceTrainFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    /**
     * Host activity, cast in onAttach. This class changes its bottom bar, bottom text and title
     * row and never restores them.
     */
    EmployeeServiceActivity Act;
    protected String typeId;

    public static EmployeeServiceTrainFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        // onCreate reads the value back under the same key.
        args.putString("typeId", typeId);
        EmployeeServiceTrainFragment fragment = new EmployeeServiceTrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException under any other activity type.
        Act = (EmployeeServiceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
    }

    @Override
    protected int getLayoutId() {
        int need_layout_xml = R.layout.fragment_project_train_xml;
        // A null typeId would make this String switch throw NullPointerException. For example, "9"
        // selects fragment_personnel_assessment_train, while an id outside "7" to "11", such as
        // "3", keeps fragment_project_train_xml.
        switch (typeId) {
            case "7":
                need_layout_xml = R.layout.fragment_vocational_english_train;
                break;
            case "8":
                need_layout_xml = R.layout.fragment_employee_occupation_train;
                break;
            case "9":
                need_layout_xml = R.layout.fragment_personnel_assessment_train;
                break;
            case "10":
                need_layout_xml = R.layout.fragment_career_planning;
                break;
            case "11":
                need_layout_xml = R.layout.fragment_overseas_study_train;
                break;
        }
        return need_layout_xml;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTopAndBottom();
    }

    private void initTopAndBottom() {
        Act.titleLinearLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // Adds the status-bar height to the bar and to its top padding only while the height
        // equals 48dp in pixels. At density 3 with a 72px status bar, 144px becomes 216px; a later
        // pass sees 216 != 144 and does not add the offset twice.
        if (lp.height == (48 * MeasureUtil.getDensity(Act))) {
            lp.height += MeasureUtil.getStatusBarHeight(Act);
            titleLayout.setLayoutParams(lp);
            titleLayout.setPadding(titleLayout.getPaddingLeft(),
                    MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(),
                    titleLayout.getPaddingBottom());
        }
        returnBack.setOnClickListener(this);

        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("预约登记");
        Act.bottomText.setTextColor(
                ContextCompat.getColor(Act, R.color._ffffff));
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        // Taps on the activity's bottom text arrive in onClick below, where ids matching neither
        // case are ignored.
        Act.bottomText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                popFragment();
                break;
            case R.id.bottom_bar_single_tab:
                pushFragment(EmployeeServiceApplyFragment.newInstance(typeId));
                break;
        }
    }
}
