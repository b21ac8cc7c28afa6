// Stand-in for the framework's batch update descriptor: each PO is updated where its eqField matches.
package com.calvatro.db.mybatis;

import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

@Getter
public class BatchUpdateParam {
    private final List<?> entities;
    private final boolean ignoreNull;
    private final List<String> fields = new ArrayList<>();
    private String eqField = "id";

    public BatchUpdateParam(List<?> entities, boolean ignoreNull) {
        this.entities = entities;
        this.ignoreNull = ignoreNull;
    }

    public BatchUpdateParam eqField(String field) {
        this.eqField = field;
        return this;
    }
}
