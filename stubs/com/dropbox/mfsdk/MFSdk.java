package com.dropbox.mfsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the MoreFun platform SDK (sign-in, billing and events), which is not rebuilt here.
 * Each call is logged with its arguments under the tag "MFSdk". Answers reach the listener given
 * to MFInit later on the main thread, as the SDK's own UI would give them: init and logout succeed,
 * login succeeds with a new uuid and a signature made from it and the app key, and the pay center
 * answers unpaid.
 */
public class MFSdk
{
	private static final MFSdk instance = new MFSdk();

	private IMFListenter listener;
	private String appKey;

	public static MFSdk getInstance()
	{
		return instance;
	}

	private static void log(String call, Object... args)
	{
		Log.i("MFSdk", call + " " + Arrays.toString(args));
	}

	private void answer(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void setChessClass(boolean chessClass)
	{
		log("setChessClass", chessClass);
	}

	public void setStatistics(boolean statistics)
	{
		log("setStatistics", statistics);
	}

	public void setDebug(boolean debug)
	{
		log("setDebug", debug);
	}

	public void setIsNeedHideNav(boolean hideNav)
	{
		log("setIsNeedHideNav", hideNav);
	}

	public void AppInit(Application application, String currency)
	{
		log("AppInit", currency);
	}

	public void ActiveApp(Application application, String appId)
	{
		log("ActiveApp", appId);
	}

	public void MFInit(Activity activity, String appId, String appKey, final IMFListenter listener)
	{
		log("MFInit", appId, appKey);
		this.listener = listener;
		this.appKey = appKey;
		answer(() -> listener.onSuccess(1, "{}"));
	}

	public void Login(Activity activity)
	{
		log("Login");
		final String uuid = UUID.randomUUID().toString();
		final String signature = UUID.nameUUIDFromBytes((uuid + appKey).getBytes()).toString();
		answer(() -> listener.onSuccess(2, "{\"uuid\":\"" + uuid + "\",\"signature\":\"" + signature + "\"}"));
	}

	public void Logout(Activity activity)
	{
		log("Logout");
		answer(() -> listener.onSuccess(4, "{}"));
	}

	public void OpenPayCenter(Activity activity, String fpid, String price, int userLv, String cporderid)
	{
		log("OpenPayCenter", fpid, price, userLv, cporderid);
		answer(() -> listener.onFaild(3, -1, "unpaid"));
	}

	public void LogEvent(Activity activity, String event)
	{
		log("LogEvent", event);
	}

	public void onResume(Activity activity)
	{
		log("onResume");
	}

	public void onPause(Activity activity)
	{
		log("onPause");
	}

	public void onDestory(Activity activity)
	{
		log("onDestory");
	}
}
