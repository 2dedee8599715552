/*
 * Stand-in for the MobileAppTracker SDK's MATEventItem, which no registry serves: one item of a
 * measured event.
 */
package com.mobileapptracker;

public class MATEventItem {
	final String name;
	final int quantity;
	final float unitPrice;
	final float revenue;

	public MATEventItem(String name, int quantity, float unitPrice, float revenue) {
		this.name = name;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.revenue = revenue;
	}
}
