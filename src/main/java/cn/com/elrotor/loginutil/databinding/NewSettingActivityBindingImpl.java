/*
 * Maps the views of the settings layout into a binding object that carries no data expressions. A
 * static table gives each view id a slot from 1 to 47. The first constructor has the library fill
 * a 48-slot array, with slot 0 holding the root. The second constructor casts each slot to its
 * widget type and passes the views to the superclass in its parameter order. The dirty-flag
 * methods run the usual invalidate, request-rebind and execute cycle, but with no variables or
 * observed fields the execute step only clears the flag.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Concrete binding for the settings layout; after construction it holds view references, and
 * executeBindings updates no view.
 */
public class NewSettingActivityBindingImpl extends NewSettingActivityBinding  {

    /**
     * Passed to mapBindings as null, so no included-layout bindings are created for this layout.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Key is a view id and value is the slot in the bindings array where mapBindings stores that
     * view; for example R.id.about_us_item_title goes to slot 24, which the second constructor
     * casts to VocTextView. Slot numbers must be unique and below the array length of 48.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_vf, 1);
        sViewsWithIds.put(R.id.clear_cache_content_layout, 2);
        sViewsWithIds.put(R.id.clear_cache_item_title, 3);
        sViewsWithIds.put(R.id.setting_item_cache, 4);
        sViewsWithIds.put(R.id.under_view, 5);
        sViewsWithIds.put(R.id.announcer_content_layout, 6);
        sViewsWithIds.put(R.id.announcer_item_title, 7);
        sViewsWithIds.put(R.id.im_announcer_right_arrow, 8);
        sViewsWithIds.put(R.id.video_setting_layout, 9);
        sViewsWithIds.put(R.id.video_setting_item_title, 10);
        sViewsWithIds.put(R.id.float_video_switch_btn, 11);
        sViewsWithIds.put(R.id.privacy_layout, 12);
        sViewsWithIds.put(R.id.privacy_item_title, 13);
        sViewsWithIds.put(R.id.agreement_layout, 14);
        sViewsWithIds.put(R.id.agreement_item_title, 15);
        sViewsWithIds.put(R.id.copyright_layout, 16);
        sViewsWithIds.put(R.id.copyright_item_title, 17);
        sViewsWithIds.put(R.id.push_layout, 18);
        sViewsWithIds.put(R.id.push_item_title, 19);
        sViewsWithIds.put(R.id.push_switch_btn, 20);
        sViewsWithIds.put(R.id.lab_layout, 21);
        sViewsWithIds.put(R.id.lab_switch_btn, 22);
        sViewsWithIds.put(R.id.about_us_layout, 23);
        sViewsWithIds.put(R.id.about_us_item_title, 24);
        sViewsWithIds.put(R.id.version_layout, 25);
        sViewsWithIds.put(R.id.version_item_title, 26);
        sViewsWithIds.put(R.id.auto_update_layout, 27);
        sViewsWithIds.put(R.id.auto_update_item_title, 28);
        sViewsWithIds.put(R.id.auto_update_switch_btn, 29);
        sViewsWithIds.put(R.id.loginout_layout, 30);
        sViewsWithIds.put(R.id.loginout_title, 31);
        sViewsWithIds.put(R.id.cloud_clear_cache_content_layout, 32);
        sViewsWithIds.put(R.id.cloud_clear_cache_item_title, 33);
        sViewsWithIds.put(R.id.cloud_setting_item_cache, 34);
        sViewsWithIds.put(R.id.cloud_version_layout, 35);
        sViewsWithIds.put(R.id.cloud_version_item_title, 36);
        sViewsWithIds.put(R.id.cloud_font_size_layout, 37);
        sViewsWithIds.put(R.id.cloud_font_size_item_title, 38);
        sViewsWithIds.put(R.id.cloud_font_size_item_content, 39);
        sViewsWithIds.put(R.id.cloud_auto_update_layout, 40);
        sViewsWithIds.put(R.id.cloud_auto_update_item_title, 41);
        sViewsWithIds.put(R.id.cloud_auto_update_switch_btn, 42);
        sViewsWithIds.put(R.id.cloud_push_layout, 43);
        sViewsWithIds.put(R.id.cloud_push_item_title, 44);
        sViewsWithIds.put(R.id.cloud_push_switch_btn, 45);
        sViewsWithIds.put(R.id.cloud_video_setting_layout, 46);
        sViewsWithIds.put(R.id.cloud_video_setting_item_title, 47);
    }

    public NewSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the array length: 47 id slots (1 to 47) plus slot 0 for the root view. Raising any
        // slot number in sViewsWithIds past 47 would need this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    public NewSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Each cast must match the real view class at that slot, or
        // a ClassCastException is thrown here. bindings[0], the root, fills the rootLayout field
        // used just below.
        super(bindingComponent, root, 0
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[7]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[29]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[3]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[40]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[42]
            , (android.widget.LinearLayout) bindings[32]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[33]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[39]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[44]
            , (android.widget.LinearLayout) bindings[43]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[45]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[34]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[47]
            , (android.widget.LinearLayout) bindings[46]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[31]
            , (android.widget.ViewFlipper) bindings[1]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the root layout's tag, which mapBindings has already used to locate it.
        this.rootLayout.setTag(null);

        // Associates this binding with the root view so the library can later return it for that
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's monitor, because invalidation may
        // come from a different thread than the one running executeBindings.
        synchronized(this) {
                // Bit 0 is the only flag in use. The field starts as all ones, and the
                // constructor's call here narrows it to 0x1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted with a result of true, and nothing is stored, since this
        // class has no field to hold a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is no observable to report, so no change ever triggers a
        // rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No binding expressions run here. Clearing the flag is the whole pass, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
