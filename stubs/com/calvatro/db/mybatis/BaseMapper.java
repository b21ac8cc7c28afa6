// Stand-in for the framework's generic mapper: CRUD whose SQL is built from the mapper's PO type.
package com.calvatro.db.mybatis;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import org.springframework.beans.BeanWrapperImpl;

public interface BaseMapper<T> {

    @SelectProvider(type = SqlProvider.class, method = "get")
    T get(@Param("q") AbstractQueryFilterParam<?> q);

    @SelectProvider(type = SqlProvider.class, method = "list")
    java.util.List<T> list(@Param("q") AbstractQueryFilterParam<?> q);

    @SelectProvider(type = SqlProvider.class, method = "count")
    Integer count(@Param("q") AbstractQueryFilterParam<?> q);

    @InsertProvider(type = SqlProvider.class, method = "add")
    int add(@Param("p") InsertParam p);

    @InsertProvider(type = SqlProvider.class, method = "batchAdd")
    int batchAdd(@Param("p") BatchInsertParam p);

    @UpdateProvider(type = SqlProvider.class, method = "update")
    int update(@Param("p") UpdateParam p);

    default int batchUpdate(BatchUpdateParam p) {
        int rows = 0;
        for (Object entity : p.getEntities()) {
            UpdateParam one = new UpdateParam(entity, p.isIgnoreNull());
            one.getFields().addAll(p.getFields());
            one.eq(p.getEqField(), new BeanWrapperImpl(entity).getPropertyValue(p.getEqField()));
            rows += update(one);
        }
        return rows;
    }
}
