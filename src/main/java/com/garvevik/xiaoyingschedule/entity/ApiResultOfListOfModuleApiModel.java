package com.garvevik.xiaoyingschedule.entity;

/**
 * 工作台模块列表。Only the element type is referenced, by EventWorkFunc and ModelWorkMoreAll.
 */
public class ApiResultOfListOfModuleApiModel {

    public static class ModuleApiModel {
    }
}
