/*
 * Connects the StarSDK init, login, logout, pay and extend-data hooks to MFSdk. One listener,
 * registered in MFInit, maps callback types 1 to 4 (init, login, pay, logout) to the matching
 * Send...Message call. It reports "0" for success and "-1" for failure. The static showLogin flag
 * keeps login from opening twice. It is set when Login is called and on logout success, cleared by
 * any login callback, and also cleared by UnityPlayerActivity.onResume. Extend data becomes
 * analytics events for role creation, tutorial, level and VIP milestones.
 */
package com.xl.lrbattle.morefun;

import com.appsflyer.AppsFlyerLib;
import com.dropbox.mfsdk.IMFListenter;
import com.dropbox.mfsdk.MFSdk;
import com.facebook.appevents.AppEventsLogger;
import com.xl.lrbattle.StarSDK;
import com.xl.utils.StarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK_morefun extends StarSDK
{
	/**
	 * True while a login call is outstanding; OnLoginHandler does nothing while it is set.
	 */
	public static boolean	showLogin	= false;

	@Override
	protected void OnInitHandler()
	{
		final String AppId = StarUtils.getObjectFromApplicationMetaData(currentActivity, "AppId").toString();
		final String AppKey = StarUtils.getObjectFromApplicationMetaData(currentActivity, "AppKey").toString();

		// Callback types other than 1 to 4 fall through every branch and are ignored.
		MFSdk.getInstance().MFInit(currentActivity, AppId, AppKey, new IMFListenter()
		{
			@Override
			public void onSuccess(int type, String json)
			{
				if (type == 1)
				{
					SendInitMessage("0");
				}
				else if (type == 2)// 登录成功
				{
					showLogin = false;

					try
					{
						JSONObject jo = new JSONObject(json);
						// optString returns "" for a missing key. Success passes null as the last
						// argument, while failure passes "" for every field.
						String uid = jo.optString("uuid");
						String session = jo.optString("signature");

						SendLoginMessage("0", uid, session, null);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else if (type == 3)
				{
					SendPayMessage("0", "支付成功");
				}
				else if (type == 4)
				{
					// Logout success leaves the flag set, so a further login request is skipped
					// until a login callback or onResume clears it.
					showLogin = true;

					SendLogoutMessage("0");
				}
			}

			@Override
			public void onFaild(int type, int errorcode, String errormsg)
			{
				if (type == 1)
				{
					SendInitMessage("-1");
				}
				else if (type == 2)
				{
					showLogin = false;

					SendLoginMessage("-1", "", "", "");
				}
				else if (type == 3)
				{
					SendPayMessage("-1", "支付失败");
				}
				else if (type == 4)
				{
					SendLogoutMessage("-1");
				}
			}
		});
	}

	@Override
	protected void OnLoginHandler()
	{
		if (!showLogin)
		{
			// The flag is set after Login is called, so a second call before any callback is
			// ignored.
			MFSdk.getInstance().Login(currentActivity);
			showLogin = true;
		}
	}

	@Override
	protected void OnLogoutHandler()
	{
		// The flag is cleared before the login request, so logging out always reopens login
		// through OnLoginHandler.
		MFSdk.getInstance().Logout(currentActivity);

		showLogin = false;

		OnLoginHandler();
	}

	@Override
	protected void OnPayHandler()
	{
		if (sandbox)
		{
			try
			{
				// In sandbox mode the price in payJsonInfo itself is overwritten with "1", so the
				// change stays in that object after the call.
				payJsonInfo.put("price", "1");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		// userLv goes through Integer.parseInt. A missing or non-numeric value, which optString
		// returns as "" or raw text, throws NumberFormatException, and this method does not catch
		// it.
		MFSdk.getInstance().OpenPayCenter(currentActivity, payJsonInfo.optString("fpid"), payJsonInfo.optString("price"), Integer.parseInt(payJsonInfo.optString("userLv")), payJsonInfo.optString("cporderid"));
	}

	@Override
	protected void OnSubmitExtendDataHandler()
	{
		// A missing type gives "", which matches no branch, so nothing is logged.
		String type = extendJsonInfo.optString("type");

		if (type.equals("Type_CreateRole"))// 创建完角色
		{
			MFSdk.getInstance().LogEvent(currentActivity, "register");
		}
		else if (type.equals("Type_Tutorial"))// 完成新手教程
		{
			// The tutorial event goes to Facebook and AppsFlyer rather than MFSdk, using the app
			// id stored by MoreFunApplication.
			AppEventsLogger.newLogger(currentActivity, MoreFunApplication.facebook_app_id).logEvent("fb_mobile_tutorial_completion");
			AppsFlyerLib.getInstance().trackEvent(currentActivity, "af_tutorial_completion", null);
		}
		else if (type.equals("Type_LvUp"))// 角色升级
		{
			String userLv = extendJsonInfo.optString("userLv");

			// Only the listed levels send an event; for example, "5" logs nothing.
			if (userLv.equals("4"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv4");
			}
			else if (userLv.equals("17"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv17");
			}
			else if (userLv.equals("25"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv25");
			}
			else if (userLv.equals("30"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv30");
			}
			else if (userLv.equals("36"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv36");
			}
			else if (userLv.equals("99"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "lv99");
			}
		}
		else if (type.equals("Type_Purchase"))// 充值
		{
			String userVipLv = extendJsonInfo.optString("userVipLv");

			// Only VIP levels 1, 5, 10 and 15 send an event; any other value is ignored.
			if (userVipLv.equals("1"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "vip1");
			}
			else if (userVipLv.equals("5"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "vip5");
			}
			else if (userVipLv.equals("10"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "vip10");
			}
			else if (userVipLv.equals("15"))
			{
				MFSdk.getInstance().LogEvent(currentActivity, "vip15");
			}
		}
	}
}
