// Stand-in backend: a title's detail and chapters, reading them (comic pictures, novel text, video) behind the gold lock, collecting.
package com.solrelin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.solrelin.server.HomeApi.item;
import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class ReadApi {

    static void register(MediaServer server) {
        server.get("v2/movie/detail/{id}", ReadApi::detail);
        server.get("v1/movie/chapter_list/{id}", c -> chapterList(c, movie(c, c.pathId())));
        server.post("v8/movie/chapter_piclist", c -> read(c, "pics"));
        server.post("v3/movie/novel_content", c -> read(c, "text"));
        server.post("v3/movie/video_chapter", c -> read(c, "video"));
        server.postLogin("v1/movie/collect", ReadApi::collect);
        server.postLogin("v1/movie/collect_delete", ReadApi::cancelCollect);
        server.postLogin("v2/movie/collect_list", c -> mine(c, c.store.collects(c.uid()), t -> t != HomeApi.VIDEO));
        server.postLogin("v1/movie/novel_collect", c -> mine(c, c.store.collects(c.uid()), t -> t == HomeApi.NOVEL));
        server.postLogin("v1/movie/video_collect", c -> mine(c, c.store.collects(c.uid()), t -> t == HomeApi.VIDEO));
        server.postLogin("v2/movie/history_list", c -> mine(c, c.store.history(c.uid()).keySet(), t -> t == HomeApi.COMIC));
        server.postLogin("v1/movie/novel_history", c -> mine(c, c.store.history(c.uid()).keySet(), t -> t == HomeApi.NOVEL));
        server.postLogin("v1/movie/video_history", c -> mine(c, c.store.history(c.uid()).keySet(), t -> t == HomeApi.VIDEO));
        server.postLogin("v1/movie/history_delete", c -> {
            for (String id : c.str("movies", "").split(",")) {
                if (id.trim().matches("\\d+")) c.store.history(c.uid()).remove(Integer.parseInt(id.trim()));
            }
            return map("status", 1, "message", "删除成功");
        });
        server.postLogin("v1/movie/like", ReadApi::like);
        server.post("v1/movie/bullet_lists", ReadApi::bulletLists);
        server.postLogin("v1/movie/post_bullet", ReadApi::postBullet);
        server.postLogin("v1/movie/like_bullet", c -> likeBullet(c, true));
        server.postLogin("v1/movie/cancel_like_bullet", c -> likeBullet(c, false));
        server.postLogin("v1/movie/report_bullet", ReadApi::reportBullet);
    }

    /** Danmaku (bullets) on one picture, as the readers' DanMuModel reads them; a bullet its user reported is hidden. */
    static List<Object> pictureBullets(Call c, int imageId) {
        return c.store.list("bullets").stream().filter(b -> i(b, "image_id") == imageId && !marked(c, b, "reported_by"))
                .map(b -> (Object) map("id", i(b, "id"), "content", s(b, "content"), "like", marked(c, b, "liked_by") ? 1 : 0,
                        "type", 0, "centerXRatio", b.get("x").getAsFloat(), "centerYRatio", b.get("y").getAsFloat()))
                .collect(Collectors.toList());
    }

    static boolean marked(Call c, JsonObject b, String by) {
        return b.getAsJsonArray(by).contains(new com.google.gson.JsonPrimitive(c.uid()));
    }

    /** DanMuList: a title's bullets by chapter, most liked first (order "like_num") or newest first (order "id"). */
    static Object bulletLists(Call c) {
        JsonObject m = movie(c, c.num("movies_id", 0));
        java.util.Comparator<JsonObject> order = "like_num".equals(c.str("order", "id"))
                ? java.util.Comparator.comparingInt(b -> -b.getAsJsonArray("liked_by").size())
                : java.util.Comparator.comparingInt(b -> -i(b, "id"));
        List<Object> out = new ArrayList<>();
        for (JsonObject ch : chapters(m)) {
            List<Object> bullets = c.store.list("bullets").stream().filter(b -> i(b, "chapter_id") == i(ch, "id")).sorted(order)
                    .map(b -> (Object) bullet(c, b)).collect(Collectors.toList());
            if (!bullets.isEmpty()) out.add(map("id", i(ch, "id"), "name", s(ch, "name"), "bullet", bullets));
        }
        return out;
    }

    /** Bullet, with its sender as DanMuUser. */
    static Map<String, Object> bullet(Call c, JsonObject b) {
        JsonObject u = c.store.userByUid(s(b, "uid"));
        return map("id", i(b, "id"), "chapter_id", i(b, "chapter_id"), "user_id", Integer.parseInt(s(b, "uid")),
                "content", s(b, "content"), "add_time", s(b, "add_time"), "like_num", b.getAsJsonArray("liked_by").size(),
                "is_like", marked(c, b, "liked_by") ? 1 : 0, "is_report", marked(c, b, "reported_by") ? 1 : 0,
                "image_id", i(b, "image_id"), "user", map("id", Integer.parseInt(s(b, "uid")), "nick_name", s(u, "name"),
                        "avatar", c.img(s(u, "avatar"))));
    }

    /** A bullet on a picture of a chapter the user can read, placed at barraged_x/barraged_y (0..1 of the picture). */
    static Object postBullet(Call c) {
        JsonObject m = movie(c, c.num("movies_id", 0));
        JsonObject ch = chapters(m).stream().filter(x -> i(x, "id") == c.num("chapter_id", 0)).findFirst()
                .orElseThrow(() -> new MediaServer.ApiError(701, "章节不存在"));
        String content = c.str("content", "").trim();
        if (content.isEmpty()) return map("status", 0, "message", "未输入弹幕");
        if (!open(c, m, ch)) return map("status", 0, "message", "解锁本章后才能发弹幕");
        JsonObject b = new JsonObject();
        b.addProperty("id", c.store.list("bullets").stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1);
        b.addProperty("movie_id", i(m, "id"));
        b.addProperty("chapter_id", i(ch, "id"));
        b.addProperty("image_id", c.num("image_id", 0));
        b.addProperty("uid", c.uid());
        b.addProperty("content", content);
        b.addProperty("x", Float.parseFloat(c.str("barraged_x", "0")));
        b.addProperty("y", Float.parseFloat(c.str("barraged_y", "0")));
        b.addProperty("add_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        b.add("liked_by", new com.google.gson.JsonArray());
        b.add("reported_by", new com.google.gson.JsonArray());
        c.store.seed.getAsJsonArray("bullets").add(b);
        return map("status", 1, "message", "发送成功");
    }

    static JsonObject bulletOf(Call c) {
        return c.store.list("bullets").stream().filter(b -> i(b, "id") == c.num("bullet_id", 0)).findFirst()
                .orElseThrow(() -> new MediaServer.ApiError(400, "弹幕不存在"));
    }

    static Object likeBullet(Call c, boolean like) {
        JsonObject b = bulletOf(c);
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(c.uid());
        if (like == b.getAsJsonArray("liked_by").contains(me)) return map("status", 0, "message", like ? "已经赞过了" : "还没有赞过");
        if (like) b.getAsJsonArray("liked_by").add(me);
        else b.getAsJsonArray("liked_by").remove(me);
        return map("status", 1, "message", like ? "点赞成功" : "已取消点赞");
    }

    static Object reportBullet(Call c) {
        JsonObject b = bulletOf(c);
        if (!marked(c, b, "reported_by")) b.getAsJsonArray("reported_by").add(c.uid());
        return map("status", 1, "message", "举报成功，我们会尽快处理");
    }

    /** The user's own titles of some kinds, the latest collected or read first, paged by skip/limit. */
    static Object mine(Call c, java.util.Collection<Integer> ids, java.util.function.IntPredicate kind) {
        List<Integer> latest = new ArrayList<>(ids);
        java.util.Collections.reverse(latest);
        return HomeApi.page(c, latest.stream().map(c.store::movie).filter(m -> kind.test(i(m, "movies_type")))
                .collect(Collectors.toList())).stream().map(m -> item(c, m)).collect(Collectors.toList());
    }

    /** A user likes a title once; answers as ResultMessage. */
    static Object like(Call c) {
        JsonObject m = movie(c, c.num("movie_id", 0));
        if (!c.store.like(c.uid(), i(m, "id"))) return map("status", 0, "message", "已经赞过了");
        c.store.count(m, "likes", 1);
        return map("status", 1, "message", "点赞成功");
    }

    static JsonObject movie(Call c, int id) {
        JsonObject m = c.store.movie(id);
        if (m == null) throw new MediaServer.ApiError(702, "作品不存在");
        return m;
    }

    static List<JsonObject> chapters(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("chapters")) out.add(e.getAsJsonObject());
        return out;
    }

    /** Whether the user may read the chapter: free, free for now, or bought. */
    static boolean open(Call c, JsonObject m, JsonObject ch) {
        return i(ch, "price") == 0 || i(m, "free_days") > 0 || c.store.bought(c.uid()).contains(i(ch, "id"));
    }

    static Object chapterList(Call c, JsonObject m) {
        List<Object> out = new ArrayList<>();
        int rank = 0;
        for (JsonObject ch : chapters(m)) {
            out.add(map("chapter_id", i(ch, "id"), "id", i(ch, "id"), "name", s(ch, "name"), "sortrank", ++rank,
                    "moive_id", i(m, "id"), "price", i(ch, "price"), "locked", open(c, m, ch) ? 0 : 1));
        }
        return out;
    }

    /** MovieDetalXBean: {author_info, chapter_list, detail}; each view counts as a hit. */
    static Object detail(Call c) {
        JsonObject m = movie(c, c.pathId());
        c.store.count(m, "hits", 1);
        JsonObject a = c.store.author(i(m, "author_id"));
        List<JsonObject> chapters = chapters(m);
        Map<String, Object> d = item(c, m);
        Integer read = c.store.history(c.uid()).get(i(m, "id"));
        d.put("chapter_num", chapters.size());
        d.put("is_over", i(m, "isfinish") == 2 ? 1 : 0);
        d.put("status", i(m, "isfinish"));
        d.put("begin_pay", chapters.stream().filter(ch -> i(ch, "price") > 0).mapToInt(ch -> chapters.indexOf(ch) + 1).findFirst().orElse(0));
        // a video page plays the episode it names (it asks by chapter id alone): an unwatched one names its first
        d.put("read_chapter_id", read != null ? read : i(m, "movies_type") == HomeApi.VIDEO ? i(chapters.get(0), "id") : 0);
        d.put("newest", map("id", i(chapters.get(chapters.size() - 1), "id"), "name", s(chapters.get(chapters.size() - 1), "name")));
        // the length rule of comments (SendCommentDialog keeps it) and the comment box's hint
        JsonObject rule = c.store.obj("comment_rule");
        d.put("comments_min", i(rule, "min"));
        d.put("comments_max", i(rule, "max"));
        d.put("comments_tips", s(rule, "tips"));
        return map("author_info", map("id", i(a, "id"), "name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar")),
                        "isFollow", c.store.follows(c.uid()).contains(i(a, "id")) ? 1 : 0, "cancel", 1,
                        "movie_num", c.store.movies().stream().filter(x -> i(x, "author_id") == i(a, "id")).count(),
                        "hits", i(m, "hits"), "like_num", i(m, "likes"), "fans_num", 0),
                "chapter_list", chapterList(c, m), "detail", d);
    }

    /**
     * The lock (ModalX): type 0 = readable; type 1 = pay this chapter with gold, status 0 when the balance covers
     * the price (PayDialog buys with gold), 1 when it doesn't (PayDialog offers a recharge). With is_buy or auto_pay
     * a logged-in user with enough gold buys the chapter; the money recharge itself is not served (unpaid).
     */
    static Map<String, Object> modal(Call c, JsonObject m, JsonObject ch) {
        if (!open(c, m, ch) && (c.num("is_buy", 0) == 1 || c.num("auto_pay", 0) == 1)) {
            JsonObject user = c.user();
            if (user == null) throw new MediaServer.ApiError(1002, "请先登录");
            if (i(user, "gold") >= i(ch, "price")) {
                c.store.count(user, "gold", -i(ch, "price"));
                c.store.bought(c.uid()).add(i(ch, "id"));
                c.store.spend(c.uid(), i(m, "id"), s(ch, "name"), i(ch, "price"));
            }
        }
        if (open(c, m, ch)) return map("type", 0, "status", 0, "balance", 0, "title", "", "content", "",
                "goods", List.of(), "pay_type", List.of(), "extend", map());
        JsonObject user = c.user();
        int gold = user == null ? 0 : i(user, "gold"), price = i(ch, "price");
        return map("type", 1, "status", gold >= price ? 0 : 1, "balance", gold,
                "title", "本章需要<font color='#FF5A5A'>" + price + "</font>金币",
                "content", gold >= price ? "购买后可永久阅读本章" : "余额不足，请先充值",
                "goods", List.of(), "pay_type", List.of(), "extend", map("price", String.valueOf(price), "auto_pay", 0, "title", s(ch, "name")));
    }

    /**
     * One chapter to read. chapter_id 0 gives the first one; opera_type 1 the one after chapter_id, 2 or -1 (the
     * readers' AppConfig.invalidIndex) the one before it. A locked chapter answers its modal and no content (a comic one the cover as its only page).
     */
    static Object read(Call c, String kind) {
        int chapterId = c.num("chapter_id", 0);
        JsonObject m = c.store.movie(c.num("movies_id", 0));
        if (m == null) {
            m = c.store.movies().stream().filter(x -> chapters(x).stream().anyMatch(ch -> i(ch, "id") == chapterId)).findFirst()
                    .orElseThrow(() -> new MediaServer.ApiError(701, "章节不存在"));
        }
        List<JsonObject> chapters = chapters(m);
        int at = 0;
        for (int k = 0; k < chapters.size(); k++) if (i(chapters.get(k), "id") == chapterId) at = k;
        if (chapterId != 0 && i(chapters.get(at), "id") != chapterId) throw new MediaServer.ApiError(701, "章节不存在");
        int opera = c.num("opera_type", 0);
        at += opera == 1 ? 1 : opera == 2 || opera == -1 ? -1 : 0;
        if (at < 0 || at >= chapters.size()) throw new MediaServer.ApiError(701, "没有章节了");
        JsonObject ch = chapters.get(at);
        Map<String, Object> modal = modal(c, m, ch);
        boolean open = (int) modal.get("type") == 0;
        if (open && !c.uid().isEmpty()) {
            c.store.history(c.uid()).remove(i(m, "id"));
            c.store.history(c.uid()).put(i(m, "id"), i(ch, "id"));
            c.store.read(c.uid(), i(ch, "id"));
        }
        int last = at > 0 ? i(chapters.get(at - 1), "id") : 0, next = at + 1 < chapters.size() ? i(chapters.get(at + 1), "id") : 0;
        if (kind.equals("text")) {
            return map("chapter_content", open ? s(ch, "text") : "", "chapter_title", s(ch, "name"), "curr_chapter", i(ch, "id"),
                    "last_chapter", last, "next_chapter", next, "modal", modal, "movies_id", i(m, "id"), "price", i(ch, "price"),
                    "sortrank", at + 1, "novel_info", map("novel_id", i(m, "id"), "novel_name", s(m, "name"),
                            "novel_cover", c.img(s(m, "color")), "novel_desc", s(m, "desc"), "share_url", c.page("share/" + i(m, "id"))));
        }
        if (kind.equals("video")) {
            return map("chapter_title", s(ch, "name"), "curr_chapter", i(ch, "id"), "last_chapter", last, "next_chapter", next,
                    "modal", modal, "movies_id", i(m, "id"), "price", i(ch, "price"), "price_type", 1, "sortrank", at + 1,
                    "banner", c.img(s(m, "color")), "desc", s(m, "desc"), "source_type", 1, "source_time", 0,
                    "source_url", open ? c.page("video/" + s(ch, "video")) : "");
        }
        List<Object> pics = new ArrayList<>();
        if (open) {
            int index = 0;
            for (JsonElement color : ch.getAsJsonArray("pics")) {
                index++;
                pics.add(map("id", i(ch, "id") * 100 + index, "chapter_id", i(ch, "id"), "index", index, "title", s(ch, "name"),
                        "url", c.img(color.getAsString()), "reading", "", "bullet", pictureBullets(c, i(ch, "id") * 100 + index)));
            }
        } else {
            // the page a reader shows behind the paywall: the title's cover, none of the chapter's pictures
            pics.add(map("id", i(ch, "id") * 100, "chapter_id", i(ch, "id"), "index", 0, "title", s(ch, "name"),
                    "url", c.img(s(m, "color")), "reading", "", "bullet", List.of()));
        }
        return map("chapter_id", i(ch, "id"), "chapter_name", s(ch, "name"), "movie_id", i(m, "id"), "movie_name", s(m, "name"),
                "movie_pic", c.img(s(m, "color")), "share_url", c.page("share/" + i(m, "id")), "des", s(m, "desc"),
                "status", open ? 1 : 0, "is_over", next == 0 ? 1 : 0, "modal", modal, "chapter_list", pics,
                "bullet_num", c.store.list("bullets").stream().filter(b -> i(b, "chapter_id") == i(ch, "id")).count());
    }

    /** Answers as ResultMessage; a title counts each collector once. */
    static Object collect(Call c) {
        JsonObject m = movie(c, c.num("movie_id", 0));
        if (c.store.collects(c.uid()).add(i(m, "id"))) c.store.count(m, "collects", 1);
        return map("status", 1, "message", "收藏成功");
    }

    static Object cancelCollect(Call c) {
        for (String id : c.str("movies", "").split(",")) {
            if (id.trim().matches("\\d+") && c.store.collects(c.uid()).remove(Integer.parseInt(id.trim()))) {
                c.store.count(c.store.movie(Integer.parseInt(id.trim())), "collects", -1);
            }
        }
        return map("status", 1, "message", "已取消收藏");
    }
}
