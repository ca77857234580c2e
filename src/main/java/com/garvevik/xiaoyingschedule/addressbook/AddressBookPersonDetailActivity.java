/*
 * Shows one person's profile page and lets the user call, chat, send a friend request, set a
 * remark name or remove a friend. Each start overload puts a type code and at most one payload in
 * the intent. initViews reads the type and routes to one init method; most of these first reset
 * visibility with initBaseView and then fill and hide rows for their case. For EMPLOYEE_MESSAGE
 * the data arrives later: a GET request is sent, and onHandleMessage fills the view when the reply
 * comes. personBaseMessage is the record that the chat, add-friend, remark and delete actions use,
 * and their server replies come back through onHandleMessage.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.EmployeeModel;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.entity.PersonBaseMessage;
import com.garvevik.xiaoyingschedule.entity.RequestFriend;
import com.garvevik.xiaoyingschedule.message.MyConversationActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class AddressBookPersonDetailActivity extends BaseNewActivity implements ApplyAddFriendDialog.ApplyAddFriendInter,AlterRemarkNameDialog.GetRemark {

    /**
     * Opens the page for a person known only by id. With EMPLOYEE_MESSAGE as type, initViews
     * fetches the details from the server.
     */
    public static void start(Context mContext, String personId, int type) {
        Intent intent = new Intent(mContext, AddressBookPersonDetailActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * Passes a whole friend record under friendMessage. initViews reads that same extra both as
     * PersonBaseMessage and as FriendApiModel.Friend.
     */
    public static void start(Context mContext, FriendApiModel.Friend friend, int type) {
        Intent intent = new Intent(mContext, AddressBookPersonDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("friendMessage", friend);
        mContext.startActivity(intent);
    }

    /**
     * Same payload as above, but launched from the fragment, so the result goes to that fragment
     * with requestCode. mContext is used only to build the intent.
     */
    public static void start(Context mContext, FriendApiModel.Friend friend, int type, Fragment fragment, int requestCode) {
        Intent intent = new Intent(mContext, AddressBookPersonDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("friendMessage", friend);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Used with APPLY_FRIEND. The pending request is passed under requestFriend, and only its face
     * and nick are shown.
     */
    public static void start(Context mContext, RequestFriend.FriendRequestApiModel friendRequestApiModel, int type) {
        Intent intent = new Intent(mContext, AddressBookPersonDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("requestFriend", friendRequestApiModel);
        mContext.startActivity(intent);
    }

    @BindView(R.id.person_icon)
    CustomCircleImageView personIcon;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.add_friend)
    ImageView addFriend;
    @BindView(R.id.department_name)
    TextView departmentName;
    @BindView(R.id.post_name)
    TextView postName;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.area_home)
    TextView areaHome;
    @BindView(R.id.sign_content)
    TextView signContent;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.area_head)
    View areaHead;
    @BindView(R.id.post_linear_layout)
    LinearLayout postLinearLayout;
    @BindView(R.id.departmentLinearLayout)
    LinearLayout departmentLinearLayout;
    @BindView(R.id.phone_linear_layout)
    LinearLayout phoneLinearLayout;
    @BindView(R.id.birthday_linear_layout)
    LinearLayout birthdayLinearLayout;
    @BindView(R.id.area_linear_layout)
    LinearLayout areaLinearLayout;
    @BindView(R.id.sign_in_layout)
    LinearLayout signInLayout;


    /**
     * Set from the friendMessage extra or from the employee detail reply, and read by chat,
     * add-friend, remark and delete. It stays null for APPLY_FRIEND, and for EMPLOYEE_MESSAGE
     * until the reply arrives.
     */
    private PersonBaseMessage personBaseMessage;
    private EmployeeModel.Employee employee;
    private String personId;
    private FriendApiModel.Friend friend;
    private FriendApiModel.Friend applyAddFriend;
    /**
     * Selects the case the page shows. It is 0 when the intent has no type extra.
     */
    private int type;
    private RequestFriend.FriendRequestApiModel friendRequestApiModel;
    /**
     * Type codes passed to start and compared in initViews. Any type other than EMPLOYEE_MESSAGE
     * or APPLY_FRIEND goes through the friendMessage branch.
     */
    public static final int EMPLOYEE_MESSAGE=971;
    public static final int SEARCH_EMPLOYEE_MESSAGE=871;
    public static final int FRIEND_MESSAGE =652;
    public static final int ADD_FRIEND =715;
    public static final int APPLY_FRIEND=742;

    @Override
    protected int addContentView() {
        return R.layout.activity_address_book_person_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setSwipeBackEnable(true);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        statusBarRl.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing type gives 0, which falls into the last branch, and that branch expects a
            // friendMessage extra.
            type = intent.getIntExtra("type", 0);
            if (type == EMPLOYEE_MESSAGE) {
                // The title stays empty for employees. The name appears in the body once the reply
                // is handled.
                setTitle("");
                personId = intent.getStringExtra("personId");
                if (personId != null) {
                    // The request is asynchronous. The reply comes back as a Message whose what is
                    // API_COMPANY_GET_EMPLOYEE_DETAIL, and the views stay unfilled until
                    // onHandleMessage runs.
                    Api.doGet(this, Api.API_COMPANY_GET_EMPLOYEE_DETAIL, mHandler, false, Api.apiPathBuild()
                            .getEmployeeDetails(personId, getToken()));

                }

            } else if (type == APPLY_FRIEND) {
                setTitle("新的好友");
                setMenuImage(R.drawable.more_deal_friend);
                friendRequestApiModel = intent.getParcelableExtra("requestFriend");
                initRequestFriend();

            } else {
                // Read first as PersonBaseMessage to pick a placeholder avatar. The type-specific
                // init below may replace it with a loaded image.
                personBaseMessage = intent.getParcelableExtra("friendMessage");
                // Gender 2 gets the female placeholder; 0, 1 and any other value get the male one.
                switch (personBaseMessage.personGender()) {
                    case 0:

                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 1:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 2:
                        personIcon.setImageResource(R.drawable.default_avatar_female);
                        break;
                    default:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                }
                if (type == FRIEND_MESSAGE) {
                    setMenuImage(R.drawable.more_deal_friend);
                    // The same extra is read again as a Friend, which gives access to the
                    // friend-only getters.
                    friend = intent.getParcelableExtra("friendMessage");
                    initFriendMessage(friend);

                } else if (type == ADD_FRIEND) {
                    setTitle("新的好友");
                    applyAddFriend = intent.getParcelableExtra("friendMessage");
                    initAddFriendMessage(applyAddFriend);

                } else if (type == SEARCH_EMPLOYEE_MESSAGE){
                    friend= intent.getParcelableExtra("friendMessage");
                    initSearchEmployeeMessage(friend);
                }
            }
        }

    }

    /**
     * Fills only avatar and name for a pending request. initBaseView is not called, so the detail
     * rows keep the visibility set in the layout.
     */
    private void initRequestFriend(){
        if (friendRequestApiModel.getFaceUrl()!=null){
            // The face path is reformatted by FormatImageUrlUtil with mode 2 and appended to the
            // image host. Every avatar on this page is loaded this way.
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(friendRequestApiModel.getFaceUrl(), 2), personIcon);
        }

        if (friendRequestApiModel.getNick()!=null){
            personName.setText(friendRequestApiModel.getNick());
        }

    }
    /**
     * Shows an existing friend. It hides the add button, shows the call button only when there is
     * a mobile number, and picks face and name by relation type.
     */
    private void initFriendMessage(FriendApiModel.Friend friend) {
        initBaseView();
        addFriend.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(friend.getMobile())) {
            phoneNumber.setText(friend.getMobile());
            callPhone.setVisibility(View.VISIBLE);
        } else {
            callPhone.setVisibility(View.GONE);
        }
        // Set again without a check, so an empty mobile also clears the text.
        phoneNumber.setText(friend.getMobile());
        areaHome.setText(friend.getRegionName());
        if (!TextUtils.isEmpty(friend.getBirthday())) {
            // Parsed with the yyyy_MM_dd_HH_mm_ss pattern and written back with yyyy_MM_dd, which
            // drops the time part.
            birthday.setText(DateUtil.dateToString(DateUtil.stringToDate(friend.getBirthday(), DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd));
        }
        signContent.setText(friend.getSignature());
        // Relation 2 uses the profile face and nick. Relations 1 and 3 use faceUrl2 and the real
        // name. Any other value keeps the placeholder and leaves the name unset.
        if (friend.getRelationType() == 2) {
            if (!TextUtils.isEmpty(friend.getFaceUrl())) {
                ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl(), 2), personIcon);
            }
            personName.setText(friend.getNick());
        } else if (friend.getRelationType() == 3 || friend.getRelationType() == 1) {
            if (!TextUtils.isEmpty(friend.getFaceUrl2())) {
                ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl2(), 2), personIcon);
            }
            personName.setText(friend.getName());
        }
        // A non-empty remark name replaces whatever name was set above.
        if (!TextUtils.isEmpty(friend.getRemarkName())){
            personName.setText(friend.getRemarkName());
        }
        // Job and department rows are hidden for friends, although initBaseView showed them.
        postLinearLayout.setVisibility(View.GONE);
        departmentLinearLayout.setVisibility(View.GONE);

    }

    /**
     * The parameter shadows the field of the same name, so this method reads only the passed
     * record.
     */
    private void initAddFriendMessage(FriendApiModel.Friend personBaseMessage) {
        initBaseView();
        if (!TextUtils.isEmpty(personBaseMessage.getMobile())) {
            phoneNumber.setText(personBaseMessage.getMobile());
            callPhone.setVisibility(View.VISIBLE);
        } else {
            callPhone.setVisibility(View.GONE);
        }
        // Relations 2 and 3 swap the add button for chat. Any other relation shows add and hides
        // chat.
        if (personBaseMessage.getRelationType()==2 || personBaseMessage.getRelationType()==3){
            addFriend.setVisibility(View.GONE);
            chat.setVisibility(View.VISIBLE);

        } else {
            addFriend.setVisibility(View.VISIBLE);
            chat.setVisibility(View.GONE);
        }
        phoneNumber.setText(personBaseMessage.getMobile());
        areaHome.setText(personBaseMessage.getRegionName());
        // Unlike the friend case, the birthday text is set raw; its row is hidden below.
        birthday.setText(personBaseMessage.getBirthday());
        signContent.setText(personBaseMessage.getSignature());
        if (!TextUtils.isEmpty(personBaseMessage.getFaceUrl())){
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(personBaseMessage.getFaceUrl(), 2), personIcon);
        }
        personName.setText(personBaseMessage.getNick());
        if (!TextUtils.isEmpty(personBaseMessage.getRemarkName())){
            personName.setText(personBaseMessage.getRemarkName());
        }
        // The area heading is switched on here. Phone, birthday, job and department rows are
        // hidden, but the phone text stays set for the call dialog.
        areaHead.setVisibility(View.VISIBLE);
        postLinearLayout.setVisibility(View.GONE);
        departmentLinearLayout.setVisibility(View.GONE);
        phoneLinearLayout.setVisibility(View.GONE);
        birthdayLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a colleague found by search, using faceUrl2 and the real name.
     */
    private void initSearchEmployeeMessage(FriendApiModel.Friend employee){
        initBaseView();
        if (employee.getFaceUrl2() != null) {
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(employee.getFaceUrl2(), 2), personIcon);
        }
        if (employee.getName() != null) {
            personName.setText(employee.getName());
        }
        // Add is hidden for relation 3, or when the record's profile id equals profileId. Relation
        // 2 still shows add here, unlike initEmployeeView.
        if (employee.getRelationType()==3 || profileId.equals(employee.getPersonProfileId())){
            addFriend.setVisibility(View.GONE);
        } else {
            addFriend.setVisibility(View.VISIBLE);
        }
            if (!TextUtils.isEmpty(employee.getMobile())) {
                phoneNumber.setText(employee.getMobile());
                callPhone.setVisibility(View.VISIBLE);
            }
            else {
                callPhone.setVisibility(View.GONE);
            }

        if (!TextUtils.isEmpty(employee.getRemarkName())){
            personName.setText(employee.getRemarkName());
        }
        // The department text is blanked; only the job name is filled.
        departmentName.setText("");
        postName.setText(employee.getJobName());
        if (!TextUtils.isEmpty(employee.getBirthday())) {
            birthday.setText(DateUtil.dateToString(DateUtil.stringToDate(employee.getBirthday(), DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd));
        }
        areaHome.setText(employee.getRegionName());
        signContent.setText(employee.getSignature());
        // Birthday and area are filled above, but their rows are hidden.
        birthdayLinearLayout.setVisibility(View.GONE);
        areaLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Makes every detail row visible, hides the area heading and shows add, so each init method
     * starts from the same state and then hides what its case does not use. It must run before
     * those methods change visibility, or it would undo their changes.
     */
    private void initBaseView() {
        areaHead.setVisibility(View.GONE);
        addFriend.setVisibility(View.VISIBLE);
        phoneLinearLayout.setVisibility(View.VISIBLE);
        departmentLinearLayout.setVisibility(View.VISIBLE);
        postLinearLayout.setVisibility(View.VISIBLE);
        birthdayLinearLayout.setVisibility(View.VISIBLE);
        areaLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles replies to requests this page sent with mHandler. The base handler runs first.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_COMPANY_GET_EMPLOYEE_DETAIL:
                // The detail reply fills both employee and personBaseMessage, so chat, add, remark
                // and delete then act on the fetched person. A reply with null data leaves the
                // page unfilled.
                EmployeeModel employeeModel= (EmployeeModel)msg.obj;
                if (employeeModel.getData()!=null){
                    employee=employeeModel.getData();
                    personBaseMessage=employeeModel.getData();
                    initEmployeeView();
                }
                break;
            case Api.API_ADDRESS_BOOK_REQUEST_ADD_FRIEND:
                ToastUtil.showToast("请求已发送");
                break;
            case Api.API_ADDRESS_BOOK_ALTER_FRIEND_REMARK:
                ToastUtil.showToast("备注成功");
                break;
            case Api.API_ADDRESS_BOOK_RELIEVE_FRIEND_RELATION:
                // After the friendship is removed, the private conversation with that profile id
                // is removed and the page closes. The callback results are not used.
                ToastUtil.showToast("解除好友关系");
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,personBaseMessage.getPersonProfileId(),new RongIMClient.ResultCallback<Boolean>(){
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                onBackPressedSupport();
                break;
        }
    }
    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        AddressBookDealFriendMessagePopupWindow popupWindow = new AddressBookDealFriendMessagePopupWindow(
                this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setShareOnClick(view -> {
            ToastUtil.showToast("no share");
            popupWindow.dismiss();
        });
        popupWindow.setDeleteOnClick(view -> {

            popupWindow.dismiss();
            deleteFriend();
        });

        popupWindow.setRemarkOnClick(view -> {
            popupWindow.dismiss();
            AlterRemarkNameDialog alterRemarkNameDialog=new AlterRemarkNameDialog(this,R.style.Dialog);
            // The dialog returns the typed text through getRemark.
            alterRemarkNameDialog.setGetRemark(this);
            alterRemarkNameDialog.show();
        });
        popupWindow.showAsDropDown(mMenuRl);
    }


    /**
     * Asks for confirmation, then posts FriendProfileId with an empty Reason; the reply is handled
     * in onHandleMessage. Returns at once while personBaseMessage is null.
     */
    private void deleteFriend(){
        if (personBaseMessage == null) {
            return;
        }
        CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle("确定删除好友?").setLayoutRes(R.layout.dialog_delete_friend).
                setYesOnclickListener(() -> {
                    Map<String, String> map = new HashMap<>(2);
                    map.put("FriendProfileId", personBaseMessage.getPersonProfileId());
                    map.put("Reason","");
                    Api.doPost(getBaseContext(), Api.API_ADDRESS_BOOK_RELIEVE_FRIEND_RELATION, mHandler, false, Api.apiPathBuild()
                            .relieveFriendRelation(AddressBookPersonDetailActivity.this.getToken()), map);

                }).build();
        customAlertDialog.show();
    }

    /**
     * Fills the page from the fetched employee detail. Relations 1 and 3 get the work view:
     * employee face, real name, job and department. Any other relation gets the personal view:
     * profile face, nick, birthday and area.
     */
    private void initEmployeeView() {
        initBaseView();
        // Add is hidden when a relation already exists (2 or 3), or when the record's profile id
        // equals profileId.
        if (employee.getRelationType()==2 || employee.getRelationType()==3 || profileId.equals(employee.getPersonProfileId())){
            addFriend.setVisibility(View.GONE);
        } else {
            addFriend.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(employee.getMobile())) {
            phoneNumber.setText(employee.getMobile());
            callPhone.setVisibility(View.VISIBLE);
        } else {
            callPhone.setVisibility(View.GONE);
        }

        if (employee.getRelationType()==1 || employee.getRelationType()==3) {
            // Without a face URL the gender placeholder is set again; for example, gender 2 gives
            // the female avatar.
            if (employee.getEmployeeFaceUrl() != null) {
                ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(employee.getEmployeeFaceUrl(), 2), personIcon);
            } else {
                switch (employee.personGender()) {
                    case 0:

                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 1:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 2:
                        personIcon.setImageResource(R.drawable.default_avatar_female);
                        break;
                    default:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                }
            }

            if (employee.getName() != null) {
                personName.setText(employee.getName());
            }
            // This department is a fallback. A non-empty job list overwrites it with the first
            // job's department.
            departmentName.setText(employee.getDepartmentName());
            // only the first job is shown
            if (employee.getJobs() != null) {
                if (employee.getJobs().size() > 0) {
                    postName.setText(employee.getJobs().get(0).getJobName());
                    departmentName.setText(employee.getJobs().get(0).getDepartmentName());
                }
            }

            departmentLinearLayout.setVisibility(View.VISIBLE);
            postLinearLayout.setVisibility(View.VISIBLE);
            birthdayLinearLayout.setVisibility(View.GONE);
            areaLinearLayout.setVisibility(View.GONE);
        } else {
            if (employee.getProfileFaceUrl() != null) {
                ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(employee.getProfileFaceUrl(), 2), personIcon);
            } else {
                switch (employee.personGender()) {
                    case 0:

                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 1:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                    case 2:
                        personIcon.setImageResource(R.drawable.default_avatar_female);
                        break;
                    default:
                        personIcon.setImageResource(R.drawable.default_avatar_male);
                        break;
                }
            }
            if (employee.getNick() != null) {
                personName.setText(employee.getNick());
            }
            if (!TextUtils.isEmpty(employee.getBirthday())) {
                // Here the birthday is parsed as a date only, unlike the friend and search cases,
                // which strip a time part.
                birthday.setText(DateUtil.dateToString(DateUtil.stringToDate(employee.getBirthday(), DateUtil.yyyy_MM_dd), DateUtil.yyyy_MM_dd));
            }
            birthdayLinearLayout.setVisibility(View.VISIBLE);
            areaLinearLayout.setVisibility(View.VISIBLE);
            departmentLinearLayout.setVisibility(View.GONE);
            postLinearLayout.setVisibility(View.GONE);
        }

        // Address and signature come from realAddress and signer in both views.
        areaHome.setText(employee.getRealAddress());
        signContent.setText(employee.getSigner());

    }

    @OnClick({R.id.add_friend, R.id.call_phone,R.id.chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_friend:
                ApplyAddFriendDialog applyAddFriendDialog= new ApplyAddFriendDialog(this,R.style.Dialog);
                applyAddFriendDialog.setAddFriendInter(this);
                applyAddFriendDialog.show();
                break;
            case R.id.call_phone:
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setYes("确定").setYesColor(R.color._fea000).setNo("取消")
                        .setNoColor(R.color._fea000).setYesOnclickListener(() -> {
                            // The number is read back from the displayed text, so it is whatever
                            // the last init method wrote there. ACTION_DIAL opens the dialer
                            // without placing the call.
                            Uri personNumber = Uri.parse("tel:" + phoneNumber.getText().toString());
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(personNumber);
                            startActivity(intent);
                        }).setTitle(phoneNumber.getText().toString()).build();
                customAlertDialog.show();

                break;
            case R.id.chat:
                // Passes the lower-cased private conversation type name, the profile id and the
                // chat show name.
                startActivity(MyConversationActivity.setInTent(this, Conversation.ConversationType.PRIVATE.getName()
                        .toLowerCase(),personBaseMessage.getPersonProfileId(),personBaseMessage.getPersonChatShowName()));
                break;
        }
    }

    @Override
    public void addFriend(String verify) {
        Map<String,String> map=new HashMap<>(2);
        map.put("FriendProfileId",personBaseMessage.getPersonProfileId());
        map.put("Reason",verify);
        Api.doPost(this, Api.API_ADDRESS_BOOK_REQUEST_ADD_FRIEND, mHandler, false, Api.apiPathBuild()
                .requestAddFriend( getToken()), map);
    }

    @Override
    public void getRemark(String remark) {
        if (personBaseMessage == null) {
            return;
        }
        Api.doPost(this, Api.API_ADDRESS_BOOK_ALTER_FRIEND_REMARK, mHandler, false, Api.apiPathBuild()
                .alterFriendRemark( getToken(),remark,personBaseMessage.getPersonProfileId()), new HashMap<>());
        personName.setText(remark);
    }
}
