/*
 * Fills the three @Inject fields of DriverFareListActivty from Dagger providers. The instance
 * keeps one provider per field, received through its constructor or the static create factory.
 * injectMembers calls get on each provider and hands the result to the matching static inject
 * method, which assigns the activity's public field directly. Each static method is marked with
 * the full name of the field it writes, and because the assignment is direct, those fields cannot
 * be made private. Each injectMembers call asks the providers again, so whether instances are
 * shared depends on how the providers are scoped.
 */
package com.user.taxi.glad_driver.Navigation.DriverInfo;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DriverFareListActivty_MembersInjector implements MembersInjector<DriverFareListActivty> {
  // One provider per injected field, fixed at construction and asked on every injectMembers call.
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  public DriverFareListActivty_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  // Static factory with the same argument order as the constructor: token handler, result handler,
  // then record utilities.
  public static MembersInjector<DriverFareListActivty> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new DriverFareListActivty_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider, saveDriverRecordUtilsProvider);
  }

  @Override
  public void injectMembers(DriverFareListActivty instance) {
    // Assigns the fields in declaration order; each provider's get runs immediately before its own
    // assignment.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  // The annotation names the exact field written, so renaming or moving the activity field must
  // keep this string in step.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty.tokenExpiredHandler")
  public static void injectTokenExpiredHandler(DriverFareListActivty instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty.responseResultHandler")
  public static void injectResponseResultHandler(DriverFareListActivty instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(DriverFareListActivty instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}
