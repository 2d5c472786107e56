/*
 * Holds references to the personal-info layout's views plus one nullable data variable of type
 * UserInfoAndBindStatus. The protected constructor first passes the binding component, root view
 * and local field count to ViewDataBinding, then stores each view argument in a public final
 * field. The data variable is written only through the abstract setter, whose body is supplied by
 * the subclass. The getter reads the variable back unchanged.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_personal_info_2.xml; ActivityPersonalInfo2BindingImpl fills it. */
public abstract class ActivityPersonalInfo2Binding extends ViewDataBinding {
    /**
     * Each view field is public and final, assigned exactly once in the constructor, so a
     * reference stays fixed for the whole life of the binding object.
     */
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ImageView btnQQ;
    /**
     * Typed as a ConstraintLayout, so only ViewGroup and ConstraintLayout methods are available on
     * it, whatever its name suggests.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout birthdayText;
    public final View toolbar;
    public final android.widget.TextView tvBindHint;
    public final android.widget.TextView qqStatusText;
    public final android.widget.TextView wxStatusText;
    public final android.widget.TextView btnBirthday;
    public final android.widget.TextView tvBirthdayHint;
    public final android.widget.TextView btnCity;
    public final android.widget.TextView tvCityHint;
    /**
     * imgWX and imgQQ are declared as TextViews while btnQQ is an ImageView; calls on these fields
     * must follow the declared types.
     */
    public final android.widget.TextView imgWX;
    public final android.widget.TextView imgQQ;
    public final android.widget.TextView signatureText;
    public final android.widget.TextView tvProfileHint;
    public final android.widget.TextView btnWX;
    public final android.widget.TextView genderText;
    public final android.widget.TextView tvSexHint;
    public final android.widget.TextView nicknameText;
    public final View vBindBg;
    public final View vInfoBg;
    /**
     * Backing field for the bound variable. It holds the Java default of null until the subclass
     * setter stores a value.
     */
    @Nullable
    protected com.solrelin.data.entity.response.UserInfoAndBindStatus mUserInfoAndBindStatus;

    /**
     * Arguments arrive in the same order as the fields, and most are TextViews, so swapping two of
     * them still compiles but wires a field to the wrong view. No argument is null-checked, so a
     * null passed here stays null in its field.
     */
    protected ActivityPersonalInfo2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarImage, android.widget.ImageView btnQQ, androidx.constraintlayout.widget.ConstraintLayout birthdayText, View toolbar, android.widget.TextView tvBindHint, android.widget.TextView qqStatusText, android.widget.TextView wxStatusText, android.widget.TextView btnBirthday, android.widget.TextView tvBirthdayHint, android.widget.TextView btnCity, android.widget.TextView tvCityHint, android.widget.TextView imgWX, android.widget.TextView imgQQ, android.widget.TextView signatureText, android.widget.TextView tvProfileHint, android.widget.TextView btnWX, android.widget.TextView genderText, android.widget.TextView tvSexHint, android.widget.TextView nicknameText, View vBindBg, View vInfoBg) {
        // Java requires the superclass call to come first. ViewDataBinding takes the root view and
        // the local field count, which it uses to size its per-variable observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.btnQQ = btnQQ;
        this.birthdayText = birthdayText;
        this.toolbar = toolbar;
        this.tvBindHint = tvBindHint;
        this.qqStatusText = qqStatusText;
        this.wxStatusText = wxStatusText;
        this.btnBirthday = btnBirthday;
        this.tvBirthdayHint = tvBirthdayHint;
        this.btnCity = btnCity;
        this.tvCityHint = tvCityHint;
        this.imgWX = imgWX;
        this.imgQQ = imgQQ;
        this.signatureText = signatureText;
        this.tvProfileHint = tvProfileHint;
        this.btnWX = btnWX;
        this.genderText = genderText;
        this.tvSexHint = tvSexHint;
        this.nicknameText = nicknameText;
        this.vBindBg = vBindBg;
        this.vInfoBg = vInfoBg;
    }

    /**
     * Abstract, so storing the value and any view work are left to the subclass. The annotation
     * admits null.
     */
    public abstract void setUserInfoAndBindStatus(@Nullable com.solrelin.data.entity.response.UserInfoAndBindStatus userInfoAndBindStatus);

    /**
     * Returns whatever the setter last stored, or null if the setter was never called or was given
     * null.
     */
    @Nullable
    public com.solrelin.data.entity.response.UserInfoAndBindStatus getUserInfoAndBindStatus() {
        return mUserInfoAndBindStatus;
    }
}
