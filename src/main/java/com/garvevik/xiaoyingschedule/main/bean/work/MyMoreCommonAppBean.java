/*
 * Holds the reply for the user's common apps: the BaseModel status fields plus a list of app
 * entries. Unlike most replies here, both the list and each entry have setters, so the list can be
 * replaced or edited in place. The whole object, entries included, is Serializable.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的常用应用（工作台的应用宫格）。Data 为应用列表，按保存的顺序。
 */
public class MyMoreCommonAppBean implements BaseModel, Serializable {

    private int Code;
    private String Message;
    private boolean Successful;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }
    /**
     * Stays null until it is set or filled; getData returns this same list, so edits to it change
     * the bean.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * 一个应用。Status 1 为未添加，5 为已添加；Id -1 为本地的"更多"入口
     */
    public static class DataBean implements Serializable {
        private int Id;
        private String Name;
        /**
         * Two icon addresses are kept, and the choice of which one a screen shows is made outside
         * this class.
         */
        private String BigIconUrl;
        private String IconUrl;
        private int Status;
        /**
         * Type is not interpreted here; in SearchMoreCommonAppBean, ModuleDescBean.TypeCode groups
         * apps by this kind of value.
         */
        private int Type;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getBigIconUrl() {
            return BigIconUrl;
        }

        public void setBigIconUrl(String BigIconUrl) {
            this.BigIconUrl = BigIconUrl;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
