/*
 * Stores a result code, a message, a success flag and a three-level tree: the result holds
 * FunctionItemApiModel entries, and each entry holds FuncListBean children. Both entries and
 * children have their own ID, Name, ParentID and Enable values. Because every class in the tree is
 * Serializable and the nested classes are static, the whole tree can go through Java serialization
 * without pulling in an enclosing instance. Every accessor reads or writes a field directly, with
 * no checks, and lists are stored and returned by reference.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * This outer class and the nested item and bean classes shown here all declare Serializable.
 */
public class ApiResultOfListOfFunctionItemApiModel implements Serializable {


    private int Code;
    private String Message;
    private boolean successful;
    private List<FunctionItemApiModel> Data;

    @Override
    public String toString() {
        // Data is printed through List.toString, which calls each item's toString;
        // FunctionItemApiModel does not override it, so items print as class name and hash code.
        return "ApiResultOfListOfFunctionItemApiModel{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", successful=" + successful +
                ", Data=" + Data +
                '}';
    }

    /**
     * One function entry with identifiers, URL strings, an icon string, an enabled flag and its
     * child list.
     */
    public static class FunctionItemApiModel implements Serializable {
        /**
         * Declared apart from the other fields, but serialized and accessed the same way.
         */
        private String CompanyLeaderID;

        public String getCompanyLeaderID() {
            return CompanyLeaderID;
        }

        public void setCompanyLeaderID(String companyLeaderID) {
            CompanyLeaderID = companyLeaderID;
        }

        private String ID;
        private String Name;

        private String FormatUrl;
        private String FontIcon;
        private String RoteUrl;
        /**
         * Kept as a String like ID; the children also carry their own ParentID field.
         */
        private String ParentID;

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String parentID) {
            ParentID = parentID;
        }

        private boolean Enable;
        /**
         * Null until setFuncList runs; its elements are FuncListBean, which is Serializable, so
         * the list's contents can be serialized with the entry.
         */
        private List<FuncListBean> FuncList;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getFormatUrl() {
            return FormatUrl;
        }

        public void setFormatUrl(String FormatUrl) {
            this.FormatUrl = FormatUrl;
        }

        public String getFontIcon() {
            return FontIcon;
        }

        public void setFontIcon(String fontIcon) {
            FontIcon = fontIcon;
        }

        public String getRoteUrl() {
            return RoteUrl;
        }

        public void setRoteUrl(String RoteUrl) {
            this.RoteUrl = RoteUrl;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public List<FuncListBean> getFuncList() {
            return FuncList;
        }

        public void setFuncList(List<FuncListBean> FuncList) {
            this.FuncList = FuncList;
        }


        /**
         * Leaf of the tree: a department id, id, name, parent id, enabled flag and an int module
         * id.
         */
        public static class FuncListBean implements Serializable {

            private String DepartmentId;
            private String Id;
            private String Name;
            private String ParentID;


            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getParentID() {
                return ParentID;
            }

            public void setParentID(String parentID) {
                ParentID = parentID;
            }

            private boolean Enable;

            /**
             * An int that defaults to 0 when never set; its getter and setter keep the leading
             * underscore in their names.
             */
            private int _ModuleId;



            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public boolean isEnable() {
                return Enable;
            }

            public void setEnable(boolean Enable) {
                this.Enable = Enable;
            }

            public String getDepartmentId() {
                return DepartmentId;
            }

            public void setDepartmentId(String DepartmentId) {
                this.DepartmentId = DepartmentId;
            }

            public int get_ModuleId() {
                return _ModuleId;
            }

            public void set_ModuleId(int _ModuleId) {
                this._ModuleId = _ModuleId;
            }
        }
    }

    /**
     * Outer code, message and success values are stored as given, unlike classes whose accessors
     * return constants.
     */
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
     * Returns the stored list itself, or null before setData.
     */
    public List<FunctionItemApiModel> getData() {
        return Data;
    }

    public void setData(List<FunctionItemApiModel> Data) {
        this.Data = Data;
    }



}
