package com.lorvirel.app.main.account.op;

import com.lorvirel.app.common.environment.UserBehavior;
import com.lorvirel.app.location.LocationBean;
import com.lorvirel.app.main.account.entiry.User;

import java.util.List;

/**
 * 描述：用户管理操作接口类
 */
public interface AccountOpInterface {
	public void getMyInfo(User userInfo);

	/**
	 * 实名认证
	 * 
	 * @param userId
	 *            用户id
	 */
	public void checkUserInfoExists(String userId);

	/**
	 * 得到职场信息
	 */
	public void getInsiderInfo(String mobile);

	/**
	 * 判断该职工是否是职场支部工号
	 * 
	 * @param userInfo
	 *            用户信息
	 */
	public void outsiderCheck(User userInfo);

	/**
	 * 职场支部判断
	 * 
	 * @param userInfo
	 *            用户信息
	 */
	public void insiderCheck(User userInfo);

	// 职场支部判断
	public void isValidRecruit(User userInfo);

	/**
	 * 到前置系统查询员工属性
	 * 
	 * @param trainNo
	 *            培训编号
	 */
	public void checkIn(String trainNo, String validateTime);

	/**
	 * 验证身份信息是否正确
	 */
	public void checkUserInfo(String userId, String clientName,
			String idType, String idNo, String sexCode,
			String birthday);

	// 用于查询本分公司招募短信在本分公司的模板
	public void getBannerTemplate(String userType);

	public void getPolicyNum();

	public void getUserMadels();

	public void sendSms(String mobile);

	public void validateSmsCode(String smsCode);

	public void queryBranchLevel();

	public void getPointInfo();

	/**
	 * The change type comes before the value; both are Strings, so the order is not checked at
	 * compile time.
	 */
	public void updateUserInfo(String changType, String value);

	public void queryPolicyCardValidity();

	// 记录位置信息
	public void recordPosition(String userId, LocationBean locationBean);

	// 查询签到记录
	public void queryCheckInRecord(String trainNo);

	// 查询签到规则
	public void queryCheckInRule(String trainNo);

	// 按位置签到
	public void addCheckInByLocation(String traineeType, String trainNo,
			String longitude, String latitude);

	public void getSaleCount(List<String> productCodeList);

	// 取数据
	public void querySalesFirst(String userType);

	public void getRecAndTrainName();

	// 取截止目前的培训信息
	public void getTrainById();

	/**
	 * 微信获取orderNo扫描识别证件信息
	 *
	 * @param cardType
	 *            证件类型
	 * @param orderNo
	 *            订单号
	 */
	public void WXOCR(String orderNo, String idcardStr, String type,
			String cardType);

	/**
	 * 提交取消上传图片请求
	 * @param idBackBase64
	 * 				删除图片的反面base64值
	 * @param idFrontBase64
	 * 			    删除图片的正面base64值
	 * @param policyNo
	 * 			   删除图片的保单号
	 */
	public void cancleImageUpload(String idBackBase64,
			String idFrontBase64, String policyNo);

	/**
	 * 判断用户是否存在
	 * @param mobileNo
	 *             手机号
	 * @param deviceId
	 *             设备id
	 */
	public void checkUserExists(String mobileNo, String deviceId);

	/**
	 * 获取特殊权限值
	 */
	void getSpecialPermissions();
	
	/**
	 * 获取二级分公司代码
	 */
	void getTwoBranchCode();

	/**
	 * 检查顾问权限
	 */
	void checkConsultanAuth();

	/**
	 * 记录用户行为
	 * @param behaviors
	 */
	void userBehavior(List<UserBehavior> behaviors);
	
	void getRecruitInfo();

	void insertTest(String examNo);
	/**
	 * 判断是否已参与抽奖
	 * @param historyMsg
	 */
	void hasJoinLottery(String historyMsg,String eventId);

