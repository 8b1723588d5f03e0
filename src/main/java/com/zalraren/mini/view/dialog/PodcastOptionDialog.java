/*
 * Bottom-sheet picker that sets one podcast list filter, either broadcast state or sub-category,
 * chosen by a flag in the arguments. The current label from the arguments preselects the matching
 * row. On confirm, the picked index is mapped to a code and written into the
 * PodcastChannelViewModel shared with the parent fragment. It then recomputes whether the
 * start-time option is visible from both filters, refreshes the list and dismisses. Without a
 * parent fragment there is no view model, and confirming only shows an error toast.
 */
package com.zalraren.mini.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.databinding.DialogPodcastOptionBinding;
import com.zalraren.mini.ui.main.MainNavigationCleanable;
import com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel;
import com.zalraren.mini.utils.RepositoryInjection;

public class PodcastOptionDialog extends BottomSheetDialogFragment implements MainNavigationCleanable {
    private Context mContext;
    private static final String ARG_ONAIR_STATE = "isOnAirState";
    private static final String ARG_CURRENT_VALUE = "currentValue";
    private DialogPodcastOptionBinding binding;
    private PodcastChannelViewModel viewModel;
    /**
     * Each label array is parallel to the code array below it, so label i maps to code i. The
     * lengths must match, or a picked index can run past the end of the codes.
     */
    private final String[] mStateString = new String[]{"방송중","방송종료"};
    private final String[] mStates = new String[]{"2","3"};
    private final String[] mSubCategoryString = new String[]{"표준FM","FM4U","오리지널","코너다시듣기","기타"};
    private final String[] mSubCategories = new String[]{"6","7","333","334","335"};
    private boolean isOnAirStateOption;
    /**
     * Compared against the display labels, not the codes.
     */
    private String startValue;
    /**
     * Empty until onViewCreated picks the label set for the current mode.
     */
    String[] mDatas = new String[0];
    /**
     * Set by the preselection and then by the picker's change listener, so confirming without
     * moving the picker keeps the preselected row.
     */
    private int mSnapPosition = 0;
    private boolean isOnAirOption = true;

    /**
     * currentValue is a display label, and it is used only to preselect a row.
     */
    public static PodcastOptionDialog newInstance(boolean isOnAirState, String currentValue) {
        Bundle arg = new Bundle();
        PodcastOptionDialog fragment = new PodcastOptionDialog();
        arg.putBoolean(ARG_ONAIR_STATE, isOnAirState);
        arg.putString(ARG_CURRENT_VALUE, currentValue);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isOnAirStateOption = getArguments().getBoolean(ARG_ONAIR_STATE, false);
            startValue = getArguments().getString(ARG_CURRENT_VALUE, "");
        }

        PodcastRepository podcastRepository = RepositoryInjection.providePodcastRepository(mContext);
        // Scoping to the parent fragment lets the parent see the updated filters. An existing
        // instance is reused and the factory is skipped.
        if (getParentFragment() != null) {
            viewModel = new ViewModelProvider(getParentFragment(), new ViewModelProvider.Factory() {
                @SuppressWarnings("unchecked")
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new PodcastChannelViewModel(podcastRepository);
                }
            }).get(PodcastChannelViewModel.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The bottom-sheet container is looked up once the dialog is shown, and if it is not found
        // the background stays unchanged.
        dialog.setOnShowListener(dialogInterface -> {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        });
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DialogPodcastOptionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isOnAirStateOption) mDatas = mStateString;
        else mDatas = mSubCategoryString;

        binding.optionPicker.setMinValue(0);
        // Picker values run from 0 to length-1, so each value is an index into mDatas; five
        // sub-categories give 0 to 4.
        binding.optionPicker.setMaxValue(mDatas.length - 1);
        binding.optionPicker.setDisplayedValues(mDatas);
        binding.optionPicker.setWrapSelectorWheel(true);
        binding.optionPicker.setOnValueChangedListener((picker, oldVal, newVal) -> mSnapPosition = newVal);
        // When no label equals startValue, the picker stays at 0 and mSnapPosition stays 0, so the
        // first row is preselected.
        for(int i = 0; i < mDatas.length; i++) {
            if(mDatas[i].equals(startValue)) {
                binding.optionPicker.setWrapSelectorWheel(true);
                binding.optionPicker.setValue(i);
                mSnapPosition = i;
                break;
            }
        }
        binding.optionBtn.setOnClickListener(v -> {
            if (viewModel == null) {
                Toast.makeText(getContext(), R.string.text_error, Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            // The picked index selects the code from the array that matches the mode.
            final String selected;
            if (isOnAirStateOption) {
                selected = mStates[mSnapPosition];
                String currentCategory;
                // With no sub-category chosen yet, the first code is assumed.
                if (viewModel.subCategoryID.getValue() == null)
                    currentCategory = mSubCategories[0];
                else currentCategory = viewModel.subCategoryID.getValue();
                // On air means the picked state code equals the first state code. For example,
                // state "2" with current category "7" shows the start-time option, while state "3"
                // hides it.
                isOnAirOption = selected.equals(mStates[0]);
                // The start-time option is shown only for the first two sub-categories while on air.
                viewModel.updateStartTimeOptionVisibility((currentCategory.equals(mSubCategories[0]) || currentCategory.equals(mSubCategories[1])) && isOnAirOption);
                viewModel.updateBroadStateID(selected);
            } else {
                selected = mSubCategories[mSnapPosition];
                // Needs broadStateID to already hold a value, because this path has no fallback
                // for a missing state.
                isOnAirOption = viewModel.broadStateID.getValue().equals(mStates[0]);
                // LiveData.setValue must be called on the main thread, which holds inside a click
                // handler.
                viewModel.subCategoryID.setValue(selected);
                viewModel.updateStartTimeOptionVisibility((selected.equals(mSubCategories[0]) || selected.equals(mSubCategories[1])) && isOnAirOption);
            }
            // Reloads the list with the new filters from 0, using the configured loading page
            // size.
            viewModel.refresh(0,DefineData.PODCAST_LOADING_PAGE);
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the fragment does not keep the destroyed view.
        binding = null;
    }

    @Override
    public void cleanBeforeMainNavigation() {
        dismiss();
    }
}
