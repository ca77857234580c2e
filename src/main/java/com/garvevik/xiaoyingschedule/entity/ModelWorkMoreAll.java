/*
 * Pairs a list of ApiResultOfListOfModuleApiModel.ModuleApiModel entries with a single
 * TheResultOfListOfKeyValue.KeyValue, so both can be passed around as one value. Both start null
 * and change only through their setters.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ModelWorkMoreAll {


    private List<ApiResultOfListOfModuleApiModel.ModuleApiModel> apiModels;

    private TheResultOfListOfKeyValue.KeyValue keyValue;


    public TheResultOfListOfKeyValue.KeyValue getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(TheResultOfListOfKeyValue.KeyValue keyValue) {
        this.keyValue = keyValue;
    }

    public List<ApiResultOfListOfModuleApiModel.ModuleApiModel> getApiModels() {
        return apiModels;
    }

    public void setApiModels(List<ApiResultOfListOfModuleApiModel.ModuleApiModel> apiModels) {
        this.apiModels = apiModels;
    }
}
