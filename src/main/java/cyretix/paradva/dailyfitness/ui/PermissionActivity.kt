/*
 * Shows a looping raw-resource video above a two-step subscription screen. The first button
 * reveals price text and enables the second, which starts a purchase through BillingManager.
 * Because this activity is passed as its listener, results come back to onPurchasesUpdated. The
 * shared state field controls leaving: back presses and failed purchases move on to
 * DashboardActivity only once state is 1, which is set by the subscribe tap or after a
 * three-second delay. The player follows the activity's pause and resume and is released together
 * with the billing manager in onDestroy.
 */
package cyretix.paradva.dailyfitness.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import nikss.paradva.iconchanger.billing.NBranch

import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.ActivityPermissionBinding

class PermissionActivity : BaseActivity(), PurchasesUpdatedListener {
    lateinit var binding: ActivityPermissionBinding
    lateinit var billingManager: BillingManager
    lateinit var player: SimpleExoPlayer
    /**
     * Stays 0 until subscribe is tapped or the close-button delay elapses; onBackPressed reads it
     * to decide whether leaving is allowed.
     */
    var state = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This activity is passed both as context and as the PurchasesUpdatedListener, so purchase
        // results arrive in onPurchasesUpdated.
        billingManager = BillingManager(this, this)
        player = ExoPlayerFactory.newSimpleInstance(
            this, DefaultRenderersFactory(this),
            DefaultTrackSelector(), DefaultLoadControl()
        )
        binding.playerView.player = player
        player.playWhenReady = true
        player.seekTo(0, 0)
        val media: MediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(this, "exoplayer")
        ).createMediaSource(
            RawResourceDataSource.buildRawResourceUri(R.raw.permission)
        )
        player.repeatMode = Player.REPEAT_MODE_ONE
        // With resetPosition true, playback starts from the beginning, and REPEAT_MODE_ONE loops
        // the single clip.
        player.prepare(media, true, false)
        binding.tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvPermissionOn.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("SetTextI18n")
            override fun onClick(v: View?) {
                // The %1$s placeholder is left as literal text here, and that text goes to
                // billingManager.setprice as its third argument.
                binding.tvPrice.setText("Start 3-days free trial,then %1\$s/year,\nyou can cancel at anytime")
                billingManager.setprice(
                    "dailyfitness.yearly.com",
                    binding.tvPrice,
                    binding.tvPrice.text.toString()
                )
                binding.tvPermissionOn.alpha = 0.4f
                binding.tvSubscribe.alpha = 1.0f
                binding.ivRight.visibility = View.VISIBLE

                NBranch.Event(this@PermissionActivity, "step1_click")
                NBranch.Event(this@PermissionActivity, "step2_view")

                // Disabling the first button means repeat taps cannot send the step-one events
                // again.
                binding.tvPermissionOn.isEnabled = false
                binding.tvSubscribe.isEnabled = true
            }
        })

        binding.tvSubscribe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Set before the purchase flow starts, so a failed or cancelled result, which
                // calls onBackPressed, can still leave to the dashboard.
                state = 1
                NBranch.Event(this@PermissionActivity, "step2_click")
                billingManager.startPurchaseFlow("dailyfitness.yearly.com")
            }
        })

        binding.ivClose.visibility = View.INVISIBLE
        // The close icon stays hidden for 3000 ms. After that, both the icon and the back key lead
        // to DashboardActivity.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                state = 1
                binding.ivClose.visibility = View.VISIBLE
            }
        }, 3 * 1000L)

        binding.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Passes only when the response is OK and at least one purchase is PURCHASED. A null list,
        // or a list with only pending purchases, takes the else branch.
        if (result.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true
        ) {
            // The purchased flag is saved in tinyDB before the acknowledgement call.
            tinyDB.putBoolean("purchased", true)
            billingManager.acknowledgement(result, purchases)

            NBranch.Event(this, "step2_purchase")

            startActivity(Intent(this,DashboardActivity::class.java))
            finish()
        } else {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }


    override fun onBackPressed() {
        // The superclass is never called, so while state is 0 the back key does nothing and the
        // screen stays open.
        if(state==1){
            startActivity(Intent(this,DashboardActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        // Both objects were created in onCreate and are released here, before the superclass
        // teardown.
        billingManager.destroy()
        player.release()
        super.onDestroy()
    }
}
