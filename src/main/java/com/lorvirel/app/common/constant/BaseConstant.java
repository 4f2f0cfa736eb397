/*
 * Server endpoints built from one root read from the system property lorvirel.server, with a
 * fallback. Each URL is the root plus a fixed path, computed once when the class loads. Fields
 * other than SERVER_ROOT are non-final, and isProductOrTestSerivce and getWhiteList read
 * PROXY_IP_HEAD at call time, so reassigning it changes their results but not the endpoint strings
 * already built. URLs ending in "orderId=" or "fileId=" expect the caller to append the id.
 */
package com.lorvirel.app.common.constant;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 服务器地址及常量
 * 服务器根地址取系统属性 lorvirel.server (缺省 http://127.0.0.1:8086), 每个接口在其下有各自的路径
 */
public class BaseConstant {

	//服务器根地址
	public static final String SERVER_ROOT = System.getProperty("lorvirel.server", "http://127.0.0.1:8086");

	//网关
	public static String PROXY_IP_HEAD = SERVER_ROOT;
	//图片地址前缀(拼接以 / 开头的路径)
	public static String PROXY_IP_HEAD_IMAGE = SERVER_ROOT;
	//在线客服地址前缀(拼接以 / 开头的路径)
	public static String PROXY_IP_PERSON_HEAD = SERVER_ROOT;

	//人脸识别、OCR、电子签名 MAS
	public static String FACE_MAS_IP = SERVER_ROOT + "/SL_MAS/mas/face/appPost.do";
	//健康
	public static String HEALTH_URL = SERVER_ROOT + "/business/entry";
	//健康套餐导入
	public static String IMPORT_URL = SERVER_ROOT + "/crm/rest/order/packageOrderService";
	//passport
	public static String PASSPORT_IP = SERVER_ROOT + "/passport";

	//模块配置文件目录
	public static String MODULE_V5_URL = SERVER_ROOT + "/SL_EFS/CacheableResource/modules/v5/";

	//EFS 登录
	public static String EFS_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_EFS/efs/lg/appPost.do";
	//EFS 非登录
	public static String EFS_NOT_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_EFS/efs/appPost.do";
	//EFS 登录(新)
	public static String EFS_NEED_LOGIN_SERVER_IP_new = SERVER_ROOT + "/SL_EFS/efs/lg/new/appPost.do";
	//EFS 新服务登录
	public static String EFS_NEW_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_EFS/efsNew/lg/appPost.do";
	//EFS-MAS 登录
	public static String EFS_MAS_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_EFS/mas/lg/appPost.do";
	//EFS-MAS 非登录
	public static String EFS_MAS_NOT_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_EFS/mas/appPost.do";

	//回访
	public static String EFS_NEED_LOGIN_SERVER_IP_getVisitType = SERVER_ROOT + "/SL_EFS/visit/getVisitType.do";
	/**
	 * The visit endpoints are separate .do paths under the EFS visit path, not the shared
	 * appPost.do entry.
	 */
	public static String EFS_NEED_LOGIN_SERVER_IP_innovationVisitPolicy = SERVER_ROOT + "/SL_EFS/visit/innovationVisitPolicy.do";
	public static String EFS_NEED_LOGIN_SERVER_IP_queryProblemVisit = SERVER_ROOT + "/SL_EFS/visit/queryProblemVisit.do";
	public static String EFS_NEED_LOGIN_SERVER_IP_submitPaperVisit = SERVER_ROOT + "/SL_EFS/visit/submitPaperInfosNew.do";

	//AES 密钥
	public static String EFS_GET_AESdecrypt = SERVER_ROOT + "/SL_EFS/pub/getAESKey.do";
	//设备校验
	public static String EFS_GET_decrypt = SERVER_ROOT + "/SL_EFS/pub/getEncryptKey.do";
	//缓存登录设备
	public static String EFS_GET_cacheUserDevice = SERVER_ROOT + "/SL_EFS/pub/cacheUserDevice.do";

	//用户行为
	public static String USER_BEHAVER_HEAD = SERVER_ROOT + "/SL_MAS/mas/behavior/appPost.do";

	//LES 保单
	public static String LES_NEED_LOGIN_SERVER_IP = SERVER_ROOT + "/SL_LES/les/lg/appPost.do";
	/**
	 * A second LES endpoint under the same login path as the LES appPost.do.
	 */
	public static String LES_LOGIN_QUERY = SERVER_ROOT + "/SL_LES/les/lg/query.do";

	//活动服务
	public static String BIG_WINNER_2020_SERVICEL = SERVER_ROOT + "/SL_EFS/activity/bigWinner2020/appPost.do";

	//微保订单(拼接 orderId)
	public static String MICRO_ORDER_PAY_URL = SERVER_ROOT + "/SL_EFS/mweb/microOrder/pay.html?orderId=";
	/**
	 * Takes no query parameter, unlike the pay and status URLs next to it.
	 */
	public static String MICRO_ORDER_NOTICE_URL = SERVER_ROOT + "/SL_EFS/mweb/microOrder/notice.html";
	/**
	 * The caller appends the id; for example, order id 123 gives a URL ending in
	 * payStatus.do?orderId=123.
	 */
	public static String MICRO_ORDER_PAY_STATUS = SERVER_ROOT + "/SL_EFS/microOrder/payStatus.do?orderId=";

	//文件下载(拼接 fileId)
	public static String ONLIEN_UPLOAD_FILED = SERVER_ROOT + "/SL_EFS/file/download.do?fileId=";
	/**
	 * Like the download URL, the file id is appended directly after "fileId=".
	 */
	public static String ONLINE_VOICE_FILED = SERVER_ROOT + "/SL_EFS/file/voice.do?fileId=";

	//在线客服
	public static String GET_CLIENT_NO = SERVER_ROOT + "/SL_MCCGW/chat/getClientNo.do";
	/**
	 * All chat endpoints sit under one gateway path, separate from the EFS and MAS paths.
	 */
	public static String GET_SESSIONID = SERVER_ROOT + "/SL_MCCGW/chat/getSessionId.do";
	public static String GET_MESSAGE = SERVER_ROOT + "/SL_MCCGW/chat/getMessage.do";
	public static String DIS_LINK = SERVER_ROOT + "/SL_MCCGW/chat/disLink.do";
	public static String SEND_STATIC = SERVER_ROOT + "/SL_MCCGW/chat/sendStatic.do";
	//客服技能组
	public static String ONLINE_CODE = "ONLINE_SKILL_ID_PLACEHOLDER";

	//员工登录密码 RSA 公钥(X.509, Base64)
	public static String RSA_PUBKEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApWeKx2lOfREe23jPV7Pw8RCywJLYDRowtTWxMZ8MNxdyOBHmnMO5q275zK3zSeiAAekTqt5DZWgQEFaHfszVBZAYimZ91CPeEWy1DOqGrnpNW0DrqOLJ5NyVcZTOa/+yLkN+FDGRFhUytMr0py4upNMDqaKFXq57oktkBlP/DprkyQ7kFA5uryRJPswoGZEG+eocgRrRIqrkSQAN09d+KIudOkCeGiwRcSg4ae0Oatokh9CqvwOiqxlCdmk6Lu0z5w8mih8c9oXxis3Y0ftd6oak1GaBlxjnbhf5czgwzt+HQ3fRSmVPc/31s/SPS0/N9TNRZb8VZ54wU5/OHXBBdwIDAQAB";

	//直播(占位)
	public static String POLY_LIVE_USERID = "POLYV_USERID_PLACEHOLDER";
	public static String POLY_LIVE_APPSECREET = "POLYV_APPSECRET_PLACEHOLDER";
	public static String POLY_LIVE_APPID = "POLYV_APPID_PLACEHOLDER";
	/**
	 * The _new fields form a second set of the same three live-stream settings.
	 */
	public static String POLY_LIVE_USERID_new = "POLYV_USERID_NEW_PLACEHOLDER";
	public static String POLY_LIVE_APPSECREET_new = "POLYV_APPSECRET_NEW_PLACEHOLDER";
	public static String POLY_LIVE_APPID_new = "POLYV_APPID_NEW_PLACEHOLDER";

	//第三方支付页面是否经网关代理
	public static boolean needProxy = true;

	/**
	 * 是否连接的是生产或测试服务器(本机及局域网地址为开发环境)
	 */
	public static boolean isProductOrTestSerivce() {
		// Lower-casing makes the prefix checks case-insensitive, so an upper-case scheme still
		// matches.
		String head = PROXY_IP_HEAD.toLowerCase();
		// Returns false for loopback, localhost and private-network hosts. The 172 case uses a
		// regex so that only second octets 16 through 31 count as development; 172 with any other
		// second octet returns true.
		return !(head.startsWith("http://127.") || head.startsWith("https://127.")
				|| head.startsWith("http://localhost") || head.startsWith("https://localhost")
				|| head.startsWith("http://192.") || head.startsWith("https://192.")
				|| head.startsWith("http://10.") || head.startsWith("https://10.")
				|| head.matches("https?://172\\.(1[6-9]|2[0-9]|3[01])\\..*"));
	}

	/**
	 * SSL 证书白名单
	 */
	public static Collection<String> getWhiteList() {
		// The root is listed both with and without a trailing slash; the passport URL is the only
		// entry with a path.
		Collection<String> whiteList = new ArrayList<String>();
		whiteList.add(PROXY_IP_HEAD);
		whiteList.add(PROXY_IP_HEAD + "/");
		whiteList.add(PASSPORT_IP);
		return whiteList;
	}
}
