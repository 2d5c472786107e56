/*
 * Plain RecyclerView.ViewHolder that only wraps the given item view.
 */
package com.solrelin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
