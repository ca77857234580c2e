package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 公司管理者列表。Key is a manager's profile id.
 *
 * Data : [{"Key":"string","Value":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ManagerListModel {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Key;

        public String getKey() {
            return Key;
        }
    }
}
