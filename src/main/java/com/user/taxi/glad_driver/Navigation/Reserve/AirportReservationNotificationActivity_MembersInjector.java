package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AirportReservationNotificationActivity_MembersInjector implements MembersInjector<AirportReservationNotificationActivity> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  public AirportReservationNotificationActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  public static MembersInjector<AirportReservationNotificationActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new AirportReservationNotificationActivity_MembersInjector(saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider);
  }

  @Override
  public void injectMembers(AirportReservationNotificationActivity instance) {
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(
      AirportReservationNotificationActivity instance, SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity.saveDriverInfoInApp")
  public static void injectSaveDriverInfoInApp(
      AirportReservationNotificationActivity instance, SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }
}
