/*
 * Sets a BasicSettingFragment's token-expiry handler, response-result handler and stored driver
 * info from three Dagger providers. The providers are kept from construction, whether made
 * directly or through create(). Each injectMembers() call pulls one object from every provider and
 * passes it to a static setter that assigns the fragment's field. The setters write the fields
 * directly, so those fields on BasicSettingFragment cannot be private, and renaming one of them
 * means changing the matching setter too.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicSettingFragment_MembersInjector implements MembersInjector<BasicSettingFragment> {
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  /**
   * Providers are stored as given; nothing is fetched from them until injectMembers runs.
   */
  public BasicSettingFragment_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  public static MembersInjector<BasicSettingFragment> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new BasicSettingFragment_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider, saveDriverInfoInAppProvider);
  }

  @Override
  public void injectMembers(BasicSettingFragment instance) {
    // Each call makes one get() per provider. An exception from a provider stops injection and
    // leaves the remaining fields as they were.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
  }

  public static void injectTokenExpiredHandler(BasicSettingFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(BasicSettingFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveDriverInfoInApp(BasicSettingFragment instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }
}
