/*
 * Holds one medical insurance record: a base amount and a personal payment stored as doubles, plus
 * a date and a status stored as strings. The only constructor needs all four values, so there is
 * no no-argument way to create one.
 */
package com.garvevik.xiaoyingschedule.entity;

public class MedicalInsuranceDetails {
    /**
     * These fields have package access, so code in the same package can bypass the setters.
     */
    double medicalInsuranceBase;
    String date;
    double individualPaymentMoney;
    String status;

    public double getMedicalInsuranceBase() {
        return medicalInsuranceBase;
    }

    public void setMedicalInsuranceBase(double medicalInsuranceBase) {
        this.medicalInsuranceBase = medicalInsuranceBase;
    }

    public String  getDate() {
        return date;
    }

    public void setDate(String  date) {
        this.date = date;
    }

    public double getIndividualPaymentMoney() {
        return individualPaymentMoney;
    }

    public void setIndividualPaymentMoney(double individualPaymentMoney) {
        this.individualPaymentMoney = individualPaymentMoney;
    }

    public String  getStatus() {
        return status;
    }

    public void setStatus(String  status) {
        this.status = status;
    }

    /**
     * Copies each argument as given, with no range or format checks.
     */
    public MedicalInsuranceDetails(double medicalInsuranceBase, String  date, double individualPaymentMoney, String  status) {
        this.medicalInsuranceBase = medicalInsuranceBase;
        this.date = date;
        this.individualPaymentMoney = individualPaymentMoney;
        this.status = status;
    }
}
