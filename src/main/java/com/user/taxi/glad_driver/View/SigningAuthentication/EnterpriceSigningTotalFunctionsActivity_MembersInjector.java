/*
 * Dagger injector that fills the saveFunctionsInApp field of
 * EnterpriceSigningTotalFunctionsActivity. create wraps a Provider, and injectMembers asks that
 * Provider for an instance on every call. The static injectSaveFunctionsInApp writes the value
 * straight into the field, which is why the field cannot be private.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication;

import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;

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
public final class EnterpriceSigningTotalFunctionsActivity_MembersInjector implements MembersInjector<EnterpriceSigningTotalFunctionsActivity> {
  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  public EnterpriceSigningTotalFunctionsActivity_MembersInjector(
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
  }

  public static MembersInjector<EnterpriceSigningTotalFunctionsActivity> create(
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new EnterpriceSigningTotalFunctionsActivity_MembersInjector(saveFunctionsInAppProvider);
  }

  @Override
  public void injectMembers(EnterpriceSigningTotalFunctionsActivity instance) {
    // Provider.get runs on every injection, so whether two activities share one SaveFunctionsInApp
    // depends on the binding's scope.
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  // The annotation records the fully qualified name of the field this method assigns.
  @InjectedFieldSignature("com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity.saveFunctionsInApp")
  public static void injectSaveFunctionsInApp(EnterpriceSigningTotalFunctionsActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}
