/*
 * Holds one API call: its target from ApiEnum, its method (GET or POST), and an ordered list of
 * name/value parameters. httpUriRequest converts this into an HttpGet with a UTF-8 query string
 * appended to the API URL, or into an HttpPost whose UTF-8 form body carries the parameters. The
 * constructor validates the method, so the conversion always reaches one of those two branches.
 */
package com.lorvirel.digsignserverlib.net;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 网络请求类（请求一次提交，一个api请求）
 */
public class Request {
	final String TAG = "Request";

	private ApiEnum mApiEnum;
	private String mMethod;
	private List<NameValuePair> mParameters;

	/** GET请求 */
	public static final String GET = "GET";
	/** POST请求 */
	public static final String POST = "POST";

	/**
	 * Request构造函数
	 * 
	 * @param apiEnum
	 *            枚举变量ApiEnum，表达请求的API
	 * @param method
	 *            请求方式（GET/POST）
	 */
	public Request(ApiEnum apiEnum, String method) {
		mParameters = new ArrayList<NameValuePair>();
		mApiEnum = apiEnum;
		mMethod = method;
		// Matching ignores case, so "get" is accepted, while null or "PUT" throws
		// InvalidParameterException.
		if (mMethod == null
				|| (!GET.equalsIgnoreCase(mMethod) && !POST
						.equalsIgnoreCase(mMethod))) {
			throw new InvalidParameterException(
					"Requst method must be METHOD_GET or METHOD_POST.");
		}
	}

	/**
	 * 添加参数
	 * 
	 * @param parameter
	 *            参数
	 * @param value
	 *            参数值
	 */
	public void addParameters(String parameter, String value) {
		// A pair whose name or value is null is silently dropped; duplicate names are kept, so one
		// name can be sent twice.
		if (parameter != null && value != null) {
			mParameters.add(new BasicNameValuePair(parameter, value));
		}
	}

	/**
	 * 产生HttpUriRequest请求
	 * 
	 * @return HttpUriRequest请求
	 */
	public HttpUriRequest httpUriRequest() {
		// Reads the live list, so calling this again after addParameters includes the added pairs.
		List<NameValuePair> params = mParameters;
		HttpUriRequest request;

		String url = mApiEnum.getUrl() ;
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (GET.equalsIgnoreCase(getmMethod())) {
			// "?" is added only when at least one parameter exists. For parameters a=1 and b="x
			// y", the URL becomes the base URL followed by "?a=1&b=x+y".
			if (params != null && params.size() > 0) {
				sb.append("?");
			}

			// 获取合并后的参数字符串
			sb.append(URLEncodedUtils.format(params, HTTP.UTF_8));

			String encodedUrl = sb.toString();
			try {
				// Round-trips the string through the platform default charset and back as UTF-8.
				// The formatted query is already percent-encoded ASCII, so only base-URL
				// characters can be affected, and the unconverted string is kept if UTF-8 is
				// unsupported.
				encodedUrl = new String(sb.toString().getBytes(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			request = new HttpGet(encodedUrl);
		} else if (POST.equalsIgnoreCase(getmMethod())) {
			// For POST the URL stays bare and the parameters travel as an
			// application/x-www-form-urlencoded body.
			HttpPost post = new HttpPost(sb.toString());
			UrlEncodedFormEntity uefe;
			try {
				uefe = new UrlEncodedFormEntity(mParameters, HTTP.UTF_8);
				post.setEntity(uefe);
			} catch (UnsupportedEncodingException e) {
			}
			request = post;
		} else {
			// The constructor already rejects other methods and mMethod has no setter, so this
			// branch only guards.
			throw new InvalidParameterException(
					"Requst method must be METHOD_GET or METHOD_POST.");
		}
		return request;
	}

	/**
	 * 以key=value字符串的形式获取参数列表
	 * 
	 * @param param
	 *            参数列表
	 * @return 返回以key=value形式表达的参数字符串
	 */
	private String getStringOfList(List<NameValuePair> param) {
		// Joins pairs as name=value separated by "&" without encoding; [(a,1),(b,null)] becomes
		// "a=1&b=".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < param.size(); ++i) {
			NameValuePair pair = param.get(i);
			String name = pair.getName();
			String value = pair.getValue();
			if (sb.length() != 0) {
				sb.append("&");
			}
			sb.append(name).append("=");
			if (value != null) {
				sb.append(value);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the live list, so changes made through it bypass the null filter and affect later
	 * requests.
	 */
	public List<NameValuePair> getmParameters() {
		return mParameters;
	}

	public ApiEnum getmApiEnum() {
		return mApiEnum;
	}

	public String getmMethod() {
		return mMethod;
	}

}
