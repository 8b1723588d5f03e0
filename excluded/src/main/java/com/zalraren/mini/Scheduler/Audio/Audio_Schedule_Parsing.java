/*
 * Downloads an XML program list from the given URL, builds a Schedule_Vo for each Program element,
 * marks records that match an entry in the application's Bora list, and sorts them into per-day,
 * per-channel buckets for the channel codes STFM, FM4U and CHAM. getlist first calls setDate,
 * whose DAYOFTHEWEEK index is shared state read by both getlist and getiMBC_Schedule_When_Null, so
 * setDate must run before either picks a day. When Sunday's three channel lists are all filled,
 * the seven day lists are handed to the application object and stored as Gson JSON in the default
 * SharedPreferences, and today's list is returned. When the download or parse fails, getlist asks
 * getiMBC_Schedule_When_Null to reload the stored JSON into the application, then returns null.
 */
package com.zalraren.mini.Scheduler.Audio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.mini.Scheduler.vo.Bora_Schedule_Vo;
import com.zalraren.mini.Scheduler.vo.Schedule_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Audio_Schedule_Parsing {
	/**
	 * Source of the Bora list and receiver of the seven parsed day lists and of today's day index.
	 */
	private iMBC_Application mini_app = null;

	/**
	 * Value returned by getlist: one of the seven day lists chosen by DAYOFTHEWEEK, or null after
	 * a failed download or parse.
	 */
	private ArrayList<ArrayList<Schedule_Vo>> iMBC_schedule = null;
	/**
	 * Each day list holds three inner lists added in the order STFM, FM4U, CHAM, so index 0, 1 and
	 * 2 of a day list always mean those channels.
	 */
	private ArrayList<ArrayList<Schedule_Vo>> SUNDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> MONDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> TUESDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> WEDNESDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> THURSDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> FRIDAY_schedule = null;
	private ArrayList<ArrayList<Schedule_Vo>> SATURDAY_schedule = null;
	/**
	 * Per-day, per-channel buckets filled at each Program end tag; getlist recreates all of them
	 * on every call, so a second call starts from empty lists.
	 */
	private ArrayList<Schedule_Vo> SUNDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> MONDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> TUESDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> WEDNESDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> THURSDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> FRIDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> SATURDAY_STFM_schedule = null;
	private ArrayList<Schedule_Vo> SUNDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> MONDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> TUESDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> WEDNESDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> THURSDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> FRIDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> SATURDAY_FM4U_schedule = null;
	private ArrayList<Schedule_Vo> SUNDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> MONDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> TUESDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> WEDNESDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> THURSDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> FRIDAY_CHAM_schedule = null;
	private ArrayList<Schedule_Vo> SATURDAY_CHAM_schedule = null;
	/**
	 * Read from the application at the start of getlist. When it is null, the first kept Program
	 * sets SUNDAY_STFM_schedule to null, which makes the Sunday check after parsing fail.
	 */
	private ArrayList<Bora_Schedule_Vo> iMBC_Bora_schedule = null;

	/**
	 * Index into dayOfWeekKor, where 0 is Sunday and 6 is Saturday, set by setDate. It stays -1 on
	 * a new instance if no label matches, and then no day list is picked.
	 */
	private int DAYOFTHEWEEK = -1;
	private boolean STFM_boolean = false;
	private boolean FM4U_boolean = false;
	private boolean CHAM_boolean = false;
	/**
	 * The same labels are compared with the formatted current day in setDate and with each
	 * record's LiveDays text, so index i names the same day in both places.
	 */
	private String[] dayOfWeekKor = { "일", "월", "화", "수", "목", "금", "토" };

	public Audio_Schedule_Parsing(iMBC_Application app) {
		mini_app = app;
	};

	/**
	 * Performs blocking network I/O, so on Android it must not run on the main thread. Returns
	 * today's day list, or null when the request, the parse or the Sunday check fails.
	 */
	public ArrayList<ArrayList<Schedule_Vo>> getlist(URL schedule_URL) {
		SUNDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		MONDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		TUESDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		WEDNESDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		THURSDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		FRIDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		SATURDAY_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
		SUNDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		MONDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		TUESDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		WEDNESDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		THURSDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		FRIDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		SATURDAY_STFM_schedule = new ArrayList<Schedule_Vo>();
		SUNDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		MONDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		TUESDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		WEDNESDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		THURSDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		FRIDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		SATURDAY_FM4U_schedule = new ArrayList<Schedule_Vo>();
		SUNDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		MONDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		TUESDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		WEDNESDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		THURSDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		FRIDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		SATURDAY_CHAM_schedule = new ArrayList<Schedule_Vo>();
		// Fetched once per call and scanned for every Program record that is kept.
		iMBC_Bora_schedule = mini_app.getBora_iMBC_schedule();

		// Must come before parsing, because both the day selection below and the fallback read
		// DAYOFTHEWEEK.
		setDate();

		HttpURLConnection urlConnection = null;
		InputStream inputstream = null;
		try {
			// Holds the Program being built. It stays null until the first Program start tag, so
			// child tags that come before any Program are ignored.
			Schedule_Vo schedule = null;
			urlConnection = (HttpURLConnection) schedule_URL.openConnection();
			// Returning here skips the cache fallback at the end of the method; the finally block
			// still runs.
			if (urlConnection == null)
				return null;

			// The 10000 ms limit applies to opening the connection and to each read.
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			// Caching is turned off, so each call fetches the list fresh from the server.
			urlConnection.setUseCaches(false);

			// Only status 200 is parsed; any other status leaves iMBC_schedule null and leads to
			// the cache fallback.
			if (urlConnection.getResponseCode() == 200) {
				inputstream = urlConnection.getInputStream();
				XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
				XmlPullParser parser = parserCreator.newPullParser();
				// With a null encoding the parser works out the encoding from the stream itself.
				parser.setInput(inputstream, null);
				int parseEvent = parser.getEventType();
				while (parseEvent != XmlPullParser.END_DOCUMENT) {
					switch (parseEvent) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						// A Program start tag begins a new record. The previous record was already
						// bucketed or dropped at its end tag.
						if (tag.equals("Program")) {
							schedule = new Schedule_Vo();
						} else {
							if (schedule != null) {
								if (tag.equals("Channel")) {
									// nextText returns the element's text and leaves the parser on
									// that element's end tag, so the next() call below moves on
									// from there.
									String Channel = parser.nextText();
									schedule.setChannel(Channel);
								} else if (tag.equals("BroadCastID")) {
									String BroadCastID = parser.nextText();
									schedule.setBroadCastID(BroadCastID);
								} else if (tag.equals("HomepageURL")) {
									String HomepageURL = parser.nextText();
									schedule.setHomepageURL(HomepageURL);
								} else if (tag.equals("ProgramTitle")) {
									String ProgramTitle = parser.nextText();
									schedule.setProgramTitle(ProgramTitle);
								} else if (tag.equals("Picture")) {
									String Picture = parser.nextText();
									schedule.setPicture(Picture);
								} else if (tag.equals("ThumbnailPicture")) {
									String ThumbnailPicture = parser.nextText();
									schedule.setThumbnailPicture(ThumbnailPicture);
								} else if (tag.equals("RunningTime")) {
									String RunningTime = parser.nextText();
									schedule.setRunningTime(RunningTime);
								} else if (tag.equals("StartTime")) {
									String StartTime = parser.nextText();
									schedule.setStartTime(StartTime);
								} else if (tag.equals("ProgramGroupID")) {
									String ProgramGroupID = parser.nextText();
									schedule.setProgramGroupID(ProgramGroupID);
								} else if (tag.equals("LiveDays")) {
									String LiveDays = parser.nextText();
									schedule.setLiveDays(LiveDays);
								} else if (tag.equals("PodCastURL")) {
									String PodCastURL = parser.nextText();
									if (PodCastURL.indexOf("http://") == -1)
										PodCastURL = null;
									schedule.setPodCastURL(PodCastURL);
								} else if (tag.equals("PodCastURL ")) {
									String PodCastURL = parser.nextText();
									if (PodCastURL.indexOf("http://") == -1)
										PodCastURL = null;
									PodCastURL.replaceAll(" ", "");
									schedule.setPodCastURL(PodCastURL);
								}
							}
						}
						break;

					case XmlPullParser.END_TAG:
						tag = parser.getName();
						// A record is kept only if LiveDays is non-empty and Channel is non-null
						// and not empty; any other record is silently dropped.
						if (tag.equals("Program")) {
							if (schedule.getLiveDays() != null && !schedule.getLiveDays().equals("")
									&& schedule.getChannel() != null) {
								// channel 이 비어 있는 데이터를 걸러내는 필터
								if (schedule.getChannel().equals(""))
									break;

								// A null Bora list nulls the Sunday STFM bucket, so the Sunday
								// check fails and this call returns null through the fallback.
								if (iMBC_Bora_schedule == null) {
									SUNDAY_STFM_schedule = null;
									break;
								}
								// A Bora entry matches when both its BroadCastID and its RunDay
								// equal the record's. There is no break, so when several entries
								// match, the last one's start and end times remain. Exceptions
								// from an entry, such as a null field, are swallowed so the scan
								// continues.
								if (iMBC_Bora_schedule.size() != 0) {
									for (int bora_index = 0; bora_index < iMBC_Bora_schedule.size();
											bora_index++) {
										try {
											if (iMBC_Bora_schedule.get(bora_index).getBroadCastID()
													.equals(schedule.getBroadCastID()) && iMBC_Bora_schedule
													.get(bora_index).getRunDay().equals(schedule.getLiveDays())) {
												schedule.setBoraboolean("true");
												schedule.setBoraStartTime(
														iMBC_Bora_schedule.get(bora_index).getStartTime());
												schedule.setBoraEndTime(
														iMBC_Bora_schedule.get(bora_index).getEndTime());
											}
										} catch (Exception e) {
										}
									}
								}

								// 데이터의 요일별로 필터링
								if (schedule.getLiveDays().equals(dayOfWeekKor[0])) {
									// LiveDays must equal one label exactly, so a value naming two
									// days matches none and the record is dropped. Channel codes
									// are compared ignoring case, so "fm4u" goes to the FM4U
									// bucket, and any other code is dropped.
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										SUNDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										SUNDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										SUNDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[1])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										MONDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										MONDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										MONDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[2])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										TUESDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										TUESDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										TUESDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[3])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										WEDNESDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										WEDNESDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										WEDNESDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[4])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										THURSDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										THURSDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										THURSDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[5])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										FRIDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										FRIDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										FRIDAY_CHAM_schedule.add(schedule);
								} else if (schedule.getLiveDays().equals(dayOfWeekKor[6])) {
									if (schedule.getChannel().equalsIgnoreCase("STFM"))
										SATURDAY_STFM_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("FM4U"))
										SATURDAY_FM4U_schedule.add(schedule);
									else if (schedule.getChannel().equalsIgnoreCase("CHAM"))
										SATURDAY_CHAM_schedule.add(schedule);
								}
							}
						}
						break;
					}
					// Advances to the next event. The loop ends at END_DOCUMENT, and a parse error
					// jumps to the outer catch.
					parseEvent = parser.next();
				}
				// Closed here after a full parse; the finally block closes it again on every path.
				inputstream.close();

				try {
					// The week is published only if Sunday has at least one entry for each of the
					// three channels; other days are not checked, so an empty weekday bucket is
					// still stored. If the Sunday lists are non-null but one is empty, neither
					// branch assigns iMBC_schedule, so it keeps its earlier value, which is null
					// on a first call.
					if (SUNDAY_STFM_schedule != null && SUNDAY_FM4U_schedule != null && SUNDAY_CHAM_schedule != null) {
						if (SUNDAY_STFM_schedule.size() != 0 && SUNDAY_FM4U_schedule.size() != 0
								&& SUNDAY_CHAM_schedule.size() != 0) {
							// The order of these adds fixes the channel index of every day list: 0
							// is STFM, 1 is FM4U, 2 is CHAM.
							SUNDAY_schedule.add(SUNDAY_STFM_schedule);
							SUNDAY_schedule.add(SUNDAY_FM4U_schedule);
							SUNDAY_schedule.add(SUNDAY_CHAM_schedule);
							MONDAY_schedule.add(MONDAY_STFM_schedule);
							MONDAY_schedule.add(MONDAY_FM4U_schedule);
							MONDAY_schedule.add(MONDAY_CHAM_schedule);
							TUESDAY_schedule.add(TUESDAY_STFM_schedule);
							TUESDAY_schedule.add(TUESDAY_FM4U_schedule);
							TUESDAY_schedule.add(TUESDAY_CHAM_schedule);
							WEDNESDAY_schedule.add(WEDNESDAY_STFM_schedule);
							WEDNESDAY_schedule.add(WEDNESDAY_FM4U_schedule);
							WEDNESDAY_schedule.add(WEDNESDAY_CHAM_schedule);
							THURSDAY_schedule.add(THURSDAY_STFM_schedule);
							THURSDAY_schedule.add(THURSDAY_FM4U_schedule);
							THURSDAY_schedule.add(THURSDAY_CHAM_schedule);
							FRIDAY_schedule.add(FRIDAY_STFM_schedule);
							FRIDAY_schedule.add(FRIDAY_FM4U_schedule);
							FRIDAY_schedule.add(FRIDAY_CHAM_schedule);
							SATURDAY_schedule.add(SATURDAY_STFM_schedule);
							SATURDAY_schedule.add(SATURDAY_FM4U_schedule);
							SATURDAY_schedule.add(SATURDAY_CHAM_schedule);

							// The application receives these same list objects, and the JSON
							// written below is built from them too.
							mini_app.setSUNDAY_schedule(SUNDAY_schedule);
							mini_app.setMONDAY_schedule(MONDAY_schedule);
							mini_app.setTUESDAY_schedule(TUESDAY_schedule);
							mini_app.setWEDNESDAY_schedule(WEDNESDAY_schedule);
							mini_app.setTHURSDAY_schedule(THURSDAY_schedule);
							mini_app.setFRIDAY_schedule(FRIDAY_schedule);
							mini_app.setSATURDAY_schedule(SATURDAY_schedule);
							// This empty list is replaced whenever DAYOFTHEWEEK is 0 to 6. It is
							// returned only when setDate left -1.
							iMBC_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
							if (DAYOFTHEWEEK == 0)
								iMBC_schedule = SUNDAY_schedule;
							else if (DAYOFTHEWEEK == 1)
								iMBC_schedule = MONDAY_schedule;
							else if (DAYOFTHEWEEK == 2)
								iMBC_schedule = TUESDAY_schedule;
							else if (DAYOFTHEWEEK == 3)
								iMBC_schedule = WEDNESDAY_schedule;
							else if (DAYOFTHEWEEK == 4)
								iMBC_schedule = THURSDAY_schedule;
							else if (DAYOFTHEWEEK == 5)
								iMBC_schedule = FRIDAY_schedule;
							else if (DAYOFTHEWEEK == 6)
								iMBC_schedule = SATURDAY_schedule;

							// ## iMBC_schedule object를 sharedprefe에 넣는다 ###
							for (int Week = 0; Week < 7; Week++) {
								// Each day is written under its "<DAY>_schedule" key, the same
								// keys getiMBC_Schedule_When_Null reads back. Each pass uses its
								// own editor and try block, so one day failing to serialize does
								// not stop the others.
								try {
									// get, set SharedPreferences
									SharedPreferences appSharedPrefs = PreferenceManager
											.getDefaultSharedPreferences(mini_app.getApplicationContext().getApplicationContext());
									SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

									Gson gson = new Gson();
									switch (Week) {
									case 0: {
										String json = gson.toJson(SUNDAY_schedule);
										prefsEditor.putString("SUNDAY_schedule", json);
										break;
									}
									case 1: {
										String json = gson.toJson(MONDAY_schedule);
										prefsEditor.putString("MONDAY_schedule", json);
										break;
									}
									case 2: {
										String json = gson.toJson(TUESDAY_schedule);
										prefsEditor.putString("TUESDAY_schedule", json);
										break;
									}
									case 3: {
										String json = gson.toJson(WEDNESDAY_schedule);
										prefsEditor.putString("WEDNESDAY_schedule", json);
										break;
									}
									case 4: {
										String json = gson.toJson(THURSDAY_schedule);
										prefsEditor.putString("THURSDAY_schedule", json);
										break;
									}
									case 5: {
										String json = gson.toJson(FRIDAY_schedule);
										prefsEditor.putString("FRIDAY_schedule", json);
										break;
									}
									case 6: {
										String json = gson.toJson(SATURDAY_schedule);
										prefsEditor.putString("SATURDAY_schedule", json);
										break;
									}
									}
									// commit writes synchronously on the calling thread before the
									// next day is serialized.
									prefsEditor.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// Reached when the Bora list was null and the Sunday STFM bucket was
						// nulled during parsing.
						iMBC_schedule = null;
					}
				} catch (Exception e) {
					// Any failure while publishing or choosing the day falls back the same way as
					// a failed request.
					iMBC_schedule = null;
				}
			} else {
				iMBC_schedule = null;
			}

		} catch (Exception e) {
			// Covers connection, status, stream and XML errors; the finally block still closes the
			// stream and disconnects.
			iMBC_schedule = null;
		} finally {
			// Runs on success and on failure, so the connection is released on every path,
			// including the early return.
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception ignored) {
				}
			}
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		try {
			// On failure the stored lists are reloaded into the application, but the method's
			// result is discarded and null is returned. Callers therefore see null while the
			// application's day lists may now be filled from the cache.
			if (iMBC_schedule == null) {
				iMBC_schedule = getiMBC_Schedule_When_Null();
				iMBC_schedule = null;
			}
		} catch (Exception e) {
			iMBC_schedule = null;
		}
		return iMBC_schedule;

	}

	/**
	 * When the application has no current schedule, the seven JSON strings are read from the
	 * default SharedPreferences and decoded, and each non-null result is set on the application.
	 * Today's list is returned only if all seven days on the application are then non-null;
	 * otherwise the result is null. When the application already has a schedule, today's list is
	 * taken from it without reading the cache.
	 */
	public ArrayList<ArrayList<Schedule_Vo>> getiMBC_Schedule_When_Null() {
		ArrayList<ArrayList<Schedule_Vo>> Audio_schedule = null;
		try {
			if (mini_app.getiMBC_schedule() == null) {
				// iMBC_schedule NULL 일경우 SharedPreferences에 저장된 OBJECT를 가져온다
				Audio_schedule = null;
				// Each day is decoded inside its own try block, so corrupt JSON for one day is
				// logged and the remaining days still load.
				for (int Week = 0; Week < 7; Week++) {
					try {
						// get SharedPreferences
						SharedPreferences appSharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(mini_app.getApplicationContext());

						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the nested generic type, so Gson
						// builds ArrayList<ArrayList<Schedule_Vo>> instead of untyped maps.
						Type listType = new TypeToken<ArrayList<ArrayList<Schedule_Vo>>>() {
						}.getType();
						String json = "";
						switch (Week) {
						case 0: {
							json = appSharedPrefs.getString("SUNDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							// A null decode leaves that day's list on the application unchanged
							// rather than clearing it.
							if (WeekArray != null)
								mini_app.setSUNDAY_schedule(WeekArray);
							break;
						}
						case 1: {
							json = appSharedPrefs.getString("MONDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setMONDAY_schedule(WeekArray);
							break;
						}
						case 2: {
							json = appSharedPrefs.getString("TUESDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setTUESDAY_schedule(WeekArray);
							break;
						}
						case 3: {
							json = appSharedPrefs.getString("WEDNESDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setWEDNESDAY_schedule(WeekArray);
							break;
						}
						case 4: {
							json = appSharedPrefs.getString("THURSDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setTHURSDAY_schedule(WeekArray);
							break;
						}
						case 5: {
							json = appSharedPrefs.getString("FRIDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setFRIDAY_schedule(WeekArray);
							break;
						}
						case 6: {
							json = appSharedPrefs.getString("SATURDAY_schedule", "");
							ArrayList<ArrayList<Schedule_Vo>> WeekArray = gson.fromJson(json, listType);
							if (WeekArray != null)
								mini_app.setSATURDAY_schedule(WeekArray);
							break;
						}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// All seven days must be non-null on the application, and that includes days set
				// by earlier calls, not only those decoded just now.
				if (mini_app.getMONDAY_schedule() != null && mini_app.getTUESDAY_schedule() != null
						&& mini_app.getWEDNESDAY_schedule() != null && mini_app.getTHURSDAY_schedule() != null
						&& mini_app.getFRIDAY_schedule() != null && mini_app.getSATURDAY_schedule() != null
						&& mini_app.getSUNDAY_schedule() != null) {

					// With DAYOFTHEWEEK still -1 none of these match, and the method returns null.
					if (DAYOFTHEWEEK == 0)
						Audio_schedule = mini_app.getSUNDAY_schedule();
					else if (DAYOFTHEWEEK == 1)
						Audio_schedule = mini_app.getMONDAY_schedule();
					else if (DAYOFTHEWEEK == 2)
						Audio_schedule = mini_app.getTUESDAY_schedule();
					else if (DAYOFTHEWEEK == 3)
						Audio_schedule = mini_app.getWEDNESDAY_schedule();
					else if (DAYOFTHEWEEK == 4)
						Audio_schedule = mini_app.getTHURSDAY_schedule();
					else if (DAYOFTHEWEEK == 5)
						Audio_schedule = mini_app.getFRIDAY_schedule();
					else if (DAYOFTHEWEEK == 6)
						Audio_schedule = mini_app.getSATURDAY_schedule();

				} else {
					return null;
				}
			} else {
				// Overwritten for days 0 to 6. The empty list is returned only when DAYOFTHEWEEK
				// is -1.
				Audio_schedule = new ArrayList<ArrayList<Schedule_Vo>>();
				if (DAYOFTHEWEEK == 0)
					Audio_schedule = mini_app.getSUNDAY_schedule();
				else if (DAYOFTHEWEEK == 1)
					Audio_schedule = mini_app.getMONDAY_schedule();
				else if (DAYOFTHEWEEK == 2)
					Audio_schedule = mini_app.getTUESDAY_schedule();
				else if (DAYOFTHEWEEK == 3)
					Audio_schedule = mini_app.getWEDNESDAY_schedule();
				else if (DAYOFTHEWEEK == 4)
					Audio_schedule = mini_app.getTHURSDAY_schedule();
				else if (DAYOFTHEWEEK == 5)
					Audio_schedule = mini_app.getFRIDAY_schedule();
				else if (DAYOFTHEWEEK == 6)
					Audio_schedule = mini_app.getSATURDAY_schedule();
			}
		} catch (Exception e) {
			// Any exception, including one from the application getters, turns into a null result.
			Audio_schedule = null;
		}
		return Audio_schedule;
	}

	/**
	 * Formats the current time with pattern "EEE" through CommonMethod and compares the text,
	 * ignoring case, with each label. A match sets DAYOFTHEWEEK and passes it to the application.
	 * If nothing matches, the index keeps its previous value and the application is not told. Any
	 * exception forces 0, which is Sunday.
	 */
	public void setDate() {
		try {
			String dayofweek_String = "";
			// Only getTimeInMillis is used, and that value does not depend on the time zone, so
			// which day comes out depends on how getAsiaFormatTime formats it.
			Calendar setDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
			CommonMethod commonMethod = CommonMethod.shared();
			dayofweek_String = commonMethod.getAsiaFormatTime(setDateCalendar.getTimeInMillis(), "EEE");
			for (int i = 0; i < dayOfWeekKor.length; i++) {
				if (dayofweek_String.equalsIgnoreCase(dayOfWeekKor[i])) {
					DAYOFTHEWEEK = i;
					mini_app.setTodayofweek(DAYOFTHEWEEK);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Falling back to Sunday means a formatting failure still gives both later day
			// selections a valid index.
			DAYOFTHEWEEK = 0;
		}
	}
}
