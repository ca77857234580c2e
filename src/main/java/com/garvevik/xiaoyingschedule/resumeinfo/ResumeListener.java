/*
 * Callback contract through which resume screens report a request to add a work, project or
 * education entry, or to update one from its existing bean.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;

/**
 * 简历信息改变
 */

public interface ResumeListener {
    public void addWork();
    public void addProject();
    public void addLearning();

    public void updateWork(ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workBean);
    public void updateProject(ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectBean);
    public void updateLearning(ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningBean);
}
