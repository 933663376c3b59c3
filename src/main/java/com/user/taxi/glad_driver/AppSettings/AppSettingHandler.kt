/*
 * Keeps a Firestore snapshot listener on the driver_app_settings document named by a team code. It
 * converts each snapshot's data with AppSettingConverter and passes non-empty results to the
 * subclass's updateSettings. The registration field holds only the latest listener, and
 * unRegisterAppSettingsChange removes that one.
 */
package com.user.taxi.glad_driver.AppSettings

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import timber.log.Timber

abstract class AppSettingHandler {

    val appSettingsConverter = AppSettingConverter()

    var registration: ListenerRegistration? = null

    abstract fun updateSettings(settings: HashMap<String, Any>)

    fun registerAppSettingsChange(teamCode: String) {
        val firestore = Firebase.firestore
        val docRef = firestore.collection("driver_app_settings").document(teamCode)

        registration = docRef.addSnapshotListener(object : EventListener<DocumentSnapshot> {
            override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
                Timber.d("enterpriseSwitch${e?.message}")
                // When an error is reported the snapshot is null, so the event ends after logging.
                // A document that does not exist has null data and is skipped by the let below.
                snapshot ?: return

                snapshot.data?.let { data ->
                    val appSettings = appSettingsConverter.convertAppSettings(data)
                    Timber.d("enterpriseSwitch${appSettings}")
                    // An empty map means conversion failed, so the subclass keeps its previous
                    // settings.
                    if (appSettings.isNotEmpty()){
                        updateSettings(appSettings)
                    }
                }

            }
        })
    }

    // unsubscribe
    fun unRegisterAppSettingsChange() {
        registration?.remove()
        // Clearing the field makes a second unregister call a no-op.
        registration = null
    }

}
