/*
 * Forwards a signing-detail request to the model: the signing id and token go to takeSigningItem,
 * with this presenter's listener passed as its callback.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo

import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningItemListener
import com.user.taxi.glad_driver.ApiModel.DriverInfo.SigningItemModel

class SigningDetailPresenter(
    var listener: SigningItemListener,
    val signingDataModel: SigningItemModel
) {
    fun getSigningDetail(id: String, token: String){
        signingDataModel.takeSigningItem(
            signingId = id,
            takeSigningItemListener = listener,
            token = token
        )
    }
}
