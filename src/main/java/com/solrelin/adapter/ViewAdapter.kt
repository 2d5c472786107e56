/*
 * Supplies a two-page pager for an author screen: page 0 shows the author's profile through a data
 * binding and page 1 shows an interest map. instantiateItem returns the binding rather than the
 * view, so isViewFromObject and destroyItem work through its root. Author data arrives through the
 * authorInfo property, whose setter pushes it into whichever pages already exist. Page 0 reruns
 * that setter when it is created, so data may arrive before or after the pages are built.
 * onLoadedCallback reports when the avatar request finishes, whether it succeeded or not.
 */
package com.solrelin.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.data.entity.response.AuthorInfoResponse
import com.solrelin.databinding.LayoutAuthorinfoBinding
import com.solrelin.databinding.LayoutInterestmapBinding
import com.solrelin.ui.me.fanslist.FansListActivity
import com.solrelin.ui.me.personinfo.AvatarActivity
import com.solrelin.widgets.InterestMapView

class ViewAdapter(private val activity: Activity) : PagerAdapter() {

    /**
     * Binding of page 1; it stays null until that page is created, and until then the setter's map
     * update does nothing.
     */
    private var interestMapBinding: LayoutInterestmapBinding? = null

    /**
     * Binding of page 0, readable from outside but set only by instantiateItem.
     */
    var authorBinding: LayoutAuthorinfoBinding? = null
        private set

    var authorInfo: AuthorInfoResponse? = null
        set(value) {
            field = value
            authorBinding?.setAuthorInfo(value)
            // sex 1 shows the boy icon and 2 the girl icon; any other value, or null data, hides
            // the icon.
            if (authorInfo != null && authorInfo?.sex == 1) {
                authorBinding?.ivSex?.setImageResource(R.mipmap.ic_sex_boy)
                authorBinding?.ivSex?.visibility = View.VISIBLE
            } else if (authorInfo != null && authorInfo?.sex == 2) {
                authorBinding?.ivSex?.setImageResource(R.mipmap.ic_sex_girl)
                authorBinding?.ivSex?.visibility = View.VISIBLE
            } else
                authorBinding?.ivSex?.visibility = View.GONE

            // This runs before the early return below, so the interest map updates even when page
            // 0 does not exist yet.
            interestMapBinding?.interestMap?.mData = value?.forms

            // The avatar loads once page 0 is instantiated; until then it is applied when the page
            // is created.
            val binding = authorBinding ?: return
            // The bitmap is center-cropped, and the default avatar serves as both placeholder and
            // error image.
            Glide.with(activity)
                    .asBitmap()
                    .load(value?.avatar ?: "")
                    .listener(object : RequestListener<Bitmap> {
                        // Both outcomes invoke onLoadedCallback. Returning false lets Glide still
                        // put the loaded bitmap or the error image into the avatar view.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            onLoadedCallback?.invoke()
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            onLoadedCallback?.invoke()
                            return false
                        }
                    })
                    .apply(RequestOptions.centerCropTransform())
                    .error(R.mipmap.base_avatar_default)
                    .placeholder(R.mipmap.base_avatar_default)
                    .into(binding.ivAvatar)
        }

    var onLoadedCallback: (() -> Unit)? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the binding, so the page view is matched against the binding's
        // root.
        return view === (obj as ViewDataBinding).root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as ViewDataBinding).root)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (position) {
            0 -> {
                // Inflates with the application instance as context rather than the activity.
                val inflater = LayoutInflater.from(MediaApplication.getInstance())
                val view = inflater.inflate(R.layout.layout_authorinfo, container, false)
                authorBinding = DataBindingUtil.bind(view)
                authorBinding?.tvFansNum?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(activity, FansListActivity::class.java)
                        // Reads the author id at click time, so it uses whatever data the setter
                        // last received.
                        intent.putExtra("id", authorInfo?.id)
                        activity.startActivity(intent)
                    }
                })
                authorBinding?.tvFansLabel?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The fans label forwards to the count's handler, so both open the same
                        // list.
                        authorBinding?.tvFansNum?.performClick()
                    }
                })
                authorBinding?.ivAvatar?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Does nothing until author data exists and its avatar is non-empty.
                        val response = authorInfo ?: return
                        val avatar = response.avatar
                        if (avatar != null && avatar.isNotNullOrEmpty()) {
                            // From Lollipop on, the avatar view is shared with AvatarActivity
                            // under the transition name avatar; older versions start the activity
                            // without that animation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                val intent = Intent(activity, AvatarActivity::class.java)
                                intent.putExtra("avatar_url", authorInfo?.avatar)
                                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, authorBinding!!.ivAvatar, "avatar").toBundle())
                            } else {
                                val intent = Intent(activity, AvatarActivity::class.java)
                                intent.putExtra("avatar_url", authorInfo?.avatar)
                                activity.startActivity(intent)
                            }
                        }
                    }
                })
                // Reassigning the property reruns its setter against the new binding, which
                // applies data that arrived before this page existed.
                if (authorInfo != null) authorInfo = authorInfo
                container.addView(view)
                return authorBinding!!
            }
            else -> {
                val inflater = LayoutInflater.from(MediaApplication.getInstance())
                val view = inflater.inflate(R.layout.layout_interestmap, container, false)
                (view.findViewById(R.id.interest_map) as InterestMapView).mData = authorInfo?.forms
                interestMapBinding = DataBindingUtil.bind(view)
                container.addView(view)
                return interestMapBinding!!
            }
        }
    }

    /**
     * Fixed at two, so instantiateItem's else branch serves only position 1.
     */
    override fun getCount(): Int {
        return 2
    }
}
