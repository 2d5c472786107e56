/*
 * Binds one related-album row: a RelateAlbumListResponse fills an image, a title, a count line and
 * a subtitle, and a tap on the row hands the current album to an ItemClickListener. Each setter
 * stores its value, sets a dirty bit and asks for a rebind. executeBindings later takes and clears
 * the bits under the instance lock and updates only the views those bits cover. Bit 0x1 means the
 * album changed, 0x2 the listener, and 0x4 is the full-refresh marker set by invalidateAll. The
 * click listener is attached to the row only during a full refresh.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelin.R;
import com.solrelin.generated.callback.ClickCallback;

public class ItemNovelalbumlistBindingImpl extends ItemNovelalbumlistBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_album_shandow, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ItemNovelalbumlistBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and collects its 6 views into an array, indexed the way the
        // private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNovelalbumlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these views.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.infoText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already passes both the 0x5 and 0x4 checks
                // in executeBindings and so refreshes every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id this layout does not declare, so the caller can tell the
        // variable was not taken.
        if (16 == variableId) {
            setRelateAlbum((com.solrelin.data.entity.response.RelateAlbumListResponse) variable);
        }
        else if (18 == variableId) {
            setListener((com.solrelin.base.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRelateAlbum(@Nullable com.solrelin.data.entity.response.RelateAlbumListResponse RelateAlbum) {
        this.relateAlbum = RelateAlbum;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setListener(@Nullable com.solrelin.base.ItemClickListener Listener) {
        this.clickHandler = Listener;
        synchronized(this) {
            // No view depends on bit 0x2, because the listener is read again at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        java.lang.String albumBanner = null;
        int moviesCount = 0;
        java.lang.String albumInfo = null;
        java.lang.String albumTitle = null;
        java.lang.String subTitle = null;
        com.solrelin.data.entity.response.RelateAlbumListResponse relateAlbum = this.relateAlbum;
        com.solrelin.base.ItemClickListener clickHandler = this.clickHandler;

        // The mask 0x5 matches an album change or a full refresh, so a listener-only change (0x2)
        // skips reading and writing.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null album the title, banner and subtitle stay null and the count stays
                // 0, so the info line still shows the "total" text followed by 0.
                if (relateAlbum != null) {
                    // read relateAlbum.title
                    albumTitle = relateAlbum.getTitle();
                    // read relateAlbum.movies_count
                    moviesCount = relateAlbum.getMovies_count();
                    // read relateAlbum.banner
                    albumBanner = relateAlbum.getBanner();
                    // read relateAlbum.subTitle
                    subTitle = relateAlbum.getSubTitle();
                }


                // Builds the info line as the total string, then the count, then the movienum
                // string; for example, a count of 12 puts "12" between the two resource strings.
                albumInfo = titleText.getResources().getString(R.string.total) + moviesCount;
            albumInfo = albumInfo + titleText.getResources().getString(R.string.movienum);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.solrelin.adapter.BindingAdapters.loadRelateAlbum(this.icon, albumBanner);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, albumTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, albumInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, subTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The callback object never changes, so it is set only on a full refresh.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.solrelin.base.ItemClickListener clickHandler = this.clickHandler;
        com.solrelin.data.entity.response.RelateAlbumListResponse relateAlbum = this.relateAlbum;
        boolean clickHandlerJavaLangObjectNull = false;



        // A tap is ignored while no listener is set; otherwise the listener receives the album,
        // which may be null.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onItemClick8(callbackArg_0, relateAlbum);
        }
    }

}
