/*
 * Shows a splash screen whose progress bar climbs once every 100 ms and, on reaching 100, runs
 * one-time setup and then opens the next screen. The remote config fetch sets the bar to 100 when
 * it completes, fails or is cancelled, so the wait can end early. On first run, next() copies the
 * database and processes the exercise data off the main thread, then switches back to the main
 * thread to set the flag and call openNext(). A Branch session is started in onStart and
 * re-initialised in onNewIntent, and a non-empty "~channel" value is saved as "adChannel".
 */
package cyretix.paradva.dailyfitness.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.ProgressBar
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.validators.IntegrationValidator
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cyretix.paradva.dailyfitness.App
import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.util.DataBase
import cyretix.paradva.dailyfitness.util.Utility
import org.json.JSONObject

class SplashgActivity : BaseActivity() {
    lateinit var handler: Handler
    lateinit var database: DataBase
    lateinit var utility: Utility
    lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        progress = findViewById(R.id.progress)
        handler = Handler(Looper.getMainLooper())
        // Each tick adds 1 and posts itself again, so starting from 0 the bar fills in about 100
        // ticks, roughly 10 seconds. If a fetch callback has already set 100, the next tick finds
        // the value is not below 100 and calls next().
        handler.postDelayed(object : Runnable {
            override fun run() {
                progress.progress = progress.progress + 1
                if (progress.progress < 100) {
                    handler.postDelayed(this, 100)
                } else {
                    progress.progress = 100
                    next()
                }
            }
        }, 100)

        // The argument to fetch is the minimum cache age in seconds. fetchAndActivate() is not
        // awaited, so the next screen may open before the values are activated.
        App.Instance().mFirebaseRemoteConfig.fetch(3).addOnCompleteListener(object : OnCompleteListener<Void?> {
            override fun onComplete(task: Task<Void?>) {
                if (task.isSuccessful) {
                    Log.e("mFirebaseRemoteConfig", "onComplete: Fetch Succeeded")
                    App.Instance().mFirebaseRemoteConfig.fetchAndActivate()
                } else {
                    Log.e("mFirebaseRemoteConfig", "onComplete: Fetch Failed")
                }
                // Setting 100 here only ends the tick loop, so next() is still called from the
                // runnable alone. The failure listener setting it again does no harm.
                progress.progress = 100
            }
        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(it: java.lang.Exception) {
                progress.progress = 100
            }
        }).addOnCanceledListener {
            progress.progress = 100
        }
    }

    private fun next() {
        // The setup work runs on Dispatchers.Default, and openNext() is posted back to Main
        // because it starts an activity and finishes this one.
        GlobalScope.launch(Dispatchers.Default) {
            // The flag is set only after both steps finish and the database copy succeeded, so a
            // launch interrupted mid-setup or a failed copy repeats them next time.
            if (!tinyDB.getBoolean("firsttime")) {
                val copied = CopyDatabase()
                StoringData()

                GlobalScope.launch(Dispatchers.Main) {
                    if (copied) tinyDB.putBoolean("firsttime", true)
                    openNext()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    openNext()
                }

            }
        }

    }

    /**
     * The "purchased" flag picks the dashboard over the intro, and finish() keeps the splash
     * screen out of the back stack.
     */
    internal fun openNext() {
        if (tinyDB.getBoolean("purchased")) {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, IntroActivity::class.java))
            finish()
        }
    }

    fun CopyDatabase(): Boolean {
        database = DataBase(this);
        try {
            // An IOException is printed and reported as false, so the first-run flag stays unset
            // and the copy is retried on the next launch.
            database.createDataBase()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun StoringData() {
        utility = Utility(this)

        // DecryptData receives the ids "1" through "108" as strings.
        for (i in 1..108) {
            utility.DecryptData(i.toString())
            Log.e("name", "exercise" + i + ".gif")
        }

    }

    private val branchReferralInitListener = object : Branch.BranchReferralInitListener {
        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
            if (error == null) {
                Log.d("BRANCH SDK", referringParams.toString())
                IntegrationValidator.validate(this@SplashgActivity)
                // The non-null assertion relies on the params being present whenever error is
                // null. optString returns "" when the key is missing, which skips the write.
                val campaign = referringParams!!.optString("~channel", "")
                if (!TextUtils.isEmpty(campaign)) {
                    try {
                        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("adChannel", campaign).commit()
                    } catch (t: Exception) {

                    }
                }

            } else {
                Log.d("BRANCH SDK", error.message)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The incoming intent's data URI, if any, is passed to the Branch session.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(if (intent != null) intent.data else null).init()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets reInit() read the new link rather than the one that
        // launched the activity.
        this.setIntent(intent)
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit()
    }

}
