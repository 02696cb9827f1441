/*
 * Drives the flow-facing endpoints through MockMvc against the real database: /rest/flow/api,
 * which dispatches on callType, and also userTree and getPhoneListByRole. Each test runs on a
 * fixed set of rows that is inserted before it and deleted after it, so the expected ids and names
 * are known exactly. List answers are checked with hasItems, or with a JSONPath filter on test
 * rows followed by containsInAnyOrder. Either way, other rows in the shared tables and any row
 * order still pass.
 */
package com.nokia.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.nokia.ApiTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rows: province -1 with cities 9101 (district 9111) and 9102; flow roles 9201, 9203 and fenxi role 9202;
 * Alice (city 9101, area 9111), Bob (city 9101, no area) and Carol (the province).
 */
class FlowApiControllerTest extends ApiTest {

    @BeforeEach
    void addRows() {
        // Clears first, so that rows left by a run that stopped before its cleanup cannot clash
        // with these fixed ids.
        removeRows();
        // Inserts by position, so it depends on the column order of acl_area. The last value is
        // the parent, which puts 9101 and 9102 under -1 and 9111 under 9101.
        jdbc.update("insert into sqmdb_rpt.acl_area values (-1, 'it省', 'province', 1, 0), (9101, 'it城A', 'city', 2, -1),"
                + " (9102, 'it城B', 'city', 2, -1), (9111, 'it区A1', 'district', 3, 9101)");
        // Role 9202 belongs to fenxi, so the flow calls must leave it out, as findRoleList and
        // findRoleIdByUserId check.
        jdbc.update("insert into sqmdb_rpt.acl_role (role_id, role_name, system) values (9201, 'it审批', 'flow'), (9202, 'it看板', 'fenxi'),"
                + " (9203, 'it派单', 'flow')");
        // Carol's city_id is the province id -1, which is why her org comes back as it省.
        jdbc.update("insert into sqmdb_rpt.acl_user (user_id, login_name, user_name, phone, city_id, area_id) values"
                + " (9301, 'it_alice', 'ItAlice', '111', 9101, 9111), (9302, 'it_bob', 'ItBob', '222', 9101, null),"
                + " (9303, 'it_carol', 'ItCarol', '333', -1, null)");
        // Alice holds 9201 in city 9101 but 9203 in city 9102, plus fenxi role 9202. Carol holds
        // 9201 at province level -1.
        jdbc.update("insert into sqmdb_rpt.acl_user_role_city values (9301, 9201, 9101), (9301, 9202, 9101), (9302, 9201, 9101),"
                + " (9303, 9201, -1), (9301, 9203, 9102)");
    }

    /**
     * Also called at the start of addRows; it deletes by the same fixed ids and ranges that the
     * inserts use.
     */
    @AfterEach
    void removeRows() {
        jdbc.update("delete from sqmdb_rpt.acl_area where area_id in (-1, 9101, 9102, 9111)");
        jdbc.update("delete from sqmdb_rpt.acl_role where role_id between 9201 and 9203");
        jdbc.update("delete from sqmdb_rpt.acl_user where user_id between 9301 and 9303");
        // Clears the link rows by user id, which covers every grant that addRows inserts.
        jdbc.update("delete from sqmdb_rpt.acl_user_role_city where user_id between 9301 and 9303");
    }

    @Test
    void findRoleListGivesFlowRolesOfAllOrOfMatchingUsers() throws Exception {
        // With no filter, every flow role is listed; hasItems allows other flow roles already in
        // the table, and fenxi role 9202 must be absent.
        post("/rest/flow/api", "{\"callType\":\"findRoleList\"}")
                .andExpect(jsonPath("$.data[*].roleId", hasItems(9201, 9203))).andExpect(jsonPath("$.data[*].roleId", not(hasItem(9202))));
        // ItBo is a partial name that matches only Bob, whose one grant is 9201, so the list holds
        // just it审批.
        post("/rest/flow/api", "{\"callType\":\"findRoleList\",\"userName\":\"ItBo\"}")
                .andExpect(jsonPath("$.data[*].roleName", containsInAnyOrder("it审批")));
    }

    @Test
    void findToPageListsUsersWithTheirCity() throws Exception {
        // Alice appears with org taken from her city 9101 and area set to her district id 9111.
        post("/rest/flow/api", "{\"callType\":\"findToPage\"}")
                .andExpect(jsonPath("$.data[?(@.loginId == 'it_alice')].org.orgName", containsInAnyOrder("it城A")))
                .andExpect(jsonPath("$.data[?(@.loginId == 'it_alice')].area", containsInAnyOrder(9111)));
    }

    @Test
    void getByLoginIdAndGetFindOneUser() throws Exception {
        // getByLoginId resolves Carol, and her city -1 is the province row, so the org name is
        // it省.
        post("/rest/flow/api", "{\"callType\":\"getByLoginId\",\"loginId\":\"it_carol\"}")
                .andExpect(jsonPath("$.data.userId").value(9303)).andExpect(jsonPath("$.data.org.orgName").value("it省"));
        // get looks the user up by userId and reports the phone column as mobile.
        post("/rest/flow/api", "{\"callType\":\"get\",\"userId\":9302}")
                .andExpect(jsonPath("$.data.loginId").value("it_bob")).andExpect(jsonPath("$.data.mobile").value("222"));
    }

