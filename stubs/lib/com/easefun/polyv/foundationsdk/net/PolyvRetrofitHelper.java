// Stand-in for com.easefun.polyv.foundationsdk.net.PolyvRetrofitHelper of the Polyv live SDK. The
// Polyv web service is not reachable from here, so the API objects it makes answer every call that
// returns an io.reactivex.Observable with an error (an IOException saying there is no live stream).
package com.easefun.polyv.foundationsdk.net;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class PolyvRetrofitHelper {

	/** An HTTP client that sends userAgent as User-Agent. */
	public static OkHttpClient userAgentOkHttpClient(final String userAgent) {
		return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
			}
		}).build();
	}

	/** An object of the Retrofit-style interface api for the service at baseUrl (see the class comment). */
	public static <T> T createApi(Class<T> api, final String baseUrl, OkHttpClient client) {
		return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					if ("equals".equals(method.getName())) {
						return proxy == args[0];
					}
					if ("hashCode".equals(method.getName())) {
						return System.identityHashCode(proxy);
					}
					return "Polyv API " + baseUrl;
				}
				if (method.getReturnType() == Observable.class) {
					return Observable.error(new IOException("no live stream: the Polyv service " + baseUrl
							+ " is not available (" + method.getName() + ")"));
				}
				throw new UnsupportedOperationException(method.getName());
			}
		}));
	}
}
