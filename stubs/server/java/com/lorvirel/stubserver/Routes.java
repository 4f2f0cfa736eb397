package com.lorvirel.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where each call goes. MAS and EFS calls are dispatched by their method name (the path does not
 * matter, as both clients name the method in the body); the gateway, key, passport, switch,
 * visit and chat endpoints and the XML/file GETs by their path. Feature handlers register
 * themselves here (see {@link StubServer#routes()}).
 */
public final class Routes {
	/** MAS methods (msg.method). */
	final Map<String, Handler> mas = new LinkedHashMap<>();
	/** EFS methods (top-level method). */
	final Map<String, Handler> efs = new LinkedHashMap<>();
	/** Exact paths. */
	final Map<String, Handler> paths = new LinkedHashMap<>();
	/** Path prefixes (files, images). */
	final Map<String, Handler> prefixes = new LinkedHashMap<>();
	/** Path endings (".xml": the CMS files, wherever the module URL points). */
	final Map<String, Handler> suffixes = new LinkedHashMap<>();
	/** eb's MAS methods, on eb's own MAS paths only (tried before the shared MAS table). */
	final Map<String, Handler> ebMas = new LinkedHashMap<>();
	/** The MAS paths of eb's HttpPostOp (MAS_NEED_LOGIN_SERVER_IP, MAS_NOT_NEED_LOGIN_SERVER_IP = FACE_MAS_IP). */
	static final String EB_MAS_LG = "/SL_MAS/mas/lg/appPost.do";
	static final String EB_MAS = "/SL_MAS/mas/appPost.do";

	public Routes mas(String method, Handler h) {
		mas.put(method, h);
		return this;
	}

	public Routes efs(String method, Handler h) {
		efs.put(method, h);
		return this;
	}

	/** A method that both envelopes may carry. */
	public Routes method(String method, Handler h) {
		mas.put(method, h);
		efs.put(method, h);
		return this;
	}

	/** A handler that needs the signed-in user. */
	@FunctionalInterface
	public interface UserHandler {
		Reply handle(Call call, User user) throws Exception;
	}

	/** A MAS method for signed-in users; others get flag N "用户未登录". */
	public Routes masUser(String method, UserHandler h) {
		return mas(method, c -> c.user() == null ? c.masFail(SignInHandlers.MSG_NOT_LOGGED_IN) : h.handle(c, c.user()));
	}

	/** An EFS method for signed-in users; others get resultCode N "用户未登录". */
	public Routes efsUser(String method, UserHandler h) {
		return efs(method, c -> c.user() == null ? c.efsFail(SignInHandlers.MSG_NOT_LOGGED_IN) : h.handle(c, c.user()));
	}

	/** A top-level (RT) path for signed-in users. */
	public Routes pathUser(String path, UserHandler h) {
		return path(path, c -> c.user() == null ? c.rtFail(SignInHandlers.MSG_NOT_LOGGED_IN) : h.handle(c, c.user()));
	}

	/** A MAS method as eb sends it (its own paths), where eb's reply differs from the app's. */
	public Routes eb(String method, Handler h) {
		ebMas.put(method, h);
		return this;
	}

	/** An eb MAS method for signed-in users; others get flag N "用户未登录". */
	public Routes ebUser(String method, UserHandler h) {
		return eb(method, c -> c.user() == null ? c.masFail(SignInHandlers.MSG_NOT_LOGGED_IN) : h.handle(c, c.user()));
	}

	public Routes path(String path, Handler h) {
		paths.put(path, h);
		return this;
	}

	public Routes prefix(String prefix, Handler h) {
		prefixes.put(prefix, h);
		return this;
	}

	public Routes suffix(String suffix, Handler h) {
		suffixes.put(suffix, h);
		return this;
	}

	Handler find(Call call) {
		Handler h = paths.get(call.path);
		if (h != null) {
			return h;
		}
		for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
			if (call.path.startsWith(e.getKey())) {
				return e.getValue();
			}
		}
		for (Map.Entry<String, Handler> e : suffixes.entrySet()) {
			if (call.path.endsWith(e.getKey())) {
				return e.getValue();
			}
		}
		if (call.method != null) {
			if (call.kind == Call.Kind.MAS && (call.path.equals(EB_MAS_LG) || call.path.equals(EB_MAS)) && ebMas.containsKey(call.method)) {
				return ebMas.get(call.method);
			}
			if (call.kind == Call.Kind.MAS) {
				h = mas.get(call.method);
			} else if (call.kind == Call.Kind.EFS) {
				h = efs.get(call.method);
			}
		}
		return h;
	}
}
