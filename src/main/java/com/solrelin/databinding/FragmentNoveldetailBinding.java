/*
 * Declares the binding for the novel detail screen: final references to views of the layout, four
 * data variables marked @Bindable, abstract setters for three of them and plain getters. The
 * constructor passes the root and local field count to ViewDataBinding and stores each view it
 * receives under the parameter of the same name, so a subclass must find the views and supply them
 * in that order. Data enters through the setters, which FragmentNoveldetailBindingImpl implements
 * to store the value and schedule a rebind. The getters return whatever was last stored, or null
 * before any setter runs.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.data.entity.response.AuthorBaseInfoBean;
import com.solrelin.data.entity.response.DetailX;
import com.solrelin.ui.moviedetail.detail.MovieDetailViewModel;
import com.solrelin.ui.noveldetail.detail.NovelChapterAdapter;
import com.solrelin.widgets.ExpanTextView;
import com.solrelin.widgets.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentNoveldetailBinding extends ViewDataBinding {
  /**
   * Chapter adapter whose public fields chapterList, context, movieId, chapterIndex and type the
   * subclass copies out and passes to NovelChapterAdapter.bindChapters.
   */
  @Bindable
  protected NovelChapterAdapter mNovelDetail;

  /**
   * Source of the chapter count label, description, newest chapter name and recent update text;
   * with null, the subclass builds the count label from 0.
   */
  @Bindable
  protected DetailX mDetail;

  /**
   * Filled only by FragmentNoveldetailBindingImpl.setMovieDetail, which stores it without marking
   * anything dirty, and no binding expression reads it.
   */
  @Bindable
  protected MovieDetailViewModel mMovieDetail;

  /**
   * The only variable the subclass registers for change events (local field 0), so property
   * changes inside the bean can refresh the name, count, avatar and follow button.
   */
  @Bindable
  protected AuthorBaseInfoBean mAuthor;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final CircleImageView civFive;

  @NonNull
  public final CircleImageView civFour;

  @NonNull
  public final CircleImageView civThree;

  @NonNull
  public final CircleImageView civTwo;

  /**
   * Receives the author's avatar string through BindingAdapters.loadAvatar.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final View lineHot;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final LinearLayout llThree;

  /**
   * Container handed to NovelChapterAdapter.bindChapters together with the adapter's copied
   * fields.
   */
  @NonNull
  public final LinearLayout ll_follow;

  @NonNull
  public final LinearLayout llFour;

  @NonNull
  public final TagFlowLayout rlTwo;

  @NonNull
  public final ExpanTextView tvIntro;

  @NonNull
  public final RelativeLayout rlOne;

  @NonNull
  public final RelativeLayout rlLately;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvOne;

  @NonNull
  public final RecyclerView rvThree;

  @NonNull
  public final RecyclerView rvTwo;

  @NonNull
  public final RecyclerView rvFour;

  /**
   * Text and background switch between the unfollow and followed resources depending on whether
   * author.isFollow is 0.
   */
  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvNewest;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvSix;

  /**
   * Shows String.valueOf(movie_num) followed by the moviesnum string resource.
   */
  @NonNull
  public final TextView tvMovieNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvEight;

  @NonNull
  public final TextView tvNine;

  @NonNull
  public final TextView tvTen;

  /**
   * The subclass passes 1 for _localFieldCount, matching its single observable registration. Each
   * view is assigned to the field of the same name with no check, so a caller that swaps two
   * same-typed arguments silently swaps the fields.
   */
  protected FragmentNoveldetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier3, CircleImageView civFive, CircleImageView civFour,
      CircleImageView civThree, CircleImageView civTwo, CircleImageView ivAvatar, ImageView ivOne,
      ImageView ivTwo, View lineHot, LinearLayout llOne, LinearLayout llTwo, LinearLayout llThree,
      LinearLayout ll_follow, LinearLayout llFour, TagFlowLayout rlTwo, ExpanTextView tvIntro,
      RelativeLayout rlOne, RelativeLayout rlLately, NestedScrollView nestedScroll,
      RecyclerView rvOne, RecyclerView rvThree, RecyclerView rvTwo, RecyclerView rvFour,
      TextView tvFollow, TextView tvOne, TextView tvTwo, TextView tvThree, TextView tvFour,
      TextView tvNewest, TextView tvFive, TextView tvRecent, TextView tvSix, TextView tvMovieNum,
      TextView tvName, TextView tvSeven, TextView tvEight, TextView tvNine, TextView tvTen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier3 = barrier3;
    this.civFive = civFive;
    this.civFour = civFour;
    this.civThree = civThree;
    this.civTwo = civTwo;
    this.ivAvatar = ivAvatar;
    this.ivOne = ivOne;
    this.ivTwo = ivTwo;
    this.lineHot = lineHot;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.llThree = llThree;
    this.ll_follow = ll_follow;
    this.llFour = llFour;
    this.rlTwo = rlTwo;
    this.tvIntro = tvIntro;
    this.rlOne = rlOne;
    this.rlLately = rlLately;
    this.nestedScroll = nestedScroll;
    this.rvOne = rvOne;
    this.rvThree = rvThree;
    this.rvTwo = rvTwo;
    this.rvFour = rvFour;
    this.tvFollow = tvFollow;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvNewest = tvNewest;
    this.tvFive = tvFive;
    this.tvRecent = tvRecent;
    this.tvSix = tvSix;
    this.tvMovieNum = tvMovieNum;
    this.tvName = tvName;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
    this.tvNine = tvNine;
    this.tvTen = tvTen;
  }

  /**
   * Implementations store the adapter, set its dirty bit and request a rebind; the adapter itself
   * is not observed.
   */
  public abstract void setNovelDetail(@Nullable NovelChapterAdapter novelDetail);

  public abstract void setDetail(@Nullable DetailX detail);

  public abstract void setAuthor(@Nullable AuthorBaseInfoBean author);

  /**
   * Returns the last adapter passed to setNovelDetail, or null if none was set.
   */
  @Nullable
  public NovelChapterAdapter getNovelDetail() {
    return mNovelDetail;
  }

  @Nullable
  public DetailX getDetail() {
    return mDetail;
  }

  /**
   * Returns the last stored author, which is also the instance registered for property changes.
   */
  @Nullable
  public AuthorBaseInfoBean getAuthor() {
    return mAuthor;
  }
}
