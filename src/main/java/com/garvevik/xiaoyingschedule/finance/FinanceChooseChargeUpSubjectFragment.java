/*
 * Lets the user pick a charge-up subject from a grid inside FinanceActivity and hands the choice
 * back through an event. newInstance can store a uuid in the arguments. initView reads it,
 * restyles the host activity's bars, fills the grid with fifteen sample ChargeUpSubject entries,
 * and routes grid taps and search-row clicks to this fragment. A grid tap shows the subject name
 * in a toast, posts an EventChargeUpSubject carrying the uuid and the chosen subject, then pops
 * the fragment. The host context must be a FinanceActivity, because onAttach casts it.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ChargeUpSubject;
import com.garvevik.xiaoyingschedule.entity.EventChargeUpSubject;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FinanceChooseChargeUpSubjectFragment extends BasicFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.custom_search_layout_iv)
    ImageView customSearchLayoutIv;
    @BindView(R.id.custom_search_layout_tv)
    TextView customSearchLayoutTv;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout customSearchLayoutLl;
    @BindView(R.id.charge_up_subject_grid_view)
    CustomMyGridView chargeUpSubjectGridView;
    /**
     * Stays null when the fragment is built through the no-argument newInstance. It is copied
     * unchanged into every posted EventChargeUpSubject.
     */
    private String uuid;
    /**
     * Set in onAttach. setTopAndBottom and the adapter constructor in initView both read it, so
     * attach must come before initView. The cast throws ClassCastException for any other host
     * activity.
     */
    FinanceActivity Act;
    private List<ChargeUpSubject> chargeUpSubjectList;
    private FinanceChargeUpSubjectAdapter financeChargeUpSubjectAdapter;

    /**
     * Creates the fragment with an empty bundle, so uuid remains null after initView.
     */
    public static FinanceChooseChargeUpSubjectFragment newInstance() {

        Bundle args = new Bundle();

        FinanceChooseChargeUpSubjectFragment fragment = new FinanceChooseChargeUpSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FinanceChooseChargeUpSubjectFragment newInstance(String uuid) {

        Bundle args = new Bundle();
        // The key "uuid" must match the key initView reads back.
        args.putString("uuid", uuid);
        FinanceChooseChargeUpSubjectFragment fragment = new FinanceChooseChargeUpSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (FinanceActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_charge_up_subject;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // If there are no arguments, uuid keeps its previous value, which starts as null.
        if (bundle != null) {
            uuid = bundle.getString("uuid");
        }
        customSearchLayoutTv.setText(R.string.search_subject_charge_up);
        setTopAndBottom();
        chargeUpSubjectList = new ArrayList<>();
        // Adds fifteen entries for i from 0 to 14. Each has the same number and a name ending in
        // its index; for example, i = 3 gives a name ending in "3".
        for (int i = 0; i < 15; i++) {
            chargeUpSubjectList.add(new ChargeUpSubject("1101", "科目名称很" + i));
        }
        // The grid positions reported to onItemClick index into this adapter through getItem, so
        // they line up with this list's order.
        financeChargeUpSubjectAdapter = new FinanceChargeUpSubjectAdapter(Act, chargeUpSubjectList);
        chargeUpSubjectGridView.setAdapter(financeChargeUpSubjectAdapter);
        chargeUpSubjectGridView.setOnItemClickListener(this);
        initViewEvents();
    }

    private void initViewEvents() {
        customSearchLayoutLl.setOnClickListener(this);
    }

    /**
     * Turns the host top bar and title white and sets the title text. It shows the left top image
     * and sends its clicks to onClick, and hides both bottom views.
     */
    private void setTopAndBottom() {
        Act.topBar.setBackgroundResource(R.color._ffffff);
        Act.titleOnBar.setBackgroundResource(R.color._ffffff);
        Act.titleOnBar.setText(R.string.charge_up_subject);

        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);

        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.showToast(financeChargeUpSubjectAdapter.getItem(position).getName());
        EventChargeUpSubject eventChargeUpSubject = new EventChargeUpSubject(uuid, financeChargeUpSubjectAdapter.getItem(position));
        eventChargeUpSubject.startPost(eventChargeUpSubject);
        popFragment();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The search row only shows a toast, R.id.return_button pops this
        // fragment, and any other id is ignored.
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                ToastUtil.showToast("搜索");
                break;
            case R.id.return_button:
                popFragment();
                break;
            default:
                break;
        }
    }

}
