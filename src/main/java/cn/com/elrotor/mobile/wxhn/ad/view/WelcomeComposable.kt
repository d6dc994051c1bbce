package cn.com.elrotor.mobile.wxhn.ad.view

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance

/**
 * The ads that the welcome data holds (image addresses).
 */
val adList: List<String>
    get() = WelcomeInstance.getInstance(ComposeBaseApplication.context).ads
