package com.garvevik.xiaoyingschedule.personmanagement.ui;

import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

/**
 * 人员管理基本信息页面
 */

public class PersonManagementBaseMessageFragment extends BasicOldFragment {

}
