// Stand-in for com.umeng.message.proguard.C of the Umeng push SDK: only its nested exception C.e, the
// checked exception that com.umeng.message.PushAgent.addAlias throws.
package com.umeng.message.proguard;

public class C {

	/** Thrown by PushAgent.addAlias when the alias or its type is empty. */
	public static class e extends Exception {

		private static final long serialVersionUID = 1L;

		public e(String message) {
			super(message);
		}
	}
}
