// Stand-in for the framework's short query builder.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.QueryParam;

import java.util.Collection;

public class Q<T> extends QueryParam<T> {

    public Q(String... selectFields) {
        super(selectFields);
    }

    @Override
    public Q<T> selects(String... fields) {
        super.selects(fields);
        return this;
    }

    @Override
    public Q<T> select(String field) {
        super.select(field);
        return this;
    }

    @Override
    public Q<T> selectAll() {
        super.selectAll();
        return this;
    }

    @Override
    public Q<T> eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }

    @Override
    public Q<T> neq(String field, Object value) {
        super.neq(field, value);
        return this;
    }

    @Override
    public Q<T> gt(String field, Object value) {
        super.gt(field, value);
        return this;
    }

    @Override
    public Q<T> lt(String field, Object value) {
        super.lt(field, value);
        return this;
    }

    @Override
    public Q<T> like(String field, String value) {
        super.like(field, value);
        return this;
    }

    @Override
    public Q<T> in(String field, Collection<?> values) {
        super.in(field, values);
        return this;
    }

    @Override
    public Q<T> asc(String field) {
        super.asc(field);
        return this;
    }

    @Override
    public Q<T> desc(String field) {
        super.desc(field);
        return this;
    }
}
