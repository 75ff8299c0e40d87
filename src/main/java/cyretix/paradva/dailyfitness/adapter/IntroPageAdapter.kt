/*
 * Supplies three fixed intro pages to a RecyclerView. Each page inflates ItemIntroPagerBinding and
 * shows the drawable at its position in introImages.
 */
package cyretix.paradva.dailyfitness.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cyretix.paradva.dailyfitness.R
import cyretix.paradva.dailyfitness.databinding.ItemIntroPagerBinding

class IntroPageAdapter : RecyclerView.Adapter<IntroPageAdapter.Holder>(){

    val introImages:Array<Int> = arrayOf(
        R.drawable.pager_1,
        R.drawable.pager_2,
        R.drawable.pager_3
    )

    class Holder(itemView: ItemIntroPagerBinding): RecyclerView.ViewHolder(itemView.root){
        val view = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ItemIntroPagerBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.ivPager.setImageResource(introImages[position])
    }

    override fun getItemCount(): Int {
        // The count is fixed at 3, so introImages must keep at least three entries or
        // onBindViewHolder throws ArrayIndexOutOfBoundsException.
        return 3
    }

}
