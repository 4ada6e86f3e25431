/*
 * Hosts the native game engine and answers its callbacks. At creation it registers itself as the
 * Natives listener, sets the language, starts the ad-settings thread and then starts the engine.
 * AD_SETTING and SHOW_TOAST messages arrive on mHandler, which turns them into a random show-ads
 * decision or a toast. The ad view is shown only when that decision was positive and the engine's
 * ad-remove value is 0, and a paid purchase sets that value to 1. Dialogs lead to finishing the
 * activity, opening the store page or telling the engine that a purchase ended.
 */
package com.abluewind.santa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.R;
import com.rensabex.Natives;
import com.util.DialogTool;
import com.util.GameInfoToXML;
import com.util.LoadAdThread;

import java.util.Locale;
import java.util.Random;

public class SantaActivity extends Activity implements Natives.EventListener {
	static {
		// Loaded once, when the class is initialized, before onCreate can run.
		System.loadLibrary("rensabex");
	}
	
	LoadAdThread mLoadAdThread = null;
	Thread mLoadingThread = null;
	/**
	 * Starts false, so AdOn shows nothing until an AD_SETTING message arrives; each later message
	 * decides again.
	 */
	boolean mShowAd = false;
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == Consts.HandlerMessage.AD_SETTING.ordinal()){
				// arg1 is a percentage. nextInt(100) yields 0 to 99, so arg1 30 shows ads about
				// 30% of the time, 0 never, and 100 or more always.
				mShowAd = new Random().nextInt(100) < msg.arg1;
			}else if(msg.what == Consts.HandlerMessage.SHOW_TOAST.ordinal()){
				// arg1 carries the toast duration and obj carries the text.
				Toast.makeText(SantaActivity.this, (String)msg.obj, msg.arg1).show();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.ad).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				v.setVisibility(View.GONE);
				Natives.DismissAd();
			}
		});
		
		// Registered before NativeInit, so callbacks the engine makes from start-up onward reach
		// this activity.
		Natives.setListener(this);
		// Passes 0 for Korean and 1 for any other language.
		Natives.SetLocalization(Locale.getDefault().getLanguage().equals("ko") ? 0 : 1);
		GameInfoToXML.setHandler(mHandler);
		mLoadAdThread = new LoadAdThread(mHandler);
		mLoadAdThread.start();
		// Called last, once the handler and the ad thread are in place.
		Natives.NativeInit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		
		// Scene 0 asks whether to quit, and any other scene is stepped back by the engine. No has
		// a null listener, so it only closes the dialog. Returning true in both cases stops the
		// default back action, finishing the activity, from running.
		if(Natives.GetCurrentScene() == 0){
			DialogTool.MessageBoxExit(this, getString(R.string.app_name), getString(R.string.quit),
					getString(R.string.yes), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							finish();
						}
					}, getString(R.string.no), null);
		}else{
			Natives.backScene();
		}
		return true;
	}
	
	//the engine calls from its own thread
	void setAdVisibility(final int visibility){
		// The view may only be changed on the main thread, the thread whose looper mHandler was
		// bound to when the activity was built.
		mHandler.post(new Runnable(){
			public void run(){
				findViewById(R.id.ad).setVisibility(visibility);
			}
		});
	}
	
	DialogInterface.OnClickListener mGoMarket = new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which){
			GoMarket();
		}
	};
	
	public void OnMessage(String message){
		mLoadAdThread.sendShortToastMessage(message);
	}
	
	public void GoMarket(){
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + getPackageName())));
	}
	
	public void OnFirstLoading(){
		mLoadingThread = new Thread(){
			public void run(){
				GameInfoToXML.needUpdate();
				// FinishLoading sits outside the try, so the engine is told that loading ended
				// even when the version check fails.
				Natives.FinishLoading();
				try {
					int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					// Example: updateVersion "3" against versionCode 2 offers the update. A
					// non-numeric or null value makes parseInt throw; the exception is swallowed,
					// so no dialog appears.
					if(Integer.parseInt(GameInfoToXML.updateVersion) > versionCode){
						DialogTool.PostMessageBoxExit(SantaActivity.this, GameInfoToXML.mHandler,
								getString(R.string.app_name), getString(R.string.update),
								getString(R.string.yes), mGoMarket, getString(R.string.no), null);
					}
				} catch (Exception e) {
				}
			}
		};
		mLoadingThread.start();
	}
	
	public void AdOn(){
		// Both must hold: the random ad decision, and an ad-remove value of 0 in the engine.
		if(mShowAd && Natives.getAdRemoveValue() == 0)
			setAdVisibility(View.VISIBLE);
	}
	
	public void AdOff(){
		setAdVisibility(View.GONE);
	}
	
	public void OnDashBoard(){
		OpenFeint.openDashboard();
	}
	
	public void OnAchieve(int achieve){
		OpenFeint.unlockAchievement(achieve);
	}
	
	public void OnSubmitScoreFast(int score){
		OpenFeint.submitScore("fast", score);
	}
	
	public void OnSubmitScoreDistance(int score){
		OpenFeint.submitScore("distance", score);
	}
	
	public void LikeFaceBook(){
		// The flag is stored before the page opens. LikeCheck reads it and gets false if it was
		// never set.
		getPreferences(MODE_PRIVATE).edit().putBoolean("like", true).commit();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook))));
	}
	
	public boolean LikeCheck(){
		return getPreferences(MODE_PRIVATE).getBoolean("like", false);
	}
	
	public void OnRequestCashItem(int item){
		boolean paid = Billing.purchase(item);
		if(paid){
			// Recording 1 in the engine keeps later AdOn calls from showing the ad.
			Natives.setAdRemoveValue(1);
			AdOff();
		}
		// OK and cancel both call buyEnd, so the engine learns the purchase ended however the
		// dialog closes.
		DialogTool.PostMessageBoxCashPurchase(this, mHandler, getString(R.string.app_name),
				getString(paid ? R.string.purchase_complete : R.string.purchase_failed),
				getString(R.string.ok), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						Natives.buyEnd();
					}
				}, new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface dialog){
						Natives.buyEnd();
					}
				});
	}
	
	public void ReviewRequest(){
		DialogTool.PostMessageBoxExit(this, mHandler, getString(R.string.app_name),
				getString(R.string.review), getString(R.string.yes), mGoMarket, getString(R.string.no), null);
	}
}
