/*
 * Dagger MembersInjector that sets MessageDetailActivity's four @Inject fields. It holds one
 * Provider per field, passed in through the constructor or the static create factory.
 * injectMembers pulls a value from each Provider with get() and writes it through the matching
 * static inject method. Those static methods assign the activity's package-private fields
 * directly, which requires this class to live in the same package.
 */
package com.user.taxi.glad_driver.Navigation.Message;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
  // Providers are stored rather than resolved at construction; resolution happens only in
  // injectMembers.
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public MessageDetailActivity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  // Static factory equivalent to the constructor, returning the MembersInjector interface type.
  public static MembersInjector<MessageDetailActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new MessageDetailActivity_MembersInjector(saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  // Fields are set in a fixed order: driver info store, record utils, token handler, result
  // handler. Each get() is called once per injection, so whether instances are shared across
  // activities depends on each provider's scope.
  @Override
  public void injectMembers(MessageDetailActivity instance) {
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  // @InjectedFieldSignature names the target field by its fully qualified path; this static form
  // assigns an already obtained value without going through a Provider.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity.saveDriverInfoInApp")
  public static void injectSaveDriverInfoInApp(MessageDetailActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  // Same pattern as above for the record utilities field.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(MessageDetailActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  // Same pattern for the token expiry handler, which setPresenter passes into both
  // ServiceMessageModel instances.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity.tokenExpiredHandler")
  public static void injectTokenExpiredHandler(MessageDetailActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  // Same pattern for the result handler, which both token-expired callbacks in the activity call.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity.responseResultHandler")
  public static void injectResponseResultHandler(MessageDetailActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}
