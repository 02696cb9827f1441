/*
 * Exercises the role, user and city admin endpoints under /rest/api through MockMvc, checking both
 * the JSON answer and the rows left in the database. Rows are made through the API or by direct
 * insert, with names starting it_role, it_user or it_city. The cleanup after each test deletes by
 * those names, so generated ids are read back from the database rather than fixed in advance.
 */
package com.nokia.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.nokia.ApiTest;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RestApiTest extends ApiTest {

    /**
     * Runs after every test, whether or not it passed, so rows made by a failed test do not block
     * the next run's duplicate-name checks.
     */
    @AfterEach
    void removeRows() {
        // In LIKE the underscore matches any single character, so this pattern covers every
        // it_role… name used below.
        jdbc.update("delete from sqmdb_rpt.acl_role where role_name like 'it_role%'");
        jdbc.update("delete from sqmdb_rpt.acl_user where login_name like 'it_user%'");
        // Finds the inserted city by its English name, the only value cityListShowsCities sets
        // uniquely.
        jdbc.update("delete from sqmdb_rpt.acl_city where city_name_en = 'it_city'");
    }

    /**
     * Adds a flow role through the API, requires code 200, then reads the generated id back by
     * name. The name must match exactly one row, because queryForObject fails on zero rows or on
     * several.
     */
    private Integer addRole(String name) throws Exception {
        post("/rest/api/role/add", "{\"roleName\":\"" + name + "\",\"system\":\"flow\"}").andExpect(jsonPath("$.code").value(200));
        return jdbc.queryForObject("select role_id from sqmdb_rpt.acl_role where role_name = ?", Integer.class, name);
    }

    @Test
    void roleAddFillsTimesAndRefusesTheSameName() throws Exception {
        addRole("it_role_add");
        Map<String, Object> row = jdbc.queryForMap("select * from sqmdb_rpt.acl_role where role_name = 'it_role_add'");
        assertEquals("flow", row.get("system"));
        // Equal create and update times show that both were filled on insert.
        assertEquals(row.get("create_time"), row.get("update_time"));
        // A second add with the same name is refused with code 500 instead of a second row.
        post("/rest/api/role/add", "{\"roleName\":\"it_role_add\",\"system\":\"flow\"}")
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.message").value("角色已经存在"));
    }

    @Test
    void roleListShowsAddedRole() throws Exception {
        addRole("it_role_list");
        // The body is empty because the list call takes no input.
        post("/rest/api/role/list", "").andExpect(jsonPath("$.data[*].roleName", hasItem("it_role_list")));
    }

    @Test
    void roleUpdateRenamesAndMovesUpdateTime() throws Exception {
        Integer roleId = addRole("it_role_old");
        // Backdating update_time lets the next check show that the update moved it forward past
        // the 2020-01-01 bound.
        jdbc.update("update sqmdb_rpt.acl_role set update_time = '2000-01-01' where role_id = ?", roleId);
        post("/rest/api/role/update/id/" + roleId, "{\"roleName\":\"it_role_new\"}").andExpect(jsonPath("$.message").value("修改成功"));
        // A count of 1 means the new name and the newer update_time landed on the same row.
        assertEquals(1, jdbc.queryForObject("select count(*) from sqmdb_rpt.acl_role where role_id = ? and role_name = 'it_role_new'"
                + " and update_time > '2020-01-01'", Integer.class, roleId));
    }

    @Test
    void roleSelectFindsRoleAndRefusesUnknownId() throws Exception {
        Integer roleId = addRole("it_role_select");
        post("/rest/api/role/select/id/" + roleId, "").andExpect(jsonPath("$.data.roleName").value("it_role_select"));
        // A negative id such as -5 matches no role, so both select and update answer role不存在.
        post("/rest/api/role/select/id/-5", "").andExpect(jsonPath("$.message").value("role不存在"));
        post("/rest/api/role/update/id/-5", "{\"roleName\":\"it_role_x\"}").andExpect(jsonPath("$.message").value("role不存在"));
    }

    @Test
    void roleDeleteRemovesRole() throws Exception {
        Integer roleId = addRole("it_role_delete");
        post("/rest/api/role/delete/id/" + roleId, "").andExpect(jsonPath("$.message").value("删除成功"));
        // Deletion is checked in the table as well as by the success message.
        assertEquals(0, jdbc.queryForObject("select count(*) from sqmdb_rpt.acl_role where role_id = ?", Integer.class, roleId));
    }

    @Test
    void userAddStoresUserAndRefusesEmptyOrTakenLoginName() throws Exception {
        // The city goes in as a nested object, and its areaId lands in city_id as 7. The top-level
        // areaId lands in area_id as 71.
        String user = "{\"loginName\":\"it_user_a\",\"userName\":\"A\",\"phone\":\"1\",\"email\":\"a@x\",\"city\":{\"areaId\":7},"
                + "\"areaId\":71,\"provinceId\":-1,\"org\":\"o\"}";
        post("/rest/api/user/add", user).andExpect(jsonPath("$.message").value("添加成功"));
        Map<String, Object> row = jdbc.queryForMap("select * from sqmdb_rpt.acl_user where login_name = 'it_user_a'");
        assertEquals(7, row.get("city_id"));
        assertEquals(71, row.get("area_id"));
        // Sending the same body again is refused, with the taken loginName named in the message.
        post("/rest/api/user/add", user).andExpect(jsonPath("$.message").value("loginName: it_user_a 已存在"));
        // An empty loginName gets its own message.
        post("/rest/api/user/add", "{\"loginName\":\"\"}").andExpect(jsonPath("$.message").value("LoginName不能为空"));
    }

    @Test
    void userListShowsUsers() throws Exception {
        // Only login_name and user_name are given; the other columns take their table defaults.
        jdbc.update("insert into sqmdb_rpt.acl_user (login_name, user_name) values ('it_user_list', 'L')");
        post("/rest/api/user/list", "").andExpect(jsonPath("$.data[*].loginName", hasItem("it_user_list")));
    }

    @Test
    void cityListShowsCities() throws Exception {
        // Unlike acl_area, this insert names its columns, and the cleanup finds the row again by
        // city_name_en.
        jdbc.update("insert into sqmdb_rpt.acl_city (city_name_zh, city_name_en, ord) values ('测试市', 'it_city', 1)");
        post("/rest/api/city/list", "").andExpect(jsonPath("$.data[*].cityNameZh", hasItem("测试市")));
    }
}
