/*
 * Holds one account's fund details as plain strings, plus a list of monthly payment rows, with no
 * parsing, checks or derived values. A caller fills it either through the no-argument constructor
 * and setters or through the seven-argument constructor, and both paths store the given references
 * as they are. The payment type is a static nested class, so rows can be built without an account
 * object and attached later with setPayments.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class AccumulationFundModel {
    /**
     * 账户状态
     */
    private String accountStatus;
    /**
     * 账户余额
     */
    private String accountMoney;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 地址
     */
    private String address;
    /**
     * 证件类型
     */
    private String accountType;
    /**
     * 账号
     */
    private String account;
    /**
     * 缴存记录
     */
    private List<AccumulationFundPayment> payments;

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<AccumulationFundPayment> getPayments() {
        return payments;
    }

    /**
     * Stores the list reference itself, not a copy, so later changes to the caller's list show up
     * here too.
     */
    public void setPayments(List<AccumulationFundPayment> payments) {
        this.payments = payments;
    }

    public AccumulationFundModel() {
    }

    /**
     * Arguments are assigned in declaration order with no checks, so any of them, including
     * payments, may be null.
     */
    public AccumulationFundModel(String accountStatus, String accountMoney, String userName, String address, String accountType, String account, List<AccumulationFundPayment> payments) {

        this.accountStatus = accountStatus;
        this.accountMoney = accountMoney;
        this.userName = userName;
        this.address = address;
        this.accountType = accountType;
        this.account = account;
        this.payments = payments;
    }

    /**
     * One month of contributions, with the month and both amounts held as strings exactly as they
     * were supplied.
     */
    public static class AccumulationFundPayment {
        private String aa;
        /**
         * 月份
         */
        private String month;
        /**
         * 个人缴存
         */
        private String personnelPayment;
        /**
         * 公司缴存
         */
        private String companyPayment;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPersonnelPayment() {
            return personnelPayment;
        }

        public void setPersonnelPayment(String personnelPayment) {
            this.personnelPayment = personnelPayment;
        }

        public String getCompanyPayment() {
            return companyPayment;
        }

        public void setCompanyPayment(String companyPayment) {
            this.companyPayment = companyPayment;
        }

        public AccumulationFundPayment() {
        }

        public AccumulationFundPayment(String month, String personnelPayment, String companyPayment) {

            this.month = month;
            this.personnelPayment = personnelPayment;
            this.companyPayment = companyPayment;
        }
    }
}
