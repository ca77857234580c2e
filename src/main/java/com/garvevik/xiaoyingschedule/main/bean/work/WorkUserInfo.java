/*
 * Holds the workbench user reply: the BaseModel status fields wrap the user's nickname, face
 * picture, profile id and one employee record per company. The current company is found by
 * scanning EmployeeDetailList for the entry whose isSelected is true. Nothing here ensures that
 * exactly one entry is set, so a list with none or several leaves the choice to the reader. The
 * user data has getters only.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 工作台的用户信息：昵称、头像和所在的各个公司（isSelected 为当前公司）
 */
public class WorkUserInfo implements BaseModel {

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
    private UserInfo Data;

    public UserInfo getData() {
        return Data;
    }

    public static class UserInfo {
        /**
         * Nick and FaceUrl belong to the whole account, while each employee record holds its own
         * name and picture for that company.
         */
        private String Nick;
        private String FaceUrl;
        private String ProfileId;
        /**
         * May be null when not set.
         */
        private List<EmployeeDetailListBean> EmployeeDetailList;

        public String getNick() {
            return Nick;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public String getProfileId() {
            return ProfileId;
        }

        public List<EmployeeDetailListBean> getEmployeeDetailList() {
            return EmployeeDetailList;
        }

        /**
         * 在一个公司中的员工资料
         */
        public static class EmployeeDetailListBean {
            private String CompanyId;
            private String CompanyName;
            private String Fullname;
            private String EmployeFaceUrl;
            /**
             * The getter is isSelected(); the value is false unless it was set.
             */
            private boolean isSelected;
            private String DepartmentName;
            private String JobName;

            public String getCompanyId() {
                return CompanyId;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public String getFullname() {
                return Fullname;
            }

            public String getEmployeFaceUrl() {
                return EmployeFaceUrl;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public String getJobName() {
                return JobName;
            }
        }
    }
}
