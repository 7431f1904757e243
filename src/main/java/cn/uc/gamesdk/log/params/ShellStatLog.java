/*
 * Builds an encrypted statistics log payload whose @Key fields (contentType, logType, content)
 * make up the upload body. The Params constructor snapshots device and SDK details into a nested
 * DeviceInfo and merges the caller's log fields over that snapshot into one JSON object. It then
 * encrypts the JSON text with LogEncryptor and Base64-encodes it into content. The String
 * constructor skips all of this and takes an already built content string, and setLogType can
 * change logType afterwards.
 */
package cn.uc.gamesdk.log.params;

import android.os.Build;
import android.util.Log;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.log.LogUtil;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.params.SdkConfig;
import cn.uc.gamesdk.util.Base64Util;
import cn.uc.gamesdk.util.DeviceUtil;
import cn.uc.gamesdk.util.LogEncryptor;

import com.ta.utdid2.device.UTUtdid;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** 上传统计Wrapper */
public class ShellStatLog extends Params {

    /**
     * Log tag used when a log field fails JSON conversion.
     */
    private static final String TAG = ShellStatLog.class.getSimpleName();

    /**
     * Snapshot of device identifiers, SDK version, game ID and API level; every value is read once
     * in the constructor, so an instance reflects the moment it was built.
     */
    private static class DeviceInfo extends Params{
        /**
         * Gives the tm field local time down to milliseconds.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        @Key("os")          final String os;
        @Key("imei")		final String imei;				//获取imei
        @Key("imsi")		final String imsi;				//获取imsi
        @Key("mac")			final String mac;				//获取手机mac地址
        @Key("model")		final String model;				//获取设备MODEL
        @Key("brand")       final String brand;             // 品牌
        @Key("device")      final String device;            // 制造商
        @Key("utdid")		final String utdid;				//获取UTDID
        @Key("sdkVer")   	final String sdkVer;   			//SDK版本号
        @Key("gameId")		final int gameId;				//游戏ID
        @Key("androidId")   final String androidId;			// androidId
        @Key("installId")   final String installId;         // installId
        @Key("tm")          String time;                    //当前时间
        @Key("api")	        final int apiLevel;				//API Level


        DeviceInfo(){
            os = "android";
            imei = DeviceUtil.getImei();
            imsi = DeviceUtil.getImsi();
            mac = DeviceUtil.getMac();
            model = Build.MODEL;
            brand = Build.BRAND;
            device = Build.MANUFACTURER;
            utdid = getUtdid();
            sdkVer = SdkInfo.getVersion();
            gameId = SdkConfig.INSTANCE.getGameId();
            androidId = DeviceUtil.getAndroidId();
            installId = DeviceUtil.getInstallId();
            time = dateFormat.format(Calendar.getInstance().getTime());
            apiLevel = Build.VERSION.SDK_INT;
        }

        private String getUtdid() {
            return UTUtdid.instance(AppContext.get()).getValue();
        }
    }

    /**
     * Starts at 1 and is not changed anywhere in this class.
     */
    @Key("contentType")
    int contentType = 1;

    /**
     * Defaults to LOG_TYPE_64, value 64, until setLogType replaces it.
     */
    @Key("logType")
    int logType = LOG_TYPE_64;        // 日志类型

    @Key("content")
    String content;


    DeviceInfo extInfo;
    Params logContent;

    /**
     * Distinct powers of two from 1 to 64, so they can be OR-ed into a mask without overlap; for
     * example LOG_TYPE_2 | LOG_TYPE_8 is 10.
     */
    public final static int LOG_TYPE_1  = 1;
    public final static int LOG_TYPE_2  = 1 << 1;
    public final static int LOG_TYPE_4  = 1 << 2;
    public final static int LOG_TYPE_8  = 1 << 3;
    public final static int LOG_TYPE_16 = 1 << 4;
    public final static int LOG_TYPE_32 = 1 << 5;
    public final static int LOG_TYPE_64 = 1 << 6;



    /**
     * The device snapshot must exist before buildContent merges into it, and content is produced
     * last from the merged JSON text.
     */
    public ShellStatLog(Params logContent){
        extInfo = new DeviceInfo();
        this.logContent = logContent;
        String contentStr = buildContent(extInfo, logContent);
        // The bytes of the JSON text are encrypted, and Base64 then turns the binary result into a
        // string that can be carried as a JSON value.
        content = new String(Base64Util.encode(LogEncryptor.encrypt(contentStr.getBytes())));
    }

    /**
     * Takes content as given with no encryption, so the caller must pass an already encoded
     * payload.
     */
    public ShellStatLog(String content){
        this.content = content;
    }

    /**
     * Starts from the device JSON and copies each log key on top, so a log key equal to a device
     * key wins; for example a log field "os" replaces "android". With null logContent, only the
     * device fields are returned.
     */
    private String buildContent(DeviceInfo extInfo, Params logContent){
        JSONObject result = extInfo.toJsonObject();
        if(logContent!=null){
            JSONObject logContentJson = logContent.toJsonObject();
            Iterator<String> iterator = logContentJson.keys();
            StringBuffer debugLog = new StringBuffer();
            while(iterator.hasNext()){
                String key = iterator.next();
                // A key whose get or put throws JSONException is logged and left out, and the loop
                // continues with the next key.
                try {
                    Object value = logContentJson.get(key);
                    result.put(key,value);
                    debugLog.append(key+"=");
                    if(value != null)
                        debugLog.append(value.toString());
                    debugLog.append("'");
                } catch (JSONException e) {
                    LogUtil.error(TAG, "appendContent", "JSON转换异常", e);
                }
            }
            // The dump is written only in debug mode, after the trailing single-quote separator is
            // removed, so a=1'b=2' becomes a=1'b=2.
            if (SdkConfig.INSTANCE.isDebugMode()) {
                if (debugLog.length() > 0)
                    debugLog.deleteCharAt(debugLog.length()-1);
                Log.i("shellstat", debugLog.toString());
            }
        }
        return result.toString();
    }

    public String getContent() {
        return content;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getLogType() {
        return logType;
    }
}
