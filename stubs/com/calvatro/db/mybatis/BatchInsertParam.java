// Stand-in for the framework's batch insert descriptor.
package com.calvatro.db.mybatis;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class BatchInsertParam {
    private List<?> entities;
}
