/*
 * Drives the intro, pay, permission and billing screens under Robolectric and checks which screen
 * each tap, back press or store answer starts, which dialog it shows and whether purchased gets
 * set. Timed steps are reached by moving the main looper's clock with idle. Dialogs are read with
 * dialog(), which gives the latest one shown, so each check depends on the order the dialogs
 * appeared. Store answers go straight to each screen's onPurchasesUpdated, except in the one test
 * that builds a BillingManager itself.
 */
package cyretix.paradva.dailyfitness

import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.DilogPermissionBinding
import cyretix.paradva.dailyfitness.databinding.DilogWhyNotTryBinding
import cyretix.paradva.dailyfitness.databinding.DilogWhyNotTryCountBinding
import cyretix.paradva.dailyfitness.databinding.DlgCompeleteBinding
import cyretix.paradva.dailyfitness.databinding.DlgFinishLayoutBinding
import cyretix.paradva.dailyfitness.databinding.DlgInfoBinding
import cyretix.paradva.dailyfitness.ui.DashboardActivity
import cyretix.paradva.dailyfitness.ui.IntroActivity
import cyretix.paradva.dailyfitness.ui.Pay2Activity
import cyretix.paradva.dailyfitness.ui.PayActivity
import cyretix.paradva.dailyfitness.ui.PermissionActivity
import cyretix.paradva.dailyfitness.ui.SubExerciseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class PaywallTest {

    @Test
    fun introPagesLeadToPay() {
        val intro = launch(IntroActivity::class.java)
        val binding = intro.binding
        assertEquals("VISIBLE CHANGES", binding.tvTitle.text)
        // Two taps move the flipper from its first child (0) to its third (2), whose title differs
        // from the first page's.
        binding.tvNext.performClick()
        binding.tvNext.performClick()
        assertEquals(2, binding.viewFlipper.displayedChild)
        assertEquals("Choose your focus areas", binding.tvTitle.text)
        // Reaching the last page starts no activity; only a further tap opens the pay screen.
        assertNull(intro.next())
        binding.tvNext.performClick()
        assertEquals("PayActivity", intro.nextScreen())
        intro.onBackPressed()
        assertFalse(intro.isFinishing)
    }

    @Test
    fun payRecoverDialogFollowsTheFlowAndClosesToPermission() {
        val pay = launch(PayActivity::class.java)
        pay.binding.ivSubscribe.performClick()
        val recover = dialog()
        assertTrue(recover.isShowing)
        assertEquals(View.VISIBLE, recover.view(R.id.tv_subscribe).visibility)
        assertEquals(View.GONE, recover.view(R.id.iv_close).visibility)
        // Three seconds of looper time pass before the close tap; performClick runs the listener
        // whatever the visibility, so the wait is what lets the screen's timed work run first.
        idle(3000)
        recover.view(R.id.iv_close).performClick()
        assertEquals("PermissionActivity", pay.nextScreen())
        assertTrue(pay.isFinishing)

        // Setting the remote default for flow to flow_2 changes what the next pay screen shows;
        // idle gives the asynchronous write a turn before that screen is launched.
        App.Instance().mFirebaseRemoteConfig.setDefaultsAsync(mapOf("flow" to "flow_2"))
        idle()
        val pay2 = launch(PayActivity::class.java)
        pay2.onBackPressed()
        // Both dialog() calls give the back press's dialog, which under flow_2 hides subscribe and
        // shows a combined trial label.
        assertEquals(View.GONE, dialog().view(R.id.tv_subscribe).visibility)
        assertEquals("Free trial & Subscribe", dialog().text(R.id.tv_free_trial))
    }

    @Test
    fun payPurchaseOpensTheDashboardAndReleasesTheVideo() {
        val screen = Robolectric.buildActivity(PayActivity::class.java).setup()
        val pay = screen.get()
        // ok with one purchase in state 0 is the store's success answer, which must set purchased
        // and open the dashboard.
        pay.onPurchasesUpdated(ok, purchases())
        assertTrue(purchased())
        assertEquals("DashboardActivity", pay.nextScreen())
        // Driving the screen through to destroy must leave its video player in STATE_IDLE.
        screen.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, pay.player.playbackState)
    }

    @Test
    fun pay2BackLeadsThroughBothDialogsToTheDashboard() {
        val pay2 = launch(Pay2Activity::class.java)
        pay2.onBackPressed()
        val permission = dialog()
        // Subscribe stays disabled until the permission switch is tapped, which also sets the
        // trial price text.
        assertFalse(permission.view(R.id.tv_subscribe).isEnabled)
        permission.view(R.id.tv_permission_on).performClick()
        assertTrue(permission.view(R.id.tv_subscribe).isEnabled)
        assertTrue(permission.text(R.id.tv_price).startsWith("Start 3-days free trial"))
        idle(3000)
        permission.view(R.id.iv_close).performClick()
        val recover = dialog()
        // A different latest dialog shows that closing the permission dialog opened the recover
        // dialog on top.
        assertNotEquals(permission, recover)
        assertTrue(recover.isShowing)
        idle(3000)
        assertEquals(Player.STATE_IDLE, (permission.view(R.id.playerView) as PlayerView).player!!.playbackState)
        recover.view(R.id.iv_close).performClick()
        // Closing the recover dialog ends the flow on the dashboard with nothing bought.
        assertEquals("DashboardActivity", pay2.nextScreen())
        assertFalse(purchased())
    }

    @Test
    fun pay2PurchaseResultsFollowTheState() {
        val pay2 = launch(Pay2Activity::class.java)
        pay2.binding.ivSubscribe.performClick()
        // On this screen the subscribe tap shows a dialog and starts nothing; only a successful
        // store answer moves on.
        assertTrue(dialog().isShowing)
        assertNull(pay2.next())
        pay2.onPurchasesUpdated(ok, purchases())
        assertTrue(purchased())
        assertEquals("DashboardActivity", pay2.nextScreen())
    }

    @Test
    fun permissionStepsThenCloseOpenTheDashboard() {
        val permission = launch(PermissionActivity::class.java)
        val binding = permission.binding
        // The permission screen repeats the dialog's steps as a full activity.
        assertFalse(binding.tvSubscribe.isEnabled)
        binding.tvPermissionOn.performClick()
        assertTrue(binding.tvSubscribe.isEnabled)
        assertEquals(View.VISIBLE, binding.ivRight.visibility)
        assertTrue(binding.tvPrice.text.startsWith("Start 3-days free trial"))
        binding.tvSubscribe.performClick()
        assertEquals("DashboardActivity", permission.nextScreen())

        // A fresh screen checks the other exit: back alone starts nothing, and close after three
        // seconds opens the dashboard.
        val waited = launch(PermissionActivity::class.java)
        waited.onBackPressed()
        assertNull(waited.next())
        idle(3000)
        waited.binding.ivClose.performClick()
        assertEquals("DashboardActivity", waited.nextScreen())
    }

    @Test
    fun permissionPurchaseSetsPurchasedAndReleasesTheVideo() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val permission = screen.get()
        // The same success answer must also set purchased here, open the dashboard and idle the
        // player on destroy.
        permission.onPurchasesUpdated(ok, purchases())
        assertTrue(purchased())
        assertEquals("DashboardActivity", permission.nextScreen())
        screen.pause().stop().destroy()
        assertEquals(Player.STATE_IDLE, permission.player.playbackState)
    }

    @Test
    fun billingWithoutAStoreAnswersUnpaid() {
        val results = mutableListOf<Pair<BillingResult, List<Purchase>?>>()
        val activity = launch(IntroActivity::class.java)
        val billing = BillingManager(activity, PurchasesUpdatedListener { r, p -> results.add(r to p) })
        val price = activity.binding.tvDescription
        // The label holds the raw format template, so unchanged text afterwards shows setprice
        // filled in no price.
        price.text = "%1\$s/year"
        billing.setprice("dailyfitness.yearly.com", price, price.text.toString())
        billing.startPurchaseFlow("dailyfitness.yearly.com")
        // With no billing service to bind to under Robolectric, the flow must answer exactly once,
        // with a non-OK code and a null list.
        idle()
        assertEquals(1, results.size)
        assertNotEquals(BillingResponseCode.OK, results[0].first.responseCode)
        assertNull(results[0].second)
        assertEquals("%1\$s/year", price.text.toString())
        billing.destroy()
    }

    @Test
    fun failedOrPendingPurchasesLeavePurchasedUnset() {
        // USER_CANCELED with a null list is a failed answer and state 4 a pending one; neither may
        // set purchased on any screen.
        val error = result(BillingResponseCode.USER_CANCELED)
        launch(PayActivity::class.java).onPurchasesUpdated(error, null)
        launch(PayActivity::class.java).onPurchasesUpdated(ok, purchases(4))
        launch(Pay2Activity::class.java).onPurchasesUpdated(ok, purchases(4))
        launch(PermissionActivity::class.java).onPurchasesUpdated(error, null)
        launch(DashboardActivity::class.java).onPurchasesUpdated(ok, purchases(4))
        // The exercise list needs a body-part index and mainId; 1 and 42 are the chest pair used
        // by the dashboard.
        val sub = Intent().putExtra("id", 1).putExtra("exercise_id", 42)
        launch(SubExerciseActivity::class.java, sub).onPurchasesUpdated(ok, purchases(4))
        assertFalse(purchased())
    }

    @Test
    fun dialogLayoutsHoldTheViewsOfTheirBindings() {
        // ViewBinding's inflate throws when a layout lacks a view its binding requires, so
        // inflating each layout is the whole check.
        val inflater = launch(IntroActivity::class.java).layoutInflater
        DilogPermissionBinding.inflate(inflater)
        DilogWhyNotTryBinding.inflate(inflater)
        DilogWhyNotTryCountBinding.inflate(inflater)
        DlgCompeleteBinding.inflate(inflater)
        DlgFinishLayoutBinding.inflate(inflater)
        DlgInfoBinding.inflate(inflater)
    }

    @Test
    fun screensLogTheirEventsThroughBranch() {
        val intro = launch(IntroActivity::class.java)
        intro.binding.tvNext.performClick()
        // Branch writes its queue of events from a background thread.
        fun queued(event: String) = app.getSharedPreferences("BNC_Server_Request_Queue", 0).all.values
            .joinToString().contains("\"name\":\"$event\"")
        // Polls at most 100 times, 20 ms apart, waiting up to about two seconds for the last event
        // to be written.
        for (wait in 1..100) {
            if (queued("lead2_view")) break
            Thread.sleep(20)
        }
        for (event in listOf("lead1_view", "lead1_click", "lead2_view")) {
            assertTrue(event, queued(event))
        }
    }
}
