/*
 * Downloads an XML broadcast schedule from a URL and turns each Schedule element into a
 * Bora_Schedule_Vo, returning them as a list. Before fetching, setDate works out today's weekday
 * as formatted for Seoul and stores its index on the shared application object. If the server
 * answers with a status other than OK, or any step throws, getlist falls back to the schedule list
 * the application already holds, or to null when it holds none. The connection and stream are
 * released in the finally block on every path.
 */
package com.zalraren.mini.Scheduler.Bora;

import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.mini.Scheduler.vo.Bora_Schedule_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Bora_Schedule_Parsing {
    private iMBC_Application mini_app = null;
    private ArrayList<Bora_Schedule_Vo> iMBC_Bora_schedule = null;
    private int STFM_position = 0;
    private int FM4U_position = 0;
    private int CHAM_position = 0;
    /**
     * Stays -1 until setDate matches today's weekday, then holds 0 to 6 with Sunday as 0, or 0 if
     * setDate threw.
     */
    private int DAYOFTHEWEEK = -1;
    // 보라돌 편성표 유무 체크
    private boolean STFM_boolean = false;
    private boolean FM4U_boolean = false;
    private boolean CHAM_boolean = false;
    /**
     * Weekday abbreviations in Sunday-first order, so a matched position is the weekday number
     * that setDate stores.
     */
    private String[] dayOfWeekKor = {"일", "월", "화", "수", "목", "금", "토",};


    public Bora_Schedule_Parsing(iMBC_Application mini_app) {
        this.mini_app = mini_app;
    }


    /**
     * The list is rebuilt on every call. The result is the parsed list (empty if the document has
     * no Schedule elements), the application's cached list on failure, or null.
     */
    public ArrayList<Bora_Schedule_Vo> getlist(URL url) {
        iMBC_Bora_schedule = new ArrayList<Bora_Schedule_Vo>();
        setDate();
        // 설정한 서버용 주소로 듣기 요청을 못했을 대 error 처리용으로 사용
        HttpURLConnection urlConnection = null;
        InputStream inputstream = null;
        try {
            // 접속하려는 URL 설정(보라돌편성표)
            urlConnection = (HttpURLConnection) url.openConnection();
            // Returning here skips the cached-list fallback, so the caller gets null directly.
            if (urlConnection == null)
                return null;
            // 접속 타임아웃은 10초로 설정
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            // 캐시를 사용하지 않도록 설정
            urlConnection.setUseCaches(false);

            // 데이터 받아오는데 성공했을 경우
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 스트림에 대한 처리
                inputstream = urlConnection.getInputStream();

                XmlPullParserFactory parserCreator = XmlPullParserFactory
                        .newInstance();
                XmlPullParser parser = parserCreator.newPullParser();
                // A null encoding lets the pull parser detect the encoding from the stream itself.
                parser.setInput(inputstream, null);

                Bora_Schedule_Vo item = null;
                int parseEvent = parser.getEventType();

                while (parseEvent != XmlPullParser.END_DOCUMENT) {
                    switch (parseEvent) {
                        case XmlPullParser.START_TAG:
                            // 태그의 시작.
                            String tag = parser.getName();
                            // Each Schedule start tag begins a fresh item, which collects the
                            // child tags that follow until the matching end tag.
                            if (tag.equals("Schedule")) {
                                item = new Bora_Schedule_Vo();
                                break;
                            }
                            // Child tags seen before any Schedule element are ignored, which
                            // prevents calling setters on a null item.
                            if (item == null) {
                                break;
                            }
                            // nextText consumes the element's text and leaves the parser on its
                            // end tag, so the parser.next() at the bottom of the loop moves past
                            // it. Unrecognised tags fall through to the final break unchanged.
                            if (tag.equals("Channel")) {
                                String Channel = parser.nextText();
                                item.setChannel(Channel);
                                break;
                            }
                            if (tag.equals("BroadDate")) {
                                String BroadDate = parser.nextText();
                                item.setBroadDate(BroadDate);
                                break;
                            }
                            if (tag.equals("RunDay")) {
                                String RunDay = parser.nextText();
                                item.setRunDay(RunDay);
                                break;
                            }
                            if (tag.equals("BroadCastID")) {
                                String BroadCastID = parser.nextText();
                                item.setBroadCastID(BroadCastID);
                                break;
                            }
                            if (tag.equals("Title")) {
                                String Title = parser.nextText();
                                item.setTitle(Title);
                                break;
                            }
                            if (tag.equals("StartTime")) {
                                String StartTime = parser.nextText();
                                item.setStartTime(StartTime);
                                break;
                            }
                            if (tag.equals("EndTime")) {
                                String EndTime = parser.nextText();
                                item.setEndTime(EndTime);
                                break;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                        case XmlPullParser.END_TAG:
                            tag = parser.getName();

                            // 하나의 imbc 스케줄이 종료될 때
                            if (tag.equals("Schedule")) {
                                // One object is added per closed Schedule element. Duplicate
                                // entries in the XML become separate list entries.
                                iMBC_Bora_schedule.add(item);
                            }
                            break;
                    }
                    // 다음 요소로 이동한다.
                    parseEvent = parser.next();
                }
                // The stream is closed again in finally, and any exception from that second close
                // is caught and printed.
                inputstream.close();
            } else {
                // A non-OK response reuses the schedule the application already holds, so the
                // caller can keep showing it.
                try {
                    if(mini_app.getBora_iMBC_schedule() == null)
                    {
                        iMBC_Bora_schedule = null;
                    }else {
                        iMBC_Bora_schedule = mini_app.getBora_iMBC_schedule();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iMBC_Bora_schedule = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 서버 재접속을 시행하지 못하고, 기존의 프로그램을 출력했을 시
            try {
                if(mini_app.getBora_iMBC_schedule() == null)
                {
                    iMBC_Bora_schedule = null;
                }else {
                    iMBC_Bora_schedule = mini_app.getBora_iMBC_schedule();
                }


            } catch (Exception e2) {
                e2.printStackTrace();
                iMBC_Bora_schedule = null;
            }
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return iMBC_Bora_schedule;
    }

    /**
     * Formats the current time with the "EEE" pattern through CommonMethod and compares the result
     * against dayOfWeekKor without regard to case. For example, a formatted value equal to the
     * third entry gives i = 2, which is stored as Tuesday. If nothing matches, neither
     * DAYOFTHEWEEK nor the application value changes.
     */
    public void setDate() {
        try {
            Calendar setDateCalendar = Calendar.getInstance();
            setDateCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            CommonMethod commonMethod = CommonMethod.shared();
            String dayofweek_String = commonMethod.getAsiaFormatTime(setDateCalendar.getTimeInMillis(), "EEE");
            for (int i = 0; i < dayOfWeekKor.length; i++) {
                if (dayofweek_String.equalsIgnoreCase(dayOfWeekKor[i])) {
                    DAYOFTHEWEEK = i;
                    //요일 저장(0 : 일요일 1: 월요일 ... 6:토요일)
                    mini_app.setTodayofweek(DAYOFTHEWEEK);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure only the local field falls back to Sunday. The application's stored
            // weekday is left as it was.
            DAYOFTHEWEEK = 0;
        }
    }
}
