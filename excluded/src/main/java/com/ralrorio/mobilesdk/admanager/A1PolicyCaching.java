/*
 * Keeps one process-wide A1VastAdPolicy in a lazily created singleton. A1AdManager reads it at
 * construction for its passback limit, and clear() empties it.
 */
package com.ralrorio.mobilesdk.admanager;

import com.ralrorio.mobilesdk.model.A1VastAdPolicy;

public class A1PolicyCaching {

	private A1VastAdPolicy vastAdPolicy;
	private static A1PolicyCaching instance;

	public static A1PolicyCaching getInstance() {
		if (instance == null) {
			instance = new A1PolicyCaching();
		}
		return instance;
	}

	public A1VastAdPolicy getA1VastAdPolicy() {
		return vastAdPolicy;
	}

	public void setA1VastAdPolicy(A1VastAdPolicy vastAdPolicy) {
		this.vastAdPolicy = vastAdPolicy;
	}
	
	public void clear() {
		this.vastAdPolicy = null;
	}
}
