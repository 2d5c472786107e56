/*
 * Connects a personal-info screen's views to one UserInfoAndBindStatus value. Setting that value
 * marks a dirty bit and requests a rebind, and the later executeBindings pass reads the nested
 * bind status and user info. It turns the QQ and WeChat bind codes into status strings and pushes
 * avatar, nickname, signature and gender into the views through binding adapters. A long bit mask,
 * read and cleared under the instance lock, is the only state shared between the setters and the
 * binding pass.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solrelin.R;
import com.solrelin.data.entity.response.BindStatus;
import com.solrelin.data.entity.response.UserInfo;
import com.solrelin.data.entity.response.UserInfoAndBindStatus;
import com.solrelin.ui.me.personinfo.PersonInfoBindingAdapters;
import com.solrelin.adapter.BindingAdapters;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityPersonalInfo2BindingImpl extends ActivityPersonalInfo2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the plain view ids to slots 7–20 of the bindings array, after the root (slot 0) and the
     * six views that carry binding expressions (slots 1–6).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(com.solrelin.R.id.tvProfileHint, 8);
        sViewsWithIds.put(com.solrelin.R.id.vInfoBg, 9);
        sViewsWithIds.put(com.solrelin.R.id.tvSexHint, 10);
        sViewsWithIds.put(com.solrelin.R.id.tvBirthdayHint, 11);
        sViewsWithIds.put(com.solrelin.R.id.btnBirthday, 12);
        sViewsWithIds.put(com.solrelin.R.id.tvCityHint, 13);
        sViewsWithIds.put(com.solrelin.R.id.btnCity, 14);
        sViewsWithIds.put(com.solrelin.R.id.btnQQ, 15);
        sViewsWithIds.put(com.solrelin.R.id.imgQQ, 16);
        sViewsWithIds.put(com.solrelin.R.id.imgWX, 17);
        sViewsWithIds.put(com.solrelin.R.id.vBindBg, 18);
        sViewsWithIds.put(com.solrelin.R.id.tvBindHint, 19);
        sViewsWithIds.put(com.solrelin.R.id.btnWX, 20);
    }

    public ActivityPersonalInfo2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 21-slot array, because slots run from 0
        // to 20; a smaller count would lose the highest id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the array slots to the superclass constructor in its parameter order, so slot numbers
     * must match the id table and the layout's binding tags. Clearing the tags on bound views and
     * then calling setRootTag and invalidateAll ensures the first frame binds every expression
     * once.
     */
    private ActivityPersonalInfo2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[3]
            , (ImageView) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[7]
            , (TextView) bindings[19]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (View) bindings[18]
            , (View) bindings[9]
            );
        this.avatarImage.setTag(null);
        this.birthdayText.setTag(null);
        this.qqStatusText.setTag(null);
        this.wxStatusText.setTag(null);
        this.signatureText.setTag(null);
        this.genderText.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for "rebind everything". It replaces the initial all-ones mask,
                // so the first pass binds all expressions without also carrying the variable bit
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from the variable setter or from invalidateAll, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 37 is the same id that setUserInfoAndBindStatus notifies. A value of the
        // wrong type fails the cast with ClassCastException. Any other id returns false, so the
        // caller learns that this layout has no such variable.
        if (37 == variableId) {
            setUserInfoAndBindStatus((UserInfoAndBindStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfoAndBindStatus(UserInfoAndBindStatus UserInfoAndBindStatus) {
        // The field is written before the lock is taken. The dirty bit 0x1 set under the lock then
        // makes the next executeBindings re-read it, and requestRebind schedules that pass.
        this.mUserInfoAndBindStatus = UserInfoAndBindStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs while the views are
        // being bound sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfoAndBindStatus userInfoAndBindStatus = mUserInfoAndBindStatus;
        String userInfoSnsUserInfoAvatar = null;
        String userInfoSnsUserInfoProfile = null;
        Integer userInfoSnsUserInfoGender = null;
        String wxStatusTextAndroidStringHasBindWxStatusTextAndroidStringNoBind = null;
        BindStatus bindStatus = null;
        UserInfo userInfoSnsUserInfo = null;
        boolean userInfoBindStatusIsBindqqEq2 = false;
        int intUserInfoSnsUserInfoGender = 0;
        boolean userInfoBindStatusIsBindWxEq2 = false;
        String qqStatusTextAndroidStringHasBindQqStatusTextAndroidStringNoBind = null;
        int userInfoBindStatusIsBindWx = 0;
        int userInfoBindStatusIsBindqq = 0;
        String userInfoSnsUserInfoName = null;

        // The mask 0x3 covers the variable bit and the invalidate-all bit, so either one
        // recomputes every derived value below.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null wrapper leaves bindStatus and userInfoSnsUserInfo null, and the defaults
                // declared above then flow through to the views.
                if (userInfoAndBindStatus != null) {
                    // read userInfoAndBindStatus.bindStatus
                    bindStatus = userInfoAndBindStatus.getBindStatus();
                    // read userInfoAndBindStatus.snsUserInfo
                    userInfoSnsUserInfo = userInfoAndBindStatus.getSnsUserInfo();
                }


                // Without a bind status both codes stay 0, which fails the "== 2" tests below, so
                // both services show the no_bind string.
                if (bindStatus != null) {
                    // read userInfoAndBindStatus.bindStatus.isBindWx
                    userInfoBindStatusIsBindWx = bindStatus.getIsBindWx();
                    // read userInfoAndBindStatus.bindStatus.isBindqq
                    userInfoBindStatusIsBindqq = bindStatus.getIsBindqq();
                }
                // Without user info the avatar, name and profile stay null and the boxed gender
                // stays null, which safeUnbox later turns into 0.
                if (userInfoSnsUserInfo != null) {
                    // read userInfoAndBindStatus.snsUserInfo.gender
                    userInfoSnsUserInfoGender = userInfoSnsUserInfo.getGender();
                    // read userInfoAndBindStatus.snsUserInfo.avatar
                    userInfoSnsUserInfoAvatar = userInfoSnsUserInfo.getAvatar();
                    // read userInfoAndBindStatus.snsUserInfo.name
                    userInfoSnsUserInfoName = userInfoSnsUserInfo.getName();
                    // read userInfoAndBindStatus.snsUserInfo.profile
                    userInfoSnsUserInfoProfile = userInfoSnsUserInfo.getProfile();
                }


                // read userInfoAndBindStatus.bindStatus.isBindWx == 2
                userInfoBindStatusIsBindWxEq2 = (userInfoBindStatusIsBindWx) == (2);
                // Records in the local flags which WeChat branch was chosen: 0x8 when the code
                // equals 2, 0x4 otherwise. For example, isBindWx 1 sets 0x4.
                if((dirtyFlags & 0x3L) != 0) {
                    if(userInfoBindStatusIsBindWxEq2) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read userInfoAndBindStatus.bindStatus.isBindqq == 2
                userInfoBindStatusIsBindqqEq2 = (userInfoBindStatusIsBindqq) == (2);
                // Records the same choice for QQ in bits 0x20 and 0x10. For example, isBindqq 2
                // sets 0x20 and selects has_bind.
                if((dirtyFlags & 0x3L) != 0) {
                    if(userInfoBindStatusIsBindqqEq2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read safeUnbox(userInfoAndBindStatus.snsUserInfo.gender)
                intUserInfoSnsUserInfoGender = ViewDataBinding.safeUnbox(userInfoSnsUserInfoGender);


                // read userInfoAndBindStatus.bindStatus.isBindWx == 2 ? R.string.has_bind : R.string.no_bind
                wxStatusTextAndroidStringHasBindWxStatusTextAndroidStringNoBind = ((userInfoBindStatusIsBindWxEq2) ? (wxStatusText.getResources().getString(com.solrelin.R.string.has_bind)) : (wxStatusText.getResources().getString(com.solrelin.R.string.no_bind)));
                // read userInfoAndBindStatus.bindStatus.isBindqq == 2 ? R.string.has_bind : R.string.no_bind
                qqStatusTextAndroidStringHasBindQqStatusTextAndroidStringNoBind = ((userInfoBindStatusIsBindqqEq2) ? (qqStatusText.getResources().getString(com.solrelin.R.string.has_bind)) : (qqStatusText.getResources().getString(com.solrelin.R.string.no_bind)));
        }
        // Every view below is written whenever the variable changed or a full rebind was asked
        // for. There is no per-property split because the whole screen depends on one variable.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null avatar URL is passed to the adapter unchanged when user info is missing.
            BindingAdapters.loadAvatar(this.avatarImage, userInfoSnsUserInfoAvatar);
            TextViewBindingAdapter.setText(this.qqStatusText, qqStatusTextAndroidStringHasBindQqStatusTextAndroidStringNoBind);
            TextViewBindingAdapter.setText(this.wxStatusText, wxStatusTextAndroidStringHasBindWxStatusTextAndroidStringNoBind);
            // Besides the text set above, the raw WeChat code, for example 2 or 0, goes to a
            // custom adapter on the same view. No such second call is made for the QQ view.
            PersonInfoBindingAdapters.bindThirdPartyStatus(this.wxStatusText, userInfoBindStatusIsBindWx);
            TextViewBindingAdapter.setText(this.signatureText, userInfoSnsUserInfoProfile);
            // Gender arrives already unboxed, so a missing gender reaches the adapter as 0.
            PersonInfoBindingAdapters.bindGender(this.genderText, intUserInfoSnsUserInfoGender);
            TextViewBindingAdapter.setText(this.nicknameText, userInfoSnsUserInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
