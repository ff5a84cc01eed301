package com.xl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class StarUtils
{
	/**
	 * Returns the application meta-data value under key, typed as aapt stored it (String, Integer,
	 * Boolean, ...), or null when the entry or the package is missing.
	 */
	public static Object getObjectFromApplicationMetaData(Context context, String key)
	{
		try
		{
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
