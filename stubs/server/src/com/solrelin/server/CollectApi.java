// Stand-in backend: the bookshelf's ad, collected albums and a guest's collects and history taken over at login; offline downloads.
package com.solrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class CollectApi {
    /** How many works a user may keep offline. */
    static final int CACHE_NUM = 10;

    static void register(MediaServer server) {
        server.get("v1/home/collect_ad", CollectApi::collectAd);
        server.postLogin("v1/movie/collect_album", CollectApi::collectAlbum);
        server.postLogin("v1/movie/collectAlbumList", c -> HomeApi.page(c, latestFirst(albums(c))).stream()
                .map(id -> DetailApi.albumItem(c, DetailApi.album(c, id))).collect(Collectors.toList()));
        server.postLogin("v1/movie/delete_collect_album", CollectApi::deleteAlbums);
        server.postLogin("v1/movie/batch_collect", CollectApi::batchCollect);
        server.postLogin("v1/movie/batch_histories", CollectApi::batchHistories);
        server.post("v1/movie/check_download", CollectApi::checkDownload);
        server.post("v1/movie/offline_download", CollectApi::offlineDownload);
        server.post("v1/movie/download_recommend", CollectApi::recommendDownload);
    }

    /** AdBean: the seed's collect_ad, a picture that opens its title; none without one. */
    static Object collectAd(Call c) {
        JsonObject ad = c.store.obj("collect_ad");
        return ad == null ? null : map("ad_type", 0, "title", s(ad, "title"), "img_url", c.img(s(ad, "color")), "url", c.img(s(ad, "color")),
                "yy2c", HomeApi.yy2cDetail(c.store.movie(i(ad, "movie_id"))), "badge", map("txt", "", "bg", ""));
    }

    /** The album ids the user collected, in the order collected (kept on the user). */
    static JsonArray albums(Call c) {
        JsonObject u = c.user();
        if (u == null) return new JsonArray();
        if (!u.has("albums")) u.add("albums", new JsonArray());
        return u.getAsJsonArray("albums");
    }

    static List<Integer> latestFirst(JsonArray ids) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : ids) out.add(0, e.getAsInt());
        return out;
    }

    /** CollectAlbumRequest {topicId, type}: type 2 lets the album go, else it is collected; answers as ResultMessage. */
    static Object collectAlbum(Call c) {
        JsonPrimitive id = new JsonPrimitive(i(DetailApi.album(c, c.num("topicId", 0)), "id"));
        if (c.num("type", 1) == 2) {
            albums(c).remove(id);
            return map("status", 1, "message", "已取消收藏");
        }
        if (!albums(c).contains(id)) albums(c).add(id);
        return map("status", 1, "message", "收藏成功");
    }

    /** AlbumIdList {idList: "7,3,"}: the albums leave the user's collection; answers as ResultMessage. */
    static Object deleteAlbums(Call c) {
        for (String id : c.str("idList", "").split(",")) {
            if (id.trim().matches("\\d+")) albums(c).remove(new JsonPrimitive(Integer.parseInt(id.trim())));
        }
        return map("status", 1, "message", "删除成功");
    }

    /** ids: "3,5"; each title the user doesn't have yet is collected. Answers as ResultMessage. */
    static Object batchCollect(Call c) {
        for (String id : c.str("ids", "").split(",")) {
            JsonObject m = id.trim().matches("\\d+") ? c.store.movie(Integer.parseInt(id.trim())) : null;
            if (m != null && c.store.collects(c.uid()).add(i(m, "id"))) c.store.count(m, "collects", 1);
        }
        return map("status", 1, "message", "同步成功");
    }

    /** data: the JSON list of UploadCollect {movies_id, chapter_id}; each becomes the title's last read chapter. */
    static Object batchHistories(Call c) {
        for (JsonElement e : JsonParser.parseString(c.str("data", "[]")).getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            if (c.store.movie(i(h, "movies_id")) == null) continue;
            c.store.history(c.uid()).remove(i(h, "movies_id"));
            c.store.history(c.uid()).put(i(h, "movies_id"), i(h, "chapter_id"));
        }
        return map("status", 1, "message", "同步成功");
    }

    /** CanDownload: a logged-in user may download (status 1) up to CACHE_NUM works; a guest is asked to log in. */
    static Object checkDownload(Call c) {
        ReadApi.movie(c, c.num("movies_id", 0));
        if (c.user() == null) {
            return map("status", 0, "data", map("title", "温馨提示", "content", "登录后才能缓存作品", "button", "去登录",
                    "yy2c", HomeApi.yy2c(12, null), "type", 0, "cache_num", 0));
        }
        return map("status", 1, "data", map("title", "", "content", "", "button", "", "yy2c", "", "type", 0, "cache_num", CACHE_NUM));
    }

    /**
     * Works {status, name, cover, data: [Chapter]}: the chosen chapters the user may read, each with its files
     * (DownloadingList {chapter_id, url, reading, name}): a comic chapter's pictures, a novel chapter's text.
     */
    static Object offlineDownload(Call c) {
        JsonObject m = ReadApi.movie(c, c.num("movies_id", 0));
        List<String> ids = List.of(c.str("chapter_ids", "").split(","));
        List<Object> chapters = new ArrayList<>();
        int rank = 0;
        for (JsonObject ch : ReadApi.chapters(m)) {
            rank++;
            if (!ids.contains(String.valueOf(i(ch, "id"))) || !ReadApi.open(c, m, ch)) continue;
            List<Object> files = new ArrayList<>();
            if (ch.has("pics")) {
                int index = 0;
                for (JsonElement color : ch.getAsJsonArray("pics")) {
                    int picId = i(ch, "id") * 100 + ++index;
                    files.add(map("chapter_id", i(ch, "id"), "url", c.img(color.getAsString()), "reading", "0", "name", picId + ".png"));
                }
            } else if (ch.has("text")) {
                files.add(map("chapter_id", i(ch, "id"), "url", "", "reading", s(ch, "text"), "name", s(ch, "name")));
            }
            chapters.add(map("id", i(ch, "id"), "name", s(ch, "name"), "movieID", String.valueOf(i(m, "id")), "sortrank", rank,
                    "source_url", ch.has("video") ? c.page("video/" + s(ch, "video")) : "", "chapter_list", files));
        }
        return map("status", 1, "name", s(m, "name"), "cover", c.img(s(m, "color")), "data", chapters);
    }

    /** RecommendDownload: the most read titles of the kind (movies_type 2 novels, 4 videos, else comics), six at most. */
    static Object recommendDownload(Call c) {
        int type = c.num("movies_type", 1);
        return c.store.movies().stream().filter(m -> type == 2 || type == 4 ? i(m, "movies_type") == type
                        : i(m, "movies_type") != 2 && i(m, "movies_type") != 4)
                .sorted(HomeApi.BY_HITS).limit(6).map(m -> {
                    Map<String, Object> r = map("id", i(m, "id"), "cover", c.img(s(m, "color")), "name", s(m, "name"),
                            "tags", HomeApi.tagNames(c, m), "badge", HomeApi.badge(c, m), "movies_type", i(m, "movies_type"), "mold", 0);
                    return r;
                }).collect(Collectors.toList());
    }
}
