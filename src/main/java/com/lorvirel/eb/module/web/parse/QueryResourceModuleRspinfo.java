/*
 * Parses a queryResourceModule reply into a QueryResourceModuleRspinfo whose error code and
 * MainModule tree drive HandlerQueryResourceModule. The reply must echo msg.type 4 and msg.method
 * queryResourceModule before msg.param is read. With error 0, param becomes a MainModule holding a
 * name, a version and SubModule entries, each with title fields and a list of Module leaves. A
 * non-zero error keeps errorMsg instead, while a type or method mismatch or any JSONException
 * yields error 3.
 */
package com.lorvirel.eb.module.web.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.JSONUtil;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: query resource module
 */
public class QueryResourceModuleRspinfo extends JsonRspInfo {
    /**
     * Expected echo of the request's type and method; any other values are rejected as error 3.
     */
    private static final int TYPE_VALUE = 4;
    private static final String METHOD_VALUE = "queryResourceModule";

    /**
     * Keys read from msg.param and its nested entries; each optional field below is set only when
     * JSONUtil.isEmpty returns false for it, so otherwise its setter is never called.
     */
    private static final String PARAM_NAME_QUERY_RESOURCE = "queryResource";
    private static final String PARAM_NAME_VERSION = "version";
    private static final String PARAM_NAME_MODULES_TYPE_NAME = "moduleTypeName";
    private static final String PARAM_NAME_MODULE_SUB_NAME = "name";
    private static final String PARAM_NAME_TITLE = "title";
    private static final String PARAM_NAME_TITLE_NAME = "titleName";
    private static final String PARAM_NAME_MODULE_ICON_BYTE = "moduleIconByte";
    private static final String PARAM_NAME_MODULE_NEED_LOGIN = "moduleNeedLogin";
    private static final String PARAM_NAME_CONTENT = "content";
    private static final String PARAM_NAME_MODULE_DESC = "moduleDesc";
    private static final String PARAM_NAME_MODULE_NAME = "moduleName";
    private static final String PARAM_NAME_MODULE_OTHER = "moduleOther";
    private static final String PARAM_NAME_TITLE_PIC_BYTE = "titlePicByte";
    private static final String PARAM_NAME_MODULE_RUN_TYPE = "moduleRunType";
    private static final String PARAM_NAME_MODULE_RUN_URL = "moduleRunUrl";
    private static final String PARAM_NAME_MODULE_ICON_URL = "moduleIconUrl";
    private static final String PARAM_NAME_MODULE_CODE = "moduleCode";
    private static final String PARAM_NAME_MODULE_ORDER = "moduleOrder";
    private static final String PARAM_NAME_TITLE_PIC_URL = "titlePicUrl";



    /**
     * Created only after error 0 is read; a later JSONException can leave it partly filled while
     * error becomes 3, so readers must check error first.
     */
    public MainModule mainModule;

