/*
 * Robolectric tests that drive the MoreFun bridge through StarSDKUtil, the way the Unity game
 * would, and check two logs. Entries under "MFSdk" record each platform SDK call as "name [args]",
 * and entries under "Unity" record each answer as "StarSDK.Method json". Each test starts from a
 * new activity with no SDK loaded. Most tests call init first and then run the main looper so that
 * the SDK answers posted there are delivered.
 */
package com.xl.lrbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dropbox.mfsdk.IMFListenter;
import com.dropbox.mfsdk.MFSdk;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.xl.lrbattle.morefun.MoreFunApplication;
import com.xl.lrbattle.morefun.StarSDK_morefun;
import com.xl.lrbattle.morefun.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarSDKTest
{
	private static final String PAY = "{\"fpid\":\"gem_60\",\"price\":\"6\",\"userLv\":\"12\",\"cporderid\":\"order_1\"}";

	private ActivityController<UnityPlayerActivity> controller;

	@Before
	public void setUp() throws Exception
	{
		// StarSDKUtil keeps its SDK across tests: each test starts before init.
		Field sdk = StarSDKUtil.class.getDeclaredField("sdk");
		sdk.setAccessible(true);
		// The static field is set with a null target.
		sdk.set(null, null);

		// After setup() the activity is resumed, so it becomes StarSDK.currentActivity and adds
		// one onResume entry to the MFSdk log.
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	private static List<String> logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static List<String> events()
	{
		// Keeps only LogEvent calls and strips them to the event name, so "LogEvent [lv4]" becomes
		// "lv4".
		return logs("MFSdk").stream().filter(msg -> msg.startsWith("LogEvent")).map(msg -> msg.replaceAll("LogEvent \\[(.*)\\]", "$1")).collect(Collectors.toList());
	}

	private static void init()
	{
		StarSDKUtil.init("{}");
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void appStartSetsUpMoreFun()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof MoreFunApplication);
		assertEquals("2468013", MoreFunApplication.facebook_app_id);
		// These six entries are logged when the application starts, before any test code runs.
		assertEquals(Arrays.asList("setChessClass [false]", "setStatistics [true]", "setDebug [false]", "setIsNeedHideNav [false]", "AppInit [USD]", "ActiveApp [10086]"), logs("MFSdk").subList(0, 6));
	}

	@Test
	public void activityIsCurrentAndReachesMoreFun()
	{
		assertSame(controller.get(), StarSDK.currentActivity);

		StarSDK_morefun.showLogin = true;
		controller.pause().resume();
		assertFalse(StarSDK_morefun.showLogin);

		controller.pause().stop().destroy();
		// The six app-start entries come first. Then setup's onResume, the pause and resume, and
		// the final pause and destroy add entries six through ten.
		assertEquals(Arrays.asList("onResume []", "onPause []", "onResume []", "onPause []", "onDestory []"), logs("MFSdk").subList(6, 11));
	}

	@Test
	public void initLoadsMoreFunAndAnswersTheGame()
	{
		init();

		assertTrue(StarSDKUtil.getSDK() instanceof StarSDK_morefun);
		assertTrue(logs("MFSdk").contains("MFInit [10086, lrbattleappkey]"));
		// Index 0 of the Unity log is always this init answer, which is why later tests read their
		// own answers from index 1.
		assertEquals(Arrays.asList("StarSDK.OnInit {\"code\":\"0\"}"), logs("Unity"));
	}

	@Test
	public void loginOpensOnceAndSendsTheUser() throws Exception
	{
		init();
		StarSDKUtil.login("{}");
		StarSDKUtil.login("{}");
		ShadowLooper.idleMainLooper();

		// Two login calls in a row should open the SDK login only once.
		assertEquals(1, logs("MFSdk").stream().filter("Login []"::equals).count());
		JSONObject login = new JSONObject(logs("Unity").get(1).replace("StarSDK.OnLogin ", ""));
		assertEquals("0", login.getString("code"));
		assertFalse(login.getString("uid").isEmpty());
		assertFalse(login.getString("session").isEmpty());
	}

	@Test
	public void logoutAnswersAndOpensLoginAgain()
	{
		init();
		StarSDKUtil.logout();
		ShadowLooper.idleMainLooper();

		assertEquals("StarSDK.OnLogout {\"code\":\"0\"}", logs("Unity").get(1));
		// After a logout answer, the bridge is expected to open login again and report the new
		// user.
		assertTrue(logs("Unity").get(2).startsWith("StarSDK.OnLogin {\"code\":\"0\""));
	}

	@Test
	public void paySendsSandboxPriceAndUnpaidAnswer()
	{
		init();
		StarSDKUtil.pay(PAY);
		ShadowLooper.idleMainLooper();
		StarSDKUtil.getSDK().sandbox = false;
		StarSDKUtil.pay(PAY);

		// Indexes 0 to 5 are app start, 6 is onResume and 7 is MFInit. The first pay runs in
		// sandbox, where the manifest gives "true", and sends price 1. The second pay sends the
		// JSON's price 6. userLv "12" arrives as the int 12.
		assertEquals(Arrays.asList("OpenPayCenter [gem_60, 1, 12, order_1]", "OpenPayCenter [gem_60, 6, 12, order_1]"), logs("MFSdk").subList(8, 10));
		// The second pay is not followed by idling, so only the first unpaid answer reaches the
		// game.
		assertEquals("StarSDK.OnPay {\"code\":\"-1\",\"msg\":\"支付失败\"}", logs("Unity").get(1));
	}

	@Test
	public void extendDataLogsListedLevelsOnly()
	{
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		// Facebook logging of app events is switched on so that the tutorial event shows up in the
		// Facebook log.
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		FacebookSdk.setIsDebugEnabled(true);
		init();

		StarSDKUtil.submitExtendData("{\"type\":\"Type_CreateRole\"}");
		StarSDKUtil.submitExtendData("{\"type\":\"Type_Tutorial\"}");

		for (String lv : new String[] { "3", "4", "17", "25", "30", "36", "99" })
			StarSDKUtil.submitExtendData("{\"type\":\"Type_LvUp\",\"userLv\":\"" + lv + "\"}");

		for (String lv : new String[] { "0", "1", "5", "10", "15" })
			StarSDKUtil.submitExtendData("{\"type\":\"Type_Purchase\",\"userVipLv\":\"" + lv + "\"}");

		// Level 3 and VIP 0 are expected to log nothing. CreateRole logs "register", and Tutorial
		// logs no MFSdk event.
		assertEquals(Arrays.asList("register", "lv4", "lv17", "lv25", "lv30", "lv36", "lv99", "vip1", "vip5", "vip10", "vip15"), events());
		assertTrue(logs("FacebookSDK.AppEvents").stream().anyMatch(msg -> msg.contains("fb_mobile_tutorial_completion")));
	}

	@Test
	public void callsBeforeInitDoNothing()
	{
		StarSDKUtil.login("{}");
		StarSDKUtil.logout();
		StarSDKUtil.pay(PAY);
		StarSDKUtil.submitExtendData("{\"type\":\"Type_CreateRole\"}");
		StarSDKUtil.getSkuDetails();
		StarSDKUtil.showFloatView();
		StarSDKUtil.hideFloatView();
		ShadowLooper.idleMainLooper();

		// Seven entries means the six from app start plus setup's onResume, so no SDK call is made
		// before init.
		assertEquals(7, logs("MFSdk").size());
		assertTrue(logs("Unity").isEmpty());
	}

	@Test
	public void gettersReadTheManifest()
	{
		assertEquals("1001", StarSDKUtil.getACId());
		assertEquals("true", StarSDKUtil.getSandbox());
		assertEquals("morefun", StarSDKUtil.getPlatformType());
		assertTrue(StarSDKUtil.isShowSDKLogin());
		assertEquals("e3b0c44298fc1c14", StarSDKUtil.getMD5());
		assertEquals("lrbattleappkey", StarSDKUtil.getMeta("AppKey"));
	}

	@Test
	public void sdkAnswersReachTheGame() throws Exception
	{
		init();
		Field field = MFSdk.class.getDeclaredField("listener");
		field.setAccessible(true);
		// The listener that MFInit stored is called directly, so its answers reach Unity without
		// idling. Types are 1 init, 2 login, 3 pay, 4 logout.
		IMFListenter listener = (IMFListenter) field.get(MFSdk.getInstance());

		listener.onFaild(1, -1, "");
		listener.onFaild(2, -1, "");
		listener.onSuccess(2, "not json");
		listener.onFaild(3, -1, "");
		listener.onSuccess(3, "{}");
		listener.onFaild(4, -1, "");

		// A login success with a body that is not JSON sends the game no message.
		assertEquals(Arrays.asList("StarSDK.OnInit {\"code\":\"0\"}", "StarSDK.OnInit {\"code\":\"-1\"}", "StarSDK.OnLogin {\"code\":\"-1\",\"uid\":\"\",\"session\":\"\",\"extra\":\"\"}", "StarSDK.OnPay {\"code\":\"-1\",\"msg\":\"支付失败\"}", "StarSDK.OnPay {\"code\":\"0\",\"msg\":\"支付成功\"}", "StarSDK.OnLogout {\"code\":\"-1\"}"), logs("Unity"));
	}

	@Test
	public void badGameJsonCallsNoHandler()
	{
		init();
		StarSDKUtil.pay("not json");
		StarSDKUtil.submitExtendData("not json");

		assertFalse(logs("MFSdk").stream().anyMatch(msg -> msg.startsWith("OpenPayCenter")));
		assertTrue(events().isEmpty());
		// A userLv that is not a number is expected to throw to the caller, since OpenPayCenter
		// takes userLv as an int.
		assertThrows(NumberFormatException.class, () -> StarSDKUtil.pay(PAY.replace("12", "twelve")));
	}
}
