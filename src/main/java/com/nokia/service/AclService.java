/*
 * Resolves a token to a User, caching results in Redis with the token as key. verifySystem reads
 * the cache first and, on a hit, rewrites the entry to restart its expiry. On a miss it calls
 * getVerifyResult, which picks the DOP service, the TOP service or a local test rule by
 * fromSystem. It then loads the user by the returned login name and caches that user.
 */
package com.nokia.service;

import com.nokia.dao.UserDao;
import com.nokia.pojo.User;
import com.nokia.vo.TokenFlagVo;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AclService {

    private static final Logger log = LoggerFactory.getLogger(AclService.class);
    /**
     * Lifetime of each cached entry in seconds, 600 unless configured; it is applied on every
     * write, so a token that keeps being used keeps pushing its expiry forward.
     */
    @Value("${redis.timeoutSeconds:600}")
    private Integer timeoutSeconds;

    private final UserDao userDao;
    private final TopService topService;
    private final DopService dopService;
    private final RedisTemplate<String, Object> redisTemplate;

    @Autowired
    public AclService(UserDao userDao, TopService topService, DopService dopService, RedisTemplate<String, Object> redisTemplate) {
        this.userDao = userDao;
        this.topService = topService;
        this.dopService = dopService;
        this.redisTemplate = redisTemplate;
    }

    /**
     * 通过 dop 或 top 查询verify返回
     * 如果 redis 已存在相应数据，则延长冗余时间确保不出现过期的情况
     *
     * @param token String
     * @param fromSystem String
     * @return User
     */
    public User verifySystem(String token, String fromSystem) {
        // 先查redis
        User userEntity = (User) redisTemplate.opsForValue().get(token);  // 查出来的直接是 User 类型
        if(userEntity != null) { // redis 已有相关数据
            log.debug("redis查询成功: {}", userEntity);
            redisTemplate.opsForValue().set(token, userEntity , timeoutSeconds, TimeUnit.SECONDS); // 设置新的过期时间
            return userEntity;
        } else {
            TokenFlagVo tokenFlagVo = getVerifyResult(token, fromSystem);
            // A null reply, which is what an unrecognised fromSystem produces, is treated the same
            // as a failed verification.
            if (tokenFlagVo != null && tokenFlagVo.isValid()) { // 通过dop或top的验证
                // 查user，并向 redis 中添加数据
                userEntity = userDao.getByLoginName(tokenFlagVo.getLoginName());
                // Only found users are cached; a valid token whose login name has no user returns
                // null and is verified remotely again on the next call.
                if(userEntity != null) {
                    redisTemplate.opsForValue().set(token, userEntity , timeoutSeconds, TimeUnit.SECONDS); // 添加新的数据到redis
                }
                return userEntity;
            } else { // 验证未通过返回null
                return null;
            }
        }
    }

    /**
     * fromSystem is trimmed and compared ignoring case, so " DOP " selects the DOP service; it
     * must not be null.
     */
    private TokenFlagVo getVerifyResult(String token, String fromSystem) {
        if (fromSystem.trim().equalsIgnoreCase("dop")) {
            return dopService.dopReturn(token);
        } else if (fromSystem.trim().equalsIgnoreCase("top")) {
            return topService.topReturn(token);
        } else if (fromSystem.trim().equalsIgnoreCase("test")) {
            return testToken(token);
        } else {
            return null;
        }
    }

    private TokenFlagVo testToken(String token) {
        // test_token_xxx -> test_xxx, 其他 token 不通过
        String loginName = token.trim().toLowerCase();
        // The flag is 0 for tokens with the test prefix and 1 otherwise, and the login name is
        // derived either way, e.g. "TEST_TOKEN_abc" is lowercased and becomes "test_abc" with flag
        // 0.
        int isValid = loginName.startsWith("test_token_") ? 0 : 1;
        loginName = loginName.replace("test_token_", "test_");
        return new TokenFlagVo(isValid, loginName);
    }
}
