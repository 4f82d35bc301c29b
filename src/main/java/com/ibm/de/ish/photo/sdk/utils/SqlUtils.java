/*
 * Builds a SQL WHERE fragment that matches message rows against any of the given context pairs.
 */
package com.ibm.de.ish.photo.sdk.utils;

import java.util.List;

public class SqlUtils {
	
	/**
	 * Each pair becomes a parenthesised condition on contextIdentifierType and contextIdentifier.
	 * The conditions are joined by OR and the whole is wrapped in an outer pair of parentheses.
	 * Null or empty input returns "".
	 */
	public static String getWhereClauseForMessages( List<MessageUtils.MessageContextPair> identfifiers) {
		String whereClause = "";
		if(identfifiers != null && identfifiers.size() != 0)
		{
			for(MessageUtils.MessageContextPair idf : identfifiers)
			{
				// The separator is added only after the first condition exists, so the clause
				// never starts with OR.
				if(!StrUtils.isNullOrEmpty(whereClause))
					whereClause = StrUtils.getString(whereClause, " OR ");
				// escape quotes so the identifier cannot break out of the SQL string literal
				String contextIdentifier = idf.getContextIdentifier() == null ? null : idf.getContextIdentifier().replace("'", "''");
				whereClause = StrUtils.getString(whereClause, " ( ",
						"contextIdentifierType", "=",idf.getContextIdentifierType(), " AND ",
						"contextIdentifier", "='",contextIdentifier, "')");
			}
			return StrUtils.getString("(", whereClause, ")");
		}
		return "";
	}
}
