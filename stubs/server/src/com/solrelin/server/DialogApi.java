// Stand-in backend: the calls of the app's dialogs: quick read of a title, urge an update, share success, rewards with gifts.
package com.solrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class DialogApi {

    static void register(MediaServer server) {
        server.post("v1/movie/home_read", DialogApi::homeRead);
        server.getLogin("v1/movie/urge_update/{id}", DialogApi::urgeUpdate);
        server.post("v1/user/share", c -> {
            if (c.user() != null) c.store.count(c.user(), "shares", 1);
            return map("status", 1, "message", "分享成功");
        });
        server.get("v1/movie/gifts", c -> c.store.list("gifts").stream().map(g -> map("id", i(g, "id"), "title", s(g, "title"),
                "gold", i(g, "gold"), "url", c.img(s(g, "color")))).collect(java.util.stream.Collectors.toList()));
        server.post("v1/movie/reward_count", DialogApi::rewardCount);
        server.post("v1/movie/reward_ranking", c -> HomeApi.page(c, rewarders(c, byUser(ReadApi.movie(c, c.num("movies_id", 0))))));
        server.postLogin("v1/movie/reward", DialogApi::reward);
    }

    /** AdmireCountBean: how many users rewarded the title, the gold they gave, and the users by gold given. */
    static Object rewardCount(Call c) {
        java.util.Map<String, Integer> byUser = byUser(ReadApi.movie(c, c.num("movies_id", 0)));
        return map("count", byUser.size(), "golds", byUser.values().stream().mapToInt(Integer::intValue).sum(), "users", rewarders(c, byUser));
    }

    /** uid -> the gold the user gave the title in all. */
    static java.util.Map<String, Integer> byUser(JsonObject m) {
        java.util.Map<String, Integer> byUser = new java.util.LinkedHashMap<>();
        if (m.has("rewards")) {
            for (JsonElement e : m.getAsJsonArray("rewards")) byUser.merge(s(e.getAsJsonObject(), "uid"), i(e.getAsJsonObject(), "gold"), Integer::sum);
        }
        return byUser;
    }

    /** AdmireRankingBean rows: the users by the gold they gave, most first. */
    static List<Object> rewarders(Call c, java.util.Map<String, Integer> byUser) {
        List<Object> users = new ArrayList<>();
        byUser.entrySet().stream().sorted(java.util.Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            JsonObject u = c.store.userByUid(e.getKey());
            users.add(map("user_id", Integer.parseInt(e.getKey()), "nick_name", s(u, "name"), "avatar", c.img(s(u, "avatar")), "gold", String.valueOf(e.getValue())));
        });
        return users;
    }

    /** ResultMessage: the gift's gold moves from the user to the title's rewards; status 2 (to recharge) when the user has too little. */
    static Object reward(Call c) {
        JsonObject m = ReadApi.movie(c, c.num("movies_id", 0));
        JsonObject gift = c.store.list("gifts").stream().filter(g -> i(g, "id") == c.num("gifts_id", 0)).findFirst()
                .orElseThrow(() -> new MediaServer.ApiError(400, "礼物不存在"));
        JsonObject u = c.user();
        if (i(u, "gold") < i(gift, "gold")) return map("status", 2, "message", "金币不足，请先充值");
        c.store.count(u, "gold", -i(gift, "gold"));
        if (!m.has("rewards")) m.add("rewards", new JsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("uid", c.uid());
        r.addProperty("gold", i(gift, "gold"));
        r.addProperty("time", System.currentTimeMillis() / 1000);
        m.getAsJsonArray("rewards").add(r);
        c.store.spend(c.uid(), i(m, "id"), "打赏 " + s(gift, "title"), i(gift, "gold"));
        return map("status", 1, "message", "打赏成功");
    }

    /**
     * ReadingData: a title with the chapter to read in the dialog (the one the user read last, else the first)
     * and its pictures when it is open; next_chapter is the one after it, is_over 1 when there is none.
     */
    static Object homeRead(Call c) {
        JsonObject m = ReadApi.movie(c, c.num("movies_id", 0));
        List<JsonObject> chapters = ReadApi.chapters(m);
        int read = c.store.history(c.uid()).getOrDefault(i(m, "id"), 0), at = 0;
        for (int k = 0; k < chapters.size(); k++) if (i(chapters.get(k), "id") == read) at = k;
        JsonObject ch = chapters.get(at);
        List<Object> pics = new ArrayList<>();
        if (ReadApi.open(c, m, ch)) {
            int index = 0;
            for (JsonElement color : ch.getAsJsonArray("pics")) {
                index++;
                pics.add(map("id", i(ch, "id") * 100 + index, "chapter_id", i(ch, "id"), "index", index, "title", s(ch, "name"),
                        "url", c.img(color.getAsString()), "reading", "", "bullet", List.of()));
            }
        }
        int next = at + 1 < chapters.size() ? i(chapters.get(at + 1), "id") : 0;
        return map("id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "subtitle"), "desc", s(m, "desc"),
                "status", i(m, "isfinish"), "movies_type", i(m, "movies_type"), "cover", c.img(s(m, "color")),
                "comments_num", String.valueOf(c.store.comments(i(m, "id")).size()), "like_num", String.valueOf(i(m, "likes")),
                "hits", String.valueOf(i(m, "hits")), "tags", HomeApi.tagNames(c, m),
                "is_collect", c.store.collects(c.uid()).contains(i(m, "id")) ? 1 : 0, "next_chapter", next, "is_over", next == 0 ? 1 : 0,
                "chapter", map("id", i(ch, "id"), "name", s(ch, "name"), "sortrank", at + 1, "source_url", "", "source_time", 0,
                        "source_type", 0, "content", "", "chapter_list", pics));
    }

    /** ResultMessage: a title that goes on can be urged once by each user; finished ones can't. */
    static Object urgeUpdate(Call c) {
        JsonObject m = ReadApi.movie(c, c.pathId());
        if (i(m, "isfinish") == 2) return map("status", 0, "message", "作品已完结");
        if (!m.has("urged_by")) m.add("urged_by", new JsonArray());
        JsonArray by = m.getAsJsonArray("urged_by");
        for (JsonElement e : by) {
            if (e.getAsString().equals(c.uid())) return map("status", 0, "message", "已经催过更了");
        }
        by.add(c.uid());
        c.store.count(m, "urges", 1);
        return map("status", 1, "message", "催更成功");
    }
}
