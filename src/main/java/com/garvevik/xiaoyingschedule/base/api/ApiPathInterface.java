/*
 * Declares the server endpoints the app calls as one interface of String-returning methods. Each
 * method carries an @APIPATH URL template, and every {name} placeholder in it is paired with a
 * parameter whose @Path value repeats that name. The templates cover login and accounts, profile
 * settings, companies and business cards, friends, group chat, the work page, applications and
 * approvals, work modules, customer management and resumes. No method has a body: the interface
 * only fixes the relative path, the query keys and which argument goes into each placeholder. Most
 * templates also carry the session token, under the query key Token, request.token or
 * baseRequest.token depending on the endpoint family.
 */
package com.garvevik.xiaoyingschedule.base.api;

import com.garvevik.xiaoyingschedule.base.api.ApiAnnotation.APIPATH;
import com.garvevik.xiaoyingschedule.base.api.ApiAnnotation.Path;
import com.garvevik.xiaoyingschedule.entity.FriendRelationStatus;

public interface ApiPathInterface {

    @APIPATH("api/v2/Account/login?username={username}&pwd={pwd}&iemi={iemi}&mac={mac}")
    String getUrlV2Login(@Path("username") String username, @Path("pwd") String passWord,
                         @Path("iemi") String iemi, @Path("mac") String mac);

    /**
     * The query pair platform=1 is fixed in the template and no argument supplies it; only
     * accountName and deviceType vary between calls. Unlike the login template, this path begins
     * with a slash.
     */
    @APIPATH("/api/v2/Account/SendCode?accountName={accountName}&deviceType={deviceType}&platform=1")
    String getUrlV2LoginCode(@Path("accountName") String accountName, @Path("deviceType") String deviceType);

    /**
     * The Java parameter openId fills the all-lower-case {openid} placeholder, while unionId keeps
     * its camel case in both the placeholder and the query key.
     */
    @APIPATH("api/v2/Account/WechatLogin?openid={openid}&unionId={unionId}")
    String getUrlV2WxLogin(@Path("openid") String openId, @Path("unionId") String unionId);

    /**
     * The account is the only value in the query; no token is involved.
     */
    @APIPATH("api/v2/Account/SendWeChatBindingCode?account={account}")
    String getUrlV2WeChatBindCode(@Path("account") String account);

    /**
     * The three reset templates, here and in the next two, have no placeholders and take no token,
     * so their methods take no arguments and always yield the same path. Any data these calls need
     * is not part of the URL.
     */
    @APIPATH("api/v2/Account/reset_sendcode")
    String getResetPasswordCode();

    @APIPATH("api/v2/Account/reset_validatecode")
    String validateResetCode();

    @APIPATH("api/v2/Account/reset_password")
    String resetPassword();

    /**
     * The query key and the placeholder are both the capitalised Token. Neither the old password
     * nor the new one appears in the template.
     */
    @APIPATH("/api/v2/Account/Change_Password?Token={Token}")
    String modifyPasswordByOld(@Path("Token") String token);

    /**
     * This is a fixed path with no arguments and no token.
     */
    @APIPATH("api/v2/Region/Region")
    String getRegion();

    /**
     * The profile endpoints from here to the WeChat unbinding all use the plain query key Token
     * rather than request.token.
     */
    @APIPATH("api/v2/Profile/MyProfile?Token={Token}")
    String getMyProfileInfo(@Path("Token") String token);

    @APIPATH("api/v2/Profile/AllowSearch?Token={Token}")
    String isAllowSearch(@Path("Token") String token);

    /**
     * allow is a primitive boolean, so a caller cannot pass null for it, unlike the boxed Boolean
     * used by getStructure further down.
     */
    @APIPATH("api/v2/Profile/SetAllowSearch?Token={Token}&allow={allow}")
    String setAllowSearch(@Path("Token") String token, @Path("allow")boolean allow);

    /**
     * Only the token is templated; the feedback content itself is not part of the URL.
     */
    @APIPATH("api/v2/Profile/AddSuggestion?Token={Token}")
    String commitFeedback(@Path("Token") String token);

    @APIPATH("api/v2/Profile/EditProfile?Token={Token}")
    String editProfileInfo(@Path("Token") String token);

    @APIPATH("api/v2/Profile/DissWeChat?Token={Token}")
    String dissWeChat(@Path("Token") String token);

