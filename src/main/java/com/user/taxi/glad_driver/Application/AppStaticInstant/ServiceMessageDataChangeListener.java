/*
 * Callback that receives a named service-message value each time ServiceMessageDataManager
 * publishes one.
 */
package com.user.taxi.glad_driver.Application.AppStaticInstant;

public interface ServiceMessageDataChangeListener{
        void onDataChanged(String dataType , Object object);
}
