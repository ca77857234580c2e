/*
 * A skill whose name is fixed at construction and whose proficiency can change through
 * setProgress.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 简历技能：名称和熟练度（0..SeekBar 最大值）。
 */
public class ResumeSkill {

    private String name;
    private int progress;

    public ResumeSkill(String name, int progress) {
        this.name = name;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No clamping happens here, so callers must keep the value within the SeekBar's range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
