/*
 * Keeps lists of not-confirmed orders by reading order IDs out of JSON payloads and passing them
 * to SaveNotConfirmOrderUseCase. The confirm-sent IDs for general and line-up orders are held in
 * memory first, so a later success notification can remove the matching entry. The save methods
 * must therefore run before the matching remove-on-notify methods. A passenger message with status
 * 1 clears its order ID from whichever not-confirmed list holds it. Null or malformed payloads are
 * ignored without error.
 */
package com.user.taxi.glad_driver.Service

import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase

import javax.inject.Inject

import org.json.JSONObject

class NotConfirmOrderHandler @Inject constructor (private val saveNotConfirmOrderUsecase: SaveNotConfirmOrderUseCase){
    /**
     * Holds the last ID given to saveSendConfirmGeneralOrderId. It stays empty until then, and a
     * null argument keeps the previous value.
     */
    private var sendConfirmGeneralOrderId = ""
    private var sendConfirmLineUpOrderId = ""

    fun saveSendConfirmGeneralOrderId(orderId: String?) {
        orderId?.let {
            sendConfirmGeneralOrderId = it
        }
    }
    fun saveSendConfirmLineUpOrderId(orderId: String?) {
        orderId?.let {
            sendConfirmLineUpOrderId = it
        }
    }
    /**
     * Reads result.orderID. A missing key throws a JSONException, which is caught here, so nothing
     * is recorded.
     */
    fun addAddedGeneralOrder(data: JSONObject?) {
        data?.let {
            try {
                val order = it.getJSONObject("result")
                saveNotConfirmOrderUsecase.addAddedOrder(order.getString("orderID"))
            } catch (e: Exception) {}
        }
    }
    fun addNotConfirmOrderWhenGrabSuccess(data: JSONObject?) {
        data?.let {
            try {
                val order = it.getJSONObject("result")
                saveNotConfirmOrderUsecase.addNotConfirmGeneralOrder(order.getString("orderID"))
            } catch (e: Exception) {}
        }
    }

    fun addAddedLineUpOrder(data: JSONObject?) {
        data?.let {
            try {
                val order = it.getJSONObject("result")
                saveNotConfirmOrderUsecase.addAddedOrder(order.getString("orderID"))
            } catch (e: Exception) {}
        }
    }

    fun addNotConfirmOrderWhenReceiveLineUpOrder(data: JSONObject?) {
        data?.let {
            try {
                val order = it.getJSONObject("result")
                saveNotConfirmOrderUsecase.addNotConfirmLineUpOrder(order.getString("orderID"))
            } catch (e: Exception) {}
        }

    }

    /**
     * Removes the line-up ID that was last saved, not an ID taken from the payload. A false or
     * missing success flag does nothing.
     */
    fun removeNotConfirmOrderWhenReceiveLineUpOrderNotify(data: JSONObject?) {
        try {
            data?.let {
                if (it.getBoolean("success")) {
                    saveNotConfirmOrderUsecase.removeNotConfirmLineUpOrder(sendConfirmLineUpOrderId)
                }
            }
        } catch (e: Exception) {}
    }

    fun removeNotConfirmOrderWhenReceiveGeneralOrderNotify(data: JSONObject?) {
        try {
            data?.let {
                if (it.getBoolean("success")) {
                    saveNotConfirmOrderUsecase.removeNotConfirmGeneralOrder(sendConfirmGeneralOrderId)
                }
            }
        } catch (e: Exception) {}
    }

    fun removeNotConfirmOrderIfCancelled(passenMessage: JSONObject?) {
        try {
            passenMessage?.let {
                // Only passenStatus 1 triggers removal. The ID is checked against both lists, so
                // an order found in both is removed from both.
                if (it.getInt("passenStatus") == 1) {
                    val orderId = it.getString("orderId")
                    if (saveNotConfirmOrderUsecase.checkOrderIsNotConfirmLineUpOrder(orderId)) {
                        saveNotConfirmOrderUsecase.removeNotConfirmLineUpOrder(orderId)
                    }
                    if (saveNotConfirmOrderUsecase.checkOrderIsNotConfirmGeneralOrder(orderId)) {
                        saveNotConfirmOrderUsecase.removeNotConfirmGeneralOrder(orderId)
                    }
                }
            }
        } catch (e: Exception) {}
    }
}
