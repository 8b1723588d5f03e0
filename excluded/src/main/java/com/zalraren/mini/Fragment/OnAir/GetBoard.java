/*
 * Fetches the first fifty messages of a board off the UI thread and merges in the app's very
 * recent messages for the same board. It then stores the result on the app for its channel and
 * signals the handler. getSchedule starts an AsyncTask whose background step builds the list URL
 * from bid and gid and parses it with Board_Parsing. onPostExecute does the merge and the store on
 * the UI thread. A null result is dropped without any message.
 */
package com.zalraren.mini.Fragment.OnAir;

import android.os.AsyncTask;
import android.os.Handler;

import com.zalraren.mini.Fragment.OnAir.vo.BoardList_Vo;
import com.zalraren.mini.Fragment.OnAir.vo.Board_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class GetBoard {
	private iMBC_Application mini_app = null;
	private BoardList_Vo Board_List = null;
	private Handler handler = null;
	private int Channel = -1;
	private String bid = null;
	private String gid = null;
	
	public GetBoard(iMBC_Application mini_app, Handler handler, int Channel, String bid, String gid) {
		this.mini_app = mini_app;
		this.handler = handler;
		this.Channel = Channel;
		this.bid = bid;
		this.gid = gid;
	}
	
	public void getSchedule() {		
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}
	
	/**
	 * Replaces the shared handler field, so tasks still running also report to the new handler.
	 */
	public void getSchedule(Handler handler) {	
		this.handler = handler;
		
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}
	
	private class XMLParsingThread extends AsyncTask<Void, Void, BoardList_Vo> {
		
		@Override
		protected BoardList_Vo doInBackground(Void... params) {
			try {
				URL url = new URL("http://radio-board.example/List/MiniMsgList?page=1&rtype=xml&bid="+bid+"&gid="+gid+"&Pagesize=50");
	
				Board_Parsing bp = new Board_Parsing(mini_app, Channel,bid,gid);
				Board_List = bp.getlist(url);
			} 
			catch (Exception e) {
				Board_List = null;
			};
			
			return Board_List;
		}		
		
		
		@Override
		protected void onPostExecute(BoardList_Vo Board_List) {
			super.onPostExecute(Board_List);
			if (Board_List != null) {
				try {
					ArrayList<Board_Vo> recent_Board_List = null;
					try {
						// Channels 0, 1 and 2 each select their own recent list; any other value
						// falls back to channel 0's list.
						switch (Channel) {
							case 0:
								recent_Board_List = mini_app.getRECENT_STFM_MSG();
								break;
							case 1:
								recent_Board_List = mini_app.getRECENT_FM4U_MSG();
								break;
							case 2:
								recent_Board_List = mini_app.getRECENT_CHAM_MSG();
								break;
							default:
								recent_Board_List = mini_app.getRECENT_STFM_MSG();
								break;
						}
						
						if (recent_Board_List != null && recent_Board_List.size() != 0) {
							for (int bi=0; bi<recent_Board_List.size(); bi++) {
								// A clone is inserted, so the fetched list never holds the app's
								// own recent objects.
								Board_Vo recentBoard = (Board_Vo)recent_Board_List.get(bi).clone();
								if (recentBoard.getBid() != null) {
								// The first fetched entry stands for the whole list because
								// Board_Parsing gives every entry the same ids. An empty or null
								// board list throws here, which skips the rest of the merge.
								Board_Vo tmpBoard = (Board_Vo)Board_List.getBoard_List().get(0);
								if (tmpBoard.getBid().equals(recentBoard.getBid()) && tmpBoard.getGid().equals(recentBoard.getGid()) ) {
									Calendar now_Calendar = Calendar.getInstance();
									// Only messages registered less than ten seconds ago are
									// merged. For example, a message stamped at 1000 ms is merged
									// only while the clock reads below 11000 ms.
									if (recentBoard.getRegMilliSeconds() + 10000 > now_Calendar.getTimeInMillis()) {
										int board_position = 0;
										boolean checkPosition = false;
										// The message is placed before the first entry ranked "0",
										// or at index 0 if no entry has that rank. A match on
										// UserID and Comment sets -1, but later assignments
										// overwrite it. So -1 holds only when the match comes at
										// or after that entry, or when no entry is ranked "0".
										for (int i=0; i<Board_List.getBoard_List().size(); i++) {
											Board_Vo index_Board = (Board_Vo)Board_List.getBoard_List().get(i);
											if (!checkPosition && index_Board.getRank() != null && index_Board.getRank().equals("0")) {
												checkPosition = true;
												board_position = i;
											}
											
											if (recentBoard.getUserID().equals(index_Board.getUserID()) && recentBoard.getComment().equals(index_Board.getComment())) {
												board_position = -1;	
											}
										}
										if (board_position != -1) {
											Board_List.getBoard_List().add(board_position, recentBoard);
										}
									}
								}
				
							}
						}
							Calendar now_Calendar = Calendar.getInstance();
							// Only the last recent message's age is checked. Once it reaches ten
							// seconds, the channel's whole recent list is cleared.
							if (recent_Board_List.get(recent_Board_List.size() - 1).getRegMilliSeconds() + 10000 <= now_Calendar.getTimeInMillis()) {
								switch (Channel) {
									case 0:
										mini_app.setRECENT_STFM_MSG(null);
										break;
									case 1:
										mini_app.setRECENT_FM4U_MSG(null);
										break;
									case 2:
										mini_app.setRECENT_CHAM_MSG(null);
										break;
									default:
										mini_app.setRECENT_STFM_MSG(null);
										break;
								}
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				
					// This store runs even if the merge threw. Channels other than 0, 1 and 2 are
					// not stored, yet the handler still receives message 1.
					switch(Channel) {
						case 0:
							mini_app.setSTFM_BoardList(Board_List);
							break;
						case 1:
							mini_app.setFM4U_BoardList(Board_List);
							break;
						case 2:
							mini_app.setCHAM_BoardList(Board_List);
							break;
					}
					
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
