/*
 * Shows a fixed catalogue of software types in a list and opens the matching page when an entry's
 * button is tapped. initView hides the holding activity's top bar, bottom bar and bottom text and
 * adapts the fragment's own top bar to the status bar. initData then builds the entity list and
 * hands it, with this fragment as the button listener, to SoftwareCustomizationAdapter. The
 * adapter reports a tapped position through gotoDetailFragment, which indexes the same list, so
 * the list and the adapter must stay in step.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.SoftwareCustomizationEntity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class SoftwareCustomizationFragment extends BasicFragment implements View.OnClickListener, SoftwareCustomizationAdapter.ButtonOnClickListener {
    @BindView(R.id.software_customization_return_button)
    ImageView returnBtn;
    @BindView(R.id.software_customization_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.software_customization_list_view)
    ListView softwareCustomizationListView;
    private SoftwareCustomizationAdapter softwareCustomizationAdapter;
    private List<SoftwareCustomizationEntity> softwareList;

    /**
     * Holding activity, assigned only in setTopAndBottom; initData and onClick both read it, so
     * they rely on initView having run first.
     */
    private com.garvevik.xiaoyingschedule.base.BasicActivity Act;

    public SoftwareCustomizationFragment() {
    }

    /**
     * No arguments are stored; the bundle is attached empty, so the fragment keeps no state across
     * recreation beyond what initData rebuilds.
     */
    public static SoftwareCustomizationFragment newInstance() {
        Bundle args = new Bundle();
        SoftwareCustomizationFragment fragment = new SoftwareCustomizationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_software_customization;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTopAndBottom();
    }

    private void setTopAndBottom() {
        // The activity's shared bars are hidden here because this screen draws its own top bar;
        // other fragments such as SoftwareDetailFragment turn the bottom bar back on.
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);

        returnBtn.setOnClickListener(this);

        // Grow the 48dp top bar by the status bar height and push its content below it
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        // Only a height of exactly 48dp in pixels is adjusted, so a second pass after the height
        // has grown skips the block and the status bar height is not added twice. For example, at
        // density 3.0 a height of 144 with a 72px status bar becomes 216 with 72px top padding.
        if (lp.height == 48 * MeasureUtil.getDensity(Act)) {
            lp.height = lp.height + MeasureUtil.getStatusBarHeight(Act);
            topLayout.setLayoutParams(lp);
            topLayout.setPadding(topLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
    }

    @Override
    protected void initData() {
        Resources res = getResources();
        // List order is display order, and the adapter position indexes straight into this list;
        // the type ids run "2" to "14", with "1" given to the final catch-all entry.
        softwareList = new ArrayList<>();
        softwareList.add(new SoftwareCustomizationEntity("2", res.getString(R.string.software_customization_erp), res.getString(R.string.software_customization_description_erp)));
        softwareList.add(new SoftwareCustomizationEntity("3", res.getString(R.string.software_customization_crm), res.getString(R.string.software_customization_description_crm)));
        softwareList.add(new SoftwareCustomizationEntity("4", res.getString(R.string.software_customization_oa), res.getString(R.string.software_customization_description_oa)));
        softwareList.add(new SoftwareCustomizationEntity("5", res.getString(R.string.software_customization_hr), res.getString(R.string.software_customization_description_hr)));
        softwareList.add(new SoftwareCustomizationEntity("6", res.getString(R.string.software_customization_supply_chain), res.getString(R.string.software_customization_description_supply_chain)));
        softwareList.add(new SoftwareCustomizationEntity("7", res.getString(R.string.software_customization_e_commerce), res.getString(R.string.software_customization_description_e_commerce)));
        softwareList.add(new SoftwareCustomizationEntity("8", res.getString(R.string.software_customization_financial), res.getString(R.string.software_customization_description_financial)));
        softwareList.add(new SoftwareCustomizationEntity("9", res.getString(R.string.software_customization_warehouse), res.getString(R.string.software_customization_description_warehouse)));
        softwareList.add(new SoftwareCustomizationEntity("10", res.getString(R.string.software_customization_teaching_manage), res.getString(R.string.software_customization_description_teaching_manage)));
        softwareList.add(new SoftwareCustomizationEntity("11", res.getString(R.string.software_customization_online_education), res.getString(R.string.software_customization_description_online_education)));
        softwareList.add(new SoftwareCustomizationEntity("12", res.getString(R.string.software_customization_medical), res.getString(R.string.software_customization_description_medical)));
        softwareList.add(new SoftwareCustomizationEntity("13", res.getString(R.string.software_customization_government), res.getString(R.string.software_customization_description_government)));
        softwareList.add(new SoftwareCustomizationEntity("14", res.getString(R.string.software_customization_book), res.getString(R.string.software_customization_description_book)));
        softwareList.add(new SoftwareCustomizationEntity("1", res.getString(R.string.software_customization_other), res.getString(R.string.software_customization_description_other)));

        // Passing Act means it must already be set by initView; the fragment itself is the
        // ButtonOnClickListener that receives the row taps.
        softwareCustomizationAdapter = new SoftwareCustomizationAdapter(Act, softwareList, this);
        softwareCustomizationListView.setAdapter(softwareCustomizationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.software_customization_return_button:
                // The return button finishes the whole activity rather than popping this fragment,
                // since this is the screen the activity opens on.
                Act.finish();
                break;
        }
    }

    @Override
    public void gotoDetailFragment(int position) {
        // The entry's display name, read from resources, is compared with a hard-coded literal; a
        // match goes straight to the order form with only the type id, and every other name opens
        // the detail page with id and name.
        if ("其他技术服务".equals(softwareList.get(position).getName())) {
            pushFragment(SoftWareOrderApplyFragment.newInstance(softwareList.get(position).getTypeId()));
        } else {
            pushFragment(SoftwareDetailFragment.newInstance(softwareList.get(position).getTypeId(), softwareList.get(position).getName()));
        }
    }
}
