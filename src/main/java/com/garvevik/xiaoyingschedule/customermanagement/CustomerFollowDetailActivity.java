/*
 * Shows one customer follow-up record, fetched by the id in the FOLLOW_ID extra, and lets the user
 * comment on it. initViews configures the title bar and requests the detail. The reply reaches
 * onHandleMessage, which fills the header through initThisView and the image, voice, file and
 * comment lists through initAdapters. Sending a comment from the keyboard posts it; on success the
 * activity sets RESULT_OK, clears the box and fetches the detail again, so the count and list
 * refresh. Tapping an image opens a gallery at that index. Tapping a file tries to open it and
 * falls back to a preview screen through openFileFailure.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customervisit.FilesOpenUtil;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFollowDetail;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerFollowDetailActivity extends BaseNewActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, FilesOpenUtil.OnOpenFileFailureListener {
    /**
     * Intent extra key for the follow record id; initViews reads it with getStringExtra.
     */
    public static final String FOLLOW_ID = "FOLLOW_ID";

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.et_layout)
    LinearLayout etLayout;
    @BindView(R.id.customer_avatar)
    CustomCircleImageView customerAvatar;
    @BindView(R.id.customer_name)
    TextView customerNameTv;
    @BindView(R.id.follow_type)
    TextView followTypeTv;
    @BindView(R.id.follow_time)
    TextView followTimeTv;
    @BindView(R.id.customer_principle)
    TextView customerPrincipleTv;
    @BindView(R.id.follow_content)
    TextView followContentTv;
    @BindView(R.id.image_grid_view)
    CustomMyGridView imageGridView;
    @BindView(R.id.voice_list_view)
    CustomMyListView voiceListView;
    @BindView(R.id.file_list_view)
    CustomMyListView fileListView;
    @BindView(R.id.comment_count)
    TextView commentCountTv;
    @BindView(R.id.comment_list_view)
    CustomMyListView commentListView;
    @BindView(R.id.no_comment)
    TextView noCommentTv;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.expression_iv)
    ImageView expressionIv;

    private String followId ;
    /**
     * Replaced by each successful detail response; initThisView and initAdapters both read it, so
     * they only run after it is assigned.
     */
    private ApiResultOfFollowDetail.FollowDetail followDetail;
    private List<ApiResultOfFollowDetail.FollowDetail.Image> imageList;
    private FollowDetailImageAdapter imageAdapter;
    private List<ApiResultOfFollowDetail.FollowDetail.Voice> voiceList;
    private FollowDetailVoiceAdapter voiceAdapter;
    private List<ApiResultOfFollowDetail.FollowDetail.File> fileList;
    private FollowDetailFileAdapter fileAdapter;
    private List<ApiResultOfFollowDetail.FollowDetail.VisitComment> commentList;
    private FollowDetailCommentAdapter commentAdapter;
    /**
     * Remembers the last tapped file row, because openFileFailure takes no arguments and needs to
     * know which file name to pass on.
     */
    private int currentClickFileIndex;

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_follow_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("跟进记录详情");
        setBackImage(R.drawable.back_black);
        // These fields belong to the base activity's title bar; here the bar is shown with a back
        // button and no menu.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        // Registers this activity so the keyboard's send action reaches onEditorAction.
        commentEt.setOnEditorActionListener(this);

        followId = getIntent().getStringExtra(FOLLOW_ID);
        // The whole content stays hidden until a reply with data arrives; a null result or null
        // data leaves it hidden.
        parentLayout.setVisibility(View.GONE);
        // The reply is handled in onHandleMessage under the API_CUSTOMER_FOLLOW_DETAIL case.
        Api.doGet(this,Api.API_CUSTOMER_FOLLOW_DETAIL,mHandler,false, Api.apiPathBuild().getCustomerFollowDetail(followId,getToken()));
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Base handling runs first, before this class looks at the message.
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_CUSTOMER_FOLLOW_DETAIL:
                ApiResultOfFollowDetail result = (ApiResultOfFollowDetail) msg.obj;
                if(result != null){
                    if(result.getData() != null){
                        parentLayout.setVisibility(View.VISIBLE);
                        followDetail = result.getData();
                        initThisView();
                        initAdapters();
                    }
                }
                break;
            // Reached after a comment is posted; setResult lets a caller that started this
            // activity for a result see that something changed.
            case Api.API_CUSTOMER_FOLLOW_ADD_COMMENT:
                setResult(RESULT_OK);
                commentEt.setText("");
                // The same request as in initViews; its reply runs initThisView and initAdapters
                // again, which build new adapters over the fresh lists.
                Api.doGet(this, Api.API_CUSTOMER_FOLLOW_DETAIL, mHandler, false, Api.apiPathBuild().getCustomerFollowDetail(followId, getToken()));
                break;
        }
    }

    private void initThisView() {
        ImageLoader.displayImageWithPlaceholder("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(followDetail.getImageUrl(), 2),
                customerAvatar,R.drawable.icon_avatar,R.drawable.icon_avatar);
        customerNameTv.setText(followDetail.getCustomerName());
        // Status is a string code: "3", "4" and "6" get their own labels, while "5" and any other
        // value both show 其他.
        switch (followDetail.getStatus()){
            case "3":
                followTypeTv.setText("会话沟通");
                break;
            case "4":
                followTypeTv.setText("网上沟通");
                break;
            case "5":
                followTypeTv.setText("其他");
                break;
            case "6":
                followTypeTv.setText("外勤拜访");
                break;
            default:
                followTypeTv.setText("其他");
                break;
        }
        followTimeTv.setText(DateUtil.formatCurrentYearTime(followDetail.getCheckInTime(),DateUtil.yyyy_MM_dd_HH_mm_ss));
        customerPrincipleTv.setText(getResources().getString(R.string.customer_principle,followDetail.getPrincipalName()));
        followContentTv.setText(followDetail.getContent());
        // With no comments, the count placeholder gets an empty string instead of "0"; with three
        // comments it gets "3".
        commentCountTv.setText(getResources().getString(R.string.customer_follow_comment_count, followDetail.getVisitComment() != null && followDetail.getVisitComment().size() > 0 ? String.valueOf(followDetail.getVisitComment().size()) : ""));
    }

    private void initAdapters() {
        //初始化图片适配器
        if(followDetail.getImages() != null){
            imageList = followDetail.getImages();
            imageAdapter = new FollowDetailImageAdapter(this,imageList);
            imageGridView.setAdapter(imageAdapter);
            // The image grid and the file list share this activity as item-click listener, and
            // onItemClick tells them apart by view id.
            imageGridView.setOnItemClickListener(this);
        } else {
            imageGridView.setVisibility(View.GONE);
        }

        //初始化语音适配器
        if(followDetail.getVoices() != null){
            voiceList = followDetail.getVoices();
            voiceAdapter = new FollowDetailVoiceAdapter(this,voiceList);
            // Voice rows get no item-click listener here.
            voiceListView.setAdapter(voiceAdapter);
        } else {
            voiceListView.setVisibility(View.GONE);
        }

        //初始化文件适配器
        if(followDetail.getFiles() != null){
            fileList = followDetail.getFiles();
            fileAdapter = new FollowDetailFileAdapter(this,fileList);
            fileListView.setAdapter(fileAdapter);
            fileListView.setOnItemClickListener(this);
        } else {
            fileListView.setVisibility(View.GONE);
        }

        //初始化评论适配器
        if(followDetail.getVisitComment() != null && followDetail.getVisitComment().size() > 0){
            noCommentTv.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
            commentList = followDetail.getVisitComment();
            commentAdapter = new FollowDetailCommentAdapter(this,commentList);
            commentListView.setAdapter(commentAdapter);
        } else {
            noCommentTv.setVisibility(View.VISIBLE);
            commentListView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.expression_iv})
    public void onViewClicked(View view) {
        // Only the expression icon is routed here, and it just shows a not-yet-available toast.
        switch (view.getId()) {
            case R.id.expression_iv:
                ToastUtil.showToast("此功能暂未上线");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND does anything. Every path returns true, so the editor's default
        // handling is always consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                // Whitespace-only input counts as empty; the trimmed text is what gets sent.
                if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                    ToastUtil.showToast("评论不能为空");
                    return true;
                }
                // The trimmed text and follow id go to addFollowComment, with an empty ArrayMap as
                // the post map. The input box is cleared only in the success case of
                // onHandleMessage.
                Api.doPost(this, Api.API_CUSTOMER_FOLLOW_ADD_COMMENT, mHandler, false, Api.apiPathBuild().addFollowComment(followId, commentEt.getText().toString().trim(), getToken()), new ArrayMap<>());
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> list ;
        switch (parent.getId()){
            case R.id.image_grid_view:
                list = new ArrayList<String>();
                // Builds the URL of every image, not just the tapped one, so the viewer can page
                // through them; the index extra says where to start.
                for (int i = 0; i < imageList.size(); i++) {
                    list.add("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(imageList.get(i).getURL(), 3));
                }
                Intent intent = new Intent(this, ShowPicturesActivity.class);
                intent.putStringArrayListExtra("imagePaths", list);
                intent.putExtra("index",position);
                startActivity(intent);
                break;
            case R.id.file_list_view:
                // Stored before opening because openFileFailure may be called back afterwards and
                // reads it.
                currentClickFileIndex = position;
                ApiResultOfFollowDetail.FollowDetail.File dataFile = fileList.get(position);
                // Joins the base address, the file's save path and its name with no separator
                // added, so any slash between them has to come from saveUrl.
                String fileUrl = "http://webapi.app-host.example/bf" + dataFile.getSaveUrl() + dataFile.getFileName();
                Log.d("onFileItemClick", "fileUrl: " + fileUrl);
                String fileName = fileList.get(position).getFileName();
                String destFileDir = GlobeMethodForTeam3.getTempFilePath();
                //打开文件
                FilesOpenUtil.openFile(this, fileUrl, fileName, destFileDir, this);
                break;
        }
    }

    @Override
    public void openFileFailure() {
        // The fallback preview receives only the file name, under EXTRA_FILE_NAME.
        Intent toPreviewFile = new Intent(this, PreviewFileActivity.class);
        toPreviewFile.putExtra("EXTRA_FILE_NAME",fileList.get(currentClickFileIndex).getFileName());
        startActivity(toPreviewFile);
    }
}
