/*
 * Base for the request classes below: the constructor builds an APIManager, a Prefs and the shared
 * PMSDB instance from one Context, and subclasses reach them through protected fields.
 */
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.db.PMSDB;

public class BaseRequest implements IPMSConsts {
	protected boolean enabled;

	public BaseRequest(Context context) {
		this.context = context;
		apiManager = new APIManager(this.context);
		prefs = new Prefs(context);
		db = PMSDB.getInstance(context);
	}

	protected APIManager apiManager;
	protected Context context;
	protected Prefs prefs;
	protected PMSDB db;
}
