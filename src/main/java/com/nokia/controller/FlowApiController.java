/*
 * Serves lookups for the flow system over POST: a user tree, the phone numbers for a role and
 * city, and one dispatcher endpoint that chooses a query by the body's callType. Each handler
 * reads fields from the JSON body, validates them, calls FlowService, logs the result at debug
 * level and wraps it in R. Missing or malformed input comes back as R.error() with a message, not
 * as an exception. The dispatcher's helpers have no mapping of their own, so HTTP clients reach
 * them only through the switch in flow/api.
 */
package com.nokia.controller;

import com.alibaba.fastjson.JSONObject;
import com.nokia.common.R;
import com.nokia.pojo.Role;
import com.nokia.service.FlowService;
import com.nokia.vo.flow.FlowRoleCityVo;
import com.nokia.vo.flow.FlowRoleVo;
import com.nokia.vo.flow.FlowUserVo;
import com.nokia.vo.flow.UserTreeReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("rest")
public class FlowApiController {

    private static final Logger log = LoggerFactory.getLogger(FlowApiController.class);

    private final FlowService flowService;

    @Autowired
    public FlowApiController(FlowService flowService) {
        this.flowService = flowService;
    }

    /**
     * The body is bound to UserTreeReq and passed straight to the service; the tree comes back as
     * a list of maps and is returned unchanged.
     */
    @PostMapping("flow/api/userTree")
    public R getUserTree(@RequestBody UserTreeReq userTreeReq){
        log.debug("接收到入参...{}",userTreeReq);

        List<Map<String, Object>> userTree = flowService.getUserTree(userTreeReq);

        log.debug("返回结果...{}",userTree);
        return R.ok().data(userTree);
    }

    @PostMapping("flow/api/getPhoneListByRole")
    public R getPhoneListByRole(@RequestBody JSONObject req){
        log.debug("接收到入参...{}",req);

        try {
            // getIntValue yields a primitive, so an absent roleId or cityId becomes 0 rather than
            // null; this endpoint has no missing-field check.
            int roleId = req.getIntValue("roleId");
            int cityId = req.getIntValue("cityId");

            List<String> phoneList = flowService.getPhoneListByRole(roleId,cityId);

            log.debug("返回结果...{}",phoneList);

            return R.ok().data(phoneList);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return R.error().message("roleId和cityId必需为有意义的整数");
        }

    }

