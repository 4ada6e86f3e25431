/*
 * Declares entry points into a native library for scene control, screen scale, ad-removal state
 * and localization, and relays events back to one registered EventListener. Each private static
 * method forwards to the listener method of the same name and does nothing when no listener is
 * set, so events raised before setListener is called are dropped. The static listener field holds
 * whichever object was registered last.
 */
package com.rensabex;

/**
 * Native Functions Interface
 */

public class Natives {
	public static final String TAG = "Natives";
	/* 리스너 */
	private static EventListener listener;
	
	public static native int NativeInit();
	public static native void backScene();
	public static native void DismissAd();
	public static native void FinishLoading();
	
	public static native int GetCurrentScene();
	public static native float GetScaleX();
	public static native float GetScaleY();
	
	public static native void setAdRemoveValue(int isOff);
	public static native int getAdRemoveValue();
	public static native void buyEnd();
	public static native void SetLocalization(int is);
	
	public interface EventListener {
		public void OnMessage(String message);
		public void GoMarket();
		public void OnFirstLoading();
		public void AdOn();
		public void AdOff();
		public void OnDashBoard();
		public void OnAchieve(int achieve);
		public void OnSubmitScoreFast(int score);
		public void OnSubmitScoreDistance(int score);
		public void LikeFaceBook();
		public boolean LikeCheck();
		public void OnRequestCashItem(int item);
		public void ReviewRequest();
		
	}
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding and turns every relay method
	 * into a no-op.
	 */
	public static void setListener(EventListener listener) {
		Natives.listener = listener;
	}
	private static void OnMessage(String message){
		if(listener != null)
		listener.OnMessage(message);
	}
	private static void GoMarket(){
		if(listener != null)
		listener.GoMarket();
	}
	private static void OnFirstLoading(){
		if(listener != null)
		listener.OnFirstLoading();
	}
	
	private static void AdOn(){
		if(listener != null)
			listener.AdOn();
	}
	private static void AdOff(){
		if(listener != null)
			listener.AdOff();
	}
	private static void OnDashBoard(){
		if(listener != null)
			listener.OnDashBoard();
	}
	private static void OnAchieve(int achieve){
		if(listener != null)
			listener.OnAchieve(achieve);
	}
	private static void OnSubmitScoreFast(int score){
		if(listener != null)
			listener.OnSubmitScoreFast(score);
	}
	private static void OnSubmitScoreDistance(int score){
		if(listener!=null)
			listener.OnSubmitScoreDistance(score);
	}
	private static void LikeFaceBook(){
		if(listener!=null)
			listener.LikeFaceBook();
	}
	
	/**
	 * Falls back to false when no listener is registered, so callers read "not liked" instead of
	 * getting an error.
	 */
	private static boolean LikeCheck(){
		boolean check = false;
		if(listener!=null)
			check = listener.LikeCheck();
		
		return check;
		
	}
	private static void OnRequestCashItem(int item){
		if(listener!=null)
			listener.OnRequestCashItem(item);
	}
	private static void ReviewRequest(){
		if(listener!=null)
			listener.ReviewRequest();
	}
}
