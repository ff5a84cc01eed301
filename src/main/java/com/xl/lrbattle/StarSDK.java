package com.xl.lrbattle;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every platform SDK. The public calls come from Unity's thread: each keeps what its
 * handler reads and runs the handler on currentActivity's UI thread. The handlers answer the game
 * through the Send...Message methods.
 */
public abstract class StarSDK
{
	public static Activity currentActivity;

	/** Address of the SDK server that StarSDKUtil.checkMD5 asks. */
	public static String SDKURL;

	/** Unity game object that receives every answer. */
	private static final String GAME_OBJECT = "StarSDK";

	protected boolean sandbox;
	protected JSONObject payJsonInfo;
	protected JSONObject extendJsonInfo;

	protected abstract void OnInitHandler();

	protected abstract void OnLoginHandler();

	protected abstract void OnLogoutHandler();

	protected abstract void OnPayHandler();

	protected abstract void OnSubmitExtendDataHandler();

	public void init(String jsondata)
	{
		sandbox = Boolean.parseBoolean(StarSDKUtil.getSandbox());

		currentActivity.runOnUiThread(this::OnInitHandler);
	}

	public void login(String jsondata)
	{
		currentActivity.runOnUiThread(this::OnLoginHandler);
	}

	public void logout()
	{
		currentActivity.runOnUiThread(this::OnLogoutHandler);
	}

	public void pay(String jsondata)
	{
		payJsonInfo = parse(jsondata);

		if (payJsonInfo != null)
			currentActivity.runOnUiThread(this::OnPayHandler);
	}

	public void submitExtendData(String jsondata)
	{
		extendJsonInfo = parse(jsondata);

		if (extendJsonInfo != null)
			currentActivity.runOnUiThread(this::OnSubmitExtendDataHandler);
	}

	/** Returns null, after printing why, when jsondata is not a JSON object. */
	private static JSONObject parse(String jsondata)
	{
		try
		{
			return new JSONObject(jsondata);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** This platform has no store listing or float view: a platform that does overrides these. */
	public void getSkuDetails()
	{
	}

	public void showFloatView()
	{
	}

	public void hideFloatView()
	{
	}

	protected void SendInitMessage(String code)
	{
		SendMessage("OnInit", "code", code);
	}

	protected void SendLoginMessage(String code, String uid, String session, String extra)
	{
		SendMessage("OnLogin", "code", code, "uid", uid, "session", session, "extra", extra);
	}

	protected void SendPayMessage(String code, String msg)
	{
		SendMessage("OnPay", "code", code, "msg", msg);
	}

	protected void SendLogoutMessage(String code)
	{
		SendMessage("OnLogout", "code", code);
	}

	/** Sends the game a JSON object of the given name and value pairs. */
	private void SendMessage(String method, String... pairs)
	{
		JSONObject message = new JSONObject();

		try
		{
			for (int i = 0; i < pairs.length; i += 2)
				message.put(pairs[i], pairs[i + 1]);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message.toString());
	}
}
