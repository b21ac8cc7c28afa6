// Stand-in for the framework's update-fields builder: column values where the conditions hold.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.SqlProvider;
import com.calvatro.db.mybatis.UpdateParam;

import java.util.Collection;

public class UF extends UpdateParam {

    public UF() {
        super(null, true);
    }

    public UF update(String field, Object value) {
        getUpdates().add(new AbstractQueryFilterParam.Condition(SqlProvider.column(field), "=", value, null));
        return this;
    }

    @Override
    public UF eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }

    @Override
    public UF in(String field, Collection<?> values) {
        super.in(field, values);
        return this;
    }
}
