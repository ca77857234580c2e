/*
 * Plays the video at the "uri" intent extra in a VideoView with an attached MediaController, and
 * starts playback as soon as the activity is created. A touch listener works only on finger-up
 * events: it tells single taps from double taps by the time since the previous tap. A double tap
 * toggles pause and play. A single tap toggles the controller after a 300 ms delay, unless a
 * second tap turns it into a double tap first.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garvevik.xiaoyingschedule.R;

public class InternetVideoViewActivity extends AppCompatActivity{
    VideoView videoView;

    MediaController mediaController;

    private String uri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        uri = getIntent().getStringExtra("uri");

        videoView = (VideoView) findViewById(R.id.videoview);
        mediaController = new MediaController(this);
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setMediaController(mediaController);
        // The controller is tied to the VideoView in both directions: the view hosts it, and it
        // drives the view's play, pause and seek.
        mediaController.setMediaPlayer(videoView);
        videoView.requestFocus();

        videoView.setOnTouchListener(new OnViewTouchListener());
        // start is called before the URI is prepared; VideoView keeps it as the target state and
        // begins playing once it is ready.
        videoView.start();
        mediaController.setVisibility(View.VISIBLE);
    }

    /**
     * Only ACTION_UP is acted on, so one tap counts once whatever move events come before it.
     */
    private class OnViewTouchListener implements View.OnTouchListener{


        private long lastClickTime;

        /**
         * A Handler made here is bound to the main thread's looper, so the delayed runnable can
         * touch the controller.
         */
        private Handler handler = new Handler();


        /**
         * Cleared at every ACTION_UP and set only when that tap comes within 300 ms of the
         * previous one; the runnable that an earlier single tap scheduled reads it later.
         */
        private boolean doubleClick;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    doubleClick = false;
                    System.out.println("ACTION_UP");
                    if(System.currentTimeMillis() - lastClickTime < 300){
                        //时间少于300毫秒就连击了
                        doubleClick = true;
                        lastClickTime = System.currentTimeMillis();
                        doubleClick();

                    }else {
                        lastClickTime = System.currentTimeMillis();
                        click();
                    }
                    break;
                default:
                    break;
            }

            System.out.println("doubleClick:" + doubleClick);

            // Returning true consumes every event, so the VideoView's own touch handling is
            // skipped and the controller changes only through click().
            return true;
        }

        private void doubleClick() {
            //双击暂停播放
            if (videoView.isPlaying()) {
                videoView.pause();

            } else {
                videoView.start();

            }

        }

        /**
         * Example: a tap at 0 ms schedules this runnable for 300 ms. A second tap at 200 ms sets
         * doubleClick and toggles playback, so at 300 ms the runnable sees true and leaves the
         * controller alone. A lone tap leaves the flag false, so the controller is toggled.
         */
        private void click() {
            //单击显示 控制栏mediaController
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("doubleClick:" + doubleClick);
                    if(!doubleClick){//如果是双击，就不执行了；如果是单击，执行
                        System.out.println("mediaController.isShowing():" + mediaController.isShowing());
                        if(mediaController.isShowing()){
                            mediaController.hide();
                        }else{
                            mediaController.show();
                        }
                    }
                }
            },300);



        }
    }
}
