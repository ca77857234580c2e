/*
 * Carries one person's record as a mutable bean of text fields, Integer codes and amounts, one
 * Boolean and a list of strings, with plain getters and setters that store and return values
 * unchanged. It does not implement Serializable, unlike FinApplyDetail and Flow, so it cannot go
 * through Java object serialization on its own. All fields are reference types, so a fresh
 * instance reads null everywhere until its setters run.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class FinancialPersonModel {

    private String Name;
    /**
     * Sex is a Boolean, so callers must handle null as a third value; using it directly in a
     * condition unboxes it and throws NullPointerException when it is unset.
     */
    private Boolean Sex;
    private String IdCardNo;
    private String MobileNum;
    private String Remarks;
    private String ToBuy;
    private String DebtCardNo;
    private Integer BankType;
    /**
     * The Buy fields hold Integer codes, not Boolean flags; the shown code gives no meaning to
     * particular values and performs no range check.
     */
    private Integer BuySocialSecurity;
    private Integer BuyHealthSecurity;
    private Integer BuyProvidentFund;
    private String SocialSecurity;
    private String HealthSecurity;
    private String ProvidentFund;
    /**
     * The setter keeps the caller's list reference, so edits made afterwards through either
     * reference are seen by both.
     */
    private List<String> ProveImgUrls;
    private Integer LoanPeriod;
    /**
     * Only this field starts with a lowercase letter; its accessors getInsType and setInsType
     * follow the usual pattern, and the setter needs this. because its parameter has the same
     * name.
     */
    private String insType;
    private Integer LoanMortgage;
    private Integer LoanAmount;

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
}
