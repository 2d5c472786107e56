/*
 * Holds the views of the login and register screen and one bindable LoginMode. The constructor
 * stores each view in a public final field. setLoginMode is abstract and getLoginMode returns
 * mLoginMode, which stays null in this class.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_loginorregister.xml; ActivityLoginorregisterBindingImpl fills it. */
public abstract class ActivityLoginorregisterBinding extends ViewDataBinding {
    /**
     * et1, et2 and etCaptchas are the three EditTexts, and textInputLayout is a Material
     * TextInputLayout.
     */
    public final android.widget.EditText et1;
    public final android.widget.EditText et2;
    public final android.widget.EditText etCaptchas;
    /**
     * groupLogin is a LinearLayout, not a ConstraintLayout Group, so hiding it hides its children
     * as any parent would.
     */
    public final android.widget.LinearLayout groupLogin;
    public final android.widget.ImageView ivLogin;
    public final android.widget.ImageView ivLoginbg;
    public final android.widget.LinearLayout llSecondlogin;
    /**
     * qqLogin and wxLogin are TextViews, so they take text and click listeners.
     */
    public final android.widget.TextView qqLogin;
    public final android.widget.RelativeLayout rlFirstLogin;
    /**
     * root is a separate ConstraintLayout field. The constructor does not tie it to _root, and it
     * is distinct from the getRoot() method inherited from ViewDataBinding.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    public final android.widget.TextView tvCaptchaBtn;
    public final android.widget.TextView tvForgetCode;
    public final android.widget.TextView tvBtn;
    public final android.widget.TextView tipsTv;
    public final android.widget.TextView tvErrorT1;
    public final android.widget.TextView tvName;
    /**
     * viewLine, viewLine2 and viewLine8 are plain Views.
     */
    public final View viewLine;
    public final View viewLine2;
    public final View viewLine8;
    public final android.widget.TextView wxLogin;
    /**
     * Nullable and unassigned here.
     */
    @Nullable
    protected com.solrelin.data.entity.response.LoginMode mLoginMode;

    /**
     * Many parameters share the TextView or View type, so only their position tells them apart.
     */
    protected ActivityLoginorregisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText et1, android.widget.EditText et2, android.widget.EditText etCaptchas, android.widget.LinearLayout groupLogin, android.widget.ImageView ivLogin, android.widget.ImageView ivLoginbg, android.widget.LinearLayout llSecondlogin, android.widget.TextView qqLogin, android.widget.RelativeLayout rlFirstLogin, androidx.constraintlayout.widget.ConstraintLayout root, com.google.android.material.textfield.TextInputLayout textInputLayout, android.widget.TextView tvCaptchaBtn, android.widget.TextView tvForgetCode, android.widget.TextView tvBtn, android.widget.TextView tipsTv, android.widget.TextView tvErrorT1, android.widget.TextView tvName, View viewLine, View viewLine2, View viewLine8, android.widget.TextView wxLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.et1 = et1;
        this.et2 = et2;
        this.etCaptchas = etCaptchas;
        this.groupLogin = groupLogin;
        this.ivLogin = ivLogin;
        this.ivLoginbg = ivLoginbg;
        this.llSecondlogin = llSecondlogin;
        this.qqLogin = qqLogin;
        this.rlFirstLogin = rlFirstLogin;
        this.root = root;
        this.textInputLayout = textInputLayout;
        this.tvCaptchaBtn = tvCaptchaBtn;
        this.tvForgetCode = tvForgetCode;
        this.tvBtn = tvBtn;
        this.tipsTv = tipsTv;
        this.tvErrorT1 = tvErrorT1;
        this.tvName = tvName;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
        this.viewLine8 = viewLine8;
        this.wxLogin = wxLogin;
    }

    /**
     * Abstract; null is accepted.
     */
    public abstract void setLoginMode(@Nullable com.solrelin.data.entity.response.LoginMode loginMode);

    /**
     * Returns the current mLoginMode, possibly null.
     */
    @Nullable
    public com.solrelin.data.entity.response.LoginMode getLoginMode() {
        return mLoginMode;
    }
}
