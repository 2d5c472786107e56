/*
 * Base fragment for data-bound screens; it inflates the subclass layout with DataBindingUtil and
 * runs initData once, after its view exists. The load is tried from onViewCreated and again
 * whenever setUserVisibleHint reports the fragment visible, and the dataLoaded flag stops repeats.
 * Most BaseView callbacks are forwarded to the host, which must be a BaseDataActivity. The
 * login-expiry handling mirrors the activity's. Views looked up by id are cached until
 * onDestroyView clears the cache.
 */
package com.solrelin.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.trello.rxlifecycle2.components.support.RxFragment
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.ui.MainActivity
import com.solrelin.ui.me.login.LoginActivity

abstract class BaseDataFragment<V : ViewDataBinding> : RxFragment(), BaseView {

    protected var binding: V? = null
    protected lateinit var mContext: Context
    private var viewCache: HashMap<Int, View?>? = null
    private var isVisibleToUser:Boolean = false;
    /**
     * Set after the first initData call and never reset here, so the load happens once per
     * fragment instance.
     */
    private var dataLoaded: Boolean = false


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        activity?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout id of 0 falls back to the default view and leaves binding null.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            return binding?.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // mContext is set only here; any member that reads it before onViewCreated throws, because
        // it is lateinit.
        mContext = activity!!
        loadDataOnce()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (this.isVisibleToUser) {
            loadDataOnce()
        }
    }

    private fun loadDataOnce(){
        // Without a view, initData cannot touch the layout, so a visible hint that arrives earlier
        // is ignored and the load waits for onViewCreated.
        if (view != null && !dataLoaded) {
            initData()
            dataLoaded = true
        }
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initData()

    /**
     * This cast, and the ones in the following callbacks, throw ClassCastException unless the host
     * activity is a BaseDataActivity.
     */
    override fun getAttachedView() {
        if (activity != null) {
            (mContext as BaseDataActivity<*>).getAttachedView()
        }
    }

    override fun isAttached() {
        (mContext as BaseDataActivity<*>).isAttached()

    }

    override fun showMessage(msg: String) {
        (mContext as BaseDataActivity<*>).showMessage(msg)
    }

    /**
     * Same flow as the activity's version: it stores an empty UserInfo, posts LoginEvent(false),
     * and then offers the login or main screen from the host activity.
     */
    override fun showLoginExpired(s: String?) {
        var info = UserInfo()
        MediaApplication.getInstance()!!.setUserInfo(info)
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent(false))
        var builder = AlertDialog.Builder(mContext, R.style.BDAlertDialog)
                .setPositiveButton("", { dialog, _ ->
                    (mContext as BaseDataActivity<*>).startActivity(Intent(mContext, LoginActivity::class.java))
                    dialog.dismiss()
                }).setNegativeButton("", { dialog, _ ->
                    (mContext as BaseDataActivity<*>).startActivity(Intent(mContext, MainActivity::class.java))
                    dialog.dismiss()

                }).setMessage(Html.fromHtml(s))
        builder.show()
    }

    override fun navigateToLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))

    }


    /**
     * Returns null without caching when the fragment's view has not been created or has been
     * destroyed.
     */
    fun getViewById(id : Int) : View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }


    fun clearViewCache(){
        viewCache?.clear()
    }

    /**
     * Clearing here drops references to views from the destroyed hierarchy, so a recreated view is
     * looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
