/*
 * Configures the MFSdk singleton when the process starts, before any activity runs. It reads
 * "AppId" and "facebook_app_id" from application meta-data and sets four SDK flags. It then calls
 * AppInit with the "USD" currency and ActiveApp with that app id.
 */
package com.xl.lrbattle.morefun;

import android.app.Application;

import com.dropbox.mfsdk.MFSdk;
import com.xl.utils.StarUtils;

public class MoreFunApplication extends Application                                        
{	
	/**
	 * Static so that StarSDK_morefun can use it for its tutorial event; it is null until onCreate
	 * has run.
	 */
	public static String facebook_app_id;

	 @Override
	 public void onCreate()
	 {
		 super.onCreate();
		 
		 String AppId = StarUtils.getObjectFromApplicationMetaData(getApplicationContext(), "AppId").toString();
		 facebook_app_id = StarUtils.getObjectFromApplicationMetaData(getApplicationContext(), "facebook_app_id").toString();
		 
		 MFSdk.getInstance().setChessClass(false);  //设置是否是棋牌类游戏
		 MFSdk.getInstance().setStatistics(true);  //设置是否采集统计
		 MFSdk.getInstance().setDebug(false);  //设置是否Debug模式
		 MFSdk.getInstance().setIsNeedHideNav(false);  //设置是否需要隐藏导航栏
		 MFSdk.getInstance().AppInit(this, "USD");  //初始化接口
    	 MFSdk.getInstance().ActiveApp(this, AppId);  //激活接口
	 }
}
