/*
 * An option with an integer id and a name; the name is the text the picker shows.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 简历选项（工作年限、求职状态、工作性质、期望薪资、学历）：编号和名称，名称即选择器显示的文字。
 */
public class JobFilterItem implements IPickerViewData {

    private int id;
    private String name;

    public JobFilterItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null name becomes "", so the picker never receives null text.
     */
    @Override
    public String getPickerViewText() {
        return name == null ? "" : name;
    }
}
