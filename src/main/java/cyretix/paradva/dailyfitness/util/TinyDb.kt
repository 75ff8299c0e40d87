package cyretix.paradva.dailyfitness.util

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The app's flags ("firsttime", "purchased"), kept in the default shared preferences so that they
 * last across launches. An unset flag reads as false.
 */
class TinyDb(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
