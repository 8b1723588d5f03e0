/*
 * Binds the podcast program screen's views to a PodcastViewModel, a PodcastProgramActivity handler
 * and a nullable Boolean that controls player visibility. Setters and LiveData change callbacks
 * set bits in mDirtyFlags and call requestRebind. executeBindings later takes a snapshot of those
 * bits, clears them, and writes only the affected values into the views. Three LiveData of the
 * view model (data loading, search text, program data) are watched through local field slots 0, 1
 * and 2, and the search EditText writes its text back into the search text LiveData. Five click
 * listeners share one dispatcher that picks a handler method by source id.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ActivityPodcastProgramBindingImpl extends ActivityPodcastProgramBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids have no binding expression; each id maps to its slot in the
        // bindings array. Slots 0 to 12 hold the tagged views, so 13 to 19 fill out the 20 slots
        // that mapBindings is asked for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_container, 13);
        sViewsWithIds.put(R.id.toolbar_podcast, 14);
        sViewsWithIds.put(R.id.program_info_area, 15);
        sViewsWithIds.put(R.id.share_icon, 16);
        sViewsWithIds.put(R.id.subscribe_count, 17);
        sViewsWithIds.put(R.id.container_search, 18);
        sViewsWithIds.put(R.id.emptyView, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Back image; a click on it reaches handler.finish() through source id 1.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Progress bar that is shown only while viewModel.dataLoading holds true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of searchEdit. It copies the current text into
        // viewModel.searchText only when both the view model and its LiveData exist; otherwise the
        // typed text is not stored anywhere. The setValue call triggers
        // onChangeViewModelSearchText (flag 0x2), so the text also flows back to searchEdit on the
        // next rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.getValue()
            //         is viewModel.searchText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel
            com.zalraren.mini.ui.podcast.PodcastViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.searchText
                viewModelSearchText = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {
                    // LiveData.setValue must run on the main thread, which holds here because text
                    // watcher callbacks run on the UI thread.
                    viewModelSearchText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // callback impls
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Each listener forwards its click to _internalCallbackOnClick with the source id given in the
     * constructor: 16 is id 1 (back image, finish), 17 is 2 (share), 18 is 3 (subscribe), 19 is 4
     * (search), 20 is 5 (all-list button, reset).
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root view tree and fills a 20-slot array, placing tagged views at
     * their tag index and id views at the index given in sViewsWithIds.
     */
    public ActivityPodcastProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityPodcastProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the number of observable slots, one for each LiveData registered in
        // executeBindings. If slot 13 holds no view, bannerContainer becomes null instead of a
        // nested binding.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[9]
            , (bindings[13] != null) ? ViewBannerAdBinding.bind((View) bindings[13]) : null
            , (android.widget.LinearLayout) bindings[18]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            );
        // The tags on these views let mapBindings locate them; once the views are held in fields,
        // the tags are reset to null.
        this.allListBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.programEpisodeList.setTag(null);
        this.programImage.setTag(null);
        this.programSubtitle.setTag(null);
        this.programTitle.setTag(null);
        this.searchBtn.setTag(null);
        this.searchEdit.setTag(null);
        this.shareBtn.setTag(null);
        this.subscribeBtn.setTag(null);
        this.viewPlayer.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback19 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.zalraren.mini.generated.callback.OnClickListener(this, 5);
        mCallback18 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        // Requests the first rebind. Until executeBindings runs, no listener, text or visibility
        // is applied to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask that executeBindings tests (0x48, 0x61, 0x62, 0x64,
                // 0x67), so a full invalidation runs every block. That includes the one-time
                // listener setup, which only 0x40 triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a value changed and executeBindings has not yet applied it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its matching setter. An unknown id changes nothing and returns
        // false. A value of the wrong type fails the cast with a ClassCastException.
        if (8 == variableId) {
            setIsPlayerVisibility((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.podcast.PodcastProgramActivity) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.podcast.PodcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPlayerVisibility(@Nullable java.lang.Boolean IsPlayerVisibility) {
        this.mIsPlayerVisibility = IsPlayerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.podcast.PodcastProgramActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.podcast.PodcastViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProgramData((androidx.lifecycle.LiveData<com.zalraren.mini.data.model.PodcastEpisode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // fieldId 0 stands for a change of the whole observed value. Only that case marks the
        // binding dirty; other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramData(androidx.lifecycle.LiveData<com.zalraren.mini.data.model.PodcastEpisode> ViewModelProgramData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the same lock means a change that arrives during
        // binding sets fresh bits. Those bits trigger another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every block in this pass sees the same value
        // even if a setter runs meanwhile.
        java.lang.Boolean isPlayerVisibility = mIsPlayerVisibility;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = false;
        com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
        int isPlayerVisibilityViewVISIBLEViewINVISIBLE = 0;
        com.zalraren.mini.ui.podcast.PodcastViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.zalraren.mini.data.model.PodcastEpisode> viewModelProgramData = null;
        java.lang.String viewModelProgramDataGetValueITunesImageURL = null;
        java.lang.String viewModelProgramDataGetValueTitle = null;
        java.lang.String viewModelSearchTextGetValue = null;
        com.zalraren.mini.data.model.PodcastEpisode viewModelProgramDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataLoading = null;
        int viewModelDataLoadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
        float programEpisodeListViewViewDimenPodcast_player_height = 0;
        java.lang.String viewModelProgramDataGetValueDescription = null;

        if ((dirtyFlags & 0x48L) != 0) {

            // safeUnbox turns null into false, so an unset flag hides the player and removes the
            // extra padding.
            androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisibility);
            if((dirtyFlags & 0x48L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) {
                        dirtyFlags |= 0x1100L;
                }
                else {
                        dirtyFlags |= 0x880L;
                }
            }
            if(androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) {
                    isPlayerVisibilityViewVISIBLEViewINVISIBLE = android.view.View.VISIBLE;
            }
            else {
                    // INVISIBLE keeps the player's layout space, unlike the GONE used for the
                    // progress bar.
                    isPlayerVisibilityViewVISIBLEViewINVISIBLE = android.view.View.INVISIBLE;
            }
            // leave room under the list for the player only while it is shown
            if(androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) {
                    // getDimension returns the size in pixels as a float, which is applied below
                    // as the list's bottom padding.
                    programEpisodeListViewViewDimenPodcast_player_height = programEpisodeList.getResources().getDimension(R.dimen.podcast_player_height);
            }
            else {
                    programEpisodeListViewViewDimenPodcast_player_height = 0;
            }
        }
        if ((dirtyFlags & 0x67L) != 0) {

            // Flag 0x1 is the loading LiveData's own change, 0x20 a new view model, and 0x40 a
            // full invalidation.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.dataLoading
                if (viewModel != null) {
                    viewModelDataLoading = viewModel.getDataLoading();
                }
                // Moves the slot 0 observer to the current LiveData. When the view model is null,
                // the observer is removed.
                updateLiveDataRegistration(0, viewModelDataLoading);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoading != null ? viewModelDataLoading.getValue() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        viewModelDataLoadingViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                        viewModelDataLoadingViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel != null ? viewModel.searchText : null
                viewModelSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                // Watching slot 1 makes any write to searchText, including the one from the text
                // watcher, rebind searchEdit.
                updateLiveDataRegistration(1, viewModelSearchText);

                    // read viewModel.searchText.getValue()
                viewModelSearchTextGetValue = null;
                if (viewModelSearchText != null) {
                        viewModelSearchTextGetValue = viewModelSearchText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel != null ? viewModel.programData : null
                viewModelProgramData = null;
                if (viewModel != null) {
                    // read viewModel.programData
                    viewModelProgramData = viewModel.getProgramData();
                }
                // Slot 2 makes a new PodcastEpisode value refresh the image, title and subtitle
                // together.
                updateLiveDataRegistration(2, viewModelProgramData);

                    // read viewModel.programData.getValue()
                viewModelProgramDataGetValue = null;
                if (viewModelProgramData != null) {
                        viewModelProgramDataGetValue = viewModelProgramData.getValue();
                }


                // With no episode value, the URL, title and description stay null, and those nulls
                // are passed on to the image loader and both text views.
                if (viewModelProgramDataGetValue != null) {
                    // read viewModel.programData.getValue().getITunesImageURL()
                    viewModelProgramDataGetValueITunesImageURL = viewModelProgramDataGetValue.getITunesImageURL();
                    // read viewModel.programData.getValue().getTitle()
                    viewModelProgramDataGetValueTitle = viewModelProgramDataGetValue.getTitle();
                    // read viewModel.programData.getValue().getDescription()
                    viewModelProgramDataGetValueDescription = viewModelProgramDataGetValue.getDescription();
                }
            }
        }
        // Only a full invalidation sets 0x40, so the listeners and the text watcher are installed
        // once and not reinstalled when variables change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.allListBtn.setOnClickListener(mCallback20);
            this.mboundView1.setOnClickListener(mCallback16);
            this.searchBtn.setOnClickListener(mCallback19);
            // Only the inverse listener is set, so each text change calls
            // searchEditandroidTextAttrChanged and nothing else.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditandroidTextAttrChanged);
            this.shareBtn.setOnClickListener(mCallback17);
            this.subscribeBtn.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.programEpisodeList, programEpisodeListViewViewDimenPodcast_player_height);
            this.viewPlayer.setVisibility(isPlayerVisibilityViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The subtitle view shows the episode description; the image and both texts are set in
            // one block because they share flag 0x4.
            com.zalraren.mini.utils.adapter.ImageBindingAdapter.loadRoundedImage(this.programImage, viewModelProgramDataGetValueITunesImageURL, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programSubtitle, viewModelProgramDataGetValueDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programTitle, viewModelProgramDataGetValueTitle);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The visibility flips between VISIBLE and GONE, so a hidden progress bar takes no
            // layout space.
            this.mboundView11.setVisibility(viewModelDataLoadingViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the value fixed when each listener was built. mHandler is read at click
        // time, so a click with no handler set does nothing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.search();
                }
                break;
            }
            case 1: {
                // handler
                com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.finish();
                }
                break;
            }
            case 2: {
                // handler
                com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.shareSNS();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.reset();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.zalraren.mini.ui.podcast.PodcastProgramActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Unlike the other cases, subscribe receives the clicked view, here
                    // subscribeBtn.
                    handler.subscribe(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataLoading
        flag 1 (0x2L): viewModel.searchText
        flag 2 (0x4L): viewModel.programData
        flag 3 (0x8L): isPlayerVisibility
        flag 4 (0x10L): handler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): isPlayerVisibility ? @dimen/podcast_player_height : 0
        flag 8 (0x100L): isPlayerVisibility ? @dimen/podcast_player_height : 0
        flag 9 (0x200L): viewModel.dataLoading ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.dataLoading ? View.VISIBLE : View.GONE
        flag 11 (0x800L): isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
