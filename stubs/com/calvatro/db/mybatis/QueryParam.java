// Stand-in for the framework's fluent query builder; every method mutates and returns this.
package com.calvatro.db.mybatis;

import java.util.Collection;

public class QueryParam<T> extends AbstractQueryFilterParam<T> {

    public QueryParam(String... selectFields) {
        super(selectFields);
    }

    public QueryParam<T> selects(String... fields) {
        addSelect(fields);
        return this;
    }

    public QueryParam<T> select(String field) {
        addSelect(field);
        return this;
    }

    public QueryParam<T> selectAll() {
        clearSelects();
        return this;
    }

    public QueryParam<T> eq(String field, Object value) {
        addCondition(field, "=", value);
        return this;
    }

    public QueryParam<T> neq(String field, Object value) {
        addCondition(field, "<>", value);
        return this;
    }

    public QueryParam<T> gt(String field, Object value) {
        addCondition(field, ">", value);
        return this;
    }

    public QueryParam<T> lt(String field, Object value) {
        addCondition(field, "<", value);
        return this;
    }

    public QueryParam<T> like(String field, String value) {
        addCondition(field, "LIKE", "%" + value + "%");
        return this;
    }

    public QueryParam<T> in(String field, Collection<?> values) {
        addInCondition(field, values);
        return this;
    }

    public QueryParam<T> asc(String field) {
        addOrder(field, "ASC");
        return this;
    }

    public QueryParam<T> desc(String field) {
        addOrder(field, "DESC");
        return this;
    }
}
