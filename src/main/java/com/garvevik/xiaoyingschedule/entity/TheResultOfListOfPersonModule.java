/*
 * Maps the personnel and administrator module switches as name/status pairs, keeping only the
 * success flag from the response status fields.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 人事/管理员功能模块及其开关。Status 1 means enabled.
 *
 * Data : [{"Name":"string","Status":1}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfPersonModule {

    private boolean Successful;
    private List<PersonModule> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<PersonModule> getData() {
        return Data;
    }

    public static class PersonModule {

        private String Name;
        private int Status;

        public String getName() {
            return Name;
        }

        /**
         * Returns the raw int, so callers test it against 1 to decide whether a module is on.
         */
        public int getStatus() {
            return Status;
        }
    }
}
