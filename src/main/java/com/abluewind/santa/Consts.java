/*
 * Message kinds that the activity's handler tells apart by each constant's ordinal.
 */
package com.abluewind.santa;

public class Consts {
	public enum HandlerMessage { AD_SETTING, SHOW_TOAST }
}
