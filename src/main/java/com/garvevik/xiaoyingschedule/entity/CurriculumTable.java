/*
 * Groups one weekday, kept as a string, with that day's list of Curriculum entries.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.ArrayList;

/**
 * 课程表
 */
public class CurriculumTable {
    private String weekday;//周几

    private ArrayList<Curriculum> curricula;//课程表详细

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public ArrayList<Curriculum> getCurricula() {
        return curricula;
    }

    public void setCurricula(ArrayList<Curriculum> curricula) {
        this.curricula = curricula;
    }

    /**
     * Stores the list reference as given, with no copy, so later changes to the caller's list show
     * up through getCurricula.
     */
    public CurriculumTable(String weekday, ArrayList<Curriculum> curricula) {
        this.weekday = weekday;
        this.curricula = curricula;
    }
}
