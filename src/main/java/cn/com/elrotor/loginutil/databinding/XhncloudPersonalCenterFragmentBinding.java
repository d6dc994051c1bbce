/*
 * Declares the view references and factory methods for the layout
 * xhncloud_personal_center_fragment, building on the data binding library's ViewDataBinding.
 * Callers either inflate the layout through one of the inflate overloads or attach to an already
 * inflated view through bind. Every path ends in a library call keyed by
 * R.layout.xhncloud_personal_center_fragment, which builds a concrete subclass and returns it cast
 * to this type. That subclass passes the located views to the constructor, which stores each in a
 * final field, so the references are fixed for the binding's life and need no lookup by id.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.widget.VocTextView;

/**
 * Abstract, so it cannot be created directly; instances come from the inflate or bind factories
 * below.
 */
public abstract class XhncloudPersonalCenterFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final RelativeLayout relativeLayout1;

    /**
     * Typed only as View, so using it as a more specific widget needs a cast.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final RelativeLayout relativeLayout4;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ImageView imageView15;

    @NonNull
    public final ImageView imageView16;

    @NonNull
    public final ImageView imageView17;

    @NonNull
    public final ImageView imageView18;

    @NonNull
    public final ImageView imageView19;

    @NonNull
    public final ImageView imageView20;

    @NonNull
    public final RelativeLayout relativeLayout5;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ImageView imageView21;

    /**
     * Fields typed VocTextView come from the project's base widget package rather than the
     * platform.
     */
    @NonNull
    public final VocTextView vocTextView1;

    @NonNull
    public final RelativeLayout relativeLayout6;

    @NonNull
    public final RelativeLayout relativeLayout7;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final VocTextView vocTextView2;

    @NonNull
    public final RelativeLayout relativeLayout8;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final ImageView imageView22;

    @NonNull
    public final RelativeLayout relativeLayout9;

    @NonNull
    public final RelativeLayout relativeLayout10;

    @NonNull
    public final RelativeLayout relativeLayout11;

    @NonNull
    public final ImageView imageView23;

    @NonNull
    public final ImageView imageView24;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final RelativeLayout relativeLayout12;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final VocTextView vocTextView3;

    @NonNull
    public final VocTextView vocTextView4;

    @NonNull
    public final VocTextView vocTextView5;

    @NonNull
    public final VocTextView vocTextView6;

    @NonNull
    public final VocTextView vocTextView7;

    @NonNull
    public final VocTextView vocTextView8;

    @NonNull
    public final VocTextView vocTextView9;

    @NonNull
    public final VocTextView vocTextView10;

    @NonNull
    public final VocTextView vocTextView11;

    @NonNull
    public final VocTextView vocTextView12;

    @NonNull
    public final VocTextView vocTextView13;

    @NonNull
    public final ImageView imageView25;

    @NonNull
    public final RelativeLayout relativeLayout13;

    /**
     * The single ViewFlipper in this binding, which displays one of its children at a time.
     */
    @NonNull
    public final ViewFlipper viewFlipper1;

    @NonNull
    public final ImageView imageView26;

    @NonNull
    public final RelativeLayout relativeLayout14;

    @NonNull
    public final LinearLayout linearLayout7;

    @NonNull
    public final RelativeLayout relativeLayout15;

    @NonNull
    public final LinearLayout linearLayout8;

    /**
     * Parameter order is the contract with the subclass. Many neighbouring parameters share a
     * type, so two ImageView arguments passed in swapped order still compile but leave each field
     * pointing at the other's view.
     */
    public XhncloudPersonalCenterFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imageView1, RelativeLayout relativeLayout1, View view1,
        ImageView imageView2, ImageView imageView3, RelativeLayout relativeLayout2,
        LinearLayout linearLayout1, ImageView imageView4, RelativeLayout relativeLayout3,
        ImageView imageView5, RelativeLayout relativeLayout4, ImageView imageView6,
        ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10,
        ImageView imageView11, ImageView imageView12, ImageView imageView13, ImageView imageView14,
        ImageView imageView15, ImageView imageView16, ImageView imageView17, ImageView imageView18,
        ImageView imageView19, ImageView imageView20, RelativeLayout relativeLayout5,
        LinearLayout linearLayout2, ImageView imageView21, VocTextView vocTextView1,
        RelativeLayout relativeLayout6, RelativeLayout relativeLayout7,
        LinearLayout linearLayout3, VocTextView vocTextView2, RelativeLayout relativeLayout8,
        LinearLayout linearLayout4, ImageView imageView22, RelativeLayout relativeLayout9,
        RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, ImageView imageView23,
        ImageView imageView24, LinearLayout linearLayout5, RelativeLayout relativeLayout12,
        LinearLayout linearLayout6, VocTextView vocTextView3, VocTextView vocTextView4,
        VocTextView vocTextView5, VocTextView vocTextView6, VocTextView vocTextView7,
        VocTextView vocTextView8, VocTextView vocTextView9, VocTextView vocTextView10,
        VocTextView vocTextView11, VocTextView vocTextView12, VocTextView vocTextView13,
        ImageView imageView25, RelativeLayout relativeLayout13, ViewFlipper viewFlipper1,
        ImageView imageView26, RelativeLayout relativeLayout14, LinearLayout linearLayout7,
        RelativeLayout relativeLayout15, LinearLayout linearLayout8) {
        // Hands the component, root view and count of observed local fields to ViewDataBinding
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is copied into its same-named field, with no null check at this point.
        this.imageView1 = imageView1;
        this.relativeLayout1 = relativeLayout1;
        this.view1 = view1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout1 = linearLayout1;
        this.imageView4 = imageView4;
        this.relativeLayout3 = relativeLayout3;
        this.imageView5 = imageView5;
        this.relativeLayout4 = relativeLayout4;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.imageView17 = imageView17;
        this.imageView18 = imageView18;
        this.imageView19 = imageView19;
        this.imageView20 = imageView20;
        this.relativeLayout5 = relativeLayout5;
        this.linearLayout2 = linearLayout2;
        this.imageView21 = imageView21;
        this.vocTextView1 = vocTextView1;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.linearLayout3 = linearLayout3;
        this.vocTextView2 = vocTextView2;
        this.relativeLayout8 = relativeLayout8;
        this.linearLayout4 = linearLayout4;
        this.imageView22 = imageView22;
        this.relativeLayout9 = relativeLayout9;
        this.relativeLayout10 = relativeLayout10;
        this.relativeLayout11 = relativeLayout11;
        this.imageView23 = imageView23;
        this.imageView24 = imageView24;
        this.linearLayout5 = linearLayout5;
        this.relativeLayout12 = relativeLayout12;
        this.linearLayout6 = linearLayout6;
        this.vocTextView3 = vocTextView3;
        this.vocTextView4 = vocTextView4;
        this.vocTextView5 = vocTextView5;
        this.vocTextView6 = vocTextView6;
        this.vocTextView7 = vocTextView7;
        this.vocTextView8 = vocTextView8;
        this.vocTextView9 = vocTextView9;
        this.vocTextView10 = vocTextView10;
        this.vocTextView11 = vocTextView11;
        this.vocTextView12 = vocTextView12;
        this.vocTextView13 = vocTextView13;
        this.imageView25 = imageView25;
        this.relativeLayout13 = relativeLayout13;
        this.viewFlipper1 = viewFlipper1;
        this.imageView26 = imageView26;
        this.relativeLayout14 = relativeLayout14;
        this.linearLayout7 = linearLayout7;
        this.relativeLayout15 = relativeLayout15;
        this.linearLayout8 = linearLayout8;
    }

    /**
     * Uses the library's default component. The call chain passes a null root, so the inflated
     * view has no parent and gets no layout params from one.
     */
    @NonNull
    public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout params for the inflated view, and with attachToRoot true the view is
     * also added to root, following LayoutInflater's rules.
     */
    @NonNull
    public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component instead of the default one. The
     * non-deprecated inflate overloads all delegate to this one or the next.
     */
    @NonNull
    @Deprecated
    public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it. The cast
        // throws ClassCastException if that binding is not of this type.
        return (XhncloudPersonalCenterFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.xhncloud_personal_center_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root and attachToRoot false give the same result as LayoutInflater.inflate(id,
        // null, false).
        return (XhncloudPersonalCenterFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.xhncloud_personal_center_fragment, null, false, component);
    }

    /**
     * For a view already inflated from this layout; uses the library's default component.
     */
    public static XhncloudPersonalCenterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static XhncloudPersonalCenterFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Passes the layout id so the library builds the binding class registered for that layout,
        // which is then cast to this type.
        return (XhncloudPersonalCenterFragmentBinding)bind(component, view, R.layout.xhncloud_personal_center_fragment);
    }
}
