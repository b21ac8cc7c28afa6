// Stand-in for the open-platform (odts) base response.
package ody.soa.odts.response;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PopBaseResponse {
    private boolean success;
    private String message;
}
