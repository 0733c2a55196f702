/*
 * Runs one API exchange on a background thread and reduces its outcome to an APICode; the blocking
 * Client.connect call does the work.
 */
package com.dm.restaurant.api;

import android.os.AsyncTask;

import com.dm.restaurant.utils.Debug;

/**
 * Sends a network request off the main thread.
 */
public class NetworkTask extends AsyncTask<ConnectAPI, String, Integer>
{
	ConnectAPI mApi = null;
	/**
	 * Start time of the previous exchange; when it is set, the log reports the milliseconds
	 * elapsed since then.
	 */
	Long mTime = null;

	@Override
	public void onPreExecute()
	{
		
	}
	
	@Override
	protected Integer doInBackground(ConnectAPI... params) 
	{
		// Only the first argument is used, and a call with no arguments throws.
		mApi = params[0];
		Integer response = APICode.NETWORK_UNREACHABLE;
		
		if (mTime != null)
		{
		    long oldTime = mTime;
		    Debug.warn("on startSession network begin time: " + oldTime + "  duration: " + (System.currentTimeMillis() - oldTime));
		}
		
		mTime = System.currentTimeMillis();
		
		int res = Client.connect(mApi.getContext(),  mApi); //establish connection := BLOCKING OPERATION
		
		// Any code other than SUCCESS and NETWORK_UNREACHABLE becomes ERROR.
		if (res != APICode.SUCCESS)
		{
			if(APICode.NETWORK_UNREACHABLE == res)
			{
				response = APICode.NETWORK_UNREACHABLE;
			}
			else
			{
				response = APICode.ERROR;
			}
			
		}
		else
		{
			// mTime was set just before connect, so this duration is the time the exchange took.
			if (mTime != null)
			{
			    long oldTime = mTime;
			    Debug.warn("on startSession network done time: " + oldTime + "  duration: " + (System.currentTimeMillis() - oldTime));
			}
			
			mTime = System.currentTimeMillis();
			response = APICode.SUCCESS;
		}

	    return response;
	}

	@Override
	protected void onProgressUpdate(String... values) 
	{
	    
	}
	
	@Override
	protected void onPostExecute(Integer result) 
	{
			publishProgress("succ");
	}
	
}
