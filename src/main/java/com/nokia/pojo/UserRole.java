/*
 * Maps a user-to-role link row of sqmdb_rpt.acl_user_role that carries no city; it is marked
 * deprecated in favour of the city-scoped link.
 */
package com.nokia.pojo;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * @deprecated use acl_user_role_city.
 *
 */
@Data
@TableName(value = "sqmdb_rpt.acl_user_role")
@Deprecated
public class UserRole {
    private Integer userId;
    private Integer roleId;
}
