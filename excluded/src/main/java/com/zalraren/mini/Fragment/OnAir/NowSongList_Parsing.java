/*
 * Downloads the song list XML and builds one NowSongList_Vo per SomItem element, reading its
 * BroadCastID, GroupID, Title and BroadDate children with a pull parser. getlist returns a fresh
 * list on each call, or null when the reply is not 200 or anything throws.
 */
package com.zalraren.mini.Fragment.OnAir;

import com.zalraren.mini.Fragment.OnAir.vo.NowSongList_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NowSongList_Parsing {
	
	private iMBC_Application mini_app = null;
	private ArrayList<NowSongList_Vo> SongList = null;

	public NowSongList_Parsing(iMBC_Application mini_app) {
		this.mini_app = mini_app;
	};
	
	
	public ArrayList<NowSongList_Vo> getlist(URL url) {
		//ArrayList 초기화
		SongList = new ArrayList<NowSongList_Vo>();
		
		//노래 객체 선언
		NowSongList_Vo item = null;
		
		try{

			HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			if (urlConnection == null) {
				return null;
			}
			urlConnection.setConnectTimeout(10000);//TimeOut설정, 1/1000, 10초
			urlConnection.setReadTimeout(10000);
			urlConnection.setUseCaches(false);//내부 캐시 쓸지 말지
	
			// On a 200 reply the stream is closed and the connection released even if parsing
			// throws. That exception still reaches the outer catch and makes the result null.
			if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputstream = urlConnection.getInputStream();
				try {
	
					XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();//xml pull parser 를 생성
					XmlPullParser parser = parserCreator.newPullParser();
		
					parser.setInput(inputstream, null);
					int parseEvent = parser.getEventType();
			
					while (parseEvent != XmlPullParser.END_DOCUMENT) {
						switch (parseEvent) {
						case XmlPullParser.START_TAG:
							String tag = parser.getName();
							
							if(tag.equals("SomItem")){
								item = new NowSongList_Vo();
								}
							else if(item != null){
								if (tag.equals("BroadCastID")) {
									String BroadCastID = parser.nextText();
									item.setBroadCastID(BroadCastID);
								}
								else if (tag.equals("GroupID")) {
									String GroupID = parser.nextText();
									item.setGroupID(GroupID);
								}
								else if (tag.equals("Title")) {
									String Title = parser.nextText();
									item.setTitle(Title);
								}
								else if (tag.equals("BroadDate")) {
									String BroadDate = parser.nextText();
									item.setBroadDate(BroadDate);
								}
							}
							break;
						case XmlPullParser.TEXT:
							break;
						case XmlPullParser.END_TAG:
							tag = parser.getName();
							// Items are added only on their closing tag. A truncated document
							// makes the parser throw, and then the whole result becomes null.
							if (tag.equals("SomItem")) {
								SongList.add(item);
							}
							break;
						}
						parseEvent = parser.next();
					}
				} finally {
					// 사용한 입력 스트림을 닫음
					inputstream.close();
					urlConnection.disconnect();
				}

			}
			else{
				// Any other status yields null, so callers can tell a failed fetch from an empty
				// list.
				try
				{
					SongList = null;
				} catch (Exception e) {
					e.printStackTrace();
					SongList = null;
				}
			}
		}catch (Exception e) {
			SongList = null;
		}
		
		return SongList;
	}
}
