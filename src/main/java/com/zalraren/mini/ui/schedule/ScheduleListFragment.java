/*
 * Shows one channel's schedule for a chosen date. onCreate builds the schedule view model from a
 * repository, gets the main-activity view model and applies the channel argument and any
 * deep-linked day. onViewCreated then wires the adapter, the date picker and the LiveData
 * observers, and starts the view model. Each schedule list goes through adapter.notifyDatas, and a
 * data observer scrolls once to the view model's on-air row for each date. Row callbacks open the
 * Bora screen, the program screen or a web view, and returning from the Bora screen resumes the
 * last media.
 */
package com.zalraren.mini.ui.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.BoraNavModel;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.databinding.FragmentScheduleBinding;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.main.MainActivityViewModel;
import com.zalraren.mini.ui.onair.bora.BoraActivity;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.DateUtils;
import com.zalraren.mini.utils.InjectorUtils;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.deeplink.controller.MiniActionData;
import com.zalraren.mini.utils.deeplink.controller.MiniDeepLinkControllerKt;
import com.zalraren.mini.utils.deeplink.model.ActionData;
import com.zalraren.mini.utils.deeplink.model.Day;
import com.zalraren.mini.utils.deeplink.model.ShowSchedule;

import java.util.Objects;

public class ScheduleListFragment extends Fragment {
    private static final String ARG_CHANNEL = "channel";

    /**
     * Used when the fragment has no arguments.
     */
    private String mChannel = "stfm";
    /**
     * NO_POSITION means no on-air scroll has happened yet for the current date. A date change
     * resets it so the next list scrolls again, and onResume scrolls back to it.
     */
    private int mOnAirPosition = RecyclerView.NO_POSITION;

