/*
 * Offers two follow-up types for a customer and pushes CustomerVisitEditorFragment with a type
 * code, 2 for conversation and 3 for visit, plus the customer id. newInstance stores the id in the
 * arguments under "customerId"; initData reads it back into mCustomerId, which the two push
 * methods use. initView sets up the holding activity's title bar and routes its left top image
 * clicks to the same onClick as the bound layout views.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customervisit.CustomerVisitEditorFragment;

public class ChooseFollowUpTypeFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = "ChooseFollowUpTypeFragment";
    @BindView(R.id.type_conversation_ll)
    LinearLayout typeConversationLl;
    @BindView(R.id.type_visit_ll)
    LinearLayout typeVisitLl;
    String mCustomerId;

    /**
     * Use this factory rather than the constructor so the customer id reaches initData through the
     * arguments bundle.
     */
    public static ChooseFollowUpTypeFragment newInstance(String customerId) {
        ChooseFollowUpTypeFragment fragment = new ChooseFollowUpTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.return_button, R.id.type_conversation_ll, R.id.type_visit_ll})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.type_conversation_ll:
                conversation();
                break;
            case R.id.type_visit_ll:
                visit();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_follow_up_type;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The title bar belongs to the holding activity, so this fragment sets its own title and
        // hides the right-side controls each time its view is built.
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.choose_follow_up_type);

        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);

        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The key must match the one written in newInstance, or mCustomerId is null and both
        // editor pushes carry a null id.
        mCustomerId = getBundle().getString("customerId");
    }

    private void conversation() {
        pushFragment(CustomerVisitEditorFragment.newInstance(2, mCustomerId));
    }

    private void visit() {
        pushFragment(CustomerVisitEditorFragment.newInstance(3, mCustomerId));
    }
}
