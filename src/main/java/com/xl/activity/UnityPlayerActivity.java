package com.xl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xl.lrbattle.StarSDK;

/**
 * Base activity that hosts the game. Platform activities extend it.
 */
public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		StarSDK.currentActivity = this;
	}
}
