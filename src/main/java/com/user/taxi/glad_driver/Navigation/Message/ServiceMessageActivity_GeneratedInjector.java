/*
 * Declares the injection entry point that fills a ServiceMessageActivity's dependencies.
 */
package com.user.taxi.glad_driver.Navigation.Message;

public interface ServiceMessageActivity_GeneratedInjector {
  void injectServiceMessageActivity(ServiceMessageActivity serviceMessageActivity);
}
