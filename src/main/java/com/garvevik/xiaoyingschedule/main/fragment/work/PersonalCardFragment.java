/*
 * Shows one employee's business card in a titled fragment. initData fetches the card for the
 * company and user ids passed to newInstance, and onHandleMessage fills the text fields and card
 * images from the reply. Tapping a front or back card slot records that side in imageCardflag and
 * opens the image picker. The album, camera and crop results come back through onActivityResult.
 * After a crop, onCropReceive shows the bitmap at once, uploads it as base64 JSON and then posts
 * the returned file url for that side. A failed upload brings back the last loaded image or the
 * empty slot, and the loaded card also feeds the QR screen and the share data built by
 * initPersonCardBean.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.main.activity.work.PerSonQRCodeActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.CardUploadFileBean;
import com.garvevik.xiaoyingschedule.main.bean.work.PersonCardBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCardShareBean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.HashMap;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, expansion listener and image-receive listener, so every
 * callback below runs on this one instance and shares its fields.
 */
public class PersonalCardFragment extends BaseTitleFragment implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener, ImageUtil.OnImageReceiveListener {
    @BindView(R.id.person_card_user_logo)
    CustomCircleImageView userIcon;//用户头像
    @BindView(R.id.person_card_user_name)
    TextView userName;//用户姓名
    @BindView(R.id.person_card_job)
    TextView userJob;//用户职位
    @BindView(R.id.person_card_company_name)
    TextView userCompany;//用户公司名字
    @BindView(R.id.person_card_user_phone)
    TextView userPhone;//用户手机号
    @BindView(R.id.person_card_user_email)
    TextView userEmail;//用户邮箱
    @BindView(R.id.person_card_user_fax)
    TextView userFax;//用户传真
    @BindView(R.id.person_card_user_address)
    TextView userAddress;//用户地址
    @BindView(R.id.person_card_user_url)
    TextView userUrl;//用户网址
    @BindView(R.id.person_card_add_positive_linear)
    LinearLayout addPositiveLinear;//正面名片图片父布局
    @BindView(R.id.person_card_add_opposite_linear)
    LinearLayout addOppositeLinear;//背面名片图片父布局
    @BindView(R.id.person_card_positive_image)
    ImageView positiveCardImage;//正面名片图片
    @BindView(R.id.person_card_opposite_image)
    ImageView oppositeCardImage;//背面名片图片
    @BindView(R.id.expand_view)
    ExpandableLayout expandView;//伸缩的控件
    @BindView(R.id.unfold_image_view)
    ImageView unfoldImageView;//展开二维码按钮
    @BindView(R.id.closure_image_view)
    ImageView closureImageView;//收回二维码按钮
    @BindView(R.id.person_card_QR_code)
    ImageView QRImageView;//个人名片二维码

    private String companyId;//公司ID
    private String userId;//用户ID
    private PersonCardBean personCardInfo;//解析用的实体类
    /**
     * imageCardflag takes one of these three values. The null tag means no side has been chosen,
     * so a crop result is then ignored; 0 and 1 send the next upload to the front or back slot.
     */
    private final int TAG_NULL_IMAGE = -9;
    private final int TAG_POSITIVE_IMAGE = 0;
    private final int TAG_OPPOSITE_IMAGE = 1;
    /**
     * Set by onClick before the picker opens and read by onCropReceive when the crop comes back;
     * initData resets it to the null tag.
     */
    private int imageCardflag;
    ImageUtil mImageUtil;//图片工具类

    //新建实例
    public static PersonalCardFragment newInstance(String companyId, String userId) {
        // The ids travel in the arguments bundle under the same keys that initData reads back.
        Bundle args = new Bundle();
        PersonalCardFragment fragment = new PersonalCardFragment();
        args.putString("company_id", companyId);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_card;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        //设置背景透明
        fragmentContent.setBackgroundColor(Color.TRANSPARENT);
        //初始化按钮点击事件
        addOppositeLinear.setOnClickListener(this);
        addPositiveLinear.setOnClickListener(this);
        unfoldImageView.setOnClickListener(this);
        closureImageView.setOnClickListener(this);
        positiveCardImage.setOnClickListener(this);
        oppositeCardImage.setOnClickListener(this);
        // The listener is registered, but onExpansionUpdate is empty, so only the unfold and
        // closure buttons change anything on screen.
        expandView.setOnExpansionUpdateListener(this);
        QRImageView.setOnClickListener(this);
        // Built only once per fragment instance, even if initView runs again. Its target size is a
        // 63dp square turned into pixels by screen density, for example 63 × 2.0 = 126 px. It
        // reports its results back to this fragment as its listener.
        if (mImageUtil == null) {
            mImageUtil = new ImageUtil(this, (int) (63 * MeasureUtil.getDensity(mActivity)), (int) (63 * MeasureUtil.getDensity(mActivity)));
        }
    }

