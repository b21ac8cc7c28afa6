// Stand-in for the framework's query filter: selected columns, conditions and order, turned into SQL by SqlProvider.
package com.calvatro.db.mybatis;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AbstractQueryFilterParam<T> {
    private final List<String> selects = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    @Data
    @AllArgsConstructor
    public static class Condition {
        private String column;
        private String operator;
        private Object value;
        private List<Object> values;
    }

    protected AbstractQueryFilterParam(String... selectFields) {
        for (String field : selectFields) {
            selects.add(SqlProvider.column(field));
        }
    }

    protected void addSelect(String... fields) {
        for (String field : fields) {
            selects.add(SqlProvider.column(field));
        }
    }

    protected void clearSelects() {
        selects.clear();
    }

    protected void addCondition(String field, String operator, Object value) {
        conditions.add(new Condition(SqlProvider.column(field), operator, value, null));
    }

    protected void addInCondition(String field, Collection<?> values) {
        conditions.add(new Condition(SqlProvider.column(field), "IN", null, values == null ? new ArrayList<>() : new ArrayList<>(values)));
    }

    protected void addInCondition(String field, Object[] values) {
        addInCondition(field, values == null ? null : Arrays.asList(values));
    }

    protected void addOrder(String field, String direction) {
        orders.add(SqlProvider.column(field) + " " + direction);
    }

    public List<String> getSelects() {
        return selects;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<String> getOrders() {
        return orders;
    }
}
