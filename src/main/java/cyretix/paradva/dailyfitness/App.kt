/*
 * Sets up app-wide services at startup. Only in the main process does it store itself in the
 * companion's app field, start Branch, fetch the advertising ID into AAID on a background
 * coroutine, and configure Firebase Remote Config with a 3-second minimum fetch interval and XML
 * defaults. AppMetrica is activated in every process. The main process is found by matching this
 * pid's process name to the package name. getFlow and Instance depend on state set here, so they
 * work only after onCreate has run in the main process.
 */
package cyretix.paradva.dailyfitness

import android.app.ActivityManager
import android.app.Application
import android.os.Process

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.branch.referral.Branch

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : Application() {

    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate() {
        super.onCreate()
        // Other processes of the app skip this block, so app and mFirebaseRemoteConfig stay
        // uninitialized there.
        if (isMainProcess()) {
            app = this
            Branch.getAutoInstance(this)

            // The advertising ID lookup blocks, so it runs on Dispatchers.Default. AAID stays
            // empty until the lookup finishes, or if any of the three caught exceptions occurs.
            GlobalScope.launch(Dispatchers.Default) {
                val adInfo: AdvertisingIdClient.Info?
                try {
                    adInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(this@App)
                    AAID = adInfo?.id.toString()
                } catch (e: IOException) {

                } catch (e: GooglePlayServicesRepairableException) {

                } catch (e: GooglePlayServicesNotAvailableException) {

                }
            }
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3L)
                .build()
            // Both calls return tasks that are not awaited, so a read made right after may not yet
            // see these settings or defaults.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        }

        val config =
            YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").withLogs()
                .withCrashReporting(true).withAppVersion("1.4").build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(this, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }

    fun getFlow(): String {
        // Returns the active value of the flow key, or the default from remote_config_defaults
        // when no fetched value is active.
        return mFirebaseRemoteConfig.getString("flow")
    }

    private fun isMainProcess(): Boolean {
        return packageName == getProcessNames()
    }

    /**
     * Scans the running processes for the entry whose pid equals this process. It returns null if
     * none matches, and isMainProcess is then false.
     */
    fun getProcessNames(): String? {
        val pid = Process.myPid()

        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        for (processInfo in manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

    companion object {
        var TRANSLATE = 0
        var VOICE_TRANSLATE = 0
        var PHOTO_TRANSLATE = 0
        lateinit var app: App

        // Advertising ID, set once it has been fetched
        @JvmField
        var AAID: String = ""


        fun Instance(): App {
            return app
        }
    }
}