    private Context mContext;
    private ScheduleViewModel viewModel;
    private MainActivityViewModel mainActivityViewModel;
    private FragmentScheduleBinding binding;
    private ScheduleListAdapter adapter;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. Both OK and CANCELED resume the last media; any other result code
     * leaves playback alone.
     */
    private final ActivityResultLauncher<Intent> getResultFromBoraActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                    mainActivityViewModel.resumeLastMedia();
                }
            });

    /**
     * The channel travels in the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static ScheduleListFragment newInstance(String channel) {
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL, channel);

        ScheduleListFragment fragment = new ScheduleListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the on-air row at the top again each time the page resumes, if a position was
        // found.
        if(mOnAirPosition != RecyclerView.NO_POSITION && binding.scheduleList.getLayoutManager() != null) {
            LinearLayoutManager llm = (LinearLayoutManager) binding.scheduleList.getLayoutManager();
            llm.scrollToPositionWithOffset(mOnAirPosition, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void observe() {
        // Each emission first shows the list and then, if it is empty, swaps in a message chosen
        // by connectivity: text_error when connected, network_disconnect when not.
        viewModel.scheduleLiveData.observe(getViewLifecycleOwner(), scheduleList -> {
            adapter.notifyDatas(scheduleList);
            binding.emptyView.setVisibility(View.GONE);
            binding.scheduleList.setVisibility(View.VISIBLE);

            if (scheduleList.size() == 0) {
                final int errorMsgResId = NetworkUtils.isNetworkConnected(mContext)
                        ? R.string.text_error
                        : R.string.network_disconnect;
                binding.emptyView.setText(errorMsgResId);
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.scheduleList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is set in onAttach, which runs before onCreate, so it is available here.
        final ScheduleRepository scheduleRepository = RepositoryInjection.provideScheduleRepository(mContext);

        // A custom factory lets the view model take the repository. ViewModelProvider reuses an
        // existing instance for this owner, so the factory runs only when none exists.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ScheduleViewModel(scheduleRepository);
            }
        }).get(ScheduleViewModel.class);

        // The owner is this fragment, so each channel page holds its own instance.
        mainActivityViewModel = new ViewModelProvider(this, InjectorUtils.INSTANCE.provideMainActivityViewModel(requireActivity()))
                .get(MainActivityViewModel.class);
        if (getArguments() != null) {
            mChannel = getArguments().getString(ARG_CHANNEL);
            viewModel.setScheduleChannel(mChannel);
        }

        FragmentActivity activity = requireActivity();
        // A deep-linked day is applied only when the host is ScheduleActivity. Its ShowSchedule
        // day becomes a date in this week; every page in that activity reads the same intent, so
        // each channel opens on that day.
        if (activity instanceof ScheduleActivity) {
            // 스케줄 날짜 조정
            MiniActionData miniActionData = MiniDeepLinkControllerKt.getMiniActionData(
                    activity.getIntent()
            );
            if (miniActionData != null) {
                ActionData actionData = miniActionData.getData();
                if (actionData instanceof ShowSchedule) {
                    ShowSchedule showSchedule = (ShowSchedule) actionData;
                    viewModel.updateDate(Day.getDateOfThisWeek(showSchedule.getDay()));

                }
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScheduleBinding.inflate(inflater, container, false);
        // Lets data-binding expressions observe LiveData only while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setViewModel(viewModel);
        setUpAdapter();

        // The picker mirrors the view model's date. A user change clears mOnAirPosition before
        // updateDate, so the list for the new date scrolls to its on-air row.
        viewModel.scheduleDate.observe(getViewLifecycleOwner(), date -> binding.datePicker.setDate(date));
        binding.datePicker.addOnDateChangedListener(date -> {
            mOnAirPosition = RecyclerView.NO_POSITION;
            viewModel.updateDate(date);
        });

        // The observer is attached after start; LiveData still delivers its latest value to a new
        // observer.
        viewModel.start();
        observe();
    }

    /**
     * Passes a BoraNavModel built from the Bora entry and the schedule's pid under
     * "extra_bora_data", and launches through the result launcher so the return resumes media.
     */
    private void navigateToBora(Bora boraScheduleData, Schedule schedule) {
        Intent intent = new Intent(requireContext(), BoraActivity.class);
        intent.putExtra("extra_bora_data", BoraNavModel.Companion.from(boraScheduleData, schedule.pid));
        getResultFromBoraActivity.launch(intent);
    }

    private void setUpAdapter() {
        adapter = new ScheduleListAdapter(
         viewModel,
			new ScheduleListAdapter.ScheduleNavigateListener() {
				@Override
				public void onNavigateToBora(Schedule scheduleData) {
                    // Opens the Bora screen only when the view model has a Bora entry for the row,
                    // the entry is on air now by its HHmm start and end times and run day, and its
                    // bid equals the row's bid. Objects.equals also counts two null bids as equal.
                    Bora boraScheduleData = viewModel.getBoraSchedule(scheduleData);
                    if(boraScheduleData == null ) return;

                    boolean isOnAir = DateUtils.isOnAirTime(
                            "HHmm",
                            boraScheduleData.getStartTime(),
                            boraScheduleData.getEndTime(),
                            boraScheduleData.getRunDay());

					final boolean isSameBid = Objects.equals(boraScheduleData.getBid(), scheduleData.bid);

                    if(isOnAir && isSameBid) {
                        navigateToBora(boraScheduleData, scheduleData);
                    }
				}

                @Override
                public void onNavigateToPodcast(Schedule scheduleData) {
                    // The bid is parsed with Long.parseLong, so a null or non-numeric bid throws
                    // NumberFormatException here.
                    ActivityUtils.startProgramActivity(
                            requireContext(),
                            Long.parseLong(scheduleData.getBid()),
                            scheduleData.getThumbnail(),
                            scheduleData.getProgramTitle(),
                            scheduleData.getChannel()
                    );
                }

                @Override
                public void onNavigateToHomePage(String homePageUrl) {
                    // The homepage and SNS actions both open the web view and differ only in the
                    // title resource.
                    ActivityUtils.startWebViewActivity(
                            requireContext(),
                            R.string.title_homepage,
                            homePageUrl
                    );
                }

                @Override
                public void onNavigateToSNS(String snsLink) {
                    ActivityUtils.startWebViewActivity(
                            requireContext(),
                            R.string.title_sns,
                            snsLink

                    );
                }

            }
        );

        // Item ids come from the adapter's getItemId, which returns the position.
        adapter.setHasStableIds(true);
        binding.scheduleList.setAdapter(adapter);
        binding.scheduleList.setHasFixedSize(true);
        // onChanged fires for notifyDataSetChanged from notifyDatas, not for the item changes made
        // by clicks. With mOnAirPosition cleared, a new list whose on-air index is 7 scrolls row 7
        // to the top. Later refreshes leave it alone until the date changes; if the view model
        // reports NO_POSITION, the next list tries again.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(mOnAirPosition == RecyclerView.NO_POSITION) {
                    mOnAirPosition = viewModel.onAirPosition;
                    if(mOnAirPosition != RecyclerView.NO_POSITION && binding.scheduleList.getLayoutManager() != null) {
                        LinearLayoutManager llm = (LinearLayoutManager) binding.scheduleList.getLayoutManager();
                        llm.scrollToPositionWithOffset(mOnAirPosition, 0);
                    }
                }
            }
        });
    }

    /**
     * The refreshed list arrives through the scheduleLiveData observer; mOnAirPosition is not
     * cleared, so no new scroll happens.
     */
    public void refreshCurrentSchedule(){
        viewModel.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; the view-lifecycle observers stop at
        // the same point.
        binding = null;
    }
}
