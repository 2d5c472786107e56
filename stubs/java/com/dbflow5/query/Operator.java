// Stand-in for DBFlow 5's Operator: "column = value" with the value bound as a parameter.
package com.dbflow5.query;

import com.dbflow5.query.property.IProperty;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final IProperty property;
    private final T value;

    public Operator(IProperty property, T value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(property.getQuery());
        if (value == null) {
            query.append(" IS NULL");
        } else {
            // Each value is bound as a ? parameter here, whereas DBFlow writes the escaped value
            // into the SQL text itself.
            query.append("=?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }

    public OperatorGroup and(SQLOperator operator) {
        return OperatorGroup.clause(this).and(operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return OperatorGroup.clause(this).or(operator);
    }
}
