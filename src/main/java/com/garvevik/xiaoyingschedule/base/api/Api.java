/*
 * Sends the app's HTTP requests by integer tag, and builds path strings from annotated interfaces.
 * The doGet and doPost methods pass the tag and a params string to URLManager for the full URL.
 * They then hand the request to the OkHttp3Utils instance, together with the shared header map and
 * an OkHttpTask that carries the tag, a Handler and the cache flag. doPost also asks URLManager
 * for the post body, and first picks the encryption flag for that tag through isNeedEncrypt.
 * Separately, create builds a dynamic proxy whose methods send nothing and only return a path from
 * each method's APIPATH annotation, with Path-annotated arguments filled in.
 */
package com.garvevik.xiaoyingschedule.base.api;

import android.content.Context;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.base.api.ApiAnnotation.APIPATH;
import com.garvevik.xiaoyingschedule.base.api.ApiAnnotation.Path;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import okhttp3.Call;

public class Api {

	public static final String TAG = "Api";
	/**
	 * Both error codes are negative, so they can never equal any request tag declared in this
	 * class, all of which are positive.
	 */
	public static final int ERROR = -9999;
	public static final int LOGIN_ERROR = -9998;
	public static final String KEY = "";
	/**
	 * Built with double-brace initialization, an anonymous HashMap subclass, and passed by
	 * reference to every doGet and doPost call. Because the map is public, static and mutable, an
	 * entry put into it anywhere is sent on every later request from both methods.
	 */
	public static final HashMap<String, String> headerMap = new HashMap<String, String>() {
		{
			// This put runs in the anonymous subclass's instance initializer, so the entry is
			// present before the field is first read.
			this.put("ClientType", "3");
		}
	};

	// 登录相关
	static public final int API_GET_LOGIN = 1001;
	static public final int API_CODE_LOGIN = 1002;
	static public final int API_WECHAT_LOGIN = 1003;
	static public final int API_WECHAT_BIND_CODE = 1004;
	static public final int API_CODE_LOGIN_CODE = 1005;
	static public final int API_WECHAT_BIND = 1006;

	// 群聊相关
	static public final int API_GET_GROUP_CHAT_LIST = 1007;
	static public final int API_POST_CREATE_GROUP_CHAT = 1008;
	static public final int API_GET_GROUP_CHAT_DETAIL = 1009;
	static public final int API_GET_GROUP_CHAT_SET_NAME = 1010;
	static public final int API_GET_GROUP_CHAT_DISMISS = 1011;
	static public final int API_POST_GROUP_CHAT_MEMBER_DELETE = 1012;
	static public final int API_POST_GROUP_CHAT_EXIT = 1013;
	static public final int API_POST_GROUP_CHAT_MEMBER_ADD = 1014;

	/**
	 * Tags are plain ints passed to URLManager and OkHttpTask and compared by value in
	 * isNeedEncrypt, so two constants with one value could not be told apart there. Every value
	 * declared here is distinct, although the ranges interleave, as 201-203 do beside 1017 and
	 * 1018.
	 */
	static public final int API_WORK_TASK_LIST = 201;
	static public final int API_MY_WORK_TASK_LIST = 202;
	static public final int API_JOIN_TASK = 203;
	static public final int API_TASK_CREATE_OR_EDIT = 1017;
	static public final int API_TASK_GET_EDIT_DETAIL = 1018;
	static public final int API_GET_TASK_FUNCTION = 1100;

	// 获取任务详情
	static public final int API_WORK_TASK_DETAIL_GET_TASK_DETAIL = 3100;
	// 刷新获取最新关系的事件详情
	static public final int API_WORK_TASK_DETAIL_GET_TASK_EVENT_DETAIL = 3101;
	// 获取审核历史详情
	static public final int API_WORK_TASK_DETAIL_GET_TASK_REVIEW_HISTORY_DETAIL = 3102;
	// 修改任务进度
	static public final int API_WORK_TASK_DETAIL_ALTER_TASK_PROGRESS = 3103;
	// 新增事件
	static public final int API_WORK_TASK_DETAIL_ADD_EVENT = 3104;
	// 修改事件基本信息
	static public final int API_WORK_TASK_DETAIL_ALTER_EVENT = 3105;
	// 修改事件完成状态
	static public final int API_WORK_TASK_DETAIL_ALTER_EVENT_IS_COMPLETE = 3106;
	// 添加任务成果
	static public final int API_WORK_TASK_DETAIL_SUBMIT_TASK_AUDIT = 3107;
	// 审核任务成果
	static public final int API_WORK_TASK_DETAIL_AUDIT_TASK = 3108;
	//设置新任务标签为已读
	static public final int API_WORK_TASK_DETAIL_SET_NEW_TASK_READ = 3109;

