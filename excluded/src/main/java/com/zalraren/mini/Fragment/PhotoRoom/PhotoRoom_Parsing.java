/*
 * Downloads a program list over HTTP and turns its XML into PhotoRoom_Vo objects with a pull
 * parser. getlist returns the parsed list when the server answers HTTP OK. For any other status
 * code, it returns null or the list held by the application object. It returns null on any
 * exception.
 */
package com.zalraren.mini.Fragment.PhotoRoom;

import com.zalraren.mini.Fragment.PhotoRoom.vo.PhotoRoom_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PhotoRoom_Parsing {

	private iMBC_Application mini_app = null;
	private ArrayList<PhotoRoom_Vo> PhotoRoom_ArrayList = null;

	public PhotoRoom_Parsing(iMBC_Application mini_app) {
		this.mini_app = mini_app;
	}

	/**
	 * Each Program start tag opens a new item and its end tag appends it to the list. For example,
	 * <Program><ProgTitle>A</ProgTitle></Program> yields one item titled A, with its other fields
	 * left null.
	 */
	public ArrayList<PhotoRoom_Vo> getlist(URL url) {
		try {
			PhotoRoom_ArrayList = new ArrayList<PhotoRoom_Vo>();
			PhotoRoom_Vo item = null;

			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			if(urlConnection == null) {
				PhotoRoom_ArrayList = null;
			} else {
				// Connect and read timeouts are 10000 ms (10 s).
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				urlConnection.setUseCaches(false);
				if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputstream = urlConnection.getInputStream();
					try {

					// Start Parse xml
					XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
					XmlPullParser parser = parserCreator.newPullParser();
					parser.setInput(inputstream, null);

					int parseEvent = parser.getEventType();    
					while (parseEvent != XmlPullParser.END_DOCUMENT) {                                  
						switch (parseEvent) {            
							case XmlPullParser.START_TAG:
								String tag = parser.getName();
								if (tag.equals("Program")) {
									item = new PhotoRoom_Vo();
								} else if (item != null) {
									if (tag.equals("BroadCastID")) {
										String BroadCastID = parser.nextText();
										item.setBroadCastID(BroadCastID);
									} else if (tag.equals("GroupID")) {
										String GroupID = parser.nextText();
										item.setGroupID(GroupID);
									} else if (tag.equals("Channel")) {
										String Channel = parser.nextText();
										item.setChannel(Channel);
									} else if (tag.equals("Board_ID")) {
										String Board_ID = parser.nextText();
										item.setBoard_ID(Board_ID);
									} else if (tag.equals("ProgTitle")) {
										String ProgTitle = parser.nextText();
										item.setProgTitle(ProgTitle);
									} else if (tag.equals("ProgramPhoto")) {
										String ProgramPhoto = parser.nextText();
										item.setProgramPhoto(ProgramPhoto);
									}
								}
								break;
							case XmlPullParser.END_TAG:
								String taged = parser.getName();
								if (taged.equals("Program")) {
									// A second Program inside an unclosed one replaces item, so
									// only the inner item is appended.
									PhotoRoom_ArrayList.add(item);
								}
								break;
						}    
						parseEvent = parser.next();    
					}
					} finally {
						// The stream and the connection are closed even when parsing throws. The
						// exception then reaches the outer catch, and the method returns null.
						inputstream.close();
						urlConnection.disconnect();
					}
				} else {
					try {
						// For a status other than HTTP OK, the result is null if the application's
						// schedule value is null. Otherwise it is the list the application
						// currently holds, which is still null if no load has stored one yet.
						if(mini_app.getBora_iMBC_schedule() == null) {
							PhotoRoom_ArrayList = null;
						} else {
							PhotoRoom_ArrayList = new ArrayList<PhotoRoom_Vo>();
							PhotoRoom_ArrayList = mini_app.getPhotoRoom_ArrayList();
						}
					} catch (Exception e) {
						e.printStackTrace();
						PhotoRoom_ArrayList = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a connect or read that passes the 10 s timeout, gives null.
			PhotoRoom_ArrayList = null;
		}
		return PhotoRoom_ArrayList;
	}

}
