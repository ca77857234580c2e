/*
 * Shows a contract approval as a read-only page. onCreate seeds the party list with a single
 * placeholder party. onCreateView inflates the base layout and inserts the contract form into it.
 * initView then finds the views, styles the title bar, disables the inputs, attaches the adapters
 * and fills in the data. Attachments, approvers, department and copy-to text come from static
 * fields that setContractData sets for every instance. The contract itself comes from the
 * "contract" argument.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyCreateContractDetailsFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * The root view comes from the base onCreateView, with the contract layout added to it. The
     * private initView looks up every widget through this field.
     */
    View view;
    BaseNewActivity Act;

    List<ApplyTypeModel.ContractContent> contractList = new ArrayList<>();

    ApplyCreateContractDetailsAdapter detailsAdapter;

    TextView  number, type, content, addPart;
    CustomMyListView partLv;
    /**
     * These static adapters and strings are shared by all instances, and the last setContractData
     * call wins.
     */
    protected static ApplyApproverAdapter approverAdapter;
    protected static ApplyFileAdapter fileAdapter;
    protected static ApplyPictureAdapter imageAdapter;
    protected static ApplyVideoAdapter videoAdapter;
    protected static ApplyVoiceAdapter voiceAdapter;
    public static String department;
    public static String copy,copyIds;
    protected TextView tvDepartment, tvPersonCopyTo;
    protected ListView lvFile, lvApprover, lvVoice;
    protected GridView gvImage, gvVideo;
    ImageButton ibUpload;

    /**
     * Its values are read in initEvent and setData, so the call has to come before this fragment's
     * view is set up to take effect.
     */
    public static void setContractData(ApplyPictureAdapter imageAdapters, ApplyVideoAdapter videoAdapters, ApplyVoiceAdapter voiceAdapters,
                                       ApplyFileAdapter fileAdapters, ApplyApproverAdapter approverAdapters,
                                       String departmentName, String copyName, String buffer){
        imageAdapter = imageAdapters;
        videoAdapter = videoAdapters;
        voiceAdapter = voiceAdapters;
        fileAdapter = fileAdapters;
        approverAdapter = approverAdapters;
        department = departmentName;
        copy = copyName;
        copyIds=buffer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placeholder party is added here, before initEvent builds the adapter on
        // contractList.
        initThisData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity must be a BaseNewActivity, or this cast throws.
        Act = (BaseNewActivity) getActivity();
        view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout contentSpace = (LinearLayout) view.findViewById(R.id.custom_apply_content_space);
        // The contract form goes into the base layout's content slot, above the shared attachment
        // and approver sections found in initView.
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_create_contract));
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_common_approval_detail;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: widgets are found first, the bar is styled, the adapters are created, and
        // only then does setData fill detailsAdapter.
        initView();
        setTopAndBottom();
        initEvent();
        setData();
    }

    @Override
    public void initData() {

    }
    /**
     * 动态插入布局
     */
    public View insertView(LayoutInflater inflater, int layout){
        // The view is inflated with a null parent, so its layout params are set here: full width,
        // height wrapping the content.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(layout, null);
        view.setLayoutParams(lp);
        return view;
    }

    private void setData() {
        if (getArguments()!=null){
            // Without a "contract" argument the placeholder party stays in the list. Department
            // and copy-to text are still shown whenever any arguments exist.
            if (getArguments().containsKey("contract")){
                ApplyTypeModel.ConTract contract = (ApplyTypeModel.ConTract) getArguments().getSerializable("contract");
                number.setText(contract.getNumber());
                type.setText(contract.getCategory());
                content.setText(contract.getContent());
                // The list is replaced by the contract's own parties, and the adapter is pointed
                // at that list before the redraw.
                contractList = contract.getContractContents();
                detailsAdapter.setList(contractList);
                detailsAdapter.notifyDataSetChanged();
            }
            tvDepartment.setText(department);
            tvPersonCopyTo.setText(copy);
        }
    }

    public void initThisData() {
        // The placeholder carries only the first-party label; its other six fields are empty
        // strings.
        contractList.add(new ApplyTypeModel.ContractContent("甲方","", "", "", "", "", ""));
    }

    /**
     * 设置上下两部分
     */
    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(R.string.apply_contract);
    }

    private void initEvent() {
        // The reused create form is made read-only: the add-party link is hidden, and the three
        // text fields are disabled with their hints cleared.
        addPart.setVisibility(View.GONE);
        number.setEnabled(false);
        number.setHint("");
        type.setEnabled(false);
        type.setHint("");
        content.setEnabled(false);
        content.setHint("");
        addPart.setOnClickListener(this);
        detailsAdapter = new ApplyCreateContractDetailsAdapter(Act, contractList);
        partLv.setAdapter(detailsAdapter);
        // The shared static adapters are attached as they are. Each one is the value the last
        // setContractData call stored.
        gvImage.setAdapter(imageAdapter);
        gvVideo.setAdapter(videoAdapter);
        lvFile.setAdapter(fileAdapter);
        lvVoice.setAdapter(voiceAdapter);
        lvApprover.setAdapter(approverAdapter);
        ibUpload.setVisibility(View.GONE);
    }

    private void initView() {
        number = (TextView) view.findViewById(R.id.contract_number);
        type = (TextView) view.findViewById(R.id.contract_type);
        addPart = (TextView) view.findViewById(R.id.add_contract_party);
        content = (TextView) view.findViewById(R.id.contract_content);
        partLv = (CustomMyListView) view.findViewById(R.id.contract_parties_list_view);

        tvDepartment = (TextView) view.findViewById(R.id.tv_department_name);
        tvPersonCopyTo = (TextView) view.findViewById(R.id.tv_basic_person_copy_to);
        gvImage = (GridView) view.findViewById(R.id.gv_image_upload);
        gvVideo = (GridView) view.findViewById(R.id.gv_video_upload);
        lvFile = (ListView) view.findViewById(R.id.lv_file_upload);
        lvVoice = (ListView) view.findViewById(R.id.lv_voice);
        lvApprover = (ListView) view.findViewById(R.id.lv_approver);
        ibUpload = (ImageButton) view.findViewById(R.id.ib_apply_upload);
        // The bottom submit bar is hidden, because this page only displays an existing contract.
        TextView ibCommit = (TextView) view.findViewById(R.id.bottom_bar_single_tab);
        ibCommit.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // No view has its own case here, so clicks, including one on the hidden add-party link, do
        // nothing.
        switch (view.getId()) {

        }
    }
}