    /**
     * Returns a new object on every call; JSON failures are caught and reported as error 3 rather
     * than thrown.
     */
    public static QueryResourceModuleRspinfo parseJson(String content){
        QueryResourceModuleRspinfo rspInfo = new QueryResourceModuleRspinfo();
        try {
            LorviRelLog.logInfo("rsp_info="+content);
            // The getJSONObject, getInt and getString calls throw JSONException on a missing key
            // or wrong type, so a reply lacking msg, type or method ends in the catch.
            JSONObject jsonObject = new JSONObject(content);
            // 解析json串
            JSONObject msg_obj = jsonObject.getJSONObject("msg");
            // 服务端返回的请求类型，与客户端上送的请求类型值type值相等
            rspInfo.type = msg_obj.getInt("type");
            // 服务端返回的请求类型，与客户端上送的请求类型值name值相等
            rspInfo.method = msg_obj.getString("method");
            // 判断服务端返回的请求类型是否正确
            if (checkType(rspInfo.type, TYPE_VALUE)
                    && checkMethod(rspInfo.method, METHOD_VALUE)) {
                // Once the echo check passes, param is required; without it the result is error 3,
                // not a server error.
                JSONObject param_obj = msg_obj.getJSONObject("param");
                // 请求处理结果状态值； 0：成功
                rspInfo.error = param_obj.getInt("error");
                // 状态值为0时，返回业务数据
                if (rspInfo.error == 0) {
                    // Built before any field is read, so a success reply with an otherwise empty
                    // param still yields a MainModule on which no setter was called.
                    rspInfo.mainModule = new MainModule();
                    //moduleTypeName
                     if (!JSONUtil.isEmpty(param_obj, PARAM_NAME_MODULES_TYPE_NAME)) {
                         String moduleTypeName = param_obj.getString(PARAM_NAME_MODULES_TYPE_NAME);
                         rspInfo.mainModule.setMainModuleName(moduleTypeName);
                     }
                    // queryResource
                    if(!JSONUtil.isEmpty(param_obj, PARAM_NAME_QUERY_RESOURCE)){
                        JSONArray queryResource_JsonArray = param_obj.getJSONArray(PARAM_NAME_QUERY_RESOURCE);
                        // An empty array leaves the submodule list unset rather than set to an
                        // empty Vector.
                        if(!JSONUtil.isEmpty(queryResource_JsonArray)){
                            Vector<SubModule> subModuleList = new Vector<SubModule>();
                            for(int i=0; i< queryResource_JsonArray.length(); i++){
                                // A non-object element throws and aborts the whole parse as error
                                // 3.
                                JSONObject queryResource_Obj = queryResource_JsonArray.getJSONObject(i);
                                // version
                                if(!JSONUtil.isEmpty(queryResource_Obj,PARAM_NAME_VERSION)){
                                    rspInfo.mainModule.setVersion(queryResource_Obj.getString(PARAM_NAME_VERSION));
                                }else{
                                    // Every entry without version becomes a SubModule, even with
                                    // none of name, title or content, so blank entries still take
                                    // a slot in order.
                                    SubModule subModule = new SubModule();
                                    //name
                                    if(!JSONUtil.isEmpty(queryResource_Obj,PARAM_NAME_MODULE_SUB_NAME)){
                                        subModule.setSubModuleName(queryResource_Obj.getString(PARAM_NAME_MODULE_SUB_NAME));
                                    }
                                    // title
                                    if(!JSONUtil.isEmpty(queryResource_Obj,PARAM_NAME_TITLE)){
                                        // title must be a nested object; any other value throws
                                        // and ends the parse as error 3.
                                        JSONObject title_Obj = queryResource_Obj.getJSONObject(PARAM_NAME_TITLE);
                                        // titleName
                                        if(!JSONUtil.isEmpty(title_Obj,PARAM_NAME_TITLE_NAME)){
                                            subModule.setTitleName(title_Obj.getString(PARAM_NAME_TITLE_NAME));
                                        }
                                        // titlePicByte
                                        if(!JSONUtil.isEmpty(title_Obj,PARAM_NAME_TITLE_PIC_BYTE)){
                                            // The picture field is kept as the raw string from the
                                            // reply; nothing here decodes it.
                                            subModule.setTitlePicByte(title_Obj.getString(PARAM_NAME_TITLE_PIC_BYTE));
                                        }
                                        //titlePicUrl
                                        if(!JSONUtil.isEmpty(title_Obj,PARAM_NAME_TITLE_PIC_URL)){
                                            subModule.setTitlePicUrl(title_Obj.getString(PARAM_NAME_TITLE_PIC_URL));
                                        }
                                    }
                                    // content
                                    if(!JSONUtil.isEmpty(queryResource_Obj,PARAM_NAME_CONTENT)){
                                        JSONArray content_Array = queryResource_Obj.getJSONArray(PARAM_NAME_CONTENT);
                                        if(!JSONUtil.isEmpty(content_Array)){
                                            Vector<Module> moduleList = new Vector<Module>();
                                            for(int j=0;j<content_Array.length();j++){
                                                JSONObject cotent_Obj = content_Array.getJSONObject(j);
                                                // Each content element yields one Module, added even
                                                // when every key is absent.
                                                Module module = new Module();
                                                // moduleNeedLogin
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_NEED_LOGIN)){
                                                    // moduleNeedLogin and moduleOrder go through getInt,
                                                    // which accepts numeric strings but throws on other
                                                    // text, failing the whole reply.
                                                    module.setModuleNeedLogin(cotent_Obj.getInt(PARAM_NAME_MODULE_NEED_LOGIN));
                                                }
                                                // moduleIconByte
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_ICON_BYTE)){
                                                    module.setModuleIconByte(cotent_Obj.getString(PARAM_NAME_MODULE_ICON_BYTE));
                                                }
                                                // moduleDesc
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_DESC)){
                                                    module.setModuleDesc(cotent_Obj.getString(PARAM_NAME_MODULE_DESC));
                                                }
                                                // moduleName
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_NAME)){
                                                    module.setModuleName(cotent_Obj.getString(PARAM_NAME_MODULE_NAME));
                                                }
                                                // moduleOther
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_OTHER)){
                                                    module.setModuleOther(cotent_Obj.getString(PARAM_NAME_MODULE_OTHER));
                                                }
                                                // moduleIconUrl
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_ICON_URL)){
                                                    module.setModuleIconUrl(cotent_Obj.getString(PARAM_NAME_MODULE_ICON_URL));
                                                }
                                                // moduleRunUrl
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_RUN_URL)){
                                                    module.setModuleRunUrl(cotent_Obj.getString(PARAM_NAME_MODULE_RUN_URL));
                                                }
                                                // moduleRunType
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_RUN_TYPE)){
                                                    // moduleRunType is stored as a string, unlike the
                                                    // two int fields.
                                                    module.setModuleRunType(cotent_Obj.getString(PARAM_NAME_MODULE_RUN_TYPE));
                                                }
                                                // moduleCode
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_CODE)){
                                                    module.setModuleCode(cotent_Obj.getString(PARAM_NAME_MODULE_CODE));
                                                }
                                                // moduleOrder
                                                if(!JSONUtil.isEmpty(cotent_Obj,PARAM_NAME_MODULE_ORDER)){
                                                    module.setModuleOrder(cotent_Obj.getInt(PARAM_NAME_MODULE_ORDER));
                                                }
                                                // Modules keep reply order; moduleOrder is stored
                                                // but not used for sorting here.
                                                moduleList.add(module);
                                            }
                                            // Set only for a non-empty content array; otherwise
                                            // this SubModule's list setter is never called.
                                            subModule.setModuleList(moduleList);
                                        }
                                    }
                                    subModuleList.add(subModule);
                                }
                            }
                            // Attached only after the loop, so a JSONException partway through the
                            // array leaves MainModule with no submodules.
                            rspInfo.mainModule.setSubModuleList(subModuleList);
                        }
                     }

                } else {
                    // 状态值为非0时，返回错误信息
                    if (param_obj.isNull("errorMsg")) {
                        // isNull is true both for a missing key and for JSON null, so a non-zero
                        // error may come with no message.
                        rspInfo.errorMsg = null;
                    } else {
                        rspInfo.errorMsg = param_obj.getString("errorMsg");
                    }
                }
            } else {
                // 返回解析JSON串异常
                rspInfo.error = 3;
            }
        } catch (JSONException e) {
            // 返回解析JSON串异常
            rspInfo.error = 3;
            e.printStackTrace();
        }

        // Every path has set error by now: 0 with a MainModule, a server error with an optional
        // errorMsg, or 3 for a mismatch or malformed JSON.
        return rspInfo;
    }
}
