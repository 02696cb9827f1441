/*
 * Tests /api/verification, which turns a sign-in token plus a system name into the user view of
 * that system. Rows for two users are inserted before each test. The cleanup removes them along
 * with the Redis keys the calls may leave, because answers are cached there and a leftover key
 * would hide database changes from the next test. Most cases use fromSystem test. The last case
 * starts a local token server on port 8090 to cover dop and top.
 */
package com.nokia.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.nokia.ApiTest;
import com.nokia.vo.TokenFlagVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * fromSystem test turns the token test_token_xxx into the login test_xxx without asking DOP or TOP.
 */
class VerificationControllerTest extends ApiTest {

    /**
     * Used only to delete the cache keys after each test.
     */
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Runs before every test, clearing first so rows left by an interrupted run cannot clash with
     * these fixed ids.
     */
    @BeforeEach
    void addRows() {
        removeRows();
        // Area 9401 is the only city here, and both users' grants point to it.
        jdbc.update("insert into sqmdb_rpt.acl_area values (9401, 'it城', 'city', 2, -1)");
        // 9501 is tagged flow, which the liucheng system maps to, and 9502 is tagged fenxi.
        jdbc.update("insert into sqmdb_rpt.acl_role (role_id, role_name, system) values (9501, 'it流程', 'flow'), (9502, 'it分析', 'fenxi')");
        // ItNoCity has a null city_id, which shows how systems that need a city treat such a user.
        jdbc.update("insert into sqmdb_rpt.acl_user (user_id, login_name, user_name, city_id) values"
                + " (9601, 'test_it_alice', 'ItAlice', 9401), (9602, 'test_it_nocity', 'ItNoCity', null)");
        // ItNoCity holds only the fenxi grant, so any other system's view of this user has no
        // roles.
        jdbc.update("insert into sqmdb_rpt.acl_user_role_city values (9601, 9501, 9401), (9601, 9502, 9401), (9602, 9502, 9401)");
    }

    @AfterEach
    void removeRows() {
        jdbc.update("delete from sqmdb_rpt.acl_area where area_id = 9401");
        jdbc.update("delete from sqmdb_rpt.acl_role where role_id in (9501, 9502)");
        jdbc.update("delete from sqmdb_rpt.acl_user where user_id in (9601, 9602)");
        jdbc.update("delete from sqmdb_rpt.acl_user_role_city where user_id in (9601, 9602)");
        // Keys for both the tokens and the login name are removed, so no cached answer carries
        // over between tests.
        redisTemplate.delete(java.util.List.of("test_token_it_alice", "test_it_alice", "test_token_it_nocity", "it_dop_token", "it_top_token"));
    }

    private String token(String token, String system) {
        // Builds a fromSystem test body by plain string joining, so the token and system must not
        // contain quotes.
        return "{\"token\":\"" + token + "\",\"fromSystem\":\"test\",\"system\":\"" + system + "\"}";
    }

    @Test
    void testTokenFindsUserWithRolesOfTheSystem() throws Exception {
        // liucheng answers with the flow role only, and with no city field at all, because
        // LiuchengUserVo has none.
        post("/api/verification", token("test_token_it_alice", "liucheng"))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data.loginName").value("test_it_alice"))
                .andExpect(jsonPath("$.data.roles[*].roleName", containsInAnyOrder("it流程")))
                .andExpect(jsonPath("$.data.city").doesNotExist());
    }

    @Test
    void systemWithCityShowsUserCityAndRefusesUserWithoutCity() throws Exception {
        // fenxi is a city system: the city comes from area 9401, and each role also carries the
        // city it was granted in.
        post("/api/verification", token("test_token_it_alice", "fenxi"))
                .andExpect(jsonPath("$.data.city.areaName").value("it城"))
                .andExpect(jsonPath("$.data.roles[*].roleName", containsInAnyOrder("it分析")))
                .andExpect(jsonPath("$.data.roles[0].city.areaId").value(9401));
        // In a city system, a user with no city gets the same refusal text as an unknown user.
        post("/api/verification", token("test_token_it_nocity", "fenxi"))
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.message").value("用户不存在"));
        // volte_t2 needs no city, so ItNoCity is let in; the fenxi grant is filtered out, leaving
        // roles empty.
        post("/api/verification", token("test_token_it_nocity", "volte_t2"))
                .andExpect(jsonPath("$.data.loginName").value("test_it_nocity")).andExpect(jsonPath("$.data.roles").isEmpty());
    }

