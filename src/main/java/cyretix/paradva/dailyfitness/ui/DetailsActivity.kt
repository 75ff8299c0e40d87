/*
 * Shows one Workout received in the launching intent: its name, steps and advantage text, plus an
 * animated GIF read from the app cache directory, with both section titles tinted by a color
 * picked through the intent's id.
 */
package cyretix.paradva.dailyfitness.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.Glide
import java.io.File
import cyretix.paradva.dailyfitness.databinding.ActivityDetailsBinding
import cyretix.paradva.dailyfitness.model.Workout
import cyretix.paradva.dailyfitness.util.Constant

class DetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityDetailsBinding
    lateinit var data: Workout
    var id = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the "data" extra is missing or not a Workout, so callers must supply
        // it.
        data = intent.getSerializableExtra("data") as Workout
        id = intent.getIntExtra("id", 0)

        Log.e("onCreate", "onCreate: " + data.toString())

        binding.tvTitle.text = data.workoutName
        // Glide reads the GIF from cacheDir joined with the Workout's gifFile name, so that file
        // must already exist there.
        var gifPath = cacheDir.toString() + File.separator + data.gifFile
        var gif = File(gifPath)

        Glide.with(this).asGif().load(gif).into(binding.ivImage)
        binding.tvSteps.text = data.workoutStep
        binding.tvAdvantages.text = data.advantage

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // id falls back to 0 when the extra is absent and picks the Constant.titlecolor entry both
        // titles share.
        binding.tvStepTitle.setTextColor(Color.parseColor(Constant.titlecolor[id]))
        binding.tvAdTitle.setTextColor(Color.parseColor(Constant.titlecolor[id]))


    }
}
