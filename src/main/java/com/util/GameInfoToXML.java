/*
 * Fetches a small XML file from the configured server and stores the text of its data element in
 * the static updateVersion field for other code to read.
 */
package com.util;

import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GameInfoToXML {
	/**
	 * Stays "1" when the fetch or parse fails, since needUpdate swallows every exception.
	 */
	public static String updateVersion = "1";
	public static int highestStage = 0;
	public static Handler mHandler = null;
	
	public static void setHandler(Handler handler){
		mHandler = handler;
	}
	//버젼정보 획득
	public static void needUpdate(){
		InputStream in = null;
		try {
			String temp = "";
			boolean needVersion = false;
			
			XmlPullParserFactory xpf = XmlPullParserFactory.newInstance();
			XmlPullParser xp = xpf.newPullParser();
			URL url = new URL(System.getProperty("server.url", "https://cdn.example") + "/xml/verstionAndroid.xml");
			URLConnection connection = url.openConnection();
			
			if(connection != null){
				// One-second connect and read limits keep a slow server from stalling the caller
				// for long.
				connection.setConnectTimeout(1000);
				connection.setReadTimeout(1000);
				connection.setUseCaches(false);
				in = connection.getInputStream();
				xp.setInput(in, "UTF-8");
				
				int parserEvent = xp.getEventType();
				while(parserEvent!=XmlPullParser.END_DOCUMENT){
					switch(parserEvent){
					case XmlPullParser.START_TAG:
						if(xp.getName().equalsIgnoreCase("data")){
							needVersion = true;
						}
						break;
					case XmlPullParser.END_TAG:
						if(xp.getName().equalsIgnoreCase("data")){
							// Copied only at the closing tag, so the value is the last text seen
							// after an opening data tag; for example, <data> 3 </data> gives "3".
							updateVersion = temp;
						}
						break;
					case XmlPullParser.TEXT:
						if(needVersion){
							temp = xp.getText().trim();
						}
					}
					parserEvent = xp.next();
				
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if(in != null) in.close();
			} catch (Exception e) {}
		}
	}
}
