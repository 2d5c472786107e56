/*
 * Drives a login-or-register screen from one observable LoginMode. Its integer type chooses which
 * inputs, buttons and divider lines are shown and which of two labels is highlighted. setLoginMode
 * registers the object as local field 0, so both a new object and property changes on it (ids 0
 * and 8) set dirty bits and request a rebind. executeBindings reads type once, derives
 * visibilities and colors, and applies them together whenever any of the three low bits is set.
 * Only visibility and text color are bound here, never text.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginorregisterBindingImpl extends ActivityLoginorregisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every view is reached either by layout tag or by id.
        sIncludes = null;
        // Views with ids but no binding tag take slots 12 to 21, after the tagged views in slots 0
        // to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.root, 12);
        sViewsWithIds.put(com.solrelin.R.id.iv_loginbg, 13);
        sViewsWithIds.put(com.solrelin.R.id.iv_login, 14);
        sViewsWithIds.put(com.solrelin.R.id.group_login, 15);
        sViewsWithIds.put(com.solrelin.R.id.et_captchas, 16);
        sViewsWithIds.put(com.solrelin.R.id.tv_btn, 17);
        sViewsWithIds.put(com.solrelin.R.id.view_line, 18);
        sViewsWithIds.put(com.solrelin.R.id.ll_secondlogin, 19);
        sViewsWithIds.put(com.solrelin.R.id.wx_login, 20);
        sViewsWithIds.put(com.solrelin.R.id.qq_login, 21);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityLoginorregisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the total slot count: the twelve tagged views plus the ten id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLoginorregisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local observable field, the LoginMode registered in setLoginMode.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[20]
            );
        this.et1.setTag(null);
        this.et2.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlFirstLogin.setTag(null);
        this.textInputLayout.setTag(null);
        this.tvCaptchaBtn.setTag(null);
        this.tvForgetCode.setTag(null);
        this.tipsTv.setTag(null);
        this.tvErrorT1.setTag(null);
        this.tvName.setTag(null);
        this.viewLine2.setTag(null);
        this.viewLine8.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Together with 0x1 and 0x2 it forms the 0x7 mask
                // that gates all work in executeBindings.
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
        // 33 is the only accepted variable id; anything else returns false.
        if (33 == variableId) {
            setLoginMode((com.solrelin.data.entity.response.LoginMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginMode(@Nullable com.solrelin.data.entity.response.LoginMode LoginMode) {
        // Registers the new object as local field 0 and drops the listener on any previous one, so
        // later property changes on it reach onFieldChange. Passing null only removes the old
        // listener.
        updateRegistration(0, LoginMode);
        this.mLoginMode = LoginMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginMode((com.solrelin.data.entity.response.LoginMode) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginMode(com.solrelin.data.entity.response.LoginMode LoginMode, int fieldId) {
        // Property ids 0 and 8 set different bits, but both fall inside the 0x7 mask, so either
        // change rebinds the whole screen. Any other property id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrelin.data.entity.response.LoginMode loginMode = mLoginMode;
        int loginModeTypeInt7 = 0;
        int loginModeTypeInt8Int0 = 0;
        boolean loginModeTypeInt8 = false;
        boolean loginModeTypeInt7Boolean = false;
        int loginModeTypeInt8ViewGONEViewVISIBLE = 0;
        int loginModeTypeInt0ViewGONEViewVISIBLE = 0;
        boolean loginModeTypeInt0 = false;

        // A null LoginMode leaves type at its default 0, so it is treated exactly like type 0.
        if ((dirtyFlags & 0x7L) != 0) {


                if (loginMode != null) {
                    // read loginMode.type
                    loginModeTypeInt7 = loginMode.getType();
                }


                // read loginMode.type == 1
                loginModeTypeInt8 = (loginModeTypeInt7) == (1);
                // read loginMode.type == 0
                loginModeTypeInt0 = (loginModeTypeInt7) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(loginModeTypeInt8) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(loginModeTypeInt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

            // Same test as loginModeTypeInt8; this copy drives the tipsTv color choice below.
            loginModeTypeInt7Boolean = (loginModeTypeInt7) == (1);
            // Type 1 sets the et1 group to GONE, so those views give up their space. Any other
            // type shows them.
            if (loginModeTypeInt8) {
                loginModeTypeInt8ViewGONEViewVISIBLE = View.GONE;
            } else {
                loginModeTypeInt8ViewGONEViewVISIBLE = View.VISIBLE;
            }
            // Type 0 sets the et2 group to INVISIBLE, which unlike GONE keeps their space in the
            // layout.
            if (loginModeTypeInt0) {
                loginModeTypeInt8Int0 = View.INVISIBLE;
            } else {
                loginModeTypeInt8Int0 = View.VISIBLE;
            }
            // Type 0 also removes viewLine2 with GONE.
            if (loginModeTypeInt0) {
                loginModeTypeInt0ViewGONEViewVISIBLE = View.GONE;
            } else {
                loginModeTypeInt0ViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        int androidColorLoginModeTypeInt7ColorC333loginModeTypeInt7ColorCc8c7 = 0;
        int loginModeTypeInt0ColorC333ColorCc8c7 = 0;
        // Highlight color c_333 goes to tipsTv for type 1 and to tvName for type 0; the other view
        // gets c_c8c7. A type such as 2 gives both views c_c8c7. Colors are resolved through each
        // view's own context.
        if ((dirtyFlags & 0x7L) != 0) {

                // read loginMode.type == 1 ? @color/c_333 : @color/c_c8c7
                androidColorLoginModeTypeInt7ColorC333loginModeTypeInt7ColorCc8c7 = ((loginModeTypeInt7Boolean) ? (getColorFromResource(tipsTv, com.solrelin.R.color.c_333)) : (getColorFromResource(tipsTv, com.solrelin.R.color.c_c8c7)));
                // read loginMode.type == 0 ? @color/c_333 : @color/c_c8c7
                loginModeTypeInt0ColorC333ColorCc8c7 = ((loginModeTypeInt0) ? (getColorFromResource(tvName, com.solrelin.R.color.c_333)) : (getColorFromResource(tvName, com.solrelin.R.color.c_c8c7)));
        }
        // Example for type 1: et1, rlFirstLogin, tvForgetCode, tvErrorT1 and viewLine8 are hidden,
        // while et2, textInputLayout, tvCaptchaBtn and viewLine2 stay visible. Type 0 reverses
        // this, except that the second group is only INVISIBLE and viewLine2 is GONE. Type 2
        // leaves every one of these views visible.
        if ((dirtyFlags & 0x7L) != 0) {

            this.et1.setVisibility(loginModeTypeInt8ViewGONEViewVISIBLE);
            this.et2.setVisibility(loginModeTypeInt8Int0);
            this.rlFirstLogin.setVisibility(loginModeTypeInt8ViewGONEViewVISIBLE);
            this.textInputLayout.setVisibility(loginModeTypeInt8Int0);
            this.tvCaptchaBtn.setVisibility(loginModeTypeInt8Int0);
            this.tvForgetCode.setVisibility(loginModeTypeInt8ViewGONEViewVISIBLE);
            this.tipsTv.setTextColor(androidColorLoginModeTypeInt7ColorC333loginModeTypeInt7ColorCc8c7);
            this.tvErrorT1.setVisibility(loginModeTypeInt8ViewGONEViewVISIBLE);
            this.tvName.setTextColor(loginModeTypeInt0ColorC333ColorCc8c7);
            this.viewLine2.setVisibility(loginModeTypeInt0ViewGONEViewVISIBLE);
            this.viewLine8.setVisibility(loginModeTypeInt8ViewGONEViewVISIBLE);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
