/*
 * Holds one shared set of common request parameters, created once as INSTANCE when the class is
 * first used. The constructor records the SDK version, a fixed "android" OS tag, a device
 * description and a session ID read from preferences. It packs the network and device identifiers
 * from the nested NetworkInfo into the single ex field as a flat key:value string.
 */
package cn.uc.gamesdk.network.params;

import android.os.Build;
import android.util.Pair;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.SdkInfo;
import cn.uc.gamesdk.util.ApnUtil;
import cn.uc.gamesdk.util.DeviceUtil;
import cn.uc.gamesdk.util.PrefsUtil;

import com.ta.utdid2.device.UTUtdid;

import java.util.Iterator;

import org.json.JSONObject;

public class CommonParams extends Params{
	/**
	 * Built only inside the CommonParams constructor, where just its toParamString text is kept.
	 */
	private static class NetworkInfo extends Params{
		@Key("imei")			final String imei;				//获取imei
		@Key("imsi")			final String imsi;				//获取imsi
		@Key("mac")				final String mac;				//获取手机mac地址
		@Key("model")			final String model;				//获取设备MODEL

		@Key("utdid")			final String utdid;				//获取UTDID
		@Key("netType")			final String networkType;		//网络类型
		@Key("net")				final String networkName;		//网络名称

		NetworkInfo(){
			imei = DeviceUtil.getImei();
			imsi = DeviceUtil.getImsi();
			mac = DeviceUtil.getMac();
			model = Build.MODEL;
			utdid = getUtdid();
			Pair<Integer,String> network = getNetwork();
			networkType = String.valueOf(network.first);
			networkName = network.second;
		}

		/**
		 * Falls back to code 0 and name "unknown" when ApnUtil reports no current APN.
		 */
		Pair<Integer, String> getNetwork() {
            ApnUtil.Apn apn = ApnUtil.getCurrentApn();
            String apnName = "unknown";
            int apnCode = 0;
            if(apn != null){
                apnName = apn.getName();
                apnCode = apn.getCode();
            }
            return new Pair<>(apnCode, apnName);
		}

		/**
		 * Joins the JSON form of these fields as key:value pairs separated by "|", for example
		 * imei:123|model:X. optString turns each value into text, and pair order follows the
		 * JSONObject's key iteration.
		 */
		String toParamString(){
			JSONObject json = toJsonObject();
			Iterator<String> iterator = json.keys();
			StringBuilder sb = new StringBuilder();
			while (iterator.hasNext()){
				// The separator goes before every pair except the first, so no trailing "|" is
				// left.
				if(sb.length() > 0){
					sb.append("|");
				}
				String key = iterator.next();
				String value = json.optString(key);
				sb.append(key)
						.append(":")
						.append(value);
			}
			return sb.toString();
		}

		private String getUtdid() {
			return UTUtdid.instance(AppContext.get()).getValue();
		}
	}
	public static final CommonParams INSTANCE = new CommonParams();

	@Key("ve") private final String version;				//版本号
	@Key("os") private final String os;					//操作系统标称
	@Key("fr") private final String systemInfo;						//手机信息

	/**
	 * Read once in the constructor from preferences under SESSION_ID_KEY, with "" as the default.
	 */
	@Key("si") private String sessionId; 							//会话标识
	@Key("ex") private String extraInfo;

	public static final String SESSION_ID_KEY = "cn.uc.gamesdk.si";

	private CommonParams(){
		version = SdkInfo.getVersion();
		os = "android";
		// Example: API level 23, maker M, model X and release 6.0 give "API Level-23 - M X-6.0".
		systemInfo = "API Level-" + Build.VERSION.SDK + " - " + Build.MANUFACTURER + " " + Build.MODEL + "-" + Build.VERSION.RELEASE;
		sessionId = PrefsUtil.getString(SESSION_ID_KEY, "");
		extraInfo = new NetworkInfo().toParamString();
	}

}
