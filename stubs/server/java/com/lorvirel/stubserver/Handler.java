package com.lorvirel.stubserver;

/**
 * One backend call: computes the reply from the server state and the parsed request.
 */
@FunctionalInterface
public interface Handler {
	Reply handle(Call call) throws Exception;
}
