/*
 * Turns the queryResourceModuleV4 response into a QueryResourceModuleRspinfo whose mainModule
 * holds the result tree. parseJson first checks msg.type and msg.method, then reads param.error,
 * and builds a MainModule from moduleTypeName and the queryResource array only when error is zero.
 * Each array entry either sets the main module version or becomes a SubModule with an optional
 * title and a list of Module objects built from its content array. Error code 3 marks both a type
 * or method mismatch and any JSON parse failure.
 */
package com.lorvirel.app.module.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryResourceModuleRspinfo extends JsonRspInfo {
	/**
	 * Expected type and method of a valid response; they equal the values
	 * QueryResourceModuleReqInfo sends.
	 */
	private static final int TYPE_VALUE = 4;
	private static final String METHOD_VALUE = "queryResourceModuleV4";

	//返回结果moudule字段
	private static final String PARAM_NAME_MODULES_TYPE_NAME = "moduleTypeName";
	/**
	 * Read inside each content element, not on the queryResource entries.
	 */
	private static final String PARAM_NAME_ID = "moduleId";
	private static final String PARAM_NAME_QUERY_RESOURCE = "queryResource";


	private static final String PARAM_NAME_VERSION = "version";
	private static final String PARAM_NAME_MODULE_SUB_NAME = "name";
	private static final String PARAM_NAME_TITLE = "title";
	private static final String PARAM_NAME_CONTENT = "content";

	private static final String PARAM_NAME_TITLE_NAME = "titleName";
	private static final String PARAM_NAME_TITLE_PIC_BYTE = "titlePicByte";
	private static final String PARAM_NAME_TITLE_PIC_URL = "titlePicUrl";

	private static final String PARAM_NAME_TITLE_PIC_WIDTH = "titlePicWidth";
	private static final String PARAM_NAME_TITLE_PIC_HEIGHT = "titlePicHeight";
	private static final String PARAM_NAME_MODULE_NAME = "moduleName";
	private static final String PARAM_NAME_MODULE_DESC = "moduleDesc";
	private static final String PARAM_NAME_MODULE_RUN_TYPE = "moduleRunType";

	private static final String PARAM_NAME_MODULE_RUN_URL = "moduleRunUrl";
	private static final String PARAM_NAME_MODULE_ICON_BYTE = "moduleIconByte";
	private static final String PARAM_NAME_MODULE_ICON_URL = "moduleIconUrl";
	private static final String PARAM_NAME_MODULE_OTHER = "moduleOther";
	private static final String PARAM_NAME_MODULE_NEED_LOGIN = "moduleNeedLogin";

	private static final String PARAM_NAME_MODULE_CODE = "moduleCode";
	private static final String PARAM_NAME_MODULE_ORDER = "moduleOrder";
	private static final String PARAM_NAME_SHOW_TITLE = "moduleShowTitle";
	private static final String PARAM_NAME_SELL_COUNTS = "moduleSellCounts";
	private static final String PARAM_NAME_SELL_TIME = "moduleSellTime";
	private static final String PARAM_NAME_ICON_WIDTH = "moduleIconWidth";
	private static final String PARAM_NAME_ICON_HEIGHT = "moduleIconHeight";
	private static final String PARAM_NAME_Reserve1 = "moduleReserve1";
	private static final String PARAM_NAME_Reserve2 = "moduleReserve2";
	private static final String PARAM_NAME_Reserve3 = "moduleReserve3";

	/**
	 * Left null when parsing stops at the type, method or error check.
	 */
	public MainModule mainModule;

	public static QueryResourceModuleRspinfo parseJson(String json) {
		QueryResourceModuleRspinfo rspinfo = new QueryResourceModuleRspinfo();
		try {
			JSONObject respObj = new JSONObject(json);
			JSONObject msg = respObj.getJSONObject("msg");
			// getInt and getString throw JSONException when the key is missing, which the catch
			// below turns into error 3.
			rspinfo.type = msg.getInt("type");
			rspinfo.method = msg.getString("method");

			if (!checkType(rspinfo.type, TYPE_VALUE) ||
					!checkMethod(rspinfo.method, METHOD_VALUE)) {
				// Code 3 is reused for a mismatched type or method; param is not read here, so
				// errorMsg stays unset.
				rspinfo.error = 3;
				return rspinfo;
			}
			JSONObject param = msg.getJSONObject("param");

			// Any non-zero value is passed back as the server's error with its message; a missing
			// key ends up as error 3.
			rspinfo.error = param.getInt("error");
			// errorMsg为空时的处理
			if (rspinfo.error != 0) {
				// isNull is true both for a missing key and for a JSON null, so either case leaves
				// errorMsg null instead of reaching getString.
				if (param.isNull("errorMsg")) {
					rspinfo.errorMsg = null;
				} else {
					rspinfo.errorMsg = param.getString("errorMsg");
				}
				return rspinfo;
			}

			// Created before the body is parsed, so a JSONException further down returns a partly
			// filled mainModule with error 3.
			rspinfo.mainModule = new MainModule();
			// 解析moudleTypeName
			if (!JSONUtil.isEmpty(param, PARAM_NAME_MODULES_TYPE_NAME)) {
				String moudleTypeName = param
						.getString(PARAM_NAME_MODULES_TYPE_NAME);
				rspinfo.mainModule.setMainModuleName(moudleTypeName);
			}


			// moduleId only carries each entry's name into setSubModuleName, and app_version ends
			// up holding the last version seen.
			String moduleId = null;
			String app_version = null;
			// 解析moudleTypeQuery
			JSONArray moudleTypeQuery = null;
			// The array is assigned inside the condition, so the loop runs only when queryResource
			// passes both JSONUtil.isEmpty checks; otherwise setSubModuleList is never called.
			if (!JSONUtil.isEmpty(param, PARAM_NAME_QUERY_RESOURCE)
					&& !JSONUtil
					.isEmpty(moudleTypeQuery = param
							.getJSONArray(PARAM_NAME_QUERY_RESOURCE))) {
				// 解析moudleTypeQuery array嵌套情况
				Vector<SubModule> queryResource  = new Vector<SubModule>();
				// Entries keep their array order, e.g. [{version:"2"},{name:"a"},{name:"b"}] sets
				// version "2" and yields two SubModules, a then b.
				for (int i = 0; i < moudleTypeQuery.length(); i++) {
					JSONObject moudleTypeQueryJSONObject = moudleTypeQuery
							.getJSONObject(i);
					// 解析version
					if (!JSONUtil.isEmpty(moudleTypeQueryJSONObject,
							PARAM_NAME_VERSION)) {
						// An entry with a version is only a version marker: its other keys are not
						// read and no SubModule is added for it; if several carry a version, the
						// last one wins.
						app_version=moudleTypeQueryJSONObject
								.getString(PARAM_NAME_VERSION);
						rspinfo.mainModule.setVersion(app_version);

					}else{
						// Every entry without a version adds one SubModule, even when name, title
						// and content are all absent.
						SubModule subModule = new SubModule();
						// 解析name
						if (!JSONUtil.isEmpty(moudleTypeQueryJSONObject,
								PARAM_NAME_MODULE_SUB_NAME)) {
							moduleId = moudleTypeQueryJSONObject
									.getString(PARAM_NAME_MODULE_SUB_NAME);
							subModule.setSubModuleName(moduleId);
						}

						// 解析title
						if (!JSONUtil.isEmpty(moudleTypeQueryJSONObject,
								PARAM_NAME_TITLE)) {
							// getJSONObject throws if title is not an object, which aborts the
							// whole parse with error 3.
							JSONObject title = moudleTypeQueryJSONObject
									.getJSONObject(PARAM_NAME_TITLE);

							// 解析titleName
							if (!JSONUtil.isEmpty(title, PARAM_NAME_TITLE_NAME)) {
								subModule.setTitleName(title.getString(PARAM_NAME_TITLE_NAME));
							}
							// 解析titlePicByte
							if (!JSONUtil.isEmpty(title, PARAM_NAME_TITLE_PIC_BYTE)) {
								subModule.setTitlePicByte(title
										.getString(PARAM_NAME_TITLE_PIC_BYTE));
							}
							// 解析titlePicUrl
							if (!JSONUtil.isEmpty(title, PARAM_NAME_TITLE_PIC_URL)) {
								subModule.setTitlePicUrl(title.getString(PARAM_NAME_TITLE_PIC_URL));
							}
							// 解析titlePicWidth
							if (!JSONUtil.isEmpty(title, PARAM_NAME_TITLE_PIC_WIDTH)) {
								subModule.setTitlePicWidth(title
										.getString(PARAM_NAME_TITLE_PIC_WIDTH));
							}
							// 解析titlePicHeight
							if (!JSONUtil
									.isEmpty(title, PARAM_NAME_TITLE_PIC_HEIGHT)) {
								subModule.setTitlePicHeight(title
										.getString(PARAM_NAME_TITLE_PIC_HEIGHT));
							}
						}

						// 解析content
						if (!JSONUtil.isEmpty(moudleTypeQueryJSONObject,
								PARAM_NAME_CONTENT)) {
							// Likewise, a content value that is not an array ends the whole parse
							// with error 3.
							JSONArray contentArray = moudleTypeQueryJSONObject
									.getJSONArray(PARAM_NAME_CONTENT);

							// 解析contentArray空、非空
							if (!JSONUtil.isEmpty(contentArray)) {
								// 解析contentArray
								Vector<Module> module = new Vector<>();
								// Each content element becomes one Module in the same order; a key
								// that JSONUtil.isEmpty rejects leaves its setter uncalled.
								for (int j = 0; j < contentArray.length(); j++) {
									JSONObject content = contentArray.getJSONObject(j);
									Module modules = new Module();
									// 解析moduleNeedLogin
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_NEED_LOGIN)) {
										// moduleNeedLogin and moduleOrder are read with getInt, so
										// a value that cannot be read as a number fails the whole
										// parse; every other field, including sizes and counts, is
										// kept as a string.
										int mNeedLogin = content
												.getInt(PARAM_NAME_MODULE_NEED_LOGIN);
										modules.setModuleNeedLogin(mNeedLogin);
									}
									// 解析moduleIconByte
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_ICON_BYTE)) {
										modules.setModuleIconByte(content.getString(
												PARAM_NAME_MODULE_ICON_BYTE));
									}

									// 解析moduleDesc
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_DESC)) {
										modules.setModuleDesc(content.getString(
												PARAM_NAME_MODULE_DESC));
									}

									// 解析moduleName
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_NAME)) {
										modules.setModuleName(content.getString(
												PARAM_NAME_MODULE_NAME));
									}

									// 解析moduleOther
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_OTHER)) {
										modules.setModuleOther(content.getString(
												PARAM_NAME_MODULE_OTHER));
									}

									// 解析moduleIconUrl
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_ICON_URL)) {
										modules.setModuleIconUrl(content.getString(
												PARAM_NAME_MODULE_ICON_URL));
									}

									// 解析moduleRunUrl
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_RUN_URL)) {
										modules.setModuleRunUrl(content.getString(
												PARAM_NAME_MODULE_RUN_URL));
									}

									// 解析moduleRunType
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_RUN_TYPE)) {
										modules.setModuleRunType(content
												.getString(PARAM_NAME_MODULE_RUN_TYPE));
									}

									// 解析moduleCode
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_CODE)) {
										modules.setModuleCode(content.getString(
												PARAM_NAME_MODULE_CODE));
									}

									// 解析moduleOrder
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_MODULE_ORDER)) {
										// Read as a number, as for moduleNeedLogin.
										modules.setModuleOrder(content.getInt(
												PARAM_NAME_MODULE_ORDER));
									}
									//解析ShowTitle
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_SHOW_TITLE)) {
										modules.setModuleShowTitle(content.getString(
												PARAM_NAME_SHOW_TITLE));
									}

									// 解析moduleSellCounts
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_SELL_COUNTS)) {
										modules.setModuleSellCounts(content
												.getString(PARAM_NAME_SELL_COUNTS));
									}

									// 解析moduleSellTime
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_SELL_TIME)) {
										modules.setModuleSellTime(content.getString(
												PARAM_NAME_SELL_TIME));
									}

									// 解析moduleId
									if (!JSONUtil.isEmpty(content, PARAM_NAME_ID)) {
										modules.setModuleId(content
												.getString(PARAM_NAME_ID));
									}

									// 解析moduleIconWidth
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_ICON_WIDTH)) {
										modules.setModuleIconWidth(content
												.getString(PARAM_NAME_ICON_WIDTH));
									}

									// 解析moduleIconHeight
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_ICON_HEIGHT)) {
										modules.setModuleIconHeight(content
												.getString(PARAM_NAME_ICON_HEIGHT));
									}

									// 解析moduleReserve1
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_Reserve1)) {
										modules.setModuleReserve1(content
												.getString(PARAM_NAME_Reserve1));
									}

									// 解析moduleReserve2
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_Reserve2)) {
										modules.setModuleReserve2(content
												.getString(PARAM_NAME_Reserve2));
									}

									// 解析moduleReserve3
									if (!JSONUtil.isEmpty(content,
											PARAM_NAME_Reserve3)) {
										modules.setModuleReserve3(content
												.getString(PARAM_NAME_Reserve3));
									}

									module.add(modules);
								}
								// Set only when content is a non-empty array, so a SubModule
								// without content gets no module list from here.
								subModule.setModuleList( module);
							}
						}
						queryResource.add(subModule);
					}
				}
				// The list is attached only after the loop, so a failure inside the loop leaves
				// mainModule without sub-modules.
				rspinfo.mainModule.setSubModuleList(queryResource);
			}
		} catch (JSONException e) {
			// Any JSONException, whether from a missing key or a wrongly typed value, is reported
			// as error 3 rather than thrown.
			rspinfo.error = 3;
			e.printStackTrace();
		}

		// The instance comes back in every handled case; mainModule holds a full result only when
		// error is 0.
		return rspinfo;
	}

}
