/*
 * Holds the login screen's mutable flags, account, password and token in a ViewModel; none of the
 * fields are observable.
 */
package cn.com.elrotor.loginutil.setting.viewModel

import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {
    //是否自动登录
    var autoLogin:Boolean = false
    //是否同意协议
    var agreementChecked:Boolean = false
    var sendingCode:Boolean = false
    //账号
    var account:String = ""
    //密码
    var password:String = ""
    var token:String = ""
}
