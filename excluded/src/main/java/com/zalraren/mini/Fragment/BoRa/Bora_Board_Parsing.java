/*
 * Downloads an XML message board over HTTP and turns it into a BoardList_Vo. getlist opens the
 * connection, walks the document with a pull parser, builds one Board_Vo per miniBBSData element
 * and stamps each with the bid, gid and board info text. The info text lives in an instance field,
 * so it carries from the info tag to every item closed after it, and across calls on the same
 * instance.
 */
package com.zalraren.mini.Fragment.BoRa;

import com.zalraren.mini.Fragment.OnAir.vo.BoardList_Vo;
import com.zalraren.mini.Fragment.OnAir.vo.Board_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Bora_Board_Parsing {
	private iMBC_Application mini_app 				= null;
	private BoardList_Vo BoardList					= null;
	private ArrayList<Board_Vo> Board 				= null;

	/**
	 * Starts null; an item closed before any miniBBSInfo tag gets whatever value this field held
	 * at that moment.
	 */
	private String miniBBSInfo 						= null;
	private String bid 								= null;
	private String gid 								= null;
	private int Channel 							= -1;

	public Bora_Board_Parsing(iMBC_Application mini_app, int Channel, String bid, String gid){
		this.mini_app = mini_app;
		this.bid = bid;
		this.gid = gid;
		this.Channel = Channel;
	}
	
	/**
	 * Gives null on any exception, a BoardList_Vo whose board is null on a non-200 status, and
	 * otherwise the parsed items in document order.
	 */
	public BoardList_Vo getlist(URL url){
		HttpURLConnection urlConnection = null;
		InputStream inputstream = null;
		XmlPullParserFactory parserCreator;
		XmlPullParser parser;
		Board_Vo item = null;

		int parseEvent;
		String tag, SeqID, Uno, UserID, UserNm, Comment, RegDate, Rank;
		
		try {
			// Fresh holders on each call, so results from an earlier call are never mixed into
			// this one.
			BoardList = new BoardList_Vo();
			Board = new ArrayList<Board_Vo>();
			
			urlConnection = (HttpURLConnection)url.openConnection();
			if (urlConnection == null) {
				return null;
			}else{
				// Connect and read timeouts are 10000 ms, and caches are off so each call fetches the
				// current board.
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				urlConnection.setUseCaches(false);		
				if(urlConnection.getResponseCode() == 200){
					
					inputstream = urlConnection.getInputStream();
					parserCreator = XmlPullParserFactory.newInstance();
					parser = parserCreator.newPullParser();
					// A null encoding lets the parser detect the encoding from the stream itself.
					parser.setInput(inputstream, null);
					parseEvent = parser.getEventType();
					
					while(parseEvent != XmlPullParser.END_DOCUMENT){
						switch (parseEvent){
							case XmlPullParser.START_DOCUMENT:
								break;
							case XmlPullParser.START_TAG:										
								tag = parser.getName();
								// nextText reads the element's text and leaves the parser on its
								// end tag, so the text never reaches the TEXT case.
								if(tag.equals("miniBBSInfo")){ this.miniBBSInfo	= parser.nextText(); BoardList.setMiniBBSInfo(this.miniBBSInfo); }
								// Child tags are only recorded once an item has been opened; field
								// tags seen before the first miniBBSData are dropped.
								if(tag.equals("miniBBSData")){	
									item = new Board_Vo();
								}else{
									if(item != null){
										if(tag.equals("SeqID")){ 	SeqID 	= parser.nextText (); item.setSeqID(SeqID); }
										if(tag.equals("Uno")){ 		Uno 	= parser.nextText (); item.setUno(Uno); }
										if(tag.equals("UserID")){ 	UserID 	= parser.nextText (); item.setUserID(UserID);  }
										if(tag.equals("UserNm")){ 	UserNm 	= parser.nextText (); item.setUserNm(UserNm); }
										if(tag.equals("Comment")){ 	Comment = parser.nextText (); item.setComment(Comment);}
										if(tag.equals("RegDate")){ 	RegDate = parser.nextText (); item.setRegDate(RegDate);}
										if(tag.equals("Rank")){ 	Rank 	= parser.nextText (); item.setRank(Rank); }
									}
								}
								break;
							case XmlPullParser.TEXT: 
								break;
							case XmlPullParser.END_TAG:										
								tag = parser.getName();
								// The item is completed and added only at its closing tag, so an
								// element cut off before it closes is not added.
								if(tag.equals("miniBBSData")){	 
									item.setGid( this.gid );
									item.setBid( this.bid );
									item.setMiniBBSInfo( this.miniBBSInfo );
									Board.add(item);
								}										
								break;
						}
						parseEvent = parser.next();
					}
					try{
						inputstream.close();
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					// A non-200 status is not an error here: the caller still gets a BoardList_Vo,
					// but its board is null.
					Board = null;
				}
				BoardList.setBoard_List(Board); 
				return BoardList;
			}
		}catch(Exception e){
			BoardList = null;
			return BoardList;
		}finally{
			if(inputstream != null){
				try{
					inputstream.close();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if(urlConnection != null){
				urlConnection.disconnect();
			}
		}
	}
}
