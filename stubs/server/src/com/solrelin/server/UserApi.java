// Stand-in backend: phone code (recorded, never sent), register, log in, the user's own info.
package com.solrelin.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class UserApi {
    private static final Random RANDOM = new Random();

    static void register(MediaServer server) {
        server.post("v1/sns/getCode", UserApi::getCode);
        server.post("v3/sns/loginByCode", UserApi::loginByCode);
        server.post("v1/sns/loginByPassword", UserApi::loginByPassword);
        server.post("v1/sns/register", UserApi::register);
        server.getLogin("v1/user/getUserInfo", c -> map("snsUserInfo", userInfo(c, c.user(), null),
                "bindStatus", map("isBindqq", 0, "isBindWx", 0)));
        server.postLogin("v1/user/follow_author", UserApi::follow);
        server.postLogin("v3/pay/unifiedorder", UserApi::payOrder);
        server.postLogin("v1/pay/orderquery", UserApi::queryOrder);
    }

    /** An order is recorded and stays unpaid: it names the in-app channel (pay_channel 1), whose SDK pays nothing here. */
    static Object payOrder(Call c) {
        String tradeNo = "T" + System.currentTimeMillis() + c.store.orders.size();
        c.store.orders.put(tradeNo, c.uid());
        return map("trade_no", tradeNo, "pay_channel", 1, "payurl", "", "order_info", "", "return_code", "SUCCESS", "return_msg", "");
    }

    /** OrderStatusBean: trade_state 1 would be paid; an order here is always unpaid (0). */
    static Object queryOrder(Call c) {
        if (!c.uid().equals(c.store.orders.get(c.str("trade_no", "")))) throw new MediaServer.ApiError(400, "订单不存在");
        return map("trade_state", 0, "gold", 0, "pic", "", "movies", java.util.List.of());
    }

    /** type 1 follows the author, 2 stops following; answers as ResultMessage. */
    static Object follow(Call c) {
        JsonObject author = c.store.author(c.num("authorId", 0));
        if (author == null) throw new MediaServer.ApiError(400, "作者不存在");
        boolean follow = c.num("type", 1) == 1;
        if (follow) c.store.follows(c.uid()).add(i(author, "id"));
        else c.store.follows(c.uid()).remove(i(author, "id"));
        return map("status", 1, "message", follow ? "关注成功" : "已取消关注");
    }

    /** The logged-in user as UserInfo reads it; with a token after a login. */
    static Map<String, Object> userInfo(Call c, JsonObject u, String token) {
        Map<String, Object> info = map("uid", s(u, "uid"), "name", s(u, "name"), "avatar", c.img(s(u, "avatar")),
                "phoneNum", s(u, "phone"), "bind_mobile", s(u, "phone").isEmpty() ? 0 : 1, "gold", i(u, "gold"),
                "vip", 0, "vip_overdue", "", "level", map("title", "Lv1", "yy2c", "", "cache_num", 0), "total_read", 0, "day_read", 0, "profile", s(u, "profile"),
                "gender", i(u, "gender"), "birthday", s(u, "birthday"), "is_newmsg", 0, "is_new", i(u, "is_new"), "author_id", 0);
        if (token != null) info.put("login_token", token);
        return info;
    }

    static String phone(Call c, String key) {
        String phone = c.str(key, "").replace(" ", "");
        if (!phone.matches("1\\d{10}")) throw new MediaServer.ApiError(400, "手机号格式不正确");
        return phone;
    }

    /** Records a 6-digit code for the phone (the stand-in for the SMS); answers as ResultMessage. */
    static Object getCode(Call c) {
        String phone = phone(c, "phoneNumber");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.store.codes.put(phone, code);
        return map("status", 1, "message", "验证码已发送");
    }

    static void checkCode(Call c, String phone) {
        String code = c.store.codes.get(phone);
        if (code == null || !code.equals(c.str("verCode", ""))) throw new MediaServer.ApiError(400, "验证码错误");
        c.store.codes.remove(phone);
    }

    /** A known phone logs in, a new one becomes a user (is_new 1). */
    static Object loginByCode(Call c) {
        String phone = phone(c, "phoneNum");
        checkCode(c, phone);
        JsonObject user = c.store.userByPhone(phone);
        if (user == null) {
            user = c.store.addUser(phone, "");
        } else {
            user.addProperty("is_new", 0);
        }
        return userInfo(c, user, c.store.login(user));
    }

    /** The password arrives as MD5(password + salt), as LoginRepository sends it, and is kept so. */
    static Object loginByPassword(Call c) {
        JsonObject user = c.store.userByPhone(phone(c, "phoneNum"));
        if (user == null || s(user, "password").isEmpty() || !s(user, "password").equals(c.str("password", ""))) {
            throw new MediaServer.ApiError(400, "手机号或密码错误");
        }
        user.addProperty("is_new", 0);
        return userInfo(c, user, c.store.login(user));
    }

    static Object register(Call c) {
        String phone = phone(c, "phoneNum");
        if (c.store.userByPhone(phone) != null) throw new MediaServer.ApiError(400, "该手机号已注册");
        checkCode(c, phone);
        JsonObject user = c.store.addUser(phone, c.str("password", ""));
        return userInfo(c, user, c.store.login(user));
    }
}
