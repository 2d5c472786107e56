/*
 * A plain RecyclerView holder that adds nothing beyond the item view it wraps.
 */
package com.solrelin.common.bean

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
