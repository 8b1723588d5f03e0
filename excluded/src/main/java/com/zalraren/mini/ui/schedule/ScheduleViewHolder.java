/*
 * Shows a schedule row whose inner vertical list holds Bora entries. The constructor sets up the
 * inner RecyclerView once, and bind only hands the Bora list to the inner adapter.
 */
package com.zalraren.mini.ui.schedule;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.databinding.ItemScheduleListBinding;

import java.util.List;

public class ScheduleViewHolder extends RecyclerView.ViewHolder {
    private final ItemScheduleListBinding binding;
    private final ScheduleBoraAdapter boraAdapter;

    public ScheduleViewHolder(ItemScheduleListBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.boraAdapter = new ScheduleBoraAdapter();

        binding.boraContainer.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.VERTICAL, false));
        binding.boraContainer.setAdapter(boraAdapter);
        // Nested scrolling is off so the inner list leaves scroll gestures to the outer schedule
        // list.
        binding.boraContainer.setNestedScrollingEnabled(false);
        binding.boraContainer.setHasFixedSize(true);
    }

    public void bind(Schedule schedule, List<Bora> boraList) {
        boraAdapter.submitList(boraList);
    }
}
