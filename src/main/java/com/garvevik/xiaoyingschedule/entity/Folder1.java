/*
 * Models a folder that can nest: it keeps an id, a name, a creator, a create time, an int type and
 * a visible-range list of strings. It also holds one other Folder1 in folder, a list of Folder1
 * objects in folders and a list of File1 objects, plus three Boolean flags for expand, select and
 * pushing state. Three constructors fill different subsets and leave the rest null or zero. The
 * fields have no access modifier, so code in the same package can read and write them without the
 * accessors.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class Folder1 implements Serializable {
    /**
     * The fixed serialVersionUID keeps the stream identifier stable across field changes, so older
     * serialized instances still load; fields absent from the stream come back as null or 0.
     */
    private static final long serialVersionUID = 4519207967904793503L;
    String Creator;
    Folder1 folder;
    int type;
    List<String> visibleRange;
    String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public Folder1 getFolder() {
        return folder;
    }

    public void setFolder(Folder1 folder) {
        this.folder = folder;
    }

    public List<String> getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(List<String> visibleRange) {
        this.visibleRange = visibleRange;
    }

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Folder1> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder1> folders) {
        this.folders = folders;
    }

    public List<File1> getFiles() {
        return files;
    }

    public void setFiles(List<File1> files) {
        this.files = files;
    }

    List<Folder1> folders;
    List<File1> files;

    /**
     * The flag getters return Boolean, which is null when the constructor used did not set it;
     * testing one in an if without a null check throws NullPointerException.
     */
    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean select) {
        isSelect = select;
    }

    Boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

    public Boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(Boolean expand) {
        isExpand = expand;
    }

    Boolean isExpand;

    public Boolean getIsPushing() {
        return isPushing;
    }

    public void setIsPushing(Boolean pushing) {
        isPushing = pushing;
    }

    Boolean isPushing;

    public Folder1(String id, Folder1 folder, String name, List<Folder1> folders, List<File1> files, Boolean isExpand, Boolean isSelect, Boolean isPushing) {
        this.id = id;
        this.folder = folder;
        this.name = name;
        this.folders = folders;
        this.files = files;
        this.isExpand = isExpand;
        this.isSelect = isSelect;
        this.isPushing = isPushing;
    }

    public Folder1(String id, Boolean isExpand, Boolean isPushing) {
        this.id = id;
        this.isExpand = isExpand;
        this.isPushing = isPushing;
    }

    /**
     * Sets only id and name; folder, the lists, creator, createTime and the three flags stay null,
     * and type stays 0.
     */
    public Folder1(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
