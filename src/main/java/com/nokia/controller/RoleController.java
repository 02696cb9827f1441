/*
 * Create, read, update and delete endpoints for roles, all mapped as POST, calling RoleDao
 * directly with mapper-style methods and no service layer. Adding a role is refused when the
 * role_name already exists. An update copies only the role name onto the stored row. Each write
 * counts as successful when the affected-row count is above zero.
 */
package com.nokia.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.nokia.common.R;
import com.nokia.dao.RoleDao;
import com.nokia.pojo.Role;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("rest/api/role")
@RestController
public class RoleController {
    public final RoleDao roleDao;

    @Autowired
    public RoleController(RoleDao roleDao) {
        this.roleDao = roleDao;
    }


    @PostMapping("/list")
    public R list(){
        // A null query wrapper means no conditions, so every role row is returned.
        return R.ok().data(roleDao.selectList(null));
    }
    
    @PostMapping("/add")
    public R RoleAdd(@RequestBody Role roleEntity){
        if (roleEntity==null) {
            return R.error().message("空");
        }
        QueryWrapper<Role> queryWrapper = new QueryWrapper<>();
        // Duplicates are detected by role_name only; the check and the insert are two separate
        // calls.
        queryWrapper.eq("role_name",roleEntity.getRoleName());
        Role existingRole = roleDao.selectOne(queryWrapper);
        if (existingRole!=null){
            return R.error().message("角色已经存在");
        }
        // insert returns the number of affected rows; any value above zero is reported as success.
        int insert = roleDao.insert(roleEntity);
        if (insert>0) {
            return R.ok().message("添加成功");
        }else {
            return R.error().message("添加失败");
        }
    }

    @PostMapping("/delete/id/{roleId}")
    public R RoleDelete(@PathVariable Integer roleId){
        if (roleId == null) {
            return R.error().message("roleId 为空");
        }
        // deleteById returns 0 when no row has this id, so deleting an unknown role reports
        // failure.
        int deleted = roleDao.deleteById(roleId);
        if( deleted > 0 ) {
            return R.ok().message("删除成功");
        }else {
            return R.error().message("删除失败");
        }
    }

    @PostMapping("/update/id/{roleId}")
    public R RoleUpdate(@PathVariable Integer roleId, @RequestBody Role roleEntity){
        if (roleEntity == null) {
            return R.error().message("roleEntity 为空");
        }
        // The stored row is loaded first, so the path id picks the row, any id in the body is
        // ignored, and fields other than roleName keep their saved values.
        Role existingRole = roleDao.selectById(roleId);
        if (existingRole == null) {
            return R.error().message("role不存在");
        }
        existingRole.setRoleName(roleEntity.getRoleName());
        int updated = roleDao.updateById(existingRole);
        if (updated>0) {
            return R.ok().message("修改成功");
        }else {
            return R.error().message("修改失败");
        }
    }

    @PostMapping("/select/id/{roleId}")
    public R RoleSelect(@PathVariable Integer roleId){
        if (roleId == null) {
            return R.error().message("roleId 为空");
        }
        // A missing row is reported as an error here, not as a success with empty data.
        Role roleEntity = roleDao.selectById(roleId);
        if(roleEntity==null){
            return R.error().message("role不存在");
        }
        return R.ok().data(roleEntity);
    }


}
