package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 岗位类型列表，每个类型带其岗位。
 *
 * Data : [{"ID":"string","CategroyName":"string","Count":0,"Jobs":[{"ID":"string","JobName":"string","JobDescription":"string","CategroyID":"string","CategroyName":"string"}]}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfCompanyJobCategoryApiModel {

    private boolean Successful;
    private List<CompanyJobCategoryApiModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<CompanyJobCategoryApiModel> getData() {
        return Data;
    }

    /**
     * A category shown as a section of a list: a header row (the category name) followed by one
     * row per job. size() and getItem(int) count the header, so a category with 2 jobs has size 3
     * and getItem(0) is its name.
     */
    public static class CompanyJobCategoryApiModel {

        private String ID;
        private String CategroyName;
        /**
         * Number of jobs in the category, as sent by the server.
         */
        private int Count;
        private List<JobsBean> Jobs;

        public String getID() {
            return ID;
        }

        public String getCategroyName() {
            return CategroyName;
        }

        public int getCount() {
            return Count;
        }

        public int size() {
            return 1 + (Jobs == null ? 0 : Jobs.size());
        }

        /**
         * Row {@code position} of this section: the category name for 0, otherwise the job at
         * {@code position - 1}.
         */
        public Object getItem(int position) {
            if (position == 0) {
                return CategroyName;
            }
            return Jobs.get(position - 1);
        }

        /**
         * A job of the category. It has the same keys as CompanyJobApiModel and extends it, so the
         * section lists may treat their rows as either type.
         */
        public static class JobsBean extends ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel {
        }
    }
}
