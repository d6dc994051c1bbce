/*
 * Wraps the Baidu location SDK as a lazily created singleton that takes one-shot location fixes.
 * Construction records privacy consent, initializes the SDK, builds a LocationClient with the
 * cached options, attaches a result listener and subscribes to foreground changes. Each return to
 * the foreground, once the app is initialized and permission is granted, calls start, which allows
 * at most one request per five minutes. The listener normalizes the result, saves it through
 * SharedPreferencesTools, stops the client and posts events on RxBus. start, stopLocation and
 * instance creation share one lock.
 */
package cn.com.elrotor.mobile.baidumap

import android.text.TextUtils

import androidx.lifecycle.LifecycleObserver

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LocaitonEvent
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import cn.com.elrotor.mobile.common.utils.DexterExt

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.google.gson.Gson

class BaiduLocationManager : LifecycleObserver, ForegroundManager.Listener {

    private val tag = "BaiduLocationManager"
    private var locationClient: LocationClient? = null
    private var clientOption: LocationClientOption? = null
    /**
     * Wall-clock millis of the last issued start. The initial 0 lets the first start pass the
     * five-minute check.
     */
    private var lastStartTime = 0L

    init {
        // Consent is recorded before SDKInitializer.initialize and before the LocationClient
        // constructor, so those calls run with consent already given.
        LocationClient.setAgreePrivacy(true)
        SDKInitializer.setAgreePrivacy(ComposeBaseApplication.context, true)
        SDKInitializer.initialize(ComposeBaseApplication.context)
        // BD09LL matches the "bd09ll" coordinate type in getLocOption, so the map and the returned
        // coordinates use one system.
        SDKInitializer.setCoordType(CoordType.BD09LL)
        if (locationClient == null) {
            val client = LocationClient(ComposeBaseApplication.context)
            client.setLocOption(getLocOption())
            client.registerLocationListener(object : BDAbstractLocationListener() {
                // Called once per start, because the scan span requests a single fix. A rejected
                // result stops the client and returns without saving, without posting any event
                // and without resetting lastStartTime, so the next start still waits out the five
                // minutes.
                override fun onReceiveLocation(bdLocation: BDLocation?) {
                    //定位点返回空或是定位失败，就停止定位
                    //61 GPS定位结果，GPS定位成功；
                    //66 离线定位结果，网络定位请求低于门限；
                    //161 网络定位结果，网络定位成功；
                    if (bdLocation == null || (bdLocation.locType != 61 && bdLocation.locType != 66 && bdLocation.locType != 161)) {
                        stopLocation()
                        return
                    }
                    var addrStr: String? = null //详细地址
                    var country: String? = null //国家
                    var province: String? = null//省份
                    var city: String? = null // 市名
                    var streetNumber: String? = null //门牌号
                    var town: String? = null // 镇
                    var area: String? = null // 区名
                    var street: String? = null //街道
                    var adCode: String? = null //地区编码
                    var latitude: String? = null//纬度
                    var lonitude: String? = null//经度
                    var poiList: String? = null //首个POI的JSON
                    addrStr = bdLocation.addrStr
                    country = bdLocation.country
                    province = bdLocation.province
                    city = bdLocation.city
                    town = bdLocation.town
                    area = bdLocation.district
                    street = bdLocation.street
                    streetNumber = bdLocation.streetNumber
                    adCode = bdLocation.adCode
                    latitude = bdLocation.latitude.toString()
                    lonitude = bdLocation.longitude.toString()
                    // Only the first POI is kept, serialized with Gson. With no POIs, poiList
                    // stays null.
                    if (bdLocation.poiList != null && bdLocation.poiList.size > 0) {
                        val poi = bdLocation.poiList[0]
                        poiList = Gson().toJson(poi)
                    }


                    //以下步骤防止定位异常导致的空指针异常
                    if (!TextUtils.isEmpty(city)) {
                        city = city!!.replace("市", "", false)
                        if (city!!.contains("湘西", false)) {
                            city = "湘西"
                        }
                    }
                    if (!TextUtils.isEmpty(province)) {
                        province = province!!.replace("省", "", false)
                    }
                    // An empty city counts as a failure. Resetting lastStartTime to 0 lets the
                    // next start request at once instead of waiting five minutes. The result is
                    // still saved and LocaitonEvent is still posted.
                    if (TextUtils.isEmpty(city)) {
                        //定位失败时，重置lastStartTime允许定位
                        lastStartTime = 0L
                    } else {
                        //发送定位成功事件
                        RxBus.getDefault().post(LocationSuccessEvent())
                    }
                    // Saved even when city is empty.
                    SharedPreferencesTools.saveLocation(
                        country, latitude, lonitude, province, city, city, area, addrStr,
                        adCode, town, street, streetNumber, poiList
                    )
                    stopLocation()
                    // Posted after saveLocation, so subscribers receiving LocaitonEvent can read
                    // the location that was just stored.
                    RxBus.getDefault().post(LocaitonEvent())
                }
            })
            locationClient = client
        }
        ForegroundManager.getInstance().addListener(this)
    }


