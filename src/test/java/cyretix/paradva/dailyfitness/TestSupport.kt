/*
 * Helpers shared by the Robolectric tests for launching screens, moving the main looper's clock,
 * reading started activities and dialogs, and building store answers.
 */
package cyretix.paradva.dailyfitness

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import cyretix.paradva.dailyfitness.util.TinyDb
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/**
 * idleFor advances the paused main looper's clock and runs what falls due; with 0 only work
 * already due runs.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get()

/**
 * nextStartedActivity removes the intent it returns, so each call gives the next one, or null.
 */
fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

/**
 * For a component .ui.PayActivity this gives PayActivity.
 */
fun Activity.nextScreen(): String? = next()?.component?.shortClassName?.substringAfterLast('.')

/**
 * The latest dialog shown in the test, even one already dismissed.
 */
fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.view(id: Int): View = findViewById(id)

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun purchased() = TinyDb(app).getBoolean("purchased")

fun result(code: Int): BillingResult = BillingResult.newBuilder().setResponseCode(code).build()

val ok = result(BillingResponseCode.OK)

/** A store answer with one purchase: state 0 is purchased, 4 is pending. */
fun purchases(state: Int = 0) = mutableListOf(
    Purchase("""{"productId":"dailyfitness.yearly.com","purchaseToken":"token","purchaseState":$state}""", "")
)
