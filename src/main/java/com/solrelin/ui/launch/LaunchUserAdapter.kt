/*
 * Binds the guide pages. Each position from 0 to 3 gets a fixed image, and only the last page
 * navigates on tap: it starts MainActivity and finishes the hosting activity.
 */
package com.solrelin.ui.launch

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solrelin.R
import com.solrelin.ui.MainActivity

class LaunchUserAdapter(
        val context: Activity,
        private val list: List<Int>)
    : RecyclerView.Adapter<LaunchUserAdapter.Holder>() {

    private var viewPager: ViewPager2? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_launch_user, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Resetting the click listener first keeps a recycled holder that once showed page 3 from
        // carrying its navigation onto another page.
        holder.itemView.setOnClickListener { }


        // Positions past 3 match no branch and keep whatever image the item layout or a previous
        // binding left.
        when (position) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.ic_user_gudie_first)
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.img_user_gudie_second)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.img_user_gudie_third)
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImg).setImageResource(R.mipmap.img_user_gudie_four)
                holder.itemView.setOnClickListener {
                    // Finishing after starting MainActivity removes the guide from the back stack,
                    // so pressing back does not return to it.
                    context.startActivity(Intent(context, MainActivity::class.java))
                    context.finish()
                }
            }
        }
    }


    fun setViewPager(viewpager: ViewPager2) {
        viewPager = viewpager
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view)
}
