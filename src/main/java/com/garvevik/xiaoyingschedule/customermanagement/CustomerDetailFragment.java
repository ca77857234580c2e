/*
 * Shows one customer's record, loaded from a web API by customer id, and lets the user call, text,
 * add follow-ups, change the principal, change who can see the record, replace the avatar, edit it
 * or delete it. getCustomerDetail fetches the record into mCustomerDetail and setData fills the
 * views, with setOperational deriving mUserType from the current profile; that value decides which
 * actions stay active and which items MenuPopupWindow offers. Principal and visible-scope edits
 * post to the API and then reload the record, so the views and the role follow the server. An
 * avatar change goes from the ImageUtil callbacks through a background upload to mHandler, which
 * calls editIcon once the upload state leaves uploading. Dialled calls and sent texts are caught
 * by PhoneStateReceiver and an SmsSendObserver and recorded with updateContactTime.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.baidu.mapapi.model.LatLng;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.choosesingletransactor.ChooseSingleTransactorManager;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.CustomerDetail;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.ImageUploader;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for bound views and top-bar images, as the SMS send listener and as
 * the image receive listener. The fragment must be attached and have received its record before
 * most handlers run, because they read mCustomerDetail without a null check.
 */
public class CustomerDetailFragment extends BasicFragment implements View.OnClickListener, SmsSendObserver.SmsSendListener, ImageUtil.OnImageReceiveListener {

    private static final String TAG = "CustomerDetailFragment";
    /**
     * Cached in onAttach so that string lookups and updateContactTime can use the activity,
     * including from receiver and observer callbacks.
     */
    BasicActivity mActivity;

    @BindView(R.id.customer_detail_sv)
    ScrollView mCustomerDetailSv;

    @BindView(R.id.customer_detail_icon_iv)
    CustomRoundImageView mCustomerDetailIconIv;
    @BindView(R.id.customer_detail_name_tv)
    TextView mCustomerDetailNameTv;
    @BindView(R.id.customer_detail_follow_up_record_tv)
    TextView mCustomerDetailFollowUpRecordTv;

    @BindView(R.id.customer_detail_phone_iv)
    ImageView mCustomerDetailPhoneIv;
    @BindView(R.id.customer_detail_call_tv)
    TextView mCustomerDetailCallTv;
    @BindView(R.id.customer_detail_message_iv)
    ImageView mCustomerDetailMessageIv;
    @BindView(R.id.customer_detail_message_tv)
    TextView mCustomerDetailMessageTv;
    @BindView(R.id.customer_detail_video_iv)
    ImageView mCustomerDetailVideoIv;
    @BindView(R.id.customer_detail_video_tv)
    TextView mCustomerDetailVideoTv;
    @BindView(R.id.customer_detail_follow_up_iv)
    ImageView mCustomerDetailFollowUpIv;
    @BindView(R.id.customer_detail_follow_up_tv)
    TextView mCustomerDetailFollowUpTv;

    @BindView(R.id.customer_detail_label_fbl)
    FlexboxLayout mCustomerDetailLabelFbl;
    @BindView(R.id.customer_detail_label_ll)
    LinearLayout mCustomerDetailLabelLl;

    @BindView(R.id.customer_detail_memo_name_tv)
    TextView mCustomerDetailMemoNameTv;
    @BindView(R.id.customer_detail_memo_name_ll)
    LinearLayout mCustomerDetailMemoNameLl;

    @BindView(R.id.customer_detail_phone_tv)
    TextView mCustomerDetailPhoneTv;

    @BindView(R.id.customer_detail_company_tv)
    TextView mCustomerDetailCompanyTv;
    @BindView(R.id.customer_detail_company_ll)
    LinearLayout mCustomerDetailCompanyLl;

    @BindView(R.id.customer_detail_position_tv)
    TextView mCustomerDetailPositionTv;
    @BindView(R.id.customer_detail_position_ll)
    LinearLayout mCustomerDetailPositionLl;

    @BindView(R.id.customer_detail_address_tv)
    TextView mCustomerDetailAddressTv;
    @BindView(R.id.customer_detail_address_ll)
    LinearLayout mCustomerDetailAddressLl;

