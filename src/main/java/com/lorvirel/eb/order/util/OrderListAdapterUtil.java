/*
 * Sorts orders into three month buckets: the month of a given date and the two calendar months
 * before it. It also builds a matching summary of pending and paid counts for each month.
 * getListDatas walks the orders once, drops those with status 3 or 9 and those outside the three
 * months, then calls getStatus on each bucket. Month matching goes through isTheSameMonth, which
 * compares the year-and-month strings from getMonth. The caller's parents and children lists are
 * rewritten together, so index i of one describes index i of the other.
 */
package com.lorvirel.eb.order.util;

import android.annotation.SuppressLint;

import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.DateUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.OrderStatusInfoByMouth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 订单详情列表 辅助类
 */
public class OrderListAdapterUtil {
	/**
	 * Status codes compared with Order.getOrderStatus(); an order with any other code still lands
	 * in a bucket but counts toward neither total.
	 */
	private final int	WAITTING_FOR_PAY	= 2; // 待付款
	private final int	FAILED_TO_PAY		= 3; // 支付失败
	private final int	SUCCEED_TO_PAY		= 4; // 支付成功
	private final int	ORDER_COMPLETED		= 5; // 已完成
	private final int	DELETE				= 9; // 已删除

	/**
	 * 获取数据源
	 * @param showOrderList
	 *            一部手机订单列表列表
	 * @param d
	 *            系统时间
	 */
	public void getListDatas(List<OrderStatusInfoByMouth> parents,List<List<Order>> children,Vector<Order> showOrderList,Date d){
		// A null d leaves parents and children untouched and only logs an error.
		if(d!=null){
			Date today = d; // 当前年月
			Date firstDayOfPreMonth = DateUtil.getFirstDayOfPreMonth(today); // 上个月1号日期
			// Calling getFirstDayOfPreMonth on its own result steps back one more month, giving
			// the reference date for the third bucket.
			Date firstDayOfTwoMonthAgo = DateUtil.getFirstDayOfPreMonth(firstDayOfPreMonth); // 上上个月1号日期

			List<Order> childList1 = new ArrayList<Order>(); // 当前月列表
			List<Order> childList2 = new ArrayList<Order>(); // 上一个月列表
			List<Order> childList3 = new ArrayList<Order>(); // 上上个月列表

			if (showOrderList != null && showOrderList.size() > 0) {

				for (int i = 0; i < showOrderList.size(); i++) {
					Order order = showOrderList.elementAt(i);
					Date date = DateUtil.StringToDate(order.getCreatedTime()); // 提交日期
					// Status 3 and 9 orders are skipped before their created time is even parsed.
					if (order.getOrderStatus() != FAILED_TO_PAY&&order.getOrderStatus() != DELETE) {
						if (date != null) {
							// Branches are tried newest first; an order older than the third month
							// matches none and is dropped silently, as is one whose created time
							// fails to parse.
							if (isTheSameMonth(today, date)) { // 当前月
								childList1.add(order);
							} else if (isTheSameMonth(firstDayOfPreMonth, date)) { // 上个月
								childList2.add(order);
							} else if(isTheSameMonth(firstDayOfTwoMonthAgo, date)){ // 上上个月
								childList3.add(order);
							}
						} else {
							LorviRelLog.logError("无法转换订单列表日期信息(String to Date)OrderListAdapterUtil ");
						}

					}
				}
			}

			// Cleared only after bucketing and refilled even when showOrderList is null or empty,
			// which yields three zero-count summaries and three empty child lists.
			children.clear();
			parents.clear();
			
			/**
			 * 注意顺序，与父列表数据相对应
			 */
			OrderStatusInfoByMouth stuas1 = getStatus(childList1);
			stuas1.setSelectDate(today);
			OrderStatusInfoByMouth stuas2 = getStatus(childList2);
			stuas2.setSelectDate(firstDayOfPreMonth);
			OrderStatusInfoByMouth stuas3 = getStatus(childList3);
			stuas3.setSelectDate(firstDayOfTwoMonthAgo);

			parents.add(stuas1);
			parents.add(stuas2);
			parents.add(stuas3);

			children.add(childList1);
			children.add(childList2);
			children.add(childList3);

		}else{
			LorviRelLog.logError("日期参数d=null----->OrderListAdapterUtil ");
		}

	}
	/**
	 * 2个日期相同月判断标准：1（年份相同）,2（月份相同）
	 * @param date1
	 *            要比较的时间
	 * @param date2
	 *            要比较的时间
	 * @return boolean 是否为同一个月
	 */
	private boolean isTheSameMonth(Date date1, Date date2) {
		boolean flag = false;

		String month1 = getMonth(date1);
		String month2 = getMonth(date2);

		if (month1 != null && month2 != null) {
			// The strings include the year, so the same month number in different years does not
			// match.
			flag = month1.equals(month2) ? true : false;
		}else{
			LorviRelLog.logError("month1 or month2 is null");
		}
		return flag;
	}

	/**
	 * @param date
	 *            要比较的时间
	 * @return String yyyy-MM
	 */
	@SuppressLint("SimpleDateFormat")
	private String getMonth(Date date) {

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
		return sf.format(date).toString();
	}

	/**
	 * 获取待付款  交易成功的数量
	 * @param childList
	 */
	private OrderStatusInfoByMouth getStatus(List<Order> childList){
		OrderStatusInfoByMouth orderStatus = new OrderStatusInfoByMouth();
		
		// Example: statuses 2, 4, 5, 2, 7 give waitStaus 2 and sucesStaus 2, while the 7 counts in
		// neither.
		int waitStaus = 0; // 待付款
		int sucesStaus = 0; // 已完成  及已付款
		
		if (childList != null&& childList.size() > 0) {
			for (int i = 0; i < childList.size(); i++) {
				Order order = childList.get(i);
				int statusNum = order.getOrderStatus();
				if (statusNum == WAITTING_FOR_PAY) {
					waitStaus++;
				} else if (statusNum == SUCCEED_TO_PAY || statusNum == ORDER_COMPLETED) {
					sucesStaus++;
				}
			}
		}
		// Both counts are stored as decimal strings.
		orderStatus.setWaitStatus(new StringBuilder(String.valueOf(waitStaus)).toString());
		orderStatus.setSucesStatus(new StringBuilder(String.valueOf(sucesStaus)).toString());
		
		return orderStatus;
	}
}
