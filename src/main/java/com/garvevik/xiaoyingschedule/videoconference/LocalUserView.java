/*
 * A black FrameLayout that fills its parent and stands for one conference participant, carrying
 * that participant's ids, Personnel record and three status codes, which other code sets and reads
 * through plain accessors.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvevik.xiaoyingschedule.entity.Personnel;

/**
 * 视频会议中一位参会者的视频窗口。SDK 把视频画面绑定到这个容器里，
 * 容器记录该参会者的 uid、通道号、人员信息以及会议/视频/声音状态（姓名和状态由放它的界面显示）。
 */
public class LocalUserView extends FrameLayout {

    /**
     * uid keeps its initial value of -11 until setUid is called; channelId and the status fields
     * start at 0.
     */
    private short uid = -11;
    private int channelId;
    private Personnel personnel;
    /**
     * These codes are stored exactly as given and read back unchanged; nothing here checks their
     * range.
     */
    private int statusCof;
    private int statuVideo;
    private int statusVioce;

    public LocalUserView(Context context) {
        super(context);
        // The black background shows wherever no bound video child covers the container.
        setBackgroundColor(Color.BLACK);
        // These parameters are only the default; a parent that adds the view with its own
        // parameters replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public short getUid() {
        return uid;
    }

    public void setUid(short uid) {
        this.uid = uid;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public Personnel getPersonnel() {
        return personnel;
    }

    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }

    public int getStatusCof() {
        return statusCof;
    }

    public void setStatusCof(int statusCof) {
        this.statusCof = statusCof;
    }

    public int getStatuVideo() {
        return statuVideo;
    }

    public void setStatuVideo(int statuVideo) {
        this.statuVideo = statuVideo;
    }

    public int getStatusVioce() {
        return statusVioce;
    }

    public void setStatusVioce(int statusVioce) {
        this.statusVioce = statusVioce;
    }
}
