// Stand-in for the safe keyboard's native bridge (com.safe.safekeyboard.jni.IJniInterface), written
// from this project's caller: the text of a SafeEditText is kept here, by the field's id, for
// getDecryptKey to hand back. The stand-in keeps it in this process's memory only, as plain text; it
// does not use the key argument. An id that no SafeEditText has used gives "NULL".
package com.safe.safekeyboard.jni;

import java.util.HashMap;
import java.util.Map;

public class IJniInterface {

	private static final Map<String, String> VALUES = new HashMap<>();

	private IJniInterface() {
	}

	/** Kept for the field with this id (called by SafeEditText whenever its text changes). */
	public static synchronized void setEncryptKey(String id, String value) {
		VALUES.put(id, value);
	}

	/** The text of the field with this id, or "NULL" if there is none. */
	public static synchronized String getDecryptKey(String id, String key) {
		String value = VALUES.get(id);
		return value == null ? "NULL" : value;
	}
}
