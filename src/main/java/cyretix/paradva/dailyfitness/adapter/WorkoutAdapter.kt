/*
 * Binds a list of Workout items to exercise cards. Each card shows the workout's name and time and
 * an animated GIF loaded from the app cache directory, tinted with the card and title colors
 * passed in. Tapping a card opens DetailsActivity with that Workout under the data extra and the
 * adapter's id under the id extra.
 */
package cyretix.paradva.dailyfitness.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.io.File
import java.io.Serializable
import java.util.ArrayList

import cyretix.paradva.dailyfitness.databinding.ItemExerciseBinding
import cyretix.paradva.dailyfitness.model.Workout
import cyretix.paradva.dailyfitness.ui.DetailsActivity

class WorkoutAdapter(
    val context: Context,
    val workoutArrayList: ArrayList<Workout>,
    val titlecolor: String,
    val cardcolor: String,
    val id: Int
) :
    RecyclerView.Adapter<WorkoutAdapter.Holder>() {

    class Holder(itemView: ItemExerciseBinding) : RecyclerView.ViewHolder(itemView.root) {
        val view = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ItemExerciseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        holder.view.tvName.text = workoutArrayList[position].workoutName

        holder.view.tvSubtitle.text = workoutArrayList[position].workoutTime

        // The GIF must already be in cacheDir under the name in gifFile, for example gifFile
        // squat.gif resolves to cacheDir/squat.gif.
        val file =
            File(context.cacheDir.toString() + File.separator + workoutArrayList[position].gifFile)

        Glide.with(context).asGif().load(file).into(holder.view.ivImage)

        // cardcolor and titlecolor must be strings Color.parseColor accepts, such as #FF5722.
        // Otherwise binding throws IllegalArgumentException.
        holder.view.rootCard.setCardBackgroundColor(Color.parseColor(cardcolor))

        holder.view.tvName.setTextColor(Color.parseColor(titlecolor))

        // Selecting the TextView lets it scroll as a marquee, if the layout sets marquee
        // ellipsizing.
        holder.view.tvName.isSelected = true
        holder.view.rootCard.setOnClickListener {
            val intent = Intent(context, DetailsActivity::class.java)
            // The cast needs Workout to implement Serializable, or a ClassCastException is thrown
            // on click. The listener uses the position captured at bind time.
            intent.putExtra("data", workoutArrayList[position] as Serializable)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        return workoutArrayList.size
    }
}
