/*
 * Plays audio through one static MediaPlayer shared by every caller. playSound prepares a local
 * file synchronously, and playerWebSound prepares a source asynchronously and starts it once
 * ready. pause and resume toggle the isPause flag. stop and release free the player and notify the
 * stop listener. Every method acts on that same player, so starting one sound replaces whatever
 * was playing.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/*播放声音*/
public class VoicePlayUtil {
    private static MediaPlayer player;
    private static boolean isPause = false;
    private static onStopListner mOnStopListner;
    private static String playingFilePath;

    public static boolean isPause() {
        return isPause;
    }

    public static String getPlayingFilePath() {
        return playingFilePath;
    }

    public static void setOnStopListner(onStopListner mOnStopListner) {
        VoicePlayUtil.mOnStopListner = mOnStopListner;
    }

    public interface onStopListner {
        void onStop();
    }

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {

        isPause = false;

        if (player == null) {
            player = new MediaPlayer();
            // The error listener is attached only when the player is created. Whichever play
            // method creates the player therefore decides the error behavior for later sounds.
            // Returning false makes MediaPlayer also call the completion listener.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            // Reset returns a reused player to the idle state, which setDataSource requires.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(filePath);
            // The path is recorded before prepare, so it stays set even if preparing fails. Any
            // exception is only printed.
            playingFilePath = filePath;
            player.prepare();
            player.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void playerWebSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        isPause = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    // On error the web variant also runs stop. That call notifies the stop
                    // listener.
                    VoicePlayUtil.stop();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(onCompletionListener);
        try {
            player.setDataSource(filePath);
            playingFilePath = filePath;
            isPause = false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("VoicePlayUtil", "读取出错");
            return;
        }

        // Start is deferred to onPrepared because prepareAsync returns before the source is ready.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });
        // 准备（异步）
        player.prepareAsync();

    }


    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // Only a pause made through pause() can be resumed, because isPause is set nowhere else.
        if (player != null && isPause) {
            player.start();
            isPause = false;
        }
    }


    public static void stop() {
        isPause = false;
        // The player is stopped and released only while it is playing. A paused player stays
        // allocated, yet isPause is cleared and the listener is still notified.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        if (mOnStopListner != null) {
            mOnStopListner.onStop();
        }
    }


    public static Boolean isPlayingVoice() {
        if (player != null && player.isPlaying()) {
            return true;
        }
        return false;
    }

    public static void release() {
        if (player != null) {
            // Unlike stop, release frees the player in any state and clears the recorded path to
            // "".
            player.release();
            player = null;
        }
        isPause = false;
        playingFilePath = "";
    }
}
