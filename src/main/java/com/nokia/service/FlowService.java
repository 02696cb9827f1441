/*
 * Serves workflow user and role lookups, mostly by passing straight through to UserDao, and builds
 * a region-grouped user tree in getUserTree. That method reads areas from AreaDao and lays out
 * empty province and city nodes. It then fetches users by role and city from UserDao and hangs
 * them under their area node. Finally it drops area nodes that have no users.
 */
package com.nokia.service;

import com.nokia.dao.AreaDao;
import com.nokia.dao.UserDao;
import com.nokia.pojo.Area;
import com.nokia.pojo.Role;
import com.nokia.pojo.User;
import com.nokia.vo.flow.FlowRoleVo;
import com.nokia.vo.flow.FlowUserVo;
import com.nokia.vo.flow.UserTreeReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlowService {

    private final UserDao userDao;
    private final AreaDao areaDao;

    @Autowired
    public FlowService(UserDao userDao, AreaDao areaDao) {
        this.userDao = userDao;
        this.areaDao = areaDao;
    }

    /**
     * The two overloads differ: with a username the roles come from UserDao.findRoleList, and
     * without one every role comes from findAllRoleList.
     */
    public List<FlowRoleVo> findRoleList(String username) {
        return userDao.findRoleList(username);
    }

    public List<FlowRoleVo> findRoleList(){
        return userDao.findAllRoleList();
    }

    public List<FlowUserVo> findToPage() {
        return userDao.findToPage();
    }

    public FlowUserVo getByLoginId(String loginId) {
        return userDao.getFlowUserVoByLoginId(loginId);
    }

    public FlowUserVo getByUserId(Integer userId) {
        return userDao.getFlowUserVoByUserId(userId);
    }

    public List<Integer> findRoleIdByUserId(Integer userId) {
        return userDao.findRoleIdByUserId(userId);
    }

    public List<Integer> findUserIdByRoleId(Integer roleId) {
        return userDao.findUserIdByRoleId(roleId);
    }

    public List<FlowUserVo> findAuthorizedUser(String loginId, Integer roleId, String userName) {
        return userDao.findAuthorizedUser(loginId, roleId, userName);
    }

    public List<Role> getRoleCityByUserId(Integer userId) {
        return userDao.getRoleCityByUserId(userId);
    }

    /**
     * 按roleId和areaId查询用户列表,areaId为-1则查询所有city
     * 结果按以下格式存储：
     * result[N]为省 result[N].child[M] 为省公司
     * result[N].child[M].child[L] 为地市(或区县)公司  L=0即为在地市公司下且无区县的人（省公司人员）
     * result[N].child[M].child[L].child[P] 为人员
     *
     * @param userTreeReq
     * @return java.util.List<java.util.Map < java.lang.String, java.lang.Object>>
     */
    public List<Map<String, Object>> getUserTree(UserTreeReq userTreeReq) {
        List<Integer> cityIds = new ArrayList<>();
        List<Area> areas = new ArrayList<>();
        // An empty role list is treated the same as no roles and passed on as null.
        List<Integer> queryRoles = userTreeReq.getRole() != null && userTreeReq.getRole().size() != 0 ? userTreeReq.getRole() : null;
        // With a specific city and roles, only area -1, that city and its direct children are laid
        // out; otherwise every area is, though users are still limited by cityIds below.
        if (userTreeReq.getCity() != -1 && queryRoles != null) {
            areas.add(areaDao.getByAreaId(-1));
            areas.add(areaDao.getByAreaId(userTreeReq.getCity()));
            areas.addAll(areaDao.getByParentId(userTreeReq.getCity()));
        } else {
            areas = areaDao.getAll();
        }
        // City -1 passes null city ids to the user query; any other city queries both -1 and that
        // city.
        if (userTreeReq.getCity() == -1) {
            cityIds = null;
        } else {
            cityIds.add(-1);
            cityIds.add(userTreeReq.getCity());
        }
        //把所有地域加入到按省-市结构的result中，如果地域内没有对应人员则不显示在返回结果
        List<Map<String, Object>> result = new ArrayList<>();
        // top maps a province or city area id to its loop index i, which is used later to find its
        // node in result; second maps a lower-level area id to its position in its parent's child
        // list.
        Map<Integer, Integer> top = new HashMap<>();
        Map<Integer, Integer> second = new HashMap<>();
        for (int i = 0; i < areas.size(); i++) {
            // Type 1 and 2 areas become top nodes whose first child is a placeholder group for
            // users attached directly to that area, so lower-level areas start at position 1.
            if (areas.get(i).getTypeCode() == 1) {
                Map<String, Object> map1 = new LinkedHashMap<>();
                map1.put("name", areas.get(i).getAreaName());
                map1.put("child", new ArrayList<Object>());
                result.add(map1);
                top.put(areas.get(i).getAreaId(), i);
                Map<String, Object> map2 = new LinkedHashMap<>();
                map2.put("name", "省公司");
                map2.put("child", new ArrayList<Object>());
                ((List) map1.get("child")).add(map2);
            } else if (areas.get(i).getTypeCode() == 2) {
                Map<String, Object> map1 = new LinkedHashMap<>();
                map1.put("name", areas.get(i).getAreaName());
                map1.put("child", new ArrayList<Object>());
                result.add(map1);
                top.put(areas.get(i).getAreaId(), i);
                Map<String, Object> map2 = new LinkedHashMap<>();
                map2.put("name", "市公司");
                map2.put("child", new ArrayList<Object>());
                ((List) map1.get("child")).add(map2);
            } else {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("name", areas.get(i).getAreaName());
                map.put("child", new ArrayList<Object>());
                // The parent must appear earlier in areas; otherwise top has no entry for it and
                // unboxing the null index throws.
                List<Object> list = (List<Object>) result.get(top.get(areas.get(i).getParentId())).get("child");
                list.add(map);
                second.put(areas.get(i).getAreaId(), list.size() - 1);
            }
        }
        //查询所有指定联系人及其居属地
        List<User> users = userDao.getByRoleIds(queryRoles, cityIds);
        Map<Area, Object> userMap = new LinkedHashMap<>();
        for (User user : users) {
            Map<String, Object> map = new LinkedHashMap<>();
            Area area = null;
            // A user is grouped under its area when set and under its city otherwise; equal Area
            // keys share one list, and each user entry repeats the area name.
            if (user.getArea() == null) {
                area = user.getCity();
            } else {
                area = user.getArea();
            }
            map.put("name", area.getAreaName());
            map.put("userName", user.getUserName());
            map.put("userId", user.getUserId());
            map.put("child", new ArrayList<Object>());
            List<Object> userList = (List<Object>) userMap.getOrDefault(area, new ArrayList<Object>());
            userList.add(map);
            userMap.put(area, userList);
        }
        //把地域内人员放入对应map中,地域内无人员则保持为空
        for (Map.Entry<Area, Object> entry : userMap.entrySet()) {
            // Users of type 1 or 2 areas fill the placeholder at position 0; other users replace
            // the empty child list of their own area node.
            if (entry.getKey().getTypeCode() < 3) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get(top.get(entry.getKey().getAreaId())).get("child");
                list.get(0).put("child", entry.getValue());
            } else {
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get(top.get(entry.getKey().getParentId())).get("child");
                list.get(second.get(entry.getKey().getAreaId())).put("child", entry.getValue());
            }
        }
        //移除地域内无人员的部分
        for (Map<String, Object> map1 : result) {
            List<Map<String, Object>> list1 = (List<Map<String, Object>>) map1.get("child");
            for (int i = 0; i < list1.size(); i++) {
                //删除后回退下标，防止跳过下一个元素
                List<Map<String, Object>> list2 = (List<Map<String, Object>>) list1.get(i).get("child");
                if (list2.size() == 0) {
                    list1.remove(i);
                    i--;
                }
            }
        }
        return result;
    }

    /**
     * Delegates to UserDao; both ids are primitives, so callers cannot pass null.
     */
    public List<String> getPhoneListByRole(int roleId, int cityId) {
        return userDao.getPhoneListByRole(roleId, cityId);
    }
}
