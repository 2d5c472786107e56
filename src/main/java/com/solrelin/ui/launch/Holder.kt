/*
 * A RecyclerView view holder that only wraps the item view it is given.
 */
package com.solrelin.ui.launch

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class Holder(view: View): RecyclerView.ViewHolder(view) {}
