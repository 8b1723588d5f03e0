/*
 * Downloads a board's message list over HTTP and turns its XML into a BoardList_Vo holding one
 * Board_Vo per miniBBSData element. getlist reads the stream with a pull parser. Start tags fill
 * in the current item. The closing miniBBSData tag stamps that item with the board ids from the
 * constructor and the latest miniBBSInfo, then adds it to the list. Both the list and its
 * container are rebuilt on each call.
 */
package com.zalraren.mini.Fragment.OnAir;

import com.zalraren.mini.Fragment.OnAir.vo.BoardList_Vo;
import com.zalraren.mini.Fragment.OnAir.vo.Board_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Board_Parsing {
	
	private iMBC_Application mini_app = null;
	private BoardList_Vo BoardList = null;
	
	//방송사에 따른 게시물 선언
	private ArrayList<Board_Vo> Board = null;

	//게시판과 관련
	private String miniBBSInfo = null;
	private String bid = null;
	private String gid = null;
	
	private int Channel = -1;

	public Board_Parsing(iMBC_Application mini_app, int Channel, String bid, String gid) {
		this.mini_app = mini_app;
		this.bid = bid;
		this.gid = gid;
		this.Channel = Channel;
	}
	
	
	/**
	 * Returns the container with a null board list when the server answers anything but 200.
	 * Returns null when opening, reading or parsing throws. The finally block disconnects whenever
	 * a connection was obtained.
	 */
	public BoardList_Vo getlist(URL url) {
		HttpURLConnection urlConnection = null;
		try {
			Board_Vo item = null;
			
			BoardList = new BoardList_Vo();		
			Board = new ArrayList<Board_Vo>();
	
			urlConnection = (HttpURLConnection)url.openConnection();
			if (urlConnection == null) {
				return null;
			}
			urlConnection.setConnectTimeout(10000);//TimeOut설정, 1/1000, 10초
			urlConnection.setReadTimeout(10000);
			urlConnection.setUseCaches(false);//내부 캐시 쓸지 말지
	
			if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputstream = urlConnection.getInputStream();
	
			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserCreator.newPullParser();
	
			parser.setInput(inputstream, null);
			int parseEvent = parser.getEventType();
	
			while (parseEvent != XmlPullParser.END_DOCUMENT) {
				switch (parseEvent) {
				case XmlPullParser.START_TAG:
				String tag = parser.getName();
				//게시판 식별값 설정
				if (tag.equals("miniBBSInfo")) {
					miniBBSInfo = parser.nextText();
					BoardList.setMiniBBSInfo(miniBBSInfo);
				}
				if(tag.equals("miniBBSData")){
					item = new Board_Vo();
					}
				else if(item != null){
					if (tag.equals("SeqID")) {
						String SeqID = parser.nextText();
						item.setSeqID(SeqID);
					}
	
					else if (tag.equals("Uno")) {
						String Uno = parser.nextText();
						item.setUno(Uno);
					}
					
					else if (tag.equals("UserID")) {
						String UserID = parser.nextText();
						item.setUserID(UserID);
					}
	
					else if (tag.equals("UserNm")) {
						String UserNm = parser.nextText();
						item.setUserNm(UserNm);
					}
	
					else if (tag.equals("Comment")) {
						String Comment = parser.nextText();
						item.setComment(Comment);
					}
	
					else if (tag.equals("RegDate")) {
						String RegDate = parser.nextText();
						item.setRegDate(RegDate);
					}
					
					else if (tag.equals("Rank")) {
						String Rank = parser.nextText();
						item.setRank(Rank);
					}
				}
				break;
				case XmlPullParser.TEXT:
	
				break;
	
				case XmlPullParser.END_TAG:
					tag = parser.getName();
				if (tag.equals("miniBBSData")) {
					// The ids come from the constructor, not from the XML, so every item in one
					// result carries the same bid and gid.
					item.setGid(gid);
					item.setBid(bid);
					item.setMiniBBSInfo(miniBBSInfo);
					Board.add(item);
				}
				break;
				}
				parseEvent = parser.next();
			}
			
			// 사용한 입력 스트림을 닫음
			try {
				inputstream.close();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		else {
			Board = null;
		}
			BoardList.setBoard_List(Board);
		}
		catch(Exception ex){
			BoardList = null;
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return BoardList;
	}
}