	static public final int API_NEW_WORK_GET_USER_INFO = 104;
	static public final int API_NEW_WORK_GET_ALL_INFO_LIST = 105;
	static public final int API_NEW_WORK_SAVE_COMMON_APP = 106;
	// 通过或者驳回审批
	static public final int API_NEW_WORK_AGREE_AND_PASS_APPROVAL = 107;

	static public final int API_WORK_CUSTOM_GET_WORK_MODULE = 100;
	// 得到所有应用模块
	static public final int API_GET_MY_WORK_MORE_COMMON_APP = 102;
	static public final int API_SEARCH_WORK_MORE_COMMON_APP = 103;
	// 获取申请模板
	static public final int API_APPLY_GET_LEAVE_TYPE = 40100;
	static public final int API_APPLY_DETAIL = 40101;
	static public final int API_REVOKE_APPLY = 40102;
	static public final int API_SKIP_APPLY = 40103;

	// 任务进度确认面试时间安排接口
	static public final int API_NEW_WORK_CONFIRM_MEETING = 108;

	// 保存常用模块
	static public final int API_WORK_CUSTOM_SAVE_WORK_MODULE = 101;

	static public final int API_GET_COMPANY_LIST = 111;

	static public final int API_GET_PERSON_CARD_INFO = 113;

	static public final int API_SET_PERSON_CARD_POSITIVE = 114;

	static public final int API_SET_PERSON_CARD_OPPOSITE = 115;

	// 切换公司接口
	static public final int API_SWITCH_COMPANY = 110;
	// 去打卡
	static public final int API_GO_SIGN = 109;

	static public final int API_GET_APPLY_LIST = 20100;
	// 处于按类型查询列表
	static public final int API_GET_APPLY_LIST_SEARCH_TYPE = 20101;
	static public final int API_GET_EXAMINATION_LIST = 20102;
	static public final int API_GET_APPLICATION_VOUCHER_LIST = 20103;
	static public final int API_DELETE_APPLY = 20104;
	static public final int API_DELETE_EXAMINATION = 2015;

	// 根据小影码加好友、验证手机号加好友等接口
	static public final int API_GET_SEARCH_ADD_FRIENDS = 1015;

	// 根据小影号查询调接口
	static public final int API_GET_FRIEND_BY_XIAOYINGCODE = 1016;

	// 简历相关
	static public final int API_RESUME_SAVE_EVALUATION = 500;
	static public final int API_RESUME_SETTING = 501;
	static public final int API_GET_RESUME_SETTING = 502;
	static public final int API_RESUME_SAVE_SKILL = 503;
	static public final int API_GET_RESUME_PRIVATE_STATUS = 504;
	static public final int API_POST_RESUME_PRIVATE_SETTING = 505;
	static public final int API_RESUME_SEARCH_FIRM = 506;
	static public final int API_POST_CREATE_EDUCATION_RESUME = 2001;
	static public final int API_POST_EDIT_EDUCATION_RESUME = 2002;
	static public final int API_POST_DELETE_EDUCATION_RESUME = 2003;
	static public final int API_POST_CREATE_WORK_RESUME = 2004;
	static public final int API_POST_EDIT_WORK_RESUME = 2005;
	static public final int API_POST_DELETE_WORK_RESUME = 2006;
	static public final int API_POST_CREATE_PROJECT_RESUME = 2007;
	static public final int API_POST_EDIT_PROJECT_RESUME = 2008;
	static public final int API_POST_DELETE_PROJECT_RESUME = 2009;
	static public final int API_GET_RESUME_INFO = 3000;
	static public final int API_UPLOAD_PHOTOS = 3001;
	static public final int API_UPLOAD_RESUME_PHOTOS = 3002;
	static public final int API_SAVE_RESUME_BASE_INFORMATION = 3003;
	static public final int API_RESUME_GET_JOB_TYPE = 3004;

