/*
 * Wraps one ModuleApiModel and posts the given EventWorkFunc, not necessarily this instance, to
 * the default EventBus; apiModel stays null until setApiModel.
 */
package com.garvevik.xiaoyingschedule.entity;

import de.greenrobot.event.EventBus;

/**
 * 功能：单个ModelApi的事件
 */
public class EventWorkFunc {

    private ApiResultOfListOfModuleApiModel.ModuleApiModel apiModel;

    public ApiResultOfListOfModuleApiModel.ModuleApiModel getApiModel() {
        return apiModel;
    }

    public void setApiModel(ApiResultOfListOfModuleApiModel.ModuleApiModel apiModel) {
        this.apiModel = apiModel;
    }

    public void startPost(EventWorkFunc workFunc)
    {
        EventBus.getDefault().post(workFunc);
    }

}