    @BindView(R.id.customer_detail_location_tv)
    TextView mCustomerDetailLocationTv;
    @BindView(R.id.customer_detail_location_ll)
    LinearLayout mCustomerDetailLocationLl;

    @BindView(R.id.customer_detail_description_tv)
    TextView mCustomerDetailDescriptionTv;
    @BindView(R.id.customer_detail_description_ll)
    LinearLayout mCustomerDetailDescriptionLl;

    @BindView(R.id.customer_detail_picture_iv)
    ImageView mCustomerDetailPictureIv;
    @BindView(R.id.customer_detail_picture_ll)
    LinearLayout mCustomerDetailPictureLl;

    @BindView(R.id.customer_detail_principle_tv)
    TextView mCustomerDetailPrincipleTv;
    @BindView(R.id.customer_detail_principle_ll)
    LinearLayout mCustomerDetailPrincipleLl;

    @BindView(R.id.customer_detail_visible_scope_modify_tv)
    TextView mCustomerDetailVisibleScopeModifyTv;
    @BindView(R.id.customer_detail_visible_scope_ll)
    LinearLayout mCustomerDetailVisibleScopeLl;

    @BindView(R.id.customer_detail_main_ll)
    LinearLayout customerDetailMainLl;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;

    /**
     * Created fresh on each principal-row click and read again in onActivityResult to turn the
     * returned Intent into a Personnel.
     */
    ChooseSingleTransactorManager manager;
    /**
     * Replaced as a whole on every successful load; the edit handlers mutate it in place before
     * posting, so the views and the outgoing request agree.
     */
    CustomerDetail mCustomerDetail;
    /**
     * Read from the fragment arguments only while still null, so a repeated initData keeps the id
     * it already has.
     */
    String mCustomerId;
    /**
     * Registered in initData and unregistered in onDestroyView; the two calls must stay paired,
     * because unregistering a receiver that is not registered throws.
     */
    PhoneStateReceiver mReceiver = new PhoneStateReceiver();

    /**
     * Set by setOperational: 2 when the current profile is the company leader, 1 when it is the
     * record's principal, 0 otherwise. MenuPopupWindow and the visible-scope picker both branch on
     * it.
     */
    int mUserType;
    /**
     * Becomes false only for users of type 0, and is then passed to the visible-scope picker.
     */
    boolean showBottom = true;

    /**
     * Created once, after the icon has been laid out, because its constructor takes the icon's
     * measured width and height.
     */
    ImageUtil mImageUtil;
    String mImagePath;
    Bitmap mIconBitmap;
    /**
     * Assigned on the upload thread and read by mHandler on the main thread to learn the upload
     * state and the resulting URL for editIcon.
     */
    ApplyObject mApplyObject;
    /**
     * Built lazily on the first menu tap and reset to null in setData, so the next tap rebuilds it
     * with the current mUserType.
     */
    MenuPopupWindow mMenuPopupWindow;

    /**
     * Zero until the posted Runnable in initData measures the icon; while both are zero, initData
     * schedules that measurement again.
     */
    int mWidth;
    int mHeight;

