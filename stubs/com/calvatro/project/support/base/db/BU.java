// Stand-in for the framework's batch update of named fields.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.BatchUpdateParam;

import java.util.Arrays;
import java.util.List;

public class BU<T> extends BatchUpdateParam {

    public BU(List<T> entities, String... fields) {
        super(entities, false);
        getFields().addAll(Arrays.asList(fields));
    }

    @Override
    public BU<T> eqField(String field) {
        super.eqField(field);
        return this;
    }
}
