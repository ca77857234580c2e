/*
 * Lets the user edit the skills of one resume. It parses a JSON array of name/progress objects
 * from its arguments into a list, shows that list through ResumeSkillAdapter, and posts the list
 * back as JSON when the title bar's right text is tapped. mSkillList is shared with the adapter,
 * so additions, deletions and seek-bar changes all land in the same objects that are serialized on
 * save. Adding goes through AddSkillPopupWindow and addSkill, which reject blank and duplicate
 * names, and deleting goes through a confirmation popup. initData relies on Act, which initView
 * sets.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoWithTitlePopupWindow;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ResumeSkill;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeSkillFragment extends BasicFragment implements View.OnClickListener,
        ResumeSkillAdapter.OnDeleteClickListener{
    @BindView(R.id.resume_skill_list_view)
    CustomMyListView skillListView;
    @BindView(R.id.add_skill_layout)
    FrameLayout addSkillLayout;

    /**
     * Argument keys for newInstance; the two constants after them are the JSON field names that
     * both parsing and saving use, so read and write stay in the same format.
     */
    private static final String TAG_ID = "ResumeId";
    private static final String TAG_SKILL = "SkillDetail";
    private static final String TAG_SKILL_NAME = "name";
    private static final String TAG_SKILL_PROGRESS = "progress";
    private String resumeId;
    private String skillDetail;
    /**
     * The holding activity, set in initView; it serves as context for the popups, the adapter and
     * the requests, and supplies the token.
     */
    private BasicActivity Act;
    private YesOrNoWithTitlePopupWindow deletePopupWindow;
    /**
     * Passed to the adapter by reference, so every edit path changes this one list.
     */
    private List<ResumeSkill> mSkillList = new ArrayList<>();
    private ResumeSkillAdapter resumeSkillAdapter;

    /**
     * The values go into the argument Bundle so they are still there if the fragment is recreated;
     * skillDetail is JSON text and may be null.
     */
    public static ResumeSkillFragment newInstance(String resumeId,String skillDetail){
        Bundle args = new Bundle();
        args.putString(TAG_ID,resumeId);
        args.putString(TAG_SKILL,skillDetail);
        ResumeSkillFragment fragment = new ResumeSkillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_skill;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = getHoldingActivity();
        // Hides the activity's top bar. The title setup below applies only when the host is a
        // TitleActivity, so other hosts get no save button.
        Act.topBar.setVisibility(View.GONE);
        resumeId = getArguments().getString(TAG_ID);
        skillDetail = getArguments().getString(TAG_SKILL);
        if (Act instanceof TitleActivity) {
            ((TitleActivity) Act).bottomBar.setVisibility(View.GONE);
            ((TitleActivity) Act).titleLinearLayout.setVisibility(View.VISIBLE);
            ((TitleActivity) Act).titleText.setText("技能");
            ((TitleActivity) Act).rightText.setVisibility(View.VISIBLE);
            ((TitleActivity) Act).rightText.setText("保存");
            ((TitleActivity) Act).rightText.setOnClickListener(this);
        }
        addSkillLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Null is replaced so the parser always gets a string; text that is not a valid array ends
        // in the catch below, and the list keeps whatever was parsed so far.
        if (skillDetail == null)
            skillDetail = "";
        try {
            JSONArray jsonArray = new JSONArray(skillDetail);
            // Each element needs a string name and an int progress. A missing or wrong-typed field
            // throws and stops parsing at that element while keeping the earlier ones:
            // [{"name":"Java","progress":60},{"name":"X"}] yields only the Java skill.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ResumeSkill skill = new ResumeSkill(jsonObject.getString(TAG_SKILL_NAME),jsonObject.getInt(TAG_SKILL_PROGRESS));
                mSkillList.add(skill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built after parsing so the first layout already shows the parsed skills;
        // this fragment handles its delete taps.
        resumeSkillAdapter = new ResumeSkillAdapter(Act,mSkillList);
        resumeSkillAdapter.setOnDeleteClickListener(this);
        skillListView.setAdapter(resumeSkillAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the save button again, since initView made it visible on the activity, which this
        // fragment shares with others.
        if (Act instanceof TitleActivity)
            ((TitleActivity) Act).rightText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_skill_layout:
                // A new popup is made on each tap. Cancel only dismisses it, while confirm runs
                // addSkill, which dismisses the popup only on success.
                final AddSkillPopupWindow popupWindow = new AddSkillPopupWindow(Act,"添加技能","请填写技能，要求10字以内","完成","取消");
                popupWindow.setNoOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setYesOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addSkill(popupWindow);
                    }
                });
                popupWindow.show();
                    break;
            // Builds [{"name":...,"progress":...}, ...] from the current list in order, including
            // progress written back by the adapter's seek bars, and posts it with the token and
            // the resume id.
            case R.id.title_right_text:
                JSONArray jsonArray = new JSONArray();
                try {
                    for (ResumeSkill skill : mSkillList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(TAG_SKILL_NAME, skill.getName());
                        jsonObject.put(TAG_SKILL_PROGRESS, skill.getProgress());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String skills = jsonArray.toString();
                Log.e("save skill",skills);
                // The same API code is matched in onHandleMessage to handle the reply.
                Api.doPost(Act, Api.API_RESUME_SAVE_SKILL, mHandler, false,
                        Api.apiPathBuild().saveResumeSkills(Act.token, skills, resumeId),
                        new HashMap<String, String>());
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_RESUME_SAVE_SKILL:
                // Data is shown only when it is not null, but the fragment is popped in either
                // case.
                ApiResultOfString apiResult = (ApiResultOfString) msg.obj;
                if (apiResult.getData() != null) {
                    ToastUtil.showToast(apiResult.getData());
                }
                popFragment();
                break;
        }
    }

    @Override
    public void onDelete(final int position) {
        // The confirm popup is created once and then reused; its listeners are reset on each call,
        // so the yes handler removes the position just tapped.
        if (deletePopupWindow == null)
            deletePopupWindow = new YesOrNoWithTitlePopupWindow(Act,"是否删除？","","确认","取消");
        deletePopupWindow.setNoOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePopupWindow.dismiss();
            }
        });
        deletePopupWindow.setYesOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("fragment delete"," = " + position);
                // position comes from when the row was last drawn; notifying after the removal
                // redraws the rows, so the rows after it get their new positions.
                mSkillList.remove(position);
                resumeSkillAdapter.notifyDataSetChanged();
                deletePopupWindow.dismiss();
            }
        });
        deletePopupWindow.show();
    }

    /**
     * A popup with one text field. Its confirm button starts disabled and half transparent, and it
     * is enabled only while the field is non-empty. The keyboard's done action acts as confirm
     * while confirm is enabled.
     */
    class AddSkillPopupWindow extends BasePopupWindow implements TextWatcher,TextView.OnEditorActionListener{
        @BindView(R.id.dialog_custom_title)
        TextView title;
        @BindView(R.id.dialog_custom_confirm)
        TextView confirm;
        @BindView(R.id.dialog_custom_cancel)
        TextView cancel;
        @BindView(R.id.dialog_edit_text)
        EditText inputEdit;
        @BindView(R.id.exist_skill_text)
        TextView existText;
        /**
         * Used as the context for showing and hiding the keyboard.
         */
        private Context mContext;
        private View mView;


        public AddSkillPopupWindow(Context context,String titleStr,String hintStr,String yesStr,String noStr) {
            super(context,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
            mContext = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, because the popup window supplies no container.
            mView = inflater.inflate(R.layout.dialog_custom_with_edit_text, null, false);
            setContentView(mView);
            // Binding has to come before the setText calls below, which use the bound fields.
            ButterKnife.bind(this,mView);
            title.setText(titleStr);
            inputEdit.setHint(hintStr);
            inputEdit.addTextChangedListener(this);
            inputEdit.setOnEditorActionListener(this);
            confirm.setText(yesStr);
            cancel.setText(noStr);
            confirm.setAlpha(0.5f);
            confirm.setEnabled(false);
        }

        public void setYesOnclickListener(View.OnClickListener onYesOnclickListener) {
            confirm.setOnClickListener(onYesOnclickListener);
        }

        public void setNoOnclickListener(View.OnClickListener onNoOnclickListener) {
            cancel.setOnClickListener(onNoOnclickListener);
        }

        public void show() {
            // Shown centered, with its own content view as the anchor, and then GlobeDataForTeam3
            // is asked to show the keyboard.
            this.showAtLocation(mView, Gravity.CENTER, 0, 0);
            GlobeDataForTeam3.delayShowKeyBoard(mContext);
        }

        @Override
        public void dismiss() {
            // The keyboard is hidden before dismissing, using title as the view for that call.
            GlobeDataForTeam3.hideKeyBoard(mContext,title);
            super.dismiss();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit hides the duplicate warning. Enabling follows the raw length, so input of
            // only spaces still enables confirm, and addSkill then rejects it after trimming.
            existText.setVisibility(View.GONE);
            if (charSequence.length()>0){
                confirm.setAlpha(1.0f);
                confirm.setEnabled(true);
            }else{
                confirm.setAlpha(0.5f);
                confirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            switch (i){
                case EditorInfo.IME_ACTION_DONE:
                    if (confirm.isEnabled())
                        addSkill(this);
                    break;
            }
            // Returns true for every editor action, including ones other than done.
            return true;
        }
    }

    /**
     * 弹出框中添加技能，先判断输入框是否输入了技能，再判断技能是否已存在
     * @param popupWindow 弹出框
     */
    private void addSkill(AddSkillPopupWindow popupWindow){
        // Input is trimmed, and names are compared exactly, so "Java" and "java" can both be
        // added. A duplicate shows existText and keeps the popup open.
        String skill = popupWindow.inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(skill)){
            for (ResumeSkill resumeSkill : mSkillList){
                if (TextUtils.equals(resumeSkill.getName(),skill)){
                    popupWindow.existText.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // New skills start at progress 50; nothing reaches the server until the save text is
            // tapped.
            mSkillList.add(new ResumeSkill(skill,50));
            resumeSkillAdapter.notifyDataSetChanged();
            popupWindow.dismiss();
        }else{
            // Reached only when the trimmed text is empty, for example when the input is only
            // spaces.
            ToastUtil.showToast("请输入技能");
        }
    }

}
