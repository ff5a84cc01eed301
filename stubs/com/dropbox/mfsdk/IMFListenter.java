package com.dropbox.mfsdk;

/**
 * Stand-in for the MoreFun SDK's result listener. type: 1 init, 2 login, 3 pay, 4 logout.
 */
public interface IMFListenter
{
	void onSuccess(int type, String json);

	void onFaild(int type, int errorcode, String errormsg);
}
