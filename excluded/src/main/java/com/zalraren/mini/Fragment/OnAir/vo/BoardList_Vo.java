/*
 * Holds one board listing: an info string and the list of Board_Vo entries that goes with it, both
 * null until their setters run.
 */
package com.zalraren.mini.Fragment.OnAir.vo;

import java.util.ArrayList;

public class BoardList_Vo {

	private String miniBBSInfo = null;
	private ArrayList<Board_Vo> board_List = null;
	
	public String getMiniBBSInfo() {
		return miniBBSInfo;
	}
	public void setMiniBBSInfo(String miniBBSInfo) {
		this.miniBBSInfo = miniBBSInfo;
	}
	public ArrayList<Board_Vo> getBoard_List() {
		return board_List;
	}
	public void setBoard_List(ArrayList<Board_Vo> board_List) {
		this.board_List = board_List;
	}
	
}