    /**
     * Builds the options once and caches them in clientOption, so every call returns the same
     * object.
     */
    fun getLocOption(): LocationClientOption? {
        if (clientOption == null) {
            val option = LocationClientOption() // 实例化一个LocationClientOption对象
            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy // 设置定位模式，目前支持三种：仅设备、仅网络、混合模式
            option.setCoorType("bd09ll") // 设置返回值的坐标类型，目前支持三种：gcj02坐标，bd09ll坐标和bd09mc坐标
            option.setScanSpan(0) // 设置发起请求时间间隔，单位ms。设置0表示单次定位
            option.setIsNeedAddress(true) // 设置是否返回地址信息，默认不返回，只在网络定位时有地址信息返回
            option.setIsNeedLocationDescribe(true) // 设置是否返回位置描述，只在网络定位时有位置描述返回，可用于在地图上显示当前位置
            option.setNeedDeviceDirect(false) //设置是否返回手机的当前方向，目前只支持单次定位结果获得
            option.setLocationNotify(false)
            option.setIgnoreKillProcess(true) // 设置定位SDK是否在手机系统检测到kill进程时杀死本身，true杀死定位进程（推荐设置），false不杀死定位进程，默认杀死
            option.setIsNeedLocationDescribe(false) // 设置是否返回位置描述，只有在GPS定位时才有位置描述，可用于在地图上显示当前位置
            option.setIsNeedLocationPoiList(true) //设置是否返回POI，在室内定位时使用，在室外定位时无效
            option.SetIgnoreCacheException(false) //关闭ignorecacheexception的收集功能
            option.isOpenGps = true //设置是否开启gps
            option.setIsNeedAltitude(false) //设置返回结果是否包含海拔信息
            clientOption = option
        }
        return clientOption
    }

    /**
     * Takes locLock so a stop cannot interleave with the check-then-start sequence in start.
     */
    fun stopLocation() {
        synchronized(locLock) {
            locationClient?.stop()
        }
    }

    /**
     * Example: with lastStartTime at 0, checkTime is huge and the client starts. A call two
     * minutes later gives about 120000, which is not above 300000, so nothing happens. A client
     * that is already started is left alone, and lastStartTime changes only when a start is
     * actually issued.
     */
    fun start() {
        if (ComposeBaseApplication.skipLocation) {
            return
        }
        synchronized(locLock) {
            val checkTime = System.currentTimeMillis() - lastStartTime
            //5分钟才能再申请定位
            if (checkTime > 1000 * 60 * 5) {
                if (locationClient != null) {
                    if (!locationClient!!.isStarted) {
                        lastStartTime = System.currentTimeMillis()
                        locationClient!!.start()
                    }
                }
            }
        }
    }

    companion object {
        private val locLock = Any()

        private var instance: BaiduLocationManager? = null

        /**
         * Creates the instance under locLock on the first call, so the constructor's SDK setup and
         * foreground registration run once.
         */
        fun getOrCreate(): BaiduLocationManager {
            synchronized(locLock) {
                if (instance == null) {
                    instance = BaiduLocationManager()
                }
            }
            return instance!!
        }
    }

    override fun onBackground() {
    }

    /**
     * Acts only after the app flags itself initialized. Permission is checked against the current
     * activity, and start runs only when it is granted. On denial nothing happens until the next
     * foregrounding.
     */
    override fun onForeground() {
        if (ComposeBaseApplication.isAppInit) {
            DexterExt.checkPermission(ForegroundManager.getInstance().getCurrentActivity(), object : DexterExt.CheckPermissionCallback {
                override fun onGranted() {
                    start()
                }

                override fun onDenied() {
                }
            })
        }
    }


}
