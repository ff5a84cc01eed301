package com.xl.lrbattle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.xl.lrbattle.morefun.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as its hosts would: Android launches the app, Facebook's provider and the
 * activity, then the Unity game calls the bridge. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start()
	{
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		AppsFlyerLib.getInstance().setDebugLog(true);
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();

		StarSDKUtil.init("{}");
		ShadowLooper.idleMainLooper();
		StarSDKUtil.login("{}");
		ShadowLooper.idleMainLooper();
		StarSDKUtil.pay("{\"fpid\":\"gem_60\",\"price\":\"0.99\",\"userLv\":\"12\",\"cporderid\":\"order_1\"}");
		ShadowLooper.idleMainLooper();

		for (String type : new String[] { "Type_CreateRole", "Type_Tutorial", "Type_LvUp", "Type_Purchase" })
			StarSDKUtil.submitExtendData("{\"type\":\"" + type + "\",\"userLv\":\"17\",\"userVipLv\":\"5\"}");

		StarSDKUtil.logout();
		ShadowLooper.idleMainLooper();
	}
}
