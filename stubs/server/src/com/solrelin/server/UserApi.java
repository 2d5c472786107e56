// Stand-in backend: phone code (recorded, never sent), register, log in, bind/change phone and password, the user's own info, profile, notices, check-in, notes,
// a user's likes and rewards, my requests, fans, my messages' lists, an author's works, related authors and private messages.
package com.solrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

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
        // The app keeps the snsUserInfo of this answer as its logged-in user, so the answer carries the caller's token.
        server.getLogin("v1/user/getUserInfo", c -> map("snsUserInfo", userInfo(c, c.user(), c.token()),
                "bindStatus", map("isBindqq", 0, "isBindWx", 0), "button", CHECK_IN));
        server.postLogin("v1/user/follow_author", UserApi::follow);
        server.postLogin("v3/pay/unifiedorder", UserApi::payOrder);
        server.postLogin("v1/pay/orderquery", UserApi::queryOrder);
        server.postLogin("v1/user/saveUserInfo", UserApi::saveUserInfo);
        server.getLogin("v1/user/notice", UserApi::notice);
        server.getLogin("v1/user/all_have_read", UserApi::allRead);
        server.postLogin("v1/user/my_message", c -> HomeApi.page(c, threads(c)));
        server.getLogin("v2/common/my_recommends", UserApi::mePage);
        // The me page: what the user read lately, newest first, and the me-page banners of the seed (BannerBean).
        server.getLogin("v1/movie/user_history", c -> ReadApi.mine(c, c.store.history(c.uid()).keySet(), t -> true));
        server.get("v1/home/user_info_banners", c -> c.store.list("me_banners").stream().map(b -> map("banner_id", i(b, "banner_id"),
                "name", s(b, "name"), "desc", s(b, "desc"), "img", c.img(s(b, "color")), "img_url", c.img(s(b, "color")), "vip", 0, "ad_type", 0,
                "badge", HomeApi.badge(c, c.store.movie(i(b, "movie_id"))), "yy2c", HomeApi.yy2cDetail(c.store.movie(i(b, "movie_id")))))
                .collect(Collectors.toList()));
        server.post("v1/movie/like_list", c -> HomeApi.page(c, likeList(c)));
        server.post("v1/user/rewards", c -> HomeApi.page(c, rewardList(c)));
        server.postLogin("v1/user/search_online", c -> HomeApi.page(c, myRequests(c, true)));
        server.postLogin("v1/user/search_wait", c -> HomeApi.page(c, myRequests(c, false)));
        server.post("v1/common/get_search_ad", UserApi::searchAd);
        server.post("v1/user/fans_list", UserApi::fans);
        server.postLogin("v1/user/my_notification", c -> seen(c, "noti", notifications(c)));
        server.postLogin("v1/user/push_log", c -> seen(c, "push", pushLog(c)));
        server.postLogin("v1/movie/all_hot_push", c -> seen(c, "tui", hotPush(c)));
        server.post("v1/user/author_movies", UserApi::authorMovies);
        server.postLogin("v1/user/send_user_message", UserApi::sendUserMessage);
        server.post("v1/user/author_relevant", UserApi::authorRelevant);
        server.postLogin("v1/user/feedback", UserApi::feedback);
        server.get("v1/user/question_item", c -> c.store.list("question_items"));
        server.post("v1/user/personal_center", UserApi::personalCenter);
        server.post("v1/user/comments", c -> HomeApi.page(c, userComments(c)));
        server.postLogin("v1/user/solve_operation", UserApi::solve);
        server.postLogin("v1/user/message_detail", c -> HomeApi.page(c, chat(c)));
        server.postLogin("v1/user/send_message", UserApi::sendMessage);
        server.postLogin("v2/user/checkinStatus", UserApi::checkinStatus);
        server.postLogin("v1/user/signin", UserApi::signin);
        server.postLogin("v1/sns/bindMobile", UserApi::bindMobile);
        server.post("v1/sns/verPhoneByCode", UserApi::verPhoneByCode);
        server.postLogin("v1/sns/verPhoneByPassword", UserApi::verPhoneByPassword);
        server.post("v1/sns/changePassword", UserApi::changePassword);
        server.postLogin("v1/sns/changePhone", UserApi::changePhone);
        server.postLogin("v1/movie/generate_note", UserApi::generateNote);
        server.post("v1/movie/note_detail", UserApi::noteDetail);
        server.postLogin("v1/user/note_list", UserApi::noteList);
        server.postLogin("v1/user/delete_notes", UserApi::deleteNotes);
    }

    static void phoneFree(Call c, String phone) {
        JsonObject other = c.store.userByPhone(phone);
        if (other != null && !s(other, "uid").equals(c.uid())) throw new MediaServer.ApiError(400, "该手机号已绑定其他账号");
    }

    /** Binds the phone (with its code) to the logged-in user, with the password when one is sent; answers as ResultMessage. */
    static Object bindMobile(Call c) {
        String phone = phone(c, "phoneNum");
        phoneFree(c, phone);
        checkCode(c, phone);
        JsonObject u = c.user();
        u.addProperty("phone", phone);
        if (!c.str("password", "").isEmpty()) u.addProperty("password", c.str("password", ""));
        return map("status", 1, "message", "绑定成功");
    }

    /** Checks the code sent to the phone; the code stays valid for the step after it (changePassword sends it again). */
    static Object verPhoneByCode(Call c) {
        String code = c.store.codes.get(phone(c, "phoneNum"));
        return code != null && code.equals(c.str("verCode", "")) ? map("status", 1, "message", "验证成功") : map("status", 0, "message", "验证码错误");
    }

    static Object verPhoneByPassword(Call c) {
        JsonObject u = c.user();
        boolean ok = s(u, "phone").equals(c.str("phoneNum", "").replace(" ", "")) && !s(u, "password").isEmpty() && s(u, "password").equals(c.str("password", ""));
        return ok ? map("status", 1, "message", "验证成功") : map("status", 0, "message", "密码错误");
    }

    /** A new password (MD5 with salt, as the logins send it) for the user of the phone, with the phone's code. */
    static Object changePassword(Call c) {
        String phone = phone(c, "phoneNum");
        JsonObject u = c.store.userByPhone(phone);
        if (u == null) throw new MediaServer.ApiError(400, "该手机号未注册");
        if (c.str("password", "").isEmpty()) throw new MediaServer.ApiError(400, "请输入密码");
        checkCode(c, phone);
        u.addProperty("password", c.str("password", ""));
        return map("status", 1, "message", "密码已修改");
    }

    /** The logged-in user's phone becomes the new one, with the new phone's code. */
    static Object changePhone(Call c) {
        String phone = phone(c, "phoneNum");
        phoneFree(c, phone);
        checkCode(c, phone);
        c.user().addProperty("phone", phone);
        return map("status", 1, "message", "手机号已更换");
    }

    /** The user's note on a title (one a title; a new one replaces it); answers as ResultMessage. */
    static Object generateNote(Call c) {
        JsonObject m = ReadApi.movie(c, c.num("movie_id", 0));
        String content = c.str("notes", "").trim();
        if (content.isEmpty()) throw new MediaServer.ApiError(400, "请输入观影笔记内容");
        JsonObject note = new JsonObject();
        note.addProperty("content", content);
        note.addProperty("time", System.currentTimeMillis() / 1000);
        c.store.notes(c.uid()).remove(i(m, "id"));
        c.store.notes(c.uid()).put(i(m, "id"), note);
        return map("status", 1, "message", "笔记已生成");
    }

    /** NoteDetailResponse: the title, its share page (for the QR code) and the note of user u_id on it ("" for none yet). */
    static Object noteDetail(Call c) {
        JsonObject m = ReadApi.movie(c, c.num("m_id", 0));
        JsonObject note = c.store.notes(c.str("u_id", "")).get(i(m, "id"));
        return map("movie_name", s(m, "name"), "banner", c.img(s(m, "color")), "qr_code", c.page("share/" + i(m, "id")),
                "note_content", note == null ? "" : s(note, "content"));
    }

    /** NoteListResponse: the user's notes, newest first; a note's id is its title's id. */
    static Object noteList(Call c) {
        List<Object> out = new ArrayList<>();
        c.store.notes(c.uid()).forEach((id, n) -> out.add(0, map("id", id, "name", s(c.store.movie(id), "name"), "time", i(n, "time"), "isSelect", 0)));
        return HomeApi.page(c, out);
    }

    /** Deletes the notes of note_id ("3,7,"); answers as ResultMessage. */
    static Object deleteNotes(Call c) {
        for (String id : c.str("note_id", "").split(",")) {
            if (id.trim().matches("\\d+")) c.store.notes(c.uid()).remove(Integer.parseInt(id.trim()));
        }
        return map("status", 1, "message", "删除成功");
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
        String avatar = u.has("avatar_url") ? s(u, "avatar_url") : c.img(s(u, "avatar"));
        Map<String, Object> info = map("uid", s(u, "uid"), "name", s(u, "name"), "avatar", avatar, "city", s(u, "city"),
                "phoneNum", s(u, "phone"), "bind_mobile", s(u, "phone").isEmpty() ? 0 : 1, "gold", i(u, "gold"),
                "vip", 0, "vip_overdue", "", "level", map("title", "Lv1", "yy2c", "", "cache_num", 0), "total_read", readSeconds(c, s(u, "uid"), false), "day_read", readSeconds(c, s(u, "uid"), true), "profile", s(u, "profile"),
                "gender", i(u, "gender"), "birthday", s(u, "birthday"), "is_newmsg", 0, "is_new", i(u, "is_new"), "author_id", 0);
        if (token != null) info.put("login_token", token);
        return info;
    }

    /** Seconds the user spent reading, from the chapters opened (each once a day): in all, or today. */
    static long readSeconds(Call c, String uid, boolean today) {
        long sum = 0;
        for (Map.Entry<LocalDate, java.util.Set<Integer>> day : c.store.reads.getOrDefault(uid, Map.of()).entrySet()) {
            if (today && !day.getKey().equals(c.store.today)) continue;
            for (JsonObject m : c.store.movies()) {
                for (JsonObject ch : ReadApi.chapters(m)) if (day.getValue().contains(i(ch, "id"))) sum += chapterSeconds(ch);
            }
        }
        return sum;
    }

    /** A chapter's reading time: 30 s a comic picture, 1 s for 5 characters of a novel, 10 min a video episode (the seed gives no lengths). */
    static int chapterSeconds(JsonObject ch) {
        return ch.has("pics") ? 30 * ch.getAsJsonArray("pics").size() : ch.has("text") ? s(ch, "text").length() / 5 : 600;
    }

    static String phone(Call c, String key) {
        String phone = c.str(key, "").replace(" ", "");
        if (!phone.matches("1\\d{10}")) throw new MediaServer.ApiError(400, "手机号格式不正确");
        return phone;
    }

    /** Records a 4-digit code for the phone (the stand-in for the SMS; the app takes four digits, as a number); answers as ResultMessage. */
    static Object getCode(Call c) {
        String phone = phone(c, "phoneNumber");
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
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

    /** The profile as UserInfo sends it (saveUserInfo); answers as ResultMessage. */
    static Object saveUserInfo(Call c) {
        JsonObject u = c.user();
        String name = c.str("name", s(u, "name")).trim();
        if (name.isEmpty()) throw new MediaServer.ApiError(400, "昵称不能为空");
        u.addProperty("name", name);
        for (String key : new String[]{"profile", "birthday", "city", "location"}) {
            u.addProperty(key, c.str(key, s(u, key)));
        }
        u.addProperty("gender", c.num("sex", c.num("gender", i(u, "gender"))));
        String avatar = c.str("avatar", "");
        if (avatar.startsWith("http") && !avatar.equals(c.img(s(u, "avatar")))) u.addProperty("avatar_url", avatar);
        return map("status", 1, "message", "保存成功");
    }

    /** Replies to the user's comments by others, and likes on them: all, or those after the last "all read". */
    static List<JsonObject> repliesTo(Call c) {
        String uid = c.uid();
        return c.store.list("comments").stream().filter(x -> i(x, "reply_id") != 0 && !s(x, "uid").equals(uid))
                .filter(x -> c.store.comment(i(x, "reply_id")) != null && s(c.store.comment(i(x, "reply_id")), "uid").equals(uid))
                .collect(Collectors.toList());
    }

    static int likesOnMine(Call c) {
        return c.store.list("comments").stream().filter(x -> s(x, "uid").equals(c.uid()))
                .mapToInt(x -> x.getAsJsonArray("liked_by").size() - (x.getAsJsonArray("liked_by").contains(new JsonPrimitive(c.uid())) ? 1 : 0)).sum();
    }

    /** The user's message threads with the service (MessageListBean), newest first. */
    static List<Map<String, Object>> threads(Call c) {
        JsonObject u = c.user();
        if (!u.has("messages")) u.add("messages", new JsonArray());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            out.add(0, map("id", i(m, "id"), "content", s(m, "content"), "time", s(m, "time"), "message", s(m, "message"), "isSolve", i(m, "isSolve")));
        }
        return out;
    }

    /** UserNotiBean: unread replies and likes on the user's comments, and the message threads. */
    static Object notice(Call c) {
        JsonObject u = c.user();
        int replies = repliesTo(c).size(), likes = likesOnMine(c);
        return map("comment_count", Math.max(0, replies - i(u, "read_replies")), "comment_like", Math.max(0, likes - i(u, "read_likes")),
                "list", List.of(noticeRow(c, "noti", "系统通知", notifications(c), "content", "time"),
                        noticeRow(c, "push", "推送消息", pushLog(c), "content", "push_time"), noticeRow(c, "tui", "编辑热推", hotPush(c), "subtitle", "add_time")),
                "message", threads(c));
    }

    static Object allRead(Call c) {
        JsonObject u = c.user();
        u.addProperty("read_replies", repliesTo(c).size());
        u.addProperty("read_likes", likesOnMine(c));
        return map("status", 1, "message", "操作成功");
    }

    /** Gold for the 1st..7th day in a row; the 8th day starts again at the first. */
    static final int[] SIGN_GOLD = {5, 5, 10, 10, 15, 15, 30};
    /** The check-in button (CheckIn) of the user info and the daily picture: push code 4 opens the check-in screen. */
    static final Map<String, Object> CHECK_IN = map("title", "签到", "yy2c", HomeApi.yy2c(4, null));

    /** Days in a row up to today, counting today only once the user signed in today. */
    static int signDay(Call c) {
        JsonObject u = c.user();
        LocalDate last = u.has("sign_date") ? LocalDate.parse(s(u, "sign_date")) : null;
        if (last == null || last.isBefore(c.store.today.minusDays(1))) return 0;
        return i(u, "sign_day");
    }

    /** CheckStatusResponse: rule, today's state, the week of gifts and a few titles. */
    static Object checkinStatus(Call c) {
        JsonObject u = c.user();
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 0; d < SIGN_GOLD.length; d++) days.add(map("days", (d + 1) + "天", "gold", String.valueOf(SIGN_GOLD[d])));
        List<Map<String, Object>> titles = c.store.movies().stream().sorted(HomeApi.BY_HITS).limit(4)
                .map(m -> map("movie_id", i(m, "id"), "name", s(m, "name"), "banner", c.img(s(m, "color")), "cover", c.img(s(m, "color")),
                        "subtitle", s(m, "subtitle"), "dbscore", s(m, "score"), "movies_type", i(m, "movies_type"),
                        "badge", HomeApi.badge(c, m), "editor_note", s(m, "editor_note")))
                .collect(Collectors.toList());
        return map("checkInRule", "每日签到得金币，连续签到金币更多，断签后从第一天重新开始。",
                "isCheck", c.store.today.toString().equals(s(u, "sign_date")) ? 1 : 0, "signDay", signDay(c) % SIGN_GOLD.length,
                "checkInDay", days, "list", titles);
    }

    /** UserCheckGiftBean: status 1 with the gold won, 2 when today is done already. */
    static Object signin(Call c) {
        JsonObject u = c.user();
        if (c.store.today.toString().equals(s(u, "sign_date"))) {
            return map("status", 2, "message", "今天已经签到过了", "get_gold", 0, "gold", i(u, "gold"));
        }
        int day = signDay(c) + 1;
        int gold = SIGN_GOLD[(day - 1) % SIGN_GOLD.length];
        u.addProperty("sign_day", day);
        u.addProperty("sign_date", c.store.today.toString());
        u.addProperty("gold", i(u, "gold") + gold);
        return map("status", 1, "message", "签到成功", "get_gold", gold, "gold", i(u, "gold"));
    }

    /** UserCenterInfo: another user's public page. */
    static Object personalCenter(Call c) {
        JsonObject u = c.store.userByUid(c.str("user_id", ""));
        if (u == null) throw new MediaServer.ApiError(400, "用户不存在");
        return map("userId", Integer.parseInt(s(u, "uid")), "username", s(u, "name"), "avatar", c.img(s(u, "avatar")),
                "profile", s(u, "profile"), "sex", i(u, "sex"), "followCount", c.store.follows(s(u, "uid")).size(), "totalReadTime", readSeconds(c, s(u, "uid"), false));
    }

    /** UserComment: the user's comments, newest first, each with its title. */
    static List<Object> userComments(Call c) {
        String uid = c.str("user_id", "");
        return c.store.list("comments").stream().filter(x -> s(x, "uid").equals(uid))
                .sorted(java.util.Comparator.comparingLong((JsonObject x) -> i(x, "time")).reversed()).map(x -> {
                    JsonObject m = c.store.movie(i(x, "movie_id"));
                    return (Object) map("comments", s(x, "comments"), "replyTime", CommentApi.TIME.format(java.time.Instant.ofEpochSecond(i(x, "time"))),
                            "movies", userMovie(c, m, i(x, "time")));
                }).collect(java.util.stream.Collectors.toList());
    }

    /** UserAdmire: a title of a user's page, with the day (addTime) of the user's comment, like or reward. */
    static Map<String, Object> userMovie(Call c, JsonObject m, long time) {
        return map("id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "subtitle"), "tags", HomeApi.tagNames(c, m), "score", s(m, "score"),
                "cover", c.img(s(m, "color")), "banner", c.img(s(m, "color")), "movieType", i(m, "movies_type"), "badge", HomeApi.badge(c, m),
                "addTime", DAY.format(java.time.Instant.ofEpochSecond(time)));
    }

    static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(java.time.ZoneId.systemDefault());

    /** The titles user_id liked, the latest first. */
    static List<Object> likeList(Call c) {
        String uid = c.str("user_id", "");
        List<Object> out = new ArrayList<>();
        for (int id : c.store.likes(uid)) out.add(0, userMovie(c, c.store.movie(id), c.store.likedAt.get(uid).get(id)));
        return out;
    }

    /** The titles user_id rewarded, the latest reward first. */
    static List<Object> rewardList(Call c) {
        String uid = c.str("user_id", "");
        Map<Integer, Long> last = new java.util.HashMap<>();
        for (JsonObject m : c.store.movies()) {
            if (!m.has("rewards")) continue;
            for (JsonElement e : m.getAsJsonArray("rewards")) {
                if (s(e.getAsJsonObject(), "uid").equals(uid)) last.merge(i(m, "id"), e.getAsJsonObject().get("time").getAsLong(), Math::max);
            }
        }
        return last.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                .map(e -> (Object) userMovie(c, c.store.movie(e.getKey()), e.getValue())).collect(Collectors.toList());
    }

    static boolean asked(Call c, JsonObject r) {
        return r.getAsJsonArray("asked_by").contains(new JsonPrimitive(c.uid()));
    }

    /** The user's requests (the latest first): online ones as RequestMovieOnline (their title), waiting ones as RequestMovieOffline. */
    static List<Object> myRequests(Call c, boolean online) {
        List<JsonObject> all = c.store.list("reports");
        java.util.Collections.reverse(all);
        return all.stream().filter(r -> asked(c, r) && (i(r, "movie_id") > 0) == online).map(r -> {
            if (!online) return (Object) map("id", i(r, "id"), "name", s(r, "name"), "cover", c.img(s(r, "color")), "tags", s(r, "tags"),
                    "search_count", String.valueOf(r.getAsJsonArray("asked_by").size()),
                    "date", c.store.today.minusDays(i(r, "days_ago")).format(java.time.format.DateTimeFormatter.ofPattern("MM.dd")));
            JsonObject m = c.store.movie(i(r, "movie_id"));
            JsonObject zone = c.store.list("zones").stream().filter(z -> i(z, "id") == i(m, "zone_id")).findFirst().orElse(new JsonObject());
            return map("id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "subtitle"), "actor", s(r, "actors"),
                    "author", s(c.store.author(i(m, "author_id")), "nick_name"), "cover", c.img(s(m, "color")), "director", "", "score", s(m, "score"),
                    "tags", HomeApi.tagNames(c, m), "movies_type", i(m, "movies_type"), "zone", map("id", i(zone, "id"), "name", s(zone, "name")),
                    "showtime", map("id", i(m, "showtime"), "name", String.valueOf(i(m, "showtime"))));
        }).collect(Collectors.toList());
    }

    /** RequestMovieAd of a tab of my requests (type "online" or "wait"): its most asked request, online ones opening their title, waiting ones the requests page. */
    static Object searchAd(Call c) {
        boolean online = "online".equals(c.str("type", ""));
        JsonObject r = c.store.list("reports").stream().filter(x -> (i(x, "movie_id") > 0) == online)
                .max(java.util.Comparator.comparingInt(x -> x.getAsJsonArray("asked_by").size())).orElseThrow(() -> new MediaServer.ApiError(400, "暂无广告"));
        return map("url", c.img(s(r, "color")), "title", s(r, "name"), "yy2c", online ? HomeApi.yy2cDetail(c.store.movie(i(r, "movie_id"))) : HomeApi.yy2c(9, null));
    }

    /** AuthorFansBean: the users who follow author_id, paged. */
    static Object fans(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : c.store.users()) {
            JsonObject u = e.getAsJsonObject();
            if (c.store.follows(s(u, "uid")).contains(c.num("author_id", 0))) {
                out.add(map("user_id", Integer.parseInt(s(u, "uid")), "nick_name", s(u, "name"),
                        "avatar", u.has("avatar_url") ? s(u, "avatar_url") : c.img(s(u, "avatar")), "profile", s(u, "profile")));
            }
        }
        return HomeApi.page(c, out);
    }

    /** NotificationListBean: the user's requests whose title is online, the latest updated first. */
    static List<Map<String, Object>> notifications(Call c) {
        return c.store.list("reports").stream().filter(r -> i(r, "movie_id") > 0 && asked(c, r)).map(r -> c.store.movie(i(r, "movie_id")))
                .sorted(HomeApi.byUpdate(c.store)).map(m -> map("title", "求片上线", "time", c.store.updated(m).toString(),
                        "content", "你求的《" + s(m, "name") + "》已上线，快去看看吧")).collect(Collectors.toList());
    }

    /** PushDetailBean: the notices of the seed as they were pushed, the latest updated title first; cus_yy2c holds the title's jump. */
    static List<Map<String, Object>> pushLog(Call c) {
        List<JsonObject> notices = c.store.list("notices");
        return notices.stream().sorted(java.util.Comparator.comparing(n -> c.store.updated(c.store.movie(i(n, "movie_id"))), java.util.Comparator.reverseOrder()))
                .map(n -> map("push_id", notices.indexOf(n) + 1, "title", s(n, "title"), "content", s(n, "content"),
                        "push_time", c.store.updated(c.store.movie(i(n, "movie_id"))).toString(),
                        "cus_yy2c", MediaServer.GSON.toJson(map("cus_yy2c", HomeApi.yy2cDetail(c.store.movie(i(n, "movie_id")))))))
                .collect(Collectors.toList());
    }

    /** EditorRecommendBean: the titles with an editor's note, the latest updated first. */
    static List<Map<String, Object>> hotPush(Call c) {
        return c.store.movies().stream().filter(m -> !s(m, "editor_note").isEmpty()).sorted(HomeApi.byUpdate(c.store))
                .map(m -> map("movie_id", i(m, "id"), "p_id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "editor_note") + "：《" + s(m, "name") + "》",
                        "banner", c.img(s(m, "color")), "movies_type", i(m, "movies_type"), "actor", "", "director", "",
                        "add_time", c.store.updated(m).toString())).collect(Collectors.toList());
    }

    /** A page of one of my messages' lists; opening it counts all its entries seen. */
    static Object seen(Call c, String key, List<Map<String, Object>> all) {
        c.user().addProperty("seen_" + key, all.size());
        return HomeApi.page(c, all);
    }

    /** CommonNoti: a row of my messages for one list (key), with its latest entry and the entries not seen yet. */
    static Map<String, Object> noticeRow(Call c, String key, String title, List<Map<String, Object>> all, String text, String time) {
        Map<String, Object> last = all.isEmpty() ? map() : all.get(0);
        return map("key", key, "title", title, "content", last.getOrDefault(text, "暂无消息"), "time", last.getOrDefault(time, ""),
                "count", Math.max(0, all.size() - i(c.user(), "seen_" + key)));
    }

    /** MovieRecommend: the author's titles (of the tag form_id, when one is sent), the latest updated first. */
    static Object authorMovies(Call c) {
        int author = c.num("author_id", 0), tag = c.num("form_id", 0);
        return HomeApi.page(c, c.store.movies().stream().filter(m -> i(m, "author_id") == author && (tag == 0 || Store.ints(m, "tags").contains(tag)))
                .sorted(HomeApi.byUpdate(c.store)).map(m -> map("movie_id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "subtitle"),
                        "banner", c.img(s(m, "color")), "cover", c.img(s(m, "color")), "dbscore", s(m, "score"), "actor", "", "tags", HomeApi.tagNames(c, m),
                        "viewnum", String.valueOf(i(m, "hits")), "likenum", String.valueOf(i(m, "likes")), "badge", HomeApi.badge(c, m),
                        "updateTime", c.store.updated(m).toString(), "movies_type", i(m, "movies_type"), "editor_note", s(m, "editor_note")))
                .collect(Collectors.toList()));
    }

    /** A private message to the author whose user_id (its digits) is to_user_id, kept with the author; answers as ResultMessage. */
    static Object sendUserMessage(Call c) {
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new MediaServer.ApiError(400, "请输入私信内容");
        JsonObject a = c.store.list("authors").stream().filter(x -> s(x, "user_id").replaceAll("\\D", "").equals(c.str("to_user_id", "")))
                .findFirst().orElseThrow(() -> new MediaServer.ApiError(400, "当前作者不接受私信~"));
        if (!a.has("messages")) a.add("messages", new JsonArray());
        JsonObject m = new JsonObject();
        m.addProperty("uid", c.uid());
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        a.getAsJsonArray("messages").add(m);
        return map("status", 1, "message", "私信发送成功");
    }

    static java.util.Set<Integer> authorTags(Call c, int authorId) {
        return c.store.movies().stream().filter(m -> i(m, "author_id") == authorId).flatMap(m -> Store.ints(m, "tags").stream()).collect(Collectors.toSet());
    }

    /** DataA: the other authors, those whose titles share the most tags with the author's first. */
    static Object authorRelevant(Call c) {
        java.util.Set<Integer> tags = authorTags(c, c.num("author_id", 0));
        return c.store.list("authors").stream().filter(a -> i(a, "id") != c.num("author_id", 0))
                .sorted(java.util.Comparator.comparingLong(a -> -authorTags(c, i(a, "id")).stream().filter(tags::contains).count()))
                .map(a -> map("id", i(a, "id"), "title", s(a, "nick_name"), "sub_title", s(a, "profile"), "pic", c.img(s(a, "avatar")), "db_score", "",
                        "isFollow", c.store.follows(c.uid()).contains(i(a, "id")) ? 1 : 0, "cancel", 1)).collect(Collectors.toList());
    }

    /** A feedback (with its question type) opens a message thread with the service, listed in my messages; answers with the text the screen shows. */
    static Object feedback(Call c) {
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new MediaServer.ApiError(400, "请填写反馈内容");
        threads(c);
        JsonArray all = c.user().getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", all.size() + 1);
        m.addProperty("content", content);
        m.addProperty("time", CommentApi.TIME.format(java.time.Instant.now()));
        m.addProperty("isSolve", 0);
        m.addProperty("question_id", c.num("questionId", 0));
        all.add(m);
        // FeedBackPresenter reads the answer as plain text.
        return "反馈成功";
    }

    /** Marks the threads of ids ("3,5,") solved (isSolve 1) or not (0); answers as ResultMessage. */
    static Object solve(Call c) {
        threads(c);
        List<String> ids = List.of(c.str("ids", "").split(","));
        for (JsonElement e : c.user().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (ids.contains(String.valueOf(i(m, "id")))) m.addProperty("isSolve", c.num("isSolve", 0));
        }
        return map("status", 1, "message", "操作成功");
    }

    static Map<String, Object> meItem(int id, String name, String desc, String img, String yy2c) {
        return map("id", id, "name", name, "desc", desc, "img", img, "yy2c", yy2c, "rule", "");
    }

    /** MePageData: the gold and check-in cards, the menu (with each push code's screen) and the tips. */
    static Object mePage(Call c) {
        JsonObject u = c.user();
        boolean signed = c.store.today.toString().equals(s(u, "sign_date"));
        return map("header", List.of(meItem(1, "我的金币", i(u, "gold") + " 金币", c.img("f5c542"), HomeApi.yy2c(2, null)),
                        meItem(2, "每日签到", signed ? "今日已签到" : "签到领金币", c.img("ff8a65"), HomeApi.yy2c(4, null))),
                "bottom", List.of(meItem(3, "我的消息", "", c.img("4a90e2"), HomeApi.yy2c(6, null)),
                        meItem(4, "我的笔记", "", c.img("7ed321"), HomeApi.yy2c(23, null)),
                        meItem(5, "消费记录", "", c.img("9b59b6"), HomeApi.yy2c(26, null)),
                        meItem(6, "我的关注", "", c.img("e67e22"), HomeApi.yy2c(28, null))),
                "vip", meItem(0, "", "", "", ""), "tips", "");
    }

    static JsonObject thread(Call c) {
        threads(c);
        for (JsonElement e : c.user().getAsJsonArray("messages")) {
            if (i(e.getAsJsonObject(), "id") == c.num("message_id", 0)) return e.getAsJsonObject();
        }
        throw new MediaServer.ApiError(400, "消息不存在");
    }

    /** The thread's messages (MessageChatBean; type 0 the user's own), oldest first. */
    static List<Map<String, Object>> chat(Call c) {
        JsonObject t = thread(c);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(map("id", 0, "type", 0, "content", s(t, "content"), "time", s(t, "time")));
        if (t.has("replies")) {
            for (JsonElement e : t.getAsJsonArray("replies")) out.add(HomeApi.map(e.getAsJsonObject()));
        }
        return out;
    }

    /** The user's next message in a thread; answers as ResultMessage. */
    static Object sendMessage(Call c) {
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new MediaServer.ApiError(400, "请输入内容");
        JsonObject t = thread(c);
        if (!t.has("replies")) t.add("replies", new JsonArray());
        JsonObject m = new JsonObject();
        m.addProperty("id", t.getAsJsonArray("replies").size() + 1);
        m.addProperty("type", 0);
        m.addProperty("content", content);
        m.addProperty("time", CommentApi.TIME.format(java.time.Instant.now()));
        t.getAsJsonArray("replies").add(m);
        t.addProperty("message", content);
        return map("status", 1, "message", "发送成功");
    }
}
