/*
 * Declares one method for injecting dependencies into a SettingFragment.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
