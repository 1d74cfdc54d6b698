/*
 * Forwards analytics events, user attributes and user changes to the Braze (Appboy) SDK, but only
 * after the terms repository reports that the user accepted the terms. init must run first,
 * because it sets the three lateinit fields that every other method reads. It also registers the
 * SDK's activity lifecycle listener on the application. Each public call queries the terms
 * repository afresh and runs its SDK work inside that repository's callback.
 */
package ro.velverex.android.jalriria.marketing

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.appboy.Appboy
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.models.outgoing.AppboyProperties

import ro.velverex.android.jalriria.DebugApplication
import ro.velverex.android.jalriria.core.DataRepository
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsDataRepository

object Braze {
    lateinit private var appBoyInstance: Appboy
    lateinit private var preferences : SharedPreferences
    lateinit private var termsDataRepository: TermsDataRepository

    private const val TAG = "braze"
    private const val PREFS_NAME = "braze_prefs"
    const val EVENT_NO_DESTINATION = "destination_set"
    const val EVENT_RIDE_STATUS = "ride_status"

    const val VALUE_DRIVER_ACCEPTED = "driver accepted"
    const val VALUE_PASSENGER_ACCEPTED = "passenger accepted"
    const val VALUE_DRIVER_REJECTED = "driver rejected"
    const val VALUE_PASSENGER_REJECTED = "passenger rejected"
    const val VALUE_DRIVER_CANCELED = "driver canceled"
    const val VALUE_PASSENGER_CANCELED = "passenger canceled"
    const val VALUE_DRIVER_NOT_ARRIVED = "driver not arrived"
    const val VALUE_RIDE_FINISHED = "ride finished"

    const val ATTRIBUTE_HAS_CARD = "has_card"
    const val ATTRIBUTE_LOGGED_IN = "logged_in"

    /**
     * A getter, so the context is read from DebugApplication on every access rather than stored
     * once.
     */
    private val context: Context get() = DebugApplication.getAppContext()

    fun init() {
        DebugApplication.self.registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener())
        appBoyInstance = Appboy.getInstance(context)
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        termsDataRepository = TermsDataRepository()
    }

    fun eventRideStatus(value: String) {
        event(EVENT_RIDE_STATUS, value)
    }

    // Runs the callback only once the user has accepted the terms
    fun checkTerms(callback: () -> Unit) {
        // The callback runs only on a true result. On false the action is dropped without notice,
        // and nothing is queued to run if the terms are accepted later.
        termsDataRepository.acceptedTerms(object: TermsContract.DataRepositoryBooleanListener() {
            override fun onSuccess(t: Boolean?) {
                if (t!!){
                    callback()
                }
            }
        })

    }

    fun event(name: String) {
        checkTerms {
            appBoyInstance.logCustomEvent(name)
        }

    }

    /**
     * The property is keyed by the event name itself. For example, event(EVENT_RIDE_STATUS,
     * VALUE_RIDE_FINISHED) logs ride_status with the property ride_status = "ride finished".
     */
    fun event(name: String, value: String) {
        checkTerms {
            val properties = AppboyProperties()
            properties.addProperty(name, value)
            appBoyInstance.logCustomEvent(name, properties)
        }

    }

    fun event(name: String, value: Int) {
        checkTerms {
            val properties = AppboyProperties()
            properties.addProperty(name, value)
            appBoyInstance.logCustomEvent(name, properties)
        }

    }

    fun event(name: String, value: Boolean) {
        checkTerms {
            val properties = AppboyProperties()
            properties.addProperty(name, value)
            appBoyInstance.logCustomEvent(name, properties)
        }

    }

    /**
     * An empty id falls back to the stored prefix joined with tel from DataRepository. If that
     * result is also empty, the SDK user is left unchanged.
     */
    fun changeUser(id: String) {
        checkTerms {
            var newUserId: String? = id
            if (newUserId == null || newUserId.isEmpty()) {
                // Fall back to the stored phone number
                newUserId = DataRepository.getInstance().prefix + DataRepository.getInstance().tel
            }

            newUserId?.let {
                if (newUserId.isNullOrEmpty()) {
                    return@checkTerms
                }
                appBoyInstance.changeUser(it)
                // Logs the SDK's current user id so the switch can be confirmed.
                Log.i(TAG, appBoyInstance.currentUser!!.userId)

            }
        }
    }

    /**
     * The attribute overloads set a custom attribute on the SDK's current user, under the same
     * terms check that events use.
     */
    fun attribute(name: String, value: String) {
        checkTerms {
            appBoyInstance.currentUser!!.setCustomUserAttribute(name, value)

        }

    }

    fun attribute(name: String, value: Int) {
        checkTerms {
            appBoyInstance.currentUser!!.setCustomUserAttribute(name, value)

        }

    }

    fun attribute(name: String, value: Boolean) {
        checkTerms {
            appBoyInstance.currentUser!!.setCustomUserAttribute(name, value)

        }

    }



}
