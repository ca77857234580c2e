/*
 * Describes one entry of a function list that LitePal can store as a table row, because the class
 * extends DataSupport. Each entry has a display name, two int image references (a colourful one
 * and a grey one), a position index and an enabled flag. Two more flags control whether a delete
 * mark and a red tip mark are shown. The constructors fill the display fields, and functionId is
 * set only through its setter. Every other method is a plain get or set with no checks.
 */
package com.garvevik.xiaoyingschedule.entity;

import org.litepal.crud.DataSupport;

public class FunctionModel extends DataSupport{
    private int functionId;
    private String name;
    private int colorfulImage;
    private int greyImage;
    private int functionIndex;
    private boolean enable;
    /**
     * Unlike the other fields, this one has package access, so classes in the same package can
     * read or write it without going through the accessor.
     */
    boolean isShowDeleteImage;
    private boolean isShowRedTipImage;

    /**
     * Leaves every field at its Java default: null name, zero ints and false flags.
     */
    public FunctionModel(){}

    /**
     * Both mark flags end up false here: the red tip flag is set explicitly and the delete flag
     * keeps its default.
     */
    public FunctionModel(String name, int colorfulImage, int greyImage, int functionIndex,boolean enable) {
        this.isShowRedTipImage = false;
        this.name = name;
        this.colorfulImage = colorfulImage;
        this.greyImage = greyImage;
        this.functionIndex = functionIndex;
        this.enable = enable;
    }

    public FunctionModel( String name, int colorfulImage, int greyImage, int functionIndex, boolean enable,boolean isShowDeleteImage,boolean isShowRedTipImage) {
        this.isShowRedTipImage = false;
        this.name = name;
        this.colorfulImage = colorfulImage;
        this.greyImage = greyImage;
        this.functionIndex = functionIndex;
        this.enable = enable;
        this.isShowDeleteImage = isShowDeleteImage;
        this.isShowRedTipImage = isShowRedTipImage;
    }

    public int getFunctionId() {
        return functionId;
    }

    /**
     * No constructor sets this value, so it stays 0 until this setter is called.
     */
    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public boolean isShowDeleteImage() {
        return isShowDeleteImage;
    }

    public void setShowDeleteImage(boolean showDeleteImage) {
        isShowDeleteImage = showDeleteImage;
    }

    public boolean isShowRedTipImage() {
        return isShowRedTipImage;
    }

    public void setShowRedTipImage(boolean showRedTipImage) {
        isShowRedTipImage = showRedTipImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColorfulImage() {
        return colorfulImage;
    }

    public void setColorfulImage(int colorfulImage) {
        this.colorfulImage = colorfulImage;
    }

    public int getGreyImage() {
        return greyImage;
    }

    public void setGreyImage(int greyImage) {
        this.greyImage = greyImage;
    }

    public int getFunctionIndex() {
        return functionIndex;
    }

    public void setFunctionIndex(int functionIndex) {
        this.functionIndex = functionIndex;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
