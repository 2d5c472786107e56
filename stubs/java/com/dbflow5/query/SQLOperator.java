// Stand-in for DBFlow 5's SQLOperator: a condition with its SQL text and the values it binds.
package com.dbflow5.query;

import java.util.List;

public interface SQLOperator {
    /** Appends the condition's SQL, with ? for each value, and adds the values to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
