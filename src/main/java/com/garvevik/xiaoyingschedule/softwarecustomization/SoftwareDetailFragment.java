/*
 * Detail page for one software type, opened with a type id and display name. initView reads both
 * arguments, reconfigures the holding activity's bottom text as an order button and sizes the top
 * bar for the status bar. initData uses the name to choose demo images and a starting price
 * through initImgAndPrice, formats the price line and fills the demo list. The bottom button
 * pushes the order form with the stored id; the return button pops back.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class SoftwareDetailFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.software_detail_price)
    TextView softwareDetailPrice;
    @BindView(R.id.software_detail_demo_lv)
    CustomMyListView softwareDetailDemoLv;
    @BindView(R.id.return_button)
    ImageView returnButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;

    private SoftwareDetailAdapter adapter;
    /**
     * Bundle keys shared by newInstance and initView; changing one without the other leaves id or
     * name empty.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_NAME = "name";
    private String id;
    private String name;
    /**
     * Starts empty and is only set by initImgAndPrice, so a name with no case keeps the price
     * blank.
     */
    private String price = "";

    public SoftwareDetailFragment() {
        // Required empty public constructor
    }

    public static SoftwareDetailFragment newInstance(String id, String name) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        SoftwareDetailFragment fragment = new SoftwareDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_software_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The two-argument getString returns "" when the key is absent, so id and name are never
        // null and the string switch in initImgAndPrice cannot throw.
        id = getArguments().getString(ARG_ID, "");
        name = getArguments().getString(ARG_NAME, "");

        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        // The activity's bottom text is shared with other fragments, so text, colour, background,
        // size and listener are all reset here rather than assumed.
        getHoldingActivity().bottomText.setText("预约定制");
        getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        getHoldingActivity().bottomText.setBackgroundResource(R.drawable.button_bg);
        getHoldingActivity().bottomText.setTextSize(18);
        getHoldingActivity().bottomText.setOnClickListener(this);
        returnButton.setOnClickListener(this);

        // Grow the 48dp top bar by the status bar height and push its content below it
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        // The exact 48dp match keeps the status bar height from being added more than once if
        // initView runs again on the same layout.
        if (lp.height == 48 * MeasureUtil.getDensity(getHoldingActivity())) {
            lp.height = lp.height + MeasureUtil.getStatusBarHeight(getHoldingActivity());
            topLayout.setLayoutParams(lp);
            topLayout.setPadding(topLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(getHoldingActivity()), topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
        title.setText(name);
    }

    @Override
    protected void initData() {
        // Must run before the price text is built, because it is the only place price is assigned.
        List<Integer> list = initImgAndPrice(name);
        softwareDetailPrice.setText("¥" + price + "元 起/具体详谈");
        // Index of the character just before "起": with price "100000" the text is "¥100000元
        // 起/具体详谈", "起" sits at index 9, so position is 8; with an empty price it is 2. The
        // position and two text styles go to GlobeDataForTeam3.changeTextColor, whose result
        // replaces the plain text.
        int position = softwareDetailPrice.getText().toString().indexOf("起") - 1;
        SpannableString spannableString = GlobeDataForTeam3.changeTextColor(getHoldingActivity(), softwareDetailPrice.getText().toString(), position, R.style.text_style_software_big, R.style.text_style_software_small);
        softwareDetailPrice.setText(spannableString);
        adapter = new SoftwareDetailAdapter(getHoldingActivity(), list);
        softwareDetailDemoLv.setAdapter(adapter);
    }

    /**
     * Maps a display name to its demo drawables (two or three) and sets the price field as a side
     * effect; names matching no case, including the catch-all, return an empty list and leave
     * price unchanged.
     */
    private List<Integer> initImgAndPrice(String typeName) {
        List<Integer> list = new ArrayList<>();
        // Matching is on the exact display string, so these literals must equal the names
        // SoftwareCustomizationFragment passes in.
        switch (typeName) {
            case "ERP系统":
                list.add(R.drawable.erp_one);
                list.add(R.drawable.erp_two);
                price = "100000";
                break;
            case "OA系统":
                list.add(R.drawable.oa_one);
                list.add(R.drawable.oa_two);
                list.add(R.drawable.oa_three);
                price = "99000";
                break;
            case "CRM系统":
                list.add(R.drawable.crm_one);
                list.add(R.drawable.crm_two);
                price = "880000";
                break;
            case "HR管理系统":
                list.add(R.drawable.hr_one);
                list.add(R.drawable.hr_two);
                list.add(R.drawable.hr_three);
                price = "80000";
                break;
            case "电子政务系统":
                list.add(R.drawable.governement_one);
                list.add(R.drawable.governement_two);
                price = "60000";
                break;
            case "在线教育系统":
                list.add(R.drawable.school_one);
                list.add(R.drawable.school_two);
                list.add(R.drawable.school_three);
                price = "50000";
                break;
            case "教务管理系统":
                list.add(R.drawable.educational_one);
                list.add(R.drawable.educational_two);
                list.add(R.drawable.educational_three);
                price = "49800";
                break;
            case "供应链管理系统":
                list.add(R.drawable.scm_one);
                list.add(R.drawable.scm_two);
                price = "88000";
                break;
            case "医疗管理系统":
                list.add(R.drawable.medical_one);
                list.add(R.drawable.medical_two);
                list.add(R.drawable.medical_three);
                price = "69600";
                break;
            case "图书管理系统":
                list.add(R.drawable.book_one);
                list.add(R.drawable.book_two);
                price = "43990";
                break;
            case "电商系统":
                list.add(R.drawable.online_one);
                list.add(R.drawable.online_two);
                price = "98000";
                break;
            case "仓库管理系统":
                list.add(R.drawable.warehouse_one);
                list.add(R.drawable.warehouse_two);
                price = "98000";
                break;
            case "财务管理系统":
                list.add(R.drawable.finance_one);
                list.add(R.drawable.finance_two);
                price = "59800";
                break;
            case "其他技术服务":
                break;
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only bottomText and returnButton have this fragment as their listener, so
        // bottom_bar_single_tab is the id the bottom button's click must arrive with.
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                // The stored type id goes to the order form so it knows which software type the
                // request is for.
                pushFragment(SoftWareOrderApplyFragment.newInstance(id));
                break;
            case R.id.return_button:
                popFragment();
                break;
        }
    }
}
