/*
 * Declares one method that fills the injected fields of a BleMeterActivity.
 */
package com.user.taxi.glad_driver;

public interface BleMeterActivity_GeneratedInjector {
  void injectBleMeterActivity(BleMeterActivity bleMeterActivity);
}
