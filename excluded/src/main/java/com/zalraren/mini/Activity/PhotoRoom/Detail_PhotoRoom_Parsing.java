/*
 * Downloads an XML document over HTTP and turns each row element into a PhotoRoom_Detail_Vo,
 * filling it from the child tags it recognises. The board_id and board_name values are kept on the
 * instance as they are read and are copied onto each row when its end tag is reached. getlist
 * returns the built list, which is empty if a 200 response has no rows, or null when the response
 * is not 200 or anything throws.
 */
package com.zalraren.mini.Activity.PhotoRoom;

import com.zalraren.mini.Activity.PhotoRoom.vo.PhotoRoom_Detail_Vo;
import com.zalraren.mini.iMBC_Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Detail_PhotoRoom_Parsing {

	private iMBC_Application mini_app = null;
	private ArrayList<PhotoRoom_Detail_Vo> Detail_PhotoRoom_ArrayList = null;
	/**
	 * These keep their values across getlist calls and are not reset, so a document without them
	 * reuses whatever the previous call read.
	 */
	private String board_id = null, board_name = null;

	public Detail_PhotoRoom_Parsing(iMBC_Application mini_app) {
		this.mini_app = mini_app;
	}

	public ArrayList<PhotoRoom_Detail_Vo> getlist(URL url) {

		HttpURLConnection urlConnection = null;
		InputStream inputstream = null;
		PhotoRoom_Detail_Vo item = null;
		// The list is recreated on each call before any network work, so results never accumulate
		// across calls.
		Detail_PhotoRoom_ArrayList = new ArrayList<PhotoRoom_Detail_Vo>();
		try {
			urlConnection = (HttpURLConnection) url.openConnection();
			if (urlConnection == null)
				return null;
			// With 10-second connect and read timeouts, a slow server throws, and the catch below
			// turns that into a null result.
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setUseCaches(false);

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputstream = urlConnection.getInputStream();
				XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
				XmlPullParser parser = parserCreator.newPullParser();

				// A null encoding lets the parser take the encoding from the XML declaration or
				// the stream itself.
				parser.setInput(inputstream, null);

				int parseEvent = parser.getEventType();

				while (parseEvent != XmlPullParser.END_DOCUMENT) {
					switch (parseEvent) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();

						// These two tags are checked before the row logic, so they are captured
						// whether they appear inside or outside a row.
						if (tag.equals("board_id")) {
							this.board_id = parser.nextText();
						}
						if (tag.equals("board_name")) {
							this.board_name = parser.nextText();
						}
						// Child tags that arrive before the first row are dropped because item is
						// still null.
						if (tag.equals("row")) {
							item = new PhotoRoom_Detail_Vo();
						} else if (item == null) {
						} else {
							// nextText leaves the parser on the field's END_TAG, so the next()
							// below steps past it and the END_TAG branch only ever sees tags that
							// were not read this way, such as row.
							if (tag.equals("num")) {
								String num = parser.nextText();
								item.setNum(num);
							} else if (tag.equals("url")) {
								String photoroom_url = parser.nextText();
								item.setUrl(photoroom_url);
							} else if (tag.equals("title")) {
								String title = parser.nextText();
								item.setTitle(title);
							} else if (tag.equals("default_img")) {
								String default_img = parser.nextText();
								item.setDefault_img(default_img);
							} else if (tag.equals("depth")) {
								String depth = parser.nextText();
								item.setDepth(depth);
							} else if (tag.equals("write_name")) {
								String write_name = parser.nextText();
								item.setWrite_name(write_name);
							} else if (tag.equals("write_grade")) {
								String write_grade = parser.nextText();
								item.setWrite_grade(write_grade);
							} else if (tag.equals("write_date")) {
								String write_date = parser.nextText();
								item.setWrite_date(write_date);
							} else if (tag.equals("read_num")) {
								String read_num = parser.nextText();
								item.setRead_num(read_num);
							} else if (tag.equals("agree_num")) {
								String agree_num = parser.nextText();
								item.setAgree_num(agree_num);
							} else if (tag.equals("disagree_num")) {
								String disagree_num = parser.nextText();
								item.setDisagree_num(disagree_num);
							} else if (tag.equals("list_id")) {
								String list_id = parser.nextText();
								item.setList_id(list_id);
							} else if (tag.equals("is_dirty")) {
								String is_dirty = parser.nextText();
								item.setIs_dirty(is_dirty);
							}
						}

						break;
					case XmlPullParser.TEXT:
						break;
					case XmlPullParser.END_TAG:
						tag = parser.getName();
						if (tag.equals("row")) {
							// The board values are those seen so far when the row closes. For
							// example, a board_id placed before the first row applies to every
							// row.
							item.setBoard_id(this.board_id);
							item.setBoard_name(this.board_name);
							Detail_PhotoRoom_ArrayList.add(item);
						}
						break;
					default:
						break;
					}
					parseEvent = parser.next();
				}

				// The stream is closed again in finally, and that second close swallows any
				// exception.
				inputstream.close();

			} else {
				return this.Detail_PhotoRoom_ArrayList = null;
			}
		} catch (Exception e) {
			// Any failure, including a parse error partway through, returns null rather than the
			// rows parsed so far.
			return this.Detail_PhotoRoom_ArrayList = null;
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception e) {
				}
			}
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return this.Detail_PhotoRoom_ArrayList;
	}
}
