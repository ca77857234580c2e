/*
 * Holds one option of the filter popup: a label and an id, both fixed at construction, and a
 * selected flag that can change.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.bean;

/**
 * 筛选弹窗中的一个申请类型选项。An empty id stands for "全部".
 */
public class ApplyPopWindowItemBean {

    private boolean selected;
    private String name;
    private String id;

    public ApplyPopWindowItemBean(boolean selected, String name, String id) {
        this.selected = selected;
        this.name = name;
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Each item only flips its own flag. Nothing here keeps just one item selected, so the popup's
     * code must clear the others.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
