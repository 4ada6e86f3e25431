/*
 * Stand-in for the native game engine (librensabex), which can't be had here: a Robolectric
 * shadow of Natives whose public fields keep the engine's state.
 */
package com.rensabex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(Natives.class)
public class ShadowNatives {
	public static int scene = 0;
	public static int adRemove = 0;
	public static int localization = -1;
	public static int finishLoadings = 0;
	public static int buyEnds = 0;
	public static int dismissedAds = 0;
	
	public static void reset(){
		scene = adRemove = finishLoadings = buyEnds = dismissedAds = 0;
		localization = -1;
	}
	
	//엔진이 로딩을 마치면 OnFirstLoading을 부른다
	@Implementation
	protected static int NativeInit(){
		ReflectionHelpers.callStaticMethod(Natives.class, "OnFirstLoading");
		return 0;
	}
	@Implementation
	protected static void backScene(){
		scene--;
	}
	@Implementation
	protected static void DismissAd(){
		dismissedAds++;
	}
	@Implementation
	protected static void FinishLoading(){
		finishLoadings++;
	}
	@Implementation
	protected static int GetCurrentScene(){
		return scene;
	}
	@Implementation
	protected static void setAdRemoveValue(int isOff){
		adRemove = isOff;
	}
	@Implementation
	protected static int getAdRemoveValue(){
		return adRemove;
	}
	@Implementation
	protected static void buyEnd(){
		buyEnds++;
	}
	@Implementation
	protected static void SetLocalization(int is){
		localization = is;
	}
}
