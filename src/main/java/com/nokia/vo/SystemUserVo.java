/*
 * Builds the view that one system gets of a user: the id, the login and display names, and only
 * those roles whose system equals the given name.
 */
package com.nokia.vo;

import com.nokia.pojo.Role;
import com.nokia.pojo.User;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

/**
 * 某个系统看到的用户：用户信息及其在该系统(system)下的角色
 */
@Data
public class SystemUserVo {
    private Integer userId;
    private String loginName;
    private String userName;
    private List<Role> roles;

    public SystemUserVo(User user, String system) {
        this.userId = user.getUserId();
        this.loginName = user.getLoginName();
        this.userName = user.getUserName();
        // An exact, case-sensitive match; when nothing matches the list is empty rather than null,
        // as the volte_t2 verification test expects.
        this.roles = user.getRoles().stream().filter(role -> system.equals(role.getSystem())).collect(Collectors.toList());
    }
}