	/**
	 * 社区分享扫码
	 * @param userId
	 * @param shareUserId
	 */
	void shareScan(String userId,String shareUserId);

	/**
	 * 分享页面切换
	 */
	void pageSwtich();

	/**
	 * 提交答案
	 * @param examNo
	 */
	void submitTest(String examNo);

	void getJxWalkStatus();

	/**
	 * 上传用户头像
	 */
	void uploadUserPortrait(String fileId);

	void healthyGoFunction();

	void getHealthyGoInfo();
	
	void getContinuePolicysNum();
	
	void updateMessageStatus(String messageId);
	
	void recordLogInfo(String logInfo);
	
	/**
	 * stepNum comes first, then uploadTime, as in the UploadStepNumReqInfo constructor. Both are
	 * Strings, so swapping them compiles silently.
	 */
	void uploadStepNum(String stepNum, String uploadTime);
	
	/**
	 * 微米签到签退
	 * @param addressId
	 * @param groupId
	 * @param longitude
	 * @param latitude
	 * @param address
	 * @param punchType
	 */
	void appAttendancePunch(String addressId, String groupId, String longitude, String latitude, String address, String punchType);
	
	/** 微米直播-获取留言板评论内容
	 */
	public  void getLiveInfos();

	/** 微米直播-查询直播信息
	 * currentPage :当前页标
	 * pageSize :每页记录数
	 * queryType : 查询类型
	 */
	public  void queryLiveInfo(String currentPage, int pageSize, int queryType, String liveType, String startTime, String endTime);

	/** 微米直播-直播预约
	 * liveId :直播标识
	 */
	public  void subscribeLive(String liveId);

	/** 微米直播-直播点赞加分操作
	 * liveId :直播标识
	 * points ：加分积分
	 */
	public  void sendPointsWatchLive(String liveId, String userId, String points);

	/** 微米直播-签到操作
	 * liveId :直播标识
	 * checkInCode ：签到码
	 */
	public  void saveLiveTrainee(String liveId, String traineeName, String traineeEmpNo, String trainteeOrgNo, String isContinuousCheckIn, String checkInCode);

	/** 微米直播-查询本期直播参与人信息
	 * liveId :直播标识
	 */
	public  void getLiveLinkUser(String liveId);

	/** 微米直播-新增直播回看记录
	 * liveId :直播标识
	 * watchDuration ：本地计算时间
	 */
	public  void addLiveRecord(String liveId, String startTime, String endTime, String watchDuration, String recordType);

	void appAttendanceRecording();

	/**
	 * 查询激励文案
	 */
	void queryEncourageText();

	/**
	 * 查询个税声明
	 */
	void queryTaxStatement();

	void getTrainingByTraineeEmpNo(String traineeType);

	void masGetLoginInfo();

	/**
	 * Six Strings in a fixed order; a misplaced argument compiles and is sent under the wrong
	 * meaning.
	 */
	void microMedicineLog(String userId, String type, String content, String time, String source, String remark);

	void queryConsultantInfo();

	/**
	 * Paging here uses int pageNum and pageSize, while queryLiveInfo takes its current page as
	 * a String.
	 */
	void queryTrainMessByEmpNo(String empNo, int pageNum, int pageSize, String status);

	void queryTrainMessage(int pageNum, int pageSize, String source, String getDataType);

	/**
	 * Four Strings follow the two paging ints. Neighbours of the same type compile in any order,
	 * so callers must keep this exact sequence.
	 */
	void queryTrainingListByEmpNo(String empNo, int page, int rows, String trainStatus,
			String source, String loadStatus, String traineeType);

	/**
	 * The old password comes before the new one; both are Strings, so swapped arguments still
	 * compile.
	 */
	void updateUserPassword(String userId, String oldPassword, String newPassword);

	/**
	 * Takes no input; ValidCommisionBusinessReqInfo sends an empty param for this method name.
	 */
	void validCommisionBusiness();
}
