package com.dm.restaurant.api;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.utils.Debug;

import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Sends one request to the game's server and keeps its reply in api.response. Blocks, so it runs
 * off the main thread.
 */
public class Client {

	/**
	 * Returns APICode.SUCCESS when the server answered with code 0, NETWORK_UNREACHABLE when the
	 * device has no network, and ERROR otherwise.
	 */
	public static int connect(MainActivity ctx, ConnectAPI api) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			Debug.warn(api.getAPIName() + ": no network");
			return APICode.NETWORK_UNREACHABLE;
		}
		HttpPost post = api.prepareRequest();
		post.setConfig(RequestConfig.custom()
				.setConnectTimeout(api.getTimeOutConnection())
				.setSocketTimeout(api.getTimeoutSocket()).build());
		// The server is plain HTTP. The platform's own org.apache.http classes clash with the
		// library's SSL socket factory, so only the plain one is registered.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
		try {
			CloseableHttpResponse reply = client.execute(post);
			try {
				byte[] body = EntityUtils.toByteArray(reply.getEntity());
				api.setResult(new String(body));
				api.response = new Response(body);
				int status = reply.getStatusLine().getStatusCode();
				if (status != 200) {
					api.setErrorCode(APICode.ERROR);
					api.setErrorMessage(api.getAPIName() + ": HTTP " + status);
					Debug.warn(api.getErrorMessage());
					return APICode.ERROR;
				}
			} finally {
				reply.close();
			}
		} catch (IOException e) {
			api.setErrorCode(APICode.ERROR);
			api.setErrorMessage(api.getAPIName() + ": " + e);
			Debug.warn(api.getErrorMessage());
			return APICode.ERROR;
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (api.processResponse(api.response)) {
			return APICode.SUCCESS;
		}
		api.setErrorMessage(api.response.getMsg());
		Debug.warn(api.getAPIName() + ": server code " + api.response.getCode() + " " + api.getErrorMessage());
		return APICode.ERROR;
	}
}
