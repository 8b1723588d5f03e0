/*
 * Parses an XML string into a list of PodCast_Vo records with a pull parser and caches the result
 * on the application object in a slot chosen by sortNum (1, 2 or 3). If the string is null or
 * empty, or parsing throws, it falls back to the list already cached for that sortNum. In every
 * case the finally block writes the final list back into the slot, even when that list is null. A
 * sortNum outside 1–3 gets a null fallback and is saved into the sortNum 1 slot.
 */
package com.zalraren.mini.Fragment.PodCast;

import com.zalraren.mini.Fragment.PodCast.vo.PodCast_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodCast_Parsing {
	private iMBC_Application mini_app = null;
	private ArrayList<PodCast_Vo> PodCast_ArrayList = null;
	
	public PodCast_Parsing(iMBC_Application mini_app){
		this.mini_app = mini_app;
	}
	
	/**
	 * Returns a new list on each call. For input
	 * "<Program><Title>A</Title></Program><Program><Title>B</Title></Program>" it returns two
	 * items with titles A and B.
	 */
	public ArrayList<PodCast_Vo> getlist(String parsing, int sortNum){
		PodCast_ArrayList = new ArrayList<PodCast_Vo>();
		
		try{
			PodCast_Vo item = null;
			// An empty string counts as no data, so the cached list is reused instead of returning
			// an empty list.
			if(parsing != null && !parsing.equals("")){
				InputStream inputstream = new ByteArrayInputStream(parsing.getBytes());
				
				XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();

				XmlPullParser parser = parserCreator.newPullParser();
					// A null encoding lets the parser detect the encoding from the bytes. getBytes
					// above uses the platform default charset.
					parser.setInput( inputstream, null);

				int parseEvent = parser.getEventType();
				
				while (parseEvent != XmlPullParser.END_DOCUMENT) {
					switch (parseEvent){
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						
						// Each Program start tag begins a new record. Child tags seen before the
						// first Program are skipped because item is still null.
						if(tag.equals("Program")){
							item = new PodCast_Vo();
							break;
						}
						
						if(item != null){
							if(tag.equals("Channel")){
								// nextText consumes the text and the matching end tag, so the
								// parser.next() at the bottom of the loop moves on to the
								// following element.
								String Channel = parser.nextText();
								item.setChannel(Channel);
							
								break;
							}
							
							if(tag.equals("BroadCastID")){
								String BroadCastID = parser.nextText();
								item.setBroadCastID(BroadCastID);
							
								break;
							}
							
							if(tag.equals("GroupID")){
								String GroupID = parser.nextText();
								item.setGroupID(GroupID);
							
								break;
							}
							
							if(tag.equals("Title")){
								String Title = parser.nextText();
								item.setTitle(Title);
							
								break;
							}
							
							if(tag.equals("SubTitle")){
								String SubTitle = parser.nextText();
								item.setSubTitle(SubTitle);
							
								break;
							}
							
							if(tag.equals("ItunesImage")){
								String ItunesImage = parser.nextText();
								item.setItunesImage(ItunesImage);
							
								break;
							}
							
							if(tag.equals("HomeLink")){
								String HomeLink = parser.nextText();
								item.setHomeLink(HomeLink);
							
								break;
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String tag_end = parser.getName();
						 
						// The record is added only when its Program end tag is reached.
						if(tag_end.equals("Program"))
							PodCast_ArrayList.add(item);
						
						break;
					}

					parseEvent = parser.next();
				}

				inputstream.close();
			}else{
				try{
					PodCast_ArrayList = getSavedList(sortNum);
				}catch(Exception e){
					PodCast_ArrayList = null;
				}
			}
		}catch(Exception e){
			// If an exception occurs partway through, any partly parsed list is replaced by the
			// cached one.
			try{
				PodCast_ArrayList = getSavedList(sortNum);
			}catch(Exception e2){
				PodCast_ArrayList = null;
			}
		}finally{
			try {
				// This also runs after a fallback, so the slot is written back with the cached
				// list, or with null when the lookup failed.
				SavedList(PodCast_ArrayList, sortNum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return PodCast_ArrayList;
	}
	
	private void SavedList(ArrayList<PodCast_Vo> array, int sortNum){
		try{
			switch (sortNum){
			case 1:
				mini_app.setPodCast_ArrayList_Favorite(array);
				break;
			case 2:
				mini_app.setPodCast_ArrayList_Alphabet(array);
				break;
			case 3:
				mini_app.setPodCast_ArrayList_Podcast_M(array);
				break;
			default:
				mini_app.setPodCast_ArrayList_Favorite(array);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the slot holds nothing or when sortNum is not 1, 2 or 3.
	 */
	private ArrayList<PodCast_Vo> getSavedList(int sortNum){
		ArrayList<PodCast_Vo> array = null;
		
		switch (sortNum){
		case 1:
			try{
				if(mini_app.getPodCast_ArrayList_Favorite() != null){
					array = mini_app.getPodCast_ArrayList_Favorite();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return array;
		case 2:
			try{
				if(mini_app.getPodCast_ArrayList_Alphabet() != null){
					array = mini_app.getPodCast_ArrayList_Alphabet();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return array;
		case 3:
			try{
				if(mini_app.getPodCast_ArrayList_Podcast_M() != null){
					array = mini_app.getPodCast_ArrayList_Podcast_M();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return array;
		default:
			return null;
		}
	}
}
