/*
 * Binds the podcast main screen's four lists and the subscribe empty state to a
 * PodcastMainViewModel, and sends three clicks to one shared OnClickListener. Setters and LiveData
 * callbacks only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * snapshots and clears those bits, reads only the LiveData whose bits are set, and pushes the
 * values into the views. Bits 0x1 to 0x10 track the five observed LiveData (slots 0 to 4), 0x20
 * the listener, 0x40 the view model and 0x80 a full invalidation. Higher bits are set only within
 * a single pass to carry decisions forward.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Implements the callback Listener interface so that each of the three OnClickListener wrappers
 * calls back into _internalCallbackOnClick with its own source id.
 */
public class FragmentPodcastContentMainBindingImpl extends FragmentPodcastContentMainBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions still need slots in the bindings array:
     * recommend_title goes to slot 11 and recent_title to slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recommend_title, 11);
        sViewsWithIds.put(R.id.recent_title, 12);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;

    public FragmentPodcastContentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves five observer slots, one for each LiveData passed to
        // updateLiveDataRegistration; slot 0 of the array is the root NestedScrollView.
        super(bindingComponent, root, 5
            , (com.zalraren.mini.view.empty.EmptyView) bindings[8]
            , (com.zalraren.mini.view.list.ScrollRecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[5]
            , (com.zalraren.mini.view.list.ScrollRecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate these views, so the views no longer
        // carry binding markers.
        this.listenEmpty.setTag(null);
        this.listenList.setTag(null);
        this.listenTitle.setTag(null);
        this.nestedScrollView.setTag(null);
        this.recommendEmpty.setTag(null);
        this.recommendList.setTag(null);
        this.subscribeEmpty.setTag(null);
        this.subscribeList.setTag(null);
        this.subscribeTitle.setTag(null);
        this.uploadEmpty.setTag(null);
        this.uploadList.setTag(null);
        // Attaches this binding to root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback9 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Source ids 1, 2 and 3 are the cases _internalCallbackOnClick switches on; the first full
        // bind attaches mCallback8 to subscribeTitle, mCallback9 to subscribeEmpty and mCallback10
        // to listenTitle.
        mCallback8 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        // Ensures the first executeBindings pass is a full one, including the one-time setup under
        // bit 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested at the top level of executeBindings
                // includes 0x80 (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xd2), so the next pass rebinds
                // everything.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x20 from setListener, even though no view update depends
            // on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 maps to the listener and 17 to the view model. Any other id returns
        // false, telling the caller that this layout has no such variable; an argument of the
        // wrong type fails at the cast.
        if (10 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.podcast_main.PodcastMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x20 (0xdf excludes it), so a listener change
            // updates no views. The click callbacks read mListener when a click happens, so a new
            // listener still takes effect.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.podcast_main.PodcastMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every data mask, so a new view model makes the next pass re-read all
            // five LiveData and move each observer slot to the new objects.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was passed to updateLiveDataRegistration. An
        // unknown slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListenEpisodes((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>>) object, fieldId);
            case 1 :
                return onChangeViewModelSubscribePrograms((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>>) object, fieldId);
            case 2 :
                return onChangeViewModelRecentUploadEpisodes((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>>) object, fieldId);
            case 3 :
                return onChangeViewModelRecommendPrograms((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLogin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListenEpisodes(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>> ViewModelListenEpisodes, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. Setting only 0x1 limits the next pass
        // to listenList, because 0x1 & 0xc1 is nonzero while 0x1 & 0xd2 and 0x1 & 0xc8 are zero.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubscribePrograms(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>> ViewModelSubscribePrograms, int fieldId) {
        // Bit 0x2 reaches the subscribe list items (mask 0xc2) and its visibility (mask 0xd2), but
        // not the empty view's text (mask 0xd0).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentUploadEpisodes(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>> ViewModelRecentUploadEpisodes, int fieldId) {
        // Bit 0x4 is tested only by mask 0xc4, so it refreshes only uploadList.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecommendPrograms(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>> ViewModelRecommendPrograms, int fieldId) {
        // Bit 0x8 is tested only by mask 0xc8, so it refreshes only recommendList.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLogin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 is in masks 0xd0 and 0xd2. A login change therefore updates the
                    // subscribe empty view's message, its icon and the visibility of both
                    // subscribe views, but not the list items.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step, so a change that arrives during the pass
        // sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        com.zalraren.mini.ui.podcast_main.PodcastMainViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>> viewModelListenEpisodes = null;
        java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo> viewModelListenEpisodesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>> viewModelSubscribePrograms = null;
        java.util.List<com.zalraren.mini.data.model.PodcastProgram> viewModelSubscribeProgramsGetValue = null;
        boolean viewModelSubscribeProgramsEmpty = false;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo>> viewModelRecentUploadEpisodes = null;
        java.util.List<com.zalraren.mini.data.model.PodcastEpisodeInfo> viewModelRecentUploadEpisodesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastProgram>> viewModelRecommendPrograms = null;
        java.util.List<com.zalraren.mini.data.model.PodcastProgram> viewModelRecommendProgramsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLogin = null;
        java.lang.Boolean viewModelIsLoginGetValue = null;
        boolean viewModelIsLoginUnboxed = false;
        boolean viewModelIsNotLogin = false;
        boolean viewModelSubscribeHidden = true;
        java.lang.String viewModelSubscribeEmptyViewMessage = null;
        android.graphics.drawable.Drawable viewModelSubscribeEmptyViewIcon = null;
        int subscribeEmptyVisibility = android.view.View.INVISIBLE;
        int subscribeListVisibility = 0;

        // 0xdf covers every bit except 0x20, so a listener-only change skips all LiveData reads.
        if ((dirtyFlags & 0xdfL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {

                    // With a null view model the LiveData stays null; passing null to
                    // updateLiveDataRegistration drops the observer in that slot, and the list
                    // adapters receive null.
                    if (viewModel != null) {
                        // read viewModel.getListenEpisodes()
                        viewModelListenEpisodes = viewModel.getListenEpisodes();
                    }
                    // Registers before reading the value, so any later change comes back through
                    // onFieldChange with slot 0.
                    updateLiveDataRegistration(0, viewModelListenEpisodes);

                    if (viewModelListenEpisodes != null) {
                        // read viewModel.getListenEpisodes().getValue()
                        viewModelListenEpisodesGetValue = viewModelListenEpisodes.getValue();
                    }
            }
            if ((dirtyFlags & 0xd2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSubscribePrograms()
                        viewModelSubscribePrograms = viewModel.getSubscribePrograms();
                    }
                    updateLiveDataRegistration(1, viewModelSubscribePrograms);

                    if (viewModelSubscribePrograms != null) {
                        // read viewModel.getSubscribePrograms().getValue()
                        viewModelSubscribeProgramsGetValue = viewModelSubscribePrograms.getValue();
                    }

                    // read viewModel.getSubscribePrograms().getValue().size() == 0
                    viewModelSubscribeProgramsEmpty = (viewModelSubscribeProgramsGetValue != null ? viewModelSubscribeProgramsGetValue.size() : 0) == 0;
                // Example: a null value counts as size 0, so empty is true and bit 0x200 is set; a
                // list of 3 items sets 0x100 instead, and that bit makes the later block read the
                // login state.
                if((dirtyFlags & 0xd2L) != 0) {
                    if(viewModelSubscribeProgramsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                // Without 0xd2 the subscribe visibility is not applied in this pass, so the value
                // here has no effect on the views.
                viewModelSubscribeProgramsEmpty = false;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecentUploadEpisodes()
                        viewModelRecentUploadEpisodes = viewModel.getRecentUploadEpisodes();
                    }
                    updateLiveDataRegistration(2, viewModelRecentUploadEpisodes);

                    if (viewModelRecentUploadEpisodes != null) {
                        // read viewModel.getRecentUploadEpisodes().getValue()
                        viewModelRecentUploadEpisodesGetValue = viewModelRecentUploadEpisodes.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecommendPrograms()
                        viewModelRecommendPrograms = viewModel.getRecommendPrograms();
                    }
                    updateLiveDataRegistration(3, viewModelRecommendPrograms);

                    if (viewModelRecommendPrograms != null) {
                        // read viewModel.getRecommendPrograms().getValue()
                        viewModelRecommendProgramsGetValue = viewModelRecommendPrograms.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._isLogin
                        viewModelIsLogin = viewModel._isLogin;
                    }
                    // Observes _isLogin in slot 4; its changes arrive through
                    // onChangeViewModelIsLogin.
                    updateLiveDataRegistration(4, viewModelIsLogin);

                    if (viewModelIsLogin != null) {
                        // read viewModel._isLogin.getValue()
                        viewModelIsLoginGetValue = viewModelIsLogin.getValue();
                    }

                    // read safeUnbox(viewModel._isLogin.getValue())
                    viewModelIsLoginUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginGetValue);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIsLoginUnboxed) {
                            dirtyFlags |= 0x2800L;
                    }
                    else {
                            dirtyFlags |= 0x1400L;
                    }
                }

                    // read subscribeEmpty.getResources()
                    viewModelSubscribeEmptyViewMessage = subscribeEmpty.getResources().getString(((viewModelIsLoginUnboxed) ? (R.string.podcast_main_empty_no_subscribe) : (R.string.podcast_main_empty_need_login)));
                    // Logged in selects the no-subscribe message with the no-program icon; logged
                    // out or a null value (safeUnbox gives false) selects the need-login message
                    // and icon.
                    viewModelSubscribeEmptyViewIcon = ((viewModelIsLoginUnboxed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(subscribeEmpty.getContext(), R.drawable.ic_empty_podcast_no_program)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(subscribeEmpty.getContext(), R.drawable.ic_empty_podcast_need_login)));
            }
        }
        // login state is only needed when the subscribe list is not empty
        if ((dirtyFlags & 0x100L) != 0) {

                // This block runs when the subscribe list changed without a login change. For
                // example, flags 0x2 with a non-empty list set 0x100 but fail the 0xd0 test above,
                // so _isLogin has not been read yet.
                if (viewModel != null) {
                    // read viewModel._isLogin
                    viewModelIsLogin = viewModel._isLogin;
                }
                // Registering the same LiveData in slot 4 again keeps the existing observer.
                updateLiveDataRegistration(4, viewModelIsLogin);

                if (viewModelIsLogin != null) {
                    // read viewModel._isLogin.getValue()
                    viewModelIsLoginGetValue = viewModelIsLogin.getValue();
                }

                viewModelIsLoginUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoginGetValue);
                if ((dirtyFlags & 0xd0L) != 0) {
                    dirtyFlags |= viewModelIsLoginUnboxed ? 0x2800L : 0x1400L;
                }
                // read !safeUnbox(viewModel._isLogin.getValue())
                viewModelIsNotLogin = !viewModelIsLoginUnboxed;
        }
        if ((dirtyFlags & 0xd2L) != 0) {

                // the subscribe list is hidden when it is empty or the user is not logged in
                if (!viewModelSubscribeProgramsEmpty) {
                    viewModelSubscribeHidden = viewModelIsNotLogin;
                }
                if ((dirtyFlags & 0xd2L) != 0) {
                    dirtyFlags |= viewModelSubscribeHidden ? 0x28000L : 0x14000L;
                }
                // Worked cases: a non-empty list while logged in gives hidden false, so the list
                // is VISIBLE (0) and the empty view stays INVISIBLE. An empty list keeps hidden
                // true, so the list becomes INVISIBLE and the empty view VISIBLE.
                subscribeListVisibility = viewModelSubscribeHidden ? android.view.View.INVISIBLE : 0;
                if (viewModelSubscribeHidden) {
                    subscribeEmptyVisibility = 0;
                }
        }
        else {
                subscribeListVisibility = 0;
                subscribeEmptyVisibility = 0;
        }

        // One-time setup on a full invalidation. It sets fixed messages for the listen, recommend
        // and upload empty views, where only the listen view gets an icon and the other two get a
        // null drawable, and attaches the three click callbacks.
        if ((dirtyFlags & 0x80L) != 0) {

            com.zalraren.mini.view.empty.EmptyView.setEmptyView(this.listenEmpty, listenEmpty.getResources().getString(R.string.podcast_main_empty_no_episode), androidx.appcompat.content.res.AppCompatResources.getDrawable(listenEmpty.getContext(), R.drawable.ic_empty_podcast_no_episode));
            this.listenTitle.setOnClickListener(this.mCallback10);
            com.zalraren.mini.view.empty.EmptyView.setEmptyView(this.recommendEmpty, recommendEmpty.getResources().getString(R.string.podcast_main_empty_no_recommend), (android.graphics.drawable.Drawable)null);
            this.subscribeEmpty.setOnClickListener(this.mCallback9);
            this.subscribeTitle.setOnClickListener(this.mCallback8);
            com.zalraren.mini.view.empty.EmptyView.setEmptyView(this.uploadEmpty, uploadEmpty.getResources().getString(R.string.podcast_main_empty_no_upload), (android.graphics.drawable.Drawable)null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The adapter receives the LiveData object itself, not the value read earlier.
            com.zalraren.mini.utils.adapter.ListBindingAdapter.setEpisodeItems(this.listenList, viewModelListenEpisodes);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.zalraren.mini.utils.adapter.ListBindingAdapter.setProgramItems(this.recommendList, viewModelRecommendPrograms);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            this.subscribeEmpty.setVisibility(subscribeEmptyVisibility);
            this.subscribeList.setVisibility(subscribeListVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Applies the message and icon chosen from the login state; this runs only when login,
            // the view model or a full invalidation is dirty.
            com.zalraren.mini.view.empty.EmptyView.setEmptyView(this.subscribeEmpty, viewModelSubscribeEmptyViewMessage, viewModelSubscribeEmptyViewIcon);
        }
        // 0xc2 leaves out the login bit, so a login change alone does not reset the subscribe list
        // items.
        if ((dirtyFlags & 0xc2L) != 0) {

            com.zalraren.mini.utils.adapter.ListBindingAdapter.setProgramItems(this.subscribeList, viewModelSubscribePrograms);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.zalraren.mini.utils.adapter.ListBindingAdapter.setEpisodeItems(this.uploadList, viewModelRecentUploadEpisodes);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All three source ids do the same thing: forward the clicked view to the current
        // mListener, or ignore the click if none is set. The listener has to tell the three
        // sources apart by the view it receives.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                // mListener is read once into a local, so the null check and the call use the same
                // reference.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                android.view.View.OnClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
