/*
 * Sends requests built by Request through Apache HttpClient and hands back the response body
 * either as one string or as a raw stream. Each call creates its own client with connect and read
 * timeouts, runs it through sendRequest, rejects any non-200 status in handleExceptionalStatus,
 * and then opens the entity. Send and status failures surface as StopException with code 4098. The
 * string variant shuts the client down after reading, while the stream variant leaves it open for
 * the caller.
 */
package com.lorvirel.digsignserverlib.net;

import com.lorvirel.digsignserverlib.exception.StopException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 
 * 网络连接类
 */
public class Connector {
	private static Connector instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the public
	 * constructor still allows separate instances.
	 */
	public static Connector getInstance() {
		if (instance == null) {
			instance = new Connector();
		}
		return instance;
	}

	final String TAG = "Connector";

	public Connector() {
	}

	/**
	 * 执行请求并返回接口反馈数据的String型数据
	 * 
	 * @param request
	 *            请求
	 * @return 返回接口反馈数据的String型数据
	 * @throws StopException
	 */
	public String executeRequest(Request request)
			throws StopException {
		// A fresh client per call; 120 * 1000 gives 120000 ms, two minutes for both connecting and
		// waiting on socket reads.
		HttpClient client = new DefaultHttpClient();
		client.getParams()
				.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
						120 * 1000);
		client.getParams()
				.setParameter(HttpConnectionParams.SO_TIMEOUT,
						120 * 1000);
		BufferedReader br;
		try {
			HttpResponse response = sendRequest(client, request.httpUriRequest());
			handleExceptionalStatus(response);
			br = new BufferedReader(new InputStreamReader(
					openResponseEntity(response)));
		} catch (StopException e) {
			// Releases the connection when sending or the status check fails, then rethrows the
			// same StopException unchanged.
			client.getConnectionManager().shutdown();
			throw e;
		}
		StringBuilder sb = new StringBuilder();
		try {
			String tmp;
			// readLine drops line terminators, so lines are joined with no separator: a body of
			// "a\nb" is returned as "ab".
			while (true) {
				tmp = br.readLine();
				if (tmp == null)
					break;
				sb.append(tmp);
			}
		} catch (IOException e) {
			// A read failure becomes StopException 4098, and the finally block still closes the
			// reader and shuts the client down.
			throw new StopException(4098, "Failed to read response!");
		} finally {
			try {
				br.close();
			} catch (IOException e) {
			}
			client.getConnectionManager().shutdown();
		}
		return sb.toString();
	}

	/**
	 * 执行请求并返回接口反馈数据的InputStream型数据
	 * 
	 * @param request
	 *            请求
	 * @return 返回接口反馈数据的InputStream型数据
	 * @throws StopException
	 */
	public InputStream executeRequest2(Request request)
			throws StopException {
		// Uses 5000 ms timeouts, far shorter than the two minutes in executeRequest.
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(
				HttpConnectionParams.SO_TIMEOUT, 5000);
		// The client is not shut down here, because the returned stream still reads from its open
		// connection.
		HttpResponse response = sendRequest(client, request.httpUriRequest());
		handleExceptionalStatus(response);
		InputStream is = openResponseEntity(response);
		return is;
	}

	private void handleExceptionalStatus(HttpResponse response)
			throws StopException {
		// Any status other than 200 is rejected, including other 2xx codes such as 204.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new StopException(4098,
					"StatusCode is not 200!");
		}
	}

	/**
	 * Returns null when getContent throws IllegalStateException or IOException.
	 */
	private InputStream openResponseEntity(HttpResponse response) throws StopException {
		InputStream stream = null;
		try {
			stream = response.getEntity().getContent();
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return stream;
	}

	/**
	 * Any exception from execute, whether I/O or protocol, is turned into StopException 4098 with
	 * the same message.
	 */
	private HttpResponse sendRequest(HttpClient client, HttpUriRequest request)
			throws StopException {
		HttpResponse response = null;
		try {
			response = client.execute(request);
		} catch (Exception e) {
			throw new StopException(4098, "Request failed!");
		}
		return response;
	}

}
