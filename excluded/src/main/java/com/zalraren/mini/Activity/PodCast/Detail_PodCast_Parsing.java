/*
 * Downloads an XML podcast episode list over HTTP and turns each Item element into a
 * PodCast_Detail_Vo. getlist walks the document with XmlPullParser in a single pass. A
 * document-level TotalCount is used to renumber each episode's RowNum, and a document-level
 * ITunesImageURL is copied onto every episode when its Item closes. The result is the list of
 * finished episodes, or null on a non-200 response or on any exception. totalcount and
 * ITunesImageURL are instance fields that are never reset, so a document lacking them reuses
 * values from an earlier call on the same instance.
 */
package com.zalraren.mini.Activity.PodCast;

import com.zalraren.mini.Activity.PodCast.vo.PodCast_Detail_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Detail_PodCast_Parsing {

	private iMBC_Application mini_app = null;
	private ArrayList<PodCast_Detail_Vo> Detail_PodCast_ArrayList = null;
	/**
	 * Must be read before any RowNum so the renumbering uses this document's total; while still 0,
	 * RowNum n becomes 1 - n.
	 */
	private int totalcount = 0;
	private String ITunesImageURL = null;
	
	public Detail_PodCast_Parsing(iMBC_Application mini_app){
		this.mini_app = mini_app;
	}
	
	public ArrayList<PodCast_Detail_Vo> getlist(URL url) {
		
		String tag;
		String RowNum = null;
		String ContentTitle = null;
		String LinkUrl = null;
		String Description = null;
		String EncloserURL = null;
		String PubDate = null;
		String BroadDate = null;
		
		PodCast_Detail_Vo item = null; 
		
		// A new list is made on every call, so a list returned by an earlier call is not changed
		// later.
		Detail_PodCast_ArrayList = new ArrayList <PodCast_Detail_Vo> (); 
		
		
		try {

			 HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		        if (urlConnection == null){
		            return null;
		        }
		        
		        // Connecting and each read are capped at 10 s.
		        urlConnection.setConnectTimeout(10000);
		        urlConnection.setReadTimeout(10000);
				urlConnection.setUseCaches(false);

				// Any status other than 200 yields null rather than an empty list.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
		 
			InputStream  inputstream = urlConnection.getInputStream();			
			try {
			
			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = parserCreator.newPullParser();
		    
		    // A null encoding makes the parser detect the encoding from the stream itself.
		    parser.setInput(inputstream, null);
		    int parserEvent = parser.getEventType();
		    
		    while (parserEvent != XmlPullParser.END_DOCUMENT) {
		    	
		    	switch(parserEvent){
		    		case XmlPullParser.START_DOCUMENT:
		    			break;
		    		case XmlPullParser.START_TAG:
		    			
		    			tag = parser.getName();
		    			
		    			// nextText reads the element's text and leaves the parser on its END_TAG;
		    			// non-numeric text throws NumberFormatException, which the outer catch
		    			// turns into a null result.
		    			if(tag.equals("TotalCount")){	
		    				totalcount = Integer.parseInt(parser.nextText());
		    			}
		    			
		    			if(tag.equals("ITunesImageURL")){
		    				ITunesImageURL = (String) parser.nextText();
		    			}
		    			
		    			// Child tags seen before the first Item are skipped because item is still
		    			// null; after an Item closes, item still refers to it, so fields appearing
		    			// before the next Item are written onto the episode already added.
		    			if(tag.equals("Item")){
		    				item = new PodCast_Detail_Vo();
		    			}
		    			else{
		    				if(item != null){

		    					// RowNum은 역순 번호로 변환
		    					if(tag.equals("RowNum")){
		    						// Example with totalcount 20: RowNum 1 becomes "20" and RowNum
		    						// 20 becomes "1".
		    						RowNum = Integer.toString(totalcount - Integer.parseInt(parser.nextText()) + 1);
		    						item.setRowNum(RowNum);
		    					}
		    					if(tag.equals("ContentTitle")){
		    						ContentTitle = (String) parser.nextText();
		    						item.setContentTitle(ContentTitle);
		    					}
		    					if(tag.equals("LinkUrl")){
		    						LinkUrl = (String) parser.nextText();
		    						item.setLinkUrl(LinkUrl);
		    					}
		    					if(tag.equals("Description")){
		    						Description = (String) parser.nextText();
		    						item.setDescription(Description);
		    					}
		    					if(tag.equals("EncloserURL")){
		    						EncloserURL = (String) parser.nextText();
		    						item.setEncloserURL(EncloserURL);
		    					}
		    					if(tag.equals("PubDate")){
		    						PubDate = (String) parser.nextText();
		    						item.setPubDate(PubDate);
		    					}
		    					if(tag.equals("BroadDate")){
		    						BroadDate = (String) parser.nextText();
		    						item.setBroadDate(BroadDate);
		    					}
		    				}
		    			}
		    			
		    			break;
		    			
		    		case XmlPullParser.END_TAG:
		    			
		    			tag = parser.getName();	    	
		    			
		    			if(tag.equals("Item")){
		    				// Uses the last ITunesImageURL read before this point, so the tag must
		    				// come before the items for all of them to get it.
		    				item.setITunesImageURL(ITunesImageURL);
		    				Detail_PodCast_ArrayList.add(item);	
		    			}
		    			
		    			break;
		    	}
		    	parserEvent = parser.next();  
		    }
		    
			} finally {
		    	// Runs even when parsing throws; the exception then reaches the outer catch.
		    	inputstream.close();
		    	urlConnection.disconnect();
			}
			} else	Detail_PodCast_ArrayList = null;
			
		} catch (Exception e) {
			// Timeouts, network errors and parse errors all discard any items already collected.
			Detail_PodCast_ArrayList = null;
		} 
		
		return Detail_PodCast_ArrayList;
	}
}
