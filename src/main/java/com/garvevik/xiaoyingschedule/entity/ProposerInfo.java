package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 金融服务申请人信息。Part of the Serializable FinancialApplyDetail. The key "ProposerNmae" is
 * spelt as the request sends it.
 *
 * ProposerInfo : {"ProposerNmae":"string","PhoneNum":"string","Position":"string"}
 */
public class ProposerInfo implements Serializable {

    private String ProposerNmae;
    private String PhoneNum;
    private String Position;

    public String getProposerNmae() {
        return ProposerNmae;
    }

    public void setProposerNmae(String proposerNmae) {
        ProposerNmae = proposerNmae;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }
}
