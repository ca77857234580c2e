/*
 * Presents a popup that lists voice recordings by duration and plays a tapped one from the network
 * through VoicePlayUtil, dimming the host activity while it is open. initial must run before show:
 * initView finds the ListView, and initEvent then gives it the nested adapter and this click
 * listener. show makes the popup touchable and focusable, dims the activity window to 0.4 and
 * registers a dismiss listener that stops playback and restores full opacity. onItemClick picks
 * pause, resume or a fresh start, keyed on the tapped recording's full URL.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import java.util.List;

public class ApplyDetailsVoicePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    Activity Act;//activity
    View contentView;//自定义布局视图
    ListView lv;
    ApplyDetailsVoiceAdapter adapter;
    List<ApplyDetailsVoice> voices;


    public ApplyDetailsVoicePopupWindow(Activity activity, View contentView, int width, int height, List<ApplyDetailsVoice> Voices) {
        // Built unfocusable; show turns on focus and outside touches just before displaying.
        super(contentView, width, height, false);
        this.Act = activity;
        this.contentView = contentView;
        this.voices = Voices;

    }

    public void initial() {
        initView();
        initEvent();
    }

    public void show(View parent) {
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        backgroundAlpha(0.4f);   //添加透明度

        showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Registered on each show; its onDismiss undoes the 0.4 alpha set above by restoring 1.
        this.setOnDismissListener(new poponDismissListener());
    }

    // 设置popupwindow关闭事件
    private class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Playback is stopped before the window alpha is restored.
            VoicePlayUtil.stop();
            backgroundAlpha(1f);
            if (VoicePlayUtil.isPlayingVoice()) {
                VoicePlayUtil.stop();//录音退出关闭动画
            }
        }

    }

    /**
     * popupwindow背景变暗
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup: 0.4 dims what lies
        // behind the popup, and 1 returns it to normal. The dim flag is added on every call,
        // including the restoring one.
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initView() {
        lv = (ListView) contentView.findViewById(R.id.apply_details_voice_dialog_lv);
    }

    private void initEvent() {
        // Refers to the nested adapter below, which inside this class shadows the package's
        // ApplyDetailsVoiceAdapter; it takes no arguments because it reads voices and Act from the
        // popup.
        adapter = new ApplyDetailsVoiceAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    private class ApplyDetailsVoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return voices.size();
        }

        @Override
        public Object getItem(int position) {
            return voices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ApplyDetailsVoice applyDetailsVoice = voices.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(Act).inflate(R.layout.item_apply_details_voice_preview, viewGroup, false);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.apply_item_voice_time);
                holder.play = (ImageView) convertView.findViewById(R.id.apply_item_voice_play);
                holder.delete = (ImageView) convertView.findViewById(R.id.apply_item_voice_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden on every bind; nothing in this class handles a delete click.
            holder.delete.setVisibility(View.INVISIBLE);
            // Shows the duration with a trailing double quote, e.g. "12" appears as 12".
            String dur = applyDetailsVoice.getDuration() + "\"";
            holder.time.setText(dur);
            return convertView;
        }


        class ViewHolder {
            TextView time;//显示时间
            ImageView play;//播放
            ImageView delete;//删除

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplyDetailsVoice applyDetailsVoice = voices.get(position);
        Log.i("ApplyDetailsVoicePopupWindow", "applyDetailsVoice.toString:  " + applyDetailsVoice.toString());
        // Full URL built from the recording's key; it is both the string passed to the player and
        // the one compared with getPlayingFilePath to tell whether this row is the one playing.
        String voicePath = "http://img.oa-host.example/" + applyDetailsVoice.getURL();
        ImageView imageView = (ImageView) view.findViewById(R.id.apply_item_voice_play);
        // Set before the state checks; in the pause case stopPlayingAnimation swaps it back to the
        // still icon at once.
        imageView.setImageResource(R.drawable.voice_playing_green);

        if (VoicePlayUtil.isPlayingVoice()) {
            if (TextUtils.equals(voicePath, VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.pause();
                stopPlayingAnimation(imageView);
            } else {
                //先停掉当前的播放动画，然后再播放新的音频
                VoicePlayUtil.stop();
                voicePlay(imageView,voicePath);
            }
        } else {
            //paused
            if (VoicePlayUtil.isPause()) {
                if (TextUtils.equals(voicePath, VoicePlayUtil.getPlayingFilePath())) {
                    VoicePlayUtil.resume();
                    startPlayingAnimation(imageView);
                } else {
                    voicePlay(imageView,voicePath);
                }
            } else {
                //播放
                voicePlay(imageView,voicePath);
            }
        }

    }
    private void startPlayingAnimation(final ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_playing_green);
        // The cast requires voice_playing_green to inflate to an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void stopPlayingAnimation(final ImageView imageView) {
        imageView.setImageResource(R.drawable.yuyin_three_lv);
    }


    private void voicePlay(final ImageView imageView,String voicePath){
        startPlayingAnimation(imageView);
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        // Completion releases the player and then shows the same still icon that
        // stopPlayingAnimation uses.
        VoicePlayUtil.playerWebSound(voicePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VoicePlayUtil.release();
                imageView.setImageResource(R.drawable.yuyin_three_lv);
            }
        });
    }
}
