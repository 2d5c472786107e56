/*
 * Fills a profile screen from three variables. A presenter supplies the note list, context and
 * view type for the recommendation list, a banner list drives the ad image, and the user info sets
 * the name, id, phone, message badge and VIP views. Each setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings takes and clears the bits under the lock, then
 * recomputes and applies only the groups whose own bit, or the initial-bind bit 0x8, is set. The
 * constructor finds the views once, through the id table and mapBindings.
 */
package com.solrelin.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.StringUtils;
import com.solrelin.adapter.BindingAdapters;
import com.solrelin.data.entity.response.BannerInMeBean;
import com.solrelin.data.entity.response.NoteListResponse;
import com.solrelin.data.entity.response.UserInfo;
import com.solrelin.ui.me.RequestMovieOfflinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 65 of the 66-slot bindings array; slots 0 to 8 are not listed
     * here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131232658, 9);
        sViewsWithIds.put(2131231220, 10);
        sViewsWithIds.put(2131231257, 11);
        sViewsWithIds.put(com.solrelin.R.id.vPersonProfile, 12);
        sViewsWithIds.put(com.solrelin.R.id.ivToUserInfo, 13);
        sViewsWithIds.put(com.solrelin.R.id.rl_login, 14);
        sViewsWithIds.put(2131231161, 15);
        sViewsWithIds.put(2131232228, 16);
        sViewsWithIds.put(com.solrelin.R.id.groupUserInfo, 17);
        sViewsWithIds.put(2131232373, 18);
        sViewsWithIds.put(2131232363, 19);
        sViewsWithIds.put(2131232364, 20);
        sViewsWithIds.put(com.solrelin.R.id.tvToDayReadHint, 21);
        sViewsWithIds.put(2131232366, 22);
        sViewsWithIds.put(2131232368, 23);
        sViewsWithIds.put(com.solrelin.R.id.tv_msg, 24);
        sViewsWithIds.put(com.solrelin.R.id.iv_checkin, 25);
        sViewsWithIds.put(com.solrelin.R.id.iv_more_checkin, 26);
        sViewsWithIds.put(com.solrelin.R.id.iv_mygold, 27);
        sViewsWithIds.put(com.solrelin.R.id.tv_mygold, 28);
        sViewsWithIds.put(com.solrelin.R.id.tv_goldnum, 29);
        sViewsWithIds.put(com.solrelin.R.id.iv_charge, 30);
        sViewsWithIds.put(com.solrelin.R.id.rvRecommend, 31);
        sViewsWithIds.put(com.solrelin.R.id.rl_vip, 32);
        sViewsWithIds.put(com.solrelin.R.id.line_one, 33);
        sViewsWithIds.put(com.solrelin.R.id.tv_vip, 34);
        sViewsWithIds.put(com.solrelin.R.id.line_two, 35);
        sViewsWithIds.put(com.solrelin.R.id.rlDownload, 36);
        sViewsWithIds.put(com.solrelin.R.id.tvDownload, 37);
        sViewsWithIds.put(com.solrelin.R.id.lineDownload, 38);
        sViewsWithIds.put(com.solrelin.R.id.rl_mecost, 39);
        sViewsWithIds.put(com.solrelin.R.id.tv_costmessage, 40);
        sViewsWithIds.put(com.solrelin.R.id.iv_more_wallet, 41);
        sViewsWithIds.put(com.solrelin.R.id.lineCost, 42);
        sViewsWithIds.put(com.solrelin.R.id.rlCoupon, 43);
        sViewsWithIds.put(com.solrelin.R.id.lineCoupon, 44);
        sViewsWithIds.put(com.solrelin.R.id.rlMyAttention, 45);
        sViewsWithIds.put(com.solrelin.R.id.tvMyAttention, 46);
        sViewsWithIds.put(com.solrelin.R.id.lineAttention, 47);
        sViewsWithIds.put(com.solrelin.R.id.rlMyWorks, 48);
        sViewsWithIds.put(com.solrelin.R.id.tvWorks, 49);
        sViewsWithIds.put(com.solrelin.R.id.lineWorks, 50);
        sViewsWithIds.put(com.solrelin.R.id.rlFoundMovie, 51);
        sViewsWithIds.put(com.solrelin.R.id.tvFoundMovie, 52);
        sViewsWithIds.put(com.solrelin.R.id.ivFoundMovie, 53);
        sViewsWithIds.put(com.solrelin.R.id.lineFoundMovie, 54);
        sViewsWithIds.put(2131231695, 55);
        sViewsWithIds.put(com.solrelin.R.id.tvHistory, 56);
        sViewsWithIds.put(com.solrelin.R.id.ivHistory, 57);
        sViewsWithIds.put(com.solrelin.R.id.lineHistory, 58);
        sViewsWithIds.put(com.solrelin.R.id.rl_copyright, 59);
        sViewsWithIds.put(com.solrelin.R.id.tv_warn, 60);
        sViewsWithIds.put(com.solrelin.R.id.iv_more_warn, 61);
        sViewsWithIds.put(com.solrelin.R.id.line_five, 62);
        sViewsWithIds.put(com.solrelin.R.id.rl_mysetting, 63);
        sViewsWithIds.put(2131232313, 64);
        sViewsWithIds.put(com.solrelin.R.id.iv_more_setting, 65);
    }

    /**
     * Looks up all 66 slots in one pass over the inflated root, then delegates to the casting
     * constructor.
     */
    public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Every cast must match that slot's view class in the layout, or construction throws
     * ClassCastException; the 0 passed to super means no observable fields are registered, so
     * onFieldChange never triggers a rebind.
     */
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Group) bindings[17]
            , (CircleImageView) bindings[15]
            , (ImageView) bindings[5]
            , (ImageView) bindings[30]
            , (ImageView) bindings[25]
            , (ImageView) bindings[53]
            , (ImageView) bindings[57]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[26]
            , (ImageView) bindings[65]
            , (ImageView) bindings[41]
            , (ImageView) bindings[61]
            , (ImageView) bindings[27]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[11]
            , (View) bindings[13]
            , (View) bindings[47]
            , (View) bindings[42]
            , (View) bindings[44]
            , (View) bindings[38]
            , (View) bindings[62]
            , (View) bindings[54]
            , (View) bindings[58]
            , (View) bindings[33]
            , (View) bindings[35]
            , (View) bindings[50]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[59]
            , (RelativeLayout) bindings[43]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[51]
            , (RelativeLayout) bindings[55]
            , (View) bindings[14]
            , (RelativeLayout) bindings[39]
            , (RelativeLayout) bindings[45]
            , (RelativeLayout) bindings[48]
            , (RelativeLayout) bindings[63]
            , (RelativeLayout) bindings[32]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[31]
            , (TextView) bindings[40]
            , (TextView) bindings[37]
            , (TextView) bindings[52]
            , (TextView) bindings[29]
            , (TextView) bindings[56]
            , (TextView) bindings[16]
            , (TextView) bindings[24]
            , (TextView) bindings[46]
            , (TextView) bindings[28]
            , (TextView) bindings[64]
            , (TextView) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[4]
            , (TextView) bindings[18]
            , (TextView) bindings[3]
            , (TextView) bindings[34]
            , (TextView) bindings[7]
            , (TextView) bindings[60]
            , (TextView) bindings[49]
            , (View) bindings[12]
            );
        // Clears the tags on the views that executeBindings writes to, before setRootTag attaches
        // this binding to the root.
        tvPhone.setTag(null);
        ivVip.setTag(null);
        ivAd.setTag(null);
        ivNewMsg.setTag(null);
        rvRecommend.setTag(null);
        llRoot.setTag(null);
        tvId.setTag(null);
        tvName.setTag(null);
        tvVipOverdate.setTag(null);
        setRootTag(root);
        // Sets the initial-bind bit 0x8 so the first pass computes every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of each group mask used in executeBindings (0x9, 0xa and 0xc),
                // so this one bit refreshes all three groups.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, whether by a setter or by invalidateAll, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Dispatches by variable id: 10 is the presenter, 17 the banners and 1 the user info, and
        // any other id returns false. A value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((RequestMovieOfflinePresenter) variable);
        }
        else if (17 == variableId) {
            setBanners((List<BannerInMeBean>) variable);
        }
        else if (1 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RequestMovieOfflinePresenter ViewModel) {
        // The field is stored before the flag is set, so a pass that sees bit 0x1 reads the new
        // presenter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 10, then schedules executeBindings; the other two setters
        // follow the same order with bit 0x2 and id 17, and with bit 0x4 and id 1.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setBanners(List<BannerInMeBean> Banners) {
        this.mBanners = Banners;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setUserInfo(UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags under the lock means a setter that runs during this pass
        // sets a fresh bit, which leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one value per
        // variable.
        RequestMovieOfflinePresenter viewModel = mViewModel;
        List<BannerInMeBean> banners = mBanners;
        UserInfo userInfo = mUserInfo;
        // Defaults to VISIBLE, but it is only applied when the banner group is dirty, and in that
        // case it is recomputed below.
        int adVisibility = View.VISIBLE;
        int viewType;
        List<NoteListResponse> noteList;
        Context context;
        // Mask 0x9 is the presenter bit or the initial bit; a null presenter yields a null list, a
        // null context and view type 0.
        if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
            context = viewModel.context;
            viewType = viewModel.viewType;
            noteList = viewModel.noteList;
        } else {
            noteList = null;
            context = null;
            viewType = 0;
        }
        // Mask 0xa is the banners bit or the initial bit.
        long bannersDirty = dirtyFlags & 0xaL;
        String adUrl;
        if (bannersDirty != 0) {
            int size;
            BannerInMeBean firstBanner;
            if (banners != null) {
                size = banners.size();
                // getFromList returns null when index 0 is out of range, so an empty list gives a
                // null first banner rather than an exception.
                firstBanner = getFromList(banners, 0);
            } else {
                firstBanner = null;
                size = 0;
            }
            boolean noBanners = size == 0;
            if (bannersDirty != 0) {
                // Bits 0x1000 and 0x2000 are set only on the local copy, to record which branch
                // was taken; they are not stored back.
                dirtyFlags |= noBanners ? 0x2000L : 0x1000L;
            }
            adUrl = firstBanner != null ? firstBanner.getImg_url() : null;
            // Example: a list of two banners gives VISIBLE and the first banner's image URL, while
            // a null or empty list gives GONE and a null URL.
            adVisibility = noBanners ? View.GONE : View.VISIBLE;
        } else {
            adUrl = null;
        }
        // Mask 0xc is the user info bit or the initial bit.
        long userInfoDirty = dirtyFlags & 0xcL;
        String idText;
        int phoneVisibility;
        int newMsgVisibility;
        Drawable vipDrawable;
        String name;
        int vipVisibility;
        boolean isVip;
        if (userInfoDirty != 0) {
            String phoneNum;
            Integer vip;
            String uid;
            Integer isNewMsg;
            // A null user info leaves every field null, and the unboxing below turns the two
            // Integers into 0.
            if (userInfo != null) {
                uid = userInfo.getUid();
                isNewMsg = userInfo.getIs_newmsg();
                name = userInfo.getName();
                phoneNum = userInfo.getPhoneNum();
                vip = userInfo.getVip();
            } else {
                uid = null;
                isNewMsg = null;
                name = null;
                phoneNum = null;
                vip = null;
            }
            // String concatenation turns a null uid into the text "ID: null".
            idText = "ID: " + uid;
            // safeUnbox maps a null Integer to 0, so a missing message flag hides the badge and a
            // missing VIP level hides the VIP views.
            int newMsg = ViewDataBinding.safeUnbox(isNewMsg);
            boolean showPhone = StringUtils.isNullOrEmpty(phoneNum);
            int vipLevel = ViewDataBinding.safeUnbox(vip);
            if (userInfoDirty != 0) {
                dirtyFlags |= showPhone ? 0x800L : 0x400L;
            }
            boolean noNewMsg = newMsg == 0;
            // The phone view is shown only when isNullOrEmpty returns true for phoneNum, and is GONE
            // otherwise.
            phoneVisibility = showPhone ? View.VISIBLE : View.GONE;
            // Example: VIP level 1 shows the VIP views with ic_vip_opened and the overdue text;
            // level 2 shows them with ic_vip_open and the recharge text; level 0 or null hides
            // both the icon and the date text.
            boolean notVip = vipLevel == 0;
            isVip = vipLevel == 1;
            // Inside this block the 0xc test always holds, so each branch bit is always recorded;
            // of these bits, only 0x20 is read later.
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= noNewMsg ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= notVip ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isVip) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x4000L;
                }
            }
            newMsgVisibility = noNewMsg ? View.GONE : View.VISIBLE;
            vipVisibility = notVip ? View.GONE : View.VISIBLE;
            vipDrawable = isVip ? getDrawableFromResource(ivVip, com.solrelin.R.drawable.ic_vip_opened)
                    : getDrawableFromResource(ivVip, com.solrelin.R.drawable.ic_vip_open);
        } else {
            // These zeros are never applied, because the view updates below run only when the user
            // info group is dirty.
            name = null;
            vipDrawable = null;
            idText = null;
            newMsgVisibility = 0;
            vipVisibility = 0;
            phoneVisibility = 0;
            isVip = false;
        }
        String vipText;
        // bit 0x20 is only set for VIP users
        if ((dirtyFlags & 0x20L) != 0) {
            // The text is built as the vipoverdate string, then ": ", then the overdue value, then
            // the overdate string.
            String vipOverdue = userInfo != null ? userInfo.getVip_overdue() : null;
            String vipOverduePrefix = tvVipOverdate.getResources().getString(com.solrelin.R.string.vipoverdate) + ": " + vipOverdue;
            vipText = vipOverduePrefix + tvVipOverdate.getResources().getString(com.solrelin.R.string.overdate);
        } else {
            vipText = null;
        }
        // For non-VIP users the recharge prompt replaces any overdue text; when the group is not
        // dirty the text is set to null and never applied.
        long userInfoChanged = dirtyFlags & 0xcL;
        if (userInfoChanged != 0) {
            if (!isVip) {
                vipText = tvVipOverdate.getResources().getString(com.solrelin.R.string.isneedrecharge);
            }
        } else {
            vipText = null;
        }
        if (userInfoChanged != 0) {
            // Each group's views are written only when its mask matched, so a change to the
            // banners alone leaves the user views untouched.
            this.tvPhone.setVisibility(phoneVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.ivVip, vipDrawable);
            this.ivVip.setVisibility(vipVisibility);
            this.ivNewMsg.setVisibility(newMsgVisibility);
            TextViewBindingAdapter.setText(this.tvId, idText);
            TextViewBindingAdapter.setText(this.tvName, name);
            TextViewBindingAdapter.setText(this.tvVipOverdate, vipText);
            this.tvVipOverdate.setVisibility(vipVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivAd.setVisibility(adVisibility);
            // loadAdUrl receives a null URL whenever the list is null or empty.
            BindingAdapters.loadAdUrl(this.ivAd, adUrl);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Also runs on the initial bind with no presenter, passing a null list, a null context
            // and 0.
            RequestMovieOfflinePresenter.bindNoteList(this.rvRecommend, noteList, context, viewType);
        }
    }
    // bit 0: view model, bit 1: banners, bit 2: user info, bit 3: initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
