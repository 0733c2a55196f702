/*
 * Base for the game's server calls. A subclass supplies the POST body through prepareRequest and
 * decides through isRequestSuccess whether a reply worked. This class runs the call off the UI
 * thread and routes the outcome to mSuccessCallback or mErrorCallback. execute starts a
 * NetWorkTask only when Debug.isOnLine is set, and the dialog variants first post the dialog id,
 * with an optional object, to the activity's mEventHandler. The task calls Client.connect with
 * this instance; on a SUCCESS code with a non-null response field it publishes progress, which
 * fires one callback on the UI thread and can close the dialog.
 */
package com.dm.restaurant.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {
	protected MainActivity mContext = null;
	protected int errorCode;
	protected String errorMessage;
	public String result;
	private String mAPIName = null;
	/**
	 * This is the reply judged in onProgressUpdate. This class never assigns it, and the task
	 * reports only when it is non-null.
	 */
	Response response;
	protected HttpPost httppost = null;

	public onSuccessCallback mSuccessCallback = null;

	public interface onSuccessCallback {
		void onSucess(Response response);
	}

	public onErrorCallback mErrorCallback = null;

	public interface onErrorCallback {
		void onError(Response response);
	}

	public ConnectAPI(MainActivity c, String name) {
		// getUrl runs before the context is set and reads the rs.server system property, so the
		// endpoint is fixed when the object is built.
		httppost = new HttpPost(getUrl());
		setContext(c);
		setAPIName(name);
	}

	public void setContext(MainActivity context) {
		mContext = context;
	}

	public MainActivity getContext() {
		return mContext;
	}

	public int getTimeOutConnection() {
		return 20000;
	}

	public int getTimeoutSocket() {
		return 20000;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int code) {
		errorCode = code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String msg) {
		errorMessage = msg;
	}

	String getUrl() {
		return System.getProperty("rs.server", "http://game-server.example:8080/rs/RestaurantServlet");
	}

	public abstract HttpPost prepareRequest();

	/** Requests that don't read the reply take the server's code: 0 is success. */
	public boolean isRequestSuccess(Response response) {
		return processResponse(response);
	}

	public void setAPIName(String name) {
		mAPIName = name;
	}

	public String getAPIName() {
		return mAPIName;
	}

	public void success(Response response) {
		if (mSuccessCallback != null) {
			mSuccessCallback.onSucess(response);
		}
	}

	public void error(Response response) {
		if (mErrorCallback != null) {
			mErrorCallback.onError(response);
		}
	}

	/**
	 * A reply that came nested in an RSResponse goes to this request's HTTP reply handling, as
	 * the data of a body: the envelope's status picks the success or the error callback.
	 */
	protected void processReply(RSResponse rs, byte[] reply) {
		// Starts from an empty JSON body "{}" and stores the nested reply, Base64-encoded, under
		// Response.DATA. That matches how the callbacks Base64-decode the reply data.
		Response response = new Response("{}".getBytes());
		response.put(Response.DATA, new String(Base64.encode(reply)));
		if (rs.getStatus() == RSResponse.Status.SUCEESSED) success(response); else error(response);
	}

	public boolean processResponse(Response response) {
		boolean result = false;
		try {
			// Any code other than APICode.SUCCESS also records APICode.ERROR in errorCode. An
			// exception from getCode counts as failure.
			if (response.getCode() == APICode.SUCCESS) {
				result = true;
			} else {
				result = false;
				errorCode = APICode.ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	private boolean showDialog = false;
	
	public int showDialogid = 0;

	public void execute() {
		
		if(Debug.isOnLine){
			NetWorkTask nwt = new NetWorkTask();
			nwt.execute(new Context[] {});
		}
	}
	
	public void execute(int dialogid) {
		
		if(Debug.isOnLine){
			NetWorkTask nwt = new NetWorkTask();
			// The dialog message is posted before the task starts. showDialog then makes
			// onProgressUpdate post the same id to the dismiss handler later.
			mContext.mEventHandler.sendEmptyMessage(dialogid);
			showDialog = true;
			showDialogid = dialogid;
			nwt.execute(new Context[] {});
		}
	}
	
	public void execute(int dialogid,Object object) {
		
		if(Debug.isOnLine){
			NetWorkTask nwt = new NetWorkTask();
			Message mgs = mContext.mEventHandler.obtainMessage();
			mgs.what =dialogid;
			mgs.obj = object;
			mContext.mEventHandler.sendMessage(mgs);
			showDialog = true;
			showDialogid = dialogid;
			nwt.execute(new Context[] {});
		}
	}

	private class NetWorkTask extends AsyncTask<Context, Response, Integer> {
		Long mTime = null;

		@Override
		public void onPreExecute() {
			
		}

		@Override
		protected Integer doInBackground(Context... params) {
			return executeInternal();
		}

		@Override
		protected void onProgressUpdate(Response... values) {
			// Judges the response field rather than values, which arrive empty because
			// onPostExecute calls publishProgress with no arguments.
			if (isRequestSuccess(response)) {
				Debug.warn("Connectapi onProgressUpdate success");
				success(response);
			} else {
				Debug.warn("Connectapi onProgressUpdate error");
				error(response);
			}
			// The friends dialog id is left open. Any other dialog shown by execute(int...) is
			// dismissed after the callback.
			if(showDialog&&showDialogid!=MainActivity.DIALOG_FRIENDS_DIALOG){
				mContext.mDissMissEventHandler.sendEmptyMessage(showDialogid);
			}
		}

		@Override
		protected void onPostExecute(Integer code) {
			// Network failures, including NETWORK_UNREACHABLE, fire neither callback and do not
			// dismiss a dialog.
			if (APICode.SUCCESS == code && response!=null) {
				publishProgress();
			}
		}

		public int executeInternal() {
			long start_time = 0;
			if (mTime != null) {
				start_time = mTime;
			}
			mTime = System.currentTimeMillis();
			int result = Client.connect(mContext, ConnectAPI.this);

			int rc;
			// Collapses Client.connect's result to three codes: SUCCESS, NETWORK_UNREACHABLE, or
			// ERROR for anything else.
			if (result != APICode.SUCCESS) {
				if (APICode.NETWORK_UNREACHABLE == result) {
					rc = APICode.NETWORK_UNREACHABLE;
				} else {
					rc = APICode.ERROR;
				}
			} else {
				long end_time = 0;
				if (mTime != null) {
					end_time = mTime;
				}
				mTime = System.currentTimeMillis();
				rc = APICode.SUCCESS;
			}
			return rc;
		}
	}
}
