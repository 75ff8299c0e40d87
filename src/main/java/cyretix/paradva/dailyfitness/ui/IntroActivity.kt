/*
 * Steps through three intro pages, showing the title and subtitle for the current position while a
 * ViewFlipper slides to the next image, and opens PayActivity after the last page. Each step
 * reports view and click events through NBranch.Event, a looping animation runs on the shimmer
 * view, and the back key is ignored.
 */
package cyretix.paradva.dailyfitness.ui

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import nikss.paradva.iconchanger.billing.NBranch
import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.databinding.ActivityIntroBinding

class IntroActivity : BaseActivity() {
    lateinit var binding: ActivityIntroBinding
    /**
     * Index into the three-entry page arrays, so valid pages are 0 to 2.
     */
    var position = 0

    val title: Array<String> = arrayOf(
        "VISIBLE CHANGES",
        "Workout at home",
        "Choose your focus areas"
    )
    val image: Array<Int> = arrayOf(
        R.drawable.intro_1,
        R.drawable.intro_2,
        R.drawable.intro_3
    )
    val subtitle: Array<String> = arrayOf(
        "Effective and simple arm exercises to say goodbye to flabby and thick arms",
        "Consistent exercise to make the leg muscles tighter and more powerful",
        "Training centered on the inner chest muscles to improve your grooming."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = title[position]
        binding.tvSubtitle.text = subtitle[position]

        NBranch.Event(this,"lead1_view")

        binding.tvNext.setOnClickListener {
            // Tapping on page 2 makes position 3, which opens PayActivity instead of reading past
            // the arrays; later taps keep incrementing and open it again.
            position++
            if (position > 2) {
                NBranch.Event(this,"lead3_click")
                startActivity(Intent(this, PayActivity::class.java))
            } else {


                // Position 1 means page one was just left and page two is shown, so the click for
                // the first and the view for the second are sent.
                if(position==1) {
                    NBranch.Event(this,"lead1_click")
                    NBranch.Event(this,"lead2_view")
                }else  if(position==2) {
                    NBranch.Event(this,"lead2_click")
                    NBranch.Event(this,"lead3_view")
                }

                binding.tvTitle.text = title[position]
                binding.tvSubtitle.text = subtitle[position]
                binding.viewFlipper.setInAnimation(this, R.anim.infromright)
                binding.viewFlipper.setOutAnimation(this, R.anim.outtoleft)
                binding.viewFlipper.showNext()
            }


        }

        binding.tvDescription.movementMethod = ScrollingMovementMethod.getInstance()

        //Shimmer
        val rightSwipe = AnimationUtils.loadAnimation(this, R.anim.anim_right)
        rightSwipe.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // Restarting on every end makes the shimmer sweep repeat indefinitely.
            override fun onAnimationEnd(animation: Animation) {
                binding.ivShimmer.startAnimation(rightSwipe)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        binding.ivShimmer.startAnimation(rightSwipe)

    }

    /**
     * Empty body without calling super, so the back key does not close this screen.
     */
    override fun onBackPressed() {

    }
}
