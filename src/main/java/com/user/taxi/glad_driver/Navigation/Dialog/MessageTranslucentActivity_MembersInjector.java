/*
 * Fills the five injected fields of MessageTranslucentActivity from Dagger providers. Each
 * provider is stored at construction and queried only inside injectMembers, so an unscoped binding
 * yields a fresh object on every injection. injectMembers calls the static single-field setters in
 * a fixed order, and those setters can also be called directly to set one dependency. The setters
 * assign the fields directly, which is why the activity declares those fields without private.
 */
package com.user.taxi.glad_driver.Navigation.Dialog;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageTranslucentActivity_MembersInjector implements MembersInjector<MessageTranslucentActivity> {
  /**
   * Providers are held rather than resolved in the constructor, so no dependency is created until
   * injectMembers runs.
   */
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  public MessageTranslucentActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
  }

  /**
   * Static factory equivalent to the constructor that returns the injector typed as its
   * MembersInjector interface.
   */
  public static MembersInjector<MessageTranslucentActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new MessageTranslucentActivity_MembersInjector(saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider, responseResultHandlerProvider, tokenExpiredHandlerProvider, saveFunctionsInAppProvider);
  }

  /**
   * Calls get() on each provider once per call, so injecting the same activity twice replaces all
   * five fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(MessageTranslucentActivity instance) {
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  /**
   * Each static setter assigns one field and performs no null check, so a null argument leaves
   * that field null in the activity.
   */
  public static void injectSaveDriverRecordUtils(MessageTranslucentActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveDriverInfoInApp(MessageTranslucentActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectResponseResultHandler(MessageTranslucentActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectTokenExpiredHandler(MessageTranslucentActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectSaveFunctionsInApp(MessageTranslucentActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}
