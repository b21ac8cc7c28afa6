// Stand-in for the framework's update descriptor: the PO's properties (or the named fields) where the conditions hold.
package com.calvatro.db.mybatis;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Getter
@Setter
public class UpdateParam extends AbstractQueryFilterParam<Object> {
    private Object entity;
    private boolean ignoreNull;
    /** Only these properties of the entity are written, when given. */
    private List<String> fields = new ArrayList<>();
    /** Explicit column values, written besides the entity's. */
    private List<AbstractQueryFilterParam.Condition> updates = new ArrayList<>();

    public UpdateParam(Object entity, boolean ignoreNull) {
        this.entity = entity;
        this.ignoreNull = ignoreNull;
    }

    public UpdateParam eq(String field, Object value) {
        addCondition(field, "=", value);
        return this;
    }

    public UpdateParam in(String field, Collection<?> values) {
        addInCondition(field, values);
        return this;
    }
}
