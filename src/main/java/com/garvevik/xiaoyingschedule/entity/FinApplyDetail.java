/*
 * Holds a flat set of values as a mutable bean: text fields, whole-number amounts held as Integer,
 * one Float ratio, one Boolean flag and one list of strings. Each field has a plain getter and
 * setter with no checks or conversion, so whatever a caller sets is what later reads return, null
 * included. It declares no constructor beyond the default, and every field is a reference type, so
 * a fresh instance reads null everywhere until its setters run.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes that value, and streams written before the change then fail to
 * deserialize.
 */
public class FinApplyDetail implements Serializable {
    private String BillNum;
    private String BillTime;
    /**
     * Amounts here and in InvsAmt, LeaseAmt, FinCost and SubjectAmt are boxed Integer: null means
     * not set, unboxing a null into an int throws NullPointerException, and values are whole
     * numbers capped at Integer.MAX_VALUE with no fractional part.
     */
    private Integer BillAmt;
    private String CustodianBank;
    private String BillingUnit;
    private Integer CheckNum;
    private String Payee;
    private String BillingNature;
    private String BillingContent;
    private String FirmCode;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through this object; serializing an instance also needs the list implementation itself to be
     * serializable.
     */
    private List<String> AssAndLia;
    private String DebtSituation;
    private String DebtRisk;
    private String DebtDefault;
    private Integer InvsAmt;
    /**
     * Float keeps about seven significant decimal digits, so a value such as 0.1 is held as its
     * nearest binary float rather than exactly.
     */
    private Float ShareRatio;
    private String ProjectBrief;
    private String FirmQua;
    private String LeaseSubject;
    private Integer LeaseAmt;
    private String ProjectDetail;
    private Integer FinCost;
    private String ProjectNature;
    private String ProjectLocation;
    /**
     * Boolean rather than boolean, so three states exist: true, false, and null when never set.
     */
    private Boolean IsBankFin;
    private Integer SubjectAmt;

    public String getBillNum() {
        return BillNum;
    }

    public void setBillNum(String billNum) {
        BillNum = billNum;
    }

    public String getBillTime() {
        return BillTime;
    }

    public void setBillTime(String billTime) {
        BillTime = billTime;
    }

    public Integer getBillAmt() {
        return BillAmt;
    }

    public void setBillAmt(Integer billAmt) {
        BillAmt = billAmt;
    }

    public String getCustodianBank() {
        return CustodianBank;
    }

    public void setCustodianBank(String custodianBank) {
        CustodianBank = custodianBank;
    }

    public String getBillingUnit() {
        return BillingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        BillingUnit = billingUnit;
    }

    public Integer getCheckNum() {
        return CheckNum;
    }

    public void setCheckNum(Integer checkNum) {
        CheckNum = checkNum;
    }

    public String getPayee() {
        return Payee;
    }

    public void setPayee(String payee) {
        Payee = payee;
    }

    public String getBillingNature() {
        return BillingNature;
    }

    public void setBillingNature(String billingNature) {
        BillingNature = billingNature;
    }

    public String getBillingContent() {
        return BillingContent;
    }

    public void setBillingContent(String billingContent) {
        BillingContent = billingContent;
    }

    public String getFirmCode() {
        return FirmCode;
    }

    public void setFirmCode(String firmCode) {
        FirmCode = firmCode;
    }

    public List<String> getAssAndLia() {
        return AssAndLia;
    }

    public void setAssAndLia(List<String> assAndLia) {
        AssAndLia = assAndLia;
    }

    public String getDebtSituation() {
        return DebtSituation;
    }

    public void setDebtSituation(String debtSituation) {
        DebtSituation = debtSituation;
    }

    public String getDebtRisk() {
        return DebtRisk;
    }

    public void setDebtRisk(String debtRisk) {
        DebtRisk = debtRisk;
    }

    public String getDebtDefault() {
        return DebtDefault;
    }

    public void setDebtDefault(String debtDefault) {
        DebtDefault = debtDefault;
    }

    public Integer getInvsAmt() {
        return InvsAmt;
    }

    public void setInvsAmt(Integer invsAmt) {
        InvsAmt = invsAmt;
    }

    public Float getShareRatio() {
        return ShareRatio;
    }

    public void setShareRatio(Float shareRatio) {
        ShareRatio = shareRatio;
    }

    public String getProjectBrief() {
        return ProjectBrief;
    }

    public void setProjectBrief(String projectBrief) {
        ProjectBrief = projectBrief;
    }

    public String getFirmQua() {
        return FirmQua;
    }

    public void setFirmQua(String firmQua) {
        FirmQua = firmQua;
    }

    public String getLeaseSubject() {
        return LeaseSubject;
    }

    public void setLeaseSubject(String leaseSubject) {
        LeaseSubject = leaseSubject;
    }

    public Integer getLeaseAmt() {
        return LeaseAmt;
    }

    public void setLeaseAmt(Integer leaseAmt) {
        LeaseAmt = leaseAmt;
    }

    public String getProjectDetail() {
        return ProjectDetail;
    }

    public void setProjectDetail(String projectDetail) {
        ProjectDetail = projectDetail;
    }

    public Integer getFinCost() {
        return FinCost;
    }

    public void setFinCost(Integer finCost) {
        FinCost = finCost;
    }

    public String getProjectNature() {
        return ProjectNature;
    }

    public void setProjectNature(String projectNature) {
        ProjectNature = projectNature;
    }

    public String getProjectLocation() {
        return ProjectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        ProjectLocation = projectLocation;
    }

    /**
     * The accessors drop the Is prefix, so JavaBeans introspection reports this property as
     * bankFin, not IsBankFin.
     */
    public Boolean getBankFin() {
        return IsBankFin;
    }

    public void setBankFin(Boolean bankFin) {
        IsBankFin = bankFin;
    }

    public Integer getSubjectAmt() {
        return SubjectAmt;
    }

    public void setSubjectAmt(Integer subjectAmt) {
        SubjectAmt = subjectAmt;
    }

}
