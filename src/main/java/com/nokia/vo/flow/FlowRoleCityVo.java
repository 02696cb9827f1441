/*
 * Turns a role and the city it was granted in into the flow API shape, reporting that city as the
 * org.
 */
package com.nokia.vo.flow;

import com.nokia.pojo.Role;

import lombok.Data;

@Data
public class FlowRoleCityVo {
    private Integer roleId;
    private String roleName;
    private FlowOrgVo org;

    public FlowRoleCityVo(Role role) {
        this.roleId = role.getRoleId();
        this.roleName = role.getRoleName();
        this.org = new FlowOrgVo();
        // The role's city must already be set, or these calls throw a NullPointerException.
        this.org.setOrgId(role.getCity().getAreaId());
        this.org.setOrgName(role.getCity().getAreaName());
    }
}
