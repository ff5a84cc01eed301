/*
 * Keeps one StarSDK instance, chosen at run time, and passes the game's calls on to it. init reads
 * the platform name from the "Star_PlatformType" meta-data entry and loads the class
 * com.xl.lrbattle.<platform>.StarSDK_<platform> by reflection. It creates an instance and hands
 * the JSON string to its init. For example, "morefun" loads
 * com.xl.lrbattle.morefun.StarSDK_morefun. The other public calls pass through only while that
 * instance exists. The meta-data getters use StarSDK.currentActivity as their context, so that
 * field must be set before any of them is called.
 */
package com.xl.lrbattle;

import android.util.Log;
import android.widget.Toast;

import com.xl.utils.StarUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class StarSDKUtil
{
	/**
	 * Null until the first successful init; every forwarding method checks it, so calls made
	 * before init do nothing.
	 */
	private static StarSDK sdk = null;
	/**
	 * Set by init to the same text used to build the class name.
	 */
	private static String platform;

	public static StarSDK getSDK()
	{
		return sdk;
	}

	public static void init(final String jsondata)
	{
		int code = 0;
		
		Log.e("StarSDKUtil", "StarSDKUtil============code===========================" + code);
		
		if (code == -1)
		{
			StarSDK.currentActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(StarSDK.currentActivity, "MD5 validate error.", Toast.LENGTH_SHORT).show();
					logout();
				}
			});
		}
		else if (code == -2)
		{
			StarSDK.currentActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(StarSDK.currentActivity, "Please check whether the network is stable.", Toast.LENGTH_SHORT).show();
				}
			});
		}
		else
		{
			try
			{
				// The platform string is pasted into both the package and the class name, so it
				// must match both exactly, including case.
				platform = getPlatformType();
				
				Log.e("StarSDKUtil", "StarSDKUtil============init===========================" + platform);
				
				// If reflection fails (class not found, no public no-arg constructor, wrong type),
				// the exception is only printed and sdk keeps its previous value, which is null on
				// the first call.
				sdk = (StarSDK) Class.forName("com.xl.lrbattle." + platform + ".StarSDK_" + platform).newInstance();
				
				if (sdk != null)
					sdk.init(jsondata);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static int checkMD5()
	{
		int sdkResult;

		try
		{
			String md5 = getMD5();
			String appChannel = getACId();
			String platform = getPlatformType();
		
			URL url = new URL(StarSDK.SDKURL + "?api=App.checkMD5&md5=" + md5 + "&acid=" + appChannel + "&platform=" + platform);
			System.out.println(StarSDK.SDKURL + "?api=App.checkMD5&md5=" + md5 + "&acid=" + appChannel + "&platform=" + platform);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setRequestProperty("Accept-Charset", "utf-8");
			httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	
			StringBuffer resultSB = new StringBuffer();
			String tempLine;
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader reader = null;
	
			try
			{
				if (httpConn.getResponseCode() >= 300)
					return -2;
	
				is = httpConn.getInputStream();
				isr = new InputStreamReader(is);
				reader = new BufferedReader(isr);
	
				while ((tempLine = reader.readLine()) != null)
					resultSB.append(tempLine);
	
				if (reader != null)
					reader.close();
	
				if (isr != null)
					isr.close();
	
				if (is != null)
					is.close();
				JSONObject jsonData = new JSONObject(resultSB.toString());
	
				sdkResult = jsonData.optInt("ok") == 1 ? 0 : -1;
			}
			catch (ConnectException e)
			{
				e.printStackTrace();
				sdkResult = -2;
			}
			finally
			{
				if (reader != null)
					reader.close();
		
				if (isr != null)
					isr.close();
		
				if (is != null)
					is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sdkResult = -2;
		}

		return sdkResult;
	}

	public static void getSkuDetails()
	{
		if (sdk != null)
			sdk.getSkuDetails();
	}

	/**
	 * Like the other forwarders, this is a silent no-op while sdk is null.
	 */
	public static void login(final String jsondata)
	{
		if (sdk != null)
			sdk.login(jsondata);
	}

	public static void logout()
	{
		if (sdk != null)
			sdk.logout();
	}

	public static void pay(final String jsondata)
	{
		if (sdk != null)
			sdk.pay(jsondata);
	}

	public static void showFloatView()
	{
		if (sdk != null)
			sdk.showFloatView();
	}

	public static void hideFloatView()
	{
		if (sdk != null)
			sdk.hideFloatView();
	}

	public static void submitExtendData(final String jsondata)
	{
		if (sdk != null)
			sdk.submitExtendData(jsondata);
	}

	public static String getACId()
	{
		// Each getter returns the text of the application meta-data value that StarUtils looks up
		// for the given key.
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_ACId").toString();
	}

	public static String getSandbox()
	{
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_Sandbox").toString();
	}

	public static String getPlatformType()
	{
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_PlatformType").toString();
	}

	/**
	 * 是否显示第三方平台登录
	 * */
	public static boolean isShowSDKLogin()
	{
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other value,
		// such as "1" or "yes", gives false.
		return Boolean.parseBoolean(StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_IsShowSDKLogin").toString());
	}

	public static String getMD5()
	{
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_MD5").toString();
	}

	/**
	 * The general form of the fixed-key getters above, for keys the caller chooses.
	 */
	public static String getMeta(String key)
	{
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, key).toString();
	}
}
