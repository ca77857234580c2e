/*
 * A selectable post. Its name is fixed at construction, and its checked flag can be toggled
 * through setChecked.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 可选职位（旧版编辑成员信息）：名称和是否选中。
 */
public class PostAntiquated {

    private String name;
    private boolean checked;

    public PostAntiquated(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
