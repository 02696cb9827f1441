/*
 * Flow API shape of a role: just its id and its name.
 */
package com.nokia.vo.flow;

import lombok.Data;

@Data
public class FlowRoleVo {
    private Integer roleId;
    private String roleName;
}
