/*
 * Maps one acl_user_role_city row, which grants a user a role within one city or the province
 * area.
 */
package com.nokia.pojo;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName(value = "sqmdb_rpt.acl_user_role_city")
public class UserRoleCity {
    private Integer userId;
    private Integer roleId;
    private Integer cityId;
}
