/*
 * Shows content categories as a two-column grid and opens TypeListActivity for a tapped category,
 * or with tag_id 0 through a footer. initData wires up the grid, its StatusLayout and the click
 * handlers, then creates and attaches one TypePresenter and asks it to load. The presenter answers
 * through the TypeView callbacks, and here each one switches the StatusLayout: getAttachedView
 * shows loading, isAttached shows content, detach shows empty and showError shows the error view.
 * showTypes refills the shared typeBeans list.
 */
package com.solrelin.ui.find.type

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.TypeAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.CommonUtils.buildStatisticsId
import com.solrelin.base.CommonUtils.reportSpmEvent
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.response.TypeBean
import com.solrelin.databinding.FragmentTypeBinding
import com.solrelin.ui.find.type.typelist.TypeListActivity
import com.solrelin.ui.search.SearchActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_type.*

class TypeFragment : BaseDataFragment<FragmentTypeBinding>(), TypeView {


    private var typeAdapter: TypeAdapter? = null

    // This list is handed to the adapter. showTypes refills it in place, and the click handler
    // reads it by adapter position.
    private val typeBeans = arrayListOf<TypeBean>()

    private var recyclerHelper: StatusLayout? = null

    override fun getLayoutId(): Int = R.layout.fragment_type


    companion object {
        fun create() =
            TypeFragment()
    }

    private var presenter: TypePresenter? = null

    override fun initData() {
        typeAdapter = TypeAdapter(R.layout.item_type, typeBeans)
        // StatusLayout wraps the grid to switch between loading, content, empty and error views.
        // Its retry runs the same loadTypes call as the first load.
        recyclerHelper = StatusLayout.Builder(recyclerview)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        presenter?.loadTypes()
                    }
                })
                .build()
        recyclerview.layoutManager = GridLayoutManager(mContext, 2)
        recyclerview.addItemDecoration(
                GridItemDecoration.Builder(mContext)
                        .setHorizontalHeight(1)
                        .setVerticalWidth(DensityUtil.dpToPx(15f))
                        .build()
        )
        recyclerview.adapter = typeAdapter
        // The handler reports the tap first. It then passes the item's tag_id and name as extras,
        // which TypeListActivity reads under these keys.
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            val typeItem = FeatureAndData.F_TYPE_ITEM
            reportSpmEvent(buildStatisticsId(typeItem, typeBeans[position].tag_id, ""))
            val intent = Intent(mContext, TypeListActivity::class.java)
            intent.putExtra("tag_id", typeBeans[position].tag_id)
            intent.putExtra("title", typeBeans[position].name)
            startActivity(intent)
        }
        // The footer is inflated against the grid to get its layout params but is not attached,
        // because the adapter adds it below the items. It opens the same list screen with tag_id 0
        // in place of an item's id.
        val footer = layoutInflater.inflate(R.layout.footer_alltype, recyclerview, false)
        footer.setOnClickListener {
            val intent = Intent(mContext, TypeListActivity::class.java)
            intent.putExtra("tag_id", 0)
            intent.putExtra("title", "全部")
            startActivity(intent)
        }
        typeAdapter?.addFooterView(footer)
        iv_search.setOnClickListener {
            AnalyticsTracker.trackSearchInPage()
            startActivity(Intent(mContext, SearchActivity::class.java))
        }

        // The guard makes repeated initData calls reuse the one attached presenter instead of
        // attaching a new one each time.
        if (presenter == null) {
            presenter = TypePresenter()
            presenter?.attach(this)
        }
        presenter?.loadTypes()
    }

    override fun showTypes(mList: List<TypeBean>) {
        typeBeans.clear()
        typeBeans.addAll(mList)
        typeAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    override fun showError(title: String?, message: String?) {
        recyclerHelper?.showError()
    }

    override fun detach() {
        recyclerHelper?.showEmpty()
    }


    override fun onResume() {
        super.onResume()
        // This uses the same page name as onPause, so Umeng can pair the start and end of each
        // visit.
        MobclickAgent.onPageStart("type")
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("type")
    }

    override fun getAttachedView() {
        recyclerHelper?.showLoading()
    }

    override fun isAttached() {
        recyclerHelper?.showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
