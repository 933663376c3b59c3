/*
 * Forwards landmark keyword searches to its model, with results going to a listener set
 * beforehand.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Presenter

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.SearchLandMarkModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.TakeLandMarkListener

class SigningLocationSearchPresenter(val searchLandMarkModel: SearchLandMarkModel) {
    lateinit var searchlistener : TakeLandMarkListener

    fun setSearchListener(listener : TakeLandMarkListener){
        searchlistener = listener
    }

    /**
     * Call setSearchListener first, or reading the lateinit field throws.
     */
    fun searchLandMark(token : String, keyword : String){
        searchLandMarkModel.takeLandMark(token, keyword, searchlistener)
    }
}
