/*
 * Shows voice recordings as rows whose clickable bar widens with the recording's duration, and
 * plays a tapped recording from the network through the shared VoicePlayUtil player. getView sizes
 * each bar after layout and wires its click to playRecord. playRecord chooses between pausing,
 * resuming or starting playback by comparing the row's full URL with the player's current path.
 * voicePlay remembers the icon it animates in currentAnimImage so a later tap can reset it, and
 * swaps the icon between an animated and a still drawable as playback starts, stops or completes.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import java.util.List;

public class ApplyDetailsVoiceAdapter extends BaseAdapter {

    /**
     * Icon of the row last started by voicePlay; reset to the still drawable when a tap arrives
     * while nothing is playing.
     */
    private ImageView currentAnimImage;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ApplyDetailsVoice> voiceList;
    /**
     * Bar width in pixels for a zero-length recording, read from a dimension resource.
     */
    private float minWidth;
    /**
     * Stays 0 until the first posted sizing pass reads a laid-out bar's width, then is kept for
     * every later row.
     */
    private float maxWidth;

    public ApplyDetailsVoiceAdapter(Context context, List<ApplyDetailsVoice> voiceList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.voiceList = voiceList;
        minWidth = context.getResources().getDimension(R.dimen.dp_100);
    }

    @Override
    public int getCount() {
        return voiceList.size();
    }

    @Override
    public Object getItem(final int position) {
        return voiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_follow_detail_voice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden until the posted runnable has set its width, so a recycled row does not first
        // show its old width; it is made visible again even when sizing fails.
        holder.voiceLayout.setVisibility(View.INVISIBLE);
        holder.voiceDuration.setText(context.getResources().getString(R.string.voice_duration, voiceList.get(position).getDuration()));
        // Set again on every call so a recycled row plays the position it now shows, not the one
        // it was inflated for.
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecord(holder, position);
            }
        });
        // Posted so it runs after layout, when getWidth returns the measured bar width rather than
        // 0.
        holder.voiceLayout.post(new Runnable() {
            @Override
            public void run() {
                if (maxWidth <= 0) {
                    maxWidth = holder.voiceLayout.getWidth();
                }
                try {
                    int totalDiff = Integer.parseInt(voiceList.get(position).getDuration());
                    ViewGroup.LayoutParams params = holder.voiceLayout.getLayoutParams();
                    // Width grows linearly up to 60 seconds: with minWidth 200 and maxWidth 600,
                    // duration "30" gives 200 + 400 × 0.5 = 400, while "90" gives 800 and is
                    // capped to 600. A non-numeric duration throws in parseInt and leaves the
                    // width unchanged.
                    int width = (int) (minWidth + (maxWidth - minWidth) * (totalDiff * 1.0f / 60));
                    if (width > maxWidth) {
                        width = (int) maxWidth;
                    }
                    params.width = width;
                    holder.voiceLayout.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.voiceLayout.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
    }

    /**
     * 播放一个录音文件
     */
    private void playRecord(ViewHolder holder, int position) {
        // Four cases, keyed on the player's state and on whether its path equals this row's URL:
        // playing the same file pauses it, playing another stops it and starts this one, paused on
        // the same file resumes, and otherwise this file starts fresh.
        if (VoicePlayUtil.isPlayingVoice()) {
            if (TextUtils.equals("http://img.oa-host.example/" + voiceList.get(position).getURL(), VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.pause();
                stopPlayingAnimation(holder.voicePlayIcon);
            } else {
                //先停掉当前的播放动画，然后再播放新的音频
                VoicePlayUtil.stop();
                voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
            }
        } else {
            if (currentAnimImage!=null){
                stopPlayingAnimation(currentAnimImage);
            }
            if (VoicePlayUtil.isPause()) {
                if (TextUtils.equals("http://img.oa-host.example/" + voiceList.get(position).getURL(), VoicePlayUtil.getPlayingFilePath())) {
                    VoicePlayUtil.resume();
                    startPlayingAnimation(holder.voicePlayIcon);
                } else {
                    voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
                }
            } else {
                voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
            }
        }
    }

    private void startPlayingAnimation(final ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_playing_white);

        // The cast requires voice_playing_white to inflate to an AnimationDrawable, or it throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void stopPlayingAnimation(final ImageView imageView) {
        imageView.setImageResource(R.drawable.icon_voice_3);
    }

    class ViewHolder {
        @BindView(R.id.voice_layout)
        LinearLayout voiceLayout;
        @BindView(R.id.voice_icon)
        ImageView voiceIcon;
        @BindView(R.id.iv_item_voice_play)
        ImageView voicePlayIcon;
        @BindView(R.id.voice_duration)
        TextView voiceDuration;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void voicePlay(final ImageView imageView, String voice) {
        currentAnimImage = imageView;
        startPlayingAnimation(imageView);
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        // An empty key starts no playback; otherwise the key is appended to the fixed host prefix,
        // the same string playRecord compares with getPlayingFilePath. On completion the player is
        // released before the icon is reset.
        if (!TextUtils.isEmpty(voice))
            VoicePlayUtil.playerWebSound("http://img.oa-host.example/" + voice, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VoicePlayUtil.release();
                    stopPlayingAnimation(imageView);
                }
            });
    }

}
