/*
 * Checks a token sent by a calling system and returns the matching user, shaped for the requested
 * target system. AclService resolves the token and fromSystem to a User. A redirect URL is chosen
 * before the user check, so failure responses can tell the client where to go. The trimmed,
 * lower-cased system name selects the view object that wraps the user, and four of these views
 * also fail when they have no city. Redirect targets come from the dop.redirect.url and
 * top.redirect.url properties.
 */
package com.nokia.controller;

import com.nokia.common.R;
import com.nokia.pojo.User;
import com.nokia.service.AclService;
import com.nokia.vo.DapingUserVo;
import com.nokia.vo.FenxiUserVo;
import com.nokia.vo.HeidiankuUserVo;
import com.nokia.vo.LiuchengUserVo;
import com.nokia.vo.TokenVo;
import com.nokia.vo.VolteT2UserVo;
import com.nokia.vo.YuceUserVo;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class VerificationController {

    private static final Logger log = LoggerFactory.getLogger(VerificationController.class);

    @Autowired
    private AclService aclService;

    @Value("${dop.redirect.url}")
    private String dopRedirectUrl;

    @Value("${top.redirect.url}")
    private String topRedirectUrl;

    @PostMapping("/verification")
    public R verifySystem(@RequestBody TokenVo tokenEntity){
        log.debug("输入参数: {}" , tokenEntity);
        // All three fields are required; system is trimmed and lower-cased further down, so it
        // must not be null.
        if (tokenEntity.getToken() == null || tokenEntity.getFromSystem() == null || tokenEntity.getSystem() == null) {
            return R.error().message("token, fromSystem 和 system 不能为空");
        }

        User userEntity = aclService.verifySystem(tokenEntity.getToken(),tokenEntity.getFromSystem());

        log.debug("输出用户信息: {}" , userEntity);

        Map<String, String> map = new HashMap<String, String>();

        // fromSystem "top" or "dop", in any case, picks its own URL; for any other caller, system
        // "daping" picks the dop URL and every other system picks the top URL. Example: fromSystem
        // "X" with system " Daping " gives the dop URL.
        if (tokenEntity.getFromSystem().equalsIgnoreCase("top")) {
            map.put("redirect",topRedirectUrl);
        } else if (tokenEntity.getFromSystem().equalsIgnoreCase("dop")) {
            map.put("redirect",dopRedirectUrl);
        }else{
            switch (tokenEntity.getSystem().trim().toLowerCase()){
                case "daping":
                    map.put("redirect",dopRedirectUrl);
                    break;
                default:
                    map.put("redirect",topRedirectUrl);


            }
        }

        // The redirect map is attached to the not-found error; the unknown-system error below
        // carries no redirect.
        if (userEntity == null) {
            return R.error().data(map).message("用户不存在");
        }

        // The switch matches on trim().toLowerCase(), so " FenXi " selects the fenxi case.
        switch (tokenEntity.getSystem().trim().toLowerCase()){
            case "liucheng":
                return R.ok().data(new LiuchengUserVo(userEntity));
            case "fenxi":
                FenxiUserVo fenxiUserVo = new FenxiUserVo(userEntity);
                // For fenxi, daping, yuce and heidianku, a view without a city returns the same
                // error and redirect as a missing user; liucheng and volte_t2 have no such check.
                if (fenxiUserVo.getCity() == null) return R.error().data(map).message("用户不存在");
                return R.ok().data(fenxiUserVo);
            case "daping":
                DapingUserVo dapingUserVo = new DapingUserVo(userEntity);
                if (dapingUserVo.getCity() == null) return R.error().data(map).message("用户不存在");
                return R.ok().data(dapingUserVo);
            case "yuce":
                YuceUserVo yuceUserVo = new YuceUserVo(userEntity);
                if (yuceUserVo.getCity() == null) return R.error().data(map).message("用户不存在");
                return R.ok().data(yuceUserVo);
            case "heidianku":
                HeidiankuUserVo heidiankuUserVo = new HeidiankuUserVo(userEntity);
                if (heidiankuUserVo.getCity() == null) return R.error().data(map).message("用户不存在");
                return R.ok().data(heidiankuUserVo);
            case "volte_t2":
                return R.ok().data(new VolteT2UserVo(userEntity));
            default:
                return R.error().message("当前允许的system为: liucheng/fenxi/daping/yuce/heidianku/volte_t2");
        }
    }

}
