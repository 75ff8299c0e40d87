/*
 * Shows a paywall for one yearly subscription, and if the user backs out or a purchase fails, it
 * walks them through two full-screen dialogs before sending them to the dashboard. The activity
 * starts purchases through BillingManager and also receives their results as the
 * PurchasesUpdatedListener. The field state links the two: each purchase button sets it before
 * starting the flow, and onPurchasesUpdated and onBackPressed read it to pick the analytics event
 * and the next screen. BillingManager is created in onCreate and released in onDestroy.
 */
package cyretix.paradva.dailyfitness.ui

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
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
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import nikss.paradva.iconchanger.billing.NBranch

import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.ActivityPay2Binding
import cyretix.paradva.dailyfitness.util.NikAnimation

class Pay2Activity : BaseActivity(), PurchasesUpdatedListener {
    // Which purchase button was used last; selects the tracked event and the back/failure flow
    var state = 0
    lateinit var binding: ActivityPay2Binding
    /**
     * Built in onCreate with this activity as both context and listener, so purchase results come
     * back to onPurchasesUpdated below.
     */
    lateinit var billingManager: BillingManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPay2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        NBranch.Event(this, "subscribe2_view")
        billingManager = BillingManager(this, this)
        // This uses the same product id as every purchase button in this class, so the price shown
        // is the price of what gets bought.
        billingManager.setprice("dailyfitness.yearly.com", binding.tvPrice, binding.tvPrice.text.toString())

