/*
 * Hilt module that wraps the local storage singletons from LocalDataBaseModule in domain use
 * cases, exposing each use case as an app-wide singleton.
 */
package com.user.taxi.glad_driver.DependencyInjection

import com.user.taxi.glad_driver.Respository.Local.ISaveNeedRemoveShiftOrder
import com.user.taxi.glad_driver.Respository.Local.ISaveNotConfirmOrderInApp
import com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder
import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ModelModule {
    @Provides
    @Singleton
    fun provideSaveNotConfirmOrderModel(saveNotConfirmOrderInApp: SaveNotConfirmOrderInApp) : SaveNotConfirmOrderUseCase{
        // The upcast gives the use case only the ISaveNotConfirmOrderInApp view of the shared
        // store, which also stays injectable directly.
        return SaveNotConfirmOrderUseCase(saveNotConfirmOrderInApp as ISaveNotConfirmOrderInApp)
    }

    @Provides
    @Singleton
    fun provideSaveNeedRemoveShiftOrderHandler(saveNeedRemoveShiftOrder: SaveNeedRemoveShiftOrder): SaveNeedRemoveShiftOrderUseCase {
        // Same pattern: the use case and any direct injector of SaveNeedRemoveShiftOrder work on
        // one instance.
        return SaveNeedRemoveShiftOrderUseCase(saveNeedRemoveShiftOrder as ISaveNeedRemoveShiftOrder)
    }
}