    /**
     * This template has no placeholders and no token, the same as the WeChat binding template that
     * follows.
     */
    @APIPATH("api/v2/Account/CodeLogin")
    String getCodeLogin();

    @APIPATH("api/v2/Account/WechatBinding")
    String getCodeWeChatBind();

    @APIPATH("api/v2/Account/CheckWechatBind?Token={Token}")
    String checkWeChatBind(@Path("Token") String token);

    @APIPATH("api/v2/Profile/UploadUserFace?Token={Token}")
    String updateUserFace(@Path("Token") String token);

    /**
     * The company endpoints put the token under baseRequest.token or request.token, but the
     * placeholder is still {Token}, so callers pass the same token string whichever key the path
     * uses.
     */
    @APIPATH("api/v2/company/GetPersonalCompanyInfo?baseRequest.token={Token}")
    String getCompanyList(@Path("Token") String token);

    @APIPATH("api/v2/company/GetMyApply?baseRequest.token={Token}")
    String getApplyCompanyList(@Path("Token") String token);

    @APIPATH("api/v2/company/Apply?baseRequest.token={Token}")
    String applyJoinCompany(@Path("Token") String token);

    @APIPATH("api/v2/company/CancelJoin?JoinQueueId={JoinQueueId}&baseRequest.token={Token}")
    String cancelApplyCompany(@Path("Token") String token,@Path("JoinQueueId") String JoinQueueId);

    /**
     * The query key and placeholder here are JoinCompanyQueueId, a different key from the
     * JoinQueueId used by the cancel endpoint above.
     */
    @APIPATH("api/v2/company/DelApplyRecord?JoinCompanyQueueId={JoinCompanyQueueId}&baseRequest.token={Token}")
    String deleteApplyCompany(@Path("Token") String token,@Path("JoinCompanyQueueId") String JoinCompanyQueueId);

    /**
     * The Java parameter CompanyId fills {targetCompanyId}. The token key here is request.token,
     * not the baseRequest.token used by the neighbouring company calls.
     */
    @APIPATH("api/v2/Account/SwitchCompany?targetCompanyId={targetCompanyId}&request.token={Token}")
    String switchCompany(@Path("Token") String token,@Path("targetCompanyId") String CompanyId);

    @APIPATH("api/v2/company/Create?request.token={Token}")
    String createCompanyApi(@Path("Token") String token);

    /**
     * This upload path is api/file/FileUpload with the key Token. The general upload below is
     * api/v2/File/FileUpload with request.token, so the two are separate endpoints.
     */
    @APIPATH("api/file/FileUpload?Token={Token}")
    String createCompanyUploadImage(@Path("Token") String token);

    @APIPATH("api/v2/File/FileUpload?request.token={Token}")
    String upLoadFile(@Path("Token") String token);

    /**
     * The company code and the token are the only values in the query.
     */
    @APIPATH("api/v2/company/GetInfo?CompanyCode={CompanyCode}&request.token={Token}")
    String searchCompany(@Path("Token") String token,@Path("CompanyCode") String companyCode);

    /**
     * pageIndex and pageSize are primitive ints, and this path has no v2 segment. With token t,
     * page 1, size 20 and name x, the filled template reads
     * api/company/search?Token=t&pageIndex=1&pageSize=20&name=x.
     */
    @APIPATH("api/company/search?Token={Token}&pageIndex={pageIndex}&pageSize={pageSize}&name={name}")
    String searchFirms(@Path("Token") String token, @Path("pageIndex") int pageIndex,
                       @Path("pageSize") int pageSize, @Path("name") String name);

    /**
     * This takes the same CompanyCode as searchCompany but uses the card path instead of the
     * company path.
     */
    @APIPATH("api/v2/card/GetCompanyInfo?CompanyCode={CompanyCode}&request.token={Token}")
    String getCompanyMessage(@Path("Token") String token, @Path("CompanyCode") String companyCode);

    /**
     * The token is the last parameter here, although it is also the last placeholder. profileId
     * fills the lower-case {profileid}.
     */
    @APIPATH("api/v2/card/GetPersonalInfo?CompanyCode={CompanyCode}&profileid={profileid}&request.token={Token}")
    String getPersonCardUserInfo(@Path("CompanyCode") String companyCode, @Path("profileid") String profileId,
                                 @Path("Token") String token);

