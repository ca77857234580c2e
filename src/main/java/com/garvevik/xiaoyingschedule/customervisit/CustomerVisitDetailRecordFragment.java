/*
 * Shows one customer visit record, fetched by visit id from a remote API, and lets the user
 * comment on it, play its voice clips, view its images, open its attached files, and edit or
 * delete it. initData requests the record, and on success setData copies its voices, images, files
 * and comments into four lists, each backing an adapter created in initEvent, and fills the header
 * views. Clicks on the header, on list items and on the host activity's bar buttons all route
 * through this fragment's onClick and onItemClick. Voice playback is coordinated through the
 * static VoicePlayUtil state, which this fragment reads to choose between play, pause, resume and
 * switching clips. The owner-only menu popup leads to the editor or to a confirmation dialog that
 * posts the deletion and leaves the screen on success.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerDetailFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and key listener, so each callback dispatches by view id in a
 * single switch.
 */
public class CustomerVisitDetailRecordFragment extends BasicFragment  implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener{

    private static final String TAG = "CustomerVisitDetailRecordFragment";

    /**
     * Endpoint paths appended to the API host; each ends with a question mark so the query string
     * follows directly, starting with Token.
     */
    private static final String VISIT_DETAIL = "api/customervisitV1/visitdetail?";
    private static final String ADD_COMMENT = "api/customervisitV1/addvisitcomtent?";
    final private static String DELETE_VISIT_RECORD = "api/customervisitV1/deletevisit?";
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_visit_description)
    TextView tvVisitDescription;
    @BindView(R.id.tv_comments_and_number)
    TextView tvComments;
    @BindView(R.id.tv_date_and_time)
    TextView tvDateAndTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.gv_image_record)
    CustomMyGridView gvImagesRecord;
    @BindView(R.id.lv_comments_list)
    CustomMyListView lvComments;
    @BindView(R.id.iv_expression)
    ImageView ivExpression;
    @BindView(R.id.et_add_comment)
    EditText etAddComment;
    @BindView(R.id.bt_send)
    TextView btSend;
    @BindView(R.id.lv_voice_record)
    CustomMyListView lvVoiceRecord;
    @BindView(R.id.lv_file_record)
    CustomMyListView lvFileRecord;

    /**
     * Must be set through setVisitId before initData runs, since the detail, comment and delete
     * requests all put it in the query string; a null id is concatenated as the text null.
     */
    private String visitId;
    /**
     * Created on the first tap of the bar's more button and reused afterwards.
     */
    private MenuPopupWindow mMenuPopupWindow;

    /**
     * Backing lists for the four adapters; setData clears and refills these same objects instead
     * of assigning new lists, then notifies each adapter.
     */
    List<CustomerVisitDetailRecord.Data.Voices> voiceRecords;
    List<CustomerVisitDetailRecord.Data.Images> imageRecords;
    List<CustomerVisitDetailRecord.Data.Files> fileRecords;
    List<CustomerVisitDetailRecord.Data.VisitComment> commentRecords;
    BaseAdapter voicesAdapter;
    BaseAdapter imagesAdapter;
    BaseAdapter filesAdapter;
    BaseAdapter commentsAdapter;
    /**
     * Last record parsed in initData; null until the first successful response, which is why the
     * click handlers that use it check for null.
     */
    CustomerVisitDetailRecord.Data visitData;

    @BindView(R.id.space)
    Space space;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;

    @BindView(R.id.ll_time_and_location)
    LinearLayout llTimeAndLocation;
    /**
     * Built in setData from the record's location text and coordinates, with the other fields left
     * empty, and handed to the location screen.
     */
    private Address address;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
        initTopAndBottom();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VoicePlayUtil.isPlayingVoice()){
            VoicePlayUtil.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the temp folder that file items are downloaded into (see onItemClick), deleting
        // only its direct entries; listFiles returns null when the path is not a readable
        // directory, hence the check.
        String path = GlobeMethodForTeam3.getTempFilePath();
        File folder = new File(path);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private void initEvent() {
        voiceRecords = new ArrayList<>();
        imageRecords = new ArrayList<>();
        fileRecords = new ArrayList<>();
        commentRecords = new ArrayList<>();
        // The three attachment lists share one Space as their empty view, while the comment list
        // shows a no-comment text when empty.
        voicesAdapter = new CustomerVisitDetailVoiceRecordAdapter(getHoldingActivity(),voiceRecords);
        lvVoiceRecord.setAdapter(voicesAdapter);
        lvVoiceRecord.setEmptyView(space);
        imagesAdapter = new CustomerVisitDetailImageRecordAdapter(getHoldingActivity(),imageRecords);
        gvImagesRecord.setAdapter(imagesAdapter);
        gvImagesRecord.setEmptyView(space);
        filesAdapter = new CustomerFileAdapter(getHoldingActivity(),fileRecords);
        lvFileRecord.setAdapter(filesAdapter);
        lvFileRecord.setEmptyView(space);
        commentsAdapter = new CustomerCommentAdapter(getHoldingActivity(),commentRecords);
        lvComments.setAdapter(commentsAdapter);
        lvComments.setEmptyView(tvNoComment);

        ivIcon.setOnClickListener(this);
        tvCustomerName.setOnClickListener(this);
        llTimeAndLocation.setOnClickListener(this);

        lvVoiceRecord.setOnItemClickListener(this);
        lvFileRecord.setOnItemClickListener(this);
        gvImagesRecord.setOnItemClickListener(this);
        ivExpression.setOnClickListener(this);
        // Send is enabled only while the input holds at least one character; clearing the text
        // after a successful send disables it again.
        etAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && ! TextUtils.equals(s,"")){
                    btSend.setEnabled(true);
                }else {
                    btSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Single-line with a send action, and the key listener set next turns Enter into a send.
        etAddComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etAddComment.setSingleLine(true);
        etAddComment.setOnKeyListener(this);

        btSend.setOnClickListener(this);
        // Starts disabled because the input starts empty.
        btSend.setEnabled(false);
    }

    private void initTopAndBottom() {
        // Reconfigures the host activity's shared bar views for this screen. The more button gets
        // its icon but stays hidden until setData confirms the current user is the visit's
        // principal.
        BasicActivity act = getHoldingActivity();

        //topBar
        act.titleOnBar.setText(R.string.customer_visit_detail);
        act.titleOnBar.setVisibility(View.VISIBLE);
        act.leftTopImage.setImageResource(R.drawable.arrow_white);
        act.rightTopImage.setImageResource(R.drawable.more_white);
        act.rightTopImage.setVisibility(View.GONE);
        act.rightTopText.setVisibility(View.GONE);
        act.customerVisitTitle.setVisibility(View.GONE);

        act.leftTopImage.setOnClickListener(this);
        act.rightTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Token and visit id go into the query string. The view update is posted to the UI thread
        // with runOnUiThread.
        String url = "http://api.visits.example/" + VISIT_DETAIL + "Token=" + getHoldingActivity().token + "&visitId=" + visitId;
        Log.d(TAG, "url:" + url);

        OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<String, File>(), new HashMap<String, Object>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // getString needs the fragment to be attached, so a failure that arrives after the
                // fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                showConnectFailMessage(getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "initThisData onSuccess content: " + content);
                CustomerVisitDetailRecord visitDetailRecord = CustomerVisitDetailRecord.objectFromData(content);
                if (visitDetailRecord.isSuccessful()) {
                    // visitData is stored before setData is posted, so setData and later clicks
                    // read the newest record.
                    visitData = visitDetailRecord.getData();
                    getHoldingActivity().runOnUiThread(() -> {
                        setData();
                    });
                } else {
                    showConnectFailMessage(visitDetailRecord.getMessage());
                }
            }
        });

    }

    private void setData() {

        ImageLoader.displayImage("http://img.visits.example/" + visitData.getImageUrl(),ivIcon);
        tvCustomerName.setText(visitData.getCustomerName());
        tvVisitDescription.setText(visitData.getContent());
        // Keeps characters 5 to 15 of the check-in time; for a value in yyyy-MM-dd HH:mm:ss form
        // this leaves MM-dd HH:mm. The string must have at least 16 characters.
        tvDateAndTime.setText(visitData.getCheckInTime().substring(5,16));
        tvAddress.setText(visitData.getLocation());
        address = new Address("","","","",visitData.getLocation(),new LatLng(visitData.getLatitude(),visitData.getLongitude()),"");
        LogUtils.d(TAG,"address:"+address);
        // The comment count shows 0 when the record carries no comment list.
        if (visitData != null){
            if (visitData.getVisitComment() != null){
                tvComments.setText(getString(R.string.comment, visitData.getVisitComment().size()));
            } else {
                tvComments.setText(getString(R.string.comment, 0));
            }
        } else {
            tvComments.setText(getString(R.string.comment, 0));
        }
        // Each list is cleared before refilling, so a reload after a new comment replaces entries
        // rather than duplicating them; a null list from the server leaves the list empty.
        commentRecords.clear();
        if (visitData.getVisitComment() != null){
            commentRecords.addAll(visitData.getVisitComment());
        }
        commentsAdapter.notifyDataSetChanged();

        voiceRecords.clear();
        if (visitData.getVoices() != null){
            voiceRecords.addAll(visitData.getVoices());
        }
        voicesAdapter.notifyDataSetChanged();

        imageRecords.clear();
        if (visitData.getImages() != null){
            imageRecords.addAll(visitData.getImages());
        }
        imagesAdapter.notifyDataSetChanged();

        fileRecords.clear();
        if (visitData.getFiles() != null){
            fileRecords.addAll(visitData.getFiles());
        }
        filesAdapter.notifyDataSetChanged();

        // Only the visit's principal, compared by id with the logged-in profile, gets the more
        // button that opens edit and delete.
        if (TextUtils.equals(visitData.getPrincipalId(), getHoldingActivity().profileId))
            getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The return and more cases handle the host bar views wired in initTopAndBottom; the popup
        // is built once and then reused.
        switch (v.getId()){
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_image_on_bar:
                if (mMenuPopupWindow == null){
                    mMenuPopupWindow = new MenuPopupWindow(this);
                }
                mMenuPopupWindow.show(v);
                break;
            case R.id.iv_icon:
            case R.id.tv_customer_name:
                enterCustomerFragment();
                break;
            case R.id.ll_time_and_location:
                // Opens the location screen with the full check-in time and the address built in
                // setData; does nothing before data has arrived.
                if (visitData != null && address != null)
                    CustomerVisitFragmentEnterHelper.enterCustomerVisitLocationFragment(getHoldingActivity(),visitData.getCheckInTime(),address);
                break;
            case R.id.bt_send:
                sendComment();
                break;
            case R.id.iv_expression:
                // The expression button only shows a toast.
                ToastUtil.showToast("此功能暂未上线");
                break;
        }
    }

    private void enterCustomerFragment() {
        if (visitData != null)
            pushFragment(CustomerDetailFragment.newInstance(visitData.getCustomerId()));
    }

    private void sendComment(){
        // The comment text is URL-encoded into the query string while the body is an empty JSON
        // object; for example a space becomes %20 and an ampersand %26, so the text cannot split
        // into extra parameters.
        String url = "http://api.visits.example/" + ADD_COMMENT + "Token=" + getHoldingActivity().token
                + "&visitId=" + visitId
                + "&Content=" + Uri.encode(etAddComment.getText().toString());
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, new JSONObject().toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                showConnectFailMessage(getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "sendComment onSuccess content:"  + content);
                try {
                    JSONObject result = new JSONObject(content);
                    // On success the input is cleared and the whole record is reloaded with
                    // initData, which refreshes both the comment list and its count. A reply
                    // missing the Successful or Message key lands in the JSONException branch.
                    if (result.getBoolean("Successful")){
                        getHoldingActivity().runOnUiThread(() -> {
                            etAddComment.setText("");
                            initData();
                        });
                    }else {
                        showConnectFailMessage(result.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectFailMessage(getString(R.string.connect_exception));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_file_record:
                // Downloads the file into the temp folder that onDestroy empties, then opens it;
                // the URL joins a fixed prefix, the save path and the file name.
                CustomerVisitDetailRecord.Data.Files dataFile = fileRecords.get(position);
                String fileUrl = "http://api.visits.example/bf" + dataFile.getSaveUrl() + dataFile.getFileName();
                Log.d(TAG, "fileUrl: " + fileUrl);
                String fileName = fileRecords.get(position).getFileName();
                String destFileDir = GlobeMethodForTeam3.getTempFilePath();
                FilesOpenUtil.openFile(getHoldingActivity(),fileUrl,fileName,destFileDir,null);
                break;
            case R.id.gv_image_record:
                showImages(position);
                break;
            case R.id.lv_voice_record:
                // Chooses the voice action from VoicePlayUtil's shared state: tapping the clip
                // that is playing pauses it, tapping it while paused resumes it, and any other
                // case starts the tapped clip, stopping the current one first if it is playing.
                // The comparison rebuilds the same prefixed URL that playVoice passes to
                // playerWebSound. For example, tapping clip A while A plays pauses it; tapping B
                // next starts B without a stop call, since A is only paused.
                CustomerVisitDetailRecord.Data.Voices voice = voiceRecords.get(position);
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_voice_play);
                // Set first so every branch starts from the animated icon; the pause branch then
                // swaps in the still icon.
                imageView.setImageResource(R.drawable.voice_playing_blue);
                if (VoicePlayUtil.isPlayingVoice()){
                    if (TextUtils.equals("http://img.visits.example/"+voice.getURL(),VoicePlayUtil.getPlayingFilePath())){
                        VoicePlayUtil.pause();
                        stopPlayingAnimation(imageView);
                    }else {
                        VoicePlayUtil.stop();
                        voicePlay(imageView,voice.getURL());
                    }
                }else if (VoicePlayUtil.isPause()){
                    if (TextUtils.equals("http://img.visits.example/"+voice.getURL(),VoicePlayUtil.getPlayingFilePath())){
                        VoicePlayUtil.resume();
                        startPlayingAnimation(imageView);
                    }else {
                        voicePlay(imageView,voice.getURL());
                    }
                }else {
                    voicePlay(imageView,voice.getURL());
                }
                break;
        }
    }

    private void showImages(int position) {
        // Every image URL is passed, not just the tapped one, so the viewer can page through all
        // images starting at the tapped position.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (CustomerVisitDetailRecord.Data.Images record : imageRecords)
            imageUrls.add("http://img.visits.example/"+record.getPath());
        Intent intent = new Intent(getHoldingActivity(),ShowPicturesViewPagerActivity.class);
        intent.putExtra("index",position);
        intent.putStringArrayListExtra("imagePaths",imageUrls);
        startActivity(intent);
    }

    private void startPlayingAnimation(ImageView imageView) {
        // The cast needs voice_playing_blue to inflate as an AnimationDrawable, and start runs its
        // frames.
        imageView.setImageResource(R.drawable.voice_playing_blue);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void stopPlayingAnimation(ImageView imageView) {
        // Replacing the drawable with the still voice icon ends the visible animation.
        imageView.setImageResource(R.drawable.yuyin_three_blue);
    }

    private void voicePlay(final ImageView imageView, String url) {
        startPlayingAnimation(imageView);
        // Registers a stop listener bound to this row's icon before playback starts, so when
        // VoicePlayUtil reports a stop this row returns to the still icon.
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        playVoice(url, imageView);
    }

    private void playVoice(String url, final ImageView imageView) {
        // Null or empty clip paths are ignored; otherwise the path is prefixed with the media
        // host.
        if (url!= null && !TextUtils.equals(url,"")){
            String urll = "http://img.visits.example/" + url;
            Log.d(TAG, "urll: " + urll);
            VoicePlayUtil.playerWebSound(urll, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the clip finishes on its own, the player is released and the row's icon
                    // reset.
                    VoicePlayUtil.release();
                    stopPlayingAnimation(imageView);
                }
            });
        }
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key code 66 is KeyEvent.KEYCODE_ENTER; sending only on ACTION_DOWN keeps one Enter press
        // from posting twice, and returning false lets the EditText still handle the key.
        if (keyCode == 66 && ! TextUtils.isEmpty(etAddComment.getText().toString()))
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                sendComment();
        return false;
    }

    private void deleteVisitRecord() {
        // On success the fragment is popped so the deleted record is no longer shown; on failure
        // the screen stays and shows the server's message or a connection error.
        String type = "1";
        String url = "http://api.visits.example/" + DELETE_VISIT_RECORD + "Token=" + getHoldingActivity().token
                + "&visitId=" + visitId
                + "&type=" + type;
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, new JSONObject().toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                showConnectFailMessage(getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "deleteDraft onSuccess content:"  + content);
                try {
                    JSONObject result = new JSONObject(content);
                    if (result.getBoolean("Successful")){
                        getHoldingActivity().popFragment();
                    }else {
                        showConnectFailMessage(result.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectFailMessage(getString(R.string.connect_exception));
                }
            }
        });
    }
    /**
     * Drop-down menu for the more button. Its onClick also serves the confirm and cancel buttons
     * of the delete dialog it creates, so menu, dialog and deletion share one switch.
     */
    private class MenuPopupWindow extends BasePopupWindow implements View.OnClickListener{

        Fragment mFragment;
        Context mContext;
        View mView;

        TextView edit, delete, shareCard;

        Dialog mDialog;

        public MenuPopupWindow(Fragment fragment) {
            // Uses the fragment's context for the window and for inflation; the share entry is
            // hidden so only edit and delete show.
            super(fragment.getContext(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);

            mFragment = fragment;
            mContext = fragment.getContext();

            setChangeBackgroundAlpha(false);

            mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_customer_detail,null);
            setContentView(mView);
            shareCard = (TextView)ButterKnife.findById(mView,R.id.popup_window_customer_detail_share_card_tv);
            shareCard.setVisibility(View.GONE);

            LinearLayout none = (LinearLayout)ButterKnife.findById(mView,R.id.popup_window_customer_detail_none);

            edit = (TextView)ButterKnife.findById(mView,R.id.popup_window_customer_detail_edit_tv);
            delete = (TextView)ButterKnife.findById(mView,R.id.popup_window_customer_detail_delete_tv);

            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);

            edit.setOnClickListener(this);
            delete.setOnClickListener(this);

            // A tap on the none container dismisses the menu without any other action.
            none.setOnClickListener(this);
        }

        /**
         * 在按钮下展示
         */
        private void show(View v){
            // Offsets are in pixels from the anchor's bottom-left corner: 70 to the left and 22
            // down.
            showAsDropDown(v, -70, 22);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.popup_window_customer_detail_edit_tv:
                    // Opens the editor for this visit, passing 4 and the visit id, then closes the
                    // menu.
                    pushFragment(CustomerVisitEditorFragment.newInstance(4,visitId));
                    mMenuPopupWindow.dismiss();
                    break;

                case R.id.popup_window_customer_detail_delete_tv:

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);

                    // A new dialog is built on each delete tap and kept in mDialog so the confirm
                    // and cancel cases below can dismiss it.
                    mDialog = new Dialog(getHoldingActivity(),R.style.Dialog);

                    View dialogView = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel,null);

                    mDialog.addContentView(dialogView,new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));

                    TextView hint = (TextView)dialogView.findViewById(R.id.dialog_custom_hint);
                    TextView confirm = (TextView)dialogView.findViewById(R.id.dialog_custom_confirm);
                    TextView cancel = (TextView)dialogView.findViewById(R.id.dialog_custom_cancel);

                    hint.setText(getString(R.string.visit_record_delete_question));

                    confirm.setOnClickListener(this);
                    cancel.setOnClickListener(this);

                    mDialog.show();

                    mMenuPopupWindow.dismiss();

                    break;

                case R.id.popup_window_customer_detail_none:
                    mMenuPopupWindow.dismiss();
                    break;

                case R.id.dialog_custom_confirm:
                    // The deletion request is sent only after the user confirms.
                    mDialog.dismiss();
                    deleteVisitRecord();
                    break;

                case R.id.dialog_custom_cancel:
                    mDialog.dismiss();
                    break;
            }
        }
    }

}
