/*
 * Lets the user view and edit their profile: avatar, nickname, gender, birthday, region and
 * signature. initViews fills the widgets from SharedPreferences and keeps the loaded values in
 * fields. isEdited later compares the widgets against those fields to decide whether leaving needs
 * a discard prompt. The save menu validates the form, then either posts the profile at once or
 * first uploads a cropped avatar as Base64 and posts the profile when the upload reply brings back
 * its URL. The edit-profile reply writes the new values to preferences and closes the screen with
 * RESULT_OK.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageActivityUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PersonalInformationActivity extends BaseNewActivity implements View.OnClickListener {
    @BindView(R.id.avatar_image)
    CustomCircleImageView avatarImage;
    @BindView(R.id.nick_name)
    EditText nickNameEt;
    @BindView(R.id.gender_male)
    RadioButton maleButton;
    @BindView(R.id.gender_female)
    RadioButton femaleButton;
    @BindView(R.id.birthday)
    TextView birthdayTv;
    @BindView(R.id.region)
    TextView regionTv;
    @BindView(R.id.sign_et)
    EditText signEt;
    @BindView(R.id.text_clear)
    ImageView textClearIv;
    @BindView(R.id.avatar_camera)
    ImageView changeAvatarImg;
    @BindView(R.id.select_birth_layout)
    LinearLayout selectBirthLayout;
    @BindView(R.id.select_region_layout)
    LinearLayout selectRegionLayout;
    @BindView(R.id.gender_layout)
    RadioGroup genderGroup;
    @BindView(R.id.jallarix_code)
    TextView jallarixCodeTv;
    @BindView(R.id.sign_count)
    TextView signCountTv;

    /**
     * Request code for the region picker, kept apart from 100 to 102, which onActivityResult hands
     * to the image helper.
     */
    private static final int SELECT_REGION = 1002;
    /**
     * Signature limit, counted on trimmed text in both the live counter and the save check.
     */
    private final int SIGNATURE_MAX = 50;
    /**
     * When true, onBackPressedSupport exits without checking for edits; set after a successful
     * save or after the user confirms discarding.
     */
    private boolean exitImmediate = false;
    private TimePickerView datePicker;

    /**
     * Avatar view size, measured after layout and passed to ImageActivityUtil when it is created.
     */
    private int mHeight;
    private int mWidth;
    private ImageActivityUtil mImageUtil;

    /**
     * Values as loaded from preferences, which isEdited compares the widgets against; gender uses
     * 0 for none, 1 for male and 2 for female, as the radio mapping in onMenuClick shows.
     */
    private int gender;
    private String nick;
    private String birth;
    private String regionName;
    private String signature;
    private CustomTipDialog backDialog;
    private String faceUrl;
    /**
     * Base64 of the cropped avatar; empty means no new avatar was chosen, which decides whether
     * save uploads first and whether isEdited sees a change.
     */
    private String avatarBase64 = "";
    /**
     * Region picked in this session; the empty default means none was picked, so save resends the
     * stored region and the reply leaves the stored region keys alone.
     */
    private String editRegionId = "";
    /**
     * Set from the avatar upload reply; saveUserInfo falls back to faceUrl while this is null or
     * empty.
     */
    private String editFaceUrl;
    private String editRegionName = "";
    /**
     * Snapshot of the form taken in onMenuClick and written to preferences only when the
     * edit-profile reply arrives.
     */
    private String editSignature;
    private int editGender;
    private String editNick;
    private String editBirth;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("个人信息");
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "保存", 2, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(false);
        statusBarRl.setVisibility(View.VISIBLE);
        // The view has no size before its first layout pass, so the helper is built in a posted
        // runnable that runs once the avatar is measured; the null check keeps it to a single
        // instance.
        if (mWidth == 0 && mHeight == 0) {
            avatarImage.post(new Runnable() {
                @Override
                public void run() {
                    mWidth = avatarImage.getWidth();
                    mHeight = avatarImage.getHeight();
                    if (mImageUtil == null) {
                        mImageUtil = new ImageActivityUtil(PersonalInformationActivity.this, mWidth, mHeight);
                    }
                }
            });
        }
        initView();
        initEvents();
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_personal_information;
    }

    private void initView() {
        String jallaRixCode = SharedPreferencesUtil.readString("person_jallaRixCode");
        faceUrl = SharedPreferencesUtil.readString("userData_FaceUrl");
        nick = SharedPreferencesUtil.readString("person_nick");
        gender = SharedPreferencesUtil.readInt("person_gender", 0);
        birth = SharedPreferencesUtil.readString("person_birthday");
        regionName = SharedPreferencesUtil.readString("person_regionName");
        signature = SharedPreferencesUtil.readString("person_signature");
        // Without a stored face URL, a default drawable is picked by gender: only 2 gets the
        // female image, while 0, 1 and any other value get the male one.
        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(faceUrl, 2), avatarImage);
        } else {
            switch (gender) {
                case 0:
                    avatarImage.setImageResource(R.drawable.default_avatar_male);
                    break;
                case 1:
                    avatarImage.setImageResource(R.drawable.default_avatar_male);
                    break;
                case 2:
                    avatarImage.setImageResource(R.drawable.default_avatar_female);
                    break;
                default:
                    avatarImage.setImageResource(R.drawable.default_avatar_male);
                    break;
            }
        }
        // The clear icon starts visible only when a nickname exists, and the watcher in initEvents
        // keeps it in sync afterwards; the selection call puts the cursor at the end.
        if (nick != null && nick.length() > 0) {
            nickNameEt.setText(nick);
            textClearIv.setVisibility(View.VISIBLE);
            nickNameEt.setSelection(nickNameEt.getText().toString().length());
        }
        jallarixCodeTv.setText("" + jallaRixCode);
        // Gender 0 or any unknown value leaves both radio buttons unchecked.
        switch (gender) {
            case 1:
                maleButton.setChecked(true);
                break;
            case 2:
                femaleButton.setChecked(true);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(birth)) {
            // The stored birthday is parsed with the long date-time pattern and reformatted to the
            // short date pattern; the field itself is overwritten so isEdited compares it with the
            // same yyyy-MM-dd form the picker writes.
            birth = DateUtil.dateToString(DateUtil.stringToDate(birth, DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd);
            birthdayTv.setText(birth);
        }
        if (!TextUtils.isEmpty(regionName)) {
            regionTv.setText("" + regionName);
        }
        if (!TextUtils.isEmpty(signature)) {
            signEt.setText(signature);
            signEt.setSelection(signEt.getText().toString().length());
        }
        // The initial counter uses the literal 50, the same value as SIGNATURE_MAX, and keeps the
        // layout's default color.
        signCountTv.setText(getResources().getString(R.string.picture_or_text_count, signEt.getText().toString().trim().length(), 50));
    }

    private void initEvents() {
        nickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A whitespace-only nickname counts as empty, matching the trim used when saving.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    textClearIv.setVisibility(View.GONE);
                } else {
                    textClearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        signEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit, the counter shows the negative overflow and switches color: 53
                // trimmed characters give -3 against 50. At 50 or fewer it shows the plain length.
                int length = s.toString().trim().length();
                if (length > SIGNATURE_MAX) {
                    signCountTv.setText(getResources().getString(R.string.picture_or_text_count, SIGNATURE_MAX - length, SIGNATURE_MAX));
                    signCountTv.setTextColor(getResources().getColor(R.color._f8333c));
                } else {
                    signCountTv.setText(getResources().getString(R.string.picture_or_text_count, length, SIGNATURE_MAX));
                    signCountTv.setTextColor(getResources().getColor(R.color._BFBFBF));
                }
            }
        });
    }

    @Override
    @OnClick({R.id.avatar_camera, R.id.text_clear, R.id.select_birth_layout, R.id.select_region_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_camera:
                // Opens the helper's picture-source dialog; its results come back through
                // onActivityResult under codes 100 to 102.
                mImageUtil.showDialog();
                break;
            case R.id.text_clear:
                nickNameEt.setText("");
                break;
            case R.id.select_birth_layout:
                initDatePopupWindow();
                break;
            case R.id.select_region_layout:
                // The chosen region comes back in onActivityResult under SELECT_REGION.
                Intent intent = new Intent(this, SelectRegionActivity.class);
                startActivityForResult(intent, SELECT_REGION);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 100 and 101 pass album or camera results to the helper. Code 102 yields
                // the cropped bitmap, which is shown and encoded to Base64 for upload on save.
                case 100:
                    if (data != null) {
                        mImageUtil.afterAlbum(data);
                    }
                    break;
                case 101:
                    mImageUtil.afterCamera();
                    break;
                case 102:
                    Bitmap bitmap = mImageUtil.afterCrop();
                    if (bitmap != null) {
                        avatarImage.setImageBitmap(mImageUtil.afterCrop());
                        avatarBase64 = BitmapUtil.getBase64ByBitmap(bitmap);
                    }
                    break;
                case SELECT_REGION:
                    if (data != null) {
                        // Both the name and the ID are kept: the ID goes into the profile post,
                        // and the name is written to preferences on success.
                        regionTv.setText(data.getStringExtra("region"));
                        editRegionName = data.getStringExtra("region");
                        editRegionId = data.getStringExtra("regionID");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The form is captured into the edit fields before validation. An empty nickname or an
        // over-long signature stops with a toast and sends nothing.
        editNick = nickNameEt.getText().toString().trim();
        // Same radio-to-number mapping as isEdited, so an unchecked group saves as 0.
        switch (genderGroup.getCheckedRadioButtonId()) {
            case R.id.gender_male:
                editGender = 1;
                break;
            case R.id.gender_female:
                editGender = 2;
                break;
            default:
                editGender = 0;
                break;
        }
        editBirth = birthdayTv.getText().toString().trim();
        editSignature = signEt.getText().toString().trim();
        if (TextUtils.isEmpty(editNick)) {
            ToastUtil.showToast("昵称不能为空");
        } else if (signEt.getText().toString().trim().length() > SIGNATURE_MAX) {
            ToastUtil.showToast("个性签名字数超限");
        } else {
            // Converts the picker's yyyy-MM-dd text back to the long pattern the stored birthday
            // uses; an empty birthday is sent as it is.
            if (!TextUtils.isEmpty(editBirth)) {
                editBirth = DateUtil.dateToString(DateUtil.stringToDate(editBirth, DateUtil.yyyy_MM_dd), DateUtil.yyyy_MM_dd_HH_mm_ss);
            }
            // With a new avatar, the upload goes first and saveUserInfo runs from the upload
            // reply, so the profile post can carry the new face URL.
            if (TextUtils.isEmpty(avatarBase64)) {
                saveUserInfo();
            } else {
                saveUserAvatar();
            }
        }
    }

    private void saveUserAvatar() {
        // The reply arrives in onHandleMessage under API_UPLOAD_USER_FACE.
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("Data", avatarBase64);
        map.put("FileName", "userface.png");
        map.put("Category", "face");
        Api.doPost(this, Api.API_UPLOAD_USER_FACE, mHandler, false, Api.apiPathBuild().updateUserFace(getToken()), map);
    }

    private void saveUserInfo() {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("Gender", "" + editGender);
        // Address, full name and mobile are not editable here, so their stored values, or empty if
        // missing, are resent with the profile.
        map.put("Address", SharedPreferencesUtil.readString("person_address", ""));
        map.put("Birthday", editBirth);
        map.put("Fullname", SharedPreferencesUtil.readString("person_fullname", ""));
        map.put("Nick", editNick);
        map.put("Signature", editSignature);
        map.put("Mobile", SharedPreferencesUtil.readString(getString(R.string.person_mobile), ""));
        // When no region was picked, the stored region ID is resent.
        map.put("RegionId", TextUtils.isEmpty(editRegionId) ? SharedPreferencesUtil.readString("person_regionId", "") : editRegionId);
        // Uses the URL returned by an upload in this save, otherwise the face URL loaded at start.
        map.put("FaceUrl", TextUtils.isEmpty(editFaceUrl) ? faceUrl : editFaceUrl);
        Api.doPost(this, Api.API_EDIT_PROFILE, mHandler, false, Api.apiPathBuild().editProfileInfo(getToken()), map);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        ApiResultOfString result;
        switch (msg.what) {
            case Api.API_EDIT_PROFILE:
                // Preferences change only after the server reply, from the snapshot taken at save
                // time. The region keys are written only when a region was picked, so the stored
                // ones survive otherwise.
                SharedPreferencesUtil.writeInt("person_gender", editGender);
                SharedPreferencesUtil.writeString("person_birthday", editBirth);
                SharedPreferencesUtil.writeString("person_nick", editNick);
                SharedPreferencesUtil.writeString("person_signature", editSignature);
                if (!TextUtils.isEmpty(editRegionId)) {
                    SharedPreferencesUtil.writeString("person_regionId", editRegionId);
                }
                if (!TextUtils.isEmpty(editRegionName)) {
                    SharedPreferencesUtil.writeString("person_regionName", editRegionName);
                }
                // Set before onBackClick so that onBackPressedSupport lets this exit through
                // without the discard prompt.
                exitImmediate = true;
                setResult(RESULT_OK, new Intent());
                ToastUtil.showToast("保存成功");
                onBackClick();
                break;
            case Api.API_UPLOAD_USER_FACE:
                // The upload reply's data is the new face URL. It is stored at once, then the
                // profile post is chained with it.
                result = (ApiResultOfString) msg.obj;
                SharedPreferencesUtil.writeString("userData_FaceUrl", result.getData());
                editFaceUrl = result.getData();
                saveUserInfo();
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // A pending discard prompt is shown only when the form differs from the loaded values and
        // no save or confirmed discard has happened.
        if (exitImmediate || !isEdited()) {
            super.onBackPressedSupport();
        } else {
            showTipPopupWindow();
        }
    }

    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener) {
        // Only year, month and day wheels are shown, starting on today's date; customListener
        // styles the title and buttons of the custom layout.
        return new TimePickerView.Builder(this, listener)
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//是否只显示中间的label
                .setDividerColor(Color.parseColor("#00ffffff"))
                .setContentSize(19)
                .setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.picker_view_date, customListener)//自定义布局
                .isCyclic(true)//是否循环滚动
                .build();
    }

    private String getTime(Date date) {
        // Produces the same yyyy-MM-dd form that initView gives the stored birthday, which keeps
        // isEdited's comparison consistent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    protected final void initDatePopupWindow() {
        // The picker is built on the first tap and reused on later taps.
        if (datePicker != null) {
            datePicker.show();
        } else {
            datePicker = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only the text changes here; the birthday is read back from this view when
                    // saving.
                    birthdayTv.setText(getTime(date));
                }
            });
            datePicker.show();
        }
    }

    private CustomListener customListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
            btnSubmit.setTag("submit");
            btnCancel.setTag("cancel");
            // returnData delivers the scrolled date to the OnTimeSelectListener before closing.
            // Cancel closes without delivering, so the birthday text stays as it was.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回数据
                    datePicker.returnData();
                    datePicker.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.dismiss();
                }
            });
            btnSubmit.setText("确定");
            btnCancel.setText("取消");
            tvTitle.setText("设置生日");
            btnSubmit.setTextColor(getResources().getColor(R.color._1A1A1A));
            btnCancel.setTextColor(getResources().getColor(R.color._1A1A1A));
            tvTitle.setTextColor(getResources().getColor(R.color._1A1A1A));
            btnSubmit.setTextSize(15);
            btnCancel.setTextSize(15);
            tvTitle.setTextSize(17);
            RelativeLayout rv_top_bar = (RelativeLayout) v.findViewById(R.id.rv_topbar);
            rv_top_bar.setBackgroundColor(getResources().getColor(R.color._f8f8f8));
        }
    };

    /**
     * Starts as modified and clears only when every widget matches its loaded value and no new
     * avatar is pending. Widget text is trimmed first, so a loaded nickname "Ann" against a field
     * holding "Ann " counts as unchanged.
     */
    private boolean isEdited() {
        boolean isModified = true;
        int defaultGender;
        // Same mapping as onMenuClick, so an unchecked group matches a stored gender of 0.
        switch (genderGroup.getCheckedRadioButtonId()) {
            case R.id.gender_male:
                defaultGender = 1;
                break;
            case R.id.gender_female:
                defaultGender = 2;
                break;
            default:
                defaultGender = 0;
                break;
        }
        if (gender == defaultGender
                && MyTextUtils.equals(nick, nickNameEt.getText().toString().trim())
                && MyTextUtils.equals(birth, birthdayTv.getText().toString().trim())
                && MyTextUtils.equals(regionName, regionTv.getText().toString().trim())
                && MyTextUtils.equals(signature, signEt.getText().toString().trim())
                && TextUtils.isEmpty(avatarBase64)) {
            isModified = false;
        }
        return isModified;
    }


    private void showTipPopupWindow() {
        // The dialog is built on first use and reused on later back presses.
        if (backDialog != null) {
            backDialog.show();
        } else {
            backDialog = new CustomTipDialog(PersonalInformationActivity.this, "是否放弃已编辑内容？", "取消", "确定");
            // The left button only dismisses, keeping the user on the screen.
            backDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });
            backDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right button confirms discarding: exitImmediate is set before
                    // onBackClick so the exit is not blocked by the prompt again.
                    backDialog.dismiss();
                    exitImmediate = true;
                    onBackClick();
                }
            });
            backDialog.show();
        }
    }
}
