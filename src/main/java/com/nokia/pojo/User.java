/*
 * MyBatis-Plus entity for one sqmdb_rpt.acl_user row, with contact details and city, area and
 * province ids. The city, area and roles fields are not columns, so they stay empty until the
 * caller fills them.
 */
package com.nokia.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@TableName(value = "sqmdb_rpt.acl_user")
public class User implements Serializable {
    @TableId(type = IdType.AUTO)
    private Integer userId;
    private String loginName;
    private String userName;
    private String phone;
    private String email;
    private Integer cityId;
    private Integer areaId;
    private Integer provinceId;
    private String org;
    @TableField(exist = false)
    private Area city;
    @TableField(exist = false)
    private Area area;
    /**
     * Must be non-null before any SystemUserVo is built from this user, because its constructor
     * streams this list.
     */
    @TableField(exist = false)
    private List<Role> roles;
}
