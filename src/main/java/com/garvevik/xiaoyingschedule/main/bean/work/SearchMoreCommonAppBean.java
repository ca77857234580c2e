/*
 * Holds the reply that lists every app with its categories: the BaseModel status fields wrap a
 * DataBean that pairs a category list with an app list. The two lists are linked only by value,
 * through an app's Type matching a category's TypeCode. Grouping apps under headings therefore
 * means matching those numbers, and an app whose Type has no category gets no heading. An app's
 * Status is the only value that can be changed here.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 全部应用（可按名称搜索）：应用分类和应用列表
 */
public class SearchMoreCommonAppBean implements BaseModel, Serializable {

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
     * No setter; Data stays null unless it was filled when the object was built.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private List<ModuleDescBean> ModuleDesc;
        /**
         * Unlike the list in MyMoreCommonAppBean, neither list has a setter, and both may be null
         * when missing.
         */
        private List<ModulesBean> Modules;

        public List<ModuleDescBean> getModuleDesc() {
            return ModuleDesc;
        }

        public List<ModulesBean> getModules() {
            return Modules;
        }

        /**
         * 应用分类：TypeCode 对应应用的 Type
         */
        public static class ModuleDescBean implements Serializable {
            private int TypeCode;
            private String TypeName;

            public int getTypeCode() {
                return TypeCode;
            }

            public String getTypeName() {
                return TypeName;
            }
        }

        /**
         * 一个应用。Status 1 关闭、5 开启、2/3 更新中、4 无权限
         */
        public static class ModulesBean implements Serializable {
            private int Id;
            private String Name;
            private int Type;
            private int Status;
            private String IconUrl;
            private String BigIconUrl;

            public int getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public int getType() {
                return Type;
            }

            public int getStatus() {
                return Status;
            }

            /**
             * The only setter in this reply, so an app's status can be changed in place without
             * rebuilding the list.
             */
            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public String getBigIconUrl() {
                return BigIconUrl;
            }
        }
    }
}
