/*
 * Gathers device, user, location and app state into flat string fields that Gson serializes under
 * their SerializedName keys. Every field is filled by its initializer at construction from
 * preferences, Build constants and system services, so an instance reflects the moment it was
 * built. The constructor then overwrites root_status with the given status.
 */
package cn.com.elrotor.mobile.wxhn.push.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.wxhn.push.UPushConfig;
import cn.com.elrotor.mobile.wxhn.xhn_umeng.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class PushDataBean {
    /**
     * Expose marks each field for inclusion when Gson is set to exclude fields without that
     * annotation.
     */
    @Expose
    @SerializedName("app_id")
    public String app_id = ComposeBaseApplication.application.getString(R.string.appid);
    @Expose
    @SerializedName("app_version")
    public String app_version = ComposeBaseApplication.versionName;
    @Expose
    @SerializedName("device_token")
    public String device_token = SharedPreferencesTools.getDeviceToken();
    @Expose
    @SerializedName("device_brand")
    public String device_brand = Build.BRAND;
    @Expose
    @SerializedName("device_model")
    public String device_model = Build.MODEL;
    @Expose
    @SerializedName("user_id")
    public String user_id = SharedPreferencesTools.getUserInfo("uid");
    @Expose
    @SerializedName("user_name")
    public String user_name = SharedPreferencesTools.getUserInfo("nickname");
    @Expose
    @SerializedName("user_mobile")
    public String user_mobile = SharedPreferencesTools.getUserInfo("mobile");
    /**
     * getLocation is called once per field, and index 1 is taken as longitude while index 0 is
     * taken as latitude.
     */
    @Expose
    @SerializedName("lng")
    public String lng = SharedPreferencesTools.getLocation()[1];
    @Expose
    @SerializedName("lat")
    public String lat = SharedPreferencesTools.getLocation()[0];
    /**
     * The address positions used are 5 for country, 2 for province, 0 for city and 4 for area, so
     * the array needs at least six entries.
     */
    @Expose
    @SerializedName("country")
    public String country = SharedPreferencesTools.getAddress()[5];
    @Expose
    @SerializedName("province")
    public String province = SharedPreferencesTools.getAddress()[2];
    @Expose
    @SerializedName("city")
    public String city = SharedPreferencesTools.getAddress()[0];
    @Expose
    @SerializedName("area")
    public String area = SharedPreferencesTools.getAddress()[4];
    @Expose
    @SerializedName("app_build_version")
    public String app_build_version = String.valueOf(ComposeBaseApplication.versionCode);
    @Expose
    @SerializedName("device_system_version")
    public String device_system_version = String.valueOf(Build.VERSION.SDK_INT);
    @Expose
    @SerializedName("root_status")
    public String root_status = "0";
    @Expose
    @SerializedName("notification_status")
    public String notification_status = String.valueOf(NotificationManagerCompat.from(ComposeBaseApplication.application).areNotificationsEnabled() ? 1 : 0);
    @Expose
    @SerializedName("location_status")
    public String location_status = String.valueOf(ComposeBaseApplication.application.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED ? 0 : 1);
    @Expose
    @SerializedName("device_os")
    public String device_os = "1";
    @Expose
    @SerializedName("device_id")
    public String device_id = Tools.getDeviceId();
    @Expose
    @SerializedName("mac")
    public String mac = "";
    @Expose
    @SerializedName("network")
    public String network = NetworkUtil.getNetworkType();
    @Expose
    @SerializedName("wifi")
    public String wifi = NetworkUtil.getWifiName();
    @Expose
    @SerializedName("carrier")
    public String carrier = ((TelephonyManager) (ComposeBaseApplication.application.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkOperatorName();
    @Expose
    @SerializedName("oaid")
    public String oaid = SharedPreferencesTools.getString(UPushConfig.OAID_KEY, "");
    @Expose
    @SerializedName("call_type")
    public String call_type = "";
    @Expose
    @SerializedName("request_time")
    public String request_time = String.valueOf(System.currentTimeMillis());

    /**
     * The status is stored as its decimal string, so 1 gives "1".
     */
    public PushDataBean(int status) {
        root_status = String.valueOf(status);
    }
}