        binding.tvDescription.movementMethod = ScrollingMovementMethod()
        // Closing goes through onBackPressed, so the close icon and the system back key lead to
        // the same dialog, chosen by state.
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivSubscribe.setOnClickListener {
            // State 0 means a failed purchase reopens the permission dialog, and back presses open
            // it too.
            state = 0
            NBranch.Event(this, "subscribe2_click")
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")

        }
        NikAnimation.start(binding.ivSubscribe)
    }

    /**
     * A two-step dialog with a looping video. Tapping tvPermissionOn fills in the price text and
     * switches the highlight to tvSubscribe. Tapping tvSubscribe closes the dialog and starts the
     * purchase with state 1. The close icon only appears after three seconds and leads to the
     * recover dialog.
     */
    private fun openPremissionDilog() {


        val dialog2 = Dialog(this,R.style.Theme_DailyFitness)
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog2.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog2.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // FLAG_NOT_FOCUSABLE is set before show and cleared right after it at the end of the
        // method. The window is added without focus, so the immersive system UI flags below are
        // not reset, and it can take focus again afterward.
        dialog2.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog2.window!!.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val decorView2 = dialog2.window!!.decorView
        val uiOptions2 = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView2.systemUiVisibility = uiOptions2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog2.window!!.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Not cancelable, so the dialog only closes through the dismiss calls in the click
        // listeners below.
        dialog2.setCancelable(false)
        dialog2.setContentView(R.layout.dilog_permission)
        val ivClose = dialog2.findViewById<ImageView>(R.id.iv_close)
        val tvPrice = dialog2.findViewById<TextView>(R.id.tv_price)
        val tvDescription = dialog2.findViewById<TextView>(R.id.tv_description)
        val tvPermissionOn = dialog2.findViewById<TextView>(R.id.tv_permission_on)
        val tvSubscribe = dialog2.findViewById<TextView>(R.id.tv_subscribe)
        val playerView = dialog2.findViewById<PlayerView>(R.id.playerView)
        val player = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        playerView.player = player
        player.playWhenReady = true
        player.seekTo(0, 0)
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.permission)
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(this, "exoplayer")
        )
            .createMediaSource(uri)
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare(mediaSource, true, false)
        // Every dismiss path frees the player, so the looping video does not keep playing after
        // the dialog closes.
        dialog2.setOnDismissListener { player.release() }

        tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        tvPermissionOn.setOnClickListener {
            // The text is set before calling setprice, so this template with its %1$s placeholder
            // is what setprice receives as its third argument.
            tvPrice.text = "Start 3-days free trial,then %1\$s/year,\nyou can cancel at anytime"
            billingManager.setprice("dailyfitness.yearly.com", tvPrice, tvPrice.text.toString())
            tvPermissionOn.setBackgroundResource(R.drawable.btn_permission)
            tvSubscribe.setBackgroundResource(R.drawable.btn_permission_selected)
            NBranch.Event(this, "step2_view")
            // Disabling tvPermissionOn means this first step runs only once; after it, tvSubscribe
            // becomes the active button.
            tvPermissionOn.isEnabled = false
            tvSubscribe.isEnabled = true
        }
        tvSubscribe.setOnClickListener {

            dialog2.dismiss()
            // State 1 sends a failed purchase, or a later back press, to the recover dialog
            // instead of this one.
            state = 1
            NBranch.Event(this, "step2_click")
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        // The close icon stays hidden for 3000 ms, so the only way to leave early is to subscribe.
        ivClose.visibility = View.GONE
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            ivClose.visibility = View.VISIBLE
        }, 3000)
        ivClose.setOnClickListener {
            dialog2.dismiss()
            openRecoverDilog()
        }

        // If the activity is already finishing, for example when a purchase result arrives during
        // shutdown, the dialog is not shown.
        if (!isFinishing) {
            dialog2.show()
        }
        dialog2.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * The last fallback dialog. Both of its buttons start the same yearly purchase, and they
     * differ only in the state and event they record. Since state then becomes 2 or 3, a failed
     * purchase from here goes straight to the dashboard.
     */
    private fun openRecoverDilog() {


        val dialog1 = Dialog(this,R.style.Theme_DailyFitness)
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog1.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog1.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog1.window!!.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val decorView1 = dialog1.window!!.decorView
        val uiOptions1 = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView1.systemUiVisibility = uiOptions1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog1.window!!.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        dialog1.setCancelable(false)
        dialog1.setContentView(R.layout.dilog_why_not_try)
        NBranch.Event(this, "redeem_view")
        val ivClose = dialog1.findViewById<ImageView>(R.id.iv_close)
        val tvPrice = dialog1.findViewById<TextView>(R.id.tv_price)
        // The price view is looked up after setContentView, so its layout text is what setprice is
        // given here.
        billingManager.setprice("dailyfitness.yearly.com", tvPrice, tvPrice.text.toString())
        val tvFreeTrial = dialog1.findViewById<TextView>(R.id.tv_free_trial)
        val tvSubscribe = dialog1.findViewById<TextView>(R.id.tv_subscribe)
        tvFreeTrial.setOnClickListener {
            dialog1.dismiss()
            // State 3 tags the free-trial button so a successful purchase logs
            // "redeem_button2_purchase".
            state = 3

            NBranch.Event(this, "redeem_button2_click")
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        tvSubscribe.setOnClickListener {
            dialog1.dismiss()
            // State 2 tags this button, which maps to "redeem_button1_purchase" on success.
            state = 2
            NBranch.Event(this, "redeem_button1_click")
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        ivClose.visibility = View.GONE
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            ivClose.visibility = View.VISIBLE
        }, 3000)
        ivClose.setOnClickListener {
            dialog1.dismiss()
            // Closing here leaves without a purchase: the dashboard opens and this activity
            // finishes.
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }
        if (!isFinishing) {
            dialog1.show()
        }
        dialog1.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Does not call super, so back never closes the activity directly. With state 0 the permission
     * dialog opens; any other value opens the recover dialog. For example, after a step-two
     * purchase attempt (state 1), back opens the recover dialog.
     */
    override fun onBackPressed() {
        if (state == 0) {
            openPremissionDilog()
        } else {
            openRecoverDilog()
        }
    }

    /**
     * Any OK response counts as success for navigation, even if the list is empty or only holds
     * pending purchases. Any other code, including the user cancelling, goes to the else branch.
     * There, state 0 reopens the permission dialog, 1 opens the recover dialog, and 2 or 3 go to
     * the dashboard, so each failure moves one step further along.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (list?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true) {
                // The flag is written only when at least one purchase is in the PURCHASED state,
                // so pending purchases leave it unset.
                tinyDB.putBoolean("purchased", true)
            }
            // The result and the possibly null list are passed along to the manager whenever the
            // code is OK.
            billingManager.acknowledgement(billingResult, list)
            when (state) {
                0 -> NBranch.Event(this, "subscribe2_purchase")
                1 -> NBranch.Event(this, "step2_purchase")
                2 -> NBranch.Event(this, "redeem_button1_purchase")
                3 -> NBranch.Event(this, "redeem_button2_purchase")
            }
            // Reached on every OK result, so the dashboard opens whether or not the purchased flag
            // was written.
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            when (state) {
                0 -> openPremissionDilog()
                1 -> openRecoverDilog()
                else -> {
                    startActivity(Intent(this, DashboardActivity::class.java))
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // The billing manager is released before the base class tears down, since the dialogs and
        // the listener depend on it while the activity is alive.
        billingManager.destroy()
        super.onDestroy()
    }
}
