/*
 * Holds one response carrying a single department: a status code, message, success flag and the
 * DepartmentApiModel in Data, with plain getters and setters over each field. Unlike
 * ApiResultOfCustomers it does not implement BaseModel, so it can't be passed where that type is
 * expected, even though its accessor names match.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ApiResultOfDepartmentApiModel {

    /**
     * Data : {"ParentID":"00000000000000000000000000000000","DepartmentId":"49e5e76b9512495bbec86d8459d6d658","Title":"产品及运营","ManagerProfileId":"00000000000000000000000000000000","OrderID":6,"Ranks":1,"NodeLevel":71537272}
     * Code : 200
     * Message : SUCCESS
     * successful : true
     */

    private DepartmentApiModel Data;
    /**
     * Code is a bare int, and this class never compares it with successful, so the two can hold
     * unrelated values unless the caller checks both.
     */
    private int Code;
    private String Message;
    /**
     * successful is lowercase here while Code, Message and Data are capitalized; isSuccessful is
     * its getter.
     */
    private boolean successful;

    /**
     * getData returns null until setData runs, and it hands back the same object, so changes made
     * through it show in this response.
     */
    public DepartmentApiModel getData() {
        return Data;
    }

    public void setData(DepartmentApiModel Data) {
        this.Data = Data;
    }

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

    public static class DepartmentApiModel {
        /**
         * ParentID : 00000000000000000000000000000000
         * DepartmentId : 49e5e76b9512495bbec86d8459d6d658
         * Title : 产品及运营
         * ManagerProfileId : 00000000000000000000000000000000
         * OrderID : 6
         * Ranks : 1
         * NodeLevel : 71537272
         */

        private String ParentID;
        /**
         * The IDs are held as plain strings with no format check, so an empty or null value is
         * stored as given.
         */
        private String DepartmentId;
        private String Title;
        private String ManagerProfileId;
        /**
         * OrderID, Ranks and NodeLevel are ints that read 0 when never set, which this class
         * cannot tell apart from a real 0.
         */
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
