/*
 * Maps the list of jobs under one job category: a success flag and the jobs. Each job has an id, a
 * name, a description, and the id and name of its category.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 某一岗位类型下的岗位列表。
 *
 * Data : [{"ID":"string","JobName":"string","JobDescription":"string","CategroyID":"string","CategroyName":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfCompanyJobApiModel {

    private boolean Successful;
    private List<CompanyJobApiModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<CompanyJobApiModel> getData() {
        return Data;
    }

    /**
     * 岗位。The key spelling "Categroy" is the server's.
     */
    public static class CompanyJobApiModel {

        private String ID;
        private String JobName;
        private String JobDescription;
        /**
         * CategroyID links a job back to its category, so jobs can be grouped by it. CategroyName
         * repeats the category's display name in every job.
         */
        private String CategroyID;
        private String CategroyName;

        public String getID() {
            return ID;
        }

        public String getJobName() {
            return JobName;
        }

        public String getJobDescription() {
            return JobDescription;
        }

        public String getCategroyID() {
            return CategroyID;
        }

        public String getCategroyName() {
            return CategroyName;
        }
    }
}
