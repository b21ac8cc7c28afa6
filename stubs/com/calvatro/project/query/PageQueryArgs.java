// Stand-in for the framework's paged query arguments.
package com.calvatro.project.query;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PageQueryArgs extends QueryArgs {
    private int currentPage = 1;
    private int itemsPerPage = 10;
}
