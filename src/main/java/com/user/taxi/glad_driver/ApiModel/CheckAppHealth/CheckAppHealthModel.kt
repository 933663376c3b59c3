/*
 * Asks the server for an app health check using the stored driver token and reports the outcome
 * through CheckAppHealthResult. A token already flagged as expired ends the call with
 * onTokenExpired before any request is sent. The response code is then bucketed: 500 and up is a
 * server error, 400 to 499 is either an expired token or a general error, and anything lower is
 * success.
 */
package com.user.taxi.glad_driver.ApiModel.CheckAppHealth

import android.content.Context

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.ResponseBody

class CheckAppHealthModel(val context: Context, val tokenExpiredHandler: TokenExpiredHandler) {

    val urlManage = UrlManage()
    var saveDriverInfoInApp = SaveDriverInfoInApp(context)
    /**
     * The Retrofit instance is built once per model, from UrlManage's base address and a Gson
     * converter.
     */
    var retrofit : Retrofit = Retrofit.Builder()
            .baseUrl(urlManage.IP)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    fun getAppHealth(result: CheckAppHealthResult){
        //先檢查token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            result.onTokenExpired()
        }else{
            val token = saveDriverInfoInApp.getDriverInfo("token")
            val request = retrofit.create(GetRequest_Interface::class.java)
            request.getAppHealth(token).enqueue(object : ResponseHandler(){
                override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                    result.onFailure()
                }

                override fun ReceiveResponse(call: Call<ResponseBody>,response: Response<ResponseBody>) {
                    val responseCode : Int = response.code()
                    try {
                        if(responseCode >= 500){ //Server error
                            // If errorBody is null, the !! throws, and the catch below turns that
                            // into onError.
                            val returnedData = response.errorBody()?.string()?.trim()!!
                            result.onServerError(returnedData)
                        }else if( responseCode >= 400){
                            val returnedData = response.errorBody()?.string()?.trim()!!
                            if(ErrorMessageParser.checkIsTokenExpired(returnedData)){
                                // Setting the flag makes later getAppHealth calls stop at the
                                // early check without sending a request.
                                tokenExpiredHandler.setTokenExpired()
                                result.onTokenExpired()
                            }else{
                                result.onError(ResponseErrorData(returnedData,""))
                            }
                        }else{ //200 , 300 , 100 的情況
                            // For example, 200 and 302 both reach onSuccess, and the body is never
                            // read.
                            result.onSuccess()
                        }
                    }catch(ex: Exception){
                        // A fixed fallback text is used when the exception has no message, and the
                        // second field is left empty.
                        result.onError(ResponseErrorData(ex.message?: "App 在轉換Response 發生 Exception",""))
                    }
                }

            })
        }

    }
}
