/*
 * Fetches one channel's message board in the background and merges in messages that were just
 * posted locally but do not yet appear in the server list. doInBackground builds the list URL from
 * bid and gid and parses it with Bora_Board_Parsing. onPostExecute, on the UI thread, reads the
 * channel's recent-message list from the application object and inserts recent messages less than
 * 10 seconds old. It clears that list once its last entry is 10 or more seconds old, stores the
 * merged board for the channel and sends message 1 to the handler.
 */
package com.zalraren.mini.Fragment.BoRa;

import android.os.AsyncTask;
import android.os.Handler;

import com.zalraren.mini.Fragment.OnAir.vo.BoardList_Vo;
import com.zalraren.mini.Fragment.OnAir.vo.Board_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class GetBora_Board {
	private iMBC_Application mini_app 				= null;
	private BoardList_Vo Board_List	 				= null;
	private Handler handler 						= null;
	private int Channel 							= -1;
	private String bid 								= null;
	private String gid 								= null;
	
	public GetBora_Board(iMBC_Application mini_app, Handler handler, int Channel, String bid, String gid){
		this.mini_app = mini_app;
		this.handler = handler;
		this.Channel = Channel;
		this.bid = bid;
		this.gid = gid;
	}

	public void getBoraSchedule(){
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}

	/**
	 * Replaces the stored handler, so this task and any later completion notify the new one.
	 */
	public void getBoraSchedule(Handler handler){
		this.handler = handler;
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}

	private class XMLParsingThread extends AsyncTask<Void, Void, BoardList_Vo> {

		@Override
		protected BoardList_Vo doInBackground(Void... params) {
			try{
				// Asks for the first page of up to 50 messages.
				URL url = new URL("http://miniunit.zalraren.com/List/MiniMsgList?page=1&rtype=xml&bid=" + bid + "&gid=" + gid + "&Pagesize=50");
				Bora_Board_Parsing bp = new Bora_Board_Parsing( mini_app, Channel, bid, gid );
				Board_List = bp.getlist(url);
			}catch( Exception e ){
				Board_List = null;
			}
			return Board_List;
		}

		@Override
		protected void onPostExecute(BoardList_Vo Board_List) {
			super.onPostExecute(Board_List);

			// A null result means the fetch or parse failed; nothing is stored and the handler is
			// not notified.
			if(Board_List != null){
				try{
					ArrayList<Board_Vo> recent_Board_List = null;
					// Channels 0, 1 and 2 select their own recent lists; any other value falls
					// back to channel 0's list.
					switch (Channel){
						case 0:	recent_Board_List = mini_app.getRECENT_STFM_MSG();	break;
						case 1:	recent_Board_List = mini_app.getRECENT_FM4U_MSG();	break;
						case 2:	recent_Board_List = mini_app.getRECENT_CHAM_MSG();	break;
						default: recent_Board_List = mini_app.getRECENT_STFM_MSG();	break;
					}
					if(recent_Board_List != null && recent_Board_List.size() != 0){
						for(int bi = 0; bi < recent_Board_List.size(); bi++){
							Board_Vo pre_board_item = null;
							// The clone is what gets inserted, so the server list does not share
							// the object held by the application.
							Board_Vo recentBoard = (Board_Vo)recent_Board_List.get(bi).clone();
							if(recentBoard.getBid() != null){
								// Compares against the first server item only; an empty or null
								// server list throws here, and the catch below skips the merge
								// while the board is still stored and the handler notified.
								pre_board_item = (Board_Vo)Board_List.getBoard_List().get(0);
								if( pre_board_item.getBid().equals(recentBoard.getBid()) && pre_board_item.getGid().equals(recentBoard.getGid())){

									// keep a locally posted message for 10 seconds until the server list shows it
									Calendar now_Calendar = Calendar.getInstance();
									// Example: posted at 1,000,000 ms and checked at 1,008,000,
									// 1,010,000 > 1,008,000 so it is kept; at 1,012,000 it is not.
									if(recentBoard.getRegMilliSeconds() + (10 * (1000)) > now_Calendar.getTimeInMillis()){

										// The insert position becomes the index of the first item
										// whose Rank is "0", or 0 if none. For ranks 1, 1, 0, 0
										// that gives index 2.
										boolean checkPosition = false;
										int board_position = 0;
										for(int i=0; i < Board_List.getBoard_List().size(); i++){
											Board_Vo index_Board = Board_List.getBoard_List().get(i);
											if(!checkPosition){
												if(index_Board.getRank() != null){
													if(index_Board.getRank().equals("0")){
														checkPosition = true;
														board_position = i;
													}
												}
											}
											if(recentBoard.getUserID().equals(index_Board.getUserID())){
												if(recentBoard.getComment().equals(index_Board.getComment())){
													// -1 marks a matching user ID and comment, meaning
													// the server list already shows this message.
													board_position = -1;
												}
											}
										}
										if(  board_position != -1 ){
											Board_List.getBoard_List().add( board_position, recentBoard );
										}
									}
								}
							}
						}

						Calendar now_Calendar = Calendar.getInstance();
						// Only the last entry's age is checked; once it is 10 or more seconds old
						// the whole recent list for the channel is cleared.
						if(recent_Board_List.get(recent_Board_List.size() - 1).getRegMilliSeconds() + (10 * (1000)) <= now_Calendar.getTimeInMillis()){
							switch (Channel){
								case 0:	mini_app.setRECENT_STFM_MSG(null);	break;
								case 1:	mini_app.setRECENT_FM4U_MSG(null);	break;
								case 2:	mini_app.setRECENT_CHAM_MSG(null);	break;
								default: mini_app.setRECENT_STFM_MSG(null);	break;
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
	
				try{
					switch (Channel){
						case 0: mini_app.setSTFM_BoardList(Board_List);	break;
						case 1: mini_app.setFM4U_BoardList(Board_List);	break;
						case 2: mini_app.setCHAM_BoardList(Board_List);	break;
						// An unknown channel stores nothing, but the handler is still sent message
						// 1.
						default: break;
					}
					handler.sendEmptyMessage(1);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
