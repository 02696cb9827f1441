/*
 * MyBatis-Plus entity for one sqmdb_rpt.acl_role row: a named role tied to one system string. The
 * key comes from auto-increment and both timestamps are filled by the framework; city is not a
 * column.
 */
package com.nokia.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@TableName(value = "sqmdb_rpt.acl_role")
public class Role implements Serializable {
    @TableId(type = IdType.AUTO)
    private Integer roleId;
    private String roleName;
    /**
     * Compared by exact string match when SystemUserVo picks one system's roles, for example flow
     * or fenxi.
     */
    private String system;
    @TableField(fill = FieldFill.INSERT)
    private Date createTime;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * acl_user_role_city 中该角色对应的城市
     */
    @TableField(exist = false)
    private Area city;
}
