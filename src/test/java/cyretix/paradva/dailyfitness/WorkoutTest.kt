/*
 * Checks the bundled workout tables and the screens built on them: the dashboard's body-part
 * buttons, auto-turning pager and exit offer, the exercise list, the details page and the workout
 * runner with its countdown, breaks, speech and dialogs. Before each test, setUp readies the
 * database and registers the runner's two sounds with ShadowMediaPlayer. Timers are driven with
 * idle. The pager test also sleeps in real time, so its turn is expected to depend on wall time
 * too.
 */
package cyretix.paradva.dailyfitness

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cyretix.paradva.dailyfitness.model.Workout
import cyretix.paradva.dailyfitness.ui.DashboardActivity
import cyretix.paradva.dailyfitness.ui.DetailsActivity
import cyretix.paradva.dailyfitness.ui.StartWorkoutActivity
import cyretix.paradva.dailyfitness.ui.SubExerciseActivity
import cyretix.paradva.dailyfitness.util.Constant
import cyretix.paradva.dailyfitness.util.DataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(AppTestRunner::class)
class WorkoutTest {

    /**
     * lazy, so the DataBase is made from the test's own application on first use in setUp.
     */
    private val database by lazy { DataBase(app) }

    @Before
    fun setUp() {
        database.createDataBase()
        for (sound in listOf(R.raw.whistle, R.raw.ding)) {
            // ShadowMediaPlayer rejects a data source it has no media info for; each sound gets
            // 300 ms of duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://${app.packageName}/$sound"),
                ShadowMediaPlayer.MediaInfo(300, 0)
            )
        }
    }

    /**
     * id is the body-part index (0 arms to 4 back) and exercise_id its mainId, the pairs the
     * dashboard sends.
     */
    private fun exerciseList(id: Int, exerciseId: Int) =
        launch(SubExerciseActivity::class.java, Intent().putExtra("id", id).putExtra("exercise_id", exerciseId))

    /**
     * mainid picks the workout list: 71 is arms, and 0 starts with Jumping jacks, as the
     * reduce-fat list does.
     */
    private fun runner(mainId: Int) =
        launch(StartWorkoutActivity::class.java, Intent().putExtra("mainid", mainId).putExtra("id", 0))

    private fun StartWorkoutActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun queriesReturnEachBodyPartAndTheReduceFatList() {
        // Each body part's mainId yields exactly three workouts numbered 1 to 3; an unknown id
        // such as 7 yields none, and reduce-fat rows carry mainId 0.
        for (mainId in listOf(71, 42, 52, 102, 82)) {
            val workouts = database.getHomeWorkoutData(mainId)
            assertEquals(3, workouts.size)
            assertTrue(workouts.all { it.mainId == mainId })
            assertEquals(listOf(1, 2, 3), workouts.map { it.exeno })
        }
        assertTrue(database.getHomeWorkoutData(7).isEmpty())
        val reduceFat = database.getReduceFatData()
        assertEquals("Jumping jacks", reduceFat[0].workoutName)
        assertEquals(listOf(0, 0, 0), reduceFat.map { it.mainId })
    }

    @Test
    fun dashboardOpensEachBodyPart() {
        val dashboard = launch(DashboardActivity::class.java)
        val parts = mapOf(R.id.iv_arms to (0 to 71), R.id.iv_chest to (1 to 42), R.id.iv_abs to (2 to 52),
            R.id.iv_legs to (3 to 102), R.id.iv_back to (4 to 82))
        // next() consumes each intent, so every click is checked against its own (index, mainId)
        // pair.
        for ((view, ids) in parts) {
            dashboard.findViewById<View>(view).performClick()
            val intent = dashboard.next()!!
            assertEquals(SubExerciseActivity::class.java.name, intent.component!!.className)
            assertEquals(ids, intent.getIntExtra("id", -1) to intent.getIntExtra("exercise_id", -1))
        }
    }

    @Test
    fun dashboardPagerTurnsByItselfUntilItCloses() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val pager = dashboard.get().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager2)
        assertEquals(0, pager.currentItem)
        // 3.7 s of real time plus 0.5 s on the looper must turn the pager once; after destroy the
        // same wait must leave it on page 1.
        Thread.sleep(3700)
        idle(500)
        assertEquals(1, pager.currentItem)
        dashboard.pause().stop().destroy()
        Thread.sleep(3700)
        idle(500)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun dashboardBackOffersTheSubscriptionWithACountdown() {
        val dashboard = launch(DashboardActivity::class.java)
        dashboard.onBackPressed()
        val offer = dialog()
        assertTrue(offer.isShowing)
        // After 1 s the five-minute countdown reads 04:59; close is still invisible then and shows
        // by 3 s.
        idle(1000)
        assertEquals("04:59", offer.text(R.id.tv_countdown))
        assertEquals(View.INVISIBLE, offer.view(R.id.iv_close).visibility)
        idle(2000)
        assertEquals(View.VISIBLE, offer.view(R.id.iv_close).visibility)
        // A purchase while the offer is up sets purchased and shows a success toast.
        dashboard.onPurchasesUpdated(ok, purchases())
        assertTrue(purchased())
        assertEquals("Successfully Subscribed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exerciseListShowsTheBodyPartAndOpensDetails() {
        val list = exerciseList(0, 71)
        // idle(100) runs work the list posts after setup, before its rows are read.
        idle(100)
        assertEquals(Constant.title[0], list.findViewById<TextView>(R.id.tv_title).text)
        val rows = list.findViewById<RecyclerView>(R.id.recyler_exercise)
        assertEquals(3, rows.adapter!!.itemCount)
        val first = rows.getChildAt(0)
        assertEquals("Arm circles", first.findViewById<TextView>(R.id.tv_name).text)
        first.performClick()
        val details = list.next()!!
        // The tapped row's Workout reaches the details screen as a Serializable extra.
        assertEquals("Arm circles", (details.getSerializableExtra("data") as Workout).workoutName)
        list.findViewById<View>(R.id.tv_go).performClick()
        val start = list.next()!!
        // Go on the arms list starts the runner straight away with mainId 71.
        assertEquals(71, start.getIntExtra("mainid", -1))
    }

    @Test
    fun goIsBehindThePurchaseExceptForArms() {
        val chest = exerciseList(1, 42)
        chest.findViewById<View>(R.id.tv_go).performClick()
        // On chest, Go starts nothing and shows a dialog; only a successful purchase lets it start
        // the runner with mainId 42.
        assertNull(chest.next())
        assertTrue(dialog().isShowing)
        chest.onPurchasesUpdated(ok, purchases())
        assertTrue(purchased())
        assertEquals(42, chest.next()!!.getIntExtra("mainid", -1))
    }

    @Test
    fun detailsShowTheWorkoutInTheBodyPartsColour() {
        val workout = database.getHomeWorkoutData(102)[1]
        // Index 1 of mainId 102 is Lunges, and id 3, the legs index, picks Constant.titlecolor[3]
        // for the step title.
        val details = launch(DetailsActivity::class.java, Intent().putExtra("data", workout).putExtra("id", 3))
        assertEquals("Lunges", details.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(workout.workoutStep, details.findViewById<TextView>(R.id.tv_steps).text)
        val stepTitle = details.findViewById<TextView>(R.id.tv_step_title)
        assertEquals(Color.parseColor(Constant.titlecolor[3]), stepTitle.currentTextColor)
    }

    @Test
    fun runnerGoesThroughEveryExerciseAndBreak() {
        val runner = runner(71)
        assertEquals(app.getString(R.string.ready_to_go), runner.text(R.id.id_title))
        // The runner opens on a 15-second ready countdown; after 15 s of looper time the first of
        // three exercises shows.
        assertEquals("15", runner.text(R.id.id_time))
        idle(15_000)
        assertEquals("1 / 3", runner.text(R.id.id_title))
        assertEquals("Arm circles", runner.text(R.id.id_head_txt))
        // Speech is read 300 ms after the change; its text is the do-exercise string followed by
        // the counter.
        idle(300)
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(app.getString(R.string.do_exercise_txt) + "1 / 3", speech.lastSpokenText)
        runner.findViewById<View>(R.id.id_info).performClick()
        assertEquals(database.getHomeWorkoutData(71)[0].workoutStep, dialog().text(R.id.id_txt_info))
        dialog().dismiss()
        // Skipping exercises 1 and 2 each leads to a break with the clock shown and spoken, then
        // after 30 s to the next exercise; skipping the third opens the finish dialog.
        for (exercise in 2..3) {
            runner.findViewById<View>(R.id.id_skip).performClick()
            assertEquals(app.getString(R.string.break_txt), runner.text(R.id.id_title))
            assertEquals(View.VISIBLE, runner.findViewById<View>(R.id.id_clock_frame).visibility)
            idle(300)
            assertEquals(app.getString(R.string.take_break_txt), speech.lastSpokenText)
            idle(30_000)
            assertEquals("$exercise / 3", runner.text(R.id.id_title))
        }
        runner.findViewById<View>(R.id.id_skip).performClick()
        val finish = dialog()
        assertEquals(app.getString(R.string.congratulation), finish.text(R.id.id_msg))
        finish.view(R.id.id_ok).performClick()
        assertTrue(runner.isFinishing)
    }

    @Test
    fun runnerAsksWhetherATimedOutExerciseWasCompleted() {
        val runner = runner(0)
        idle(15_000)
        assertEquals("Jumping jacks", runner.text(R.id.id_head_txt))
        // A timed exercise left running for 60 s asks whether it was completed: No keeps the same
        // exercise and asks again after another 60 s, Yes moves on to the break.
        idle(60_000)
        val asked = dialog()
        assertEquals(app.getString(R.string.complete_workout_txt), asked.text(R.id.id_msg))
        asked.view(R.id.id_no).performClick()
        assertEquals("1 / 3", runner.text(R.id.id_title))
        idle(60_000)
        dialog().view(R.id.id_yes).performClick()
        assertEquals(app.getString(R.string.break_txt), runner.text(R.id.id_title))

        // commit writes change_exercise synchronously so the next runner reads it; with it set, a
        // timed-out exercise goes straight to the break without asking.
        app.getSharedPreferences("Preference", 0).edit().putBoolean("change_exercise", true).commit()
        val changing = runner(0)
        idle(15_000)
        // 15 s of ready countdown, then 60 s of exercise.
        idle(60_000)
        assertEquals(app.getString(R.string.break_txt), changing.text(R.id.id_title))
    }

    @Test
    fun backAsksBeforeQuittingTheWorkout() {
        val runner = runner(71)
        runner.onBackPressed()
        assertEquals(app.getString(R.string.quit_msg), dialog().text(R.id.id_msg))
        dialog().view(R.id.id_no).performClick()
        assertFalse(runner.isFinishing)
        runner.onBackPressed()
        dialog().view(R.id.id_yes).performClick()
        assertTrue(runner.isFinishing)
    }
}
