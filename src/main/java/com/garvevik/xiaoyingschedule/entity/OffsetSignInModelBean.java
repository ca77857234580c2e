/*
 * Serializable holder for a list of OffsetSignInModel. The getter returns the stored list itself,
 * and writing the holder out needs each element to be serializable.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class OffsetSignInModelBean implements Serializable{
    private List<OffsetSignInModel> offsetSignInModels;

    public List<OffsetSignInModel> getOffsetSignInModels() {
        return offsetSignInModels;
    }

    public void setOffsetSignInModels(List<OffsetSignInModel> offsetSignInModels) {
        this.offsetSignInModels = offsetSignInModels;
    }
}
