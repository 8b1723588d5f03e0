/*
 * Shows one row per `Bora` entry with the guest name and an icon. The icon is selected only when
 * both this entry and the adapter's schedule are on air. `submitList` replaces the rows.
 * `setSchedule` and `setOnItemClick` configure the adapter, and every row reports taps through the
 * same no-argument click callback.
 */
package com.zalraren.mini.ui.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.data.model.Bora
import com.zalraren.mini.data.model.Schedule
import com.zalraren.mini.databinding.ItemBoraScheduleBinding

class ScheduleBoraAdapter :
    RecyclerView.Adapter<ScheduleBoraAdapter.ScheduleBoraItemViewHolder>() {
    private val items = mutableListOf<Bora>()
    /**
     * Each view holder copies this value when it is created. Call `setSchedule` before rows are
     * first laid out, because holders made earlier keep the old schedule.
     */
    private var schedule : Schedule? = null
    /**
     * Read at tap time through the inner holder, so setting it after holders exist still takes
     * effect. The callback is not told which row was tapped.
     */
    private var onItemClick: (() -> Unit)? = null


    fun setSchedule(schedule: Schedule) {
        this.schedule = schedule
    }

    fun setOnItemClick(onClick: () -> Unit) {
        onItemClick = onClick
    }


    /**
     * A null or empty list clears all rows. The whole list is then redrawn, with no per-item
     * diffing.
     */
    fun submitList(list : List<Bora>?){
        items.clear()
        if (!list.isNullOrEmpty()){
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleBoraItemViewHolder {
        val binding = ItemBoraScheduleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ScheduleBoraItemViewHolder(binding, schedule)
    }

    override fun onBindViewHolder(holder: ScheduleBoraItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ScheduleBoraItemViewHolder(
        private val binding: ItemBoraScheduleBinding,
        private val schedule : Schedule?
    ): RecyclerView.ViewHolder(binding.root){

        init {
            binding.root.setOnClickListener {
                onItemClick?.invoke()
            }
        }

        fun bind(bora: Bora){
            binding.guestText.text = bora.guest
            binding.guestText.contentDescription = "보이는 라디오 ${bora.guest}"


            // Example: with the schedule on air and this entry on air, the icon is selected. If
            // either is off air it is deselected, and if no schedule was set the icon is not
            // touched here.
            val onAir = bora.isOnAir
            schedule?.run {
                binding.guestIcon.isSelected = this.isOnAir && onAir
            }
        }

    }
}