    @Test
    void findRoleIdByUserIdGivesOnlyFlowRoles() throws Exception {
        // Alice's fenxi role 9202 is dropped, while 9201 and 9203 both remain although they were
        // granted in different cities.
        post("/rest/flow/api", "{\"callType\":\"findRoleIdByUserId\",\"userId\":9301}")
                .andExpect(jsonPath("$.data", containsInAnyOrder(9201, 9203)));
    }

    @Test
    void findUserIdByRoleIdGivesItsHolders() throws Exception {
        // All three users hold 9201, Carol only at province level, so each of them is listed.
        post("/rest/flow/api", "{\"callType\":\"findUserIdByRoleId\",\"roleId\":9201}")
                .andExpect(jsonPath("$.data", containsInAnyOrder(9301, 9302, 9303)));
    }

    @Test
    void findAuthorizedUserFiltersByLoginIdRoleIdAndUserName() throws Exception {
        // Each filter narrows the list on its own: loginId it_bob gives Bob, role 9203 is held
        // only by Alice, and the partial name ItCar gives Carol.
        post("/rest/flow/api", "{\"callType\":\"findAuthorizedUser\",\"loginId\":\"it_bob\"}")
                .andExpect(jsonPath("$.data[*].userId", containsInAnyOrder(9302)));
        post("/rest/flow/api", "{\"callType\":\"findAuthorizedUser\",\"roleId\":9203}")
                .andExpect(jsonPath("$.data[*].userId", containsInAnyOrder(9301)));
        post("/rest/flow/api", "{\"callType\":\"findAuthorizedUser\",\"userName\":\"ItCar\"}")
                .andExpect(jsonPath("$.data[*].loginId", containsInAnyOrder("it_carol")));
    }

    @Test
    void getRoleCityByUserIdGivesFlowRolesWithTheirCity() throws Exception {
        // Role 9203 was granted in city 9102, so its org is it城B rather than Alice's own city
        // it城A.
        post("/rest/flow/api", "{\"callType\":\"getRoleCityByUserId\",\"userId\":9301}")
                .andExpect(jsonPath("$.data[*].roleId", containsInAnyOrder(9201, 9203)))
                .andExpect(jsonPath("$.data[?(@.roleId == 9203)].org.orgName", containsInAnyOrder("it城B")));
    }

    /**
     * Each request below lacks one thing and gets its own message in place of data.
     */
    @Test
    void flowApiRefusesMissingOrUnknownCallTypeAndMissingUserId() throws Exception {
        post("/rest/flow/api", "{}").andExpect(jsonPath("$.message").value("输入必须包含callType"));
        post("/rest/flow/api", "{\"callType\":\"nope\"}").andExpect(jsonPath("$.message").value("callType类型错误"));
        // get needs a userId, so a known callType without one is still refused.
        post("/rest/flow/api", "{\"callType\":\"get\"}").andExpect(jsonPath("$.message").value("输入必须包含userId"));
    }

    /**
     * Worked case for role 9201 over all cities, traced through the expected tree.
     */
    @Test
    void userTreeOfAllCitiesPutsEachUserUnderItsAreaOrCity() throws Exception {
        // Carol, whose city is the province, sits under the first child of it省. Under it城A, Bob
        // has no district and sits in the first child, which is 市公司. Alice sits in the second
        // child, it区A1.
        post("/rest/flow/api/userTree", "{\"role\":[9201],\"city\":-1}")
                .andExpect(jsonPath("$.data[?(@.name == 'it省')].child[0].child[*].userName", containsInAnyOrder("ItCarol")))
                .andExpect(jsonPath("$.data[?(@.name == 'it城A')].child[*].name", containsInAnyOrder("市公司", "it区A1")))
                .andExpect(jsonPath("$.data[?(@.name == 'it城A')].child[0].child[*].userName", containsInAnyOrder("ItBob")))
                .andExpect(jsonPath("$.data[?(@.name == 'it城A')].child[1].child[*].userName", containsInAnyOrder("ItAlice")));
    }

    /**
     * Worked case for one city: only Alice holds 9203, and it was granted in 9102, not 9101.
     */
    @Test
    void userTreeOfOneCityHoldsTheProvinceAndThatCity() throws Exception {
        // Asking for city 9101 still lists it省 and it城A, with the province first, and Alice
        // appears under it区A1. Users are therefore placed by their own city and area, not by the
        // city of the grant.
        post("/rest/flow/api/userTree", "{\"role\":[9203],\"city\":9101}")
                .andExpect(jsonPath("$.data[*].name", containsInAnyOrder("it省", "it城A")))
                .andExpect(jsonPath("$.data[1].child[*].name", containsInAnyOrder("it区A1")))
                .andExpect(jsonPath("$.data[1].child[0].child[*].userId", containsInAnyOrder(9301)));
    }

    @Test
    void getPhoneListByRoleGivesPhonesOfHoldersInTheCity() throws Exception {
        // Alice and Bob hold 9201 in city 9101, so their phones come back; Carol's grant is at -1,
        // so she is left out.
        post("/rest/flow/api/getPhoneListByRole", "{\"roleId\":9201,\"cityId\":9101}")
                .andExpect(jsonPath("$.data", containsInAnyOrder("111", "222")));
        // A roleId that is not a number is answered with a message rather than with an HTTP error.
        post("/rest/flow/api/getPhoneListByRole", "{\"roleId\":\"abc\",\"cityId\":9101}")
                .andExpect(jsonPath("$.message").value("roleId和cityId必需为有意义的整数"));
    }
}
