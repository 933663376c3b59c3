/*
 * Declares the hook through which the activity's dependencies are injected.
 */
package com.user.taxi.glad_driver.Navigation.Dialog;

public interface MessageTranslucentActivity_GeneratedInjector {
  void injectMessageTranslucentActivity(MessageTranslucentActivity messageTranslucentActivity);
}
