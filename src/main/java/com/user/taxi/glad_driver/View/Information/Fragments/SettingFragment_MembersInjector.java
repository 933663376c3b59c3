/*
 * Hands a SettingFragment its SaveFunctionsInApp and SaveDriverRecordUtils objects from two Dagger
 * providers kept since construction. injectMembers() fetches one object from each provider, the
 * functions store first and then the record utility. It passes each object to a static setter that
 * assigns the fragment field directly.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  public SettingFragment_MembersInjector(Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  /**
   * Same result as the constructor, offered as a static factory that returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<SettingFragment> create(
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new SettingFragment_MembersInjector(saveFunctionsInAppProvider, saveDriverRecordUtilsProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A provider that throws here leaves the second field unassigned.
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  public static void injectSaveFunctionsInApp(SettingFragment instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveDriverRecordUtils(SettingFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}
