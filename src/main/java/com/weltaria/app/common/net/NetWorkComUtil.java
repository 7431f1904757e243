/*
 * Builds request headers that carry the app's identifying fields in encoded form. Both header
 * builders fill a map with common app and device fields and let caller parameters replace them.
 * They serialize the map, as JSON or as key=value text through getEncryptionData, and pass it to
 * the app environment's jniCall with "3". The result is stored under ENCODE_DATA beside the
 * encrypt version.
 */
package com.weltaria.app.common.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.weltaria.app.common.AppBaseInfoInterface;
import com.weltaria.common.UserAppEnv;
import com.weltaria.common.utils.TypeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络通用辅助类
 */
public class NetWorkComUtil
{
    /**
     * The caller names the header key for the encrypt version through verKey, while getHttpHeard
     * uses ENVER.
     */
    public static HashMap<String,String> getHttpHeardToJson(Context ctx,AppBaseInfoInterface appInfo,Map<String,String> param,String verKey)
    {
    	HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("appid",appInfo.getAppId());
        parameterMap.put("lang",appInfo.getLanguage());
        parameterMap.put("chnl",appInfo.getChnl());
        parameterMap.put("pkg",appInfo.getPackageName());
        parameterMap.put("appver",appInfo.getAppVer());
        parameterMap.put("dever",appInfo.getDever());
        parameterMap.put("model",appInfo.getModel());
        parameterMap.put("os","android");
        parameterMap.put("osver",appInfo.getOsVer());

        // Caller entries go in last, so a caller key such as lang replaces the common value; a
        // null or empty map adds nothing.
        if(param != null && param.size() > 0){
            parameterMap.putAll(param);
        }

        // The merged map is serialized as JSON here, not as key=value text like getHttpHeard.
        String parameterJson = JSON.toJSONString(parameterMap);

        HashMap<String,String>  header = new HashMap<>();
        header.put(verKey,appInfo.getEncryptVersion());
        // The jniCall result is converted to a string by TypeUtil before it becomes the header
        // value.
        header.put("ENCODE_DATA", TypeUtil.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", parameterJson)));

        return header;
    }
    public static HashMap<String,String> getHttpHeard(Context ctx,AppBaseInfoInterface appInfo,HashMap<String,String> param)
    {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("appid",appInfo.getAppId());
        parameterMap.put("lang",appInfo.getLanguage());
        parameterMap.put("chnl",appInfo.getChnl());
        parameterMap.put("pkg",appInfo.getPackageName());
        parameterMap.put("appver",appInfo.getAppVer());
        parameterMap.put("dever",appInfo.getDever());
        parameterMap.put("model",appInfo.getModel());
        parameterMap.put("os","android");
        parameterMap.put("osver",appInfo.getOsVer());

        // Same merge rule as above: caller keys override the common fields.
        if(param != null && param.size() > 0){
        	parameterMap.putAll(param);
        }

        HashMap<String,String>  header = new HashMap<String, String>();
        header.put("ENVER", appInfo.getEncryptVersion());
        // Unlike getHttpHeardToJson, the text passed to jniCall is the &-joined form from
        // getEncryptionData.
        header.put("ENCODE_DATA", TypeUtil.ObjectToString( UserAppEnv.getAppEnv().jniCall("3",getEncryptionData(ctx, parameterMap))));

        return header;
    }
    /**
     * Joins entries as key=value pairs split by &, e.g. {appid=7, os=android} gives
     * "appid=7&os=android". Order follows HashMap iteration and is not fixed, values are not
     * URL-encoded, and a null value is written as "null".
     */
    public static String getEncryptionData(Context ctx, HashMap<String, String> dataMap){
        StringBuffer str = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = dataMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,String> entry = iter.next();
            String keyString=entry.getKey();
            String valueString=entry.getValue();
            str.append(keyString);
            str.append("=");
            str.append(valueString);
            str.append("&");
        }
        // Drops the trailing & only when something was appended, so an empty map returns an empty
        // string.
        if (str.length() > 0) {
            str.delete(str.lastIndexOf("&"), str.length());
        }
        return str.toString();
    }
}
