package com.zalraren.mini.utils.deeplink.model

import java.util.Calendar
import java.util.Date

enum class Day(val kor: String, val calendarDayOfWeek: Int) {

    MON(kor = "월", calendarDayOfWeek = Calendar.MONDAY),
    TUE(kor = "화", calendarDayOfWeek = Calendar.TUESDAY),
    WED(kor = "수", calendarDayOfWeek = Calendar.WEDNESDAY),
    THU(kor = "목", calendarDayOfWeek = Calendar.THURSDAY),
    FRI(kor = "금", calendarDayOfWeek = Calendar.FRIDAY),
    SAT(kor = "토", calendarDayOfWeek = Calendar.SATURDAY),
    SUN(kor = "일", calendarDayOfWeek = Calendar.SUNDAY);

    companion object {

        /**
         * 이번 주 중 Day에 해당하는 날짜를 반환함.
         *   - 이번 주 중 일요일 ~ 오늘 사이면, 지난 날짜
         *   - 이번 주 중 오늘 ~ 토요일 사이면, 앞으로의 날짜
         */
        @JvmStatic
        fun getDateOfThisWeek(targetDay: Day): Date {
            val calendar = Calendar.getInstance()

            val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            // Calendar numbers the days SUNDAY=1 through SATURDAY=7, so the week runs Sunday to
            // Saturday and diff ranges from -6 to 6. Example: today Wednesday (4), target MON (2),
            // diff -2.
            val diff = targetDay.calendarDayOfWeek - currentDayOfWeek

            // Only the date moves; the current time of day is kept.
            calendar.add(Calendar.DATE, diff)
            return calendar.time
        }
    }
}