    @Test
    void unknownUserAnswersRedirectAndUnknownSystemAnswersAllowedSystems() throws Exception {
        // An unknown login gets a non-empty redirect address in data alongside the message.
        post("/api/verification", token("test_token_it_nobody", "daping"))
                .andExpect(jsonPath("$.message").value("用户不存在")).andExpect(jsonPath("$.data.redirect").isNotEmpty());
        // a test token must have the test_token_ form, a login name alone signs no one in
        post("/api/verification", token("test_it_alice", "liucheng")).andExpect(jsonPath("$.message").value("用户不存在"));
        // An unknown system name is answered with the list of allowed names.
        post("/api/verification", token("test_token_it_alice", "nope"))
                .andExpect(jsonPath("$.message").value("当前允许的system为: liucheng/fenxi/daping/yuce/heidianku/volte_t2"));
    }

    /**
     * Checks that the second call reuses the first answer.
     */
    @Test
    void secondCallIsAnsweredFromRedis() throws Exception {
        // This first call stores the answer in Redis.
        post("/api/verification", token("test_token_it_alice", "yuce")).andExpect(jsonPath("$.data.userName").value("ItAlice"));
        // After the rename in the database, the next call still returns ItAlice, even though it
        // asks for another system, so the cached entry is not tied to the system.
        jdbc.update("update sqmdb_rpt.acl_user set user_name = 'Renamed' where user_id = 9601");
        post("/api/verification", token("test_token_it_alice", "heidianku")).andExpect(jsonPath("$.data.userName").value("ItAlice"));
    }

    /**
     * Starts the token server from stubs/TokenStub.java with the JDK's own java launcher, mapping
     * both tokens to test_it_alice.
     */
    @Test
    void dopAndTopTokensAreCheckedByTheTokenService() throws Exception {
        // the stand-in at dop.url and top.url; it prints its first line once it listens
        Process stub = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/TokenStub.java",
                "8090", "it_dop_token=test_it_alice", "it_top_token=test_it_alice").start();
        try {
            // Blocks until the server prints its first line, so no request is sent before it
            // listens.
            new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            // A dop token is checked by posting to the local server, which answers with the login
            // test_it_alice.
            post("/api/verification", "{\"token\":\"it_dop_token\",\"fromSystem\":\"dop\",\"system\":\"liucheng\"}")
                    .andExpect(jsonPath("$.data.loginName").value("test_it_alice"));
            // A top token resolves the same way, and the fenxi view then adds the user's city it城.
            post("/api/verification", "{\"token\":\"it_top_token\",\"fromSystem\":\"top\",\"system\":\"fenxi\"}")
                    .andExpect(jsonPath("$.data.city.areaName").value("it城"));
            // A token the server does not know yields 用户不存在, with the dop login page on the local
            // server as the redirect.
            post("/api/verification", "{\"token\":\"it_unknown_token\",\"fromSystem\":\"dop\",\"system\":\"fenxi\"}")
                    .andExpect(jsonPath("$.message").value("用户不存在")).andExpect(jsonPath("$.data.redirect").value("http://127.0.0.1:8090/dop/login"));
            // Built with a null first argument and a login name, isValid() still returns false.
            assertFalse(new TokenFlagVo(null, "test_it_alice").isValid(), "an answer without a flag is invalid");
        } finally {
            // Stops the server even when an expectation fails, so port 8090 is free for the next
            // run.
            stub.destroy();
        }
    }
}
