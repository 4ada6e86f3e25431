/*
 * Background thread that downloads an ad-settings XML file, reads the integer in each data
 * element, and reports it to the owning Handler as an AD_SETTING message whose arg1 carries the
 * value. The toast helpers post SHOW_TOAST messages the same way, and the Handler acts on them on
 * its own thread.
 */
package com.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.abluewind.santa.Consts;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoadAdThread extends Thread{
	Handler mHandler = null;	//외부 handler
	/**
	 * Stays 0 until a data element parses, so receivers only see values actually read from the
	 * server.
	 */
	int mAdPercentage=0;	//서버에서 받은 광고 설정 값
	
	public LoadAdThread(Handler handler){
		mHandler = handler;
	}
	//광고여부 data를 넘김
	public void sendAdSetting(){
		Message msg = mHandler.obtainMessage();
		msg.what = Consts.HandlerMessage.AD_SETTING.ordinal();
		msg.arg1 = mAdPercentage;
		
		mHandler.sendMessage(msg);
	}
	
	//토스트 메시지 단기 
	public void sendShortToastMessage(String text){
		// arg1 carries the Toast duration constant and obj carries the text, and the receiving
		// Handler uses both to build the toast.
		Message msg = mHandler.obtainMessage();
		msg.what = Consts.HandlerMessage.SHOW_TOAST.ordinal();
		msg.arg1 = Toast.LENGTH_SHORT;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}
	
	public void sendLongToastMessage(String text){
		Message msg = mHandler.obtainMessage();
		msg.what = Consts.HandlerMessage.SHOW_TOAST.ordinal();
		msg.arg1 = Toast.LENGTH_LONG;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void run() {
		String temp = "";
		boolean isData = false;
		XmlPullParser xp;
		try {
			XmlPullParserFactory xpf = XmlPullParserFactory.newInstance();
			xp = xpf.newPullParser();
		} catch (Exception e) {
			return;
		}
		InputStream in = null;
			
		try {
		    URL ad = new URL(System.getProperty("server.url", "https://cdn.example") + "/xml/st_ad.xml");
			URLConnection connection = ad.openConnection();
			if(connection == null){
				return;
			}
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.setUseCaches(false);
			in = connection.getInputStream();
			xp.setInput(in, "UTF-8");
			
		} catch (Exception e) {}
			
		// Connection errors above are ignored and parsing still runs; any failure here, including
		// a non-numeric value, ends the loop silently.
		try {
			int parserEvent = xp.getEventType();
			while(parserEvent != XmlPullParser.END_DOCUMENT){
				switch(parserEvent){
				case XmlPullParser.START_TAG:
					if(xp.getName().equalsIgnoreCase("data")){
						isData = true;
					}
				break;
				case XmlPullParser.TEXT:
					if(isData){
						temp = xp.getText().trim();
					}
				break;
				case XmlPullParser.END_TAG:
					if(xp.getName().equalsIgnoreCase("data")){
						// Each closing data tag sends one message; for example, <data> 30 </data>
						// sends arg1 = 30.
						mAdPercentage = Integer.parseInt(temp);
						sendAdSetting();
					}
				break;
				}
				parserEvent = xp.next();
			}
		}catch(Exception e){}
		try {
			if(in != null) in.close();
		} catch (Exception e) {}
	}
}
