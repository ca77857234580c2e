/*
 * Holds the response of a financial query as plain Java objects: an outer envelope with a status
 * code, message and success flag wraps a data object, which holds a list of application records.
 * Each record carries ids, a type, a status and a nested detail object with loan, insurance and
 * applicant fields. No class here computes anything; every method only reads or writes one field,
 * so values come back exactly as they were set. The block comments show a sample payload whose
 * keys the field names mirror.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope for the financial query response: Data carries the payload, while Code,
 * Message and Successful describe how the call went.
 */
public class TheResultOfFinancialQueryResultApiModel {

    /**
     * Data : {"List":[{"_id":"5d8b5dc04a42e031a4fb7b63","profileId":23211698,"companyId":10001889,"status":1,"typeId":2,"isFirm":0,"typeName":"购房贷款","data":{"Sex":false,"CurrStatus":3,"LoanAmount":10,"LoanMortgage":3,"LoanPeriod":2,"ProveImgUrls":null,"Remarks":"","IsEnterprise":false,"FinApplyDetail":{"IsInExecution":1,"IsCreditRecord":0,"Overdue2Years":3,"ProvidentFundStartTime":1568908800,"ProvidentFundEndTime":1569340800,"ProvidentFundBase":123,"ProvidentFundState":8,"SocialSecurityBase":321,"SocialSecurityState":4,"SocialSecurityStartTime":1569340800,"SocialSecurityEndTime":1570204800},"ProposerInfo":{"FinanceProposerId":4,"SpouseProposerId":0},"BankType":1,"BuySocialSecurity":0,"BuyHealthSecurity":0,"BuyProvidentFund":0,"SocialSecurity":"","HealthSecurity":"","InsType":"1"}}]}
     * Code : 200
     * Message : OK
     * Successful : true
     */

    private FinancialQueryResultApiModel Data;
    /**
     * Code is a primitive int, so the getter returns 0 rather than null when nothing has set it;
     * the sample shows 200 alongside the message OK.
     */
    private int Code;
    private String Message;
    /**
     * Primitive boolean that defaults to false until set, so an envelope whose flag was never
     * filled reads as unsuccessful.
     */
    private boolean Successful;

    public FinancialQueryResultApiModel getData() {
        return Data;
    }

