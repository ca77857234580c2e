/*
 * Shows a shared white board or picture inside VideoConferenceWhiteBroadActivity, with an
 * annotation layer on top. When the view is created it copies fullScreenType and creatorProfileId
 * from the activity's intent into the activity and sets the title. It then sizes the board
 * container at 1920:1080 and creates the AnnotateController once, attached hidden, with paint
 * authority based on the user's own white board and document counts. When the window gains focus,
 * the container is resized to the screen width at the inverse ratio, the content is rotated by
 * type and the annotation layer is shown. The back image leads to the video screen or to the
 * document browser.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.whitebroadabout.AnnotateController;
import com.garvevik.xiaoyingschedule.whitebroadabout.ConfDataBrowserActivity;
import com.garvevik.xiaoyingschedule.whitebroadabout.IOnFocusListener;

import renmelio.sdk.RENMELIO;

public class VideoConferenceWhiteBroadFragment extends BasicOldFragment implements View.OnClickListener,IOnFocusListener {
    VideoConferenceWhiteBroadActivity Act;
    private FrameLayout video_conference_white_broad;
    private AnnotateController mAnnotateController = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to
        // VideoConferenceWhiteBroadActivity; any other host throws ClassCastException.
        Act = (VideoConferenceWhiteBroadActivity) context;
        Log.v("VideoConferenceWhiteBroadFragment", "attach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_conference_white_broad, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = Act.getIntent().getExtras();
        if (bundle != null) {
            // The values are stored on the activity, whose title and rotation logic reads them;
            // missing keys give 0 and null.
            Act.fullScreenType = bundle.getInt("fullScreenType");
            Act.creatorProfileId=bundle.getString("creatorProfileId");
        }
        initView(view);
        initViewEvents();
        initTopAndBottom();
    }

    private void initTopAndBottom() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        // Only types 0 and 1 set a title; any other value leaves the existing title text.
        if(Act.fullScreenType==0){
            Act.titleOnBar.setText(getString(R.string.string_video_conference_share_share_white_broad_title));
        }else if (Act.fullScreenType==1){
            Act.titleOnBar.setText(getString(R.string.string_video_conference_share_share_picture_title));
        }
        Act.leftTopTextOnBar.setVisibility(View.INVISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
    }


    private void initViewEvents() {

    }

    private void initView(View view) {
        video_conference_white_broad = (FrameLayout) view.findViewById(R.id.fl_ant_content);
        //设置这个view的大小为1920*1080的比例
        video_conference_white_broad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // The height becomes width*1080/1920, so a 1080 px wide container gets
                // 1080*1080/1920 = 607 px, aligned to the bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(video_conference_white_broad.getWidth(), (video_conference_white_broad.getWidth()) * 1080 / 1920, Gravity.BOTTOM);
                video_conference_white_broad.setLayoutParams(layoutParams);
                // The listener removes itself at once, so the size is applied a single time and
                // not again on every later layout pass.
                video_conference_white_broad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ///////////////////////白板初始化/////////////////////////
        if (mAnnotateController == null) {
            // The controller is created at most once per fragment instance and is never reset to
            // null here.
            Log.v("whiteBroad","初始化白板");
            _initAnnotate();
            _addAnnotate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            _annotateFullScreen();
            Log.v(getTag(), "全屏");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = Act.getIntent().getExtras();
        Log.v("VideoConferenceWhiteBroadFragment", "进入onResume");
        if (bundle != null) {
            // Only the type is read again on resume, so the title is recomputed each time the
            // fragment resumes while creatorProfileId is not refreshed.
            Act.fullScreenType = bundle.getInt("fullScreenType");
        }
        if(Act.fullScreenType==0){
            Act.titleOnBar.setText(getString(R.string.string_video_conference_share_share_white_broad_title));
        }else if (Act.fullScreenType==1){
            Act.titleOnBar.setText(getString(R.string.string_video_conference_share_share_picture_title));
        }
    }

    @Override
    public void onStop() {
        Log.v("VideoConferenceWhiteBroadFragment", "进入onStop");
        super.onStop();
    }

    private void _initAnnotate() {
        // The controller is built with the activity as context and supplies the annotation
        // container view.
        mAnnotateController = new AnnotateController(Act);
    }

    private void _addAnnotate() {
        View annotateContainer = mAnnotateController.getAnnotateContainer();
        // A view can have only one parent and addView throws IllegalStateException otherwise, so
        // the container is first detached from any earlier parent.
        _removeFromParent(annotateContainer);
        video_conference_white_broad.addView(annotateContainer);
        // The container stays invisible until _annotateFullScreen shows it after focus arrives.
        annotateContainer.setVisibility(View.INVISIBLE);
        ///////////////////////白板注释权限有/////////////////////////
        mAnnotateController.showAnnotate();
        Log.v("VideoConferenceWhiteBroadFragment","当前用户profileId"+Act.profileId);
        Log.v("VideoConferenceWhiteBroadFragment","主持人用户profileId"+Act.creatorProfileId);
        // A user with no own white board and no own document gets no paint authority; one or more
        // of either grants it.
        if(RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount()==0&&RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount()==0){
            mAnnotateController.notHavePaintAuthority();
        }else {
            mAnnotateController.havePaintAuthority();
        }
        _hideAnnotate();
    }

    private void _removeFromParent(View view) {
        if (view != null) {
            // The view is detached only when it actually has a parent; a null or already detached
            // view is left alone.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
    }

    private void _hideAnnotate() {
        View annotateContainer = mAnnotateController.getAnnotateContainer();
        // Only a VISIBLE container is hidden, so a GONE one stays GONE; _showAnnotate likewise
        // acts only on an INVISIBLE one.
        if (annotateContainer.getVisibility() == View.VISIBLE) {
            annotateContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void _showAnnotate() {
        View annotateContainer = mAnnotateController.getAnnotateContainer();
        if (annotateContainer.getVisibility() == View.INVISIBLE) {
            annotateContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                // This uses the same rule as paint authority: with nothing of the user's own
                // shared it returns to the video activity and closes this one, otherwise the
                // document browser opens on top and this screen stays.
                if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount()==0&&RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount()==0) {
                    Intent intent = new Intent(Act, VideoConferenceShowVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Act.finish();
                } else {
                    Intent intent = new Intent(Act, ConfDataBrowserActivity.class);
                    startActivity(intent);
                }
                Log.v("VideoConferenceWhiteBroadFragment","当前用户profileId"+Act.profileId);
                Log.v("VideoConferenceWhiteBroadFragment","主持人用户profileId"+Act.creatorProfileId);
                break;
            default:
                break;
        }
    }

    public void _removeAnnotate(){
        if (mAnnotateController != null) {
            // Resources are released before the container is detached from its parent.
            mAnnotateController.destroyRes();
            View annotateContainer = mAnnotateController.getAnnotateContainer();
            _removeFromParent(annotateContainer);
        }
    }

    private void _annotateFullScreen() {
        // 获取屏幕尺寸信息
        DisplayMetrics dm = Act.getResources().getDisplayMetrics();
        // The height is width*1920/1080, the inverse of the initial ratio, so on a 1080 px wide
        // screen it becomes 1920 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 1920 / 1080, Gravity.BOTTOM);
        video_conference_white_broad.setLayoutParams(lp);
        video_conference_white_broad.requestLayout();

        // A white board (type 0) is rotated by 90 degrees, and any other type is shown unrotated.
        if (Act.fullScreenType == 0)
            RENMELIO.getInstance().getWBUIModuleKit().rotateContentView(90);
        else
            RENMELIO.getInstance().getWBUIModuleKit().rotateContentView(0);

        _showAnnotate();
    }

    @Override
    public void onDestroyView() {
        Log.v("VideoConferenceWhiteBroadFragment", "进入onDestroyView");
        // The annotation is released before the view hierarchy is torn down; the activity's back
        // handling calls the same method.
        _removeAnnotate();
        super.onDestroyView();
    }
}
