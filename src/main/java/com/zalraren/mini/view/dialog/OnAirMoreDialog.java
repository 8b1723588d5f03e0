/*
 * Full-screen dialog that lists the on-air "more" actions and places its content at a vertical
 * position given by the caller. newInstance stores that y value in the arguments, and onCreate
 * reads it and gets the MainViewModel shared with the host activity. onCreateView styles the
 * window, builds the adapter with the current schedule and starts observing the on-air info. Each
 * emission replaces schedule and refreshes the adapter. Clicks dispatch on the menu id, and
 * actions whose data field is empty do nothing.
 */
package com.zalraren.mini.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.databinding.DialogOnairMoreBinding;
import com.zalraren.mini.ui.main.MainNavigationCleanable;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.ui.menu.Menu;
import com.zalraren.mini.ui.schedule.ScheduleActivity;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareDataKt;
import com.zalraren.mini.view.list.OnItemClickListener;

public class OnAirMoreDialog extends DialogFragment implements OnItemClickListener<Menu>, MainNavigationCleanable {
    private static final String ARG_POINTF_Y = "pointf_y";
    private MainViewModel mainViewModel;
    private OnAirMoreAdapter adapter;
    private Context mContext;
    /**
     * Starts as an empty MainInfo rather than null because the adapter ignores later schedule
     * updates if it was built with null.
     */
    private MainInfo schedule = new MainInfo();
    private DialogOnairMoreBinding binding;
    private float pointY = 0;

    /**
     * Only the y coordinate of the point is kept.
     */
    public static OnAirMoreDialog newInstance(PointF pf) {
        Bundle arg = new Bundle();
        arg.putFloat(ARG_POINTF_Y, pf.y);
        OnAirMoreDialog fragment = new OnAirMoreDialog();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so mContext is already set when onCreate builds the
        // repository.
        this.mContext = context;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to match the parent in both directions each time the
            // fragment resumes.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pointY = getArguments().getFloat(ARG_POINTF_Y);
        }
        ScheduleRepository scheduleRepository = RepositoryInjection.provideScheduleRepository(mContext);

        // Scoped to the activity, so an existing MainViewModel is returned as is, and the factory
        // runs only when none exists yet. In that case it builds one with nulls for the last two
        // arguments.
        mainViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(scheduleRepository, null, null);
            }
        }).get(MainViewModel.class);
    }

    /**
     * Must run after the adapter is created because the callback calls it. Observation is tied to
     * the view lifecycle, so it stops at onDestroyView.
     */
    private void observe() {
        mainViewModel.getCurrentOnAirInfo().observe(getViewLifecycleOwner(), mainInfo -> {
            this.schedule = mainInfo;
            adapter.notifyDatas(schedule);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f);
            // Window features must be requested before content is set on the window, and the
            // returned view is attached only after this method.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        binding = DialogOnairMoreBinding.inflate(inflater);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Places the dialog content at the vertical position passed in by the caller
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() ->
                binding.getRoot().setY(pointY));
        adapter = new OnAirMoreAdapter(mContext, schedule);
        // Stable ids come from the adapter's position-based getItemId.
        adapter.setHasStableIds(true);
        binding.moreList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        binding.moreClose.setOnClickListener(view -> dismiss());
        observe();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is gone so the fragment does not keep destroyed
        // views.
        binding = null;
    }

    @Override
    public void onItemClick(Menu menu, int position) {
        // Guards against the observed LiveData delivering a null MainInfo.
        if (schedule == null) return;
        switch (menu.getId()) {
            case R.id.more_schedule:
                ActivityUtils.startActivity(mContext, ScheduleActivity.class, "extra_schedule_position", Integer.valueOf(schedule.getPosition()));
                dismiss();
                break;
            case R.id.more_podcast:
                if (schedule.getPodcastUrl().isEmpty()) return;
                // Requires a non-empty podcast URL but opens the program screen by parsing bid,
                // which throws NumberFormatException if bid is not numeric.
                ActivityUtils.startProgramActivity(mContext, Long.parseLong(schedule.getBid()), schedule.getImage(), schedule.getTitle(), "");
                dismiss();
                break;
            case R.id.more_share:
                ShareDialog shareDialog = ShareDialog.newInstance(DeepLinkShareDataKt.toShareData(schedule,mContext));
                // Share leaves this dialog open and casts mContext to FragmentActivity, so the
                // host must be one.
                shareDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.more_mms:
                if (schedule.getMmsNumber().isEmpty()) return;
                // Sending a message also leaves the dialog open, unlike the screen-opening
                // actions.
                ActivityUtils.sendSMS(mContext, schedule.getMmsNumber());
                break;
            case R.id.more_sns:
                if (schedule.getSnsLink().isEmpty()) return;
                ActivityUtils.startWebViewActivity(mContext, R.string.title_sns, schedule.getSnsLink());
                dismiss();
                break;
            case R.id.more_homepage:
                if (schedule.getHomeUrl().isEmpty()) return;
                ActivityUtils.startWebViewActivity(mContext, R.string.title_homepage, schedule.getHomeUrl());
                dismiss();
                break;
        }
    }

    @Override
    public void cleanBeforeMainNavigation() {
        dismiss();
    }
}
