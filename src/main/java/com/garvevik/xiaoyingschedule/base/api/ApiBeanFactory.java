/*
 * Picks the response class for a numeric request tag from the Api constants, then turns the raw
 * JSON reply into an instance of that class with Gson. createModel chooses the class in one switch
 * and passes the content and the class to transform, which does the parsing. Callers receive
 * whatever type they ask for through an unchecked generic cast, so the class mapped here must
 * match the type the caller assigns the result to. Any tag without a case keeps String as its
 * class and also shows a toast.
 */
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
        // A new Gson is built on every call, so callers share no parser state. Gson returns null
        // when content is null or empty, and throws JsonSyntaxException when the text is not valid
        // JSON for classOfT.
        Gson mGson = new Gson();
        return mGson.fromJson(content, classOfT);
    }

    /**
     * The tag decides the target class and content is the response body. Each case label must be a
     * distinct compile-time constant, so each tag can be mapped only once. To support a new
     * request, add its tag as a new case or add it to a stacked group that shares a class.
     * Example: a tag equal to Api.API_GET_LOGIN selects ApiResultOfAccountLoginV2, and the body is
     * parsed into that class.
     */
    public static <T> T createModel(int mTag, String content) {
        // String stays the target only when no case matches, because every case overwrites tClass
        // before its break.
        Class<?> tClass = String.class;  //default model is String
        switch (mTag) {
            // Reading the work-module layout and saving it use different classes, so the two
            // replies may have different JSON shapes.
            case Api.API_WORK_CUSTOM_GET_WORK_MODULE:
                tClass = WorkCustomBean.class;
                break;
            case Api.API_WORK_CUSTOM_SAVE_WORK_MODULE:
                tClass = WorkCustomResultBean.class;
                break;
            // Fetching the more-common-apps list and searching it map to two separate classes, not
            // one shared list type.
            case Api.API_GET_MY_WORK_MORE_COMMON_APP:
                tClass = MyMoreCommonAppBean.class;
                break;
            case Api.API_SEARCH_WORK_MORE_COMMON_APP:
                tClass = SearchMoreCommonAppBean.class;
                break;
            // Each tag for the new work page has a class of its own. None of them share a class
            // with another tag.
            case Api.API_NEW_WORK_GET_USER_INFO:
                tClass = WorkUserInfo.class;
                break;
            case Api.API_NEW_WORK_GET_ALL_INFO_LIST:
                tClass = WorkAllListInfo.class;
                break;
            case Api.API_NEW_WORK_SAVE_COMMON_APP:
                tClass = SaveCommonResultBean.class;
                break;
            // The approval action and the meeting confirmation each parse into their own result
            // bean, not into the generic string result.
            case Api.API_NEW_WORK_AGREE_AND_PASS_APPROVAL:
                tClass = WorkAgressAndPassApprovalResult.class;
                break;
            case Api.API_NEW_WORK_CONFIRM_MEETING:
                tClass = ConfirmMeetingResultBean.class;
                break;
            // Stacked case labels fall through to one assignment, so any of these three tags
            // parses as ApiResultOfString.
            case Api.API_GO_SIGN:
            case Api.API_RESET_PASSWORD_SEND_CODE:
            case Api.API_RESET_PASSWORD:
                tClass = ApiResultOfString.class;
                break;
            // This second group also yields ApiResultOfString and behaves exactly like the group
            // above. A tag can be moved from one group to the other without changing the result.
            case Api.API_SWITCH_COMPANY:
            case Api.API_WECHAT_BIND_CODE:
            case Api.API_CODE_LOGIN_CODE:
            case Api.API_UPLOAD_USER_FACE:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_GET_COMPANY_LIST:
                tClass = CompanyListBean.class;
                break;
            // Reading the person card and setting its front and back sides each map to a different
            // class.
            case Api.API_GET_PERSON_CARD_INFO:
                tClass = PersonCardBean.class;
                break;
            case Api.API_SET_PERSON_CARD_POSITIVE:
                tClass = PersonCardSetPositionResult.class;
                break;
            case Api.API_SET_PERSON_CARD_OPPOSITE:
                tClass = PersonCardSetOppositeResult.class;
                break;
            // Both task-list tags share WorkTaskListBean, so the two list replies must have the
            // same JSON shape.
            case Api.API_WORK_TASK_LIST:
            case Api.API_MY_WORK_TASK_LIST:
                tClass = WorkTaskListBean.class;
                break;
            case Api.API_JOIN_TASK:
                tClass = JoinTaskBean.class;
                break;
            case Api.API_RESUME_SAVE_EVALUATION:
            case Api.API_RESUME_SAVE_SKILL:
                tClass = ApiResultOfString.class;
                break;
            // The resume settings tags and the group-chat actions (create, rename, dismiss, add or
            // delete members, exit) all parse as ApiResultOfString.
            case Api.API_RESUME_SETTING:
            case Api.API_GET_RESUME_SETTING:
            case Api.API_POST_CREATE_GROUP_CHAT:
            case Api.API_GET_GROUP_CHAT_SET_NAME:
            case Api.API_GET_GROUP_CHAT_DISMISS:
            case Api.API_POST_GROUP_CHAT_MEMBER_DELETE:
            case Api.API_POST_GROUP_CHAT_EXIT:
            case Api.API_POST_GROUP_CHAT_MEMBER_ADD:
                tClass = ApiResultOfString.class;
                break;
            // Reading the resume privacy status gets its own bean, while saving it, in the next
            // group, only gets ApiResultOfString.
            case Api.API_GET_RESUME_PRIVATE_STATUS:
                tClass = ResumePrivateInfoBean.class;
                break;
            case Api.API_POST_RESUME_PRIVATE_SETTING:
            case Api.API_POST_EDIT_PROJECT_RESUME:
            case Api.API_POST_DELETE_PROJECT_RESUME:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_RESUME_SEARCH_FIRM:
                tClass = TheResultOfCompanySearchQueryApiModel.class;
                break;
            // Password login, code login, WeChat login and WeChat binding all return
            // ApiResultOfAccountLoginV2, so one handling path can read any of them.
            case Api.API_GET_LOGIN:
            case Api.API_CODE_LOGIN:
            case Api.API_WECHAT_LOGIN:
            case Api.API_WECHAT_BIND:
                tClass = ApiResultOfAccountLoginV2.class;
                break;
            case Api.API_GET_GROUP_CHAT_LIST:
                tClass = GroupChatBean.class;
                break;
            case Api.API_GET_GROUP_CHAT_DETAIL:
                tClass = GroupChatDetailBean.class;
                break;
            // Searching for friends to add and the company friend lookup share FriendApiModel. The
            // address-book structure search further down uses it as well.
            case Api.API_GET_SEARCH_ADD_FRIENDS:
            case Api.API_COMPANY_GET_FRIEND:
                tClass = FriendApiModel.class;
                break;
            case Api.API_GET_FRIEND_BY_XIAOYINGCODE:
                tClass = FriendGetByJallaRixCodeModel.class;
                break;
            // One tag covers both creating and editing a task and returns ApiResultOfString.
            // Loading a task for editing returns TaskGetForModifyBean instead.
            case Api.API_TASK_CREATE_OR_EDIT:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_TASK_GET_EDIT_DETAIL:
                tClass = TaskGetForModifyBean.class;
                break;
            case Api.API_GET_TASK_FUNCTION:
                tClass = TheResultOfListOfModuleAuth.class;
                break;
            // For education, work and project resume entries, create returns a dedicated result
            // bean, while edit and delete return ApiResultOfString.
            case Api.API_POST_CREATE_EDUCATION_RESUME:
                tClass = ResumeLearningResultBean.class;
                break;
            case Api.API_POST_EDIT_EDUCATION_RESUME:
            case Api.API_POST_DELETE_EDUCATION_RESUME:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_POST_CREATE_WORK_RESUME:
                tClass = ResumeWorkResultBean.class;
                break;
            case Api.API_POST_EDIT_WORK_RESUME:
            case Api.API_POST_DELETE_WORK_RESUME:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_POST_CREATE_PROJECT_RESUME:
                tClass = ResumeProjectResultBean.class;
                break;
            // Deleting an examination and deleting an application both parse as ApplyDeleteBean.
            case Api.API_DELETE_EXAMINATION:
            case Api.API_DELETE_APPLY:
                tClass = ApplyDeleteBean.class;
                break;
            case Api.API_GET_RESUME_INFO:
                tClass = ResumeInfoBean.class;
                break;
            // The two photo uploads parse differently: the general upload returns
            // ApiResultOfFileUploadApiModel, and the resume upload returns the plain ApiResult.
            case Api.API_UPLOAD_PHOTOS:
                tClass = ApiResultOfFileUploadApiModel.class;
                break;
            case Api.API_UPLOAD_RESUME_PHOTOS:
                tClass = ApiResult.class;
                break;
            // Saving the resume base information gets only a string result. Its job-type lookup
            // returns a list of enumeration models.
            case Api.API_SAVE_RESUME_BASE_INFORMATION:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_RESUME_GET_JOB_TYPE:
                tClass = ApiResultOfListOfEnumerationQueryModel.class;
                break;
            // The company join-application list has its own class, while delete, cancel and apply
            // each map to ApiResultOfString in separate cases.
            case Api.API_COMPANY_APPLY_JOIN_LIST:
                tClass = ApiResultOfListOfJoinCompanyQueueApiModel.class;
                break;
            case Api.API_COMPANY_APPLY_DELETE:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_COMPANY_APPLY_CANCEL:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_COMPANY_SEARCH:
                tClass = ApiResultOfCompanyOverviewApiModel.class;
                break;
            case Api.API_COMPANY_APPLY_APPLY:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_COMPANY_CREATE_UPLOAD_IMAGE:
                tClass = ApiResultOfFileUploadApiModel.class;
                break;
            // The company structure maps to the whole tree in one CompanyAllTree object, and one
            // employee's detail maps to EmployeeModel.
            case Api.API_COMPANY_GET_STRUCTUER:
                tClass = CompanyAllTree.class;
                break;
            case Api.API_COMPANY_GET_EMPLOYEE_DETAIL:
                tClass = EmployeeModel.class;
                break;
            // Address-book actions that change state (sending a request, changing a remark,
            // handling a request, ending a friendship, marking as seen) return
            // ApiResultOfBoolean2. The new-request count returns ApiResultOfInt.
            case Api.API_ADDRESS_BOOK_REQUEST_ADD_FRIEND:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_ADDRESS_BOOK_GET_REQUEST_FRIEND:
                tClass = RequestFriend.class;
                break;
            case Api.API_ADDRESS_BOOK_ALTER_FRIEND_REMARK:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_ADDRESS_BOOK_DEAL_WITH_FRIEND_REQUEST:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT:
                tClass = ApiResultOfInt.class;
                break;
            case Api.API_ADDRESS_BOOK_RELIEVE_FRIEND_RELATION:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_ADDRESS_BOOK_SEARCH_STRUCTURE:
                tClass = FriendApiModel.class;
                break;
            // The company detail card and company creation map to different models; creation
            // returns ApiResultOfEmployerApiModel.
            case Api.API_COMPANY__COMPANY_DETAIL_MESSAGE:
                tClass = CompanyCardApiModel.class;
                break;
            case Api.API_COMPANY_CREATE_COMPANY:
                tClass = ApiResultOfEmployerApiModel.class;
                break;
            case Api.API_ADDRESS_BOOK_FRIEND_SET_HAVE_SEE:
                tClass = ApiResultOfBoolean2.class;
                break;
            // On the task detail page, reads map to their own query classes, and progress, audit
            // and read-state changes map to ApiResultOfBoolean2. Every event add or change returns
            // a TaskEventModel.
            case Api.API_WORK_TASK_DETAIL_GET_TASK_DETAIL:
                tClass = TaskDetailModel.class;
                break;
            case Api.API_WORK_TASK_DETAIL_GET_TASK_EVENT_DETAIL:
                tClass = TaskEventQueryResult.class;
                break;
            case Api.API_WORK_TASK_DETAIL_GET_TASK_REVIEW_HISTORY_DETAIL:
                tClass = TaskAuditRecordsResult.class;
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_TASK_PROGRESS:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_WORK_TASK_DETAIL_ADD_EVENT:
                tClass = TaskEventModel.class;
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_EVENT:
                tClass = TaskEventModel.class;
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_EVENT_IS_COMPLETE:
                tClass = TaskEventModel.class;
                break;
            case Api.API_WORK_TASK_DETAIL_SUBMIT_TASK_AUDIT:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_WORK_TASK_DETAIL_AUDIT_TASK:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_WORK_TASK_DETAIL_SET_NEW_TASK_READ:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_PROFILE_MY:
                tClass = ApiResultOfMyProfileApiModel.class;
                break;
            case Api.API_POST_FEEDBACK:
                tClass = ApiResult.class;
                break;
            // Account setting changes such as password, profile, search visibility and unbinding
            // WeChat all share ApiResultOfBoolean2.
            case Api.API_MODIFY_PASSWORD_BY_OLD:
            case Api.API_EDIT_PROFILE:
            case Api.API_SET_ALLOW_SEARCH:
            case Api.API_DISS_WE_CHAT:
            case Api.API_ALLOW_SEARCH:
                tClass = ApiResultOfBoolean2.class;
                break;
            case Api.API_RESET_PASSWORD_VALIDATE_CODE:
                tClass = ApiResultOfQueueIdApiModel.class;
                break;
            // Region data uses ApiResponseOfRegion, whose name follows a different pattern from
            // the ApiResultOf classes around it.
            case Api.API_GET_REGION:
                tClass = ApiResponseOfRegion.class;
                break;
            case Api.API_CHECK_WECHAT_BIND:
                tClass = ApiResultOfWeChatInfo.class;
                break;
            // Three list tags (applications, examinations, vouchers) share ApplyListBean, so their
            // replies must have the same shape.
            case Api.API_GET_APPLY_LIST:
            case Api.API_GET_EXAMINATION_LIST:
            case Api.API_GET_APPLICATION_VOUCHER_LIST:
                tClass = ApplyListBean.class;
                break;
            case Api.API_GET_APPLY_LIST_SEARCH_TYPE:
                tClass = ApplyListSearchTypeBean.class;
                break;
            // 客户相关
            case Api.API_CUSTOMER_LIST_SEARCH:
                tClass = ApiResultOfCustomerListQueryModel.class;
                break;
            case Api.API_FOLLOW_CUSTOMER_LIST:
                tClass = ApiResultOfCustomerFollowList.class;
                break;
            case Api.API_CUSTOMER_LABEL:
                tClass = ApiResultOfCustomerLabel.class;
                break;
            case Api.API_CUSTOMER_DETAIL:
                tClass = ApiResultOfCustomerDetail.class;
                break;
            // The my-customers, all-customers and recently-followed-customers lists share
            // ApiResultOfCustomers.
            case Api.API_MY_CUSTOMER:
            case Api.API_ALL_CUSTOMER:
            case Api.API_RECENT_FOLLOW_CUSTOMER:
                tClass = ApiResultOfCustomers.class;
                break;
            case Api.API_CUSTOMER_FOLLOW_DETAIL:
                tClass = ApiResultOfFollowDetail.class;
                break;
            // Adding a follow-up, creating or editing a customer, and commenting on a follow-up
            // all return ApiResultOfString.
            case Api.API_ADD_CUSTOMER_FOLLOW:
            case Api.API_CREATE_CUSTOMER:
            case Api.API_EDIT_CUSTOMER:
            case Api.API_CUSTOMER_FOLLOW_ADD_COMMENT:
                tClass = ApiResultOfString.class;
                break;
            case Api.API_PICTURE_VOICE_UPLOAD:
                tClass = ApiResultOfImageUpload.class;
                break;
            // Adding, editing and deleting labels returns the plain ApiResult, while deleting a
            // customer returns ApiResultOfBoolean. These are different classes, so callers cannot
            // handle the two results the same way.
            case Api.API_CUSTOMER_ADD_LABEL:
            case Api.API_CUSTOMER_EDIT_LABEL:
            case Api.API_CUSTOMER_DELETE_LABEL:
                tClass = ApiResult.class;
                break;
            case Api.API_DELETE_CUSTOMER:
                tClass = ApiResultOfBoolean.class;
                break;
            // The leave-type lookup returns a key/value list, and the application detail returns
            // ApplyDetailData.
            case Api.API_APPLY_GET_LEAVE_TYPE:
                tClass = TheResultOfListOfKeyValue.class;
                break;
            case Api.API_APPLY_DETAIL:
                tClass = ApplyDetailData.class;
                break;
            case Api.API_REVOKE_APPLY:
            case Api.API_SKIP_APPLY:
                tClass = ApiResultOfString.class;
                break;
            default:
                // An unmapped tag shows a toast asking for a model class to be added here. tClass
                // stays String and parsing still goes ahead.
                ToastUtil.showToast("请在ApiBeanFactory构造与TAG对应的model类");
                break;
        }
        // The unchecked cast lets any T through at compile time. If the caller's T differs from
        // the chosen class, the ClassCastException is raised where the caller uses the result, not
        // here.
        return transform(content, (Class<T>) tClass);
    }
}
