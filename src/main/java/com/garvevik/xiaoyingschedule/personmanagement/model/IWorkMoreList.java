/*
 * Model contract for loading, reordering and removing work list items, with each result reported
 * through the given BaseCallBack.
 */
package com.garvevik.xiaoyingschedule.personmanagement.model;

import com.garvevik.xiaoyingschedule.base.BaseCallBack;

/**
 * 人员管理model interface
 */

public interface IWorkMoreList {
    void getWorkList(BaseCallBack listListener);

    void getWorkList(BaseCallBack listListener, int functionId);

    void swapWorkList(BaseCallBack listListener, int indextFrom, int indexTo);

    void removeWorkItem(BaseCallBack listListener, int position);
}
