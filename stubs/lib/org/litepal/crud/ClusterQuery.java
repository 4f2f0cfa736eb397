// Part of the stand-in for the LitePal ORM (org.litepal): the query that DataSupport.where(...) returns.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	private final String[] conditions;

	ClusterQuery(String[] conditions) {
		this.conditions = conditions;
	}

	/** The rows of type that match the conditions, in the order saved. */
	public <T> List<T> find(Class<T> type) {
		String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
		return DataSupport.query(type, where, DataSupport.args(conditions));
	}
}