    public void setData(FinancialQueryResultApiModel Data) {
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
     * Payload wrapper whose only content is the record list; the sample holds one record.
     */
    public static class FinancialQueryResultApiModel {
        /**
         * A field named List can sit beside the type java.util.List because Java looks up type
         * names and variable names separately, so the declared type still resolves to
         * java.util.List. The field stays null until setList is called.
         */
        private List<FinancialBean> List;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this object.
         */
        public List<FinancialBean> getList() {
            return List;
        }

        public void setList(List<FinancialBean> list) {
            List = list;
        }

        /**
         * One application record. The profile, company, status, type and firm values are primitive
         * ints, so missing values read as 0; _id and typeName are strings, and the nested details
         * live in data.
         */
        public static class FinancialBean {
            /**
             * _id : 5d8b5dc04a42e031a4fb7b63
             * profileId : 23211698
             * companyId : 10001889
             * status : 1
             * typeId : 2
             * isFirm : 0
             * typeName : 购房贷款
             * data : {"Sex":false,"CurrStatus":3,"LoanAmount":10,"LoanMortgage":3,"LoanPeriod":2,"ProveImgUrls":null,"Remarks":"","IsEnterprise":false,"FinApplyDetail":{"IsInExecution":1,"IsCreditRecord":0,"Overdue2Years":3,"ProvidentFundStartTime":1568908800,"ProvidentFundEndTime":1569340800,"ProvidentFundBase":123,"ProvidentFundState":8,"SocialSecurityBase":321,"SocialSecurityState":4,"SocialSecurityStartTime":1569340800,"SocialSecurityEndTime":1570204800},"ProposerInfo":{"FinanceProposerId":4,"SpouseProposerId":0},"BankType":1,"BuySocialSecurity":0,"BuyHealthSecurity":0,"BuyProvidentFund":0,"SocialSecurity":"","HealthSecurity":"","InsType":"1"}
             */

            private String _id;
            private int profileId;
            private int companyId;
            private int status;
            private int typeId;
            /**
             * isFirm is an int flag, 0 in the sample, not a boolean; the setter does no checking,
             * so any value is stored unchanged.
             */
            private int isFirm;
            private String typeName;
            /**
             * The record's detail object is held in data, a separate field from the envelope's
             * Data even though the two names differ only by case.
             */
            private FinancialApplyDetail data;


            /**
             * The accessor names keep the field's leading underscore, giving get_id and set_id.
             */
            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public int getProfileId() {
                return profileId;
            }

            public void setProfileId(int profileId) {
                this.profileId = profileId;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public int getIsFirm() {
                return isFirm;
            }

            public void setIsFirm(int isFirm) {
                this.isFirm = isFirm;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public FinancialApplyDetail getData() {
                return data;
            }

            public void setData(FinancialApplyDetail data) {
                this.data = data;
            }

            /**
             * Detail object of an application. It implements Serializable, so Java object
             * serialization can write it, but that only succeeds if the FinApplyDetail, FirmInfo
             * and ProposerInfo objects it holds are serializable too whenever they are non-null.
             */
            public static class FinancialApplyDetail implements Serializable {


                /**
                 * BankType : 1
                 * BuySocialSecurity : 0
                 * BuyHealthSecurity : 0
                 * BuyProvidentFund : 0
                 * SocialSecurity :
                 * HealthSecurity :
                 * InsType : 1
                 */
                private Integer BankType;
                /**
                 * The numeric flags here are boxed Integer, so an unset value stays null rather
                 * than 0; assigning getBuySocialSecurity() to an int throws NullPointerException
                 * when the value is null.
                 */
                private Integer BuySocialSecurity;
                private Integer BuyHealthSecurity;
                private Integer BuyProvidentFund;
                private String SocialSecurity;
                private String HealthSecurity;
                private String ProvidentFund;
                /**
                 * This field starts with a lowercase letter while its neighbours do not; its
                 * accessors are getInsType and setInsType, and the sample gives the value as the
                 * string "1".
                 */
                private String insType;
                private String Name;
                private String DebtCardNo;
                /**
                 * The field and its type share the name FinApplyDetail; Java reads the name as a
                 * type in declarations and as the field in expressions, and the same rule lets
                 * FirmInfo and ProposerInfo reuse their type names.
                 */
                private FinApplyDetail FinApplyDetail;
                private FirmInfo FirmInfo;
                private ProposerInfo ProposerInfo;

                /**
                 * Boxed Boolean, so it has three states: true, false, and null when never set. The
                 * sample has false.
                 */
                private Boolean Sex;
                private String IdCardNo;
                private String MobileNum;
                private String Remarks;
                private String ToBuy;

                /**
                 * LoanAmount, LoanMortgage and LoanPeriod are boxed Integer and so are null when
                 * unset; the sample gives 10, 3 and 2 with no unit shown.
                 */
                private Integer LoanAmount;

                private Integer LoanMortgage;

                private Integer LoanPeriod;
                /**
                 * The sample sends null for this list, so readers must handle a null list as well
                 * as an empty one.
                 */
                private List<String> ProveImgUrls;


                public Integer getBankType() {
                    return BankType;
                }

                public void setBankType(Integer bankType) {
                    BankType = bankType;
                }

                public Integer getBuySocialSecurity() {
                    return BuySocialSecurity;
                }

                public void setBuySocialSecurity(Integer buySocialSecurity) {
                    BuySocialSecurity = buySocialSecurity;
                }

                public Integer getBuyHealthSecurity() {
                    return BuyHealthSecurity;
                }

                public void setBuyHealthSecurity(Integer buyHealthSecurity) {
                    BuyHealthSecurity = buyHealthSecurity;
                }

                public Integer getBuyProvidentFund() {
                    return BuyProvidentFund;
                }

                public void setBuyProvidentFund(Integer buyProvidentFund) {
                    BuyProvidentFund = buyProvidentFund;
                }

                public String getSocialSecurity() {
                    return SocialSecurity;
                }

                public void setSocialSecurity(String socialSecurity) {
                    SocialSecurity = socialSecurity;
                }

                public String getHealthSecurity() {
                    return HealthSecurity;
                }

                public void setHealthSecurity(String healthSecurity) {
                    HealthSecurity = healthSecurity;
                }

                public String getProvidentFund() {
                    return ProvidentFund;
                }

                public void setProvidentFund(String providentFund) {
                    ProvidentFund = providentFund;
                }

                public Integer getLoanAmount() {
                    return LoanAmount;
                }

                public void setLoanAmount(Integer loanAmount) {
                    LoanAmount = loanAmount;
                }

                public Integer getLoanMortgage() {
                    return LoanMortgage;
                }

                public void setLoanMortgage(Integer loanMortgage) {
                    LoanMortgage = loanMortgage;
                }

                public String getInsType() {
                    return insType;
                }

                public void setInsType(String insType) {
                    this.insType = insType;
                }

                public Integer getLoanPeriod() {
                    return LoanPeriod;
                }

                public void setLoanPeriod(Integer loanPeriod) {
                    LoanPeriod = loanPeriod;
                }

                public List<String> getProveImgUrls() {
                    return ProveImgUrls;
                }

                public void setProveImgUrls(List<String> proveImgUrls) {
                    ProveImgUrls = proveImgUrls;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                /**
                 * Returns the boxed value as it is; unboxing it to boolean, or comparing it with
                 * == true, throws NullPointerException when it is unset.
                 */
                public Boolean getSex() {
                    return Sex;
                }

                public void setSex(Boolean sex) {
                    Sex = sex;
                }

                public String getIdCardNo() {
                    return IdCardNo;
                }

                public void setIdCardNo(String idCardNo) {
                    IdCardNo = idCardNo;
                }

                public String getMobileNum() {
                    return MobileNum;
                }

                public void setMobileNum(String mobileNum) {
                    MobileNum = mobileNum;
                }

                public String getRemarks() {
                    return Remarks;
                }

                public void setRemarks(String remarks) {
                    Remarks = remarks;
                }

                public String getToBuy() {
                    return ToBuy;
                }

                public void setToBuy(String toBuy) {
                    ToBuy = toBuy;
                }

                public String getDebtCardNo() {
                    return DebtCardNo;
                }

                public void setDebtCardNo(String debtCardNo) {
                    DebtCardNo = debtCardNo;
                }

                public FinApplyDetail getFinApplyDetail() {
                    return FinApplyDetail;
                }

                public void setFinApplyDetail(FinApplyDetail finApplyDetail) {
                    FinApplyDetail = finApplyDetail;
                }

                public FirmInfo getFirmInfo() {
                    return FirmInfo;
                }

                public void setFirmInfo(FirmInfo firmInfo) {
                    FirmInfo = firmInfo;
                }

                public ProposerInfo getProposerInfo() {
                    return ProposerInfo;
                }

                public void setProposerInfo(ProposerInfo proposerInfo) {
                    ProposerInfo = proposerInfo;
                }

            }
        }
    }
}