    /**
     * Runs on the main looper, so it may touch dialogs and toasts. It receives the empty message 0
     * sent by uploadImage and any messages the ImageUploader posts to it, but acts only while the
     * upload state is no longer APPLY_UPLOADING, so the progress dialog is closed only after the
     * upload has ended.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && mApplyObject.getUploadingState() != BasicUploadFile.APPLY_UPLOADING) {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                // 9657 marks a failed upload
                if (mApplyObject.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    ToastUtil.showToast("头像上传失败");
                } else {
                    // Any finished state other than failure counts as success, and only then is
                    // the new face URL sent to the server.
                    editIcon();
                }
            }
        }
    };

    /**
     * Stores the id under the "customerId" key, which initData reads back from the arguments.
     */
    public static CustomerDetailFragment newInstance(String customerId) {
        CustomerDetailFragment f = new CustomerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCameraReceive() {
        // Lets ImageUtil process the camera result; the cropped image later arrives through
        // onCropReceive.
        mImageUtil.afterCamera();
    }

    @Override
    public void onAlbumReceive(Intent data) {
        // A null Intent carries no album selection, so nothing is passed on to ImageUtil.
        if (data != null) {
            mImageUtil.afterAlbum(data);
        }
    }

    /**
     * Keeps the crop file path for the upload, shows the cropped bitmap at once, and opens a
     * progress dialog that mHandler closes when the upload leaves the uploading state.
     */
    @Override
    public void onCropReceive() {
        System.out.println("onCropReceive");
        mImagePath = mImageUtil.getCropFile().getPath();
        mCustomerDetailIconIv.setImageBitmap(mImageUtil.afterCrop());
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(getContext());
        uploadImage(mImagePath);
    }

    /**
     * Called by the SmsSendObserver started in onClick; only a reported send records a contact
     * time, tagged with the SMS remark.
     */
    @Override
    public void onSmsSendEvent(boolean sent) {
        if (sent) {
            Log.d(TAG, "发送短信: " + mCustomerDetail.getPhone());
            updateContactTime(mCustomerId, "短信");
        }
    }

    /**
     * Drop-down menu under the top bar. Its contents are fixed when it is built from the current
     * mUserType: share is always present, edit appears for types 1 and 2, and delete appears only
     * for type 2. The same listener also handles the buttons of the delete confirmation dialog.
     */
    private class MenuPopupWindow extends BasePopupWindow implements View.OnClickListener {

        Context mContext;
        Fragment mFragment;
        View mView;
        TextView shareCard;
        TextView edit;
        TextView delete;
        Dialog mDialog;

        public MenuPopupWindow(Fragment fragment) {
            // Sizes the window to its content and uses the platform dialog animation.
            super(fragment.getContext(), LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
            mFragment = fragment;
            mContext = fragment.getContext();
            setChangeBackgroundAlpha(false);
            mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_customer_detail, null);
            setContentView(mView);

            shareCard = ButterKnife.findById(mView, R.id.popup_window_customer_detail_share_card_tv);
            shareCard.setOnClickListener(this);
            // Types 1 and 2 get the edit item; delete below is added only for type 2, so a
            // principal who is not the leader can edit but cannot delete.
            if (mUserType != 0) {
                edit = ButterKnife.findById(mView, R.id.popup_window_customer_detail_edit_tv);
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(this);
            }
            if (mUserType == 2) {
                delete = ButterKnife.findById(mView, R.id.popup_window_customer_detail_delete_tv);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(this);
            }
        }

        /**
         * Anchors the menu under the holding activity's top bar.
         */
        private void show() {
            showAsDropDown(getHoldingActivity().topBar, 0, 0, 5);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes the menu and does nothing else.
                case R.id.popup_window_customer_detail_share_card_tv:

                    dismiss();
                    break;

                case R.id.popup_window_customer_detail_edit_tv:
                    // Passes the id and the loaded record so that NewCustomerFragment can prefill
                    // its form.
                    pushFragment(NewCustomerFragment.newInstance(mCustomerId, mCustomerDetail));
                    dismiss();
                    break;

                // Builds a confirm/cancel dialog whose buttons use this same listener, so their
                // ids are handled by the cases below; the menu is dismissed while the dialog stays
                // open.
                case R.id.popup_window_customer_detail_delete_tv:
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mDialog = new Dialog(getHoldingActivity(), R.style.Dialog);
                    View view = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel, null);
                    mDialog.addContentView(view,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView hint = ButterKnife.findById(view, R.id.dialog_custom_hint);
                    TextView confirm = ButterKnife.findById(view, R.id.dialog_custom_confirm);
                    TextView cancel = ButterKnife.findById(view, R.id.dialog_custom_cancel);
                    hint.setText(getHoldingActivity().getString(R.string.customer_delete_question));
                    confirm.setOnClickListener(this);
                    cancel.setOnClickListener(this);
                    mDialog.show();

                    dismiss();
                    break;

                // Only the confirm button starts the delete request; cancel just closes the
                // dialog.
                case R.id.dialog_custom_confirm:
                    mDialog.dismiss();
                    deleteCustomer();
                    break;

                case R.id.dialog_custom_cancel:
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.customer_detail_follow_up_iv, R.id.customer_detail_visible_scope_ll,
            R.id.customer_detail_principle_ll, R.id.customer_detail_location_ll,
            R.id.customer_detail_message_iv, R.id.customer_detail_phone_iv,
            R.id.customer_detail_check_follow_up_ll, R.id.customer_detail_icon_iv,
            R.id.customer_detail_picture_iv, R.id.customer_detail_video_iv,
            R.id.return_button, R.id.right_top_image_on_bar})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_detail_icon_iv:
                // mImageUtil is set only after the posted measurement in initData has run, so this
                // depends on the icon having been laid out first.
                mImageUtil.showPopupWindow();
                break;
            case R.id.customer_detail_follow_up_iv:
                pushFragment(ChooseFollowUpTypeFragment.newInstance(mCustomerId));
                break;
            // Offers every currently visible profile to the picker, but lists as removable only
            // ids other than the company leader and the principal, and only for users of type 1 or
            // 2. For example, with visible ids {leader, principal, X} and type 1, the picker
            // receives all three and only X as removable; for type 0 it receives none as
            // removable.
            case R.id.customer_detail_visible_scope_ll:
                List<Personnel> personnels = new ArrayList<>();
                List<String> operational = new ArrayList<>();
                for (int i = 0; i < mCustomerDetail.getVisiableIdList().size(); i++) {
                    Personnel personnel = new Personnel();
                    personnel.setProfileId(mCustomerDetail.getVisiableIdList().get(i));
                    personnels.add(personnel);
                    if (mUserType != 0) {
                        if (!mCustomerDetail.getVisiableIdList().get(i).equals(getHoldingActivity().companyLeaderProfileId) &&
                                !mCustomerDetail.getVisiableIdList().get(i).equals(mCustomerDetail.getPrincipalId())) {
                            operational.add(mCustomerDetail.getVisiableIdList().get(i));
                        }
                    }
                }
                ChooseVisibleScopeActivity.startChosenPersonnelActivityForResultCustom(this, operational, personnels,
                        false, showBottom);
                break;
            case R.id.customer_detail_check_follow_up_ll:
                pushFragment(FollowUpRecordFragment.newInstance(mCustomerId));
                break;
            case R.id.customer_detail_principle_ll:
                // Kept in the field because onActivityResult needs the same manager to read the
                // chosen Personnel.
                manager = new ChooseSingleTransactorManager();
                manager.chooseSingleTransactor(getHoldingActivity(), this, mCustomerDetail.getPrincipalId(),
                        mActivity.getString(R.string.change_principle),
                        mActivity.getString(R.string.choose_principle_hint), true);
                break;
            // Passes the stored location name and coordinates as an Address with empty city and
            // district; the target fragment is set so the location screen can report back to this
            // fragment.
            case R.id.customer_detail_location_ll:
                CustomerLocationFragment addressFragment = new CustomerLocationFragment();
                Bundle bundle = new Bundle();
                Address address = new Address();
                address.setName(mCustomerDetail.getLocation());
                address.setCity("");
                address.setDistrict("");
                address.setLatLng(new LatLng(mCustomerDetail.getLatitude(), mCustomerDetail.getLongitude()));
                bundle.putParcelable("address", address);
                addressFragment.setArguments(bundle);
                addressFragment.setTargetFragment(this, 0);
                pushFragment(addressFragment);
                break;
            case R.id.customer_detail_picture_iv:
                pushFragment(SinglePictureFragment.newInstance(mCustomerDetail.getSaveUrl(), 1));
                break;
            case R.id.customer_detail_message_iv:
                // The observer is started before the composer opens so that it can see a text sent
                // to this number within the next 15 seconds (1000 ms times 15); a send is reported
                // through onSmsSendEvent.
                SmsSendObserver smsSendObserver = new SmsSendObserver(this, mCustomerDetail.getPhone(), 1000L * 15);
                smsSendObserver.start();
                Uri uriMessage = Uri.parse("smsto:" + mCustomerDetail.getPhone());
                Intent message = new Intent(Intent.ACTION_SENDTO, uriMessage);
                startActivity(message);
                break;
            case R.id.customer_detail_phone_iv:
                // ACTION_DIAL only opens the dialer with the number filled in; the contact time is
                // recorded when PhoneStateReceiver sees the outgoing call.
                Uri uriPhone = Uri.parse("tel:" + mCustomerDetail.getPhone());
                Intent phone = new Intent(Intent.ACTION_DIAL, uriPhone);
                startActivity(phone);
                break;
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_image_on_bar:
                // Reuses the window between taps until setData clears it after a reload.
                if (mMenuPopupWindow == null) {
                    mMenuPopupWindow = new MenuPopupWindow(this);
                }
                mMenuPopupWindow.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getHoldingActivity is read once here, so mActivity is set before any view or network
        // code runs.
        mActivity = getHoldingActivity();
    }

