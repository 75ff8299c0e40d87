/*
 * Shows one workout set's intro screen, picked by the "id" extra, and lists its workouts loaded
 * from DataBase by exercise_id. Tapping Go starts StartWorkoutActivity for a free or paid set, and
 * opens a full-screen subscription dialog otherwise. The activity is its own
 * PurchasesUpdatedListener: a successful purchase sets the "purchased" flag in tinyDB and
 * re-clicks Go, so the workout starts. BillingManager is created in onCreate and released in
 * onDestroy.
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
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import java.util.concurrent.TimeUnit

import nikss.paradva.iconchanger.billing.NBranch

import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.adapter.WorkoutAdapter
import cyretix.paradva.dailyfitness.billing.BillingManager
import cyretix.paradva.dailyfitness.databinding.ActivitySubExerciseBinding
import cyretix.paradva.dailyfitness.model.Workout
import cyretix.paradva.dailyfitness.util.Constant
import cyretix.paradva.dailyfitness.util.DataBase

class SubExerciseActivity : BaseActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivitySubExerciseBinding
    lateinit var billingManager: BillingManager
    lateinit var dataBase: DataBase
    /**
     * Index into the parallel Constant arrays (intro_image, title, gobg, titlecolor, cardcolor),
     * so it must be in range for all of them; a missing extra gives 2.
     */
    var id = 0
    var state = 0
    var exercise_id = 71
    var workoutArrayList = ArrayList<Workout>()
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubExerciseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        billingManager = BillingManager(this, this)
        dataBase = DataBase(this)
        id = intent.getIntExtra("id", 2)
        exercise_id = intent.getIntExtra("exercise_id", 71)

        binding.ivIntro.setImageResource(Constant.intro_image[id])
        binding.tvTitle.text = Constant.title[id]
        binding.tvGo.setBackgroundResource(Constant.gobg[id])
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Replaces the empty initial list with the rows for exercise_id; the adapter below and the
        // Go handler both read this list.
        workoutArrayList = dataBase.getHomeWorkoutData(exercise_id)
        Log.e("workoutArrayList", "onCreate: "+workoutArrayList.size )
        binding.recylerExercise.layoutManager = LinearLayoutManager(this)
        binding.recylerExercise.adapter = WorkoutAdapter(this,workoutArrayList, Constant.titlecolor[id],Constant.cardcolor[id],id)

        // The first workout set is free; the others need a subscription
        binding.tvGo.setOnClickListener {
            // Passes when the subscription flag is stored or this is set 0, so a purchase made in
            // the dialog unlocks the same click later.
            if(tinyDB.getBoolean("purchased") || id == 0) {
                val intent = Intent(this, StartWorkoutActivity::class.java)
                // Uses the first workout's mainId for the whole set; an empty list makes get(0)
                // throw IndexOutOfBoundsException.
                intent.putExtra("mainid",workoutArrayList.get(0).mainId)
                intent.putExtra("id", id)
                startActivity(intent)
            }else{
                openRecoverDilog()
            }

        }

    }

    private fun openRecoverDilog(){
        val dialog = Dialog(this,R.style.Theme_DailyFitness)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val decorView: View = dialog.window!!.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = dialog.window!!.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dilog_why_not_try_count)
        NBranch.Event(this,"fun_redeem_view")
        val closeButton = dialog.findViewById<ImageView>(R.id.iv_close)
        val tv_price = dialog.findViewById<TextView>(R.id.tv_price)
        // Passes the price view's layout text as the third argument along with the yearly product
        // id.
        billingManager.setprice("dailyfitness.yearly.com",tv_price,tv_price.text.toString())
        val tv_description = dialog.findViewById<TextView>(R.id.tv_description)
        val tv_subscribe = dialog.findViewById<TextView>(R.id.tv_subscribe)
        val tv_countdown = dialog.findViewById<TextView>(R.id.tv_countdown)
        tv_description.movementMethod = ScrollingMovementMethod.getInstance()
        tv_subscribe.setOnClickListener {
            dialog.dismiss()
            state = 1
            NBranch.Event(this,"fun_redeem_click")
            // Uses the same product id whose price was shown, so the price shown matches the item
            // being bought.
            billingManager.startPurchaseFlow("dailyfitness.yearly.com")
        }
        // The close button only shows up after a short delay
        closeButton.visibility = View.INVISIBLE
        // Posted on the main looper because it changes a view; the close button is hidden for 3000
        // ms and cannot be tapped.
        Handler(Looper.getMainLooper()).postDelayed({

            closeButton.visibility = View.VISIBLE

        },3000)
        closeButton.setOnClickListener { dialog.dismiss() }
        // Five-minute offer countdown shown as mm:ss; the dialog closes when it runs out
        val timer: CountDownTimer = object : CountDownTimer(300000, 10) {
            override fun onTick(l: Long) {
                val min = String.format(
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
                        TimeUnit.MILLISECONDS.toMinutes(l)
                    )
                )
                tv_countdown.text = "$min:$sec"
            }

            override fun onFinish() {
                // Cancelling also fires the dismiss listener, which stops the timer at the end of
                // the countdown.
                dialog.cancel()
            }
        }
        timer.start()

        // Every way of closing the dialog (close button, subscribe or timeout) stops the timer, so
        // onTick no longer writes to a dismissed view.
        dialog.setOnDismissListener { timer.cancel() }

        // Showing a dialog for a finishing activity can throw a window token error, so it is
        // skipped then.
        if (!isFinishing) {
            dialog.show()
        }

        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }


    override fun onDestroy() {
        // Releases the billing connection before the activity is torn down.
        billingManager.destroy()
        super.onDestroy()
    }

    override fun onPurchasesUpdated(rs: BillingResult, purchases: MutableList<Purchase>?) {
        // Needs an OK result and at least one purchase in the PURCHASED state; pending or failed
        // purchases change nothing.
        if(rs.responseCode == BillingResponseCode.OK &&
            purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true){
            tinyDB.putBoolean("purchased",true)
            billingManager.acknowledgement(rs,purchases)
            NBranch.Event(this,"fun_redeem_purchase")
            // Runs the Go listener again; the flag stored above makes it start
            // StartWorkoutActivity.
            binding.tvGo.performClick()
            Toast.makeText(applicationContext,"Successfully Subscribed",Toast.LENGTH_LONG).show()
        }
    }
}
