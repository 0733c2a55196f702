/*
 * Base dialog holding one optional end callback; subclasses call executeEndRequest to run it,
 * which does nothing when none is set.
 */
package com.dm.restaurant.dialog;

import android.app.Dialog;
import android.content.Context;

public class EventDialog extends Dialog {
	
	
	protected onEndRequestCallBack endRequst = null;

	public interface onEndRequestCallBack
	{
		void execute();
	}
	
	public EventDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public void setOnEndRequest( onEndRequestCallBack request )
	{
		endRequst = request;
	}
	
	public onEndRequestCallBack getOnEndRequest()
	{
		return endRequst;
	}
	
	protected void executeEndRequest()
	{
		if( endRequst != null )
			endRequst.execute();
	}

}
