/*
 * Declares one method for injecting dependencies into a BasicSettingFragment.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

public interface BasicSettingFragment_GeneratedInjector {
  void injectBasicSettingFragment(BasicSettingFragment basicSettingFragment);
}
