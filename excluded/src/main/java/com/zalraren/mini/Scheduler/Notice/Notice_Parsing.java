/*
 * Fetches a notice list as XML from a URL and converts each Notice element into a Notice_Vo. Start
 * and end times have their colons stripped, and only notices with a non-empty NoticeSeq are kept.
 * On a non-OK response, or any exception, getlist returns the list the application already holds,
 * or null when it holds none.
 */
package com.zalraren.mini.Scheduler.Notice;

import com.zalraren.mini.Scheduler.vo.Notice_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

	public class Notice_Parsing {
		private iMBC_Application mini_app = null;
		private ArrayList<Notice_Vo> Notice = null;

		public Notice_Parsing(iMBC_Application mini_app) {
			this.mini_app = mini_app;
		}

		/**
		 * The result is a fresh list on success, which is empty when there are no valid Notice
		 * elements, the application's cached list on failure, or null.
		 */
		public ArrayList<Notice_Vo> getlist(URL url) {
			Notice = new ArrayList<Notice_Vo>();
			// 설정한 서버용 주소로 듣기 요청을 못했을 대 error 처리용으로 사용
			HttpURLConnection urlConnection = null;
			try {
				// 접속하려는 URL 설정(공지사항)
				urlConnection = (HttpURLConnection) url.openConnection();
				// Returning here bypasses the cached-list fallback.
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
					InputStream inputstream = urlConnection.getInputStream();

					XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
					XmlPullParser parser = parserCreator.newPullParser();
					parser.setInput(inputstream, null);

					Notice_Vo item = null;
					int parseEvent = parser.getEventType();

					while (parseEvent != XmlPullParser.END_DOCUMENT) {
						switch (parseEvent) {
						case XmlPullParser.START_TAG:
							// 태그의 시작.
							String tag = parser.getName();
							// A Notice start tag begins a new item. Child tags seen before the
							// first one are skipped by the null check below.
							if (tag.equals("Notice")) {
								item = new Notice_Vo();
								break;
							}
							if (item == null) {
								break;
							}
							if (tag.equals("NoticeSeq")) {
								String NoticeSeq = parser.nextText();
								item.setNoticeSeq(NoticeSeq);
								break;
							}
							if (tag.equals("StarDate")) {
								String StarDate = parser.nextText();
								item.setStarDate(StarDate);
								break;
							}
							if (tag.equals("StartTime")) {
								String StartTime = parser.nextText();
								// 시작 시간의 :을 제거
								StartTime = StartTime.replace(":", "");
								item.setStartTime(StartTime);
								break;
							}
							if (tag.equals("EndDate")) {
								String EndDate = parser.nextText();
								item.setEndDate(EndDate);
								break;
							}
							if (tag.equals("EndTime")) {
								String EndTime = parser.nextText();
								EndTime = EndTime.replace(":", "");
								item.setEndTime(EndTime);
								break;
							}
							if (tag.equals("NoticeTitle")) {
								String NoticeTitle = parser.nextText();
								item.setNoticeTitle(NoticeTitle);
								break;
							}
							if (tag.equals("NoticeURL")) {
								String NoticeURL = parser.nextText();
								item.setNoticeURL(NoticeURL);
								break;
							}
							break;
						case XmlPullParser.TEXT:
							break;
						case XmlPullParser.END_TAG:
							tag = parser.getName();

							// 하나의 공지사항이 종료될 때
							if (tag.equals("Notice")) {
								// A notice without a sequence value, whether the tag is missing or
								// its text is empty, is dropped and never reaches the list.
								if (item.getNoticeSeq() == null) {
									break;
								} else if (item.getNoticeSeq().equals("")) {
									break;
								}
								Notice.add(item);
							}
							break;
						}
						// 다음 요소로 이동한다.
						parseEvent = parser.next();
					}
					inputstream.close();
				} else {
					try {
						// The new ArrayList built below is immediately replaced by the
						// application's own list, so the caller receives that same list object.
						if (mini_app.getNotice_ArrayList() == null) {
							Notice = null;
						} else {
							Notice = new ArrayList<Notice_Vo>();
							// 서버 접속이 실패할 경우 마지막으로 저장해둔 값을 출력함.
							Notice = mini_app.getNotice_ArrayList();
						}

					} catch (Exception e) {
						Notice = null;
					}
				}
			} catch (Exception e) {
				// 서버 재접속을 시행하지 못하고, 기존의 공지사항을 출력할 경우
				try {
					// The same fallback as the non-OK branch applies here, for exceptions thrown
					// while connecting or parsing.
					if (mini_app.getNotice_ArrayList() == null) {
						Notice = null;
					} else {
						Notice = new ArrayList<Notice_Vo>();
						// 서버 접속이 실패할 경우 마지막으로 저장해둔 값을 출력함.
						Notice = mini_app.getNotice_ArrayList();
					}

				} catch (Exception e2) {
					Notice = null;
				}
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}

			return Notice;
		}
	}