	// 公司相关
	static public final int API_COMPANY_APPLY_JOIN_LIST = 3005;
	static public final int API_COMPANY_APPLY_DELETE = 3006;
	static public final int API_COMPANY_APPLY_CANCEL = 3007;
	static public final int API_COMPANY_SEARCH = 3008;
	static public final int API_COMPANY_APPLY_APPLY = 3009;
	static public final int API_COMPANY_CREATE_UPLOAD_IMAGE = 3010;
	static public final int API_COMPANY_GET_STRUCTUER = 3011;
	static public final int API_COMPANY_GET_FRIEND = 3012;
	static public final int API_COMPANY_GET_EMPLOYEE_DETAIL = 3013;
	static public final int API_COMPANY__COMPANY_DETAIL_MESSAGE = 3021;
	static public final int API_COMPANY_CREATE_COMPANY = 3022;

	// 通讯录相关
	static public final int API_ADDRESS_BOOK_REQUEST_ADD_FRIEND = 3014;
	static public final int API_ADDRESS_BOOK_GET_REQUEST_FRIEND = 3015;
	static public final int API_ADDRESS_BOOK_ALTER_FRIEND_REMARK = 3016;
	static public final int API_ADDRESS_BOOK_DEAL_WITH_FRIEND_REQUEST = 3017;
	static public final int API_ADDRESS_BOOK_GET_NEW_REQUEST_FRIEND_COUNT = 3018;
	static public final int API_ADDRESS_BOOK_RELIEVE_FRIEND_RELATION = 3019;
	static public final int API_ADDRESS_BOOK_SEARCH_STRUCTURE = 3020;
	static public final int API_ADDRESS_BOOK_FRIEND_SET_HAVE_SEE = 3023;

	// 个人中心相关
	static public final int API_PROFILE_MY = 10000;
	static public final int API_POST_FEEDBACK = 10001;
	static public final int API_MODIFY_PASSWORD_BY_OLD = 10002;
	static public final int API_RESET_PASSWORD_SEND_CODE = 10003;
	static public final int API_RESET_PASSWORD_VALIDATE_CODE = 10004;
	static public final int API_RESET_PASSWORD = 10005;
	static public final int API_GET_REGION = 10006;
	static public final int API_EDIT_PROFILE = 10007;
	static public final int API_SET_ALLOW_SEARCH = 10008;
	static public final int API_DISS_WE_CHAT = 10009;
	static public final int API_ALLOW_SEARCH = 10010;
	static public final int API_UPLOAD_USER_FACE = 10011;
	static public final int API_CHECK_WECHAT_BIND = 10012;

	//客户相关
	static public final int API_CUSTOMER_LIST_SEARCH = 40000;
	static public final int API_FOLLOW_CUSTOMER_LIST = 40001;
	static public final int API_CUSTOMER_LABEL = 40002;
	static public final int API_CUSTOMER_DETAIL = 40003;
	static public final int API_MY_CUSTOMER = 40004;
	static public final int API_ALL_CUSTOMER = 40005;
	static public final int API_RECENT_FOLLOW_CUSTOMER = 40006;
	static public final int API_CUSTOMER_FOLLOW_DETAIL = 40007;
	static public final int API_ADD_CUSTOMER_FOLLOW = 40008;
	static public final int API_PICTURE_VOICE_UPLOAD = 40009;
	static public final int API_CREATE_CUSTOMER = 40010;
	static public final int API_EDIT_CUSTOMER = 40011;
	static public final int API_CUSTOMER_FOLLOW_ADD_COMMENT = 40012;
	static public final int API_CUSTOMER_ADD_LABEL = 40013;
	static public final int API_CUSTOMER_EDIT_LABEL = 40014;
	static public final int API_CUSTOMER_DELETE_LABEL = 40015;
	static public final int API_DELETE_CUSTOMER = 40016;



	/**
	 * Sends a GET for the operation named by mTag and returns the Call from doGetV2, which a
	 * caller can keep, for example to cancel it.
	 */
	public static Call doGet(Context mContext, final int mTag, final Handler mHandler, boolean cache, String params) {
		// The same tag chooses the URL here and goes into OkHttpTask below, so the callback and
		// the request always refer to one operation.
		String url = URLManager.getFullUrl(mTag, params);
		Call resultCall = null;
		// A null context selects getInstance() and the OkHttpTask constructor that takes no
		// context. Otherwise both receive mContext.
		if (mContext == null) {
			resultCall = OkHttp3Utils.getInstance().doGetV2(url, headerMap, new OkHttpTask(mTag, mHandler, cache));
		} else {
			resultCall = OkHttp3Utils.getInstance(mContext).doGetV2(url, headerMap,
					new OkHttpTask(mContext, mTag, mHandler, cache));
		}
		return resultCall;
	}

