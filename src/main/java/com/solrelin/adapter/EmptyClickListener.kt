package com.solrelin.adapter

import android.view.View

class EmptyClickListener private constructor() : View.OnClickListener {

    override fun onClick(view: View?) {
    }

    companion object {
        val instance: EmptyClickListener = EmptyClickListener()
    }
}
