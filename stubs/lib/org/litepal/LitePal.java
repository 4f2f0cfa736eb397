// Stand-in for org.litepal.LitePal of the LitePal ORM: the start-up call. The small ORM of the
// stand-in (org.litepal.crud.DataSupport) keeps its tables in SQLite, in the database that
// assets/litepal.xml names (<dbname value=".."/>, <version value=".."/>, <list><mapping class=".."/></list>).
package org.litepal;

import android.content.Context;

public class LitePal {

	private static Context context;

	/** Must run (in Application.onCreate) before any DataSupport call. */
	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
	}

	/** The context initialize was given. */
	public static Context getContext() {
		if (context == null) {
			throw new IllegalStateException("LitePal.initialize(Context) has not been called");
		}
		return context;
	}
}
