/*
 * Holds one person's profile as a mutable, serializable bean: identity strings, department data,
 * pinyin name keys, posts and display flags. No method does more than store or return a field, so
 * nothing keeps related fields in step: the id strings, the department object and its strings, and
 * the major post object and its name are each set on their own. The constructors fill different
 * subsets of fields. Every field left out stays null, 0 or false, except enable, which starts
 * true.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class Personnel implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4009210972961458303L;
    private String employeeId;
    private String employeeNumber;
    private String employeeName;
    private String faceUrl;
    private String nick;
    private String departmentId;
    private String departmentName;
    private String mobile;
    private String role;
    private String becomeAdministratorTime;
    private String post;
    private String jallarixNumber;
    private String immediateLeader;
    private String remarks;
    /**
     * Stored apart from departmentId and departmentName; setting this object does not update those
     * strings, nor the reverse.
     */
    private Department department;
    /**
     * Starts true and no constructor assigns it, so only setEnable can turn it off.
     */
    private boolean enable = true;
    private String fullname;
    /**
     * 姓名拼音第一个字母
     */
    private String namePinyinFirst;
    /**
     * 全称拼音
     */
    private String fullPinYinName;
    /**
     * 根据这个来访问树
     */
    private int treeId;
    /**
     * 权限
     */
    private int authority;
    /**
     * Set only through its setter; no constructor fills it and nothing derives it from
     * departmentName.
     */
    private String departmentPinyin;
    /**
     * 人员主岗位
     */
    private String majorPostName;
    /**
     * Kept alongside majorPostName with no link between them; one can be set while the other stays
     * null.
     */
    private Post majorPost;
    /**
     * 人员分岗
     */
    private List<Post> posts;
    /**
     * 是否选中
     */
    private boolean isChecked;

    /**
     * With JavaBeans-style naming this accessor pair exposes a property called friend, not
     * isFriend; the same holds for isChecked and checked.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    private boolean isFriend;
    private String profileId;
    /**
     * Numeric id, separate from the string ids employeeId and profileId; it stays 0 unless a
     * constructor taking an int first argument sets it.
     */
    private int _id;

    /**
     * Leaves every field at its default (enable true), for callers that fill the object through
     * setters.
     */
    public Personnel() {

    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getNamePinyinFirst() {
        return namePinyinFirst;
    }

    public void setNamePinyinFirst(String namePinyinFirst) {
        this.namePinyinFirst = namePinyinFirst;
    }

    public String getFullPinYinName() {
        return fullPinYinName;
    }

    public void setFullPinYinName(String fullPinYinName) {
        this.fullPinYinName = fullPinYinName;
    }

    public int getTreeId() {
        return treeId;
    }

    public void setTreeId(int treeId) {
        this.treeId = treeId;
    }

    public int getAuthority() {
        return authority;
    }

    public String getDepartmentPinyin() {
        return departmentPinyin;
    }

    public void setDepartmentPinyin(String departmentPinyin) {
        this.departmentPinyin = departmentPinyin;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBecomeAdministratorTime() {
        return becomeAdministratorTime;
    }

    public void setBecomeAdministratorTime(String becomeAdministratorTime) {
        this.becomeAdministratorTime = becomeAdministratorTime;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getJallarixNumber() {
        return jallarixNumber;
    }

    public void setJallarixNumber(String jallarixNumber) {
        this.jallarixNumber = jallarixNumber;
    }

    public String getImmediateLeader() {
        return immediateLeader;
    }

    public void setImmediateLeader(String immediateLeader) {
        this.immediateLeader = immediateLeader;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public String getMajorPostName() {
        return majorPostName;
    }

    public void setMajorPostName(String majorPostName) {
        this.majorPostName = majorPostName;
    }

    public Post getMajorPost() {
        return majorPost;
    }

    public void setMajorPost(Post majorPost) {
        this.majorPost = majorPost;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show in this object;
     * null if never set.
     */
    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sets seven fields; _id stays 0, and employeeNumber, departmentName, mobile, role and post
     * stay null.
     */
    public Personnel(String profileId, String employeeId, String employeeName, String faceUrl, String nick, String departmentId, String majorPostName) {
        this.profileId = profileId;
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.faceUrl = faceUrl;
        this.nick = nick;
        this.departmentId = departmentId;
        this.majorPostName = majorPostName;
    }

    /**
     * Sets eleven fields, including _id; majorPost, posts and majorPostName are left unset.
     */
    public Personnel(int _id, String profileId, String employeeId, String employeeNumber, String employeeName, String departmentId, String departmentName, String faceUrl, String mobile, String role, String post) {
        this._id = _id;
        this.profileId = profileId;
        this.employeeId = employeeId;
        this.employeeNumber = employeeNumber;
        this.employeeName = employeeName;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.faceUrl = faceUrl;
        this.mobile = mobile;
        this.role = role;
        this.post = post;
    }

    /**
     * Sets _id with a short set of display fields; employeeId is left null, so code that looks
     * people up by employeeId gets no match from these instances.
     */
    public Personnel(int _id, String profileId, String employeeName, String departmentId, String faceUrl, String majorPostName) {
        this._id = _id;
        this.profileId = profileId;
        this.employeeName = employeeName;
        this.departmentId = departmentId;
        this.faceUrl = faceUrl;
        this.majorPostName = majorPostName;
    }
    /**
     * Same fields as the eleven-argument constructor plus majorPost, the posts list (kept by
     * reference) and the checked flag.
     */
    public Personnel(int _id, String profileId, String employeeId, String employeeNumber, String employeeName, String departmentId, String departmentName, String faceUrl, String mobile, String role, String post, Post majorPost, List<Post> posts, boolean isChecked) {
        this._id = _id;
        this.profileId = profileId;
        this.employeeId = employeeId;
        this.employeeNumber = employeeNumber;
        this.employeeName = employeeName;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.faceUrl = faceUrl;
        this.mobile = mobile;
        this.role = role;
        this.post = post;
        this.majorPost = majorPost;
        this.posts = posts;
        this.isChecked = isChecked;
    }

    /**
     * Minimal form, setting only the profile id and name.
     */
    public Personnel(String profileId, String employeeName) {
        this.profileId = profileId;
        this.employeeName = employeeName;
    }

    /**
     * faceUrl comes before employeeName here but after it in other constructors; all three are
     * Strings, so swapped arguments compile without error and land in the wrong fields.
     */
    public Personnel(String profileId, String faceUrl, String employeeName) {
        this.profileId = profileId;
        this.faceUrl = faceUrl;
        this.employeeName = employeeName;
    }

    /**
     * Same as the eleven-argument constructor without _id, which therefore stays 0.
     */
    public Personnel(String profileId, String employeeId, String employeeNumber, String employeeName, String departmentId, String departmentName, String faceUrl, String mobile, String role, String post) {
        this.profileId = profileId;
        this.employeeId = employeeId;
        this.employeeNumber = employeeNumber;
        this.employeeName = employeeName;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.faceUrl = faceUrl;
        this.mobile = mobile;
        this.role = role;
        this.post = post;
    }
}