    /**
     * Handles results from the principal picker and the visible-scope picker; super is called
     * afterwards, so other handlers still get the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                // Request code 10 with result code 11 comes from ChooseSingleTransactorManager;
                // the local record and label are updated before editPrinciple posts the new
                // principal id.
                if (resultCode == 11) {
                    Personnel personnel = manager.getResultPersonnel(data);
                    mCustomerDetail.setPrincipalId(personnel.getProfileId());
                    mCustomerDetailPrincipleTv.setText(personnel.getEmployeeName());
                    editPrinciple();
                }
                break;

            case ChosenPersonnelActivity.REQUESTCODE:
                // A null member list leaves the visible scope untouched. Otherwise the list is
                // cleared and refilled in place with the chosen profile ids, so editVisibleScope
                // sends exactly the picker's selection.
                if (ChooseVisibleScopeActivity.getMember(data) != null) {
                    mCustomerDetail.getVisiableIdList().clear();
                    List<Personnel> chosenPersonnel = ChooseVisibleScopeActivity.getMember(data).getPersonnels();
                    for (int i = 0; i < chosenPersonnel.size(); i++) {
                        mCustomerDetail.getVisiableIdList().add(chosenPersonnel.get(i).getProfileId());
                    }
                    editVisibleScope();
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the title and the text buttons, shows both image buttons with the "more" icon on
        // the right, and routes their clicks to this fragment's onClick.
        getHoldingActivity().titleOnBar.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopExitText.setVisibility(View.GONE);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().rightTopImage.setImageResource(R.drawable.more_white);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
    }

    /**
     * Registers the outgoing-call receiver, measures the icon for ImageUtil after layout, then
     * starts loading the record. The measurement is posted because the icon reports zero size
     * until it has been laid out.
     */
    @Override
    protected void initData() {
        if (mCustomerId == null) {
            mCustomerId = getBundle().getString("customerId");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        getHoldingActivity().registerReceiver(mReceiver, intentFilter);
        if (mWidth == 0 && mHeight == 0) {
            (mCustomerDetailIconIv).post(new Runnable() {
                @Override
                public void run() {
                    mWidth = mCustomerDetailIconIv.getWidth();
                    mHeight = mCustomerDetailIconIv.getHeight();
                    if (mImageUtil == null) {
                        mImageUtil = new ImageUtil(CustomerDetailFragment.this, mWidth, mHeight);
                        // Registers this fragment for the camera, album and crop callbacks, which
                        // the ImageUtil results are delivered through.
                        setOnImageReceiveListener(CustomerDetailFragment.this);
                    }
                }
            });
        }
        getCustomerDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the receiver with the view, so calls made after the screen is gone are not
        // recorded.
        getHoldingActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Runs on the UI thread after each successful load. setVisible and setOperational run before
     * the null check; this is safe only because the single caller assigns mCustomerDetail first.
     * The video action is always shown greyed.
     */
    private void setData() {

        setVisible();
        setOperational();
        // Drops the cached menu so its items are rebuilt from the mUserType that setOperational
        // just computed.
        mMenuPopupWindow = null;
        mCustomerDetailVideoIv.setImageResource(R.drawable.shipin_gray);
        mCustomerDetailVideoTv.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._cccccc));

        if (mCustomerDetail != null) {
            // The face URL is a relative path appended to the image host; when it is empty the
            // icon keeps whatever it shows now.
            if (!TextUtils.isEmpty(mCustomerDetail.getFaceUrl())) {
                ImageLoader.displayImage("http://img.office-portal.example/" + mCustomerDetail.getFaceUrl(), mCustomerDetailIconIv);
            }
            mCustomerDetailNameTv.setText(mCustomerDetail.getCustomerName());
            setFollowUpRecord();
            setLabel();
            mCustomerDetailMemoNameTv.setText(mCustomerDetail.getRemarkName());
            mCustomerDetailPhoneTv.setText(mCustomerDetail.getPhone());
            mCustomerDetailCompanyTv.setText(mCustomerDetail.getCompany());
            mCustomerDetailPositionTv.setText(mCustomerDetail.getPosition());
            mCustomerDetailAddressTv.setText(mCustomerDetail.getAddress());
            mCustomerDetailLocationTv.setText(mCustomerDetail.getLocation());
            mCustomerDetailDescriptionTv.setText(mCustomerDetail.getDescription());
            if (!TextUtils.isEmpty(mCustomerDetail.getImageUrl())) {
                mCustomerDetailPictureLl.setVisibility(View.VISIBLE);
                ImageLoader.displayImage("http://img.office-portal.example/" + mCustomerDetail.getSaveUrl(),
                        mCustomerDetailPictureIv);
            } else {
                mCustomerDetailPictureLl.setVisibility(View.GONE);
            }
            mCustomerDetailPrincipleTv.setText(mCustomerDetail.getPrincipalName());
        }
    }

