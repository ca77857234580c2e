/*
 * Holds the reply that describes the workbench modules: the BaseModel status fields wrap a
 * DataBean with two lists, modules already added and modules not yet added. The two entry classes
 * have the same id and name fields but are separate types. Moving a module from one list to the
 * other therefore means building an entry of the other type and copying ID and Name across.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台的模块：已添加（按显示顺序）和未添加的模块。ID 1 审批、2 会议、3 任务、4 客户跟进
 */
public class WorkCustomBean implements BaseModel, Serializable {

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
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        /**
         * Neither list has a setter, and either may be null; the getters return the stored lists,
         * so changes made to them, such as a reordering, stay in this object.
         */
        private List<AddListBean> AddList;
        private List<UnAddListBean> UnAddList;

        public List<AddListBean> getAddList() {
            return AddList;
        }

        public List<UnAddListBean> getUnAddList() {
            return UnAddList;
        }

        public static class AddListBean implements Serializable {
            private int ID;
            private String Name;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        public static class UnAddListBean implements Serializable {
            /**
             * Has the same fields as AddListBean, so ID and Name carry over unchanged when a
             * module moves between the lists.
             */
            private int ID;
            private String Name;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
