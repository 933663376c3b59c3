/*
 * Fills three fields of a BleMeterActivity from Dagger providers. The constructor, or create,
 * keeps one provider per field. injectMembers later asks each provider for a value and passes it
 * to a static setter that writes the field directly. The setters reach the activity's fields
 * without reflection, so those fields cannot be private.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BleMeterActivity_MembersInjector implements MembersInjector<BleMeterActivity> {
  // Each provider is asked for its value only when injectMembers runs, not when this injector is
  // built.
  private final Provider<IBluetoothModel> bleRepositoryProvider;

  private final Provider<BleSessionStateStore> bleSessionStateStoreProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  public BleMeterActivity_MembersInjector(Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.bleSessionStateStoreProvider = bleSessionStateStoreProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  // Equivalent to the constructor; the argument order matches the order in which injectMembers
  // fills the fields.
  public static MembersInjector<BleMeterActivity> create(
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new BleMeterActivity_MembersInjector(bleRepositoryProvider, bleSessionStateStoreProvider, saveDriverRecordUtilsProvider);
  }

  // Values are fetched and assigned in this order: repository, then session state store, then
  // record utils. A provider that throws leaves the later fields unset.
  @Override
  public void injectMembers(BleMeterActivity instance) {
    injectBleRepository(instance, bleRepositoryProvider.get());
    injectBleSessionStateStore(instance, bleSessionStateStoreProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  public static void injectBleRepository(BleMeterActivity instance,
      IBluetoothModel bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectBleSessionStateStore(BleMeterActivity instance,
      BleSessionStateStore bleSessionStateStore) {
    instance.bleSessionStateStore = bleSessionStateStore;
  }

  public static void injectSaveDriverRecordUtils(BleMeterActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}