    /**
     * Hides each optional row whose value is null or empty; this method never makes a row visible
     * again.
     */
    private void setVisible() {
        if (TextUtils.isEmpty(mCustomerDetail.getTagName())) {
            mCustomerDetailLabelLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getRemarkName())) {
            mCustomerDetailMemoNameLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getCompany())) {
            mCustomerDetailCompanyLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getPosition())) {
            mCustomerDetailPositionLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getAddress())) {
            mCustomerDetailAddressLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getLocation())) {
            mCustomerDetailLocationLl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCustomerDetail.getDescription())) {
            mCustomerDetailDescriptionLl.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the current profile id with the company leader first, so a leader who is also the
     * principal gets type 2. Type 0 users get greyed actions, unclickable icon, follow-up and
     * principal views, no bottom bar in the scope picker and no modify link.
     */
    private void setOperational() {
        Log.d(TAG, "setOperational: 创建人Id: " + getHoldingActivity().companyLeaderProfileId);
        Log.d(TAG, "setOperational: 负责人Id: " + mCustomerDetail.getPrincipalId());
        Log.d(TAG, "setOperational: 用户Id: " + getHoldingActivity().profileId);
        if (getHoldingActivity().profileId.equals(getHoldingActivity().companyLeaderProfileId)) {
            mUserType = 2;
        } else if (getHoldingActivity().profileId.equals(mCustomerDetail.getPrincipalId())) {
            mUserType = 1;
        } else {
            mUserType = 0;
            mCustomerDetailPhoneIv.setImageResource(R.drawable.dianhua_gray);
            mCustomerDetailMessageIv.setImageResource(R.drawable.duanxin_gray);
            mCustomerDetailVideoIv.setImageResource(R.drawable.shipin_gray);
            mCustomerDetailFollowUpIv.setImageResource(R.drawable.genjin_gray);
            mCustomerDetailCallTv.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._cccccc));
            mCustomerDetailMessageTv.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._cccccc));
            mCustomerDetailVideoTv.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._cccccc));
            mCustomerDetailFollowUpTv.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._cccccc));
            mCustomerDetailPhoneIv.setClickable(false);
            mCustomerDetailMessageIv.setClickable(false);
            mCustomerDetailVideoIv.setClickable(false);
            mCustomerDetailIconIv.setClickable(false);
            mCustomerDetailFollowUpIv.setClickable(false);
            mCustomerDetailPrincipleLl.setClickable(false);
            showBottom = false;
            mCustomerDetailVisibleScopeModifyTv.setVisibility(View.GONE);
        }
    }

    /**
     * On success the record is parsed from the response's "Data" object and the views are filled
     * on the UI thread. When "Data" is JSON null, nothing changes. A network failure, or no
     * connection detected up front, hides the main layout and shows the failure text.
     */
    private void getCustomerDetail() {
        if(GlobeData.isConnected(getHoldingActivity())) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/customerdetails?Token=" +
                    getHoldingActivity().token +
                    "&customerId=" +
                    mCustomerId;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "getCustomerDetail.onFailure: ", e);
                            getHoldingActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    customerDetailMainLl.setVisibility(View.GONE);
                                    networkFailedTv.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "getCustomerDetail.onSuccess: " + content);
                            // The body is parsed twice, first to test "Data" for JSON null and
                            // then to hand that object to Gson; mCustomerDetail is set on the
                            // callback thread before the UI update is posted.
                            if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                                mCustomerDetail = new Gson().fromJson(
                                        new JsonParser().parse(content).getAsJsonObject().getAsJsonObject("Data"),
                                        CustomerDetail.class);
                                getHoldingActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customerDetailMainLl.setVisibility(View.VISIBLE);
                                        networkFailedTv.setVisibility(View.GONE);
                                        setData();
                                    }
                                });
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
            customerDetailMainLl.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success the fragment is popped on the UI thread without inspecting the response body; a
     * failure is only logged and the screen stays open.
     */
    private void deleteCustomer() {
        if(GlobeData.isConnected(getHoldingActivity())) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/deletecustomer?Token=" +
                    getHoldingActivity().token +
                    "&customerId=" +
                    mCustomerId;
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "deleteCustomer.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "deleteCustomer.onSuccess: " + content);
                            getHoldingActivity().runOnUiThread(() -> popFragment());
                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
        }
    }

    /**
     * Called from mHandler only after an upload that did not fail; it sends the uploaded object's
     * URL as the new face URL. The result is only logged, and the icon already shows the cropped
     * image.
     */
    private void editIcon() {
        if(GlobeData.isConnected(getHoldingActivity())) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/editfaceurl?Token=" +
                    getHoldingActivity().token +
                    "&customerId=" +
                    mCustomerId +
                    "&faceUrl=" +
                    mApplyObject.getURL();
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "editIcon.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "editIcon.onSuccess: " + content);
                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
        }
    }

    /**
     * Sends the principal id that onActivityResult has just stored. On success it reloads the
     * record, which reruns setOperational, so a user who handed off the principal role can move
     * from type 1 to type 0.
     */
    private void editPrinciple() {
        if(GlobeData.isConnected(getHoldingActivity())) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/editprincipal?Token=" +
                    getHoldingActivity().token +
                    "&customerId=" +
                    mCustomerId +
                    "&principalId=" +
                    mCustomerDetail.getPrincipalId();
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "editPrinciple.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "editPrinciple.onSuccess: " + content);
                            getHoldingActivity().runOnUiThread(() -> {
                                ToastUtil.showToast("修改负责人成功");
                                getCustomerDetail();
                            });
                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
        }
    }

    /**
     * Sends the visible ids, with a comma separator passed to GlobeData.appendListBySign, together
     * with the customer and principal ids. A success reloads the record so the screen matches the
     * server.
     */
    private void editVisibleScope() {
        if(GlobeData.isConnected(getHoldingActivity())) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/editvisiable?Token=" +
                    getHoldingActivity().token +
                    "&visiableIds=" +
                    GlobeData.appendListBySign(mCustomerDetail.getVisiableIdList(), ",") +
                    "&customerId=" +
                    mCustomerId +
                    "&principalId=" +
                    mCustomerDetail.getPrincipalId();
            OkHttp3Utils.getInstance(getHoldingActivity()).doPost(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "editVisibleScope.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "editVisibleScope.onSuccess: " + content);
                            getHoldingActivity().runOnUiThread(() -> {
                                ToastUtil.showToast("修改可见范围成功");
                                getCustomerDetail();
                            });

                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
        }
    }

    /**
     * Records a contact with the given remark. It is public and uses mActivity instead of
     * getHoldingActivity because it is reached from PhoneStateReceiver and the SMS observer
     * callback.
     */
    public void updateContactTime(String customerId, String type) {
        if(GlobeData.isConnected(mActivity)) {
            String url = "https://webapi.office-portal.example/api/customermanageV1/updatecontacttime?Token=" +
                    mActivity.token +
                    "&customerId=" +
                    customerId +
                    "&remark=" +
                    type;
            OkHttp3Utils.getInstance().doPost(url, new HashMap<>(), new HashMap<>(),
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "updateContactTime.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG, "updateContactTime.onSuccess: " + content);
                        }
                    });
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.network_unavailable));
        }
    }

    /**
     * Runs the upload on a new thread so the UI thread is not blocked. startUpload runs before the
     * empty message 0 is sent, and mHandler decides from the upload state whether the upload is
     * done.
     */
    private void uploadImage(String path) {
        new Thread() {
            @Override
            public void run() {
                // A new ApplyImage is made for each upload, so mHandler always reads the state of
                // the latest one.
                mApplyObject = new ApplyImage();
                mApplyObject.setPath(path);
                mApplyObject.setName(new File(path).getName());
                ImageUploader imageUploader = new ImageUploader(
                        getHoldingActivity().token,
                        mApplyObject,
                        mHandler);
                imageUploader.startUpload();
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * With no follow-ups it shows a count of zero. Otherwise it compares the first ten characters
     * of the follow time with today's date, giving "today" for 0 days, "yesterday" for 1 and
     * otherwise the number of days without follow-up. This needs a follow time of at least ten
     * characters whenever the count is above zero.
     */
    private void setFollowUpRecord() {
        int count = mCustomerDetail.getFollowCounts();
        if (count == 0) {
            mCustomerDetailFollowUpRecordTv.setText(mActivity.getString(R.string.follow_up_format,
                    0, "待跟进"));
        } else {
            String dateStr = mCustomerDetail.getFollowTime().substring(0, 10);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the plus one; month and day are not zero-padded,
            // and the parse in getDaysDifference still accepts them.
            String currentDateStr = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            int difference = getDaysDifference(dateStr, currentDateStr);
            if (difference == 0) {
                mCustomerDetailFollowUpRecordTv.setText(mActivity.getString(R.string.follow_up_format,
                        count, "今天已跟进"));
            } else if (difference == 1) {
                mCustomerDetailFollowUpRecordTv.setText(mActivity.getString(R.string.follow_up_format,
                        count, "昨天已跟进"));
            } else {
                mCustomerDetailFollowUpRecordTv.setText(mActivity.getString(R.string.follow_up_format,
                        count, difference + "天未跟进"));
            }
        }
    }

    /**
     * Rebuilds the tag chips from the comma-separated tag name. For example, "A,B" gives two 14sp
     * chips, while ",," splits into zero elements, because trailing empty strings are dropped, and
     * hides the box.
     */
    private void setLabel() {
        if (TextUtils.isEmpty(mCustomerDetail.getTagName())) {
            mCustomerDetailLabelFbl.setVisibility(View.GONE);
            return;
        }
        String[] labelStrings = mCustomerDetail.getTagName().split(",");
        if (labelStrings.length == 0) {
            mCustomerDetailLabelFbl.setVisibility(View.GONE);
        } else {
            // Clears old chips first so that a reload after an edit does not add duplicates.
            mCustomerDetailLabelFbl.removeAllViews();
            for (String labelString : labelStrings) {
                TextView label = new TextView(getHoldingActivity());
                label.setText(labelString);
                label.setTextSize(14);
                label.setTextColor(Color.parseColor("#333333"));
                mCustomerDetailLabelFbl.addView(label);
            }
        }
    }

    /**
     * Watches outgoing calls while the view exists. PhoneNumberUtils.compare tolerates formatting
     * differences between the dialled number and the stored phone, and the null check skips calls
     * made before the record has loaded.
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                Log.d(TAG, "拨打电话: " + phoneNumber);
                if (mCustomerDetail != null && PhoneNumberUtils.compare(phoneNumber, mCustomerDetail.getPhone())) {
                    updateContactTime(mCustomerId, "电话");
                }
            }
        }
    }

    /**
     * Counts whole days between two yyyy-MM-dd strings by dividing the millisecond gap by
     * 86,400,000 and truncating. For example, two midnights 172,800,000 ms apart give 2.
     */
    private int getDaysDifference(String start, String end) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long longStart = 0;
        long longEnd = 0;
        try {
            longStart = df.parse(start).getTime();
            longEnd = df.parse(end).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) ((longEnd - longStart) / (1000 * 3600 * 24));
    }
}
