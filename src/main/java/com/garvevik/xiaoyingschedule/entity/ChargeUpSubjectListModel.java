/*
 * Maps the subject list reply. It reads only Successful and the list under Data; Code and Message
 * are not declared.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 记账科目列表。
 *
 * Data : [{"No":"string","Name":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ChargeUpSubjectListModel {

    private boolean Successful;
    private List<ChargeUpSubject> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<ChargeUpSubject> getData() {
        return Data;
    }
}
