/*
 * Dialog base that holds one optional callback to run when a request ends. setOnEndRequest stores
 * it, getOnEndRequest returns it, and the protected executeEndRequest runs it only when one is
 * set, so calling it with no callback does nothing.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;

public class EventDialog extends RSDialog
{
	public EventDialog(MainActivity context) {
		super(context);
		
	}

	public interface onEndRequestCallBack{
		public void execute();
	}
	
	protected onEndRequestCallBack endRequst = null;

	public void setOnEndRequest(onEndRequestCallBack request){
		this.endRequst = request;
	}
	
	public onEndRequestCallBack getOnEndRequest(){
		return this.endRequst;
	}
    
	protected void executeEndRequest(){
		if(this.endRequst != null){
			this.endRequst.execute();
		}
	}
}
