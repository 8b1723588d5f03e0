/*
 * Downloads one song-list XML document and turns each Som element into an AllSongList_Vo. getlist
 * opens an HTTP connection with 10-second connect and read timeouts and pulls events with
 * XmlPullParser. It starts a new item at a Som start tag, fills it from the known child tags, and
 * appends it at the Som end tag. The result is an empty list when the document has no Som, and
 * null on a non-200 status or any exception.
 */
package com.zalraren.mini.Activity.SongList;

import com.zalraren.mini.Activity.SongList.vo.AllSongList_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AllSongList_Parsing {
	
	private iMBC_Application mini_app = null;
	/**
	 * Rebuilt at the start of every getlist call and returned as its result.
	 */
	private ArrayList<AllSongList_Vo> SongList = null;
	
	public AllSongList_Parsing(iMBC_Application app){
		this.mini_app = app;
	}
	
	//리스트 파싱
	public ArrayList<AllSongList_Vo> getlist(URL link){
		
		SongList = new ArrayList<AllSongList_Vo>();
		AllSongList_Vo item = null;
		String string_return = null;
		HttpURLConnection urlConnection = null;
		
		try{
			urlConnection = (HttpURLConnection)link.openConnection();
			
			if(urlConnection == null){
				return null;
			}//if end
			
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setUseCaches(false);
			// getResponseCode sends the request; any status other than 200 makes the result null.
			int intConReturn = urlConnection.getResponseCode();
			
			if(intConReturn == HttpURLConnection.HTTP_OK){
			
				//파싱
				InputStream inputstream = urlConnection.getInputStream();
				XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			    XmlPullParser parser = parserCreator.newPullParser();
				// A null encoding lets the parser detect the encoding from the document.
				parser.setInput(inputstream,null);
				int parserEvent = parser.getEventType();
				
				while(parserEvent != XmlPullParser.END_DOCUMENT){
						 String tag;
						 switch (parserEvent){
						 
						 case XmlPullParser.START_DOCUMENT:
						 break;
						 
						 case XmlPullParser.START_TAG:
							 tag = parser.getName();
							 if(tag.equals("Som")){
								 item = new AllSongList_Vo();
							 }
							 else if(item != null){
								 if(tag.equals("Tr_idx")){
									 string_return = parser.nextText();
									 item.setTr_idx(string_return);
								 }
								 else if(tag.equals("TrackName")){
									 string_return = parser.nextText();
									 item.setTrackName(string_return);
								 }
								 else if(tag.equals("ArtistName")){
									 string_return = parser.nextText();
									 item.setArtistName(string_return); 
								 }
								 else if(tag.equals("AlbumImageUrl")){
									 string_return = parser.nextText();
									 item.setAlbumImageUrl(string_return);
								 }
								 else if(tag.equals("DaumPCUrl")){
									 string_return = parser.nextText();
									 item.setDaumPCUrl(string_return); 
								 }
								 else if(tag.equals("DaumMobileUrl")){
									 string_return = parser.nextText();
									 item.setDaumMobileUrl(string_return); 
								 }
								 else if(tag.equals("DaumAodCheck")){
									 string_return = parser.nextText();
									 item.setDaumAodCheck(string_return); 
								 }
								 else if(tag.equals("DaumAndroidUrl")){
									 string_return = parser.nextText();
									 item.setDaumAndroidUrl(string_return); 
								 }
								 else if(tag.equals("DaumIOSUrl")){
									 string_return = parser.nextText();
									 item.setDaumIOSUrl(string_return);
								 }//if end
							 }//else if end
							 break;
						 
						 case XmlPullParser.END_TAG:
						 tag = parser.getName();
						 // Items are appended in document order, so two Som elements give a list
						 // of size 2.
						 if(tag.equals("Som")){
							 SongList.add(item);
						 }
						 break;
						 }//switch end
						 parserEvent = parser.next();
				}//while end
				inputstream.close();
			}//if end
			else{
				SongList = null;	
			}//else end
		}catch(Exception e){
			SongList = null;
			return SongList;
		}finally{
			// Runs on every path, including the early returns, so the connection is always
			// released.
			if(urlConnection != null){
				urlConnection.disconnect();
			}
		}//catch end
		return SongList;
	}//getlist end
	
}//AllSongList_Parsing end
