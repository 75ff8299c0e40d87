/*
 * Home screen that shows an auto-advancing intro carousel, opens SubExerciseActivity for the
 * tapped body-part image, and turns the back button into a subscription offer dialog. onCreate
 * inflates the binding and creates a BillingManager, then sets up the pager. In the pager, a
 * java.util.Timer posts page changes to the main thread every 3.5 seconds until onDestroy cancels
 * it. The offer dialog starts the purchase flow for the yearly product. Results arrive in
 * onPurchasesUpdated, which acts only while the activity is resumed and records a completed
 * purchase in tinyDB under "purchased".
 */
package cyretix.paradva.dailyfitness.ui

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import nikss.paradva.iconchanger.billing.NBranch
import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.adapter.IntroPageAdapter
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.ActivityDashboardBinding
import cyretix.paradva.dailyfitness.util.HorizontalMarginItemDecoration
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DashboardActivity : BaseActivity(), View.OnClickListener, PurchasesUpdatedListener {

    lateinit var billingManager: BillingManager
    private lateinit var binding: ActivityDashboardBinding
    /**
     * Set true in onResume and false in onPause; onPurchasesUpdated drops results while it is
     * false.
     */
    var isbillingActive = false
    var state = 0
    /**
     * Created in setupIntroPager and cancelled in onDestroy.
     */
    private lateinit var timer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        billingManager = BillingManager(this, this)
        setupIntroPager()
        binding.ivAbs.setOnClickListener(this)
        binding.ivArms.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivChest.setOnClickListener(this)
        binding.ivLegs.setOnClickListener(this)
    }


    private fun setupIntroPager() {
        binding.pager2.adapter = IntroPageAdapter()

        // Keeps one page on each side laid out, so the neighbours that the transformer pulls
        // inward are drawn at the edges.
        binding.pager2.offscreenPageLimit = 1

        val pageTranslationX =
            resources.getDimension(R.dimen.viewpager_next_item_visible) + resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)

        // Position is the page's offset from the centre in pages. The current page at 0 stays put
        // at full height. A neighbour at 1 is shifted left by the two dimensions' sum and scaled
        // to 0.75 height, so a smaller part of the next page shows beside the current one.
        val transformer: ViewPager2.PageTransformer = ViewPager2.PageTransformer { page, position ->
            page.translationX = -pageTranslationX * position
            page.scaleY = 1 - 0.25f * abs(position)
        }

        binding.pager2.setPageTransformer(transformer)
        val endMarginItemDecoration =
            HorizontalMarginItemDecoration(this, R.dimen.viewpager_current_item_horizontal_margin)

        binding.pager2.addItemDecoration(endMarginItemDecoration)
        // Swipes and dot taps are disabled, so only the timer changes pages.
        binding.pager2.isUserInputEnabled = false
        binding.dotsIndicator.setViewPager2(binding.pager2)
        binding.dotsIndicator.dotsClickable = false
        // TimerTask.run executes on the Timer's background thread, so page changes are posted to
        // this main-thread handler before touching views.
        val handler = Handler(Looper.getMainLooper())
        // Advances the intro pager, wrapping back to the first page after the third
        val Update = Runnable {
            if (binding.pager2.currentItem == 2)
                binding.pager2.setCurrentItem(0, true)
            else {
                binding.pager2.currentItem = binding.pager2.currentItem + 1
                binding.pager2.setCurrentItem(binding.pager2.currentItem, true)
            }
        }

        // First tick after 3500 ms, then one every 3500 ms.
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(Update)
            }
        }, 3500, 3500)
    }

    /**
     * Each body-part image maps to an id and exercise_id pair sent as extras to
     * SubExerciseActivity. ivArms matches no branch, so it sends the defaults, id 0 and
     * exercise_id 71.
     */
    override fun onClick(view: View) {
        val i = Intent(this, SubExerciseActivity::class.java)
        var id = 0
        var exercise_id = 71


        when (view.id) {
            R.id.iv_chest -> {
                exercise_id = 42
                id = 1
            }
            R.id.iv_abs -> {
                exercise_id = 52
                id = 2
            }
            R.id.iv_legs -> {
                exercise_id = 102
                id = 3
            }
            R.id.iv_back -> {
                exercise_id = 82
                id = 4
            }
        }
        i.putExtra("id", id)
        i.putExtra("exercise_id", exercise_id)
        startActivity(i)
    }

    // Back shows the subscription offer dialog instead of leaving
    override fun onBackPressed()
    {
        openRecoverDilog()
    }


    /**
     * Builds and shows a full-screen offer dialog with a five-minute countdown. Because it is not
     * cancelable, it closes only through the close icon, the subscribe button or the end of the
     * countdown. Each of these paths stops the countdown through the dismiss listener.
     */
    private fun openRecoverDilog() {
        val dialog = Dialog(this,R.style.Theme_DailyFitness)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // The window stays non-focusable while it is being shown, which keeps the immersive flags
        // below from being disturbed as it appears; the flag is cleared once show returns so the
        // dialog can take focus.
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        dialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.window!!.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dilog_why_not_try_count)

        NBranch.Event(
            this,
            "fun_redeem_view"
        )

        val iv_close = dialog.findViewById<ImageView>(R.id.iv_close)
        val tv_price = dialog.findViewById<TextView>(R.id.tv_price)
        billingManager.setprice(
            "dailyfitness.yearly.com",
            tv_price,
            tv_price.text.toString()
        )
        val tv_description = dialog.findViewById<TextView>(R.id.tv_description)
        val tv_subscribe = dialog.findViewById<TextView>(R.id.tv_subscribe)
        val tv_countdown = dialog.findViewById<TextView>(R.id.tv_countdown)
        tv_description.movementMethod = ScrollingMovementMethod.getInstance()

        tv_subscribe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                state = 1
                NBranch.Event(
                    this@DashboardActivity,
                    "fun_redeem_click"
                )
                billingManager.startPurchaseFlow("dailyfitness.yearly.com")
            }
        })


        // The close icon stays hidden for the first 3000 ms, so the offer cannot be dismissed
        // straight away.
        iv_close.visibility = View.INVISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            iv_close.visibility = View.VISIBLE
        }, 3000)
        iv_close.setOnClickListener {
            dialog.dismiss()
        }


        // Runs for 300000 ms (five minutes) and ticks every 10 ms; l is the time remaining.
        val timer = object : CountDownTimer(300000, 10) {
            override fun onTick(l: Long) {
                // Each field is taken modulo its larger unit. With l = 125000, minutes are 2 minus
                // 0 whole-hour minutes, and seconds are 125 minus 120, so the view shows 02:05.
                val min =
                    String.format(
                        "%1\$02d",
                        TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(
                                l
                            )
                        )
                    )
                val sec = String.format(
                    "%1\$02d",
                    TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            l
                        )
                    )
                )
                tv_countdown.text = "$min:$sec"

            }

            // Cancelling the dialog also dismisses it, which fires the dismiss listener.
            override fun onFinish() {
                dialog.cancel()
            }
        }.start()
        // Stops the countdown whichever way the dialog closes, so onTick no longer updates a
        // closed dialog.
        dialog.setOnDismissListener {
            timer.cancel()
        }

        // No dialog is shown while the activity is finishing, since its window is going away.
        if (!this.isFinishing) {
            dialog.show()
        }
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    }

    /**
     * Ignores results while the activity is paused, and does nothing for non-OK responses. For an
     * OK response, completed is true only when the list is non-null and holds a PURCHASED entry; a
     * null list gives null == true, which is false. The flag is stored before acknowledgement, and
     * acknowledgement runs for every OK result. The event and the toast follow only when a
     * purchase completed.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {

        if (!isbillingActive)
            return

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val completed = purchases?.any {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            } == true
            if (completed) {
                tinyDB.putBoolean("purchased", true)
            }
            billingManager.acknowledgement(billingResult, purchases)
            if (completed) {
                NBranch.Event(
                    this,
                    "fun_redeem_purchase"
                )
                Toast.makeText(
                    applicationContext, "Successfully Subscribed", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isbillingActive = true
    }

    override fun onPause() {
        super.onPause()
        isbillingActive = false
    }

    override fun onDestroy() {
        // Stops the carousel timer so it posts no more page changes once the activity is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }

}
