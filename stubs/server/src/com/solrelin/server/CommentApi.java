// Stand-in backend: comments on a title, their replies and likes.
package com.solrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class CommentApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());

    static void register(MediaServer server) {
        server.post("v2/movie/movie_comments", c -> CommentApi.comments(c, c.num("movies_id", 0)));
        server.post("v2/movie/movie_comment_detail", CommentApi::replies);
        server.post("v1/movie/detail_comments", CommentApi::detailComments);
        server.postLogin("v2/movie/post_movie_comment", CommentApi::send);
        server.postLogin("v1/movie/like_comment", c -> like(c, true));
        server.postLogin("v1/movie/cancel_like_comment", c -> like(c, false));
        server.postLogin("v1/movie/report_comment", CommentApi::report);
    }

    static Map<String, Object> user(Call c, String uid) {
        JsonObject u = c.store.userByUid(uid);
        return map("user_id", Integer.parseInt(uid), "nick_name", s(u, "name"), "avatar", c.img(s(u, "avatar")), "is_vip", 0);
    }

    static int likes(JsonObject comment) {
        return comment.getAsJsonArray("liked_by").size();
    }

    static List<JsonObject> repliesOf(Call c, JsonObject comment) {
        return c.store.comments(i(comment, "movie_id")).stream().filter(x -> i(x, "reply_id") == i(comment, "id"))
                .sorted(Comparator.comparingLong(x -> i(x, "time"))).collect(Collectors.toList());
    }

    /** A reply as CommentDetailResponse reads it. */
    static Map<String, Object> reply(Call c, JsonObject r) {
        JsonObject to = c.store.comment(i(r, "reply_id"));
        return map("id", i(r, "id"), "user", user(c, s(r, "uid")), "to_user", to == null ? null : user(c, s(to, "uid")),
                "comments", s(r, "comments"), "reply_time", TIME.format(Instant.ofEpochSecond(i(r, "time"))),
                "num_oo", likes(r), "is_like", r.getAsJsonArray("liked_by").contains(new JsonPrimitive(c.uid())) ? 1 : 0);
    }

    /** A comment as MovieCommentListResponse reads it, with its first replies. */
    static Map<String, Object> comment(Call c, JsonObject x) {
        Map<String, Object> out = reply(c, x);
        List<JsonObject> replies = repliesOf(c, x);
        out.put("num_reply", replies.size());
        out.put("reply_list", replies.stream().limit(2).map(r -> reply(c, r)).collect(Collectors.toList()));
        return out;
    }

    /** order "num_oo": most liked first; otherwise newest first. */
    static Comparator<JsonObject> order(Call c) {
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject x) -> i(x, "time")).reversed();
        return "num_oo".equals(c.str("order", "")) ? Comparator.comparingInt(CommentApi::likes).reversed().thenComparing(newest) : newest;
    }

    static Object comments(Call c, int movieId) {
        ReadApi.movie(c, movieId);
        List<JsonObject> top = c.store.comments(movieId).stream().filter(x -> i(x, "reply_id") == 0).sorted(order(c)).collect(Collectors.toList());
        return HomeApi.page(c, top).stream().map(x -> comment(c, x)).collect(Collectors.toList());
    }

    static Object replies(Call c) {
        JsonObject x = c.store.comment(c.num("comment_id", 0));
        if (x == null) throw new MediaServer.ApiError(400, "评论不存在");
        return HomeApi.page(c, repliesOf(c, x)).stream().map(r -> reply(c, r)).collect(Collectors.toList());
    }

    /** MovieDetailComment: the three most liked and the three newest. */
    static Object detailComments(Call c) {
        int movieId = c.num("movies_id", 0);
        ReadApi.movie(c, movieId);
        List<JsonObject> top = c.store.comments(movieId).stream().filter(x -> i(x, "reply_id") == 0).collect(Collectors.toList());
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject x) -> i(x, "time")).reversed();
        return map("hot", top.stream().sorted(Comparator.comparingInt(CommentApi::likes).reversed().thenComparing(newest)).limit(3)
                        .map(x -> comment(c, x)).collect(Collectors.toList()),
                "new", top.stream().sorted(newest).limit(3).map(x -> comment(c, x)).collect(Collectors.toList()));
    }

    /** A comment, or with reply_id a reply, within the seed's comment_rule lengths; answers as ResultMessage. */
    static Object send(Call c) {
        String text = c.str("comments", "").trim();
        JsonObject rule = c.store.obj("comment_rule");
        if (text.length() < i(rule, "min") || text.length() > i(rule, "max")) {
            return map("status", 0, "message", "评论字数需在" + i(rule, "min") + "到" + i(rule, "max") + "字之间");
        }
        int movieId = c.num("movies_id", 0), replyId = c.num("reply_id", 0);
        ReadApi.movie(c, movieId);
        if (replyId != 0 && (c.store.comment(replyId) == null || i(c.store.comment(replyId), "movie_id") != movieId)) {
            throw new MediaServer.ApiError(400, "评论不存在");
        }
        c.store.addComment(movieId, c.uid(), replyId, text);
        return map("status", 1, "message", "评论成功");
    }

    /** ResultMessage: a user reports a comment once; a second report is refused. */
    static Object report(Call c) {
        JsonObject x = c.store.comment(c.num("comment_id", 0));
        if (x == null) throw new MediaServer.ApiError(400, "评论不存在");
        if (!x.has("reported_by")) x.add("reported_by", new JsonArray());
        JsonElement me = new JsonPrimitive(c.uid());
        if (x.getAsJsonArray("reported_by").contains(me)) return map("status", 0, "message", "你已经举报过这条评论了");
        x.getAsJsonArray("reported_by").add(me);
        return map("status", 1, "message", "举报成功，我们会尽快处理");
    }

    /** A user likes a comment once; the request names it comment_id (or id). */
    static Object like(Call c, boolean like) {
        JsonObject x = c.store.comment(c.num("comment_id", c.num("id", 0)));
        if (x == null) throw new MediaServer.ApiError(400, "评论不存在");
        JsonElement me = new JsonPrimitive(c.uid());
        if (like && !x.getAsJsonArray("liked_by").contains(me)) x.getAsJsonArray("liked_by").add(me);
        if (!like) x.getAsJsonArray("liked_by").remove(me);
        return map("status", 1, "message", like ? "点赞成功" : "已取消点赞");
    }
}
