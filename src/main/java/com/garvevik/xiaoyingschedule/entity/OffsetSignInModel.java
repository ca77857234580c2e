package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * A choosable item: a sign-in to make up (count is its 1-based number, date its time) or, in the
 * personnel-need form, a reason whose text is kept in date. Kept in the Serializable
 * OffsetSignInModelBean.
 */
public class OffsetSignInModel implements Serializable {

    private int count;
    private String date;
    private boolean chosen;

    public OffsetSignInModel() {
    }

    public OffsetSignInModel(int count, String date, boolean chosen) {
        this.count = count;
        this.date = date;
        this.chosen = chosen;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
