/*
 * Maps inflated data-binding layouts to their generated binding classes for the androidx data
 * binding framework. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a dense index from 1 to 40. getDataBinder then switches on that index, checks the root
 * view's tag against the string expected for that layout, and constructs the matching binding. The
 * reverse lookups are getLayoutId, which turns a tag string back into a resource id, and
 * convertBrIdToString, which turns a binding variable id into its name. Every table is static,
 * filled once in a static initializer and afterwards only read.
 */
package com.solrelin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrelin.databinding.ActivityAlbumdetailBindingImpl;
import com.solrelin.databinding.ActivityAuthorTagsMovieBindingImpl;
import com.solrelin.databinding.ActivityAuthorinfoBindingImpl;
import com.solrelin.databinding.ActivityCheckingiftBindingImpl;
import com.solrelin.databinding.ActivityCommonrankingBindingImpl;
import com.solrelin.databinding.ActivityLoginorregisterBindingImpl;
import com.solrelin.databinding.ActivityMainBindingImpl;
import com.solrelin.databinding.ActivityMoviedetailnewBindingImpl;
import com.solrelin.databinding.ActivityPersonalInfo2BindingImpl;
import com.solrelin.databinding.ActivityRankingcommonBindingImpl;
import com.solrelin.databinding.ActivitySearchBindingImpl;
import com.solrelin.databinding.ActivityVideodetailBindingImpl;
import com.solrelin.databinding.ActivityVideoplayBindingImpl;
import com.solrelin.databinding.DialogPayRechargeBindingImpl;
import com.solrelin.databinding.DialogPayWithGoldBindingImpl;
import com.solrelin.databinding.DialogPayWithMoney2BindingImpl;
import com.solrelin.databinding.DialogPayWithMoneyBindingImpl;
import com.solrelin.databinding.FragmentMe2BindingImpl;
import com.solrelin.databinding.FragmentMeBindingImpl;
import com.solrelin.databinding.FragmentMovieDetailBindingImpl;
import com.solrelin.databinding.FragmentNoveldetailBindingImpl;
import com.solrelin.databinding.FragmentRecommendBindingImpl;
import com.solrelin.databinding.FragmentTypeBindingImpl;
import com.solrelin.databinding.FragmentVideoDetailBindingImpl;
import com.solrelin.databinding.HeaderAlbumdetailBindingImpl;
import com.solrelin.databinding.HeaderRecommendBindingImpl;
import com.solrelin.databinding.ItemActivitySearchHeaderBindingImpl;
import com.solrelin.databinding.ItemMainpagemenuBindingImpl;
import com.solrelin.databinding.ItemNovelalbumlistBindingImpl;
import com.solrelin.databinding.ItemRTLBindingImpl;
import com.solrelin.databinding.ItemRankingSearchBindingImpl;
import com.solrelin.databinding.ItemRankingThreeBindingImpl;
import com.solrelin.databinding.ItemRankingTitleBindingImpl;
import com.solrelin.databinding.ItemRankingTypeBindingImpl;
import com.solrelin.databinding.ItemRelatenovelBindingImpl;
import com.solrelin.databinding.LayoutAuthorinfoBindingImpl;
import com.solrelin.databinding.LayoutInterestmapBindingImpl;
import com.solrelin.databinding.LayoutPlayHorizontalLastPageBindingImpl;
import com.solrelin.databinding.LayoutPlayRollLastPageBindingImpl;
import com.solrelin.databinding.LayoutSearchBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout needs three matching edits: a tag entry in LayoutIdLookup, a fresh index in
 * INTERNAL_LAYOUT_ID_LOOKUP, and a switch case in getDataBinder whose expected string equals that
 * tag. A missing index or case makes getDataBinder return null, and a mismatched string makes it
 * throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to an index from 1 to 40. SparseIntArray.get returns 0 for an absent
   * key, so index 0 is kept free to mean "not a layout handled here", and getDataBinder treats any
   * value <= 0 that way. The 40 is only the starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  /**
   * Nesting the map in its own class means the JVM fills it only when the class is first used,
   * which in this code is the first getLayoutId call.
   */
  private static class LayoutIdLookup {
    /**
     * Keys follow the pattern "layout/<resource name>_0", the same strings getDataBinder compares
     * against view tags; for example "layout/fragment_me_0" maps to R.layout.fragment_me.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(40);

    static {
      sKeys.put("layout/activity_albumdetail_0", R.layout.activity_albumdetail);
      sKeys.put("layout/activity_author_tags_movie_0", R.layout.activity_author_tags_movie);
      sKeys.put("layout/activity_authorinfo_0", R.layout.activity_authorinfo);
      sKeys.put("layout/activity_checkingift_0", R.layout.activity_checkingift);
      sKeys.put("layout/activity_commonranking_0", R.layout.activity_commonranking);
      sKeys.put("layout/activity_loginorregister_0", R.layout.activity_loginorregister);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_moviedetailnew_0", R.layout.activity_moviedetailnew);
      sKeys.put("layout/activity_personal_info_2_0", R.layout.activity_personal_info_2);
      sKeys.put("layout/activity_rankingcommon_0", R.layout.activity_rankingcommon);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_videodetail_0", R.layout.activity_videodetail);
      sKeys.put("layout/activity_videoplay_0", R.layout.activity_videoplay);
      sKeys.put("layout/dialog_pay_recharge_0", R.layout.dialog_pay_recharge);
      sKeys.put("layout/dialog_pay_with_gold_0", R.layout.dialog_pay_with_gold);
      sKeys.put("layout/dialog_pay_with_money_0", R.layout.dialog_pay_with_money);
      sKeys.put("layout/dialog_pay_with_money2_0", R.layout.dialog_pay_with_money2);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_me2_0", R.layout.fragment_me2);
      sKeys.put("layout/fragment_movie_detail_0", R.layout.fragment_movie_detail);
      sKeys.put("layout/fragment_noveldetail_0", R.layout.fragment_noveldetail);
      sKeys.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      sKeys.put("layout/fragment_type_0", R.layout.fragment_type);
      sKeys.put("layout/fragment_video_detail_0", R.layout.fragment_video_detail);
      sKeys.put("layout/header_albumdetail_0", R.layout.header_albumdetail);
      sKeys.put("layout/header_recommend_0", R.layout.header_recommend);
      sKeys.put("layout/item_activity_search_header_0", R.layout.item_activity_search_header);
      sKeys.put("layout/item_mainpagemenu_0", R.layout.item_mainpagemenu);
      sKeys.put("layout/item_novelalbumlist_0", R.layout.item_novelalbumlist);
      // The tag keeps the resource spelling item_r_t_l as it stands and must stay identical to the
      // string checked in case 30 of getDataBinder.
      sKeys.put("layout/item_r_t_l_0", R.layout.item_r_t_l);
      sKeys.put("layout/item_ranking_search_0", R.layout.item_ranking_search);
      sKeys.put("layout/item_ranking_three_0", R.layout.item_ranking_three);
      sKeys.put("layout/item_ranking_title_0", R.layout.item_ranking_title);
      sKeys.put("layout/item_ranking_type_0", R.layout.item_ranking_type);
      sKeys.put("layout/item_relatenovel_0", R.layout.item_relatenovel);
      sKeys.put("layout/layout_authorinfo_0", R.layout.layout_authorinfo);
      sKeys.put("layout/layout_interestmap_0", R.layout.layout_interestmap);
      sKeys.put("layout/layout_play_horizontal_last_page_0", R.layout.layout_play_horizontal_last_page);
      sKeys.put("layout/layout_play_roll_last_page_0", R.layout.layout_play_roll_last_page);
      // Forty entries, one per layout indexed in INTERNAL_LAYOUT_ID_LOOKUP; a tag absent from this
      // map makes getLayoutId return 0.
      sKeys.put("layout/layout_search_bar_0", R.layout.layout_search_bar);
    }
  }

  /**
   * Lazily filled like LayoutIdLookup, here on the first convertBrIdToString call.
   */
  private static class BrIdLookup {
    /**
     * Ids run contiguously from 0 to 39, so an id outside that range, such as 40 or -1, is absent
     * and SparseArray.get yields null. The 41 only sizes the initial storage.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(41);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "userInfo");
      sKeys.put(2, "novelDetail");
      sKeys.put(3, "lastPage");
      sKeys.put(4, "itemBean");
      sKeys.put(5, "tagsViewModel");
      sKeys.put(6, "pic");
      sKeys.put(7, "title");
      sKeys.put(8, "type");
      sKeys.put(9, "movieinfo");
      sKeys.put(10, "meNotesViewModel");
      sKeys.put(11, "videoDetail");
      sKeys.put(12, "utils");
      sKeys.put(13, "rankingList");
      sKeys.put(14, "bean");
      sKeys.put(15, "movieDetail");
      sKeys.put(16, "item");
      sKeys.put(17, "ad");
      sKeys.put(18, "presenter");
      sKeys.put(19, "albumInfo");
      sKeys.put(20, "level");
      sKeys.put(21, "authorInfo");
      sKeys.put(22, "signDay");
      sKeys.put(23, "checkInfo");
      sKeys.put(24, "avatar");
      sKeys.put(25, "itemD");
      sKeys.put(26, "chapterListViewModel");
      sKeys.put(27, "isFollow");
      sKeys.put(28, "isCheck");
      sKeys.put(29, "isMark");
      sKeys.put(30, "albumDetail");
      sKeys.put(31, "itemData");
      sKeys.put(32, "subtitle");
      sKeys.put(33, "logintype");
      sKeys.put(34, "overShow");
      sKeys.put(35, "autoPlay");
      sKeys.put(36, "bannerandmenu");
      sKeys.put(37, "user");
      sKeys.put(38, "noveltags");
      // This is the highest id; a new binding variable needs its id and name appended here before
      // convertBrIdToString can report it.
      sKeys.put(39, "utis");
    }
  }

  static {
    // Indexes start at 1 rather than 0 because 0 is what the array returns for an unknown id. They
    // follow the same order as the tag table and the switch cases: for example,
    // R.layout.activity_main becomes 7 and is handled by case 7.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_albumdetail, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_author_tags_movie, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authorinfo, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkingift, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commonranking, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loginorregister, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moviedetailnew, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_2, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rankingcommon, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videodetail, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videoplay, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_recharge, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_with_gold, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_with_money, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_with_money2, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me2, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_detail, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_noveldetail, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_type, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_detail, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_albumdetail, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_recommend, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_search_header, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mainpagemenu, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_novelalbumlist, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_r_t_l, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_search, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_three, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_title, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_type, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relatenovel, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_authorinfo, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_interestmap, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_horizontal_last_page, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_roll_last_page, 39);
    // The values fill every index from 1 to 40 with no gaps, one per tag in LayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_bar, 40);
  }

  /**
   * Builds the binding for one inflated root view, with three outcomes. A layout id missing from
   * the table returns null without reading the tag. A known layout whose view has no tag throws
   * RuntimeException. A known layout with a tag returns a new binding if the tag equals the
   * expected string, and otherwise throws IllegalArgumentException naming the received tag.
   */
  @Override // androidx.databinding.DataBinderMapper
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Starts as null so it is definitely assigned when the short-circuit in the condition below
    // skips getTag.
    Object tag = null;
    // Trace: R.layout.fragment_type gives 23, while an id missing from the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The switch is entered either for an unknown layout (tag stays null and the default case
    // returns null) or when the view carries a tag. The else branch is reached only for a known
    // layout with an untagged view.
    if (localizedLayoutId <= 0 || (tag = view.getTag()) != null) {
      switch (localizedLayoutId) {
        case 1:
          // Calling equals on the literal cannot throw on a null tag. Any string other than
          // exactly this one, including the tag of a different layout, falls through to the throw.
          if ("layout/activity_albumdetail_0".equals(tag)) {
            return new ActivityAlbumdetailBindingImpl(component, view);
          }
          // The message carries the received tag, so a view inflated from one layout but mapped
          // under another shows which tag it actually had.
          throw new IllegalArgumentException("The tag for activity_albumdetail is invalid. Received: " + tag);
        case 2:
          if ("layout/activity_author_tags_movie_0".equals(tag)) {
            return new ActivityAuthorTagsMovieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_author_tags_movie is invalid. Received: " + tag);
        case 3:
          if ("layout/activity_authorinfo_0".equals(tag)) {
            return new ActivityAuthorinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authorinfo is invalid. Received: " + tag);
        case 4:
          if ("layout/activity_checkingift_0".equals(tag)) {
            return new ActivityCheckingiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkingift is invalid. Received: " + tag);
        case 5:
          if ("layout/activity_commonranking_0".equals(tag)) {
            return new ActivityCommonrankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_commonranking is invalid. Received: " + tag);
        case 6:
          if ("layout/activity_loginorregister_0".equals(tag)) {
            return new ActivityLoginorregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loginorregister is invalid. Received: " + tag);
        case 7:
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case 8:
          if ("layout/activity_moviedetailnew_0".equals(tag)) {
            return new ActivityMoviedetailnewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_moviedetailnew is invalid. Received: " + tag);
        case 9:
          if ("layout/activity_personal_info_2_0".equals(tag)) {
            return new ActivityPersonalInfo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info_2 is invalid. Received: " + tag);
        case 10:
          if ("layout/activity_rankingcommon_0".equals(tag)) {
            return new ActivityRankingcommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rankingcommon is invalid. Received: " + tag);
        case 11:
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        case 12:
          if ("layout/activity_videodetail_0".equals(tag)) {
            return new ActivityVideodetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videodetail is invalid. Received: " + tag);
        case 13:
          if ("layout/activity_videoplay_0".equals(tag)) {
            return new ActivityVideoplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videoplay is invalid. Received: " + tag);
        case 14:
          if ("layout/dialog_pay_recharge_0".equals(tag)) {
            return new DialogPayRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_recharge is invalid. Received: " + tag);
        case 15:
          if ("layout/dialog_pay_with_gold_0".equals(tag)) {
            return new DialogPayWithGoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_with_gold is invalid. Received: " + tag);
        case 16:
          if ("layout/dialog_pay_with_money_0".equals(tag)) {
            return new DialogPayWithMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_with_money is invalid. Received: " + tag);
        case 17:
          if ("layout/dialog_pay_with_money2_0".equals(tag)) {
            return new DialogPayWithMoney2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_with_money2 is invalid. Received: " + tag);
        case 18:
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        case 19:
          if ("layout/fragment_me2_0".equals(tag)) {
            return new FragmentMe2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me2 is invalid. Received: " + tag);
        case 20:
          if ("layout/fragment_movie_detail_0".equals(tag)) {
            return new FragmentMovieDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_movie_detail is invalid. Received: " + tag);
        case 21:
          if ("layout/fragment_noveldetail_0".equals(tag)) {
            return new FragmentNoveldetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_noveldetail is invalid. Received: " + tag);
        case 22:
          if ("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        case 23:
          if ("layout/fragment_type_0".equals(tag)) {
            return new FragmentTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type is invalid. Received: " + tag);
        case 24:
          if ("layout/fragment_video_detail_0".equals(tag)) {
            return new FragmentVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        case 25:
          if ("layout/header_albumdetail_0".equals(tag)) {
            return new HeaderAlbumdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_albumdetail is invalid. Received: " + tag);
        case 26:
          if ("layout/header_recommend_0".equals(tag)) {
            return new HeaderRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_recommend is invalid. Received: " + tag);
        case 27:
          if ("layout/item_activity_search_header_0".equals(tag)) {
            return new ItemActivitySearchHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_search_header is invalid. Received: " + tag);
        case 28:
          if ("layout/item_mainpagemenu_0".equals(tag)) {
            return new ItemMainpagemenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mainpagemenu is invalid. Received: " + tag);
        case 29:
          if ("layout/item_novelalbumlist_0".equals(tag)) {
            return new ItemNovelalbumlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_novelalbumlist is invalid. Received: " + tag);
        // Index 30 pairs the resource item_r_t_l with ItemRTLBindingImpl; both names are used here
        // exactly as the resource and class declare them.
        case 30:
          if ("layout/item_r_t_l_0".equals(tag)) {
            return new ItemRTLBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_r_t_l is invalid. Received: " + tag);
        case 31:
          if ("layout/item_ranking_search_0".equals(tag)) {
            return new ItemRankingSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_search is invalid. Received: " + tag);
        case 32:
          if ("layout/item_ranking_three_0".equals(tag)) {
            return new ItemRankingThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_three is invalid. Received: " + tag);
        case 33:
          if ("layout/item_ranking_title_0".equals(tag)) {
            return new ItemRankingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_title is invalid. Received: " + tag);
        case 34:
          if ("layout/item_ranking_type_0".equals(tag)) {
            return new ItemRankingTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_type is invalid. Received: " + tag);
        case 35:
          if ("layout/item_relatenovel_0".equals(tag)) {
            return new ItemRelatenovelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_relatenovel is invalid. Received: " + tag);
        case 36:
          if ("layout/layout_authorinfo_0".equals(tag)) {
            return new LayoutAuthorinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_authorinfo is invalid. Received: " + tag);
        case 37:
          if ("layout/layout_interestmap_0".equals(tag)) {
            return new LayoutInterestmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_interestmap is invalid. Received: " + tag);
        case 38:
          if ("layout/layout_play_horizontal_last_page_0".equals(tag)) {
            return new LayoutPlayHorizontalLastPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_play_horizontal_last_page is invalid. Received: " + tag);
        case 39:
          if ("layout/layout_play_roll_last_page_0".equals(tag)) {
            return new LayoutPlayRollLastPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_play_roll_last_page is invalid. Received: " + tag);
        // Case 40 is the highest index. A layout added to the lookup tables without its own case
        // falls to default and yields null.
        case 40:
          if ("layout/layout_search_bar_0".equals(tag)) {
            return new LayoutSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_bar is invalid. Received: " + tag);
        // Reached when localizedLayoutId <= 0, meaning the layout is not one this mapper knows;
        // null signals that it is not handled here.
        default:
          return null;
      }
    } else {
      // Only a known layout whose root view has a null tag gets here, because the tag is read only
      // once the index is positive.
      throw new RuntimeException("view must have a tag");
    }
  }

  /**
   * Variant for layouts inflated into several root views. It returns null for a null array, an
   * empty array, an unknown layout, or a tag on views[0]; only a known layout whose first view has
   * no tag reaches the throw. No path here constructs a binding.
   */
  @Override // androidx.databinding.DataBinderMapper
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The order of the tests matters: views.length is read only after the null check, and views[0]
    // only after the length check, so neither access can throw.
    if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Inverse of the tag check in getDataBinder: it turns a tag string into a layout resource id.
   */
  @Override // androidx.databinding.DataBinderMapper
  public int getLayoutId(String tag) {
    Integer tmpVal;
    // A null tag is rejected before the map lookup, and an unknown tag also gives 0, so callers
    // receive 0 for "no layout" rather than an exception. For example, "layout/activity_search_0"
    // returns R.layout.activity_search.
    if (tag == null || (tmpVal = LayoutIdLookup.sKeys.get(tag)) == null) {
      return 0;
    }
    // Unboxing is reached only after the null test, so it cannot throw.
    return tmpVal.intValue();
  }

  @Override // androidx.databinding.DataBinderMapper
  public String convertBrIdToString(int localId) {
    // Returns the variable name for a binding id, or null when the id lies outside 0 to 39; for
    // example, 16 gives "item".
    return BrIdLookup.sKeys.get(localId);
  }

  /**
   * Lists one further mapper, from the data binding library's base adapters package, for the
   * framework to consult alongside this one.
   */
  @Override // androidx.databinding.DataBinderMapper
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    // A new instance is created on every call rather than cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
