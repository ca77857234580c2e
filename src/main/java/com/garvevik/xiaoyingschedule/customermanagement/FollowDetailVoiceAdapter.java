/*
 * Lists the voice recordings of a follow-up record as bars whose width grows with each recording's
 * duration, and plays one recording at a time when a bar is tapped. getView recycles rows through
 * a view holder, fills in the duration text and sizes each bar after layout. Taps go to
 * playRecord, which asks the static VoicePlayUtil whether something is playing or paused and
 * whether it is the same recording, then pauses, resumes or starts playback. currentAnimImg
 * remembers which row's icon was animated last so its animation can be reset when another
 * recording starts.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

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
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFollowDetail;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import java.util.List;

public class FollowDetailVoiceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context context;

    private List<ApiResultOfFollowDetail.FollowDetail.Voice> voiceList;

    /**
     * Play icon of the row most recently started by voicePlay; playRecord resets it before
     * resuming or starting another recording.
     */
    private ImageView currentAnimImg;

    private float minWidth;

    /**
     * Widest bar in pixels, taken once from the first bar measured after layout and then shared by
     * all rows; zero until then.
     */
    private float maxWidth;

    public FollowDetailVoiceAdapter(Context context, List<ApiResultOfFollowDetail.FollowDetail.Voice> voiceList) {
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
    public Object getItem(int position) {
        return voiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_follow_detail_voice,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The bar stays hidden until the posted step below has set its width, so a recycled row
        // never shows the previous row's length.
        holder.voiceLayout.setVisibility(View.INVISIBLE);
        holder.voiceDuration.setText(context.getResources().getString(R.string.voice_duration,voiceList.get(position).getDuration()));
        final ViewHolder finalHolder = holder;
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecord(finalHolder,position);
            }
        });
        // Posting defers the sizing until the bar has been laid out, since getWidth returns zero
        // before that.
        holder.voiceLayout.post(new Runnable() {
            @Override
            public void run() {
                if(maxWidth <= 0)
                    maxWidth = finalHolder.voiceLayout.getWidth();
                try{
                    int duration = Integer.parseInt(voiceList.get(position).getDuration());
                    ViewGroup.LayoutParams params = finalHolder.voiceLayout.getLayoutParams();
                    // Width grows linearly from minWidth to maxWidth over durations 0 to 60.
                    // Example with minWidth 300 and maxWidth 900: duration 30 gives 300 + 600 *
                    // 0.5 = 600; duration 90 gives 1200, which the next check clamps to 900.
                    int width = (int) (minWidth +(maxWidth - minWidth) * ((duration * 1.0f) / 60));
                    if(width > maxWidth)
                        width = (int) maxWidth;
                    params.width = width;
                    finalHolder.voiceLayout.setLayoutParams(params);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                finalHolder.voiceLayout.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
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

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    private void playRecord(ViewHolder holder, int position) {
        // Tapping the bar that is playing pauses it; tapping another bar stops the current
        // recording and starts the new one.
        if(VoicePlayUtil.isPlayingVoice()){
            // Built with the same prefix voicePlay adds, so it can be compared with the path
            // VoicePlayUtil reports as playing.
            String voiceUrl = "http://media.example/" + voiceList.get(position).getURL();
            if(TextUtils.equals(voiceUrl,VoicePlayUtil.getPlayingFilePath())){
                VoicePlayUtil.pause();
                stopPlayingAnimation(holder.voicePlayIcon);
            }else {
                VoicePlayUtil.stop();
                voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
            }
        }else {
            if(currentAnimImg != null)
                stopPlayingAnimation(currentAnimImg);
            // When paused on this same recording, playback resumes where it stopped; a paused
            // different recording is replaced by a fresh play.
            if(VoicePlayUtil.isPause()){
                String voiceUrl = "http://media.example/" + voiceList.get(position).getURL();
                if(TextUtils.equals(voiceUrl,VoicePlayUtil.getPlayingFilePath())){
                    VoicePlayUtil.resume();
                    startPlayingAnimation(holder.voicePlayIcon);
                }else {
                    voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
                }
            }else {
                voicePlay(holder.voicePlayIcon, voiceList.get(position).getURL());
            }
        }
    }

    private void startPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_playing_white);
        // The cast requires voice_playing_white to be an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void stopPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.icon_voice_3);

    }

    private void voicePlay(final ImageView imageView, String url){
        currentAnimImg = imageView;
        startPlayingAnimation(imageView);
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        if(!TextUtils.isEmpty(url)) {
            url = "http://media.example/" + url;
            VoicePlayUtil.playerWebSound(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VoicePlayUtil.release();
                    stopPlayingAnimation(imageView);
                }
            });
        }
    }
}
