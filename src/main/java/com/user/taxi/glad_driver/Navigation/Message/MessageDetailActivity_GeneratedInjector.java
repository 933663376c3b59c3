/*
 * Hilt entry point installed in the activity component, through which the component injects
 * MessageDetailActivity's @Inject fields.
 */
package com.user.taxi.glad_driver.Navigation.Message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MessageDetailActivity_GeneratedInjector {
  void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity);
}
