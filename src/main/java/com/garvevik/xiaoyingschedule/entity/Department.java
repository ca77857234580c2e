/*
 * Represents one node of a department tree. A department links down through a list of subordinate
 * departments and up through both a parentId string and a superior reference, and it lists the
 * personnel who belong to no subordinate department. It also keeps ordering and depth numbers
 * (orderId, rank, maxRank, nodeLevel, maxNodeLevel), a checked flag for selection and an enable
 * flag. Each of the many constructors fills a different subset of fields, and any field a
 * constructor skips keeps its Java default. Nothing here keeps parentId, superior and subordinates
 * in agreement, so a caller that changes one has to update the others itself.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable
{
    /**
     * The fixed serialVersionUID keeps serialized departments readable after changes that Java
     * serialization treats as compatible. Changing this value makes earlier serialized forms fail
     * to load.
     */
    private static final long serialVersionUID = 199955815893577942L;
    /**
     * The int _id is separate from the String id: each is set on its own, and nothing here ties
     * one to the other.
     */
    private int _id;
    private String id;
    private String title;
    private String parentId;
    /**
     * orderId is a byte, so only values from -128 to 127 fit, and an int cast down to it by a
     * caller wraps around.
     */
    private byte orderId;
    private int rank;
    private int maxRank;
    private int nodeLevel;
    private int maxNodeLevel;
    /**
     * Subordinates and superior can point at each other, so serializing one department writes
     * every department reachable through these links. Java serialization writes each shared object
     * only once, so such cycles do not loop.
     */
    private List<Department> subordinates;
    private String managerProfileId;
    private List<Personnel> personnelsNotAssigned;// 没有归属于任何下级部门的员工
    private boolean isChecked;
    private Department superior;// 上级
    /**
     * Set to true in the field initializer rather than in a constructor, so every constructor
     * leaves the department enabled until setEnable(false) is called.
     */
    private boolean enable = true;

    public Department() {
    }

    /**
     * Fills the tree fields but leaves managerProfileId as null and orderId, maxRank and nodeLevel
     * as 0.
     */
    public Department(int _id, String id, String title, String parentId, int rank, int maxNodeLevel,
                      List<Department> subordinates, List<Personnel> personnelsNotAssigned) {
        this._id = _id;
        this.id = id;
        this.title = title;
        this.parentId = parentId;
        this.rank = rank;
        this.maxNodeLevel = maxNodeLevel;
        this.subordinates = subordinates;
        this.personnelsNotAssigned = personnelsNotAssigned;
    }

    public Department(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public Department(String id, String title, List<Personnel> personnelsNotAssigned) {
        this.id = id;
        this.title = title;
        this.personnelsNotAssigned = personnelsNotAssigned;
    }

    public Department(String id, String title, List<Personnel> personnelsNotAssigned, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.personnelsNotAssigned = personnelsNotAssigned;
        this.isChecked = isChecked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Department(String id, String title, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.isChecked = isChecked;
    }

    /**
     * Takes parentId second and title third, the reverse of the (id, title, ...) constructors.
     * Both are Strings, so arguments passed in the wrong order still compile.
     */
    public Department(String id, String parentId, String title, int rank) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.rank = rank;
    }

    public Department(int _id, String id, String title, String parentId, String managerProfileId, byte orderId,
                      int rank, int maxRank, int nodeLevel, int maxNodeLevel, List<Department> subordinates, List<Personnel> personnelsNotAssigned) {
        super();
        this._id = _id;
        this.id = id;
        this.title = title;
        this.parentId = parentId;
        this.managerProfileId = managerProfileId;
        this.orderId = orderId;
        this.rank = rank;
        this.maxRank = maxRank;
        this.nodeLevel = nodeLevel;
        this.maxNodeLevel = maxNodeLevel;
        this.subordinates = subordinates;
        this.personnelsNotAssigned = personnelsNotAssigned;
    }

    /**
     * Same as the constructor above plus the initial checked state; without this flag a department
     * starts unchecked.
     */
    public Department(int _id, String id, String title, String parentId, String managerProfileId, byte orderId,
                      int rank, int maxRank, int nodeLevel, int maxNodeLevel, List<Department> subordinates,
                      List<Personnel> personnelsNotAssigned, boolean isChecked) {
        super();
        this._id = _id;
        this.id = id;
        this.title = title;
        this.parentId = parentId;
        this.managerProfileId = managerProfileId;
        this.orderId = orderId;
        this.rank = rank;
        this.maxRank = maxRank;
        this.nodeLevel = nodeLevel;
        this.maxNodeLevel = maxNodeLevel;
        this.subordinates = subordinates;
        this.personnelsNotAssigned = personnelsNotAssigned;
        this.isChecked = isChecked;
    }

    /**
     * Sets only id, title and the superior link, and parentId stays null. Code that reads parentId
     * therefore does not see the superior given here.
     */
    public Department(String id, String title, Department superior) {
        super();
        this.id = id;
        this.title = title;
        this.superior = superior;
    }

    /**
     * Leaves _id, maxRank and maxNodeLevel at 0 and superior as null.
     */
    public Department(String id, String title, String parentId, String managerProfileId, byte orderId, int rank, int nodeLevel, List<Department> subordinates, List<Personnel> personnelsNotAssigned) {
        this.id = id;
        this.title = title;
        this.parentId = parentId;
        this.managerProfileId = managerProfileId;
        this.orderId = orderId;
        this.rank = rank;
        this.nodeLevel = nodeLevel;
        this.subordinates = subordinates;
        this.personnelsNotAssigned = personnelsNotAssigned;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Department getSuperior() {
        return superior;
    }

    public void setSuperior(Department superior) {
        this.superior = superior;
    }

    /**
     * @return the managerProfileId
     */
    public String getManagerProfileId() {
        return managerProfileId;
    }

    /**
     * @param managerProfileId the managerProfileId to set
     */
    public void setManagerProfileId(String managerProfileId) {
        this.managerProfileId = managerProfileId;
    }

    /**
     * @return the orderId
     */
    public byte getOrderId() {
        return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(byte orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * @param rank the rank to set
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * @return the maxRank
     */
    public int getMaxRank() {
        return maxRank;
    }

    /**
     * @param maxRank the maxRank to set
     */
    public void setMaxRank(int maxRank) {
        this.maxRank = maxRank;
    }

    /**
     * @return the nodeLevel
     */
    public int getNodeLevel() {
        return nodeLevel;
    }

    /**
     * @param nodeLevel the nodeLevel to set
     */
    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    /**
     * @return the maxNodeLevel
     */
    public int getMaxNodeLevel() {
        return maxNodeLevel;
    }

    /**
     * @param maxNodeLevel the maxNodeLevel to set
     */
    public void setMaxNodeLevel(int maxNodeLevel) {
        this.maxNodeLevel = maxNodeLevel;
    }

    /**
     * @return the subordinates
     */
    public List<Department> getSubordinates() {
        // Returns the live list, so adding to it changes this department's children directly.
        return subordinates;
    }

    /**
     * @param subordinates the subordinates to set
     */
    public void setSubordinates(List<Department> subordinates) {
        this.subordinates = subordinates;
    }

    /**
     * @return the personnelsNotAssigned
     */
    public List<Personnel> getPersonnelsNotAssigned() {
        // Like getSubordinates, returns the live list. It is null when the department was built by
        // a constructor that does not take this list, such as the (id, title) one.
        return personnelsNotAssigned;
    }

    /**
     * @param personnelsNotAssigned the personnelsNotAssigned to set
     */
    public void setPersonnelsNotAssigned(List<Personnel> personnelsNotAssigned) {
        this.personnelsNotAssigned = personnelsNotAssigned;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
