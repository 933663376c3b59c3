/*
 * Records upload outcomes per employee id in a map the caller owns and checks completion by entry
 * count.
 */
package com.user.taxi.glad_driver.View.EnterPriseInduction

import java.util.HashMap

class UploadInductionEmployDateResultView {

    public fun setUploadResult(result : HashMap<String,Boolean>, uploadedEmployeeId : String, isSuccess:Boolean) {
                result.put(uploadedEmployeeId,isSuccess)
    }

    /**
     * A repeated id overwrites its entry, so only distinct ids count toward size.
     */
    fun checkIsFinished(result : HashMap<String,Boolean>,size :Int): Boolean {
        return result.size==size
    }


}
