/*
 * Organisation shape in flow API answers: an id and a name, taken from an area.
 */
package com.nokia.vo.flow;

import lombok.Data;

@Data
public class FlowOrgVo {
    private Integer orgId;
    private String orgName;
}
