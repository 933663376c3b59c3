/*
 * Saves a fetched UserInfoPara into the subclass's local driver store, split into driver info, an
 * unread count and a restraining flag.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo

import com.user.taxi.glad_driver.Bean.UserInfoPara
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp

abstract class UserInfoView {

    abstract val saveDriverInfoInApp: SaveDriverInfoInApp

    fun setUserInfo(userInfoPara : UserInfoPara){
        saveDriverInfoInApp.putDriverInfo(userInfoPara)
        saveDriverInfoInApp.putUnCheckedMessageCount(userInfoPara.count)
        // Any nonzero authorize stores true, and only 0 stores false.
        saveDriverInfoInApp.putRestraining(userInfoPara.authorize != 0)
    }

}