    /**
     * backurl=1 is fixed text in the template and no argument supplies it. setPersonCardPositive
     * below has no such pair.
     */
    @APIPATH("api/v2/card/SetCardBackUrl?backurl=1&request.token={Token}")
    String setPersonCardOppositive(@Path("Token") String token);

    @APIPATH("api/v2/card/SetCardFrontUrl?request.token={Token}")
    String setPersonCardPositive(@Path("Token") String token);

    @APIPATH("api/v2/friend/GetFriendList?request.token={Token}")
    String getFriendList(@Path("Token") String token);

    /**
     * The parameter Code fills {code}. The token follows it in both the parameter list and the
     * template.
     */
    @APIPATH("api/v2/Profile/GetProfileByCode?code={code}&request.token={Token}")
    String getFriendByJallaRixCode(@Path("code") String Code,@Path("Token") String token);

    @APIPATH("api/v2/friend/RequestList?request.token={Token}")
    String getRequestFriendList(@Path("Token") String token);

    /**
     * Status is declared as Enum<FriendRelationStatus> and fills the capitalised {Status}, while
     * the query key is lower-case status. No id of the request being answered is part of the
     * template.
     */
    @APIPATH("api/v2/friend/ChangeRequest?status={Status}&request.token={Token}")
    String dealWithFriendRequest(@Path("Status") Enum<FriendRelationStatus> Status,@Path("Token") String token);

    @APIPATH("api/v2/friend/NewRequestCount?request.token={Token}")
    String getNewRequestFriendCount(@Path("Token") String token);

    /**
     * Only the token is sent; the path itself names the action.
     */
    @APIPATH("api/v2/friend/SetViewed?request.token={Token}")
    String setNewFriendRequestHasSee(@Path("Token") String token);

    /**
     * The search text is placed straight into the query ahead of the token.
     */
    @APIPATH("api/v2/Profile/SearchProfile?searchText={searchText}&request.token={Token}")
    String getSearchAddFriends(@Path("searchText") String searchText,@Path("Token") String token);

    @APIPATH("api/v2/friend/RequestAdd?request.token={Token}")
    String requestAddFriend(@Path("Token") String token);

    @APIPATH("api/v2/friend/SetRemark?friendId={FriendId}&name={Name}&request.token={Token}")
    String alterFriendRemark(@Path("Token") String token,@Path("Name") String Name,@Path("FriendId") String friendId);

    /**
     * The token is the only value in the URL; which relation ends is not part of the template.
     */
    @APIPATH("api/v2/friend/DissRelation?request.token={Token}")
    String relieveFriendRelation(@Path("Token") String token);

    /**
     * The chat endpoints from here on key the token as baseRequest.token.
     */
    @APIPATH("api/v2/Chat/GetChatGroupLists?baseRequest.token={Token}")
    String getGroupChatList(@Path("Token") String token);

    @APIPATH("api/v2/Chat/GetChatGroupDetail?groupId={groupId}&baseRequest.token={Token}")
    String getGroupChatDetail(@Path("Token") String token, @Path("groupId") String groupId);

    @APIPATH("api/v2/Chat/CreateNewChatGroup?groupName={groupName}&baseRequest.token={Token}")
    String createGroupChat(@Path("Token") String token, @Path("groupName") String groupName);

    /**
     * The template orders newName before groupId, which is the reverse of the parameter order
     * (token, groupId, newName).
     */
    @APIPATH("api/v2/Chat/SetChatGroupName?newName={newName}&groupId={groupId}&baseRequest.token={Token}")
    String GroupChatSetName(@Path("Token") String token, @Path("groupId") String groupId,@Path("newName")String newName);

    @APIPATH("api/v2/Chat/DisMissChatGroup?groupId={groupId}&baseRequest.token={Token}")
    String GroupChatDismiss(@Path("Token") String token, @Path("groupId") String groupId);

    @APIPATH("api/v2/Chat/ExitChatGroup?groupId={groupId}&baseRequest.token={Token}")
    String GroupChatExit(@Path("Token") String token, @Path("groupId") String groupId);

    /**
     * Both this template and the add template below carry only groupId and the token. The members
     * being removed or added are not part of the URL.
     */
    @APIPATH("api/v2/Chat/DelProfileToChatGroup?groupId={groupId}&baseRequest.token={Token}")
    String GroupChatMemberDelete(@Path("Token") String token, @Path("groupId") String groupId);

