// Stand-in for the framework's insert descriptor: one PO, its non-null properties are written.
package com.calvatro.db.mybatis;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class InsertParam {
    private Object entity;
}
