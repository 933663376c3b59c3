/*
 * Declares one method for injecting dependencies into an InformationActivity.
 */
package com.user.taxi.glad_driver.View.Information;

public interface InformationActivity_GeneratedInjector {
  void injectInformationActivity(InformationActivity informationActivity);
}
