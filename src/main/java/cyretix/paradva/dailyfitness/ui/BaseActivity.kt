/*
 * Base for the app's activities: it creates a TinyDb that subclasses can use once their own
 * super.onCreate returns, hides the navigation bar in sticky immersive mode, and on Android P and
 * later lets content draw into the display cutout along the short edges.
 */
package cyretix.paradva.dailyfitness.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import cyretix.paradva.dailyfitness.util.TinyDb

open class BaseActivity : AppCompatActivity() {

    lateinit var tinyDB: TinyDb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tinyDB = TinyDb(this)
        updateUI()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are reapplied each time the window regains focus, so the bar is hidden again
        // after another window had focus.
        if (hasFocus) {
            updateUI()
        }
    }

    private fun updateUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