    @APIPATH("api/v2/Chat/AddProfileToGroup?groupId={groupId}&baseRequest.token={Token}")
    String GroupChatMemberAdd(@Path("Token") String token, @Path("groupId") String groupId);

    /**
     * 切换到我的工作页面时，获取的数据
     */
    @APIPATH("api/v2/Employee/GetProfileInWork?request.token={Token}")
    String getWorkUserInfo(@Path("Token") String token);

    /**
     * 工作界面，获取的所有 列表信息
     */
    @APIPATH("api/v2/meetingroom/GetMyIndexList_New?count={count}&request.token={Token}")
    String getWorkAllList(@Path("count") String count, @Path("Token") String token);

    /**
     * The parameter mid fills {mid}, but the query key is mId with a capital I.
     */
    @APIPATH("api/v2/meetingroom/ConfirmMeeting?mId={mid}&request.token={Token}")
    String confirmMeeting(@Path("Token") String token, @Path("mid") String mid);

    /**
     * Signing in is keyed by the token alone.
     */
    @APIPATH("api/v2/atdSign/GoSign?baseRequest.token={Token}")
    String goSign(@Path("Token") String token);

    /**
     * This template has no token and no placeholders, and it begins with a slash.
     */
    @APIPATH("/api/v2/Apply/GetLeaveType")
    String getApplyLeaveType();

    // 申请类型筛选字段
    @APIPATH("api/v2/Apply/GetApplyType")
    String getApplyListSearchType();

    /**
     * The two string literals are joined at compile time into one constant, as annotation values
     * require. This family uses the lower-case {token}. With pageSize 10, pageIndex 2 and status
     * 0, the query begins pageSize=10&pageIndex=2&status=0.
     */
    @APIPATH("api/v2/Apply/SearchApplyList?pageSize={pageSize}&pageIndex={pageIndex}" +
            "&status={status}&searchType={searchType}&searchText={searchText}&baseRequest.token={token}")
    String getApplyListInfo(@Path("pageSize") int pageSize,
                            @Path("pageIndex") int pageIndex,
                            @Path("status") int status,
                            @Path("searchType") String searchType,
                            @Path("searchText") String searchText,
                            @Path("token") String token);

    // 删除申请
    @APIPATH("api/v2/Apply/SetApplyDelete?applyRequestId={applyRequestId}&baseRequest.token={token}")
    String deleteApply(@Path("applyRequestId") String applyRequestId,
                       @Path("token") String token);

    /**
     * The token comes before applyRequestId in this template, the reverse of the delete template
     * above.
     */
    @APIPATH("/api/v2/Apply/GetDetail?baseRequest.token={Token}&applyRequestId={applyRequestId}")
    String getApplyDetail(@Path("Token") String token, @Path("applyRequestId")String applyRequestId);

    /**
     * This has the same six placeholders and lower-case {token} as the application list, but uses
     * the Approval path.
     */
    @APIPATH("api/v2/Approval/SearchApprovalList?pageSize={pageSize}&pageIndex={pageIndex}" +
            "&status={status}&searchType={searchType}&searchText={searchText}&baseRequest.token={token}")
    String getApprovalListInfo(@Path("pageSize") int pageSize,
                               @Path("pageIndex") int pageIndex,
                               @Path("status") int status,
                               @Path("searchType") String searchType,
                               @Path("searchText") String searchText,
                               @Path("token") String token);

    /**
     * Two ids are needed here, applyRequestId and approvalId, along with the token.
     */
    @APIPATH("/api/v2/Approval/GetDetail?baseRequest.token={Token}&applyRequestId={applyRequestId}&approvalId={approvalId}")
    String getApprovalDetail(@Path("Token") String token, @Path("applyRequestId")String applyRequestId,
                             @Path("approvalId") String approvalId);

    /**
     * Revoking uses the same baseRequest.token and applyRequestId pair as the application detail.
     */
    @APIPATH("/api/v2/Apply/RevokeApply?baseRequest.token={Token}&applyRequestId={applyRequestId}")
    String revokeApply(@Path("Token") String token, @Path("applyRequestId")String applyRequestId);

