package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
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
public final class CancelTranslucentActivity_MembersInjector implements MembersInjector<CancelTranslucentActivity> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  public CancelTranslucentActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
  }

  public static MembersInjector<CancelTranslucentActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider) {
    return new CancelTranslucentActivity_MembersInjector(saveDriverRecordUtilsProvider, driverTakingPassengerTagManagerProvider);
  }

  @Override
  public void injectMembers(CancelTranslucentActivity instance) {
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.CancelTranslucentActivity.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(CancelTranslucentActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.CancelTranslucentActivity.driverTakingPassengerTagManager")
  public static void injectDriverTakingPassengerTagManager(CancelTranslucentActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }
}
