/*
 * setDate stores the day and shows it as year.month.day with the short weekday name in the default
 * locale. The init block sets today. The buttons call moveDays, which works through a Calendar, so
 * month and year boundaries roll over; for example, the first of a month minus one day gives the
 * last day of the previous month. A call to setDate from outside does not notify listeners; only
 * button moves do.
 */
package com.zalraren.mini.view.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalraren.mini.databinding.ViewDatePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The schedule's date bar (view_date_picker): shows a day and moves it one day back or forward
 * with its buttons, telling each listener the new day.
 */
class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(date: Date)
    }

    private val binding = ViewDatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val listeners = mutableListOf<OnDateChangedListener>()
    private var date: Date = Date()

    init {
        binding.prevBtn.setOnClickListener { moveDays(-1) }
        binding.nextBtn.setOnClickListener { moveDays(1) }
        setDate(date)
    }

    fun setDate(date: Date) {
        this.date = date
        binding.scheduleDate.text = SimpleDateFormat("yyyy.MM.dd (E)", Locale.getDefault()).format(date)
    }

    fun addOnDateChangedListener(listener: OnDateChangedListener) {
        listeners += listener
    }

    private fun moveDays(days: Int) {
        // The stored time of day is kept; only the day field changes.
        val moved = Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, days) }.time
        setDate(moved)
        // Listeners are notified in the order they were added, after the label has already been
        // updated.
        listeners.forEach { it.onDateChanged(moved) }
    }
}