    // 删除审批
    @APIPATH("api/v2/Approval/SetApprovalDelete?applyRequestId={applyRequestId}&baseRequest.token={token}")
    String deleteApproval(@Path("applyRequestId") String applyRequestId,
                          @Path("token") String token);

    //跳过审批
    @APIPATH("/api/v2/Apply/SkipApply?baseRequest.token={Token}")
    String skipApply(@Path("Token") String token);

    //同意并通过
    @APIPATH("api/v2/Approval/AgreeAndPass?baseRequest.token={Token}")
    String agressAndPassApproval(@Path("Token") String token);

    /**
     * The workmodule path is separate from the api/v2/module endpoints declared further down,
     * which read and save modules under their own names.
     */
    @APIPATH("api/v2/workmodule/GetMyModule?request.token={Token}")
    String getWrokCustomWorkModule(@Path("Token") String token);

    /**
     * Only the token is templated for the save; the module layout is not part of the URL.
     */
    @APIPATH("api/v2/workmodule/SaveWorkModule?request.token={Token}")
    String saveWorkCustomMocule(@Path("Token") String token);

    //获取员工信息，包括详细信息
    @APIPATH("api/v2/Employee/GetDetail?profileId={profileId}&baseRequest.token={Token}")
    String getEmployeeDetails(@Path("profileId") String profileID, @Path("Token") String token);

    //获取通讯录结构，可以选择获取树状还是列表
    @APIPATH("api/v2/Employee/GetComanyAllTree?deptId={deptId}&isGetPerson={isGetPerson}&baseRequest.token={Token}")
    String getStructure(@Path("deptId") String deptId, @Path("isGetPerson") Boolean isGetPerson, @Path("Token") String token);

    /**
     * This search lives under the friend path and uses request.token, unlike the Employee
     * endpoints around it, which use baseRequest.token.
     */
    @APIPATH("api/v2/friend/Search?searchText={searchText}&deptId={deptId}&request.token={Token}")
    String searchAddressBookStructure(@Path("searchText") String searchText, @Path("deptId") String deptId, @Path("Token") String token);

    //    我的申请列表
    @APIPATH("api/v2/Apply/SearchExtraList?pageSize={pageSize}&pageIndex={pageIndex}" +
            "&searchType={searchType}&searchText={searchText}&baseRequest.token={token}")
    String getExtraListInfo(@Path("pageSize") int pageSize,
                            @Path("pageIndex") int pageIndex,
                            @Path("searchType") String searchType,
                            @Path("searchText") String searchText,
                            @Path("token") String token);

    //    我的申请列表详情
    @APIPATH("/api/v2/Apply/GetDetailByExtraUser?baseRequest.token={Token}&applyRequestId={applyRequestId}")
    String getExtraDetail(@Path("Token") String token, @Path("applyRequestId") String applyRequestId);


    /**
     * 任务功能，服务器名字后部分
     */
    //获取任务列表，单项折叠列表 我管理的任务列表
    @APIPATH("api/v2/task/GetManageList?searchtype={searchtype}&pageIndex={pageIndex}&pageSize={pageSize}" +
            "&searchText={searchText}&isTop={isTop}&request.token={Token}")
    String getManagerList(@Path("searchtype") String searchtype, @Path("pageIndex") int pageIndex,
                          @Path("pageSize") int pageSize, @Path("searchText") String searchText, @Path("isTop") boolean isTop,
                          @Path("Token") String token);

    //    我执行的任务列表
    @APIPATH("api/v2/task/GetMyTaskList?searchtype={searchtype}&pageIndex={pageIndex}&pageSize={pageSize}" +
            "&searchText={searchText}&isTop={isTop}&request.token={Token}")
    String getMyWorkTaskList(@Path("searchtype") String searchtype, @Path("pageIndex") int pageIndex,
                             @Path("pageSize") int pageSize, @Path("searchText") String searchText, @Path("isTop") boolean isTop,
                             @Path("Token") String token);

    //    获取自定义模块的权限
    @APIPATH("api/module/get_moduleauth?Token={Token}&moduleId={moduleId}")
    String getTaskFunction(@Path("moduleId") int moduleId, @Path("Token") String token);

    //    保存工作的自定义模块，包括初始化的模块
    @APIPATH("api/v2/module/SaveMyModule?request.token={Token}")
    String saveMyCommonApp(@Path("Token") String token);

