/*
 * Stand-in for the store's in-app billing, which can't be had here: every purchase answers
 * unpaid, unless a test's own call has set it paid.
 */
package com.android.vending.billing;

public class Billing {
	static boolean paid = false;
	
	public static void setPaid(boolean isPaid){
		paid = isPaid;
	}
	
	public static boolean purchase(int item){
		return paid;
	}
}
