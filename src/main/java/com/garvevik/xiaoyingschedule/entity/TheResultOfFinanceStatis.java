/*
 * Models the finance statistics response. TotalCount, Code, Message and Successful sit at the top
 * level, with a FinanceApiModel payload holding Income, Outpay and a list of FinanceApiModelBean
 * entries. Unlike the other response classes here, it does not implement BaseModel. It therefore
 * cannot be passed where a BaseModel is expected, even though it has the same accessors. Only the
 * entry type is Serializable; neither the payload nor the outer class is.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class TheResultOfFinanceStatis {


    /**
     * TotalCount : 3
     * Data : {"Income":1000000,"Outpay":8500.75,"FinanceApiModel":[{"FinanceId":"1","Type":1,"No":"20180517000001","Amount":0,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":"上家公司估算的项目费用"},{"FinanceId":"2","Type":1,"No":"20180517000002","Name":"设计项目","Amount":20.56,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":""},{"FinanceId":"3","Type":2,"No":"20180517000003","Name":"人员工资","Amount":8480.19,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":""}]}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private int TotalCount;
    private FinanceApiModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * TotalCount sits beside Data rather than inside it. In the sample it is 3 and the entry list
     * also has three items, but nothing here ties the two together.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public FinanceApiModel getData() {
        return Data;
    }

    public void setData(FinanceApiModel Data) {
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
        return Successful;
    }

    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * The list field inside this class reuses the class's own name. Java tells the two apart by
     * context, so FinanceApiModel used as a value here means the list.
     */
    public static class FinanceApiModel {
        /**
         * Income : 1000000
         * Outpay : 8500.75
         * FinanceApiModel : [{"FinanceId":"1","Type":1,"No":"20180517000001","Amount":0,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":"上家公司估算的项目费用"},{"FinanceId":"2","Type":1,"No":"20180517000002","Name":"设计项目","Amount":20.56,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":""},{"FinanceId":"3","Type":2,"No":"20180517000003","Name":"人员工资","Amount":8480.19,"FinanceTime":"2018-05-17 11:20:01","CreateName":"","Remark":""}]
         */

        private double Income;
        /**
         * Both totals are doubles stored exactly as received; this class does not compute them
         * from the entries.
         */
        private double Outpay;
        private List<FinanceApiModelBean> FinanceApiModel;

        public double getIncome() {
            return Income;
        }

        public void setIncome(double Income) {
            this.Income = Income;
        }

        public double getOutpay() {
            return Outpay;
        }

        public void setOutpay(double Outpay) {
            this.Outpay = Outpay;
        }

        /**
         * Returns the stored entry list itself; it is null until set.
         */
        public List<FinanceApiModelBean> getFinanceApiModel() {
            return FinanceApiModel;
        }

        public void setFinanceApiModel(List<FinanceApiModelBean> FinanceApiModel) {
            this.FinanceApiModel = FinanceApiModel;
        }

        /**
         * One finance entry. Serializing it works on its own because every field is a String, an
         * int or a double, none of which needs further Serializable types.
         */
        public static class FinanceApiModelBean implements Serializable {
            /**
             * FinanceId : 1
             * Type : 1
             * No : 20180517000001
             * Amount : 0
             * FinanceTime : 2018-05-17 11:20:01
             * CreateName :
             * Remark : 上家公司估算的项目费用
             */

            private String FinanceId;
            /**
             * An int code whose values this class neither names nor checks; the sample uses 1 and
             * 2.
             */
            private int Type;
            private String No;
            /**
             * The sample's first entry has no Name key, so Name may stay null while the entry's
             * other Strings are set.
             */
            private String Name;
            /**
             * A double, like the totals; it can be 0, as in the first sample entry.
             */
            private double Amount;
            private String FinanceTime;
            private String CreateName;
            private String Remark;

            public String getFinanceId() {
                return FinanceId;
            }

            public void setFinanceId(String FinanceId) {
                this.FinanceId = FinanceId;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getNo() {
                return No;
            }

            public void setNo(String No) {
                this.No = No;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public double getAmount() {
                return Amount;
            }

            public void setAmount(double Amount) {
                this.Amount = Amount;
            }

            public String getFinanceTime() {
                return FinanceTime;
            }

            public void setFinanceTime(String FinanceTime) {
                this.FinanceTime = FinanceTime;
            }

            public String getCreateName() {
                return CreateName;
            }

            public void setCreateName(String CreateName) {
                this.CreateName = CreateName;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
        }
    }
}
