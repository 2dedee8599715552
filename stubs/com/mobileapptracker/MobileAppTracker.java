/*
 * Stand-in for the MobileAppTracker ad-attribution SDK, which no registry serves: it sends
 * nothing, and logs each measured event on one line under the tag "MobileAppTracker".
 */
package com.mobileapptracker;

import android.util.Log;

public class MobileAppTracker {
	private static final MobileAppTracker INSTANCE = new MobileAppTracker();

	private String userId;
	private String facebookUserId;
	private String eventAttribute1;
	private String eventAttribute2;
	private String eventAttribute3;

	public static MobileAppTracker getInstance() {
		return INSTANCE;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFacebookUserId(String facebookUserId) {
		this.facebookUserId = facebookUserId;
	}

	public void setEventAttribute1(String value) {
		eventAttribute1 = value;
	}

	public void setEventAttribute2(String value) {
		eventAttribute2 = value;
	}

	public void setEventAttribute3(String value) {
		eventAttribute3 = value;
	}

	public void measureAction(String event) {
		measureAction(event, null);
	}

	public void measureAction(String event, MATEventItem item) {
		String line = "event=" + event + " user_id=" + userId + " fb_user_id=" + facebookUserId
				+ " attribute1=" + eventAttribute1 + " attribute2=" + eventAttribute2
				+ " attribute3=" + eventAttribute3;
		if (item != null) {
			line += " item=" + item.name + " quantity=" + item.quantity
					+ " unit_price=" + item.unitPrice + " revenue=" + item.revenue;
		}
		Log.i("MobileAppTracker", line);
	}
}
