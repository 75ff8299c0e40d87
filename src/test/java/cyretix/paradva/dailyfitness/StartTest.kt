/*
 * Starts the app from its manifest launcher and checks where a new user, a paid user and a user
 * whose database copy fails end up, and what the first start leaves behind. launchApp follows each
 * started activity in turn, so tests see the screen the app finally rests on. The referral test
 * instead calls the splash screen's Branch listener directly.
 */
package cyretix.paradva.dailyfitness

import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceManager
import cyretix.paradva.dailyfitness.ui.DashboardActivity
import cyretix.paradva.dailyfitness.ui.IntroActivity
import cyretix.paradva.dailyfitness.ui.SplashgActivity
import cyretix.paradva.dailyfitness.util.DataBase
import cyretix.paradva.dailyfitness.util.TinyDb
import io.branch.referral.Branch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.IOException

@RunWith(AppTestRunner::class)
class StartTest {

    /** Opens the manifest's launcher activity and follows the app to the screen it stays on. */
    private fun launchApp(): Activity {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            println("Screen: " + type.simpleName)
            intent = null
            // Each screen gets up to 250 rounds of 100 ms looper time and 20 ms real sleep, about
            // 25 s of app time, to start the next one; the sleep lets other threads move.
            for (step in 1..250) {
                idle(100)
                Thread.sleep(20)
                // With no new activity yet, keep waiting; otherwise follow the intent. A screen
                // that starts none in time is the one returned.
                intent = shadowOf(screen).nextStartedActivity ?: continue
                break
            }
        }
        return screen!!
    }

    @Test
    fun appStartsItsServices() {
        assertSame(app, App.Instance())
        assertEquals("flow_1", App.Instance().getFlow())
    }

    @Test
    fun launcherSetsUpANewUserAndEndsOnTheIntro() {
        val screen = launchApp()
        assertTrue(screen is IntroActivity)
        val tinyDb = TinyDb(app)
        // A new user's first start fills the workout table (three arm workouts for mainId 71) and
        // copies all 108 exercise GIFs into the cache, none of them empty.
        assertTrue(tinyDb.getBoolean("firsttime"))
        assertEquals(3, DataBase(app).getHomeWorkoutData(71).size)
        assertTrue((1..108).all { File(app.cacheDir, "exercise$it.gif").length() > 0 })
    }

    /** Makes the first run's database copy fail as a full disk would. */
    @Implements(DataBase::class)
    class FailingCopy {
        @Implementation
        fun createDataBase(): Unit = throw IOException("No space left on device")
    }

    /**
     * The util package must be instrumented, or Robolectric would not apply the shadow to
     * DataBase.
     */
    @Test
    @Config(shadows = [FailingCopy::class], instrumentedPackages = ["cyretix.paradva.dailyfitness.util"])
    fun aFailedDatabaseCopyIsTriedAgainOnTheNextStart() {
        assertTrue(launchApp() is IntroActivity)
        // After the failed copy the app still reaches the intro, but firsttime stays unset, so the
        // next start copies again.
        assertFalse(TinyDb(app).getBoolean("firsttime"))
    }

    @Test
    fun aPaidUserGoesStraightToTheDashboard() {
        TinyDb(app).putBoolean("firsttime", true)
        TinyDb(app).putBoolean("purchased", true)
        assertTrue(launchApp() is DashboardActivity)
        // A paid returning user skips the GIF copy: the first file is absent.
        assertFalse(File(app.cacheDir, "exercise1.gif").exists())
    }

    @Test
    fun referralChannelIsStored() {
        val splash = launch(SplashgActivity::class.java)
        val listener = SplashgActivity::class.java.getDeclaredField("branchReferralInitListener")
            .apply { isAccessible = true }.get(splash) as Branch.BranchReferralInitListener
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // An empty channel must store nothing; a non-empty one is kept under adChannel.
        listener.onInitFinished(JSONObject("""{"~channel":""}"""), null)
        assertNull(preferences.getString("adChannel", null))
        listener.onInitFinished(JSONObject("""{"~channel":"newsletter"}"""), null)
        assertEquals("newsletter", preferences.getString("adChannel", null))
    }
}
