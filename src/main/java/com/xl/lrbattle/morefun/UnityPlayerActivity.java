/*
 * Passes each lifecycle step to MFSdk after the base activity has handled it. onResume also clears
 * StarSDK_morefun.showLogin, so the next login request calls MFSdk Login again.
 */
package com.xl.lrbattle.morefun;

import android.os.Bundle;

import com.dropbox.mfsdk.MFSdk;

public class UnityPlayerActivity extends com.xl.activity.UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		MFSdk.getInstance().onResume(this);
        
        StarSDK_morefun.showLogin = false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		MFSdk.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		MFSdk.getInstance().onDestory(this);
	}
}
