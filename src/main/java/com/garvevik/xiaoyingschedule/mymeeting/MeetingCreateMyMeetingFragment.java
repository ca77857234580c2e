/*
 * Drives the form for creating a meeting, editing a draft or modifying an existing meeting, with
 * the mode set by the "type" argument. initView reads the arguments once, fills the fields from
 * the passed model when editing, and wires the host activity's bars. The fragment keeps its fields
 * across view rebuilds, so picking a meeting type in a pushed fragment, which returns it by
 * EventBus, or picking people in a result activity, does not lose state. The bottom button
 * validates the form, copies it into the host activity's shared modelMyMeetingSimple and pushes
 * room selection. The top-right text posts the form as a draft without validation. Back presses
 * ask for confirmation when the form differs from its starting state.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiMeetingType;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMeetingRemindTypeApiModel;
import com.garvevik.xiaoyingschedule.entity.EventMeetingTypeModel;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingSimple;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for back presses from BasicActivity, so it can ask before discarding edits, and for
 * taps on the placeholder cell of the attendee grid.
 */
public class MeetingCreateMyMeetingFragment extends BasicFragment
        implements View.OnClickListener, MeetingAttendMeetingPeopleAdapter.OnChoosePeopleClickListener, AdapterView.OnItemClickListener,BasicActivity.OnBackPressedListener {

    @BindView(R.id.meeting_name_label)
    TextView meetingNameLabel;
    @BindView(R.id.meeting_name)
    EditText meetingName;
    @BindView(R.id.meeting_type_linear_layout)
    LinearLayout meetingTypeLinearLayout;
    @BindView(R.id.meeting_type)
    TextView meetingType;
    @BindView(R.id.meeting_content_edit_text)
    EditText meetingContentEditText;
    @BindView(R.id.attend_meeting_people_grid_view)
    CustomMyGridView attendMeetingPeopleGridView;
    @BindView(R.id.attendance_meeting_people_linear_layout)
    LinearLayout attendanceMeetingPeopleLinearLayout;
    @BindView(R.id.meeting_notice_linear_layout)
    LinearLayout meetingNoticeLinearLayout;
    @BindView(R.id.meeting_notice)
    TextView meetingNotice;
    @BindView(R.id.custom_scroll)
    ScrollView customScroll;
    @BindView(R.id.next_linear_layout)
    LinearLayout nextLinearLayout;
    @BindView(R.id.meeting_content_other_edit_text)
    EditText meetingContentOtherEditText;
    @BindView(R.id.next_text_view)
    TextView nextTextView;
    /**
     * Attendees shown in the grid. The last element is always an empty Personnel placeholder, so
     * every count and loop over real attendees uses size() - 1. The list is created once and kept
     * across view rebuilds.
     */
    private List<Personnel> meetingPeopleList;
    private MeetingAttendMeetingPeopleAdapter meetingAttendMeetingPeopleAdapter;
    /**
     * Remind options fetched from the server. The list is recreated and refetched each time
     * initViewEvents runs, so it stays empty until the request succeeds.
     */
    List<ApiResultOfListOfMeetingRemindTypeApiModel.MeetingRemindTypeApiModel> noticeTypeList;
    PopupWindow mPopupWindow;
    MeetingChooseMeetingNoticeAdapter meetingChooseMeetingNoticeAdapter;
    /**
     * Selected remind option. Null means none is chosen yet, which fails validation and lets
     * initRemindTime preselect one from the draft.
     */
    private ApiResultOfListOfMeetingRemindTypeApiModel.MeetingRemindTypeApiModel meetingRemindTypeApiModel;
    /**
     * Selected meeting type. It is set from the draft in initView or from the EventBus event
     * posted by the type chooser.
     */
    ApiMeetingType.MeetingTypeModel meetingTypeModel;
    /**
     * 参会人集合中是否改变初始化
     */
    boolean hasInitMeetingPeople = false;
    /**
     * Profile ids of the chosen attendees other than the current user. The chooser receives them,
     * and the list is rebuilt before each launch.
     */
    List<String> myIdList;
    /**
     * 页面类型0:新建会议  1:草稿编辑进入 2:修改会议
     */
    int type ;
    /**
     * 接收的草稿对象
     */
    private ModelMyMeetingSimple meetingModel;
    /**
     * Snapshot of the current form built by modifiedIsEdit, used only to compare against
     * meetingModel.
     */
    ModelMyMeetingSimple copyMeetingModel;
    public static final int CREATE_MEETING = 0;
    public static final int EDIT_DRAFT = 1;
    public static final int MODIFIED_MEETING = 2;
    /**
     * Validation flags that mark a field with a red border. initData reads them, so the highlight
     * survives the view being rebuilt after a pushed fragment is popped.
     */
    private Boolean isTypeNull = false;
    private Boolean isPersonNull = false;
    private Boolean isNoticeNull = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_new_meeting_layout;
    }

    /**
     * Host activity, kept to share modelMyMeetingSimple, profileId and fragmentManager with the
     * other meeting fragments.
     */
    MyMeetingActivity Act;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MyMeetingActivity.
        Act = (MyMeetingActivity)context;
    }

    /**
     * Without a "type" entry, initView's getInt falls back to 0, which is CREATE_MEETING, and
     * meetingModel stays null.
     */
    public static MeetingCreateMyMeetingFragment newInstance() {
        Bundle args = new Bundle();
        MeetingCreateMyMeetingFragment fragment = new MeetingCreateMyMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MeetingCreateMyMeetingFragment newInstance(int type, ModelMyMeetingSimple meetingModelSimple){
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putSerializable("meetingModel", meetingModelSimple);
        MeetingCreateMyMeetingFragment fragment = new MeetingCreateMyMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getBundle();
        // The arguments are read only while meetingModel is null. Because the field outlives the
        // view, a rebuilt view keeps the mode and draft it already has.
        if (meetingModel == null){
            type = args.getInt("type",0);
            meetingModel = (ModelMyMeetingSimple) args.getSerializable("meetingModel");
        }
        // The hint doubles as the default title: initMeetingModel, modifiedIsEdit and saveAsDraft
        // use it when the name field is empty.
        meetingName.setHint(getHoldingActivity().profileName +"的会议");
        LogUtils.v("hint",meetingName.getHint().toString()+"");
        initTopBar();
        initViewEvents();
        // Only the two edit modes prefill the form, and only when a model was passed.
        if ((type == EDIT_DRAFT || type ==MODIFIED_MEETING) && meetingModel != null){
            // The type is built from the draft only if none is set yet, so a type chosen later in
            // the type chooser is not overwritten when the view is rebuilt.
            if (meetingTypeModel == null){
                meetingTypeModel = new ApiMeetingType.MeetingTypeModel();
                meetingTypeModel.setId(meetingModel.getMeetingTypeId());
                meetingTypeModel.setName(meetingModel.getMeetingTypeName());
            }
            meetingName.setText(meetingModel.getTitle());
            meetingType.setText(meetingTypeModel.getName());
            meetingContentEditText.setText(meetingModel.getMeetingContent());
            meetingContentOtherEditText.setText(meetingModel.getRemark());
            // Runs only once, so attendees picked in the chooser are not replaced by the draft's
            // list on a later rebuild. The placeholder is appended after the loaded people to keep
            // the list's last-element rule.
            if (!hasInitMeetingPeople){
                meetingPeopleList.clear();
                meetingPeopleList.addAll(meetingModel.getProfileIds());
                meetingPeopleList.add(new Personnel());
                meetingAttendMeetingPeopleAdapter.notifyDataSetChanged();
                hasInitMeetingPeople = true;
            }
        }
    }

    private void initTopBar() {
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setOnClickListener(this);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setOnClickListener(this);
        getHoldingActivity().bottomText.setBackgroundResource(R.color._fea000);
        getHoldingActivity().bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(),R.color._ffffff));
        getHoldingActivity().bottomText.setText(R.string.str_work103);
        // Only the title and the top-right label change with the mode. Any type other than 0, 1 or
        // 2 leaves them as they were.
        switch (type){
            case CREATE_MEETING:
                getHoldingActivity().titleOnBar.setText(R.string.create_new_meeeting);
                getHoldingActivity().rightTopText.setText(R.string.save_creat_meeting);
                break;
            case EDIT_DRAFT:
                getHoldingActivity().titleOnBar.setText(R.string.edit_meeting_draft);
                getHoldingActivity().rightTopText.setText(R.string.save_meeting_draft);
                break;
            case MODIFIED_MEETING:
                getHoldingActivity().titleOnBar.setText(R.string.modify_meeting);
                getHoldingActivity().rightTopText.setText(R.string.save_creat_meeting);
                break;
        }
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
    }

    /**
     * Restores the validation highlights and the chosen type and remind labels from fields whose
     * values outlived the previous view.
     */
    @Override
    protected void initData() {
        if (isTypeNull){
            meetingTypeLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
        }else {
            meetingTypeLinearLayout.setBackgroundResource(R.color._ffffff);
        }
        if (isPersonNull){
            attendanceMeetingPeopleLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
        }else {
            attendanceMeetingPeopleLinearLayout.setBackgroundResource(R.color._ffffff);
        }
        if (isNoticeNull){
            meetingNoticeLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
        }else {
            meetingNoticeLinearLayout.setBackgroundResource(R.color._ffffff);
        }
        if (meetingTypeModel != null){
            meetingType.setText(meetingTypeModel.getName());
        }
        if (meetingRemindTypeApiModel != null) {
            meetingNotice.setText(meetingRemindTypeApiModel.getName());
        }
    }

    private void initViewEvents() {
        // Registers for EventBus so EventMeetingTypePost receives the type picked in
        // MeetingChooseCreateMeetingTypeFragment.
        setNeedRegisterEventBus(true);
        getHoldingActivity().setOnBackPressedListener(this);
        meetingTypeLinearLayout.setOnClickListener(this);
        meetingNoticeLinearLayout.setOnClickListener(this);
        nextLinearLayout.setOnClickListener(this);
        // On first creation the list starts as the current user plus the placeholder, so size() is
        // 2 with no one else added. That is exactly the size validation rejects.
        if (meetingPeopleList == null) {
            meetingPeopleList = new ArrayList<>();
            myIdList = new ArrayList<>();
            myIdList.add(getHoldingActivity().profileId);
            meetingPeopleList.add(new Personnel(getHoldingActivity().profileId,getHoldingActivity().personImageUri,getHoldingActivity().profileName));
            meetingPeopleList.add(new Personnel());
        }
        // The adapter is recreated for each new view, but it wraps the same list instance, so
        // later changes to the list are what it shows.
        meetingAttendMeetingPeopleAdapter = new MeetingAttendMeetingPeopleAdapter(getHoldingActivity(), meetingPeopleList);
        attendMeetingPeopleGridView.setAdapter(meetingAttendMeetingPeopleAdapter);
        meetingAttendMeetingPeopleAdapter.setOnChoosePeopleClickListener(this);
        noticeTypeList = new ArrayList<>();
        apiGetMeetingRemindTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_type_linear_layout:
                pushFragment(MeetingChooseCreateMeetingTypeFragment.newInstance());
                break;
            case R.id.meeting_notice_linear_layout:
                showChooseNoticeTimePopupWindow();
                break;
            // Tapping the dim strip above the reminder list closes the popup.
            case R.id.popWindowSpace1:
                mPopupWindow.dismiss();
                break;
            case R.id.right_top_text_on_bar:
                saveAsDraft();
                break;
            // The back listener is cleared before pushing the room chooser, so back presses there
            // are not handled by this form. The argument is the attendee count without the
            // placeholder.
            case R.id.bottom_bar_single_tab:
                if (judgeNecessaryInputFinish()){
                    initMeetingModel();
                    getHoldingActivity().clearOnBackPressedListener();
                    pushFragment(MeetingChooseMeetingRoomFragment.newInstance(meetingPeopleList.size() - 1));
                }
                break;
            case R.id.return_button:
                onBackPress();
                break;
        }
    }

    /**
     * Copies the form into the activity's shared model for the following screens. It relies on
     * judgeNecessaryInputFinish having passed, because it dereferences meetingTypeModel and
     * meetingRemindTypeApiModel without null checks. A new meeting gets an empty id, while the
     * edit modes keep the passed model's id.
     */
    private void initMeetingModel() {
        Act.modelMyMeetingSimple = new ModelMyMeetingSimple();
        if (type == CREATE_MEETING){
            Act.modelMyMeetingSimple.setMeetingId("");
        }else {
            Act.modelMyMeetingSimple.setMeetingId(meetingModel.getMeetingId());
        }
        String title = "";
        if (meetingName.getText() !=null && meetingName.getText().toString().length() !=0){
            title = meetingName.getText().toString();
        }else {
            title = meetingName.getHint().toString();
        }
        Act.modelMyMeetingSimple.setTitle(title);
        Act.modelMyMeetingSimple.setMeetingTypeId(meetingTypeModel.getId());
        if (meetingContentEditText.getText() !=null){
            Act.modelMyMeetingSimple.setMeetingContent(meetingContentEditText.getText().toString());

        }
        Act.modelMyMeetingSimple.setNumOfPerson(meetingPeopleList.size() - 1);
        List<Personnel> profileIds = new ArrayList<>();
        // Stops before the placeholder. For example, with [me, A, placeholder] the loop copies me
        // and A, and NumOfPerson is 2.
        for (int i = 0; i < meetingPeopleList.size() - 1; i++) {
            profileIds.add(meetingPeopleList.get(i));
        }
        Act.modelMyMeetingSimple.setProfileIds(profileIds);
        Act.modelMyMeetingSimple.setRemindTime(meetingRemindTypeApiModel.getRemindTime());
        if (meetingContentOtherEditText.getText() != null){
            Act.modelMyMeetingSimple.setRemark(meetingContentOtherEditText.getText().toString());
        }
    }

    /**
     * Every check runs, with no early return, so all missing fields are highlighted and each gets
     * its own toast. Each check also sets its flag so initData can redraw the highlight.
     */
    private Boolean judgeNecessaryInputFinish(){
        Boolean isInputFinish = true;
        if (meetingRemindTypeApiModel == null ) {
            isNoticeNull = true;
            meetingNoticeLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
            ToastUtil.showToast("请填选择会议提醒");
            isInputFinish = false;
        }
        // Requires at least one attendee besides the initial entry. For example, [me, placeholder]
        // has size 2 and fails, while [me, A, placeholder] has size 3 and passes.
        if (meetingPeopleList.size() <= 2){
            isPersonNull = true;
            attendanceMeetingPeopleLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
            ToastUtil.showToast("请填选择参会人员");
            isInputFinish = false;
        }
        if (meetingTypeModel == null){
            isTypeNull = true;
            meetingTypeLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
            ToastUtil.showToast("请选择会议类型");
            isInputFinish = false;
        }else if (meetingTypeModel.getName() ==null || meetingTypeModel.getName().length() ==0){
            isTypeNull = true;
            meetingTypeLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_stroke_f94040);
            ToastUtil.showToast("请选择会议类型");
            isInputFinish = false;
        }
        return isInputFinish;
    }

    @Override
    public void onBackPress() {
        // Asks for confirmation only when judgeIsEdit reports changes. Either confirming or an
        // unchanged form leads to reBack.
        if (judgeIsEdit()){
            YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity());
            popupWindow.setYesOnclickListerner(v -> {
                popupWindow.dismiss();
                reBack();
            });
            popupWindow.setNoOnclickListerner(v -> popupWindow.dismiss());
            popupWindow.show();
        }else {
            reBack();
        }
    }

    /**
     * The back listener is removed first so the activity's normal back handling resumes. Modifying
     * a meeting clears the whole back stack, while the other modes pop just this fragment.
     */
    private void reBack(){
        getHoldingActivity().clearOnBackPressedListener();
        if (type == MODIFIED_MEETING) {
            Act.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            popFragment();
        }
    }

    private boolean judgeIsEdit(){
        boolean isEdit = false;
        switch (type){
            case CREATE_MEETING:
                isEdit = createIsEdit();
                break;
            case EDIT_DRAFT:
                isEdit = modifiedIsEdit();
                break;
            case MODIFIED_MEETING:
                isEdit = modifiedIsEdit();
                break;
        }
        return isEdit;
    }

    /**
     * For a new meeting, any typed text, any chosen type or remind option, or any attendee beyond
     * the initial one counts as an edit.
     */
    private boolean createIsEdit(){
        return (meetingName.getText()!=null && meetingName.getText().toString().length() > 0 )  ||
                 meetingTypeModel !=null ||
                (meetingContentEditText.getText() !=null && meetingContentEditText.getText().toString().length()>0) ||
                meetingPeopleList.size() >2 ||
                meetingRemindTypeApiModel != null ||
                (meetingContentOtherEditText.getText() != null && meetingContentOtherEditText.getText().toString().length() >0);
    }

    /**
     * Builds a snapshot of the form and compares it to the passed model through
     * ModelMyMeetingSimple.equals. If they are equal, it compares attendees by profile id. It
     * returns false when no model was passed.
     */
    private boolean modifiedIsEdit(){
        if (meetingModel !=null){
            copyMeetingModel = new ModelMyMeetingSimple();
            String title = "";
            if (meetingName.getText() !=null && meetingName.getText().toString().length() !=0){
                title = meetingName.getText().toString();
            }else {
                // Uses the same hint fallback as the saved title, so an untouched empty name
                // compares the same way it would be stored.
                title = meetingName.getHint().toString();
            }
            copyMeetingModel.setTitle(title);
            if (meetingType.getText() != null){
                copyMeetingModel.setMeetingTypeName(meetingType.getText().toString());
            }
            if (meetingContentOtherEditText.getText() != null){
                copyMeetingModel.setMeetingContent(meetingContentEditText.getText().toString());
            }
            copyMeetingModel.setNumOfPerson(meetingPeopleList.size() - 1);
            if (meetingRemindTypeApiModel != null){
                copyMeetingModel.setRemindTime(meetingRemindTypeApiModel.getRemindTime());
            }
            if (meetingContentOtherEditText.getText() != null){
                copyMeetingModel.setRemark(meetingContentOtherEditText.getText().toString());
            }
            if (!meetingModel.equals(copyMeetingModel)){
                return true;
            }else {
                if (meetingModel.getProfileIds() != null && meetingModel.getProfileIds() != null){
                    // First compares counts without the placeholder, then checks that every
                    // original id is among the current real entries. For example, original [A, B]
                    // against current [A, C, placeholder] has equal counts, but B is not found, so
                    // the method returns true.
                    if (meetingModel.getProfileIds().size() != meetingPeopleList.size() - 1){
                        return true;
                    }else {
                        for (int i = 0; i < meetingModel.getProfileIds().size(); i++) {
                            boolean isHave = false;
                            Personnel personnel = meetingModel.getProfileIds().get(i);
                            for (int i1 = 0; i1 < meetingPeopleList.size() - 1 ; i1++) {
                                if (personnel.getProfileId().equals(meetingPeopleList.get(i1).getProfileId())){
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens the attendee chooser with the current real attendees, and with their ids minus the
     * current user's own id. The result comes back in onActivityResult.
     */
    @Override
    public void onChoosePeopleClick() {
        List<Personnel> personnels = new ArrayList<>();
        myIdList.clear();
        for (int i = 0; i < meetingPeopleList.size() - 1; i++) {
            personnels.add(meetingPeopleList.get(i));
            if (!getHoldingActivity().profileId.equals(meetingPeopleList.get(i).getProfileId())){
                myIdList.add(meetingPeopleList.get(i).getProfileId());
            }
        }
        ChooseAttendMeetingPeopleActivity.startChosenPersonnelActivityForResultCustom(this,
                myIdList, personnels,false,true,getHoldingActivity().getString(R.string.choose_attend_people));
    }

    //点击选择会议提醒弹出window
    protected void showChooseNoticeTimePopupWindow() {
        // Dims the activity while the popup is open. The dismiss listener restores full opacity
        // however the popup closes.
        getHoldingActivity().setBackgroundAlpha(0.5f);
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_window_choose_notice_time, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable set, so a tap outside or the
        // back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(() -> getHoldingActivity().setBackgroundAlpha(1));

        ListView meetingNoticeListView = (ListView) popupView.findViewById(R.id.meeting_notice_time_list_view);
        TextView popupWindowSpace = (TextView) popupView.findViewById(R.id.popWindowSpace1);
        popupWindowSpace.setAlpha(0.5f);
        popupWindowSpace.setOnClickListener(this);
        // Uses whatever noticeTypeList holds now. If the remind request has not succeeded yet, the
        // list is empty.
        meetingChooseMeetingNoticeAdapter = new MeetingChooseMeetingNoticeAdapter(noticeTypeList, getHoldingActivity());
        meetingNoticeListView.setAdapter(meetingChooseMeetingNoticeAdapter);
        meetingNoticeListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taking a choice clears the reminder highlight and flag, so validation and initData treat
        // the field as filled.
        meetingRemindTypeApiModel = meetingChooseMeetingNoticeAdapter.getItem(position);
        mPopupWindow.dismiss();
        if (meetingRemindTypeApiModel != null) {
            isNoticeNull = false;
            meetingNoticeLinearLayout.setBackgroundResource(R.color._ffffff);
            meetingNotice.setText(meetingRemindTypeApiModel.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's request code is handled, and only when it returns a member set. The
        // chosen people replace the whole list, then the placeholder is re-added at the end.
        switch (requestCode) {
            case ChosenPersonnelActivity.REQUESTCODE:
                if (ChooseAttendMeetingPeopleActivity.getMember(data) != null) {
                    List<Personnel> chosenPersonnel = ChooseAttendMeetingPeopleActivity.getMember(data).getPersonnels();
                    meetingPeopleList.clear();
                    meetingPeopleList.addAll(chosenPersonnel);
                    isPersonNull = false;
                    attendanceMeetingPeopleLinearLayout.setBackgroundResource(R.color._ffffff);
                    meetingPeopleList.add(new Personnel());
                    LogUtils.v("attendMeetingPeopleGridView", "meetingPeopleLis:" + meetingPeopleList.size());
                    // Setting the same adapter again makes the grid redraw from the changed list.
                    attendMeetingPeopleGridView.setAdapter(meetingAttendMeetingPeopleAdapter);
                }
                break;
        }
    }

    /**
     * Fetches remind options with the session token. The success callback switches to the UI
     * thread before it changes the list or views, then preselects the draft's option.
     */
    private void apiGetMeetingRemindTime() {
        String url = "https://webapi.scheduler.example/api/meeting/getmeetingremindtype?Token=" + getHoldingActivity().token;
        OkHttp3Utils.getInstance().doGet(url, new HashMap<>(), new ObjectCallBack<ApiResultOfListOfMeetingRemindTypeApiModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfListOfMeetingRemindTypeApiModel apiResultOfListOfMeetingRemindTypeApiModel) {
                if (apiResultOfListOfMeetingRemindTypeApiModel.isSuccessful()) {
                    if (apiResultOfListOfMeetingRemindTypeApiModel.getData() != null){
                        getHoldingActivity().runOnUiThread(() -> {
                            noticeTypeList.clear();
                            noticeTypeList.addAll(apiResultOfListOfMeetingRemindTypeApiModel.getData());
                            initRemindTime();
                        });
                    }
                }
            }
        });
    }

    //按草稿的提醒时间选中对应的提醒类型
    private void initRemindTime() {
        // Runs only in the edit modes with a model and no option chosen yet, so it never overrides
        // the user's pick. There is no break, so if several options share the draft's remind time,
        // the last one wins.
        if (type != CREATE_MEETING && meetingModel != null && meetingRemindTypeApiModel == null){
            for (ApiResultOfListOfMeetingRemindTypeApiModel.MeetingRemindTypeApiModel model : noticeTypeList) {
               if (model.getRemindTime() == meetingModel.getRemindTime()){
                   meetingNotice.setText(model.getName());
                   meetingRemindTypeApiModel = model;
               }
            }
        }
    }

    /**
     * Delivered on the main thread by the type chooser. It clears the type flag, and initData
     * later removes the red border when this view is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventMeetingTypePost(EventMeetingTypeModel eventMeetingTypeModel) {
        meetingTypeModel = eventMeetingTypeModel.getMeetingTypeModel();
        isTypeNull = false;
        if (meetingTypeModel != null) {
            meetingType.setText(meetingTypeModel.getName());
        }
    }

    //保存草稿
    private void saveAsDraft() {
        // Drafts skip validation, so a missing type or reminder is sent as an empty string.
        String url = "https://webapi.scheduler.example/api/meeting/saveasdraftV1?Token=" + getHoldingActivity().token;
        String json = "";

        JSONObject jsonObject = new JSONObject();
        JSONArray profilesIds = new JSONArray();
        // ProfileIds leaves out the placeholder and the current user, while NumOfPerson counts all
        // real entries. For example, [me, A, B, placeholder] sends NumOfPerson 3 and ProfileIds
        // [A, B].
        for (int i = 0; i < meetingPeopleList.size() - 1; i++) {
            if (!TextUtils.equals(Act.profileId, meetingPeopleList.get(i).getProfileId())) {
                profilesIds.put(meetingPeopleList.get(i).getProfileId());
            }
        }
        Log.d("post save memberSize", "size = " + profilesIds.length());
        try {
            // Only draft editing keeps its id. A new meeting or a modified one is sent with an
            // empty MeetingId.
            if (type == EDIT_DRAFT){
                jsonObject.put("MeetingId",meetingModel == null ? "" :meetingModel.getMeetingId());
            }else {
                jsonObject.put("MeetingId","");
            }
                // A blank or whitespace-only name falls back to the hint as the title.
                if (meetingName.getText().toString().trim().equals("")) {
                    jsonObject.put("Title", meetingName.getHint());
                } else {
                    jsonObject.put("Title", meetingName.getText().toString().trim());
                }
            if (meetingTypeModel != null){
                jsonObject.put("MeetingTypeId",meetingTypeModel.getId());
            }else {
                jsonObject.put("MeetingTypeId","");
            }
            jsonObject.put("NumOfPerson", meetingPeopleList.size() -1);
            jsonObject.put("MeetingContent",meetingContentEditText.getText().toString().trim());
            if (meetingRemindTypeApiModel != null){
                jsonObject.put("RemindTime", meetingRemindTypeApiModel.getRemindTime());
            }else {
                jsonObject.put("RemindTime","");
            }
            jsonObject.put("Remark",meetingContentOtherEditText.getText().toString().trim());
            jsonObject.put("FileIDs","");
            jsonObject.put("ProfileIds", profilesIds);

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, json, new ObjectCallBack<ApiResultOfBoolean>() {
            @Override
            public void onFailure(final Exception e) {
                getHoldingActivity().runOnUiThread(() -> {
                    ToastUtil.showToast(getString(R.string.connect_exception));
                    e.printStackTrace();
                });
            }

            @Override
            public void onSuccess(final ApiResultOfBoolean content) {
                // Both outcomes switch to the UI thread. On success the back listener is cleared,
                // then draft editing pops back, while the other modes open the draft list. On
                // failure the server's message is shown.
                getHoldingActivity().runOnUiThread(() -> {
                    if (content.isSuccessful()) {
                        getHoldingActivity().clearOnBackPressedListener();
                        if (type == EDIT_DRAFT){
                            popFragment();
                        }else {
                            pushFragment(MyMeetingDraftFragment.newInstance());
                        }
                    } else {
                        ToastUtil.showToast(content.getMessage());
                    }
                });
            }
        });
    }


}
