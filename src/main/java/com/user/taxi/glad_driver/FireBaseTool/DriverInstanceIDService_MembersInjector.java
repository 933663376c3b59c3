/*
 * Implements Dagger's MembersInjector for DriverInstanceIDService. Three Providers are held, and
 * on each injection one instance is taken from each and written into the service's public fields.
 * create and the constructor only store the providers. The static inject methods let each field be
 * set on its own.
 */
package com.user.taxi.glad_driver.FireBaseTool;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Depends on tokenExpiredHandler, responseResultHandler and saveDriverInfoInApp staying public
 * fields of DriverInstanceIDService, because it assigns them directly.
 */
public final class DriverInstanceIDService_MembersInjector implements MembersInjector<DriverInstanceIDService> {
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  public DriverInstanceIDService_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  /**
   * A static factory that simply calls the constructor with the same three providers.
   */
  public static MembersInjector<DriverInstanceIDService> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new DriverInstanceIDService_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider, saveDriverInfoInAppProvider);
  }

  @Override
  public void injectMembers(DriverInstanceIDService instance) {
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
  }

  public static void injectTokenExpiredHandler(DriverInstanceIDService instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(DriverInstanceIDService instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveDriverInfoInApp(DriverInstanceIDService instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }
}
