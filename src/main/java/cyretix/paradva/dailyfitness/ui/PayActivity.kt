/*
 * A subscription paywall screen that loops a raw video, shows the price of the yearly product and
 * starts a purchase flow for that one product id. The `state` field records which button started
 * the current purchase. Both onBackPressed and onPurchasesUpdated branch on it to choose the
 * analytics event to log and the screen to go to next. A back press with state 0 opens a
 * second-chance dialog instead of leaving. A successful purchase stores a flag and opens
 * DashboardActivity, while any other purchase result is routed through onBackPressed.
 */
package cyretix.paradva.dailyfitness.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import nikss.paradva.iconchanger.billing.NBranch

import cyretix.paradva.dailyfitness.App
import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.ActivityPayBinding
import cyretix.paradva.dailyfitness.util.NikAnimation

class PayActivity : BaseActivity(), PurchasesUpdatedListener {

    lateinit var binding: ActivityPayBinding
    lateinit var billingManager: BillingManager
    lateinit var player: SimpleExoPlayer
    /**
     * Purchase origin: 0 is the main subscribe button, 1 is the dialog's free-trial button or its
     * close button, 2 is the dialog's subscribe button, and 3 is set by the permission dialog. It
     * must be assigned before startPurchaseFlow, because the result callback reads it later.
     */
    var state = 0
    /**
     * Assigned only inside openPremissionDilog; reading it before that call throws because it is
     * lateinit.
     */
    lateinit var dialog: Dialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        NBranch.Event(this, "subscribe_view")
        billingManager = BillingManager(this, this)
        binding.tvDescription.movementMethod = ScrollingMovementMethod()

        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        // Passes the price view together with its current layout text, so BillingManager gets both
        // the target view and the text it starts from.
        billingManager.setprice("dailyfitness.yearly.com", binding.tvPrice, binding.tvPrice.text.toString())
        binding.ivSubscribe.setOnClickListener {
            NBranch.Event(this, "subscribe_click")
            state = 0
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        // The close button becomes visible 3000 ms after creation, which keeps the paywall on
        // screen for at least that long.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.ivClose.visibility = View.VISIBLE
        }, 3000)
        NikAnimation.start(binding.ivSubscribe)

        // playWhenReady is set before prepare, so the video starts as soon as it is buffered.
        // REPEAT_MODE_ONE loops the single clip. In prepare, true resets the position and false
        // keeps the player's state.
        player = ExoPlayerFactory.newSimpleInstance(this, DefaultRenderersFactory(this), DefaultTrackSelector(), DefaultLoadControl())
        binding.playerView.player = player
        player.playWhenReady = true
        player.seekTo(0, 0)
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.pay)
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(this, "exoplayer")
        ).createMediaSource(uri)
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare(mediaSource, true, false)

    }

    /**
     * super is never called, so a back press never closes the screen directly. With state 0 it
     * opens the recovery dialog, and with state 1 or 2 it goes to PermissionActivity and finishes.
     * Any other value leaves the back press with no effect.
     */
    override fun onBackPressed() {

        if (state == 0) {
            openRecoverDilog(App.Instance().getFlow())
        } else if (state == 1 || state == 2) {
            startActivity(Intent(this, PermissionActivity::class.java))
            finish()
        }
    }

    /**
     * Succeeds only when the code is OK, the list is non-null and at least one entry is PURCHASED.
     * For example, a list holding one PENDING entry and one PURCHASED entry counts as success,
     * while a user cancel falls through to onBackPressed. That cancel shows the recovery dialog if
     * state is 0, or moves on to PermissionActivity if state is 1 or 2.
     */
    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
                && purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            // The flag is written before acknowledgement, and the whole list is passed on,
            // including entries that are not in the PURCHASED state.
            tinyDB.putBoolean("purchased", true)
            billingManager.acknowledgement(billingResult, purchases)
            // The event name depends on where the purchase started and, for state 1, on the flow
            // string. State 3 logs no event here but still opens the dashboard.
            if (state == 0) {
                NBranch.Event(this, "subscribe_purchase")
            } else if (state == 1) {
                if (App.Instance().getFlow() == "flow_2") {
                    NBranch.Event(this, "redeemB_purchase")
                } else {
                    NBranch.Event(this, "redeemA_button2_purchase")
                }
            } else if (state == 2) {
                NBranch.Event(this, "redeemA_button1_purchase")
            }

            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            onBackPressed()
        }
    }

    /**
     * The billing connection and the player are released before super.onDestroy.
     */
    override fun onDestroy() {
        billingManager.destroy()
        player.release()
        super.onDestroy()
    }

    /**
     * The local `dialog` shadows the `dialog` field, so this dialog is never stored on the
     * activity.
     */
    @SuppressLint("SetTextI18n")
    private fun openRecoverDilog(flow: String) {
        val dialog = Dialog(this, R.style.Theme_DailyFitness)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
        // The window is made non-focusable before it is shown, and that flag is cleared only after
        // show. This way the immersive system UI flags below are in place before the window can
        // take focus.
        dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.window!!.addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        val decorView: View = dialog.window!!.decorView
        val uiOptions: Int =
                (SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or SYSTEM_UI_FLAG_FULLSCREEN
                        or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.setSystemUiVisibility(uiOptions)
        // Display-cutout mode is available only from API 28, so it is set only on those versions,
        // letting the layout extend into the short-edge cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = dialog.window!!.getAttributes()
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // With cancelable set to false, the system back key cannot dismiss the dialog, so only its
        // buttons can close it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dilog_why_not_try)

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        val tvPrice = dialog.findViewById<TextView>(R.id.tv_price)
        billingManager.setprice("dailyfitness.yearly.com", tvPrice, tvPrice.text.toString())
        val tvFreeTrial = dialog.findViewById<TextView>(R.id.tv_free_trial)
        val tvSubscribe = dialog.findViewById<TextView>(R.id.tv_subscribe)
        // The dialog is dismissed and state is set to 1 before the purchase starts, so the result
        // is logged as a redeem purchase.
        tvFreeTrial.setOnClickListener {
            dialog.dismiss()
            state = 1
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
            if (flow == "flow_2") {
                NBranch.Event(this, "redeemB_click")
            } else {
                NBranch.Event(this, "redeemA_button2_click")
            }
        }
        // In "flow_2" the separate subscribe button is hidden and the free-trial button is
        // relabelled, which leaves state 1 as the only purchase path in that flow.
        if (flow == "flow_2") {
            tvSubscribe.visibility = View.GONE
            tvFreeTrial.text = "Free trial & Subscribe"
            NBranch.Event(this, "redeemB_view")
        } else {
            NBranch.Event(this, "redeemA_view")
        }

        tvSubscribe.setOnClickListener {
            dialog.dismiss()
            state = 2
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
            NBranch.Event(this, "redeemA_button1_click")
        }
        // The close icon is hidden at first and shown after 3 seconds, matching the delay on the
        // main screen.
        ivClose.visibility = View.GONE
        Handler(Looper.getMainLooper()).postDelayed({
            ivClose.visibility = View.VISIBLE
        }, 3000)

        // Setting state to 1 before calling onBackPressed takes the PermissionActivity branch
        // instead of reopening this dialog.
        ivClose.setOnClickListener {
            dialog.dismiss()
            state = 1
            onBackPressed()
        }
        // The dialog is shown only while the activity is not finishing, because a dialog attached
        // to a finishing activity cannot be displayed.
        if (!isFinishing) {
            dialog.show()
        }

        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Playback pauses whenever the activity leaves the foreground, for example while the billing
     * screen covers it.
     */
    override fun onPause() {
        super.onPause()
        player.setPlayWhenReady(false)

    }

    override fun onResume() {
        super.onResume()
        // On resume, playback restarts only when state is neither 1 nor 2, so a purchase started
        // from the recovery dialog returns to a paused video.
        if (state != 1 && state != 2) {
            player.setPlayWhenReady(true)
        }

    }

    /**
     * A two-step dialog with its own local video player. Tapping the permission button enables the
     * subscribe button, and only that second button starts the purchase with state 3.
     */
    @SuppressLint("SetTextI18n")
    private fun openPremissionDilog() {
        dialog = Dialog(this, R.style.Theme_DailyFitness)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.window!!.addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        val decorView: View = dialog.window!!.decorView
        val uiOptions: Int =
                (SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or SYSTEM_UI_FLAG_FULLSCREEN
                        or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.setSystemUiVisibility(uiOptions)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = dialog.window!!.getAttributes()
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dilog_permission)

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        val tvPrice = dialog.findViewById<TextView>(R.id.tv_price)
        val tvDescription = dialog.findViewById<TextView>(R.id.tv_description)
        val tvPermissionOn = dialog.findViewById<TextView>(R.id.tv_permission_on)
        val tvSubscribe = dialog.findViewById<TextView>(R.id.tv_subscribe)
        val ivRight = dialog.findViewById<ImageView>(R.id.iv_right)
        val playerView = dialog.findViewById<PlayerView>(R.id.playerView)

        // This player is local to the dialog and separate from the activity's `player` field. It
        // is paused on cancel or dismiss by the listeners at the end of this method.
        val player = ExoPlayerFactory.newSimpleInstance(this, DefaultRenderersFactory(this),
                DefaultTrackSelector(), DefaultLoadControl())
        playerView.player = player
        player.playWhenReady = true
        player.seekTo(0, 0)
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.permission)
        val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(this, "exoplayer")
        ).createMediaSource(uri)
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare(mediaSource, true, false)


        tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        tvPermissionOn.setOnClickListener {
            // The text contains a %1$s placeholder and is passed to setprice together with the
            // view.
            tvPrice.text = "Start 3-days free trial,then %1\$s/year,\nyou can cancel at anytime"
            billingManager.setprice("dailyfitness.yearly.com", tvPrice, tvPrice.text.toString())

            // This step dims and disables the first button and enables the second, so the steps
            // can only be taken in order.
            tvPermissionOn.alpha = 0.4F
            tvSubscribe.alpha = 1F
            ivRight.visibility = View.VISIBLE
            NBranch.Event(this, "step2_view")
            tvPermissionOn.isEnabled = false
            tvSubscribe.isEnabled = true
        }
        tvSubscribe.setOnClickListener {
            state = 3
            NBranch.Event(this, "step2_click")
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        ivClose.visibility = View.INVISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            ivClose.visibility = View.VISIBLE
        }, 3000)
        // The close button sets state 3 before calling onBackPressed.
        ivClose.setOnClickListener {
            dialog.dismiss()
            state = 3
            onBackPressed()
        }
        if (!isFinishing) {
            dialog.show()
        }
        // As in the other dialog, focus is allowed only after the dialog has been shown in
        // immersive mode.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.setOnCancelListener {
            player.setPlayWhenReady(false)
        }
        dialog.setOnDismissListener {
            player.setPlayWhenReady(false)
        }
    }

}
