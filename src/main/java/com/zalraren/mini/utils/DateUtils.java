/*
 * Formats, converts and compares clock times and dates for broadcast schedules, mostly pinned to
 * the Asia/Seoul zone and the Korean locale so the output does not depend on device settings.
 * getCurrentTime is the shared source of "now". The on-air and guest corner checks format it in a
 * chosen pattern and compare it with schedule strings, either as parsed Dates or as plain
 * integers. isOnAirTime, isOnAirByRunDay and isBetween each handle slots that cross midnight in
 * their own way. Parse failures mostly become fallback values such as false, 0, an empty string,
 * null or Integer.MAX_VALUE.
 */
package com.zalraren.mini.utils;

import com.zalraren.mini.utils.Log.MyLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG_NAME = "DateUtils";
    public static final String DATE_FORMAT_FULL = "yyyyMMdd";
    public static final String DATE_FORMAT_FULL_NAME = "yyyy년 M월 d일 EEEE";
    public static final String DATE_FORMAT_FULL_SLASH = "yyyy-MM-dd";
    public static final String DATE_FORMAT_FULL_A = "yyyy-MM-dd a h:mm:ss";
    public static final String DATE_FORMAT_ALARM = "a h:mm";
    public static final String DATE_FORMAT_EPISODE_BEFORE = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_EPISODE_AFTER = "MM/dd(E)";
    public static final String DATE_FORMAT_MESSAGE = "yyyy.MM.dd HH:mm";
    /**
     * Four S letters pad milliseconds to four digits, so the result is an 18-digit string.
     */
    public static final String DATE_FORMAT_TIME_STAMP = "yyyyMMddHHmmssSSSS";
    public static final String DATE_FORMAT_DAY_OF_WEEK = "E";
    public static final String DATE_FORMAT_HHMMSS = "HHmmss";
    public static final String DATE_FORMAT_HHMM = "HHmm";
    public static final String DATE_FORMAT_HH = "HH";
    public static final String DATE_FORMAT_MM = "mm";
    public static final String DATE_FORMAT_HHandMM = "HH:mm";
    /**
     * These match the -1, 0 and 1 that Date.compareTo returns; isOnAirTime tests its end
     * comparison against AFTER_TIME by equality.
     */
    public static final int BEFORE_TIME = -1;
    public static final int SAME_TIME = 0;
    public static final int AFTER_TIME = 1;

    public static String getCurrentTime(String dateFormat) {
        // The Korean locale makes am/pm markers and day names come out in Korean, which
        // isOnAirTime relies on when matching targetDay.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.KOREAN);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
        // The formatter's zone is what makes the output Seoul time; the Calendar only supplies the
        // current instant, so its locale has no effect on the result.
        dateFormatter.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(Locale.KOREAN);
        Date date = calendar.getTime();
        return dateFormatter.format(date);
    }

    public static String changeDateFormat(String targetDate, String orginalFormat, String targetFormat) {
        // If parsing fails, an empty string is returned; for the time-stamp format (stored as a
        // subscription date) the current timestamp is returned instead.
        String formatDate = DATE_FORMAT_TIME_STAMP.equals(targetFormat) ? getCurrentTime(DATE_FORMAT_TIME_STAMP) : "";
        try {
            SimpleDateFormat originalDateFormat = new SimpleDateFormat(orginalFormat, Locale.KOREAN);
            originalDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            SimpleDateFormat networkDateFormat = new SimpleDateFormat(targetFormat, Locale.KOREAN);
            networkDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            // The parser is lenient, so out-of-range fields roll over instead of failing. A null
            // targetDate throws, is caught, and leaves the fallback value.
            java.util.Date date = originalDateFormat.parse(targetDate);
            if (date != null) {
                formatDate = networkDateFormat.format(date);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatDate;
    }

    public static String changeEpisodeDateFormat(String episodeDate) {
        // Null gives "", and an unparseable value also gives "".
        if(episodeDate == null) return "";
        return changeDateFormat(episodeDate, DATE_FORMAT_EPISODE_BEFORE, DATE_FORMAT_EPISODE_AFTER);
    }

    public static String getTargetDate(Date targetDate, String dateFormat) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.KOREAN);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
        // Unlike getCurrentTime, the instant comes from the caller; only the rendering is in Seoul
        // time.
        dateFormatter.setTimeZone(timeZone);

        return dateFormatter.format(targetDate);
    }

    public static boolean isOnAirTime(String dateFormat, String epStartTime, String epEndTime, String targetDay) {
        boolean nowOnAir = false;
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.KOREAN);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
        dateFormatter.setTimeZone(timeZone);

        try {

            // The start hour is read from the first two characters, so times must begin with a
            // two-digit hour. Only ParseException is caught, so a shorter or non-numeric start
            // throws out of this method.
            int startTimeHH = Integer.parseInt(epStartTime.substring(0,2));
            // An end hour of 00 after a start of 01 or later becomes 24, which the lenient parser
            // rolls over past midnight. In HHmm, start 2300 and end 0030 turn the end into 2430,
            // which parses after the start. A start at hour 00 keeps its end as given.
            String endTime = ((startTimeHH >= 1) && epEndTime.startsWith("00")) ? epEndTime.replaceFirst("00", "24") : epEndTime;

            Date startTime = dateFormatter.parse(epStartTime);
            Date endDate = dateFormatter.parse(endTime);

            String currentTime = getCurrentTime(dateFormat);
            // Now is formatted and parsed back with the same pattern, so all three Dates share one
            // base day and only the time of day is compared.
            Date nowTime = dateFormatter.parse(currentTime);

            // Full Korean weekday name; targetDay is matched as a prefix, so 월 matches 월요일.
            String todayName = getCurrentTime("EEEE");

            int endCompare = endDate.compareTo(nowTime);
            int startCompare = startTime.compareTo(nowTime);

            // On air when start <= now < end on the target day. For a slot from 2300 to 2430, now
            // 2345 passes, but now 0015 parses as an early time before the start and fails.
            if(startCompare <= SAME_TIME && endCompare == AFTER_TIME){
                if(todayName.startsWith(targetDay))
                    nowOnAir = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return nowOnAir;
    }

    public static boolean isOnAirByRunDay(String start, String end, String runDay) {
        boolean isOnAir = false;
        try {
            // HHmm strings become plain integers (0930 becomes 930), so comparisons work on
            // hour*100+minute.
            int nowTime = Integer.parseInt(getCurrentTime(DATE_FORMAT_HHMM));
            int startTime = Integer.parseInt(start);
            int endTime = Integer.parseInt(end);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same scale that
            // runDayToCalendar returns.
            int today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).get(Calendar.DAY_OF_WEEK);
            int calendarDay = runDayToCalendar(runDay);
            // The day after the run day, wrapping 7 to 1; for example 6 (Friday) gives 7 and 7
            // (Saturday) gives 1.
            int nextDay = (calendarDay % 7) + 1;

            // Equal start and end take this branch and form an empty slot that is never on air.
            if (startTime <= endTime) {
                isOnAir = today == calendarDay && nowTime >= startTime && nowTime < endTime;
            } else {
                // 자정 넘기는 프로그램
                if (today == calendarDay) {
                    // A Friday slot from 2300 to 0200 is on air Friday from 2300 and, through the
                    // next branch, Saturday until 0159.
                    isOnAir = nowTime >= startTime;
                } else if (today == nextDay) {
                    isOnAir = nowTime < endTime;
                }
            }

        } catch (Exception e) {
            // Unparseable times or an unknown or null runDay end here and leave the result false.
            e.printStackTrace();
        }

        return isOnAir;
    }

    /**
     * RUNDAY 문자열을 Calendar 요일 상수로 변환
     * @param runDay "일", "월", "화" 등 한글 요일
     * @return Calendar.SUNDAY ~ Calendar.SATURDAY
     */
    public static int runDayToCalendar(String runDay) {
        // A switch on a null String throws NullPointerException before any case is tested.
        switch (runDay) {
            case "일": return Calendar.SUNDAY;
            case "월": return Calendar.MONDAY;
            case "화": return Calendar.TUESDAY;
            case "수": return Calendar.WEDNESDAY;
            case "목": return Calendar.THURSDAY;
            case "금": return Calendar.FRIDAY;
            case "토": return Calendar.SATURDAY;
            default: throw new IllegalArgumentException("Invalid RunDay: " + runDay);
        }
    }

    public static int getOnAirProgress(String startTime, String runningTime) {
        int progress = 0;
        // No zone is set here, but now and start go through the same formatter, so their
        // difference is the wall-clock gap on one base day.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT_HHMM, Locale.KOREAN);

        try {
            Date nowTime = dateFormatter.parse(getCurrentTime(DATE_FORMAT_HHMM));
            Date startDate = dateFormatter.parse(startTime);

            if(nowTime != null && startDate != null){
                long diff = nowTime.getTime() - startDate.getTime();
                // diff is a whole number of minutes; splitting it into hours and leftover minutes
                // and then recombining gives elapsed minutes, so 90 minutes becomes hr 1 and min
                // 30, then 90 again.
                long hr = diff / (1000 * 60 * 60);
                long min = (diff - (1000 * 60 * 60 * hr)) / (1000 * 60);

                // Percentage of runningTime, in minutes, that has elapsed. Start 0900, now 0930
                // and runningTime 60 give 30/60*100 = 50. Before the start the result is negative.
                // A runningTime of 0 gives Integer.MAX_VALUE after the start and 0 at it. A
                // non-numeric runningTime throws NumberFormatException, which is not caught here.
                progress = (int) ((((int)hr * 60) + (int)min) / Float.parseFloat(runningTime) * 100);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return progress;
    }

    public static String getAmPmString(int hour, int minute) {
        Calendar localCal = Calendar.getInstance(Locale.getDefault());
        // Only hour and minute change on today's date in the device zone; the formatter uses the
        // same zone, so the time prints unchanged.
        localCal.set(Calendar.HOUR_OF_DAY, hour);
        localCal.set(Calendar.MINUTE,minute);

        // Unpadded fallback without am/pm, such as 14시5분, kept only if formatting fails.
        String amPmString = hour+"시"+minute+"분";
        try {
            // hh is the 12-hour clock padded to two digits, so hour 14 and minute 5 give 오후 02시
            // 05분.
            String pattern = "a hh시 mm분";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.KOREAN);
            amPmString = sdf.format(localCal.getTime());
        }catch(Exception e){
            e.printStackTrace();
        }

        return amPmString;
    }

    public static String getFinishAlarmString(int hour, int minute) {
        Calendar localCal = Calendar.getInstance(Locale.getDefault());
        localCal.set(Calendar.HOUR_OF_DAY, hour);
        localCal.set(Calendar.MINUTE,minute);

        String amPmString = hour+"시"+minute+"분";
        try {
            // The hour is unpadded: hour 14 and minute 5 give 오후 2:05, and hour 0 with minute 0
            // gives 오전 12:00.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_ALARM, Locale.KOREAN);
            amPmString = sdf.format(localCal.getTime());
        }catch(Exception e){
            e.printStackTrace();
        }

        return amPmString;
    }

    public static boolean isVailedGuestCornerTime(String startTime, String endTime){
        boolean startTimeCheck = false;
        boolean endTimeCheck = false;
        try {
            // HHmmss strings are compared as integers (143000 for 14:30:00), so start and end must
            // use the same six-digit form.
            String currentTime = getCurrentTime(DATE_FORMAT_HHMMSS);

            if(Integer.parseInt(currentTime) >= Integer.parseInt(startTime))
                startTimeCheck = true;

            // An empty endTime means no upper bound, and both bounds are inclusive. With now
            // 143000, start 140000 and an empty end, the result is true.
            if(endTime.isEmpty() == false){
                if(Integer.parseInt(currentTime) <= Integer.parseInt(endTime))
                    endTimeCheck = true;
            }else endTimeCheck = true;

            MyLog.print(TAG_NAME, "isVailedGuestCornerTime currentTime = " + currentTime);
            MyLog.print(TAG_NAME, "isVailedGuestCornerTime startTime = " + startTime);
            MyLog.print(TAG_NAME, "isVailedGuestCornerTime endTime = " + endTime);
            MyLog.print(TAG_NAME, "isVailedGuestCornerTime startTimeCheck = " + startTimeCheck);
            MyLog.print(TAG_NAME, "isVailedGuestCornerTime endTimeCheck = " + endTimeCheck);
        }catch (Exception e){
            MyLog.print(TAG_NAME, "isVailedGuestCornerTime Exception e = " + e.getMessage());
            // Null or non-numeric times end here and count as invalid.
            return false;
        }

        return (startTimeCheck && endTimeCheck) ? true : false;
    }


    /**
     * HHmm 형식 문자열(예: "930")을 int 시간 분 숫자로 변환
     *
     * @param timeHHmm 변환할 시간 문자열 (HHmm 형식)
     * @return 변환된 값, 변환 실패 시 MAX_VALUE
     */
    public static int parseHHmmFormatTime(String timeHHmm) {
        // Integer.MAX_VALUE marks a missing or unparseable time. Leading zeros disappear, so 0930
        // and 930 both give 930.
        if (timeHHmm == null) {
            return Integer.MAX_VALUE;
        }

        try {
            return Integer.parseInt(timeHHmm);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * yyyy-MM-dd 문자열 → 시간이 00:00:00 인 Calendar
     */
    public static Calendar parseBroadDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }

        try {
            // 엄격 파싱 (잘못된 포맷은 예외)
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_FULL_SLASH, Locale.KOREA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over. Text after a valid yyyy-MM-dd prefix is still ignored by parse.
            sdf.setLenient(false);

            Date date = sdf.parse(dateStr);
            if (date == null) {
                return null;
            }

            // Uses the device's default zone, the same one the formatter parsed in, so the result
            // is local midnight of that date rather than Seoul midnight.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            return cal;

        } catch (Exception e) {
            // 파싱 실패 시 null 반환
            return null;
        }
    }

    //calc 비교
    public static boolean isSameDay(Calendar a, Calendar b) {
        // Compares the fields each Calendar reports in its own zone; a null argument throws.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    //오늘 날짜 (시간 00:00:00) Calendar 불러오기
    public static Calendar todayDateOnly() {
        // Midnight of the current Seoul day, in the Seoul zone.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    public static boolean isBetween(int timeHHmm, int start, int finish) {
        // Negative bounds always give false.
        if (start < 0 || finish < 0) return false;

        // Equal start and finish take the first branch and match nothing. For the overnight slot
        // 2300 to 230, the times 2330 and 100 pass and 1200 fails.
        if (start <= finish) {
            // 같은 날짜 안에서 (예: 0930 ~ 1100)
            return timeHHmm >= start && timeHHmm < finish;
        } else {
            // 자정 넘어가는 경우 (예: 2300 ~ 0230)
            return timeHHmm >= start || timeHHmm < finish;
        }
    }

}
