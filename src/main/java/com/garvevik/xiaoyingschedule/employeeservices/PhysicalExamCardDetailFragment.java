/*
 * Shows the detail page for one physical-exam card passed as a Serializable argument: its image,
 * its list of check items and, for one card name only, an extra notice line. initView configures
 * the host activity's title row and bottom button, and onDestroyView hides them again. The bottom
 * button pushes an apply screen with the card's id.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeePhysicalExamCard;

public class PhysicalExamCardDetailFragment extends BasicFragment implements View.OnClickListener {

    private ModelEmployeePhysicalExamCard cardModel;
    /**
     * Bundle key shared by newInstance and initView for the card model.
     */
    private static final String TAG_MODEL = "PhysicalExamCardDetailFragment";

    private PhysicalExamCardProjectAdapter projectAdapter;
    private EmployeeServiceActivity Act;

    @BindView(R.id.physical_exam_card_iv)
    ImageView cardImageView;
    @BindView(R.id.physical_exam_card_description)
    TextView descriptionTv;
    @BindView(R.id.physical_exam_card_project_list)
    CustomMyListView projectListView;
    @BindView(R.id.divider_ebebeb)
    View dividerView;

    public static PhysicalExamCardDetailFragment newInstance(ModelEmployeePhysicalExamCard cardModel) {
        Bundle args = new Bundle();
        args.putSerializable(TAG_MODEL, cardModel);
        PhysicalExamCardDetailFragment fragment = new PhysicalExamCardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_physical_exam_card_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = (EmployeeServiceActivity) getHoldingActivity();
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("预约登记");
        Act.bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        Act.bottomText.setTextSize(18);
        Act.bottomText.setOnClickListener(this);

        // getArguments() is non-null only if the fragment was built through newInstance. A null
        // card skips the content and title setup below.
        cardModel = (ModelEmployeePhysicalExamCard) getArguments().getSerializable(TAG_MODEL);
        if (cardModel != null) {
            // Only the card named 入职体检 shows the description and divider; for other cards they
            // keep whatever visibility the layout gives them.
            if (TextUtils.equals("入职体检", cardModel.getName())) {
                descriptionTv.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                descriptionTv.setText("温馨提示：入职体检，适用于一般公司入职使用，企业入职首选，满足绝大部分公司入职体检要求。");
            }
            cardImageView.setBackgroundResource(cardModel.getImg());
            projectAdapter = new PhysicalExamCardProjectAdapter(Act, cardModel.getProjects());
            projectListView.setAdapter(projectAdapter);
            Act.titleLinearLayout.setVisibility(View.VISIBLE);
            Act.titleText.setText(cardModel.getName());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the three activity views that initView made visible.
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                // The card id becomes the apply screen's typeId, for example "12" for the 入职体检
                // card built in PhysicalExamCardFragment. This relies on cardModel having been set
                // in initView.
                pushFragment(EmployeeServiceApplyFragment.newInstance(cardModel.getId()));
                break;
        }
    }
}