    //    获取自定义的工作模块
    @APIPATH("api/v2/module/GetMyModule?request.token={Token}")
    String getMyMoreCommonApp(@Path("Token") String token);

    //    移动搜索模块，导入工作模块
    @APIPATH("api/v2/module/GetAllModule?moduleName={moduleName}&request.token={Token}")
    String getSearchCommonApp(@Path("moduleName") String moduleName, @Path("Token") String token);


    //    获取任务详情   任务流
    @APIPATH("api/v2/task/GetTaskDetail?taskId={taskId}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getTaskDetailApi(@Path("taskId") String taskId, @Path("pageIndex") int pageIndex,
                            @Path("pageSize") int pageSize, @Path("Token") String token);


    //    创建任务或者编辑任务
    @APIPATH("api/v2/task/OperateTask?operation={operation}&taskid={taskid}&request.token={Token}")
    String createOrEditTask(@Path("operation") String operation, @Path("taskid") String taskid, @Path("Token") String token);

    // 获取代办人返显
    @APIPATH("api/v2/task/GetTaskForModify?taskId={taskId}&request.token={Token}")
    String getEditTaskDetail(@Path("taskId") String taskId, @Path("Token") String token);

    //    加入任务
    @APIPATH("api/v2/task/JoinTask?taskId={taskId}&request.token={Token}")
    String joinTask(@Path("taskId") String taskId, @Path("Token") String token);

    //    修改任务进度
    @APIPATH("api/v2/task/SetSpeedOfTask?taskId={taskId}&speedPercent={speedPercent}&request.token={Token}")
    String alterTaskProgressApi(@Path("taskId") String taskId, @Path("speedPercent") int speedPercent, @Path("Token") String token);

    //    提交任务给审核人
    @APIPATH("api/v2/task/SubmitTaskAudit?taskId={taskId}&request.token={Token}")
    String submitTaskAuditApi(@Path("Token") String token, @Path("taskId") String taskId);

    //    查看审核任务的历史
    @APIPATH("api/v2/task/GetTaskAuditRecords?taskId={taskId}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getTaskReviewHistoryDetailApi(@Path("taskId") String taskId, @Path("pageIndex") int pageIndex,
                                         @Path("pageSize") int pageSize, @Path("Token") String token);

    //    获取任务相关的事宜列表
    @APIPATH("api/v2/task/GetEventList?taskId={taskId}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getTaskEventDetailApi(@Path("taskId") String taskId, @Path("pageIndex") int pageIndex,
                                 @Path("pageSize") int pageSize, @Path("Token") String token);

    //    新建任务事宜
    @APIPATH("api/v2/task/CreateEvent?request.token={Token}")
    String addTaskEventApi(@Path("Token") String token);

    //修改事宜
    @APIPATH("api/v2/task/UpdateEvent?request.token={Token}")
    String alterTaskEventApi(@Path("Token") String token);

    //修改事宜的状态
    @APIPATH("api/v2/task/EventComplete?eventid={eventid}&isComplete={isComplete}&request.token={Token}")
    String alterTaskEventIsCompleteApi(@Path("Token") String token, @Path("eventid") String eventId,
                                       @Path("isComplete") boolean isComplete);

    //审核任务
    @APIPATH("api/v2/task/AuditTask?request.token={Token}")
    String auditTaskApi(@Path("Token") String token);

    //将新任务设为已查看
    @APIPATH("api/v2/task/SetNewTaskViewed?taskId={taskId}&request.token={Token}")
    String setNewTaskHasReadApi(@Path("taskId") String taskId, @Path("Token") String token);


    /**
     * Every customer-management template begins with a slash and keys the token as request.token.
     */
    @APIPATH("/api/v2/customerManage/addCustomer?request.token={Token}")
    String createCustomer(@Path("Token") String token);

    @APIPATH("/api/v2/customerManage/editCustomer?request.token={Token}")
    String editCustomer(@Path("Token") String token);

    /**
     * The single customerId placeholder selects the customer.
     */
    @APIPATH("/api/v2/customerManage/customerDetail?customerId={customerId}&request.token={Token}")
    String getCustomerDetail(@Path("customerId") String customerId, @Path("Token") String token);

