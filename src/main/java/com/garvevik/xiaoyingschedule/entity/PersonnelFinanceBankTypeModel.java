/*
 * Pairs an int bank type code with an int drawable value; neither is checked, and the no-arg
 * constructor leaves both at 0.
 */
package com.garvevik.xiaoyingschedule.entity;

public class PersonnelFinanceBankTypeModel {

    private int bankType;
    private int bankDrawable;

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public int getBankDrawable() {
        return bankDrawable;
    }

    public void setBankDrawable(int bankDrawable) {
        this.bankDrawable = bankDrawable;
    }

    public PersonnelFinanceBankTypeModel() {
    }

    public PersonnelFinanceBankTypeModel(int bankType, int bankDrawable) {
        this.bankType = bankType;
        this.bankDrawable = bankDrawable;
    }
}
