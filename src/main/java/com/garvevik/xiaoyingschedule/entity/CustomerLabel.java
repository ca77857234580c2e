/*
 * Models one parent tag with its child tags, where each child carries its own id, name and
 * selected flag, so selection state is kept per child. Both classes are serializable and can only
 * be built through their all-field constructors, since neither declares a no-argument one. The
 * outer class keeps the child list the caller passes in, by reference.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerLabel implements Serializable {
    private String ParentTagId;
    private String ParentTagName;
    private List<CustomerChildTagBean> CustomerChildTag;

    public CustomerLabel(String parentTagId, String parentTagName, List<CustomerChildTagBean> customerChildTag) {
        ParentTagId = parentTagId;
        ParentTagName = parentTagName;
        CustomerChildTag = customerChildTag;
    }

    public String getParentTagId() {
        return ParentTagId;
    }

    public void setParentTagId(String parentTagId) {
        ParentTagId = parentTagId;
    }

    public String getParentTagName() {
        return ParentTagName;
    }

    public void setParentTagName(String parentTagName) {
        ParentTagName = parentTagName;
    }

    public List<CustomerChildTagBean> getCustomerChildTag() {
        return CustomerChildTag;
    }

    public void setCustomerChildTag(List<CustomerChildTagBean> customerChildTag) {
        CustomerChildTag = customerChildTag;
    }

    /**
     * Declared static, so a child tag needs no enclosing CustomerLabel instance and can be created
     * on its own before it is put in a parent's list.
     */
    public static class CustomerChildTagBean implements Serializable {
        private String ChildTagId;
        private String ChildTagName;
        private boolean isSelected;

        public CustomerChildTagBean(String childTagId, String childTagName, boolean isSelected) {
            ChildTagId = childTagId;
            ChildTagName = childTagName;
            this.isSelected = isSelected;
        }

        public String getChildTagId() {
            return ChildTagId;
        }

        public void setChildTagId(String childTagId) {
            ChildTagId = childTagId;
        }

        public String getChildTagName() {
            return ChildTagName;
        }

        public void setChildTagName(String childTagName) {
            ChildTagName = childTagName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Writes the isSelected field, so isSelected and setSelected form the boolean bean
         * property selected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
