package com.garvevik.xiaoyingschedule.base.api;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyDeleteBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListSearchTypeBean;
import com.garvevik.xiaoyingschedule.entity.ApiResponseOfRegion;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyOverviewApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerFollowList;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerLabel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerListQueryModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfEmployerApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFileUploadApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFollowDetail;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfImageUpload;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfInt;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfJoinCompanyQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfMyProfileApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfQueueIdApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfWeChatInfo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailData;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.CompanyCardApiModel;
import com.garvevik.xiaoyingschedule.entity.EmployeeModel;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.entity.RequestFriend;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.entity.ResumeLearningResultBean;
import com.garvevik.xiaoyingschedule.entity.ResumePrivateInfoBean;
import com.garvevik.xiaoyingschedule.entity.ResumeProjectResultBean;
import com.garvevik.xiaoyingschedule.entity.ResumeWorkResultBean;
import com.garvevik.xiaoyingschedule.entity.TaskAuditRecordsResult;
import com.garvevik.xiaoyingschedule.entity.TaskDetailModel;
import com.garvevik.xiaoyingschedule.entity.TaskEventModel;
import com.garvevik.xiaoyingschedule.entity.TaskEventQueryResult;
import com.garvevik.xiaoyingschedule.entity.TheResultOfCompanySearchQueryApiModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfModuleAuth;
import com.garvevik.xiaoyingschedule.main.bean.CompanyListBean;
import com.garvevik.xiaoyingschedule.main.bean.FriendGetByJallaRixCodeModel;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatBean;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.main.bean.work.ConfirmMeetingResultBean;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.PersonCardBean;
import com.garvevik.xiaoyingschedule.main.bean.work.PersonCardSetOppositeResult;
import com.garvevik.xiaoyingschedule.main.bean.work.PersonCardSetPositionResult;
import com.garvevik.xiaoyingschedule.main.bean.work.SaveCommonResultBean;
import com.garvevik.xiaoyingschedule.main.bean.work.SearchMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAgressAndPassApprovalResult;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAllListInfo;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomResultBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkUserInfo;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.worktask.bean.TaskGetForModifyBean;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.JoinTaskBean;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;

/**
 * 创建model
 */
public class ApiBeanFactory {

    /**
     * 将json字符串转换成java对象(JavaBean),目前使用Gson
     */
    public static <T> T transform(String content, Class<T> classOfT) {
        Gson mGson = new Gson();
        return mGson.fromJson(content, classOfT);
    }

