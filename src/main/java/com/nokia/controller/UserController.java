/*
 * Offers two user endpoints: one lists users from the user service, the other adds a user after
 * checking that a login name was given. The service's add reports its outcome as a string, where
 * "ok" means success and any other text is sent back as the error message.
 */
package com.nokia.controller;

import com.nokia.common.R;
import com.nokia.pojo.User;
import com.nokia.service.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("rest/api/user")
public class UserController {

    private final UserService userService;

    @Autowired
    public UserController(UserService userService) {
        this.userService = userService;
    }

    @PostMapping("list")
    @ResponseBody
    public R list() {
        List<User> userEntities = userService.list();
        return R.ok().data(userEntities);
    }

    @PostMapping("add")
    @ResponseBody
    public R add(@RequestBody User user)  {
        // Missing and empty login names are rejected before the service is called; a
        // whitespace-only name is not.
        if (user.getLoginName() == null || user.getLoginName().equals("")){
            return R.error().message("LoginName不能为空");
        }else{
            String msg = userService.add(user);
            // add must return a non-null string here; any text other than "ok" becomes the
            // client-facing error message.
            if (msg.equals("ok")){
                return R.ok().message("添加成功");
            }else{
                return R.error().message(msg);
            }
        }
    }

}
