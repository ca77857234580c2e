/*
 * Models approval templates and the types that group them. A template and its type point at each
 * other: the template's type field and the type's templates list are separate references. Moving a
 * template therefore means calling setType and also updating both types' lists, because nothing
 * here keeps the two in step.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批模板（审批类型管理）。A template belongs to at most one ApprovalType; type is null for a
 * template not yet put in a type. checked is the selection state of the add-template list.
 */
public class ApprovalTemplate {

    private String id;
    private String name;
    /**
     * Null means the template is not filed under any type.
     */
    private ApprovalType type;
    private boolean enable;
    /**
     * The constructor does not set this, so every new template starts unchecked (false).
     */
    private boolean checked;

    public ApprovalTemplate(String id, String name, ApprovalType type, boolean enable) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.enable = enable;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ApprovalType getType() {
        return type;
    }

    public void setType(ApprovalType type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 审批类型 and the templates filed under it.
     */
    public static class ApprovalType {

        private String id;
        private String name;
        private List<ApprovalTemplate> templates;

        /**
         * Leaves templates null, not empty. Check for null before iterating, or call setTemplates
         * first.
         */
        public ApprovalType(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Stores the given ArrayList itself as the List field. Later changes to that list show
         * through getTemplates.
         */
        public ApprovalType(String id, String name, ArrayList<ApprovalTemplate> templates) {
            this.id = id;
            this.name = name;
            this.templates = templates;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ApprovalTemplate> getTemplates() {
            return templates;
        }

        /**
         * Accepts any List, unlike the constructor, which requires an ArrayList.
         */
        public void setTemplates(List<ApprovalTemplate> templates) {
            this.templates = templates;
        }
    }
}