    public static <T> T createModel(int mTag, String content) {
        Class<?> tClass = String.class;  //default model is String
        switch (mTag) {
            case 100:
                tClass = WorkCustomBean.class;
                break;
            case 101:
                tClass = WorkCustomResultBean.class;
                break;
            case 102:
                tClass = MyMoreCommonAppBean.class;
                break;
            case 103:
                tClass = SearchMoreCommonAppBean.class;
                break;
            case 104:
                tClass = WorkUserInfo.class;
                break;
            case 105:
                tClass = WorkAllListInfo.class;
                break;
            case 106:
                tClass = SaveCommonResultBean.class;
                break;
            case 107:
                tClass = WorkAgressAndPassApprovalResult.class;
                break;
            case 108:
                tClass = ConfirmMeetingResultBean.class;
                break;
            case 109:
            case 10003:
            case 10005:
                tClass = ApiResultOfString.class;
                break;
            case 110:
            case 1004:
            case 1005:
            case 10011:
                tClass = ApiResultOfString.class;
                break;
            case 111:
                tClass = CompanyListBean.class;
                break;
            case 113:
                tClass = PersonCardBean.class;
                break;
            case 114:
                tClass = PersonCardSetPositionResult.class;
                break;
            case 115:
                tClass = PersonCardSetOppositeResult.class;
                break;
            case 201:
            case 202:
                tClass = WorkTaskListBean.class;
                break;
            case 203:
                tClass = JoinTaskBean.class;
                break;
            case 500:
            case 503:
                tClass = ApiResultOfString.class;
                break;
            case 501:
            case 502:
            case 1008:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
                tClass = ApiResultOfString.class;
                break;
            case 504:
                tClass = ResumePrivateInfoBean.class;
                break;
            case 505:
            case 2008:
            case 2009:
                tClass = ApiResultOfString.class;
                break;
            case 506:
                tClass = TheResultOfCompanySearchQueryApiModel.class;
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1006:
                tClass = ApiResultOfAccountLoginV2.class;
                break;
            case 1007:
                tClass = GroupChatBean.class;
                break;
            case 1009:
                tClass = GroupChatDetailBean.class;
                break;
            case 1015:
            case 3012:
                tClass = FriendApiModel.class;
                break;
            case 1016:
                tClass = FriendGetByJallaRixCodeModel.class;
                break;
            case 1017:
                tClass = ApiResultOfString.class;
                break;
            case 1018:
                tClass = TaskGetForModifyBean.class;
                break;
            case 1100:
                tClass = TheResultOfListOfModuleAuth.class;
                break;
            case 2001:
                tClass = ResumeLearningResultBean.class;
                break;
            case 2002:
            case 2003:
                tClass = ApiResultOfString.class;
                break;
            case 2004:
                tClass = ResumeWorkResultBean.class;
                break;
            case 2005:
            case 2006:
                tClass = ApiResultOfString.class;
                break;
            case 2007:
                tClass = ResumeProjectResultBean.class;
                break;
            case 2015:
            case 20104:
                tClass = ApplyDeleteBean.class;
                break;
            case 3000:
                tClass = ResumeInfoBean.class;
                break;
            case 3001:
                tClass = ApiResultOfFileUploadApiModel.class;
                break;
            case 3002:
                tClass = ApiResult.class;
                break;
            case 3003:
                tClass = ApiResultOfString.class;
                break;
            case 3004:
                tClass = ApiResultOfListOfEnumerationQueryModel.class;
                break;
            case 3005:
                tClass = ApiResultOfListOfJoinCompanyQueueApiModel.class;
                break;
            case 3006:
                tClass = ApiResultOfString.class;
                break;
            case 3007:
                tClass = ApiResultOfString.class;
                break;
            case 3008:
                tClass = ApiResultOfCompanyOverviewApiModel.class;
                break;
            case 3009:
                tClass = ApiResultOfString.class;
                break;
            case 3010:
                tClass = ApiResultOfFileUploadApiModel.class;
                break;
            case 3011:
                tClass = CompanyAllTree.class;
                break;
            case 3013:
                tClass = EmployeeModel.class;
                break;
            case 3014:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3015:
                tClass = RequestFriend.class;
                break;
            case 3016:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3017:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3018:
                tClass = ApiResultOfInt.class;
                break;
            case 3019:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3020:
                tClass = FriendApiModel.class;
                break;
            case 3021:
                tClass = CompanyCardApiModel.class;
                break;
            case 3022:
                tClass = ApiResultOfEmployerApiModel.class;
                break;
            case 3023:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3100:
                tClass = TaskDetailModel.class;
                break;
            case 3101:
                tClass = TaskEventQueryResult.class;
                break;
            case 3102:
                tClass = TaskAuditRecordsResult.class;
                break;
            case 3103:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3104:
                tClass = TaskEventModel.class;
                break;
            case 3105:
                tClass = TaskEventModel.class;
                break;
            case 3106:
                tClass = TaskEventModel.class;
                break;
            case 3107:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3108:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 3109:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 10000:
                tClass = ApiResultOfMyProfileApiModel.class;
                break;
            case 10001:
                tClass = ApiResult.class;
                break;
            case 10002:
            case 10007:
            case 10008:
            case 10009:
            case 10010:
                tClass = ApiResultOfBoolean2.class;
                break;
            case 10004:
                tClass = ApiResultOfQueueIdApiModel.class;
                break;
            case 10006:
                tClass = ApiResponseOfRegion.class;
                break;
            case 10012:
                tClass = ApiResultOfWeChatInfo.class;
                break;
            case 20100:
            case 20102:
            case 20103:
                tClass = ApplyListBean.class;
                break;
            case 20101:
                tClass = ApplyListSearchTypeBean.class;
                break;
            // 客户相关
            case 40000:
                tClass = ApiResultOfCustomerListQueryModel.class;
                break;
            case 40001:
                tClass = ApiResultOfCustomerFollowList.class;
                break;
            case 40002:
                tClass = ApiResultOfCustomerLabel.class;
                break;
            case 40003:
                tClass = ApiResultOfCustomerDetail.class;
                break;
            case 40004:
            case 40005:
            case 40006:
                tClass = ApiResultOfCustomers.class;
                break;
            case 40007:
                tClass = ApiResultOfFollowDetail.class;
                break;
            case 40008:
            case 40010:
            case 40011:
            case 40012:
                tClass = ApiResultOfString.class;
                break;
            case 40009:
                tClass = ApiResultOfImageUpload.class;
                break;
            case 40013:
            case 40014:
            case 40015:
                tClass = ApiResult.class;
                break;
            case 40016:
                tClass = ApiResultOfBoolean.class;
                break;
            case 40100:
                tClass = TheResultOfListOfKeyValue.class;
                break;
            case 40101:
                tClass = ApplyDetailData.class;
                break;
            case 40102:
            case 40103:
                tClass = ApiResultOfString.class;
                break;
            default:
                ToastUtil.showToast("请在ApiBeanFactory构造与TAG对应的model类");
                break;
        }
        T t = transform(content, (Class<T>) tClass);
        return t;
    }
}
