package com.abluewind.santa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.R;
import com.rensabex.Natives;
import com.rensabex.ShadowNatives;
import com.sun.net.httpserver.HttpServer;
import com.util.GameInfoToXML;
import com.util.XmlServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SantaActivityTest {
	SantaActivity activity;
	HttpServer server;
	
	@Before
	public void setUp(){
		ShadowNatives.reset();
		Billing.setPaid(false);
		// updateVersion is static, so it is set back to "1" to keep a version fetched in one test
		// from leaking into the next.
		GameInfoToXML.updateVersion = "1";
	}
	
	@After
	public void tearDown(){
		if(server != null)
			server.stop(0);
	}
	
	void start(String folder) throws Exception {
		// Port 1 on loopback refuses connections, so with no folder every server fetch fails.
		// XmlServer.start overwrites this with its own port.
		System.setProperty("server.url", "http://127.0.0.1:1");
		if(folder != null)
			server = XmlServer.start(new File(folder));
		activity = Robolectric.buildActivity(SantaActivity.class).setup().get();
		// Both threads are joined before idling, so every message they post is already queued when
		// idle runs the looper.
		activity.mLoadingThread.join();
		activity.mLoadAdThread.join();
		idle();
	}
	
	static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	//네이티브 코드처럼 Natives의 private 콜백을 부른다
	static <T> T fire(String callback, ClassParameter<?>... args){
		T result = ReflectionHelpers.callStaticMethod(Natives.class, callback, args);
		idle();
		return result;
	}
	
	static AlertDialog dialog(){
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}
	
	static void click(int button){
		dialog().getButton(button).performClick();
		idle();
	}
	
	View ad(){
		return activity.findViewById(R.id.ad);
	}
	
	String started(){
		// Pops the next started activity, so each call consumes one intent.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}
	
	@Test
	public void start() throws Exception {
		start("stubs/server");
		// 1 means the default locale is not Korean.
		assertEquals(1, ShadowNatives.localization);
		assertEquals(1, ShadowNatives.finishLoadings);
		// Passes only if the served files give a version above the app's versionCode.
		assertEquals("A new version is out. Update now?", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.abluewind.santa", started());
		// Seeing VISIBLE on every run needs a served ad percentage of 100 or more, since
		// nextInt(100) never exceeds 99.
		fire("AdOn");
		assertEquals(View.VISIBLE, ad().getVisibility());
	}
	
	@Test
	public void versionCheckWithoutServer() throws Exception {
		start(null);
		// The failed fetch leaves the value from setUp, so no update dialog appears, yet
		// FinishLoading still ran once.
		assertEquals("1", GameInfoToXML.updateVersion);
		assertNull(dialog());
		assertEquals(1, ShadowNatives.finishLoadings);
	}
	
	@Test
	public void ads() throws Exception {
		start("stubs/server");
		fire("AdOn");
		fire("AdOff");
		assertEquals(View.GONE, ad().getVisibility());
		fire("AdOn");
		// Clicking hides the view itself and tells the engine through DismissAd.
		ad().performClick();
		assertEquals(View.GONE, ad().getVisibility());
		assertEquals(1, ShadowNatives.dismissedAds);
		fire("AdOn");
		Billing.setPaid(true);
		// A paid purchase sets ad-remove to 1, so the next AdOn leaves the ad hidden.
		fire("OnRequestCashItem", ClassParameter.from(int.class, 1));
		assertEquals(View.GONE, ad().getVisibility());
		fire("AdOn");
		assertEquals(View.GONE, ad().getVisibility());
	}
	
	@Test
	public void nonNumericAdSettingSendsNone() throws Exception {
		File folder = Files.createTempDirectory("server").toFile();
		new File(folder, "xml").mkdir();
		// A non-numeric percentage. mShowAd must stay false, so AdOn shows nothing.
		Files.write(new File(folder, "xml/st_ad.xml").toPath(), "<data>all</data>".getBytes());
		start(folder.getPath());
		fire("AdOn");
		assertEquals(View.GONE, ad().getVisibility());
	}
	
	@Test
	public void back() throws Exception {
		start(null);
		ShadowNatives.scene = 1;
		// Scene 1 steps back to 0 through backScene without any dialog. Only at scene 0 does back
		// ask to quit.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, ShadowNatives.scene);
		assertNull(dialog());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("Quit the game?", shadowOf(dialog()).getMessage());
		// No has no listener, so the activity keeps running.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void toasts() throws Exception {
		start(null);
		fire("OnMessage", ClassParameter.from(String.class, "Hello"));
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		activity.mLoadAdThread.sendLongToastMessage("Bye");
		idle();
		assertEquals("Bye", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
	
	@Test
	public void purchase() throws Exception {
		start(null);
		fire("OnRequestCashItem", ClassParameter.from(int.class, 1));
		assertEquals("Purchase failed.", shadowOf(dialog()).getMessage());
		assertEquals(0, ShadowNatives.adRemove);
		// The OK button here and the cancel below must both reach buyEnd, counting 1 then 2.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ShadowNatives.buyEnds);
		Billing.setPaid(true);
		fire("OnRequestCashItem", ClassParameter.from(int.class, 1));
		assertEquals("Purchase complete.", shadowOf(dialog()).getMessage());
		assertEquals(1, ShadowNatives.adRemove);
		dialog().cancel();
		idle();
		assertEquals(2, ShadowNatives.buyEnds);
	}
	
	@Test
	public void leaderboardsKeepBestScore() throws Exception {
		start(null);
		// The dashboard counter is static and setUp does not reset it, so the test compares
		// against the value read before the call.
		int dashboards = OpenFeint.dashboards;
		fire("OnDashBoard");
		fire("OnAchieve", ClassParameter.from(int.class, 7));
		fire("OnSubmitScoreFast", ClassParameter.from(int.class, 50));
		fire("OnSubmitScoreFast", ClassParameter.from(int.class, 30));
		fire("OnSubmitScoreDistance", ClassParameter.from(int.class, 20));
		assertEquals(dashboards + 1, OpenFeint.dashboards);
		assertTrue(OpenFeint.achievements.contains(7));
		assertEquals(50, (int)OpenFeint.bestScores.get("fast"));
		assertEquals(20, (int)OpenFeint.bestScores.get("distance"));
	}
	
	@Test
	public void likeFaceBook() throws Exception {
		start(null);
		assertFalse(SantaActivityTest.<Boolean>fire("LikeCheck"));
		fire("LikeFaceBook");
		assertEquals("https://www.facebook.com/abluewind", started());
		assertTrue(SantaActivityTest.<Boolean>fire("LikeCheck"));
	}
	
	@Test
	public void reviewOpensMarket() throws Exception {
		start(null);
		fire("ReviewRequest");
		assertEquals("Enjoying the game? Please leave a review.", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.abluewind.santa", started());
	}
	
	@Test
	public void noListenerDoesNothing() throws Exception {
		start(null);
		fire("LikeFaceBook");
		// Drains the Facebook intent, so the null check below sees only what happens after the
		// listener is cleared.
		started();
		Natives.setListener(null);
		// The like flag is still stored, yet with no listener the callback returns false.
		assertFalse(SantaActivityTest.<Boolean>fire("LikeCheck"));
		fire("ReviewRequest");
		fire("GoMarket");
		fire("OnMessage", ClassParameter.from(String.class, "Hello"));
		assertNull(dialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