	/**
	 * postDataObjects must hold at least one element, because only postDataObjects[0] is read. An
	 * empty varargs call throws ArrayIndexOutOfBoundsException before any request is made, and
	 * extra elements are ignored. Unlike doGet, this method returns no Call.
	 */
	public static void doPost(Context mContext, final int mTag, Handler mHandler, boolean cache, String params,
			Object... postDataObjects) {
		String url = URLManager.getFullUrl(mTag, params);
		// The encryption flag is worked out before the body is built, because
		// URLManager.getPostData takes it as an argument along with the tag and the first post
		// object.
		boolean isNeedEncrypt = isNeedEncrypt(mTag);
		String postData = URLManager.getPostData(mTag, postDataObjects[0], isNeedEncrypt);
		if (mContext == null) {
			OkHttp3Utils.getInstance().doPostByJsonV2(url, headerMap, postData, new OkHttpTask(mTag, mHandler, cache));
		} else {
			OkHttp3Utils.getInstance(mContext).doPostByJsonV2(url, headerMap, postData,
					new OkHttpTask(mContext, mTag, mHandler, cache));
		}
	}

	/**
	 * Holds the tags whose post body is requested with the encryption flag set to true. Adding a
	 * tag constant here changes only the third argument doPost passes to URLManager.getPostData
	 * for that tag.
	 */
	private static int[] NEED_ENCRYPT_API_LIST = new int[] {

	};

	/**
	 * Scans NEED_ENCRYPT_API_LIST linearly and stops at the first match. A tag not in the list
	 * gives false, as does any tag when the list holds no entries. For example, with the list
	 * {3001}, tag 3001 gives true and tag 3002 gives false.
	 */
	private static boolean isNeedEncrypt(int mTag) {
		boolean isNeedEncrypt = false;
		for (int i = 0; i < NEED_ENCRYPT_API_LIST.length; i++) {
			if (mTag == NEED_ENCRYPT_API_LIST[i]) {
				isNeedEncrypt = true;
				break;
			}
		}
		return isNeedEncrypt;
	}

	/**
	 * Returns a proxy for ApiPathInterface. Each call on it only returns a path string through
	 * create and does no network work.
	 */
	public static ApiPathInterface apiPathBuild() {
		return create(ApiPathInterface.class);
	}

	/**
	 * The unchecked cast to T holds because the proxy implements exactly service. service must be
	 * an interface, since Proxy.newProxyInstance throws IllegalArgumentException for a class.
	 */
	public static <T> T create(final Class<T> service) {
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service }, new InvocationHandler() {

			@Override
			public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
				String result;
				// Every method called through the proxy needs an APIPATH annotation. Without one,
				// getAnnotation returns null and value() throws NullPointerException.
				result = method.getAnnotation(APIPATH.class).value();
				// The array has one annotation array per parameter in declaration order, so index
				// i matches args[i]. A method with no parameters gives an empty array, so the loop
				// is skipped and args, which the proxy passes as null in that case, is never read.
				Annotation[][] pathAnnotations = method.getParameterAnnotations();
				for (int i = 0; i < pathAnnotations.length; i++) {
					Annotation[] annotations = pathAnnotations[i];
					// Only the first annotation of each parameter is read, and it must be Path. A
					// parameter with no annotations throws ArrayIndexOutOfBoundsException, and one
					// whose first annotation is something else throws ClassCastException.
					Path path = (Path) annotations[0];
					// Every occurrence of the placeholder is replaced by the URL-encoded argument, and
					// a null argument becomes the text "null". For example, "user/{id}/info" with
					// @Path("id") and argument 42 gives "user/42/info".
					result = result.replace("{" + path.value() + "}", java.net.URLEncoder.encode("" + args[i], "UTF-8"));
				}
				// Any placeholder whose name matches no Path parameter is left unchanged in the
				// returned string.
				return result;
			}
		});
	}

}
