/*
 * Binds a SearchRanking into a card showing its cover image, its title and the first five entries
 * of its data list. For each list index 0 to 4, the matching position shows "n. name" in its label
 * and a rank icon from the entry's ranking in its badge. Bit 0x1 marks a ranking change and 0x4 a
 * full refresh; setHandler only stores its value. executeBindings takes and clears the bits under
 * the instance lock, then recomputes and rewrites every view when either bit is set.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRankingSearchBindingImpl extends ItemRankingSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemRankingSearchBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 13 views. Index 0 is the root, 1 the cover and 2 the title; after that, list
        // entry n has its label at index 2n+3 and its badge at 2n+4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemRankingSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.root.setTag(null);
        this.rankBadge5.setTag(null);
        this.rankBadge1.setTag(null);
        this.rankBadge4.setTag(null);
        this.rankBadge2.setTag(null);
        this.rankBadge3.setTag(null);
        this.cover.setTag(null);
        this.label5.setTag(null);
        this.label1.setTag(null);
        this.label4.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes the 0x5 check in executeBindings, so a full refresh rewrites every
                // view.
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
        // Id 16 selects the ranking and 12 the handler; any other id returns false.
        if (16 == variableId) {
            setRanking((com.solrelin.data.entity.SearchRanking) variable);
        }
        else if (12 == variableId) {
            setHandler((com.solrelin.util.AppUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRanking(@Nullable com.solrelin.data.entity.SearchRanking Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Sets no dirty bit and sends no notification, because no view here depends on the handler.
     */
    public void setHandler(@Nullable com.solrelin.util.AppUtils Handler) {
        this.mHandler = Handler;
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
        java.lang.String itemTitle = null;
        com.solrelin.data.entity.SearchRanking ranking = mRanking;
        java.lang.String itemImage = null;
        java.util.List<com.solrelin.data.entity.RankingBean> itemData = null;
        com.solrelin.data.entity.RankingBean listGetFromListItemData41 = null;
        com.solrelin.data.entity.RankingBean listGetFromListItemData21 = null;
        com.solrelin.data.entity.RankingBean listGetFromListItemData31 = null;
        com.solrelin.data.entity.RankingBean listGetFromListItemData11 = null;
        com.solrelin.data.entity.RankingBean listGetFromListItemData01 = null;
        int listGetFromListItemData41Ranking = 0;
        java.lang.String listGetFromListItemData41Name = null;
        java.lang.String stringListGetFromListItemData4140 = null;
        java.lang.String listGetFromListItemData21Name = null;
        int listGetFromListItemData21Ranking = 0;
        java.lang.String stringListGetFromListItemData2120 = null;
        int stringRankIconResListGetFromListItemData41 = 0;
        java.lang.String listGetFromListItemData31Name = null;
        java.lang.String stringListGetFromListItemData3130 = null;
        int stringRankIconResListGetFromListItemData21 = 0;
        int listGetFromListItemData31Ranking = 0;
        java.lang.String listGetFromListItemData11Name = null;
        int stringRankIconResListGetFromListItemData31 = 0;
        int listGetFromListItemData11Ranking = 0;
        int stringRankIconResListGetFromListItemData11 = 0;
        java.lang.String listGetFromListItemData01Name = null;
        int listGetFromListItemData01Ranking = 0;
        java.lang.String stringListGetFromListItemData1110 = null;
        int stringRankIconResListGetFromListItemData01 = 0;
        java.lang.String stringListGetFromListItemData0100 = null;
        java.lang.String itemCover = null;

        // The mask 0x5 matches a ranking change or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null ranking the data list, image and title stay null, and all five
                // positions fall back to their empty values below.
                if (ranking != null) {
                    // read ranking.data
                    itemData = ranking.getData();
                    // read ranking.image
                    itemImage = ranking.getImage();
                    // read ranking.title
                    itemTitle = ranking.getTitle();
                }


                // getFromList gives null for an index past the end of the list, so a list of three
                // entries leaves indexes 3 and 4 empty.
                if (itemData != null) {
                    // read getFromList(ranking.data, 4)
                    listGetFromListItemData41 = getFromList(itemData, 4);
                    // read getFromList(ranking.data, 1)
                    listGetFromListItemData21 = getFromList(itemData, 1);
                    // read getFromList(ranking.data, 3)
                    listGetFromListItemData31 = getFromList(itemData, 3);
                    // read getFromList(ranking.data, 2)
                    listGetFromListItemData11 = getFromList(itemData, 2);
                    // read getFromList(ranking.data, 0)
                    listGetFromListItemData01 = getFromList(itemData, 0);
                }


                // A missing entry keeps ranking 0 and a null name; each of the five entries is
                // read the same way.
                if (listGetFromListItemData41 != null) {
                    // read getFromList(ranking.data, 4).ranking
                    listGetFromListItemData41Ranking = listGetFromListItemData41.getRanking();
                    // read getFromList(ranking.data, 4).name
                    listGetFromListItemData41Name = listGetFromListItemData41.getName();
                }
                if (listGetFromListItemData21 != null) {
                    // read getFromList(ranking.data, 1).name
                    listGetFromListItemData21Name = listGetFromListItemData21.getName();
                    // read getFromList(ranking.data, 1).ranking
                    listGetFromListItemData21Ranking = listGetFromListItemData21.getRanking();
                }
                if (listGetFromListItemData31 != null) {
                    // read getFromList(ranking.data, 3).name
                    listGetFromListItemData31Name = listGetFromListItemData31.getName();
                    // read getFromList(ranking.data, 3).ranking
                    listGetFromListItemData31Ranking = listGetFromListItemData31.getRanking();
                }
                if (listGetFromListItemData11 != null) {
                    // read getFromList(ranking.data, 2).ranking
                    listGetFromListItemData11Ranking = listGetFromListItemData11.getRanking();
                    // read getFromList(ranking.data, 2).name
                    listGetFromListItemData11Name = listGetFromListItemData11.getName();
                }
                // Next, each label is built from the display number, ". " and the name, so a
                // missing entry reads like "5. null". Each badge gets rankIconRes of the entry's
                // ranking, which is called with 0 for a missing entry.
                if (listGetFromListItemData01 != null) {
                    // read getFromList(ranking.data, 0).name
                    listGetFromListItemData01Name = listGetFromListItemData01.getName();
                    // read getFromList(ranking.data, 0).ranking
                    listGetFromListItemData01Ranking = listGetFromListItemData01.getRanking();
                }


                // read AppUtils.rankIconRes(getFromList(ranking.data, 4).ranking)
                stringRankIconResListGetFromListItemData41 = com.solrelin.util.AppUtils.Helper.rankIconRes(listGetFromListItemData41Ranking);
                // read ("5. " + (getFromList(ranking.data, 4).name))
                stringListGetFromListItemData4140 = "5. " + listGetFromListItemData41Name;
                // read ("2. " + (getFromList(ranking.data, 1).name))
                stringListGetFromListItemData2120 = "2. " + listGetFromListItemData21Name;
                // read AppUtils.rankIconRes(getFromList(ranking.data, 1).ranking)
                stringRankIconResListGetFromListItemData21 = com.solrelin.util.AppUtils.Helper.rankIconRes(listGetFromListItemData21Ranking);
                // read ("4. " + (getFromList(ranking.data, 3).name))
                stringListGetFromListItemData3130 = "4. " + listGetFromListItemData31Name;
                // read AppUtils.rankIconRes(getFromList(ranking.data, 3).ranking)
                stringRankIconResListGetFromListItemData31 = com.solrelin.util.AppUtils.Helper.rankIconRes(listGetFromListItemData31Ranking);
                // read AppUtils.rankIconRes(getFromList(ranking.data, 2).ranking)
                stringRankIconResListGetFromListItemData11 = com.solrelin.util.AppUtils.Helper.rankIconRes(listGetFromListItemData11Ranking);
                // read ("3. " + (getFromList(ranking.data, 2).name))
                stringListGetFromListItemData1110 = "3. " + listGetFromListItemData11Name;
                // read ("1. " + (getFromList(ranking.data, 0).name))
                stringListGetFromListItemData0100 = "1. " + listGetFromListItemData01Name;
                // read AppUtils.rankIconRes(getFromList(ranking.data, 0).ranking)
                stringRankIconResListGetFromListItemData01 = com.solrelin.util.AppUtils.Helper.rankIconRes(listGetFromListItemData01Ranking);
                // read ranking.image
                itemCover = itemImage;
        }
        // List index 0 goes to badge 1 and label 1, index 1 to position 2, and so on, up to index
        // 4 at position 5.
        if ((dirtyFlags & 0x5L) != 0) {

            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.rankBadge5, stringRankIconResListGetFromListItemData41);
            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.rankBadge1, stringRankIconResListGetFromListItemData01);
            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.rankBadge4, stringRankIconResListGetFromListItemData31);
            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.rankBadge2, stringRankIconResListGetFromListItemData21);
            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.rankBadge3, stringRankIconResListGetFromListItemData11);
            // Passes the ranking's image string to loadRelateAlbum; it is null when the ranking is
            // null.
            com.solrelin.adapter.BindingAdapters.loadRelateAlbum(this.cover, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label5, stringListGetFromListItemData4140);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label1, stringListGetFromListItemData0100);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label4, stringListGetFromListItemData3130);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label2, stringListGetFromListItemData2120);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label3, stringListGetFromListItemData1110);
            // The title is null when no ranking is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

}
