/*
 * Holds a status and a list of departments, each with its parent link and ordering numbers. Unlike
 * the upload results, it does not implement BaseModel, so it cannot be passed where that type is
 * expected.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfListOfDepartmentApiModel {

    private int Code;
    private String Message;
    /**
     * Lowercase field name, unlike Code and Message.
     */
    private boolean successful;
    private List<DepartmentApiModel> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Reads the field named Data; the accessor name differs from the field, so code matching on
     * getData finds nothing here.
     */
    public List<DepartmentApiModel> getDepartmentApiModel() {
        return Data;
    }

    /**
     * Stores the given list reference directly as Data, with no copy made.
     */
    public void setDepartmentApiModel(List<DepartmentApiModel> DepartmentApiModel) {
        this.Data = DepartmentApiModel;
    }

    /**
     * One department node. ParentID links it to another node's DepartmentId, while OrderID, Ranks
     * and NodeLevel are ints that default to 0 when unset.
     */
    public static class DepartmentApiModel {

        private String DepartmentId;
        private String Title;
        /**
         * A string reference to a parent department; it is null until set.
         */
        private String     ParentID;
        private String ManagerProfileId;
        private int OrderID;
        private int Ranks;
        private int NodeLevel;

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String ParentID) {
            this.ParentID = ParentID;
        }

        public String getDepartmentId() {
            return DepartmentId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }


        public String getManagerProfileId() {
            return ManagerProfileId;
        }

        public void setManagerProfileId(String ManagerProfileId) {
            this.ManagerProfileId = ManagerProfileId;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getRanks() {
            return Ranks;
        }

        public void setRanks(int Ranks) {
            this.Ranks = Ranks;
        }

        public int getNodeLevel() {
            return NodeLevel;
        }

        public void setNodeLevel(int NodeLevel) {
            this.NodeLevel = NodeLevel;
        }
    }
}
