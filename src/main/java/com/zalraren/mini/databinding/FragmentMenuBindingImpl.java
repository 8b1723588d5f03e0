/*
 * Connects the menu layout to its three bindable values through a bit set of dirty flags. Each
 * setter stores its value, sets one bit and asks for a rebind. executeBindings later copies and
 * clears the bits and updates only the views whose inputs changed. The version feeds the content
 * description of the view in slot 8. The name decides which of loginOff and loginOn shows and what
 * loginName reads. A full pass also attaches six click listeners, whose source ids
 * _internalCallbackOnClick routes to the MenuFragment held at click time.
 */
package com.zalraren.mini.databinding;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalraren.mini.R;
import com.zalraren.mini.utils.adapter.ViewBindingAdapter;

public class FragmentMenuBindingImpl extends FragmentMenuBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to array slots 11 to 21. Slots 0
        // to 10 hold the views the layout binds, and the constructor clears the tags on each of
        // those.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_onair, 11);
        sViewsWithIds.put(R.id.channel_list, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.menu_list, 14);
        sViewsWithIds.put(R.id.ic_family, 15);
        sViewsWithIds.put(R.id.family_text, 16);
        sViewsWithIds.put(R.id.mbc_text, 17);
        sViewsWithIds.put(R.id.logo_mbc, 18);
        sViewsWithIds.put(R.id.logo_amp, 19);
        sViewsWithIds.put(R.id.logo_imbc, 20);
        sViewsWithIds.put(R.id.menu_version, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    // listeners
    private final View.OnClickListener mCallback59;
    /**
     * The constructor creates each listener with a source id: 57 gets 1 (loginOff), 58 gets 2
     * (logoutBtn), 59 gets 3 (modifyBtn), 60 gets 4 (closeBtn), 61 gets 5 (mbcBtn) and 62 gets 6
     * (mbcNewsBtn).
     */
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback61;

    public FragmentMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 22-slot array (slots 0 to 21), which the private
        // constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with sViewsWithIds and with the tag numbering. For example,
        // channelList comes from slot 12 because its id is mapped to 12 above. The 0 is the local
        // field count: this layout observes no fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to place these views into the array. setRootTag
        // then records this binding on the root view.
        this.closeBtn.setTag(null);
        this.contentMenu.setTag(null);
        this.loginIcon.setTag(null);
        this.loginName.setTag(null);
        this.loginOff.setTag(null);
        this.loginOn.setTag(null);
        this.logoutBtn.setTag(null);
        this.mbcBtn.setTag(null);
        this.mbcNewsBtn.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.modifyBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback57 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback62 = new com.zalraren.mini.generated.callback.OnClickListener(this, 6);
        mCallback60 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback58 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        mCallback61 = new com.zalraren.mini.generated.callback.OnClickListener(this, 5);
        // Runs last so that every field and listener exists before the first rebind is scheduled.
        // It replaces the all-ones initial flag value with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-pass bit. Both 0x8 & 0x9 and 0x8 & 0xa are nonzero, so the next
                // pass also refreshes the version and name views. Only this bit attaches the
                // listeners. Plain assignment drops any single-value bits, which 0x8 already
                // covers.
                mDirtyFlags = 0x8L;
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
        // 16, 13 and 1 are the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes nothing. A value of the wrong type throws ClassCastException
        // at the cast.
        if (16 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setBinding((com.zalraren.mini.ui.menu.MenuFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 0x1 marks only the version. Setting it while a rebind is already pending just
            // merges with the bits already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setBinding(@Nullable com.zalraren.mini.ui.menu.MenuFragment Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // Bit 0x4 is never tested in executeBindings. No view shows the fragment, and the
            // click handlers read mBinding when a click happens, so a new fragment takes effect
            // without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no change is reported and no dirty bit is
        // set.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;
        java.lang.String name = mName;
        java.lang.String loginNameText = null;
        java.lang.String menuCopyright = null;
        boolean nameNull = false;
        boolean nameNotNull = false;

        if ((dirtyFlags & 0x9L) != 0) {
            menuCopyright = mboundView8.getResources().getString(R.string.menu_copyright, version);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // a missing name means the user is logged out
            nameNull = (name) == (null);
            // The string is formatted whether or not name is null. Only the visibility and
            // selection choices below depend on the null test.
            loginNameText = loginName.getResources().getString(R.string.login_name, name);
            nameNotNull = (name) != (null);
        }
        // The listeners and the HTML login label depend on no variable, so they are set only on a
        // full pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeBtn.setOnClickListener(mCallback60);
            this.loginOff.setOnClickListener(mCallback57);
            TextViewBindingAdapter.setText(this.loginOff, Html.fromHtml(loginOff.getResources().getString(R.string.menu_login)));
            this.logoutBtn.setOnClickListener(mCallback58);
            this.mbcBtn.setOnClickListener(mCallback61);
            this.mbcNewsBtn.setOnClickListener(mCallback62);
            this.modifyBtn.setOnClickListener(mCallback59);
        }
        // loginOff and loginOn get opposite booleans, so for any name exactly one of the two is
        // passed true. The icon's selected state follows the non-null case.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setSelected(this.loginIcon, nameNotNull);
            TextViewBindingAdapter.setText(this.loginName, loginNameText);
            this.loginOff.setVisibility(ViewBindingAdapter.convertBooleanToVisibility(nameNull));
            this.loginOn.setVisibility(ViewBindingAdapter.convertBooleanToVisibility(nameNotNull));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // menuCopyright is set here because this block and the one above test the same 0x9
            // mask. It is applied only when getBuildSdkInt returns 4 or more.
            if (getBuildSdkInt() >= 4) {
                this.mboundView8.setContentDescription(menuCopyright);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All six cases forward the clicked view to MenuFragment.onClick, so the fragment must
        // tell the views apart by that argument. A null mBinding turns a click into a no-op, and
        // an id outside 1 to 6 matches no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.zalraren.mini.ui.menu.MenuFragment binding = mBinding;
                boolean bindingJavaLangObjectNull = false;
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
