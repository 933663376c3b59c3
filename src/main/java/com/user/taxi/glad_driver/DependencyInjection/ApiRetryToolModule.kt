/*
 * Hilt module that supplies one app-wide RemoveTransactionRecordRetryTool, built on a
 * RemoveDispatchModel using the application context and the injected TokenExpiredHandler.
 */
package com.user.taxi.glad_driver.DependencyInjection

import android.content.Context

import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.IRemoveDispatch
import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.RemoveDispatchModel
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApiRetryToolModule {
    @Provides
    @Singleton
    fun provideRemoveTransactionRecordRetryTool(
        @ApplicationContext context: Context,
        tokenExpiredHandler: TokenExpiredHandler,
    ): RemoveTransactionRecordRetryTool {
        // The model is created here rather than injected, so the retry tool holds its own
        // instance; the cast only fixes the declared type to IRemoveDispatch.
        return RemoveTransactionRecordRetryTool(RemoveDispatchModel(context, tokenExpiredHandler) as IRemoveDispatch)
    }
}
