/*
 * Fragment that only shows the base_fragment_empty layout; the no-op video service uses it as a
 * placeholder screen.
 */
package com.solrelin.common.service.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solrelin.R

class EmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the host activity's context and no parent, and does not use the passed
        // inflater or group.
        return LayoutInflater.from(activity).inflate(R.layout.base_fragment_empty, null, false)
    }
}
