/*
 * Holds the parsed approval-type response: a result code and message, then a list of categories,
 * each carrying its templates with an id, a name and an enable flag. Only getters are exposed and
 * there are no setters or constructors, so the fields are filled by deserialisation rather than
 * set in code.
 */
package com.garvevik.xiaoyingschedule.globe;

import java.util.List;

/**
 * 审批类型列表（按分类分组的审批模板）。Gson maps the server's capitalised keys to these fields.
 */
public class ApprovalTypeJsonFormat {

    /**
     * Field names must match the response keys exactly, capitals included; renaming one leaves it
     * at its default value after parsing.
     */
    private int Code;
    private String Message;
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * May be null when the response omits Data, so callers should check it before iterating.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一个审批分类
     */
    public static class DataBean {
        private String Name;
        private List<TemplatesBean> Templates;

        public String getName() {
            return Name;
        }

        public List<TemplatesBean> getTemplates() {
            return Templates;
        }

        /**
         * 分类中的一个审批模板；Enable 为 true 时可以新建该类审批
         */
        public static class TemplatesBean {
            private String Id;
            private String Name;
            private boolean Enable;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            /**
             * Defaults to false when the key is absent, which makes the template unavailable for
             * new approvals.
             */
            public boolean isEnable() {
                return Enable;
            }
        }
    }
}
