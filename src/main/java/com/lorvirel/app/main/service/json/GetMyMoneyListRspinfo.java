/*
 * Parses the getMyMoneyList reply into a list of Product objects. parseJson first checks msg.type
 * against 3 and msg.method against the method name, then reads param.error. When error is 0, each
 * element of myMoneyList becomes one Product whose setters are called only for fields
 * JSONUtil.isEmpty does not flag; otherwise errorMsg is taken. A type or method mismatch or any
 * JSONException sets error to 3.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.service.entiry.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMoneyListRspinfo extends JsonRspInfo
{
	//返回的数据
	private final static int TYPE_VALUE = 3;
	private final static String METHOD_VALUE = "getMyMoneyList";
	private final static String PARAM_NAME_MY_MONEY_LIST = "myMoneyList";
	private final static String PARAM_NAME_PRODUCT_FULL_NAME = "productFullName";
	private final static String PARAM_NAME_detailProxyUrl = "detailProxyUrl";
	private final static String PARAM_NAME_DETAIL_URL = "detailUrl";
	private final static String PARAM_NAME_TOTAL_INCOME = "totalIncome";
	private final static String PARAM_NAME_EFFECT_DATE = "effectDate";
	private final static String PARAM_NAME_MODAL_TOTAL_PREM = "modalTotalPrem";
	private final static String PARAM_NAME_POLICY_NO = "policyNo";
	private final static String PARAM_NAME_FIN_TYPE = "finType";
	private final static String PARAM_NAME_SETTLE_YEAR_RATE = "settleYearRate";
	
	public GetMyMoneyListRspinfo()
	{

	}
	
	/**
	 * Stays null when error is nonzero, when myMoneyList is absent or flagged by JSONUtil.isEmpty,
	 * or when the type or method check fails, so callers must test for null as well as for an
	 * empty list.
	 */
	public List<Product> productList;	//我的销售列表
	
	/**
	 * 解析Json串
	 */
	public static GetMyMoneyListRspinfo parseJson(String json)
	{
		GetMyMoneyListRspinfo rspObj = new GetMyMoneyListRspinfo();
		try
		{
			LorviRelLog.logInfo("rsp_info="+json);
			JSONObject jsonObj = new JSONObject(json);

			JSONObject msgObj = jsonObj.getJSONObject("msg");

			rspObj.type = msgObj.getInt("type");
			rspObj.method = msgObj.getString("method");

			if (checkType(rspObj.type, TYPE_VALUE) && checkMethod(rspObj.method, METHOD_VALUE))
			{
				JSONObject param = msgObj.getJSONObject("param");
				rspObj.error = param.getInt("error");
				if (rspObj.error == 0)
				{
					//获取数组
					if(!JSONUtil.isEmpty(param, PARAM_NAME_MY_MONEY_LIST)){
						JSONArray myMoneyList = param.getJSONArray(PARAM_NAME_MY_MONEY_LIST);
						
						if(!JSONUtil.isEmpty(myMoneyList))
						{
							// The list is created before the loop, so if a later element fails
							// getJSONObject, the catch sets error to 3 but productList keeps the
							// products added so far.
							rspObj.productList = new ArrayList<Product>();
							for(int i=0;i < myMoneyList.length();i++){
								Product product = new Product();
								
								// Array order is kept: element i becomes list entry i. An element
								// that is not a JSON object throws and ends the whole parse.
								JSONObject productObj = myMoneyList.getJSONObject(i);
								
								// A field flagged by JSONUtil.isEmpty leaves its Product setter
								// uncalled, so the Product keeps whatever value its constructor
								// gave.
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_PRODUCT_FULL_NAME)){
									product.setProductName(productObj.getString(PARAM_NAME_PRODUCT_FULL_NAME));
								}
								
								// detailProxyUrl takes precedence over detailUrl
								if(!JSONUtil.isEmpty(productObj,PARAM_NAME_detailProxyUrl)){
									product.setDetailUrl(productObj.getString(PARAM_NAME_detailProxyUrl));
								}else if(!JSONUtil.isEmpty(productObj, PARAM_NAME_DETAIL_URL)){
									product.setDetailUrl(productObj.getString(PARAM_NAME_DETAIL_URL));
								}
								
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_TOTAL_INCOME)){
									product.setTotalIncome(productObj.getString(PARAM_NAME_TOTAL_INCOME));
								}
								
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_EFFECT_DATE)){
									product.setEffectDate(productObj.getString(PARAM_NAME_EFFECT_DATE));
								}
								
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_MODAL_TOTAL_PREM)){
									product.setModalTotalPrem(productObj.getString(PARAM_NAME_MODAL_TOTAL_PREM));
								}
								
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_POLICY_NO)){
									product.setPolicyNo(productObj.getString(PARAM_NAME_POLICY_NO));
								}
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_FIN_TYPE))
								{
									product.setFinType(productObj.getString(PARAM_NAME_FIN_TYPE));
								}
								if(!JSONUtil.isEmpty(productObj, PARAM_NAME_SETTLE_YEAR_RATE))
								{
									product.setSettleYearRate(productObj.getString(PARAM_NAME_SETTLE_YEAR_RATE));
								}
								
								rspObj.productList.add(product);
							}
						}
					}
					
				}else{
					// A missing or JSON-null errorMsg both leave errorMsg null.
					if(param.isNull("errorMsg")){
						rspObj.errorMsg = null;
					}else{
						rspObj.errorMsg = param.getString("errorMsg");
					}
				}

				return rspObj;
			}
			else
			{
				rspObj.error = 3;
			}

		}
		catch (JSONException e)
		{
			rspObj.error = 3;
			e.printStackTrace();
		}
		return rspObj;
	}

}
