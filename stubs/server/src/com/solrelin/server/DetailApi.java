// Stand-in backend: a title's related titles and albums, search, rankings and the author page.
package com.solrelin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static com.solrelin.server.HomeApi.item;
import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.ints;
import static com.solrelin.server.Store.s;

public class DetailApi {
    /** The rankings: id, title and the count each one sorts the titles by (most first). */
    static final Object[][] RANKINGS = {
            {2, "人气榜", "hits"}, {3, "点赞榜", "likes"}, {4, "收藏榜", "collects"}, {5, "评分榜", "score"}};

    static void register(MediaServer server) {
        server.get("v2/movie/recommends/{id}", DetailApi::about);
        server.get("v1/movie/video_recommends/{id}", DetailApi::videoRecommends);
        server.get("v2/movie/relate_album/{id}", DetailApi::relateAlbums);
        server.post("v1/movie/actor_topic_list", DetailApi::topics);
        server.post("v1/movie/album_list", DetailApi::albums);
        server.get("v3/movie/album_detail/{id}", DetailApi::albumDetail);
        server.post("v1/movie/album_movies", c -> HomeApi.page(c, HomeApi.moduleMovies(c.store, album(c, c.num("topic_id", 0))))
                .stream().map(m -> aboutItem(c, m)).collect(Collectors.toList()));
        server.post("v2/search/movies", DetailApi::search);
        server.get("v2/search/hot_movies", c -> HomeApi.page(c, byHits(c)).stream().map(m -> item(c, m)).collect(Collectors.toList()));
        server.get("v1/common/ranking", DetailApi::commonRanking);
        server.post("v1/movie/setting_ranking", c -> ranking(c, c.num("id", 2)));
        server.post("v5/user/authorInfo", DetailApi::authorInfo);
    }

    static List<JsonObject> byHits(Call c) {
        return c.store.movies().stream().sorted(HomeApi.BY_HITS).collect(Collectors.toList());
    }

    /** AboutMovieBean: the other titles sharing a tag with this one, most read first. */
    static Object about(Call c) {
        JsonObject m = ReadApi.movie(c, c.pathId());
        return byHits(c).stream().filter(x -> i(x, "id") != i(m, "id"))
                .filter(x -> ints(x, "tags").stream().anyMatch(ints(m, "tags")::contains))
                .map(x -> aboutItem(c, x)).collect(Collectors.toList());
    }

    /** RecentRelateBean: the other videos, those sharing a tag with this one first, each part most watched first. */
    static Object videoRecommends(Call c) {
        JsonObject m = ReadApi.movie(c, c.pathId());
        Comparator<JsonObject> sharesTag = Comparator.comparing(x -> ints(x, "tags").stream().noneMatch(ints(m, "tags")::contains));
        return byHits(c).stream().filter(x -> i(x, "movies_type") == HomeApi.VIDEO && i(x, "id") != i(m, "id"))
                .sorted(sharesTag).map(x -> aboutItem(c, x)).collect(Collectors.toList());
    }

    static Map<String, Object> aboutItem(Call c, JsonObject m) {
        Map<String, Object> it = item(c, m);
        it.put("viewnum", String.valueOf(i(m, "hits")));
        it.put("likenum", String.valueOf(i(m, "likes")));
        it.put("dbscore", s(m, "score"));
        return it;
    }

    /** RelateAlbumListResponse: the home blocks (albums) that hold this title. */
    /** MovieStarListBean: the title lists (the albums AlbumDetailActivity opens by id), a page of them, with their counts. */
    static Object topics(Call c) {
        return HomeApi.page(c, c.store.list("modules")).stream().map(module -> {
            List<JsonObject> movies = HomeApi.moduleMovies(c.store, module);
            String color = movies.isEmpty() ? "c0c0c0" : s(movies.get(0), "color");
            return map("id", i(module, "id"), "title", s(module, "title"), "movies_count", String.valueOf(movies.size()),
                    "cover", c.img(color), "pic", c.img(color));
        }).collect(Collectors.toList());
    }

    /** An album is a home module: its titles are the module's. */
    static JsonObject album(Call c, int id) {
        JsonObject a = c.store.module(id);
        if (a == null) throw new MediaServer.ApiError(701, "专辑不存在");
        return a;
    }

    static Map<String, Object> albumItem(Call c, JsonObject module) {
        List<JsonObject> movies = HomeApi.moduleMovies(c.store, module);
        return map("id", i(module, "id"), "title", s(module, "title"), "subTitle", s(module, "intro"), "author", "",
                "movies_count", String.valueOf(movies.size()), "banner", c.img(movies.isEmpty() ? "c0c0c0" : s(movies.get(0), "color")));
    }

    /** AlbumListResponse: albums by their titles' hits (order movies_hits) or likes (movies_like), else as listed; sort DESC or ASC. */
    static Object albums(Call c) {
        String order = c.str("order", "");
        String key = order.equals("movies_hits") ? "hits" : order.equals("movies_like") ? "likes" : "";
        Comparator<JsonObject> by = Comparator.comparingInt(module -> key.isEmpty() ? 0
                : HomeApi.moduleMovies(c.store, module).stream().mapToInt(m -> i(m, key)).sum());
        List<JsonObject> all = c.store.list("modules").stream().sorted("ASC".equals(c.str("sort", "")) ? by : by.reversed())
                .collect(Collectors.toList());
        return HomeApi.page(c, all).stream().map(module -> albumItem(c, module)).collect(Collectors.toList());
    }

