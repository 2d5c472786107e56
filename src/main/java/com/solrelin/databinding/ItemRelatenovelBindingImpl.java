/*
 * Binds a related-movie row: the cover image, name and tags come from an AboutMovieBean, and a
 * click on the whole row goes to an ItemClickListener. setMovie and setHandler record dirty bits
 * and request a rebind. executeBindings clears the bits under the lock and rewrites the three
 * views when the movie changed or everything was invalidated. It attaches the click listener only
 * on a full refresh. The click callback reads the handler and movie at tap time.
 */
package com.solrelin.databinding;

import android.view.View;

import com.solrelin.generated.callback.ClickCallback;

public class ItemRelatenovelBindingImpl extends ItemRelatenovelBinding implements ClickCallback.Listener {

    /**
     * No includes and no id lookups: all four slots (root 0, cover 1, title 2, tags 3) are bound
     * views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // pending change bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback0;

    public ItemRelatenovelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRelatenovelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange never has a change to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.coverImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.tagsText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; together with the movie bit 0x2 it forms mask 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 18 selects the handler and 16 the movie; other ids return false.
        if (18 == variableId) {
            setHandler((com.solrelin.base.ItemClickListener) variable);
        }
        else if (16 == variableId) {
            setMovie((com.solrelin.data.entity.response.AboutMovieBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(com.solrelin.base.ItemClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x1 is outside mask 0x6, so a new handler rewrites no view; the callback picks it up
            // when the row is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setMovie(com.solrelin.data.entity.response.AboutMovieBean Movie) {
        this.mMovie = Movie;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrelin.base.ItemClickListener handler = mHandler;
        com.solrelin.data.entity.response.AboutMovieBean movie = mMovie;
        java.lang.String movieName = null;
        java.lang.String movieTags = null;
        java.lang.String movieCover = null;

        // Runs on a new movie (0x2) or a full refresh (0x4). A null movie sends a null cover, name
        // and tags to the views.
        if ((dirtyFlags & 0x6L) != 0) {



                if (movie != null) {
                    // read movie.cover
                    movieCover = movie.getCover();
                    // read movie.name
                    movieName = movie.getName();
                    // read movie.tags
                    movieTags = movie.getTags();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The cover string, null included, goes through the app's
            // BindingAdapters.loadNovelDetailCover.
            com.solrelin.adapter.BindingAdapters.loadNovelDetailCover(this.coverImage, movieCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, movieName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagsText, movieTags);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object is fixed, so it is attached only on a full refresh.
            this.mboundView0.setOnClickListener(mCallback0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.solrelin.base.ItemClickListener handler = mHandler;
        // movie
        com.solrelin.data.entity.response.AboutMovieBean movie = mMovie;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // With no handler set the click is dropped. Otherwise the handler gets the row view and
        // the movie as it is at click time, which may be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onItemClick8(callbackArg_0, movie);
        }
    }

}
