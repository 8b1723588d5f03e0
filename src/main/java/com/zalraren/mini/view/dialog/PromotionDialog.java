/*
 * A deprecated dialog fragment that shows the first promotion from the activity's MainViewModel as
 * a full-screen image over a transparent background, and stores whether the user ticked the check
 * view. onAttach keeps the context, which onCreate needs to build the repositories and get the
 * activity-scoped view model. onCreateView sets up the window, inflates and binds the layout, and
 * starts observing promotions. The root stays hidden until data arrives. checkShow toggles the
 * flag, and closing the dialog passes it to savePromotionVisibility.
 */
package com.zalraren.mini.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Promotion;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.data.source.SettingRepository;
import com.zalraren.mini.databinding.DialogPromotionBinding;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.RepositoryInjection;

@Deprecated
public class PromotionDialog extends DialogFragment {
    public static final String TAG = "PromotionDialog";
    private DialogPromotionBinding binding;

    private MainViewModel viewModel;
    /**
     * Mirrors the check view's selected state. It stays false until checkShow runs, and its value
     * is what gets saved on close.
     */
    private boolean checkNotShowToday = false;

    /**
     * Set in onAttach. onCreate, the Glide load and goToDetail all read it, so it must be set
     * before any of them run.
     */
    private Context mContext;

    /**
     * initialize
     */

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Stretches the window to match its parent each time the fragment resumes. This is skipped
     * when getDialog returns null.
     */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScheduleRepository scheduleRepository = RepositoryInjection.provideScheduleRepository(mContext);
        PodcastRepository podcastRepository = RepositoryInjection.providePodcastRepository(mContext);
        SettingRepository settingRepository = RepositoryInjection.provideSettingRepository(mContext);
        // Scoped to the activity, so the dialog shares one MainViewModel with that activity's
        // other users of the provider. The factory runs only when no instance exists yet, and only
        // then do these repositories go into a new one.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(scheduleRepository, podcastRepository, settingRepository);
            }
        }).get(MainViewModel.class);
    }

    /**
     * Saves the check choice when closed through this method. viewModel is null only if onCreate
     * has not run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(viewModel != null) {
            viewModel.savePromotionVisibility(checkNotShowToday);
        }
    }

    /**
     * The dialog calls this on every dismissal, including a cancel, so the choice is also saved on
     * paths that skip dismiss().
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(viewModel != null) {
            viewModel.savePromotionVisibility(checkNotShowToday);
        }
    }

    private void observe() {
        // Hidden first, so a null or empty promotion list leaves nothing visible.
        binding.getRoot().setVisibility(View.GONE);
        viewModel.getPromotionData().observe(getViewLifecycleOwner(), promotions -> {
            if(promotions != null && !promotions.isEmpty()) {
                // Only the first promotion is shown, and any later entries are ignored.
                Promotion promotion = promotions.get(0);
                binding.promotionImg.setContentDescription(mContext.getResources().getString(R.string.promotion_message, promotion.getTitle()));
                // The request is sized to the ImageView's current width and height. The default
                // podcast drawable replaces a failed load.
                Glide.with(mContext)
                        .load(promotion.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .override(binding.promotionImg.getWidth(), binding.promotionImg.getHeight())
                        .error(R.drawable.ic_default_podcast)
                        .into(binding.promotionImg);
                binding.getRoot().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup happens before inflation. Any exception here is printed and ignored, so the
        // view is still created.
        try {
            Dialog dialog = getDialog();

            // request a window without the title
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // make the background transparent
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Together with the next line, this lets the dialog content lay out under the system
            // bars.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding = DialogPromotionBinding.inflate(inflater);
        // Ties binding expressions to the view lifecycle rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Exposes this fragment to the layout's handler variable.
        binding.setHandler(this);
        binding.setViewModel(viewModel);

        // This must come after inflation, because observe reads binding.
        observe();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no view references once its view is gone. checkShow needs
        // a live binding.
        binding = null;
    }

    /**
     * Flips the check view's selection and copies it into the flag. For example, false becomes
     * true on the first call and false again on the second.
     */
    public void checkShow() {
        binding.promotionCheck.setSelected(!binding.promotionCheck.isSelected());
        checkNotShowToday = binding.promotionCheck.isSelected();
    }

    /**
     * Opens url with an ACTION_VIEW intent, using the context stored in onAttach.
     */
    public void goToDetail(String url) {
        ActivityUtils.startActivityWithAction(mContext, Intent.ACTION_VIEW, url);
    }

}
