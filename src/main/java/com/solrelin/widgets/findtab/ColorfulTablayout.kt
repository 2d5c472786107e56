/*
 * Builds a row of equal-width title tabs and a sliding indicator bar from a TitleAdapter, and
 * keeps them in step with a ViewPager. setAdapter inflates the tab layout and creates the
 * TextViews. setUpViewPager registers a page listener: page selection recolors the tabs through
 * selectTab, and the scroll offset on the first page shifts the indicator's container. Tab clicks
 * go the other way and switch the pager page. setAdapter must run before any page is selected,
 * since selectTab dereferences the titles with !!.
 */
package com.solrelin.widgets.findtab

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.solrelin.R
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil

class ColorfulTablayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var titleContainer: LinearLayout? = null
    private var indicatorContainer: LinearLayout? = null
    private var indicator: View? = null

    //文本的默认颜色
    private var normalColor: Int = 0

    //文本的选中颜色
    private var selectedColor: Int = 0

    //tab背景色
    private var tabBackgroundColor: Int = 0

    private var titleAdapter: TitleAdapter? = null
    private var titles: Array<out String>? = null
    //字体大小
    private var textSize: Int = 0

    //二级指示器颜色
    private var secondaryColor: Int = 0
    private var viewPager: ViewPager? = null

    fun hasTitleContainer(): Boolean {
        return titleContainer != null
    }

    init {
        // Each color and the text size fall back to the literal default when the styleable
        // attribute at that index is not set.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorfulTab)
        tabBackgroundColor = typedArray.getColor(0, -0x222223)
        secondaryColor = typedArray.getColor(2, -0x77879)
        normalColor = typedArray.getColor(1, -0x77879)
        selectedColor = typedArray.getColor(3, -0x1)
        textSize = typedArray.getInt(4, 16)
        typedArray.recycle()
    }

    fun setAdapter(titleAdapter: TitleAdapter) {
        this.titleAdapter = titleAdapter
        this.titles = titleAdapter.titles
        buildTabs()
    }

    private fun buildTabs() {
        // Inflating with a root attaches layout_tab to this view and returns this view, so the
        // findViewById calls search the whole subtree.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tab, this)
        titleContainer = view.findViewById(R.id.ll_title_container)
        indicatorContainer = view.findViewById(R.id.ll_indicator_container)

        for (i in titles!!.indices) {
            val textView = TextView(context)
            textView.text = titles?.get(i)
            textView.setTextColor(if (i == 0) selectedColor else normalColor)
            textView.gravity = Gravity.CENTER
            // A zero width with weight 1 splits the row evenly, e.g. three titles in a 900 px row
            // get 300 px each.
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.weight = 1f
            titleContainer!!.addView(textView, lp)
            // Clicks do nothing until setUpViewPager has supplied a pager, and a click on the
            // current page does not set it again.
            textView.setOnClickListener {
                if (viewPager != null) {
                    if (viewPager == null || viewPager!!.getCurrentItem() != i) {
                        viewPager?.setCurrentItem(i)
                    }
                }
            }
        }

        // The indicator keeps a fixed 49 dp width whatever the tab count, and onPageScrolled moves
        // it by multiples of that width.
        val indicatorParams = LinearLayout.LayoutParams(DensityUtil.dpToPx(49F), LinearLayout.LayoutParams.MATCH_PARENT)
        this.indicator = View(context)
        indicator!!.setBackgroundDrawable(indicator!!.resources.getDrawable(R.drawable.bg_tab_title))

        indicatorContainer!!.addView(indicator, indicatorParams)
    }

    /**
     * Logs one analytics event per call, page 0 versus any other page, then recolors the tabs
     * assuming child i is tab i's TextView; a position outside the titles leaves every tab in the
     * normal color.
     */
    fun selectTab(position: Int) {
        if(position == 0) {
            AnalyticsTracker.trackMainActivity()
        } else {
            AnalyticsTracker.trackTypeFragment()
        }
        for (i in titles!!.indices) {
            if (i == position) {
                (titleContainer!!.getChildAt(position) as TextView).setTextColor(selectedColor)
            } else {
                (titleContainer!!.getChildAt(i) as TextView).setTextColor(normalColor)
            }
        }
    }

    /**
     * The measured size is forced to the spec sizes after super has measured the children, so
     * under wrap_content the view takes all the space its parent offers.
     */
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
    }

    /**
     * Each call adds another listener to the given pager, so calling it twice runs selectTab twice
     * per page change.
     */
    fun setUpViewPager(pager: ViewPager) {
        this.viewPager = pager
        bindViewPager()
    }

    private fun bindViewPager() {
        if (viewPager != null) {
            viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, offset: Float, offsetPix: Int) {
                    // Only the swipe between page 0 and page 1 reports position 0, so the
                    // indicator follows that swipe alone. A negative scrollTo x shifts content
                    // right: offset 0.5 with a 150 px indicator scrolls to -75.
                    if (position == 0) {
                        // Skips scroll events that arrive before setAdapter has built the tabs and
                        // the indicator.
                        if (hasTitleContainer()) {
                            //第一页滑动时指示器跟随偏移
                            (indicator!!.getParent() as View)
                                    .scrollTo(-(offset * indicator!!.getWidth()).toInt(), 0)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    Log.i("colorfulviewpager->>", "posi$position")

                    selectTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }
}
