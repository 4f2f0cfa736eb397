/*
 * Turns the text of a getOrderInfo reply into an OrderInfo graph: the order's own fields, one
 * nested cart item, its item detail, and the applicant and insured inside that detail. parseJson
 * checks the msg envelope's type and method first and reads param only when they match; a param
 * error of 0 leads to the full build, any other value only copies errorMsg. A JSONException at any
 * step leaves error 3, while a date text that fails to parse leaves the method as a
 * ParseException. Objects are built bottom-up: ItemDetail needs Applicant and Insured, CartItem
 * needs ItemDetail, and OrderInfo needs CartItem.
 */
package com.lorvirel.eb.order.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.order.entity.Applicant;
import com.lorvirel.eb.order.entity.CartItem;
import com.lorvirel.eb.order.entity.Insured;
import com.lorvirel.eb.order.entity.ItemDetail;
import com.lorvirel.eb.order.entity.OrderInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoQueryRspInfo extends JsonRspInfo {
	//报文字段Key
	private static final String ORDER_ID = "orderId";//订单编号
	private static final String ORDER_AMOUNT = "orderAmount";//订单总金额
	private static final String ORDER_STATUS = "orderStatus";//订单状态
	private static final String ORDER_STATUS_DESC = "orderStatusDesc";
	private static final String CREATE_TIME = "createdTime";//订单创建日期
	private static final String COMPELTION_TIME = "completionTime";//订单完成日期
	private static final String DFLAG = "dFlag";
	private static final String ORDER_DESC = "orderDesc"; //订单描述
	private static final String CARTITEM = "cartItem";
	private static final String ITEM_ID = "itemId"; 
	private static final String BIZ_TYPE = "bizType";
	private static final String BIZ_PK = "bizPk";
	private static final String USER_ID = "userId"; 
	private static final String PROGRAMME_CODE = "programmeCode";
	private static final String COMBINATION_CODE = "combinationCode";
	private static final String ITEM_AMOUNT = "itemAmount";
	private static final String ITEM_ORDER_STATUS = "itemOrderStatus";
	private static final String PUBLIC_ACCOUNT_ID = "publicAccountId";
	private static final String IS_INCART = "isInCart";
	private static final String COUNT = "count";
	private static final String ITEM_DESC = "itemDesc";
	private static final String ITEM_DETAIL = "itemDetail";
	
	/**
	 * Expected envelope values; any other type or method pair is answered with error 3 without
	 * reading param.
	 */
	private static final int TYPE_VALUE = 3; 
	private static final String METHOD_VALUE = "getOrderInfo";
	
	/**
	 * Stays null unless param error is 0 and every field down to the insured parses, so callers
	 * must check error first.
	 */
	public OrderInfo orderInfo;
	
	/**
	 * JSON problems yield an object with error 3 rather than an exception; an unparsable date text
	 * is thrown as ParseException instead.
	 */
	public static OrderInfoQueryRspInfo parseJson(String rep_info)throws ParseException{
		OrderInfoQueryRspInfo ret = new OrderInfoQueryRspInfo();
		try {
			LorviRelLog.logInfo("rsp_info received");
			JSONObject json = new JSONObject(rep_info);
	
			JSONObject msg_obj = json.getJSONObject("msg");
			ret.type = msg_obj.getInt("type");
			ret.method = msg_obj.getString("method");
			
			//命令类型和方法校验
			if(!checkType(ret.type, TYPE_VALUE)
					||!checkMethod(ret.method, METHOD_VALUE)){
				// The early return keeps type and method filled in but leaves orderInfo null and
				// errorMsg untouched.
				ret.error = 3;
				return ret;
			}
			
			JSONObject param_obj = msg_obj.getJSONObject("param");
			ret.error = param_obj.getInt("error");
			if (ret.error == 0){
				String orderId = param_obj.getString(ORDER_ID); // 1.订单编号
				
				// The amount arrives as text and goes through BigDecimal, so "12.30" keeps its
				// exact digits and scale of 2.
				BigDecimal orderAmount = new BigDecimal(param_obj.getString(ORDER_AMOUNT)); // 2订单总金额

				String orderStatus = param_obj.getString(ORDER_STATUS); // 3订单状态

				String orderStatusDesc = param_obj.getString(ORDER_STATUS_DESC);//订单状态描述
				
				// Day only: the dates hold midnight in the default time zone, and parse ignores
				// any text after the day part.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date createdTime = null;

				// The literal text "null" marks an unset date and keeps createdTime null instead
				// of reaching parse, which would throw on it.
				if(!param_obj.getString(CREATE_TIME).equals("null")){
					createdTime = sdf.parse(param_obj.getString(CREATE_TIME));// 4订单创建日期
				}
				
		
				Date completionTime = null;
				// Same rule as the creation date: "null" text keeps completionTime null.
				if(!param_obj.getString(COMPELTION_TIME).equals("null")){
					completionTime = sdf.parse(param_obj.getString(COMPELTION_TIME));// 5订单完成日期
				}
				
				String dFlag = param_obj.getString(DFLAG);
				
				String orderDesc = param_obj.getString(ORDER_DESC);//6 订单描述 
				
				//cartItem 
				JSONObject cartItem_obj = param_obj.getJSONObject(CARTITEM);
				// cartItem is one nested object, not an array, so only one cart item per order is
				// read.
				String itemId = cartItem_obj.getString(ITEM_ID);//1.条目主键	
				String bizType = cartItem_obj.getString(BIZ_TYPE);//2. 业务类型编码	
				String bizPk = cartItem_obj.getString(BIZ_PK);//3. 前台业务主键
				String cartItem_userId = cartItem_obj.getString(USER_ID);//4. 用户id
				String programmeCode= cartItem_obj.getString(PROGRAMME_CODE);//5. 活动代码		
				String combinationCode = cartItem_obj.getString(COMBINATION_CODE);//6. 活动组合代码		
				BigDecimal itemAmount = new BigDecimal(cartItem_obj.getString(ITEM_AMOUNT));//7. 订单条目总金额
				String  itemOrderStatus= cartItem_obj.getString(ITEM_ORDER_STATUS);//8. 订单状态		
				
				LorviRelLog.logInfo(cartItem_obj.getString(PUBLIC_ACCOUNT_ID));
				
				String publicAccountId = cartItem_obj.getString(PUBLIC_ACCOUNT_ID);//9. 公众账号		
				String isInCart = cartItem_obj.getString(IS_INCART);//10. 是否含有购物车
				// count is parsed with Integer.parseInt; a NumberFormatException from it, like one
				// from the BigDecimal amounts, is not caught by the JSONException handler.
				Integer count =  Integer.parseInt(cartItem_obj.getString(COUNT));//11. 数量	
				String itemDesc = cartItem_obj.getString(ITEM_DESC);//12. 条目描述	
				String itemDetail_obj_pre  = cartItem_obj.getString(ITEM_DETAIL);
							
				// 截取首个"{"到最后一个"}"之间的JSON内容
				itemDetail_obj_pre= itemDetail_obj_pre.substring(itemDetail_obj_pre.indexOf("{"),itemDetail_obj_pre.lastIndexOf("}")+1);
			     // For the text x{"A":1}y, indexOf gives 1 and lastIndexOf gives 7, so
			     // substring(1, 8) yields {"A":1}; using the last brace keeps nested objects such
			     // as APP and INS whole.
			     JSONObject itemDetail_obj = new JSONObject(itemDetail_obj_pre);
				
				
				String ITEMDETAIL_PREMSUM = itemDetail_obj.getString("PREMSUM");
				String ITEMDETAIL_APP_DATE = itemDetail_obj.getString("APP_DATE");
				String ITEMDETAIL_APPP_RODUCT = itemDetail_obj.getString("APPP_RODUCT");
				String ITEMDETAIL_SCHEME_NO = itemDetail_obj.getString("SCHEME_NO");
				String ITEMDETAIL_COMBINATION_CODE = itemDetail_obj.getString("COMBINATION_CODE");
				String ITEMDETAIL_APP_UNITS =itemDetail_obj.getString("APP_UNITS");
				String ITEMDETAIL_EFF_DATE =itemDetail_obj.getString("EFF_DATE");
				String ITEMDETAIL_BENF_INFO =itemDetail_obj.getString("BENF_INFO");
				
				// APP and INS must both be present as objects, or getJSONObject throws and the
				// whole reply becomes error 3.
				JSONObject APP_obj = itemDetail_obj.getJSONObject("APP");
				String APP_NAME = APP_obj.getString("NAME");
				String APP_GENDER = APP_obj.getString("GENDER");
				String APP_BIRTHDAY = APP_obj.getString("BIRTHDAY");
				String APP_ID_CARD_TYPE = APP_obj.getString("ID_CARD_TYPE");
				String APP_ID_CARD_NO = APP_obj.getString("ID_CARD_NO");
				String APP_EMAIL = APP_obj.getString("EMAIL");
				String APP_MOBILE_PHONE= APP_obj.getString("MOBILE_PHONE");
				String APP_CONTACT_ADDR = APP_obj.getString("CONTACT_ADDR");
				String APP_CONTACT_ZIPCODE = APP_obj.getString("CONTACT_ZIPCODE");
				String APP_RELATION = APP_obj.getString("RELATION");
				// Argument order must match the Applicant constructor; all ten values are plain
				// strings, birthday included.
				Applicant app=new Applicant(APP_NAME, APP_GENDER, APP_BIRTHDAY,  APP_ID_CARD_TYPE,  APP_ID_CARD_NO, APP_EMAIL,  APP_MOBILE_PHONE,  APP_CONTACT_ADDR,  APP_CONTACT_ZIPCODE, APP_RELATION );
				
								
				JSONObject INS_obj = itemDetail_obj.getJSONObject("INS");
				String INS_NAME = INS_obj.getString("NAME");
				String INS_GENDER = INS_obj.getString("GENDER");
				String INS_BIRTHDAY = INS_obj.getString("BIRTHDAY");
				String INS_ID_CARD_TYPE = INS_obj.getString("ID_CARD_TYPE");
				String INS_ID_CARD_NO = INS_obj.getString("ID_CARD_NO");
				String INS_EMAIL = INS_obj.getString("EMAIL");
				String INS_MOBILE_PHONE = INS_obj.getString("MOBILE_PHONE");
				String INS_CONTACT_ADDR = INS_obj.getString("CONTACT_ADDR");
				String INS_CONTACT_ZIPCODE = INS_obj.getString("CONTACT_ZIPCODE");
				
				// The insured block has no RELATION, so Insured takes nine values.
				Insured ins = new Insured(INS_NAME, INS_GENDER, INS_BIRTHDAY,INS_ID_CARD_TYPE,  INS_ID_CARD_NO, INS_EMAIL,  INS_MOBILE_PHONE, INS_CONTACT_ADDR, INS_CONTACT_ZIPCODE);
				
				
				ItemDetail itemDetail = new ItemDetail(ITEMDETAIL_PREMSUM,ITEMDETAIL_APP_DATE,
						ITEMDETAIL_APPP_RODUCT,  ITEMDETAIL_SCHEME_NO, ITEMDETAIL_COMBINATION_CODE,
						ITEMDETAIL_APP_UNITS, ITEMDETAIL_EFF_DATE,  app, ins,
						ITEMDETAIL_BENF_INFO);
				
				CartItem cartItem = new CartItem(itemId, bizType, bizPk , cartItem_userId,
						programmeCode, combinationCode,  itemAmount,
						itemOrderStatus, publicAccountId, isInCart,
						count, itemDesc, itemDetail);
				
				// orderInfo is set only here, as the last step, so any earlier throw leaves it
				// null.
				ret.orderInfo = new OrderInfo(orderId,orderAmount,orderStatus,orderStatusDesc,createdTime,
						completionTime,dFlag,orderDesc,cartItem);				
				
			}else{
				// isNull is true for a missing key or a JSON null, so both give a null errorMsg
				// instead of a JSONException.
				if(param_obj.isNull("errorMsg")){
					ret.errorMsg = null;
				}else{
					ret.errorMsg = param_obj.getString("errorMsg");
				}
			}
			
		} catch (JSONException e) {
			// Any JSON failure, even a missing key deep in APP or INS, ends here with error 3.
			ret.error = 3;
			e.printStackTrace();
		}
		
		return ret;
	}
}
