/*
 * Plays a video from the "uri" intent extra on a SurfaceView through one MediaPlayer and shows a
 * progress bar until the player is ready. The player gets its display and data source only when
 * the surface is created, and it prepares asynchronously. When the surface is destroyed the player
 * is stopped and reset, and the next surface prepares it again from the start. The player is
 * released in onDestroy. While the progress bar is hidden, a double tap on the surface toggles
 * pause and play.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garvevik.xiaoyingschedule.R;

import java.io.IOException;

public class InternetSurfaceViewActivity extends Activity{

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private ImageView startIv;

    private ProgressBar progressBar;

    /**
     * Set to true by the completion listener once playback reaches the end; nothing in this class
     * clears it.
     */
    boolean isComplete;

    /**
     * String form of the "uri" extra, parsed again into the player's data source each time a
     * surface is created.
     */
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surface_view);


        uri = getIntent().getStringExtra("uri");

        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        startIv = (ImageView) findViewById(R.id.surfaceview_start_iv);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_custom);
        progressBar.setVisibility(View.VISIBLE);

        // The player is created here but configured only in surfaceCreated, because setDisplay
        // needs the holder's surface to exist.
        mediaPlayer = new MediaPlayer();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("onPrepared", "onPrepared");
                // Hiding the bar here is what lets taps through, because the click listener
                // ignores taps while the bar is visible.
                progressBar.setVisibility(View.GONE);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isComplete = true;
                // Showing the start icon at the end matches the paused state that a double tap
                // produces.
                startIv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("surfaceCreated", "surfaceCreated");

                // reset puts the player back in the idle state that setDataSource requires, both
                // on first creation and after surfaceDestroyed has stopped it.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.setDataSource(InternetSurfaceViewActivity.this, Uri.parse(uri));
                    // prepareAsync returns at once; the prepared listener later hides the progress
                    // bar and starts playback.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If setup fails, the bar is hidden anyway, so taps are accepted even though
                    // nothing was prepared.
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The null check covers onDestroy having already released the player and cleared
                // the field.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

            }
        });

        surfaceView.setOnClickListener(new OnViewClickListener());

    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Taps count only while the progress bar is hidden. lastClickTime is updated on every accepted
     * tap, so taps at 0, 200 and 400 ms give one click and then two double-clicks, each gap being
     * under 360 ms.
     */
    private class OnViewClickListener implements View.OnClickListener {
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            if(progressBar.getVisibility()!= View.VISIBLE){
                if (System.currentTimeMillis() - lastClickTime < 360) {
                    //时间少于360毫秒就连击了
                    lastClickTime = System.currentTimeMillis();
                    doubleClick();
                } else {
                    lastClickTime = System.currentTimeMillis();
                    click();
                }
            }


        }

        /**
         * Toggles playback, and shows the start icon only while playback is paused.
         */
        private void doubleClick() {
            //双击暂停播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                startIv.setVisibility(View.VISIBLE);
            } else {
                mediaPlayer.start();
                startIv.setVisibility(View.GONE);
            }

        }

        /**
         * A single tap has no action; only the double-tap path changes playback.
         */
        private void click() {

        }

    }
}