    /**
     * The name filter and the paging values are all required parameters. pageIndex and pageSize
     * are ints.
     */
    @APIPATH("/api/v2/customerManage/SearchAllCustomer?name={name}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getAllCustomers(@Path("name") String name, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("Token") String token);

    /**
     * The recent list takes no filter or paging, only the token.
     */
    @APIPATH("/api/v2/customerManage/SearchRecentCustomer?request.token={Token}")
    String getRecentCustomers(@Path("Token") String token);

    @APIPATH("/api/v2/customerManage/SearchMyCustomer?name={name}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getMyCustomers(@Path("name") String name, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("Token") String token);

    /**
     * keyWord and tags are plain strings placed directly in the query. With pageIndex 1, pageSize
     * 20, keyWord k and tags g, the query begins pageIndex=1&pageSize=20&keyWord=k&tags=g.
     */
    @APIPATH("/api/v2/customerManage/customerSearch?pageIndex={pageIndex}&pageSize={pageSize}&keyWord={keyWord}&tags={tags}&request.token={Token}")
    String searchCustomers(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("keyWord") String keyWord, @Path("tags") String tags, @Path("Token") String token);

    /**
     * The follow-up list is paged per customer, in the same way the customer lists are paged.
     */
    @APIPATH("/api/v2/customerManage/followList?customerId={customerId}&pageIndex={pageIndex}&pageSize={pageSize}&request.token={Token}")
    String getCustomerFollowList(@Path("customerId") String customerId, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("Token") String token);

    /**
     * A single follow-up record is looked up by visitId.
     */
    @APIPATH("/api/v2/customerManage/visitDetail?visitId={visitId}&request.token={Token}")
    String getCustomerFollowDetail(@Path("visitId") String visitId, @Path("Token") String token);

    /**
     * The Java parameter customerId fills the all-lower-case {customerid}, and the query key is
     * lower case as well.
     */
    @APIPATH("/api/v2/customerManage/DelteCustomer?customerid={customerid}&request.token={Token}")
    String deleteCustomer(@Path("customerid") String customerId, @Path("Token") String token);

    /**
     * Only the token is templated; the visit data is not part of the URL.
     */
    @APIPATH("/api/v2/customerManage/addVisit?request.token={Token}")
    String addCustomerFollow(@Path("Token") String token);

    @APIPATH("/api/v2/customerManage/tag_Get?request.token={Token}")
    String getCustomerLabels(@Path("Token") String token);

    /**
     * The tag text travels in the query as tagStr under its parent name, and no id is needed to
     * create it.
     */
    @APIPATH("/api/v2/customerManage/tag_Add?parentTagName={parentTagName}&tagStr={tagStr}&request.token={Token}")
    String addCustomerLabel(@Path("parentTagName") String parentTagName, @Path("tagStr") String tagStr, @Path("Token") String token);

    /**
     * Editing takes the parent tag id on top of the same name and tag string used when adding.
     */
    @APIPATH("/api/v2/customerManage/tag_Edit?parentTagId={parentTagId}&parentTagName={parentTagName}&tagStr={tagStr}&request.token={Token}")
    String editCustomerLablel(@Path("parentTagId") String parentTagId, @Path("parentTagName") String parentTagName, @Path("tagStr") String tagStr, @Path("Token") String token);

    /**
     * Deleting needs only the parent tag id.
     */
    @APIPATH("/api/v2/customerManage/tag_Del?parentTagId={parentTagId}&request.token={Token}")
    String deleteCustomerLablel(@Path("parentTagId") String parentTagId,@Path("Token") String token);

    /**
     * The comment text is carried in the content query value, keyed to its visit.
     */
    @APIPATH("/api/v2/customerManage/addVisitComtent?visitId={visitId}&content={content}&request.token={Token}")
    String addFollowComment(@Path("visitId") String visitId,@Path("content") String content, @Path("Token") String token);



    /**
     * 以下是简历接口
     */
    @APIPATH("api/resumeinfoV1/create_personalinfo?Token={Token}")
    String saveResumeBaseInformation(@Path("Token") String url);


    /**
     * The resume endpoints use the plain query key Token. Here the skill text and the resumeId
     * both go into the query.
     */
    @APIPATH("api/resumeinfoV1/save_skill?Token={Token}&skill={skill}&resumeId={resumeId}")
    String saveResumeSkills(@Path("Token") String token, @Path("skill") String skill,
                            @Path("resumeId") String resumeId);

    /**
     * type is a primitive int and parentId is a string. The path is under recruitjobV1 rather than
     * resumeinfoV1.
     */
    @APIPATH("api/recruitjobV1/get_enums?Token={Token}&type={type}&parentId={parentId}")
    String getResumeJobTypeInfomation(@Path("Token") String token, @Path("type") int type,
                                      @Path("parentId") String parentId);

    /**
     * The caller's own resume is fetched by token alone.
     */
    @APIPATH("api/resumeinfoV1/get_myresume?Token={Token}")
    String getResumeInfo(@Path("Token") String token);

    /**
     * This template has no placeholders and no token. uploadResumePhotos below takes the resulting
     * faceurl as an argument.
     */
    @APIPATH("api/file/Upload")
    String uploadPhotos();

    /**
     * faceurl and resumeId are both query values, so the photo address travels in the URL itself.
     */
    @APIPATH("api/resumeinfoV1/create_faceurl?Token={Token}&faceurl={faceurl}&resumeId={resumeId}")
    String uploadResumePhotos(@Path("Token") String token, @Path("faceurl") String faceurl,
                              @Path("resumeId") String resumeId);

    /**
     * This path is under resumeinfoV2, while the other resume endpoints shown use resumeinfoV1.
     */
    @APIPATH("api/resumeinfoV2/create_evaluation?Token={Token}")
    String saveResumeEvaluation(@Path("Token") String token);

    /**
     * Creating an education entry needs no id; the update and delete templates below add
     * learningId.
     */
    @APIPATH("api/resumeinfoV1/create_learning?Token={Token}")
    String createEducationResume(@Path("Token") String token);

    /**
     * The learningId placeholder selects which education entry is updated.
     */
    @APIPATH("api/resumeinfoV1/update_learning?Token={Token}&learningId={learningId}")
    String editeEducationResume(@Path("Token") String token, @Path("learningId") String learningId);

    /**
     * The learningId placeholder selects which education entry is deleted.
     */
    @APIPATH("api/resumeinfoV1/delete_learning?Token={Token}&learningId={learningId}")
    String deleteEducationResume(@Path("Token") String token, @Path("learningId") String learningId);

    //    创建工作简历
    @APIPATH("api/resumeinfoV1/create_work?Token={Token}")
    String createWorkResume(@Path("Token") String token);

    //    更新工作简历
    @APIPATH("api/resumeinfoV1/update_work?Token={Token}&workId={workId}")
    String editeWorkResume(@Path("Token") String token, @Path("workId") String workId);

    //    删除工作简历
    @APIPATH("api/resumeinfoV1/delete_work?Token={Token}&workId={workId}")
    String deleteWorkResume(@Path("Token") String token, @Path("workId") String workId);

    //    创建项目简历
    @APIPATH("api/resumeinfoV1/create_project?Token={Token}")
    String createProjectResume(@Path("Token") String token);

    //    更新项目简历
    @APIPATH("api/resumeinfoV1/update_project?Token={Token}&projectId={projectId}")
    String editeProjectResume(@Path("Token") String token, @Path("projectId") String projectId);

    //    删除项目简历
    @APIPATH("api/resumeinfoV1/delete_project?Token={Token}&projectId={projectId}")
    String deleteProjectResume(@Path("Token") String token, @Path("projectId") String projectId);

    //    获取简历隐私设置
    @APIPATH("api/resumeinfoV1/get_resumeisshow?Token={Token}")
    String getResumePrivacy(@Path("Token") String token);

    /**
     * resumeIsShow 是否开启简历  mobileIsShow 是手机是否隐藏
     */
    //    更新简历隐私设置
    @APIPATH("api/resumeinfoV1/set_resumeisshow?Token={Token}&resumeIsShow={resumeIsShow}&mobileIsShow={mobileIsShow}")
    String setResumePrivacy(@Path("Token") String token,
                            @Path("resumeIsShow") boolean resumeIsShow,
                            @Path("mobileIsShow") boolean mobileIsShow);

    //    获取简历隐私状态
    @APIPATH("api/resumeinfoV1/get_res_privacy?Token={Token}")
    String getResumePrivateStatus(@Path("Token") String token);

    //    保存简历隐私设置
    @APIPATH("api/resumeinfoV1/set_res_privacy?Token={Token}")
    String saveResumePrivacySetting(@Path("Token") String token);
}
