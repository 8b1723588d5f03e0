package com.zalraren.mini.Player;

import java.util.Observable;

/**
 * NamePage: 플레이어 상태가 변경되었는지 아닌지 모니터링하는 PlayerObservable
 *
 */
public class PlayerObservable extends Observable{

	int Order = 0;
	
	/**
	 * 플레이어가 변경되었는지 Observe 해주는 함수
	 * @param Order - 변경된 플레이어 상태 값
	 */
	public void changedPlayerState(int Order){
		// Stores the latest state before notifying. setChanged must precede notifyObservers, and
		// the int reaches observers boxed as an Integer.
		this.Order = Order;
		triggerObservers(Order);
	}
	
	/**
	 * 이 Function 안에서 변경이 감지 되면 해당 값을 Observer들에게 전달함
	 * @param state - 변경된 플레이어 상태 값
	 */
	private void triggerObservers(int state) {
		setChanged();
		notifyObservers(state);
	}
}
