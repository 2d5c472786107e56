/*
 * Auto-advancing ViewPager: a main-looper Handler delivers one message every 3000 ms, and each
 * message smooth-scrolls to the next page. setAdapter restarts from page 0 with a fresh timer, and
 * detach and attach pause and resume the loop.
 */
package com.solrelin.widgets.loopbanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.solrelin.adapter.PicAdapter
import com.solrelin.util.Logger

class LoopBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context,attrs) {
    private var adapter: PicAdapter? = null
    private val tag = "LoopBanner"
    private val intervalMillis = 3000L
    private val scrollMessage = 101

    override fun setAdapter(adapter: PagerAdapter?) {
        // Any adapter other than a PicAdapter, including null, makes this cast throw.
        this@LoopBanner.adapter = adapter as PicAdapter
        super.setAdapter(this@LoopBanner.adapter)
        setItem(0)
        // Clearing first keeps a single pending tick, so repeated setAdapter calls do not stack
        // timers.
        handler.removeMessages(scrollMessage)
        sendDelayedMessage()
    }

    private val looping = true

    /**
     * Each tick advances one page and schedules the next one 3000 ms later, so paging continues
     * until setDontLoop or until the view is detached from its window.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (looping && adapter!!.count > 0) {
            // ViewPager clamps an index past the last page, so advancing stops at the last page
            // unless PicAdapter reports a larger count.
            setItem(currentItem + 1)
        }
        sendDelayedMessage()
        false
    }

    fun setDontLoop() {
        Logger.logDebugWithTag(tag, "loop is pause")
        handler.removeCallbacksAndMessages(null)
    }

    private var resumeOnAttach = false

    override fun onDetachedFromWindow() {
        // Remembers whether a tick was pending, so only a loop that was running, not one stopped
        // by setDontLoop, resumes on attach.
        resumeOnAttach = handler.hasMessages(scrollMessage)
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            handler.removeMessages(scrollMessage)
            sendDelayedMessage()
        }
    }

    private fun setItem(index: Int) {
        super.setCurrentItem(index, true)
    }

    private fun sendDelayedMessage() {
        handler.sendEmptyMessageDelayed(scrollMessage, intervalMillis)
    }
}
