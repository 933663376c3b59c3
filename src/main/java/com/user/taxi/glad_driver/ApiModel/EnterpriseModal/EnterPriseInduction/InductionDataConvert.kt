/*
 * Parses a JSON response whose "message" array holds one induction result per employee, and turns
 * it into a readable text block plus a list of employee ids. Each id carries an upload flag.
 * Callers pass the response text to setData, then read getMessage and getUnuploadedEmployeeIds,
 * and call setEmployeeisUploaded as each id is handled. State carries over between setData calls:
 * ids accumulate across calls, while the text is replaced each time. cleanAllData resets both.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

import org.json.JSONObject

class InductionDataConvert {
    /**
     * Keeps insertion order and holds no duplicate ids, because addEmployeeDate is the only place
     * entries are added.
     */
    private val employeeDatas = ArrayList<InductionEmployeeData>()

    var inductionMessage: String = ""

    /**
     * Builds a new list on each call. For example, with 3 marked uploaded and 5 not, this returns
     * [5].
     */
    fun getUnuploadedEmployeeIds(): ArrayList<Int> {
        val employeeIds = ArrayList<Int>()

        employeeDatas.forEach {
            if (!it.isUploaded) {
                employeeIds.add(it.employeeId)
            }
        }

        return employeeIds
    }

    fun getMessage(): String {
        return inductionMessage
    }

    /**
     * An id that is not tracked is ignored. Marking an id that is already uploaded changes
     * nothing.
     */
    fun setEmployeeisUploaded(employeeId: Int) {
        employeeDatas.forEach {
            if (it.employeeId == employeeId) {
                it.isUploaded = true
            }
        }
    }

    fun cleanAllData() {
        employeeDatas.clear()
        inductionMessage = ""
    }

    /**
     * Any parse error ends the loop without a signal. inductionMessage then keeps its previous
     * value, but ids added before the failing entry stay tracked.
     */
    fun setData(date: String) {
        try {
            val mainObj = JSONObject(date)
            val messageArray = mainObj.getJSONArray("message")

            var message: String = ""

            for (i in 0 until messageArray.length()) {
                val messageObj = messageArray.getJSONObject(i)
                // A missing or null field shows as an empty value in the text. An id is only
                // tracked when it is present.
                val employeeId: String = if (!messageObj.isNull("employeeId")) {
                    val employeeId = messageObj.getInt("employeeId")
                    addEmployeeDate(employeeId.toInt())
                    employeeId.toString()
                } else {
                    ""
                }
                val enterpriseSigning: String = if (!messageObj.isNull("enterpriseSigning")) {
                    messageObj.getString("enterpriseSigning")
                } else {
                    ""
                }
                val isDataBase: String = if (!messageObj.isNull("isDataBase")) {
                    messageObj.getBoolean("isDataBase").toString()
                } else {
                    ""
                }
                val jobNumber: String = if (!messageObj.isNull("jobNumber")) {
                    messageObj.getString("jobNumber")
                } else {
                    ""
                }
                val messageText: String = if (!messageObj.isNull("message")) {
                    messageObj.getString("message")
                } else {
                    ""
                }

                val success: String = if (!messageObj.isNull("success")) {
                    messageObj.getBoolean("success").toString()
                } else {
                    ""
                }

                val taxId: String = if (!messageObj.isNull("taxId")) {
                    messageObj.getString("taxId")
                } else {
                    ""
                }

                val uuId: String = if (!messageObj.isNull("uuId")) {
                    messageObj.getString("uuId")
                } else {
                    ""
                }

                // Each entry starts with two newlines, so an entry with employeeId 7 begins
                // "\n\nemployeeId :7\n".
                message += "\n\n"
                message += "employeeId :$employeeId\n"
                message += "enterpriseSigning :$enterpriseSigning\n"
                message += "isDataBase :$isDataBase\n"
                message += "jobNumber :$jobNumber\n"
                message += "message :$messageText\n"
                message += "success :$success\n"
                message += "taxId :$taxId\n"
                message += "uuId :$uuId\n"
            }

            // An empty array sets the text to an empty string.
            setMessage(message)

        } catch (e: Exception) {
        }
    }

    /**
     * Does a linear scan for a match, so a repeated id keeps its existing upload flag instead of
     * resetting it to false.
     */
    private fun addEmployeeDate(employeeId: Int) {
        var isContained = false

        employeeDatas.forEach {
            if (it.employeeId == employeeId) {
                isContained = true
            }
        }

        if (!isContained) {
            employeeDatas.add(InductionEmployeeData(employeeId, false))
        }
    }

    private fun setMessage(messge: String) {
        inductionMessage = messge
    }
}