    @Override
    public void initData() {
        // Starting from the null tag means a crop result that arrives before any side is tapped
        // uploads nothing.
        imageCardflag = TAG_NULL_IMAGE;
        //获取公司ID和用户ID
        Bundle bundle = getArguments();
        // Assumes the fragment was created through newInstance; without arguments the bundle is
        // null.
        companyId = bundle.getString("company_id");
        userId = bundle.getString("user_id");
        //请求数据
        if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(userId)) {
            // The request is sent only when both ids are non-empty. Its reply returns through
            // mHandler to onHandleMessage under the same API_GET_PERSON_CARD_INFO code.
            Api.doGet(null, Api.API_GET_PERSON_CARD_INFO, mHandler, false, Api.apiPathBuild().getPersonCardUserInfo(companyId, userId, getToken()));
        }
    }

    //消息回调
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_PERSON_CARD_INFO:
                // The reply is kept because the QR click, the upload-failure restore and
                // initPersonCardBean all read it later. A null reply leaves the screen as it was.
                personCardInfo = (PersonCardBean) msg.obj;
                if (personCardInfo != null) {
                    initPersonCardInfo();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The empty add slot and the shown card image of a side both set the same flag and open
        // the same picker, so a side can be added or replaced the same way.
        switch (v.getId()) {
            case R.id.person_card_add_positive_linear:
                imageCardflag = TAG_POSITIVE_IMAGE;
                mImageUtil.showPopupWindow();
                break;
            case R.id.person_card_add_opposite_linear:
                imageCardflag = TAG_OPPOSITE_IMAGE;
                mImageUtil.showPopupWindow();
                break;
            case R.id.person_card_positive_image:
                imageCardflag = TAG_POSITIVE_IMAGE;
                mImageUtil.showPopupWindow();
                break;
            case R.id.person_card_opposite_image:
                imageCardflag = TAG_OPPOSITE_IMAGE;
                mImageUtil.showPopupWindow();
                break;
            // Collapsing brings back the unfold button and expanding hides it; closeExpandView
            // repeats the collapse steps for callers outside the fragment.
            case R.id.closure_image_view:
                expandView.collapse();
                unfoldImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.unfold_image_view:
                expandView.expand();
                unfoldImageView.setVisibility(View.GONE);
                break;
            case R.id.person_card_QR_code:
                // The QR screen opens only after the card has loaded, with the user id plus the
                // loaded name and face url.
                if (personCardInfo != null) {
                    PerSonQRCodeActivity.start(mActivity,userId,personCardInfo.getData().getName(),personCardInfo.getData().getEmployeeFaceUrl());
                }
                break;
        }
    }

    //初始化界面数据
    private void initPersonCardInfo() {
        //名字
        if (!TextUtils.isEmpty(personCardInfo.getData().getName())) {
            userName.setText(personCardInfo.getData().getName());
        }
        //职业和部门信息
        if (personCardInfo.getData().getJobs().size() > 0) {
            // Only the first job is shown. When both department and job name are set they are
            // joined with a hyphen, so "Sales" and "Manager" give "Sales-Manager"; otherwise
            // whichever one is present is used. With neither set, or no jobs, the view keeps its
            // earlier text.
            if (!TextUtils.isEmpty(personCardInfo.getData().getJobs().get(0).getDepartmentName())) {
                if (!TextUtils.isEmpty(personCardInfo.getData().getJobs().get(0).getJobName())) {
                    userJob.setText(personCardInfo.getData().getJobs().get(0).getDepartmentName() + "-" + personCardInfo.getData().getJobs().get(0).getJobName());
                } else {
                    userJob.setText(personCardInfo.getData().getJobs().get(0).getDepartmentName());
                }
            } else if (!TextUtils.isEmpty(personCardInfo.getData().getJobs().get(0).getJobName())) {
                userJob.setText(personCardInfo.getData().getJobs().get(0).getJobName());
            }
        }
        //名片信息
        if (!TextUtils.isEmpty(personCardInfo.getData().getCompanyName())) {
            // Each field is set only when its value is non-empty, so a blank value leaves whatever
            // text the layout or an earlier load put there.
            userCompany.setText(personCardInfo.getData().getCompanyName());
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getMobile())) {
            userPhone.setText(personCardInfo.getData().getMobile());
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getEmail())) {
            userEmail.setText(personCardInfo.getData().getEmail());
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getFax())) {
            userFax.setText(personCardInfo.getData().getFax());
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getAddress())) {
            userAddress.setText(personCardInfo.getData().getAddress());
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getUrl())) {
            userUrl.setText(personCardInfo.getData().getUrl());
        }
        //名片图片信息
        if (!TextUtils.isEmpty(personCardInfo.getData().getCardFrontUrl())) {
            // A stored image path swaps the add slot for the image view. INVISIBLE, unlike GONE,
            // keeps the slot's space in the layout. Stored paths are relative, so the image host
            // is prefixed to them.
            positiveCardImage.setVisibility(View.VISIBLE);
            addPositiveLinear.setVisibility(View.INVISIBLE);
            ImageLoader.displayImage("http://img.cardapp.example/" + personCardInfo.getData().getCardFrontUrl(), positiveCardImage);
        }
        if (!TextUtils.isEmpty(personCardInfo.getData().getCardBackUrl())) {
            oppositeCardImage.setVisibility(View.VISIBLE);
            addOppositeLinear.setVisibility(View.INVISIBLE);
            ImageLoader.displayImage("http://img.cardapp.example/" + personCardInfo.getData().getCardBackUrl(), oppositeCardImage);
        }
        //用户头像
        if (!TextUtils.isEmpty(personCardInfo.getData().getEmployeeFaceUrl())) {
            // The face path goes through FormatImageUrlUtil.formatIntentImages with argument 2
            // before the host is prefixed; initPersonCardBean uses the same call for the share
            // icon.
            ImageLoader.displayImage("http://img.cardapp.example/" + FormatImageUrlUtil.formatIntentImages(personCardInfo.getData().getEmployeeFaceUrl(), 2), userIcon);
        }
    }

    //收起展开控件
    public void closeExpandView() {
        expandView.collapse();
        unfoldImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 伸缩时会调用的方法
     * @param expansionFraction 0到1
     * @param state             目前状态，具体查看ExpandableLayout
     */
    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {

    }

    //拍照返回回调、相册选择返回回调、截图返回回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker or crop leaves the current
        // image and imageCardflag as they were. Code 100 goes to onAlbumReceive, 101 to
        // onCameraReceive and 102 to onCropReceive.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //从相册返回的数据
                    onAlbumReceive(data);
                    break;
                case 101:
                    onCameraReceive();
                    break;
                case 102:
                    onCropReceive();
                    break;
            }
        }
    }

    @Override
    public void onCameraReceive() {
        mImageUtil.afterCamera();
    }

    @Override
    public void onAlbumReceive(Intent data) {
        // A null Intent from the album is dropped before it reaches ImageUtil.
        if (data != null) {
            mImageUtil.afterAlbum(data);
        }
    }

    @Override
    public void onCropReceive() {
        // Nothing is uploaded unless a side was picked by a click first.
        if (imageCardflag != TAG_NULL_IMAGE) {
            // The cropped bitmap from ImageUtil is base64-encoded and sent as the Data field of a
            // JSON body, with a fixed file name for each side.
            String base64data = BitmapUtil.getBase64ByBitmap(mImageUtil.afterCrop());
            JSONObject jsonObject = new JSONObject();
            if (imageCardflag == TAG_POSITIVE_IMAGE) {
                try {
                    jsonObject.put("Data", base64data);
                    jsonObject.put("FileName", "perCardPositive.jpg");
                    jsonObject.put("Category", "FACE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //修改上传文件时的图片
                positiveCardImage.setVisibility(View.VISIBLE);
                addPositiveLinear.setVisibility(View.INVISIBLE);
                // The crop is shown before the upload starts, so the user sees it at once;
                // restoreCardImage undoes this if the upload fails.
                positiveCardImage.setImageBitmap(mImageUtil.afterCrop());
                // The upload has two steps. The JSON post returns a CardUploadFileBean, and its
                // row url is then posted as cardurl to the path built by setPersonCardPositive,
                // with the reply going to mHandler.
                OkHttp3Utils.getInstance().doPostByJson("http://webapi.cardapp.example/" + Api.apiPathBuild().upLoadFile(getToken()), jsonObject.toString(), new ObjectCallBack<CardUploadFileBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the side shows its last loaded image again, or the empty add
                        // slot if none was loaded.
                        restoreCardImage(positiveCardImage, addPositiveLinear, true);
                    }

                    @Override
                    public void onSuccess(CardUploadFileBean content) {
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("cardurl", content.getData().getRowUrl());
                        // Api.doPost is started through runOnUiThread because the upload callback
                        // may run off the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Api.doPost(mActivity, Api.API_SET_PERSON_CARD_OPPOSITE, mHandler, false, Api.apiPathBuild().setPersonCardPositive(getToken()), map);
                            }
                        });

                    }
                });
            } else if (imageCardflag == TAG_OPPOSITE_IMAGE) {
                try {
                    jsonObject.put("Data", base64data);
                    jsonObject.put("FileName", "perCardOpposite.jpg");
                    jsonObject.put("Category", "FACE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //修改上传文件时的数据
                oppositeCardImage.setVisibility(View.VISIBLE);
                addOppositeLinear.setVisibility(View.INVISIBLE);
                oppositeCardImage.setImageBitmap(mImageUtil.afterCrop());
                // Same two-step upload as the front side, but with the back file name, the
                // setPersonCardOppositive path and the back-side restore on failure.
                OkHttp3Utils.getInstance().doPostByJson("http://webapi.cardapp.example/" + Api.apiPathBuild().upLoadFile(getToken()), jsonObject.toString(), new ObjectCallBack<CardUploadFileBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        restoreCardImage(oppositeCardImage, addOppositeLinear, false);
                    }

                    @Override
                    public void onSuccess(CardUploadFileBean content) {
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("cardurl", content.getData().getRowUrl());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Api.doPost(mActivity, Api.API_SET_PERSON_CARD_OPPOSITE, mHandler, false, Api.apiPathBuild().setPersonCardOppositive(getToken()), map);
                            }
                        });
                    }
                });
            }
        }
    }

    //上传失败时恢复名片图片显示
    private void restoreCardImage(final ImageView cardImage, final LinearLayout addLinear, final boolean front) {
        // The restore runs on the UI thread because failures arrive through the network callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the path loaded from the server, not anything from this upload. If no card
                // has loaded yet or the path is empty, the placeholder goes back and the add slot
                // is shown again.
                String url = personCardInfo == null ? null : (front ? personCardInfo.getData().getCardFrontUrl() : personCardInfo.getData().getCardBackUrl());
                if (TextUtils.isEmpty(url)) {
                    cardImage.setImageResource(R.drawable.ic_placeholder);
                    addLinear.setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.displayImage("http://img.cardapp.example/" + url, cardImage);
                }
            }
        });
    }

    /**
     * Fills the share bean from the texts now on screen, not from personCardInfo, and fixes the
     * card type to 1. An empty name gives an empty title; otherwise the title is the name plus the
     * card suffix.
     */
    public void initPersonCardBean(WorkCardShareBean workCardShareBean) {
        workCardShareBean.setCardType(1);
        workCardShareBean.setTitle(TextUtils.isEmpty(userName.getText()) ? "" : userName.getText().toString() + "的名片");
        // The content joins the company and job texts behind their labels, each empty when its
        // view is blank. For example, company A and job Sales-Manager give 公司:A职位:Sales-Manager.
        workCardShareBean.setContent("公司:" + (TextUtils.isEmpty(userCompany.getText()) ? "" : userCompany.getText().toString()) + "职位:" + (TextUtils.isEmpty(userJob.getText()) ? "" : userJob.getText().toString()));
        workCardShareBean.setShowIcon("http://img.cardapp.example/"+FormatImageUrlUtil.formatIntentImages(personCardInfo == null ? null : personCardInfo.getData().getEmployeeFaceUrl(), 2));
        // The share link carries the company id and the user id as query parameters.
        workCardShareBean.setUrl("https://www.cardapp.example//cardsharesite/Home/PersonalCard?companyCode="+companyId+"&profileid="+userId);
    }
}
