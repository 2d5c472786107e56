// Stand-in for DBFlow 5's OperatorGroup: conditions joined by AND / OR, in parentheses.
package com.dbflow5.query;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause(SQLOperator... operators) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator operator : operators) {
            group.and(operator);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator operator) {
        return add("AND", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add("OR", operator);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        separators.add(separator);
        operators.add(operator);
        return this;
    }

    /**
     * Here each condition adds its values to args for ? marks, while DBFlow's own
     * appendConditionToQuery takes only the StringBuilder and writes values into the text.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('(');
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) query.append(' ').append(separators.get(i)).append(' ');
            operators.get(i).appendConditionToQuery(query, args);
        }
        query.append(')');
    }
}
