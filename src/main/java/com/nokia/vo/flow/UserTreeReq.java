/*
 * Request body of the flow userTree call: a list of role ids and one city id.
 */
package com.nokia.vo.flow;

import java.util.List;

import lombok.Data;

@Data
public class UserTreeReq {
    private List<Integer> role;
    /**
     * -1 为所有city
     */
    private Integer city;
}
