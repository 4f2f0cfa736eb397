package com.lorvirel.stubserver;

/**
 * The paths of the URL-dispatched endpoints, relative to the server root that both programs
 * use (system property lorvirel.server, default http://127.0.0.1:8086): the paths of the app's
 * BaseConstant, and for eb the paths of the literals in its HttpPostOp (host replaced by the
 * root). MAS/EFS calls need no entry here: they are dispatched by method on any path.
 */
public final class UrlPaths {
	private UrlPaths() {
	}

	/** Gateway session endpoints (PROXY_LOGIN_SERVER_IP, PROXY_LOGINOUT_SERVER_IP, PROXY_LOGINSTATUS_SERVER_IP). */
	public static final String LOGIN = "/login";
	public static final String LOGOUT = "/logout";
	public static final String LOGIN_STATUS = "/loginStatus";

	/** BaseConstant.EFS_GET_AESdecrypt: the AES key for a sign-in name. */
	public static final String AES_KEY = "/SL_EFS/pub/getAESKey.do";
	/** BaseConstant.EFS_GET_decrypt: the device check on resume. */
	public static final String DEVICE_KEY = "/SL_EFS/pub/getEncryptKey.do";
	/** BaseConstant.EFS_GET_cacheUserDevice: remember the device of a sign-in. */
	public static final String CACHE_DEVICE = "/SL_EFS/pub/cacheUserDevice.do";
	/** BaseConstant.PASSPORT_IP + "/appLogin". */
	public static final String PASSPORT_LOGIN = "/passport/appLogin";

	/** The feature switch, a literal in the app's AccountHttpPostOp. */
	public static final String PAGE_SWTICH = "/SL_EFS/pub/pageSwtich.do";

	/** BaseConstant.MODULE_V5_URL: the CMS XML files (served for any path ending in .xml). */
	public static final String MODULES = "/SL_EFS/CacheableResource/modules/v5/";

	/** The call-back visit endpoints (top-level replies; getVisitType ?policyNo=, queryProblemVisit ?policyNos=). */
	public static final String VISIT_GET_TYPE = "/SL_EFS/visit/getVisitType.do";
	public static final String VISIT_INNOVATION_POLICY = "/SL_EFS/visit/innovationVisitPolicy.do";
	public static final String VISIT_QUERY_PROBLEM = "/SL_EFS/visit/queryProblemVisit.do";
	public static final String VISIT_SUBMIT_PAPER = "/SL_EFS/visit/submitPaperInfosNew.do";
	/** BaseConstant.MICRO_ORDER_PAY_STATUS + orderId: checkPayTime (?orderId=). */
	public static final String MICRO_ORDER_PAY_STATUS = "/SL_EFS/microOrder/payStatus.do";
	/** BaseConstant.ONLIEN_UPLOAD_FILED / ONLINE_VOICE_FILED + fileId: the stored files (?fileId=). */
	public static final String FILE_DOWNLOAD = "/SL_EFS/file/download.do";
	public static final String FILE_VOICE = "/SL_EFS/file/voice.do";
	/** The online service (BaseConstant GET_CLIENT_NO, GET_SESSIONID, GET_MESSAGE, DIS_LINK, SEND_STATIC). */
	public static final String CHAT_CLIENT_NO = "/SL_MCCGW/chat/getClientNo.do";
	public static final String CHAT_SESSION_ID = "/SL_MCCGW/chat/getSessionId.do";
	public static final String CHAT_MESSAGE = "/SL_MCCGW/chat/getMessage.do";
	public static final String CHAT_DIS_LINK = "/SL_MCCGW/chat/disLink.do";
	public static final String CHAT_SEND_STATIC = "/SL_MCCGW/chat/sendStatic.do";
	/** BaseConstant.IMPORT_URL: the health package import (XML). */
	public static final String HEALTH_PACKAGE_IMPORT = "/crm/rest/order/packageOrderService";

	/** Placeholder images of the CMS modules (icons, banners), drawn from their colour and size. */
	public static final String STUB_IMAGES = "/stub/img/";
	/** Where the update XML points the APK download, and the product packages (seed "products" url). */
	public static final String DOWNLOAD = "/download/";
}
