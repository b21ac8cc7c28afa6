// Stand-in for the framework's page of results (total and the rows).
package com.calvatro.page;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageResult<T> {
    private List<T> listObj;
    private int total;
}