    /** AlbumDetailBeanResponse: the album (Detail), its first titles, and the other albums. */
    static Object albumDetail(Call c) {
        JsonObject a = album(c, c.pathId());
        List<JsonObject> movies = HomeApi.moduleMovies(c.store, a);
        Map<String, Object> detail = albumItem(c, a);
        detail.put("name", s(a, "title"));
        detail.put("intro", s(a, "intro"));
        detail.put("cover", detail.get("banner"));
        detail.put("shareUrl", c.page("album/" + i(a, "id")));
        detail.put("is_collect", CollectApi.albums(c).contains(new com.google.gson.JsonPrimitive(i(a, "id"))) ? 1 : 0);
        return map("detail", detail, "movies", movies.stream().limit(3).map(m -> aboutItem(c, m)).collect(Collectors.toList()),
                "relevant", c.store.list("modules").stream().filter(x -> i(x, "id") != i(a, "id")).map(x -> albumItem(c, x)).collect(Collectors.toList()));
    }

    static Object relateAlbums(Call c) {
        JsonObject m = ReadApi.movie(c, c.pathId());
        List<Object> out = new ArrayList<>();
        for (JsonObject module : c.store.list("modules")) {
            List<JsonObject> movies = HomeApi.moduleMovies(c.store, module);
            if (movies.stream().anyMatch(x -> i(x, "id") == i(m, "id"))) {
                out.add(map("id", i(module, "id"), "title", s(module, "title"), "subTitle", s(module, "intro"),
                        "movies_count", movies.size(), "banner", c.img(s(movies.get(0), "color"))));
            }
        }
        return out;
    }

    /** SearchRequest {keyword, skip, limit}: titles whose name, subtitle, author or tags hold the keyword; a first page counts the search. */
    static Object search(Call c) {
        String key = c.str("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) return new ArrayList<>();
        if (c.num("skip", 0) == 0) HomeApi.countSearch(c.store, c.str("keyword", "").trim());
        List<JsonObject> hits = byHits(c).stream().filter(m -> (s(m, "name") + " " + s(m, "subtitle") + " "
                + s(c.store.author(i(m, "author_id")), "nick_name") + " " + HomeApi.tagNames(c, m))
                .toLowerCase(Locale.ROOT).contains(key)).collect(Collectors.toList());
        return HomeApi.page(c, hits).stream().map(m -> item(c, m)).collect(Collectors.toList());
    }

    static Comparator<JsonObject> order(String key) {
        if ("score".equals(key)) {
            return Comparator.comparingDouble((JsonObject m) -> Double.parseDouble(s(m, "score"))).reversed();
        }
        return Comparator.comparingInt((JsonObject m) -> i(m, key)).reversed();
    }

    static List<JsonObject> ranked(Call c, Object[] ranking) {
        return c.store.movies().stream().sorted(order((String) ranking[2])).collect(Collectors.toList());
    }

    static Object[] rankingById(int id) {
        for (Object[] r : RANKINGS) if ((int) r[0] == id) return r;
        throw new MediaServer.ApiError(400, "排行榜不存在");
    }

    /** CommonRankingBean: the first three rankings as cards with their top three, the rest as rows. */
    static Object commonRanking(Call c) {
        List<Object> top = new ArrayList<>(), bottom = new ArrayList<>();
        for (Object[] r : RANKINGS) {
            List<JsonObject> list = ranked(c, r);
            if (top.size() < 3) {
                List<Object> data = new ArrayList<>();
                for (int n = 0; n < Math.min(3, list.size()); n++) {
                    data.add(map("id", i(list.get(n), "id"), "name", s(list.get(n), "name"), "score", s(list.get(n), "score"), "ranking", n + 1));
                }
                top.add(map("id", r[0], "title", r[1], "subtitle", "前" + data.size() + "名", "data", data));
            } else {
                bottom.add(map("id", r[0], "title", r[1], "subtitle", "", "data", list.stream().limit(3).map(m -> map("id", i(m, "id"),
                        "name", s(m, "name"), "cover", c.img(s(m, "color")), "dbscore", s(m, "score"), "movies_type", i(m, "movies_type"),
                        "subtitle", s(m, "subtitle"), "badge", HomeApi.badge(c, m))).collect(Collectors.toList())));
            }
        }
        return map("top_ranking", top, "bottom_ranking", bottom);
    }

    /** RankingCommonBean rows of one ranking, in its order. */
    static Object ranking(Call c, int id) {
        return ranked(c, rankingById(id)).stream().map(m -> {
            Map<String, Object> it = aboutItem(c, m);
            it.put("tags", HomeApi.tagNames(c, m));
            return it;
        }).collect(Collectors.toList());
    }

    /** AuthorInfoResponse of AuthorIdRequest {authorId}: the author, their titles' counts and the user's follow. */
    static Object authorInfo(Call c) {
        JsonObject a = c.store.author(c.num("authorId", 0));
        if (a == null) throw new MediaServer.ApiError(704, "该作者失联了");
        List<JsonObject> works = c.store.movies().stream().filter(m -> i(m, "author_id") == i(a, "id")).collect(Collectors.toList());
        long fans = c.store.users().size() == 0 ? 0 : java.util.stream.StreamSupport.stream(c.store.users().spliterator(), false)
                .filter(u -> c.store.follows(s(u.getAsJsonObject(), "uid")).contains(i(a, "id"))).count();
        return map("id", i(a, "id"), "user_id", Integer.parseInt(s(a, "user_id").replaceAll("\\D", "")),
                "nick_name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar")), "profile", s(a, "profile"), "sex", 0,
                "is_author", 0, "isFollow", c.store.follows(c.uid()).contains(i(a, "id")) ? 1 : 0, "cancel", 1,
                "movies_count", String.valueOf(works.size()), "fans_num", String.valueOf(fans),
                "like_num", String.valueOf(works.stream().mapToInt(m -> i(m, "likes")).sum()), "tags", new ArrayList<>(), "forms", new ArrayList<>());
    }
}
