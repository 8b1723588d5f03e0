/*
 * Turns a list of Schedule into expandable rows. onBindViewHolder decides whether each row is open
 * and passes that flag, the on-air flag, the Bora list from the view model and two callbacks to
 * ViewHolder.bind. A row tap comes back through onItemClicked as an adapter position; it moves the
 * selection and rebinds only the old and new rows. notifyDatas replaces the whole list and keeps
 * the open row open when a row with the same bid and live days is in the new list. The nested
 * ViewHolder splits binding into separate steps: the Bora section, the constraints, the
 * background, the accessibility text, the menu and font, and the listeners.
 */
package com.zalraren.mini.ui.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.databinding.ItemScheduleListBinding;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable schedule list in which at most one row is open at a time, tracked by
 * selectedPosition. While nothing is selected and the user has not closed a row, the first on-air
 * row that gets bound opens on its own.
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ViewHolder> {

	private final ScheduleViewModel mViewModel;
	private List<Schedule> mDatas = new ArrayList<>();
	private final ScheduleNavigateListener scheduleNavigateListener;
	/**
	 * Gray is used only for a row that is both closed and off air; every other row is white.
	 */
	private static final String COLOR_GRAY = "#ebebeb";
	private static final String COLOR_WHITE = "#FFFFFF";
	
	// 현재 선택된 아이템의 위치를 저장
	private int selectedPosition = RecyclerView.NO_POSITION;
	/**
	 * Cleared when the user closes the open row, so an on-air row does not open again on the next
	 * bind; notifyDatas sets it back to true.
	 */
	private boolean autoSelectOnAir = true;
	
	ScheduleListAdapter(
		ScheduleViewModel viewModel,
		ScheduleNavigateListener scheduleNavigateListener
	) {
		this.scheduleNavigateListener = scheduleNavigateListener;
		mViewModel = viewModel;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ItemScheduleListBinding itemBinding = ItemScheduleListBinding.inflate(
			LayoutInflater.from(parent.getContext()), parent, false);
		return new ViewHolder(itemBinding);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		final Schedule schedule = mDatas.get(position);
		boolean isOnAir = schedule.isOnAir();

		// The choice is made while binding, so the row that opens is the first on-air row to be
		// bound, not the lowest index. For example, with rows 2 and 3 on air and nothing open,
		// whichever binds first stays open and the other stays closed.
		if (autoSelectOnAir && selectedPosition == RecyclerView.NO_POSITION && isOnAir) {
			selectedPosition = position;
		}

		final boolean isSelected = position == selectedPosition;
		// A null view model gives a null Bora list, and the Bora section is then hidden.
		holder.bind(
			schedule,
			isSelected,
			isOnAir,
			mViewModel != null ? mViewModel.getBoraScheduleList(schedule) : null,
			this::onItemClicked,
			scheduleNavigateListener
		);
	}
	/**
	 * Tapping the open row closes it and stops auto-open; tapping another row moves the selection.
	 * With row 2 open, a tap on row 5 sets selectedPosition to 5 and refreshes rows 2 and 5. A
	 * second tap on 5 sets it to NO_POSITION and refreshes row 5 twice, once as the previous row
	 * and once as the clicked row.
	 */
	private void onItemClicked(int position) {
		int previousSelectedPosition = selectedPosition;
		
		if (selectedPosition == position) {
			selectedPosition = RecyclerView.NO_POSITION;
			autoSelectOnAir = false;
		} else {
			selectedPosition = position;
		}
		
		if (previousSelectedPosition != RecyclerView.NO_POSITION) {
			notifyItemChanged(previousSelectedPosition);
		}
		notifyItemChanged(position);
	}

	public void notifyDatas(List<Schedule> list){
		// Read before mDatas is replaced, because selectedPosition indexes the old list.
		final Schedule selectedSchedule = getSelectedSchedule();
		mDatas = list;
		// If the old open row is not found below, nothing is selected and auto-open applies again,
		// so the first on-air row to be bound opens.
		selectedPosition = RecyclerView.NO_POSITION;
		autoSelectOnAir = true;
		
		if (selectedSchedule != null) {
			for (int i = 0; i < mDatas.size(); i++) {
				if (isSameSchedule(mDatas.get(i), selectedSchedule)) {
					selectedPosition = i;
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	private Schedule getSelectedSchedule() {
		if (selectedPosition >= 0 && selectedPosition < mDatas.size()) {
			return mDatas.get(selectedPosition);
		}
		return null;
	}

	private boolean isSameSchedule(Schedule schedule, Schedule selectedSchedule) {
		// A row with a null bid never matches, and both bid and live days must be equal.
		return schedule.bid != null && schedule.bid.equals(selectedSchedule.bid)
				&& schedule.getLiveDays().equals(selectedSchedule.getLiveDays());
	}

	/**
	 * Ids equal positions; the fragment turns on stable ids, so index i keeps id i even when a new
	 * list puts a different schedule there.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Implemented by the host to carry out the four navigation actions a row offers.
	 */
	interface ScheduleNavigateListener {
		void onNavigateToBora(Schedule schedule);
		void onNavigateToPodcast(Schedule schedule);
		void onNavigateToHomePage(String homePageUrl);
		void onNavigateToSNS(String snsLink);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private final ItemScheduleListBinding binding;
		private final ScheduleBoraAdapter boraAdapter;
		/**
		 * The delayed task that fills and shows the Bora list, kept so the next bind of this
		 * holder can cancel it.
		 */
		private Runnable pendingBoraShow;

		public ViewHolder(ItemScheduleListBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			this.boraAdapter = new ScheduleBoraAdapter();
		}

		void bind(Schedule schedule, boolean isOpened, boolean isOnAir, List<Bora> boraScheduleList, OnItemClickListener onItemClickListener, ScheduleNavigateListener scheduleNavigateListener){
			final Context context = binding.getRoot().getContext();

			binding.setData(schedule);
			binding.setIsOnAir(isOnAir);

			setupBoraSection(schedule, isOpened, boraScheduleList, scheduleNavigateListener);
			setupMoreButton(isOpened, context);
			setupBackground(isOpened, isOnAir);
			setupScheduleMore(isOpened, context);
			setupMenu(isOpened, isOnAir, context);
			setupClickListeners(schedule, onItemClickListener, scheduleNavigateListener);
		}

		private void setupBoraSection(Schedule schedule, boolean isOpened, List<Bora> boraScheduleList, ScheduleNavigateListener scheduleNavigateListener) {
			final Context context = binding.getRoot().getContext();

			// The adapter and a new LinearLayoutManager are set again on every bind, and the item
			// animator is removed so list updates appear without animation.
			binding.boraContainer.setAdapter(boraAdapter);
			binding.boraContainer.setLayoutManager(new LinearLayoutManager(context));
			binding.boraContainer.setNestedScrollingEnabled(false);
			binding.boraContainer.setItemAnimator(null);

			boraAdapter.setSchedule(schedule);
			// The callback returns null because its type expects a return value; it forwards to
			// onNavigateToBora with this row's schedule.
			boraAdapter.setOnItemClick(() -> {
				if(scheduleNavigateListener != null) {
					scheduleNavigateListener.onNavigateToBora(schedule);
				}
				return null;
			});

			// A recycled holder may still have a show task queued for the schedule it showed
			// before; cancelling it stops that Bora list from appearing in the new row.
			binding.boraContainer.removeCallbacks(pendingBoraShow);
			if (boraScheduleList != null && isOpened) {
				pendingBoraShow = () -> {
					boraAdapter.submitList(boraScheduleList);
					binding.boraContainer.setVisibility(View.VISIBLE);
				};
				// Only an open row with a Bora list gets its list submitted and shown, 200 ms
				// later; in every other case the container is hidden at once.
				binding.boraContainer.postDelayed(pendingBoraShow, 200);
			} else {
				binding.boraContainer.setVisibility(View.GONE);
			}
		}

		/**
		 * The constraints are cloned from the current layout so that only the more button's bottom
		 * anchor changes. When the row is open the button's bottom is tied to the schedule time;
		 * when closed it is tied to the Bora container. The container's top margin switches
		 * between the on and off dimensions at the same time.
		 */
		private void setupMoreButton(boolean isOpened, Context context) {
			ConstraintSet constraintSet = new ConstraintSet();
			constraintSet.clone(binding.containerSchedule);
			
			ViewGroup.MarginLayoutParams boraParams = (ViewGroup.MarginLayoutParams) binding.boraContainer.getLayoutParams();

			if(isOpened) {
				constraintSet.connect(
						binding.scheduleMore.getId(),
						ConstraintSet.BOTTOM,
						binding.scheduleTime.getId(),
						ConstraintSet.BOTTOM);
				constraintSet.applyTo(binding.containerSchedule);
				boraParams.topMargin = (int) context.getResources().getDimension(R.dimen.schedule_guest_top_margin_on);
			}
			else {
				constraintSet.connect(
						binding.scheduleMore.getId(),
						ConstraintSet.BOTTOM,
						binding.boraContainer.getId(),
						ConstraintSet.BOTTOM);
				constraintSet.applyTo(binding.containerSchedule);
				boraParams.topMargin = (int) context.getResources().getDimension(R.dimen.schedule_guest_top_margin_off);
			}
			binding.boraContainer.setLayoutParams(boraParams);
		}

		/**
		 * For example, an open off-air row or a closed on-air row is white; only a closed off-air
		 * row is gray.
		 */
		private void setupBackground(boolean isOpened, boolean isOnAir) {
			String backgroundColor = (!isOpened && !isOnAir) ? 
				ScheduleListAdapter.COLOR_GRAY : 
				ScheduleListAdapter.COLOR_WHITE;
			binding.containerSchedule.setBackgroundColor(Color.parseColor(backgroundColor));
		}

		private void setupScheduleMore(boolean isOpened, Context context) {
			// The selected state follows the open state, and the content description names the
			// action the next tap will take: close when open, open when closed.
			binding.scheduleMore.setSelected(isOpened);
			String contentDescription = isOpened
				? context.getString(R.string.schedule_more_close)
				: context.getString(R.string.schedule_more_open);
			binding.scheduleMore.setContentDescription(contentDescription);
		}

		/**
		 * The menu shows only when the row is open, and the title uses the medium font when the
		 * row is open or on air, the light font otherwise.
		 */
		private void setupMenu(boolean isOpened, boolean isOnAir, Context context) {
			binding.containerMenu.setVisibility(isOpened ? View.VISIBLE : View.GONE);
			changeTypeface(binding.scheduleTitle, isOpened || isOnAir, context);
		}

		private void changeTypeface(TextView textView, boolean isFontBold, Context context){
			try{
				Typeface typeface = isFontBold
					? ResourcesCompat.getFont(context, R.font.font_mbc_m)
					: ResourcesCompat.getFont(context, R.font.font_mbc_l);
				textView.setTypeface(typeface);
			}catch (Exception e){
				MyLog.print("Failed to change typeface: " + e.getMessage());
			}
		}

		private void setupClickListeners(Schedule schedule, OnItemClickListener onItemClickListener, ScheduleNavigateListener scheduleNavigateListener) {
			binding.containerSchedule.setOnClickListener(v -> {
				// The position is read at click time rather than captured at bind, so the click
				// still targets the right row after items shift; NO_POSITION, as during removal,
				// is ignored.
				final int position = getBindingAdapterPosition();
				if(position != RecyclerView.NO_POSITION && onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
				}
			});

			binding.homeBtn.setOnClickListener(v -> {
				// Each of the three buttons acts only while its view is in the selected state; a
				// click on an unselected button does nothing.
				if(v.isSelected() && scheduleNavigateListener != null) {
					scheduleNavigateListener.onNavigateToHomePage(schedule.getHomePageUrl());
				}
			});

			binding.podcastBtn.setOnClickListener(v -> {
				if(v.isSelected() && scheduleNavigateListener != null) {
					scheduleNavigateListener.onNavigateToPodcast(schedule);
				}
			});

			binding.snsBtn.setOnClickListener(v -> {
				if(v.isSelected() && scheduleNavigateListener != null) {
					scheduleNavigateListener.onNavigateToSNS(schedule.getSnsLink());
				}
			});
		}
	}

	/**
	 * Carries the clicked adapter position from a row back to onItemClicked.
	 */
	interface OnItemClickListener {
		void onItemClick(int position);
	}
}