    @PostMapping("flow/api")
    @ResponseBody
    public R flowApi(@RequestBody JSONObject jsonObject) {
        log.debug("接收到入参...{}",jsonObject);

        String callType = jsonObject.getString("callType");
        // This null check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if (callType == null){
            return R.error().message("输入必须包含callType");
        }
        // Each case passes the whole body to a helper, which reads and validates its own fields.
        switch (callType){
            case "findRoleList":
                return findRoleList(jsonObject);
            case "findToPage":
                return findToPage();
            case "getByLoginId":
                return getByLoginId(jsonObject);
            case "get":
                return get(jsonObject);
            case "findRoleIdByUserId":
                return findRoleIdByUserId(jsonObject);
            case "findUserIdByRoleId":
                return findUserIdByRoleId(jsonObject);
            case "findAuthorizedUser":
                return findAuthorizedUser(jsonObject);
            case "getRoleCityByUserId":
                return getRoleCityByUserId(jsonObject);
            // Any unrecognised callType, including an empty string, ends up here.
            default:
                return R.error().message("callType类型错误");


        }
    }

    /**
     * Returns the roles the service finds for userId, keeping only those whose system is "flow",
     * each converted to a FlowRoleCityVo.
     */
    private R getRoleCityByUserId(JSONObject jsonObject) {
        Integer userId = jsonObject.getInteger("userId");
        if (null == userId){
            return R.error().message("输入必须包含userId");
        }

        List<FlowRoleCityVo> flowRoleCityVos = new ArrayList<>();
        for (Role role : flowService.getRoleCityByUserId(userId)) {
            log.debug("查询结果：{}",role);
            // Calling equals on the literal is null-safe and case-sensitive, so a role with system
            // null or "Flow" is dropped.
            if ("flow".equals(role.getSystem())){
                flowRoleCityVos.add(new FlowRoleCityVo(role));
            }
        }

        log.debug("返回结果...{}",flowRoleCityVos);
        return R.ok().data(flowRoleCityVos);
    }

    /**
     * A missing or empty userName returns the service's unfiltered role list; any other value
     * looks roles up by that name.
     */
    public R findRoleList(JSONObject jsonObject){
        String username = jsonObject.getString("userName");
        if (username == null || username.equals("")){
            return R.ok().data(flowService.findRoleList());
        }else {
            List<FlowRoleVo> roleList = flowService.findRoleList(username);
            log.debug("返回结果...{}",roleList);
            return R.ok().data(roleList);
        }
    }

    /**
     * Takes nothing from the request; the service alone decides which flow users come back.
     */
    public R findToPage(){
        List<FlowUserVo> flowUserVos = flowService.findToPage();
        log.debug("返回结果...{}",flowUserVos);
        return R.ok().data(flowUserVos);
    }

    public R getByLoginId(JSONObject jsonObject){
        String loginId = jsonObject.getString("loginId");
        // Missing and empty loginId are both rejected, but a whitespace-only value such as "  "
        // passes through to the service.
        if (loginId == null || loginId.equals("")){
            return R.error().message("输入必须包含loginId");
        }
        FlowUserVo flowUserVo = flowService.getByLoginId(loginId);
        log.debug("返回结果...{}",flowUserVo);
        return R.ok().data(flowUserVo);
    }

    public R get(JSONObject jsonObject){
        Integer userId = null;
        try{
            // A value that fails integer parsing gets its own message; an absent key yields null
            // and is rejected by the check below.
            userId = jsonObject.getInteger("userId");
        }catch (NumberFormatException e){
            return R.error().message("输入的userId必须为整数格式");
        }

        if (userId == null){
            return R.error().message("输入必须包含userId");
        }
        FlowUserVo flowUserVo = flowService.getByUserId(userId);
        log.debug("返回结果...{}",flowUserVo);
        return R.ok().data(flowUserVo);
    }

    public R findRoleIdByUserId(JSONObject jsonObject){
        Integer userId = null;
        try{
            // Same two-step validation as get: an unparsable value first, then a missing one; the
            // service's list is returned as is, even when empty.
            userId = jsonObject.getInteger("userId");
        }catch (NumberFormatException e){
            return R.error().message("输入的userId必须为整数格式");
        }

        if (userId == null){
            return R.error().message("输入必须包含userId");
        }
        List<Integer> roleIdList = flowService.findRoleIdByUserId(userId);
        log.debug("返回结果...{}",roleIdList);
        return R.ok().data(roleIdList);
    }

    public R findUserIdByRoleId(JSONObject jsonObject){
        Integer roleId = null;
        try{
            // Same validation order as the userId lookups, applied to roleId.
            roleId = jsonObject.getInteger("roleId");
        }catch (NumberFormatException e){
            return R.error().message("输入的roleId必须为整数格式");
        }

        if (roleId == null){
            return R.error().message("输入必须包含roleId");
        }
        List<Integer> userIdList = flowService.findUserIdByRoleId(roleId);
        log.debug("返回结果...{}",userIdList);
        return R.ok().data(userIdList);
    }

    /**
     * All three filters are optional and any of them may reach the service as null; what a null
     * filter means is left to the service.
     */
    public R findAuthorizedUser(JSONObject jsonObject){
        String loginId = jsonObject.getString("loginId");
        // Trimming happens only after the empty check, so "  " is not turned into null but reaches
        // the service as "".
        loginId = (loginId != null && !loginId.equals("")) ? loginId.trim():null;
        Integer roleId = null;
        try {
            // If parsing fails, roleId stays null and the search goes on without a role filter.
            roleId = jsonObject.getInteger("roleId");
        }catch (NumberFormatException e){
            // a non-numeric roleId is treated as absent
        }

        String userName = jsonObject.getString("userName");
        // Same handling as loginId: an empty value becomes null, and a blank value is trimmed to
        // "".
        userName = (userName != null && !userName.equals("")) ? userName.trim():null;

        List<FlowUserVo> flowUserVos = flowService.findAuthorizedUser(loginId,roleId,userName);
        log.debug("返回结果...{}",flowUserVos);
        return R.ok().data(flowUserVos);
    }
}
