/*
 * Edits and saves a resume's personal-evaluation text. newInstance stores the resume id and
 * current text in the arguments. initView reads them back, fills the editor and shows a live
 * character count. When the host is a TitleActivity, initView also turns its title bar into a
 * header with a save text. Tapping save posts the id and trimmed text through Api.doPost with the
 * fragment's handler. The reply comes back in onHandleMessage, which shows any returned text and
 * pops the fragment.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the editor's text watcher and as the click listener for the host's save text.
 */
public class ResumeDescriptionFragment extends BasicFragment implements TextWatcher, View
        .OnClickListener {
    /**
     * Argument keys shared by newInstance and initView.
     */
    private static final String TAG_ID = "RESUME_ID";
    private static final String TAG_DESCRIPTION = "description";

    @BindView(R.id.description_edit_text)
    EditText descriptionEt;
    @BindView(R.id.text_count)
    TextView descriptionCountText;

    private BasicActivity Act;

    private String mDescription;
    private String mResumeId;

    public ResumeDescriptionFragment() {
    }

    /**
     * Either value may be null; a null or empty description leaves the editor empty.
     */
    public static ResumeDescriptionFragment newInstance(String resumeId, String description) {
        Bundle args = new Bundle();
        args.putString(TAG_ID, resumeId);
        args.putString(TAG_DESCRIPTION, description);
        ResumeDescriptionFragment fragment = new ResumeDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_description;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.GONE);
        // Only a TitleActivity gets the title, save text and hidden bottom bar; any other host
        // just loses its top bar.
        if (Act instanceof TitleActivity) {
            ((TitleActivity) Act).bottomBar.setVisibility(View.GONE);
            ((TitleActivity) Act).titleLinearLayout.setVisibility(View.VISIBLE);
            ((TitleActivity) Act).titleText.setText("个人评价");
            ((TitleActivity) Act).rightText.setVisibility(View.VISIBLE);
            ((TitleActivity) Act).rightText.setText("保存");
            ((TitleActivity) Act).rightText.setOnClickListener(this);
        }
        // Registering the watcher before setText lets the initial text refresh the counter through
        // onTextChanged.
        descriptionEt.addTextChangedListener(this);
        mResumeId = getArguments().getString(TAG_ID);
        mDescription = getArguments().getString(TAG_DESCRIPTION);
        if (!TextUtils.isEmpty(mDescription)) {
            descriptionEt.setText(mDescription);
            // Puts the cursor after the existing text.
            descriptionEt.setSelection(mDescription.length());
        }
        // Also covers an empty description, where no text change fired; the string resource takes
        // the character count as its argument.
        descriptionCountText.setText(Act.getResources().getString(R.string
                .resume_edit_description_count,descriptionEt.getText().toString().length()));
    }

    @Override
    protected void initData() {

    }

    /**
     * The save text is hidden only when the host is a TitleActivity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Act instanceof TitleActivity) {
            ((TitleActivity) Act).rightText.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * s is the whole text after the edit, so its length is the new total, not the size of the
     * change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        descriptionCountText.setText(Act.getResources().getString(R.string
                .resume_edit_description_count,s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // Surrounding whitespace is dropped, so whitespace-only input is sent as an empty
                // string.
                String description = descriptionEt.getText().toString().trim();
                final Map<String, String> map = new HashMap<>();
                map.put("ResumeId", mResumeId);
                map.put("Description", description);
                // The reply is delivered to mHandler tagged API_RESUME_SAVE_EVALUATION and arrives
                // in onHandleMessage.
                Api.doPost(Act, Api.API_RESUME_SAVE_EVALUATION, mHandler, false, Api.apiPathBuild()
                        .saveResumeEvaluation(Act.token), map);
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_RESUME_SAVE_EVALUATION:
                ApiResultOfString apiResult = (ApiResultOfString) msg.obj;
                // A null data field skips the toast, but the fragment is still popped.
                if(apiResult.getData() != null){
                    ToastUtil.showToast(apiResult.getData());
                }
                popFragment();
                break;
        }
    }
}
