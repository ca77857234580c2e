/*
 * Runs one form that either creates a customer or edits an existing one, choosing the mode by
 * whether the fragment was given arguments. initView sets up the host toolbar, input limits and
 * the photo area, and initData fills in defaults or copies the passed CustomerDetail into the
 * fields. The location, label, principal and visible-scope pickers report back through
 * onActivityResult into mAddress, mLabelStr, mPrincipleId and mVisibleScopeIds, which outlive view
 * recreation. A picked photo is uploaded on a worker thread while a progress dialog shows, and
 * mHandler closes it on the main thread. Submitting posts the fields as JSON and pops the fragment
 * on success; leaving with unsaved changes asks for confirmation first.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.choosesingletransactor.ChooseSingleTransactorManager;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.CustomerDetail;
import com.garvevik.xiaoyingschedule.entity.ManagerListModel;
import com.garvevik.xiaoyingschedule.entity.NewCustomer;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.ImageUploader;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewCustomerFragment extends BasicFragment implements View.OnClickListener, ImageUtil.OnImageReceiveListener, BasicActivity.OnBackPressedListener {

    @BindView(R.id.new_customer_name_ed)
    EditText mNewCustomerNameEd;
    @BindView(R.id.new_customer_remark_name_ed)
    EditText mNewCustomerRemarkNameEd;
    @BindView(R.id.new_customer_phone_ed)
    EditText mNewCustomerPhoneEd;
    @BindView(R.id.new_customer_company_ed)
    EditText mNewCustomerCompanyEd;
    @BindView(R.id.new_customer_position_ed)
    EditText mNewCustomerPositionEd;
    @BindView(R.id.new_customer_address_ed)
    EditText mNewCustomerAddressEd;
    @BindView(R.id.new_customer_location_tv)
    TextView mNewCustomerLocationTv;
    @BindView(R.id.new_customer_description_ed)
    EditText mNewCustomerDescriptionEd;
    @BindView(R.id.new_customer_sv)
    ScrollView mNewCustomerSv;
    @BindView(R.id.new_customer_picture_iv)
    ImageView mNewCustomerPictureIv;
    @BindView(R.id.new_customer_picture_ll)
    LinearLayout mNewCustomerPictureLl;
    @BindView(R.id.new_customer_add_picture_iv)
    ImageView mNewCustomerAddPictureIv;
    @BindView(R.id.new_customer_principle_tv)
    TextView mNewCustomerPrincipleTv;

    /**
     * 0 means create and 1 means edit, set in initView from whether arguments exist; it selects
     * the title, the endpoint, the photo preview source and the comparison isEdited uses.
     */
    int mType;

    /**
     * Upload object of the most recently picked photo; its server id becomes photoId on submit,
     * and it is null before any pick or after the photo is removed.
     */
    ApplyObject mApplyObject;

    private static final String TAG = "NewCustomerFragment";

    /**
     * Made fresh on each principal click and kept so onActivityResult (request 10) can read the
     * chosen person back out of the result intent.
     */
    ChooseSingleTransactorManager mManager;

    /**
     * Profile id of the customer's principal: the current user when creating, the detail's
     * principal when editing, or whoever the principal chooser returned.
     */
    String mPrincipleId;

    /**
     * Local file of the last camera or album pick; while it is empty in edit mode, the preview
     * opens the saved server image instead.
     */
    String mImagePath;
    /**
     * Sampled bitmap of the picked photo; it survives view recreation and is shown ahead of any
     * server image when initView rebuilds the photo area.
     */
    Bitmap mBitmap;
    ImageUtil mImageUtil;
    /**
     * Measured size of the preview view, used as the decode target; both stay 0 until initView's
     * posted runnable measures the laid-out view.
     */
    int mWidth, mHeight;
    /**
     * Profile ids that may see the customer, sent joined with commas; on create it starts as the
     * current user plus the company leader when they differ, and on edit as a copy of the detail's
     * list.
     */
    List<String> mVisibleScopeIds;

    /**
     * Location chosen in the address picker; when set it overrides both the detail's stored
     * location and the zero coordinates used on create.
     */
    Address mAddress;

    /**
     * Assigned only by a create submit; initData checks it for null so default principal and scope
     * are seeded only before the first submit.
     */
    NewCustomer mNewCustomer;

    /**
     * Label text returned by the label picker; null means none was picked, and on edit it is
     * seeded from the detail's tag name.
     */
    String mLabelStr;

    String mCustomerId;

    /**
     * Customer data passed in edit mode; it supplies the initial field values, the fallback
     * location and photo id, and the baseline isEdited compares against.
     */
    CustomerDetail mCustomerDetail;

    /**
     * Attaches no arguments, so initView selects create mode.
     */
    public static NewCustomerFragment newInstance() {
        return new NewCustomerFragment();
    }

    /**
     * Stores the id and detail under the keys initData reads back; having arguments is what
     * switches initView to edit mode.
     */
    public static NewCustomerFragment newInstance(String customerId, CustomerDetail customerDetail) {
        NewCustomerFragment fragment = new NewCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putSerializable("customerDetail", customerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the camera file, decodes it scaled to the measured preview size, shows it and swaps
     * the add icon for the delete icon, then starts the progress dialog and the upload that
     * mHandler later closes.
     */
    @Override
    public void onCameraReceive() {
        mImagePath = mImageUtil.getCameraFile().getPath();
        System.out.println("no path: "+mImagePath);
        mBitmap = BitmapUtil.decodeSampledBitmapFromFile(mImagePath, mWidth, mHeight);
        mNewCustomerPictureLl.setVisibility(View.VISIBLE);
        mNewCustomerPictureIv.setImageBitmap(mBitmap);
        mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);

        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(getContext());
        uploadImage(mImagePath);
    }

    @Override
    public void onAlbumReceive(Intent data) {
        // Null data means the album pick was cancelled, so nothing changes; afterAlbum must run
        // before getAlbumFile returns the chosen file.
        if (data != null) {
            mImageUtil.afterAlbum(data);
            mImagePath = mImageUtil.getAlbumFile().getPath();
            System.out.println("yes path: "+mImagePath);
            mBitmap = BitmapUtil.decodeSampledBitmapFromFile(mImagePath, mWidth, mHeight);
            mNewCustomerPictureLl.setVisibility(View.VISIBLE);
            mNewCustomerPictureIv.setImageBitmap(mBitmap);
            mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);

            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(getContext());
            uploadImage(mImagePath);
        }
    }

    @Override
    public void onCropReceive() {

    }

    /**
     * Builds a new ApplyImage for the path, which replaces any earlier upload object, and runs
     * ImageUploader on a separate thread so the main thread is not blocked; mHandler is handed to
     * the uploader too.
     */
    private void uploadImage(final String path) {

        new Thread() {

            public void run() {
                mApplyObject = new ApplyImage();
                mApplyObject.setPath(path);
                mApplyObject.setName(new File(path).getName());
                ImageUploader imageUploader = new ImageUploader(getHoldingActivity().token, mApplyObject, mHandler);
                imageUploader.startUpload();
                // After startUpload returns, message 0 asks the main-thread handler to check the
                // upload state.
                mHandler.sendEmptyMessage(0);
            }


        }.start();

    }

    /**
     * Bound to the main looper so the dialog and toast run on the UI thread whichever thread sends
     * the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // 9655: still uploading, 9657: upload failed
                    if (mApplyObject.getUploadingState() != BasicUploadFile.APPLY_UPLOADING) {
                        // The dialog stays open while the state is still uploading, and closes
                        // once the upload has either finished or failed; only a failure adds a
                        // toast.
                        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                        if (mApplyObject.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                            ToastUtil.showToast("图片上传失败");
                        }

                    }

                    break;

            }
        }
    };

    /**
     * Request codes passed with setTargetFragment; onActivityResult also handles 10 from the
     * principal chooser and ChosenPersonnelActivity.REQUESTCODE from the visible-scope chooser.
     */
    public static final int REQUEST_CODE_LOCATION = 0;
    public static final int REQUEST_CODE_LABEL = 1;
    public static final int REQUEST_CODE_PRINCIPLE = 2;
    public static final int REQUEST_CODE_VISIBLE_SCOPE = 3;


    @Override
    @OnClick({R.id.new_customer_add_picture_iv, R.id.new_customer_label_ll, R.id.new_customer_location_ll, R.id.new_customer_picture_iv, R.id.new_customer_principle_ll, R.id.new_customer_visible_scope_ll, R.id.return_button, R.id.right_top_text_on_bar})
    @Optional
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.right_top_text_on_bar:
                // Submitting is blocked while the photo is still uploading, because its server id
                // is needed for photoId.
                if (mApplyObject != null && mApplyObject.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    ToastUtil.showToast("图片正在上传");
                } else {
                    if (mType == 0) {
                        createNewCustomer();
                    } else {
                        editCustomer();
                    }
                }
                break;
            case R.id.return_button:
                onBackPress();
                break;
            case R.id.new_customer_location_ll:
                CreateCustomerAddressFragment createCustomerAddressFragment = new CreateCustomerAddressFragment();
                // The picker is seeded with the current location: mAddress if one was picked,
                // otherwise in edit mode an Address made from the detail's location text and
                // coordinates. Its city and district are empty, so the joined label shows only the
                // name.
                if(mAddress!=null) {
                    bundle = new Bundle();
                    bundle.putParcelable("address", mAddress);
                    createCustomerAddressFragment.setArguments(bundle);
                } else if (mCustomerDetail != null && !TextUtils.isEmpty(mCustomerDetail.getLocation())){
                    Address address = new Address();
                    address.setName(mCustomerDetail.getLocation());
                    address.setCity("");
                    address.setDistrict("");
                    address.setLatLng(new LatLng(mCustomerDetail.getLatitude(),mCustomerDetail.getLongitude()));
                    bundle = new Bundle();
                    bundle.putParcelable("address", address);
                    createCustomerAddressFragment.setArguments(bundle);
                }
                createCustomerAddressFragment.setTargetFragment(this, REQUEST_CODE_LOCATION);
                pushFragment(createCustomerAddressFragment);
                break;
            case R.id.new_customer_principle_ll:
                // The current principal is passed so the chooser can start from it; the choice
                // comes back as request 10.
                mManager = new ChooseSingleTransactorManager();
                mManager.chooseSingleTransactor(getHoldingActivity(), this, mPrincipleId, getString(R.string.change_principle), getString(R.string.choose_principle_hint), true);
                break;
            case R.id.new_customer_visible_scope_ll:
                List<Personnel> personnels;

                personnels = new ArrayList<>();
                // personnels lists every current visible member, while operational leaves out the
                // company leader and the principal. For example, visible [me, leader, A] with
                // principal me gives operational [A]. Then each manager from the host activity who
                // is neither the leader nor the principal is added to both lists.
                List<String> operational = new ArrayList<>();

                for (int i = 0; i < mVisibleScopeIds.size(); i++) {
                    Personnel personnel = new Personnel();
                    personnel.setProfileId(mVisibleScopeIds.get(i));
                    personnels.add(personnel);
                    if(!mVisibleScopeIds.get(i).equals(getHoldingActivity().companyLeaderProfileId)&&!mVisibleScopeIds.get(i).equals(mPrincipleId)){
                        operational.add(mVisibleScopeIds.get(i));
                    }
                }

                // The managers are known only inside CustomerManagementActivity; in another host (the
                // customer-visit screens) the chooser starts from the visible members alone.
                for (ManagerListModel.DataBean dataBean : getContext() instanceof CustomerManagementActivity
                        ? ((CustomerManagementActivity) getContext()).getManagerList() : new ArrayList<ManagerListModel.DataBean>()) {
                    System.out.println(dataBean.getKey());
                    if (!dataBean.getKey().equals(getHoldingActivity().companyLeaderProfileId) && !dataBean.getKey().equals(mPrincipleId)) {
                        System.out.println("true");
                        operational.add(dataBean.getKey());
                        personnels.add(new Personnel(dataBean.getKey(),null));
                    }
                }

                ChooseVisibleScopeActivity.startChosenPersonnelActivityForResultCustom(this, operational, personnels, false, true);
                break;
            case R.id.new_customer_picture_iv:
                // In create mode the preview opens the local file (mode 0); in edit mode it opens
                // the saved server path (mode 1) until a new local photo is picked.
                if (mType == 0) {
                    pushFragment(SinglePictureFragment.newInstance(mImagePath, 0));
                } else {
                    if (TextUtils.isEmpty(mImagePath)) {
                        pushFragment(SinglePictureFragment.newInstance(mCustomerDetail.getSaveUrl(), 1));
                    } else {
                        pushFragment(SinglePictureFragment.newInstance(mImagePath, 0));
                    }
                }
                break;
            case R.id.new_customer_add_picture_iv:
                // The same icon either removes or adds a photo: while the preview is visible it
                // clears the bitmap and upload object so submit sends an empty photoId, otherwise
                // it opens ImageUtil's camera or album chooser.
                if (mNewCustomerPictureLl.getVisibility() == View.VISIBLE) {
                    mBitmap = null;
                    mApplyObject = null;
                    mNewCustomerPictureIv.setImageBitmap(null);
                    mNewCustomerPictureLl.setVisibility(View.GONE);
                    mNewCustomerAddPictureIv.setImageResource(R.drawable.paizhao_black);
                } else {
                    mImageUtil.showPopupWindow();
                }
                break;
            case R.id.new_customer_label_ll:
                CustomerLabelFragment customerLabelFragment;
                // The label picker is seeded with the labels already chosen, falling back in edit
                // mode to the detail's tag name, or with null when neither exists.
                if (mType == 0) {
                    if (!TextUtils.isEmpty(mLabelStr)) {
                        customerLabelFragment = CustomerLabelFragment.newInstance(mLabelStr);
                    } else {
                        customerLabelFragment = CustomerLabelFragment.newInstance(null);
                    }

                } else {
                    if (!TextUtils.isEmpty(mLabelStr)) {
                        customerLabelFragment = CustomerLabelFragment.newInstance(mLabelStr);
                    } else if (mCustomerDetail != null && !TextUtils.isEmpty(mCustomerDetail.getTagName())) {
                        customerLabelFragment = CustomerLabelFragment.newInstance(mCustomerDetail.getTagName());
                    } else {
                        customerLabelFragment = CustomerLabelFragment.newInstance(null);
                    }

                }

                customerLabelFragment.setTargetFragment(this, REQUEST_CODE_LABEL);
                pushFragment(customerLabelFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPress() {
        if (isEdited()) {
            final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity());
            popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popFragment();
                }
            });
            popupWindow.setNoOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        } else {
            popFragment();
        }
    }

    /**
     * isEmpty runs first and toasts the missing required field, then connectivity is checked
     * before anything is built.
     */
    private void createNewCustomer() {
        if (!isEmpty()) {
            if (!GlobeData.isConnected(getHoldingActivity())) {
                ToastUtil.showToast(getString(R.string.network_unavailable));
            } else {
                mNewCustomer = new NewCustomer();
                mNewCustomer.setCustomerName(mNewCustomerNameEd.getText().toString());
                mNewCustomer.setRemarkName(mNewCustomerRemarkNameEd.getText().toString());
                mNewCustomer.setPhone(mNewCustomerPhoneEd.getText().toString());
                mNewCustomer.setCompany(mNewCustomerCompanyEd.getText().toString());
                mNewCustomer.setPosition(mNewCustomerPositionEd.getText().toString());
                mNewCustomer.setAddress(mNewCustomerAddressEd.getText().toString());
                // Without a picked address the customer is sent with zero coordinates and an empty
                // location; with one, the location is city, district and name joined with no
                // separator.
                if (mAddress != null) {
                    mNewCustomer.setLongitude(mAddress.getLatLng().longitude);
                    mNewCustomer.setLatitude(mAddress.getLatLng().latitude);
                    mNewCustomer.setLocation(mAddress.getCity() + mAddress.getDistrict() + mAddress.getName());
                } else {
                    mNewCustomer.setLongitude(0.0);
                    mNewCustomer.setLatitude(0.0);
                    mNewCustomer.setLocation("");
                }
                mNewCustomer.setDescription(mNewCustomerDescriptionEd.getText().toString());

                // Only a finished upload that has a server id supplies a photo; otherwise photoId
                // is an empty string.
                if (mApplyObject != null && !TextUtils.isEmpty(mApplyObject.getId())) {
                    mNewCustomer.setPhotoId(mApplyObject.getId());
                } else {
                    mNewCustomer.setPhotoId("");
                }

                if (!TextUtils.isEmpty(mLabelStr)) {
                    mNewCustomer.setTagName(mLabelStr);
                } else {
                    mNewCustomer.setTagName("");
                }

                mNewCustomer.setPrincipalId(mPrincipleId);
                // The founder is always the company leader's profile id, not the current user's.
                mNewCustomer.setVisibleIds(GlobeData.appendListBySign(mVisibleScopeIds, ","));
                mNewCustomer.setFounderId(getHoldingActivity().companyLeaderProfileId);

                final String json = new Gson().toJson(mNewCustomer);

                Log.i(TAG, "createNewCustomer: " + json);

                String url = "http://webapi.schedule-app.example/api/customermanageV1/addcustomer?Token=" + getHoldingActivity().token;

                System.out.println(json);

                // On failure the error is only logged and the form stays open; on success
                // popFragment is wrapped in runOnUiThread so it runs on the main thread whichever
                // thread delivers the callback.
                OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {

                    @Override
                    public void onFailure(IOException e) {
                        Log.e(TAG, "createNewCustomer.onFailure: ", e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.i(TAG, "createNewCustomer.onSuccess: " + content);
                        getHoldingActivity().runOnUiThread(() -> {
                            popFragment();
                        });
                    }
                });
            }
        }

    }

    /**
     * Same validation, connectivity check and body as createNewCustomer, but sent to the edit
     * endpoint with mCustomerId in the query, and fields the user did not change fall back to the
     * detail's values.
     */
    private void editCustomer() {
        if (!isEmpty()) {
            if (!GlobeData.isConnected(getHoldingActivity())) {
                ToastUtil.showToast(getString(R.string.network_unavailable));
            } else {
                NewCustomer newCustomer = new NewCustomer();
                newCustomer.setCustomerName(mNewCustomerNameEd.getText().toString());
                newCustomer.setRemarkName(mNewCustomerRemarkNameEd.getText().toString());
                newCustomer.setPhone(mNewCustomerPhoneEd.getText().toString());
                newCustomer.setCompany(mNewCustomerCompanyEd.getText().toString());
                newCustomer.setPosition(mNewCustomerPositionEd.getText().toString());
                newCustomer.setAddress(mNewCustomerAddressEd.getText().toString());
                // Without a newly picked address, the detail's existing coordinates and location
                // are resent unchanged.
                if (mAddress != null) {
                    newCustomer.setLongitude(mAddress.getLatLng().longitude);
                    newCustomer.setLatitude(mAddress.getLatLng().latitude);
                    newCustomer.setLocation(mAddress.getCity() + mAddress.getDistrict() + mAddress.getName());
                } else {
                    newCustomer.setLongitude(mCustomerDetail.getLongitude());
                    newCustomer.setLatitude(mCustomerDetail.getLatitude());
                    newCustomer.setLocation(mCustomerDetail.getLocation());
                }
                newCustomer.setDescription(mNewCustomerDescriptionEd.getText().toString());

                // A new upload wins; otherwise the detail's existing photo id is kept while its
                // preview is still visible, and an empty id is sent after the user removed it.
                if (mApplyObject != null && !TextUtils.isEmpty(mApplyObject.getId())) {
                    newCustomer.setPhotoId(mApplyObject.getId());
                } else if (mNewCustomerPictureLl.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mCustomerDetail.getPhotoId())) {
                    newCustomer.setPhotoId(mCustomerDetail.getPhotoId());
                } else {
                    newCustomer.setPhotoId("");
                }

                if (!TextUtils.isEmpty(mLabelStr)) {
                    newCustomer.setTagName(mLabelStr);
                } else {
                    newCustomer.setTagName("");
                }

                newCustomer.setPrincipalId(mPrincipleId);
                newCustomer.setVisibleIds(GlobeData.appendListBySign(mVisibleScopeIds, ","));
                newCustomer.setFounderId(getHoldingActivity().companyLeaderProfileId);

                final String json = new Gson().toJson(newCustomer);

                Log.i(TAG, "editCustomer: " + json);

                String url = "http://webapi.schedule-app.example/api/customermanageV1/editcustomer?Token=" + getHoldingActivity().token + "&customerId=" + mCustomerId;

                OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {

                    @Override
                    public void onFailure(IOException e) {
                        Log.e(TAG, "editCustomer.onFailure: ", e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.i(TAG, "editCustomer.onSuccess: " + content);
                        getHoldingActivity().runOnUiThread(() -> {
                            popFragment();
                        });
                    }
                });
            }
        }
    }

    /**
     * Decides whether leaving needs confirmation by comparing the form with its starting state,
     * which differs by mode.
     */
    private boolean isEdited() {
        Resources resources = getHoldingActivity().getResources();
        if (mType == 0) {
            // Create mode counts the form as edited if any text field has content, the location
            // label is no longer the hint, a photo is shown, a label was picked or the principal
            // is no longer the current user.
            boolean isEdited = !(TextUtils.isEmpty(mNewCustomerNameEd.getText().toString()) && TextUtils.isEmpty(mNewCustomerRemarkNameEd.getText().toString()) && TextUtils.isEmpty(mNewCustomerPhoneEd.getText().toString()) && TextUtils.isEmpty(mNewCustomerCompanyEd.getText().toString()) && TextUtils.isEmpty(mNewCustomerPositionEd.getText().toString()) && TextUtils.isEmpty(mNewCustomerAddressEd.getText().toString()) && TextUtils.equals(mNewCustomerLocationTv.getText().toString(), resources.getString(R.string.new_customer_location_hint)) && TextUtils.isEmpty(mNewCustomerDescriptionEd.getText().toString()));
            // The visible scope is also compared with its seeded default: a user who is the
            // company leader starts with just [self], size 1; anyone else starts with [self,
            // leader], size 2. Any other size or member counts as edited.
            return isEdited || mNewCustomerPictureLl.getVisibility() == View.VISIBLE || !TextUtils.isEmpty(mLabelStr) || !mPrincipleId.equals(getHoldingActivity().profileId) || (getHoldingActivity().profileId.equals(getHoldingActivity().companyLeaderProfileId) ? !(mVisibleScopeIds.size() == 1 && mVisibleScopeIds.contains(getHoldingActivity().profileId)) : !(mVisibleScopeIds.size() == 2 && mVisibleScopeIds.contains(getHoldingActivity().companyLeaderProfileId) && mVisibleScopeIds.contains(getHoldingActivity().profileId)));
        } else {
            // Edit mode checks each field against the detail in turn, returning true at the first
            // difference and logging which field differed.
            if (mCustomerDetail == null) {
                return false;
            } else if (!mCustomerDetail.getCustomerName().equals(mNewCustomerNameEd.getText().toString())) {
                Log.d("编辑客户", "姓名改变");
                return true;
            } else if (!mCustomerDetail.getRemarkName().equals(mNewCustomerRemarkNameEd.getText().toString())) {
                Log.d("编辑客户", "备注名改变");
                return true;
            } else if (!mCustomerDetail.getPhone().equals(mNewCustomerPhoneEd.getText().toString())) {
                Log.d("编辑客户", "电话改变");
                return true;
            } else if (!mCustomerDetail.getCompany().equals(mNewCustomerCompanyEd.getText().toString())) {
                Log.d("编辑客户", "公司改变");
                return true;
            } else if (!mCustomerDetail.getPosition().equals(mNewCustomerPositionEd.getText().toString())) {
                Log.d("编辑客户", "职位改变");
                return true;
            } else if (!mCustomerDetail.getAddress().equals(mNewCustomerAddressEd.getText().toString())) {
                Log.d("编辑客户", "地址改变");
                return true;
            } else if ((!TextUtils.isEmpty(mCustomerDetail.getLocation()) && !mCustomerDetail.getLocation().equals(mNewCustomerLocationTv.getText()))) {
                Log.d("编辑客户", "位置改变1");
                return true;
            } else if ((TextUtils.isEmpty(mCustomerDetail.getLocation()) && !TextUtils.equals(mNewCustomerLocationTv.getText(), resources.getString(R.string.new_customer_location_hint)))) {
                Log.d("编辑客户", "位置改变2");
                return true;
            } else if (!mCustomerDetail.getDescription().equals(mNewCustomerDescriptionEd.getText().toString())) {
                Log.d("编辑客户", "描述改变");
                return true;
            } else if (!TextUtils.isEmpty(mCustomerDetail.getImageUrl()) && mBitmap != null) {
                Log.d("编辑客户", "照片改变1");
                return true;
            } else if (!TextUtils.isEmpty(mCustomerDetail.getImageUrl()) && mNewCustomerPictureLl.getVisibility() == View.GONE) {
                Log.d("编辑客户", "照片改变2");
                return true;
            } else if (TextUtils.isEmpty(mCustomerDetail.getImageUrl()) && mNewCustomerPictureLl.getVisibility() == View.VISIBLE) {
                Log.d("编辑客户", "照片改变3");
                return true;
            } else if (!TextUtils.isEmpty(mCustomerDetail.getTagName()) && mLabelStr != null && !mCustomerDetail.getTagName().equals(mLabelStr)) {
                Log.d("编辑客户", "标签改变1");
                return true;
            } else if (TextUtils.isEmpty(mCustomerDetail.getTagName()) && mLabelStr != null) {
                Log.d("编辑客户", "标签改变2");
                return true;
            } else if (!mCustomerDetail.getPrincipalName().equals(mNewCustomerPrincipleTv.getText())) {
                Log.d("编辑客户", "负责人改变");
                return true;
            } else if (mVisibleScopeIds.size() != mCustomerDetail.getVisiableIdList().size() || !mVisibleScopeIds.containsAll(mCustomerDetail.getVisiableIdList())) {
                Log.d("编辑客户", "可见范围改变");
                return true;
            }
        }
        return false;
    }

    /**
     * Name and phone are required; the first missing one, name checked first, gets a toast, and
     * true stops the submit.
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(mNewCustomerNameEd.getText().toString())) {
            ToastUtil.showToast("请输入客户姓名（必填）");
            return true;
        } else if (TextUtils.isEmpty(mNewCustomerPhoneEd.getText().toString())) {
            ToastUtil.showToast("请输入客户手机号或固定号码（必填）)");
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Back presses are routed here only while the fragment is resumed; onPause removes the
        // listener so other screens are not affected.
        getHoldingActivity().setOnBackPressedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getHoldingActivity().clearOnBackPressedListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the shared toolbar "finish" text that initView made visible, since the host
        // activity outlives this view.
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_customer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Arguments exist only when the edit factory was used, so their presence alone decides the
        // mode.
        if (getBundle() == null) {
            mType = 0;
        } else {
            mType = 1;
        }

        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().rightTopText.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setText(getString(R.string.finish));
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        if (mType == 0) {
            getHoldingActivity().titleOnBar.setText(getString(R.string.new_customer));
        } else {
            getHoldingActivity().titleOnBar.setText(getString(R.string.edit_customer));
        }


        getHoldingActivity().setOnBackPressedListener(this);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopText.setOnClickListener(this);
        // Each text field gets a watcher given its own length value: name 12, remark 40, phone 15,
        // company, position and address 80, description 200.
        mNewCustomerNameEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerNameEd, 12));
        mNewCustomerRemarkNameEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerRemarkNameEd, 40));
        mNewCustomerPhoneEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerPhoneEd, 15));
        mNewCustomerCompanyEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerCompanyEd, 80));
        mNewCustomerPositionEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerPositionEd, 80));
        mNewCustomerAddressEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerAddressEd, 80));
        mNewCustomerDescriptionEd.addTextChangedListener(new CustomTextWatcher(mNewCustomerDescriptionEd, 200));
        // While the description field has focus, a touch stops the surrounding ScrollView from
        // taking the gesture, so the field can scroll its own text; releasing hands scrolling
        // back.
        mNewCustomerDescriptionEd.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow ScrollView to intercept touch events.
                    if (mNewCustomerDescriptionEd.isFocused()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Allow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            // Do not consume the event so that EditText can respond to it.
            return false;
        });


        // On the first layout the preview size is unknown, so measuring is posted until after
        // layout; the photo container is hidden only after it has been measured. Later views reuse
        // the stored size and restore the photo right away.
        if (mWidth == 0 && mHeight == 0) {
            mNewCustomerPictureIv.post(new Runnable() {
                @Override
                public void run() {
                    mWidth = mNewCustomerPictureIv.getMeasuredWidth();
                    mHeight = mNewCustomerPictureIv.getMeasuredHeight();

                    mNewCustomerPictureLl.setVisibility(View.GONE);

                    // A picked bitmap wins, then in edit mode the detail's server image, and
                    // otherwise the container is hidden and the camera icon shown.
                    if (mBitmap != null) {
                        mNewCustomerPictureLl.setVisibility(View.VISIBLE);
                        mNewCustomerPictureIv.setImageBitmap(mBitmap);
                        mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);
                    } else if (mType == 1) {
                        if (mCustomerDetail != null && !TextUtils.isEmpty(mCustomerDetail.getImageUrl())) {
                            mNewCustomerPictureLl.setVisibility(View.VISIBLE);
                            mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);
                            ImageLoader.displayImage( "http://img.schedule-app.example/" + mCustomerDetail.getSaveUrl(), mNewCustomerPictureIv);
                        } else {
                            mNewCustomerPictureLl.setVisibility(View.GONE);
                            mNewCustomerAddPictureIv.setImageResource(R.drawable.paizhao_black);
                        }
                    } else {
                        mNewCustomerPictureLl.setVisibility(View.GONE);
                        mNewCustomerAddPictureIv.setImageResource(R.drawable.paizhao_black);
                    }
                }
            });
        } else {
            if (mBitmap != null) {
                mNewCustomerPictureLl.setVisibility(View.VISIBLE);
                mNewCustomerPictureIv.setImageBitmap(mBitmap);
                mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);
            } else if (mType == 1) {
                if (mCustomerDetail != null && !TextUtils.isEmpty(mCustomerDetail.getImageUrl())) {
                    mNewCustomerPictureLl.setVisibility(View.VISIBLE);
                    mNewCustomerAddPictureIv.setImageResource(R.drawable.shanchu_black);
                    ImageLoader.displayImage( "http://img.schedule-app.example/" + mCustomerDetail.getSaveUrl(), mNewCustomerPictureIv);
                } else {
                    mNewCustomerPictureLl.setVisibility(View.GONE);
                    mNewCustomerAddPictureIv.setImageResource(R.drawable.paizhao_black);
                }
            } else {
                mNewCustomerPictureLl.setVisibility(View.GONE);
                mNewCustomerAddPictureIv.setImageResource(R.drawable.paizhao_black);
            }

        }

        // Dark text marks a chosen address and light grey marks the hint; isEdited relies on the
        // label still equalling new_customer_location_hint when nothing was chosen.
        if (mAddress != null) {
            mNewCustomerLocationTv.setTextColor(Color.parseColor("#333333"));
            mNewCustomerLocationTv.setText(mAddress.getCity() + mAddress.getDistrict() + mAddress.getName());
        } else {
            mNewCustomerLocationTv.setTextColor(Color.parseColor("#cccccc"));
            mNewCustomerLocationTv.setText(getString(R.string.new_customer_location_hint));
        }

    }

    @Override
    protected void initData() {


        // ImageUtil is made once per fragment instance and this fragment registers as its
        // receiver, so camera and album results reach the callbacks above.
        if (mImageUtil == null) {
            mImageUtil = new ImageUtil(this);
            setOnImageReceiveListener(this);
        }

        // Depends on mType, which initView sets.
        if (mType == 0) {
            if (mNewCustomer == null) {
                mPrincipleId = getHoldingActivity().profileId;

                mVisibleScopeIds = new ArrayList<>();
                mVisibleScopeIds.add(getHoldingActivity().profileId);
                if (!getHoldingActivity().profileId.equals(getHoldingActivity().companyLeaderProfileId)) {
                    mVisibleScopeIds.add(getHoldingActivity().companyLeaderProfileId);
                }

                mNewCustomerPrincipleTv.setText(getHoldingActivity().profileName);
            }
        } else {
            // The keys match those written by the edit factory.
            mCustomerId = getBundle().getString("customerId");
            mCustomerDetail = (CustomerDetail) getBundle().getSerializable("customerDetail");

            mPrincipleId = mCustomerDetail.getPrincipalId();

            // Scope and label are seeded only when still null, so picks made before the view was
            // recreated are kept.
            if (mVisibleScopeIds == null) {
                mVisibleScopeIds = new ArrayList<>(mCustomerDetail.getVisiableIdList());
            }
            if (mLabelStr == null && !TextUtils.isEmpty(mCustomerDetail.getTagName())) {
                mLabelStr = mCustomerDetail.getTagName();
            }

            mNewCustomerPrincipleTv.setText(mCustomerDetail.getPrincipalName());
            mNewCustomerNameEd.setText(mCustomerDetail.getCustomerName());
            mNewCustomerRemarkNameEd.setText(mCustomerDetail.getRemarkName());
            mNewCustomerPhoneEd.setText(mCustomerDetail.getPhone());
            mNewCustomerCompanyEd.setText(mCustomerDetail.getCompany());
            mNewCustomerPositionEd.setText(mCustomerDetail.getPosition());
            mNewCustomerAddressEd.setText(mCustomerDetail.getAddress());
            // The detail's location is shown in black unless a newly picked address replaces it;
            // with neither, the hint set in initView stays.
            if (mAddress != null) {
                mNewCustomerLocationTv.setTextColor(Color.BLACK);
                mNewCustomerLocationTv.setText(mAddress.getCity() + mAddress.getDistrict() + mAddress.getName());
            } else if (!TextUtils.isEmpty(mCustomerDetail.getLocation())) {
                mNewCustomerLocationTv.setTextColor(Color.BLACK);
                mNewCustomerLocationTv.setText(mCustomerDetail.getLocation());
            }
            mNewCustomerDescriptionEd.setText(mCustomerDetail.getDescription());
            mNewCustomerPrincipleTv.setText(mCustomerDetail.getPrincipalName());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a confirmed pick replaces mAddress; initView's location display shows it when
            // the view is next built.
            case REQUEST_CODE_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    mAddress = data.getParcelableExtra("address");
                }
                break;
            // result of the single principal chooser
            case 10:
                // The chooser answers with result code 11; the new principal is added to the
                // visible scope if missing, so the principal can always see the customer.
                if (resultCode == 11) {
                    Personnel personnel = mManager.getResultPersonnel(data);
                    mPrincipleId = personnel.getProfileId();
                    boolean isExist = false;

                    for (int i = 0; i < mVisibleScopeIds.size(); i++) {
                        if (mVisibleScopeIds.get(i).equals(mPrincipleId)) {
                            isExist = true;
                        }
                    }

                    if (!isExist) {
                        mVisibleScopeIds.add(mPrincipleId);
                    }

                    mNewCustomerPrincipleTv.setText(personnel.getEmployeeName());
                }
                break;

            case REQUEST_CODE_LABEL:
                if (resultCode == Activity.RESULT_OK) {
                    // mLabelStr changes only when the result carries a "labels" extra.
                    if (data.getExtras().get("labels") != null) {
                        mLabelStr = data.getStringExtra("labels");
                    }
                }
                break;
            // result of the visible scope chooser
            case ChosenPersonnelActivity.REQUESTCODE:
                // A returned member replaces the whole visible scope with the chosen profile ids;
                // a result with no member leaves it unchanged.
                if (ChooseVisibleScopeActivity.getMember(data) != null) {
                    mVisibleScopeIds.clear();
                    List<Personnel> chosenPersonnel = ChooseVisibleScopeActivity.getMember(data).getPersonnels();
                    for (int i = 0; i < chosenPersonnel.size(); i++) {
                        mVisibleScopeIds.add(chosenPersonnel.get(i).getProfileId());
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
