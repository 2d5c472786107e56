// Stand-in backend: the calls of the app's start and its main tabs (splash, config, home, recommend lists, category, free, update), the author square and ranking, search's hot tags, ranking and guesses, the title requests (求片) and their pages.
package com.solrelin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.ints;
import static com.solrelin.server.Store.s;
import static java.nio.charset.StandardCharsets.UTF_8;

public class HomeApi {
    static final int COMIC = 1, NOVEL = 2, VIDEO = 4;
    /** short videos per page of v1/video/videos, whose skip is the page number */
    static final int VIDEO_PAGE = 6;
    static final Comparator<JsonObject> BY_HITS = Comparator.comparingInt((JsonObject m) -> i(m, "hits")).reversed();

    static void register(MediaServer server) {
        server.get("v1/home/open_ads", HomeApi::splashAd);
        server.post("v2/user/activate", HomeApi::activate);
        server.get("v1/common/get_red_dot", HomeApi::redDot);
        server.get("v1/common/get_agreement", c -> map("url", c.page("agreement")));
        server.post("v1/common/encode_password", HomeApi::encodeCommand);
        server.get("v1/home/guide_movies", HomeApi::guideMovies);
        server.post("v2/home/generateMovieByInfo", HomeApi::generateMovie);
        server.get("v1/home/header_modules", HomeApi::homeTabs);
        server.get("v1/home/search_keyword", HomeApi::searchKey);
        server.post("v6/home/recommends", c -> modules(c, c.store.list("tabs").stream()
                .filter(t -> i(t, "setting_type") == 106).findFirst().map(t -> i(t, "id")).orElse(0)));
        server.post("v1/home/header_recommends", c -> modules(c, c.num("id", 0)));
        server.post("v2/home/change_recommends", HomeApi::changeData);
        server.post("v2/home/more_recommends", HomeApi::moreRecommend);
        server.get("v5/home/banners", HomeApi::banners);
        server.get("v1/home/float_banners", c -> c.store.list("float_banners").stream().map(a -> ad(c, a)).collect(Collectors.toList()));
        server.get("v1/home/hot_push", HomeApi::dayPic);
        server.get("v1/home/get_notice", c -> c.store.list("notices").stream().map(n -> map(
                "title", s(n, "title"), "content", s(n, "content"), "yy2c", yy2cDetail(c.store.movie(i(n, "movie_id")))))
                .collect(Collectors.toList()));
        server.get("v1/movie/recent_updates", HomeApi::recentUpdate);
        server.get("v1/movie/recent_recommends/{id}", HomeApi::recentRelate);
        server.post("v1/movie/novel_list", c -> page(c, c.store.movies().stream().filter(m -> i(m, "movies_type") == NOVEL)
                .sorted(byUpdate(c.store)).map(m -> item(c, m)).collect(Collectors.toList())));
        server.get("v2/movie/tag_list", HomeApi::tagList);
        server.get("v1/movie/get_conditions", HomeApi::conditions);
        server.post("v5/movie/tag_list_movies", HomeApi::tagListMovies);
        server.post("v1/movie/free_movies", HomeApi::free);
        server.post("v1/video/videos", c -> page(c.num("skip", 0) * VIDEO_PAGE, VIDEO_PAGE, c.store.list("short_videos"))
                .stream().map(v -> shortVideo(c, v)).collect(Collectors.toList()));
        server.post("v1/video/follow_videos", c -> page(c, c.store.list("short_videos").stream()
                .filter(v -> c.store.follows(c.uid()).contains(i(v, "author_id"))).map(v -> shortVideo(c, v)).collect(Collectors.toList())));
        server.post("v1/video/video", c -> shortVideo(c, shortVideoById(c, c.num("id", 0))));
        server.postLogin("v1/video/like", HomeApi::likeShortVideo);
        server.post("v1/video/adv", c -> c.store.list("short_video_ads").stream().filter(a -> i(a, "sv_id") == c.num("id", 0)).findFirst()
                .map(a -> map("id", i(a, "id"), "sv_id", i(a, "sv_id"), "desc", s(a, "desc"), "img", c.img(s(a, "color")),
                        "adv_type", i(a, "adv_type"), "yy2c", yy2cDetail(c.store.movie(i(a, "movie_id"))))).orElse(null));
        server.post("v1/video/click", c -> {
            c.store.list("short_video_ads").stream().filter(a -> i(a, "id") == c.num("id", 0)).forEach(a -> c.store.count(a, "clicks", 1));
            return null;
        });
        server.post("v1/common/get_finds", HomeApi::finds);
        server.get("v1/user/author_column", HomeApi::authorColumn);
        server.get("v1/user/author_recommend", HomeApi::authorRecommend);
        server.post("v2/user/authorSquare", c -> page(c, authorsByFans(c)));
        server.get("v1/user/author_ranking", HomeApi::authorsByFans);
        server.get("v1/common/hot_tags", HomeApi::hotTags);
        server.get("v1/search/ranking", HomeApi::searchRanking);
        server.get("v1/movie/movies_similarity", HomeApi::guessLike);
        server.post("v1/movie/report_movie_config", HomeApi::reportConfig);
        server.post("v1/movie/new_report", HomeApi::newReports);
        server.post("v1/movie/hot_report", HomeApi::hotReports);
        server.postLogin("v1/movie/want_to_see", HomeApi::wantToSee);
        server.postLogin("v2/search/report_movie", HomeApi::reportMovie);
        server.postLogin("v1/user/all_follow", HomeApi::allFollow);
        server.post("v2/user/follow_author_movies", HomeApi::followAuthorMovies);
        server.postLogin("v1/user/batch_follow_author", c -> {
            for (String id : c.str("author_ids", "").split(",")) {
                if (id.trim().matches("\\d+") && c.store.author(Integer.parseInt(id.trim())) != null) c.store.follows(c.uid()).add(Integer.parseInt(id.trim()));
            }
            return map("status", 1, "message", "关注成功");
        });
        server.get("v1/user/app_upgrade", c -> {
            Map<String, Object> v = map(c.store.obj("app_version"));
            v.put("download_url", c.store.apk == null ? "" : c.apk());
            return v;
        });
    }

    // views

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static Map<String, Object> map(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue()));
        return m;
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The jump the app's PushRouter reads: URL-encoded {"a":code,"p":{...}}. */
    static String yy2c(int a, String p) {
        return encode("{\"a\":" + a + (p == null ? "" : ",\"p\":" + p) + "}");
    }

    static String yy2cDetail(JsonObject m) {
        return m == null ? "" : yy2c(1, "{\"mid\":\"" + i(m, "id") + "\",\"mtp\":\"" + i(m, "movies_type") + "\"}");
    }

    static Map<String, Object> badge(Call c, JsonObject m) {
        if (i(m, "free_days") > 0) return map("txt", "限免", "bg", "#FF5A5A");
        return i(m, "isfinish") == 2 ? map("txt", "完结", "bg", "#4A90E2") : map("txt", "连载", "bg", "#7ED321");
    }

    static String tagNames(Call c, JsonObject m) {
        return ints(m, "tags").stream().map(t -> s(c.store.tag(t), "name")).collect(Collectors.joining(","));
    }

    /** The name of the chapter the user read last in the title, or "". */
    static String readTo(Call c, JsonObject m) {
        Integer read = c.store.history(c.uid()).get(i(m, "id"));
        for (com.google.gson.JsonElement ch : m.getAsJsonArray("chapters")) {
            if (read != null && i(ch.getAsJsonObject(), "id") == read) return s(ch.getAsJsonObject(), "name");
        }
        return "";
    }

    static String lastChapter(JsonObject m) {
        List<JsonObject> ch = new ArrayList<>();
        m.getAsJsonArray("chapters").forEach(e -> ch.add(e.getAsJsonObject()));
        return ch.isEmpty() ? "" : s(ch.get(ch.size() - 1), "name");
    }

    /**
     * One title as the list classes read it (MovieBaseInfoBean, BaseNovelBean, VideoListBean, Movy, MovieRecommend):
     * the same keys for each, the user's own flags from the store.
     */
    static Map<String, Object> item(Call c, JsonObject m) {
        int id = i(m, "id");
        JsonObject a = c.store.author(i(m, "author_id"));
        String uid = c.uid();
        Map<String, Object> it = map("id", id, "movie_id", id, "movies_type", i(m, "movies_type"), "name", s(m, "name"),
                "subtitle", s(m, "subtitle"), "cover", c.img(s(m, "color")), "banner", c.img(s(m, "color")),
                "desc", s(m, "desc"), "editor_note", s(m, "editor_note"), "author", s(a, "nick_name"), "author_id", i(m, "author_id"),
                "author_info", map("id", i(a, "id"), "user_id", s(a, "user_id"), "nick_name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar"))),
                "director", "", "actor", "", "form", "", "tags", tagNames(c, m),
                "types", ints(m, "tags").stream().map(t -> map("id", t, "name", s(c.store.tag(t), "name"))).collect(Collectors.toList()),
                "novel_tags", ints(m, "tags").stream().map(t -> s(c.store.tag(t), "name")).collect(Collectors.toList()),
                "score", s(m, "score"), "played_num", i(m, "hits"), "liked_num", i(m, "likes"), "collect_num", i(m, "collects"),
                "comments_num", c.store.comments(id).size(), "is_like", c.store.likes(uid).contains(id) ? 1 : 0,
                "is_collect", c.store.collects(uid).contains(id) ? 1 : 0,
                "isFollow", c.store.follows(uid).contains(i(m, "author_id")) ? 1 : 0, "isCanUrge", i(m, "isfinish") == 2 ? 0 : 1,
                "mold", 0, "overdate", 0, "read_to", readTo(c, m), "read_chapter_id", c.store.history(uid).getOrDefault(id, 0),
                "recent_update", lastChapter(m),
                "lastupdate", (int) c.store.updated(m).atStartOfDay().toEpochSecond(java.time.ZoneOffset.UTC),
                "share_url", c.page("share/" + id), "badge", badge(c, m), "ad_type", 0);
        return it;
    }

    /** One title inside a home block (DataBean). */
    static Map<String, Object> dataBean(Call c, JsonObject m) {
        JsonObject a = c.store.author(i(m, "author_id"));
        return map("id", i(m, "id"), "title", s(m, "name"), "sub_title", s(m, "subtitle"), "pic", c.img(s(m, "color")),
                "cover", c.img(s(m, "color")), "movies_type", i(m, "movies_type"), "movies_count", m.getAsJsonArray("chapters").size(),
                "badge", badge(c, m), "db_score", s(m, "score"), "ad_type", 0, "hits", i(m, "hits"), "author", s(a, "nick_name"),
                "isFollow", c.store.follows(c.uid()).contains(i(m, "author_id")) ? 1 : 0, "cancel", 0, "yy2c", yy2cDetail(m));
    }

    static List<JsonObject> moduleMovies(Store store, JsonObject module) {
        if (module.has("movies")) {
            return ints(module, "movies").stream().map(store::movie).collect(Collectors.toList());
        }
        return store.movies().stream()
                .filter(m -> i(module, "movies_type") == 0 || i(m, "movies_type") == i(module, "movies_type"))
                .filter(m -> i(module, "tag_id") == 0 || ints(m, "tags").contains(i(module, "tag_id")))
                .sorted(BY_HITS).collect(Collectors.toList());
    }

    static <T> List<T> page(int skip, int limit, List<T> all) {
        int from = Math.min(Math.max(skip, 0), all.size());
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    /** A list paged by the request's skip and limit (CollectListRequest, MoreDataRequest, the forms). */
    static <T> List<T> page(Call c, List<T> all) {
        return page(c.num("skip", 0), c.num("limit", 0), all);
    }

    static Comparator<JsonObject> byUpdate(Store store) {
        return Comparator.comparing(store::updated).reversed().thenComparing(BY_HITS);
    }

    // calls

    /** A picture that opens a title: the splash picture (SplashBean) and the home's floating banner (FloatAdBean). */
    static Map<String, Object> ad(Call c, JsonObject a) {
        return map("adv_position_id", i(a, "adv_position_id"), "banner_id", i(a, "banner_id"), "img_url", c.img(s(a, "color")),
                "title", s(a, "title"), "yy2c", yy2cDetail(c.store.movie(i(a, "movie_id"))));
    }

    static Object splashAd(Call c) {
        List<Map<String, Object>> ads = c.store.list("splash").stream().map(a -> ad(c, a)).collect(Collectors.toList());
        // 3: show the server's picture; 1: go straight to the main page
        return map("status", ads.isEmpty() ? 1 : 3, "data", ads);
    }

    static Object activate(Call c) {
        JsonObject device = c.params.deepCopy();
        c.store.devices.removeIf(d -> s(d, "openudid").equals(s(device, "openudid")) && s(d, "uuid").equals(s(device, "uuid")));
        c.store.devices.add(device);
        return null;
    }

    /** "show" when a followed author has a title updated since the user last looked at the follow feed. */
    static Object redDot(Call c) {
        String uid = c.uid();
        LocalDate seen = c.store.followSeen.getOrDefault(uid, LocalDate.MIN);
        boolean fresh = !uid.isEmpty() && c.store.movies().stream().anyMatch(m ->
                c.store.follows(uid).contains(i(m, "author_id")) && c.store.updated(m).isAfter(seen));
        return map("follow", fresh ? "show" : "hide");
    }

    static Object encodeCommand(Call c) {
        String password = c.str("password", "").trim();
        for (JsonObject cmd : c.store.list("commands")) {
            if (s(cmd, "password").equals(password)) {
                return map("title", s(cmd, "title"), "subtitle", s(cmd, "subtitle"), "text", s(cmd, "text"),
                        "banner", c.img(s(cmd, "color")), "yy2c", yy2cDetail(c.store.movie(i(cmd, "movie_id"))));
            }
        }
        throw new MediaServer.ApiError(400, "口令不存在");
    }

    /** The first-run guide's choice (LaunchData): the nine most read titles. */
    static Object guideMovies(Call c) {
        return c.store.movies().stream().sorted(BY_HITS).limit(9).map(m -> map("movie_id", i(m, "id"), "name", s(m, "name"),
                "subtitle", s(m, "subtitle"), "cover", c.img(s(m, "color")), "score", s(m, "score"),
                "liked_num", String.valueOf(i(m, "likes")), "played_num", String.valueOf(i(m, "hits")),
                "movies_type", i(m, "movies_type"))).collect(Collectors.toList());
    }

    /** The title picked on the guide, opened at its first chapter (GenerateMovieResponse). */
    static Object generateMovie(Call c) {
        JsonObject m = c.store.movie(c.num("movies_id", 0));
        if (m == null || m.getAsJsonArray("chapters").size() == 0) throw new MediaServer.ApiError(702, "作品不存在");
        return map("movie_id", i(m, "id"), "chapter_id", i(m.getAsJsonArray("chapters").get(0).getAsJsonObject(), "id"),
                "movies", item(c, m));
    }

    static Object homeTabs(Call c) {
        return c.store.list("tabs").stream().map(t -> map("id", i(t, "id"), "setting_type", i(t, "setting_type"),
                "name", s(t, "name"), "desc", "", "selected", i(t, "selected"), "img", "", "img_in", "", "yy2c", "",
                "rule", t.has("rule") ? MediaServer.GSON.toJson(map("url", c.page(s(t.getAsJsonObject("rule"), "url")),
                        "more_type", s(t.getAsJsonObject("rule"), "more_type"))) : "")).collect(Collectors.toList());
    }

    /** The hint is the keyword searched most often. */
    static Object searchKey(Call c) {
        return c.store.list("search_keys").stream().max(Comparator.comparingInt(k -> i(k, "count")))
                .map(k -> map("key", s(k, "key"))).orElse(map("key", ""));
    }

    /** The blocks of a header tab (HomeDataResponse), paged by skip/limit, each with its first titles. */
    static Object modules(Call c, int tabId) {
        if (c.store.tab(tabId) == null) throw new MediaServer.ApiError(701, "栏目不存在");
        List<JsonObject> blocks = c.store.list("modules").stream().filter(m -> i(m, "tab_id") == tabId).collect(Collectors.toList());
        return page(c, blocks).stream().map(b -> map("id", i(b, "id"), "type", i(b, "type"), "title", s(b, "title"),
                "intro", s(b, "intro"), "icon", "", "time", c.store.today.toString(), "more_type", s(b, "more_type"), "ad", null,
                "data", i(b, "type") == 100 ? List.of(album(c, b)) : moduleMovies(c.store, b).stream()
                        .limit(Math.max(1, i(b, "show"))).map(m -> dataBean(c, m)).collect(Collectors.toList())))
                .collect(Collectors.toList());
    }

    /** A column block (type 100) shows itself as one album: the count of its titles and their first covers. */
    static Map<String, Object> album(Call c, JsonObject b) {
        List<JsonObject> movies = moduleMovies(c.store, b);
        return map("id", i(b, "id"), "title", s(b, "title"), "sub_title", s(b, "intro"), "movies_count", movies.size(),
                "list", movies.stream().limit(3).map(m -> dataBean(c, m)).collect(Collectors.toList()));
    }

    /** "换一换": the next titles of the block's kind, turning round the whole kind. */
    static Object changeData(Call c) {
        JsonObject block = c.store.module(c.num("recommend_id", 0));
        if (block == null) throw new MediaServer.ApiError(701, "推荐不存在");
        List<JsonObject> pool = new ArrayList<>(moduleMovies(c.store, block));
        int kind = i(block, "movies_type") != 0 ? i(block, "movies_type") : i(pool.get(0), "movies_type");
        c.store.movies().stream().filter(m -> i(m, "movies_type") == kind && !pool.contains(m)).sorted(BY_HITS).forEach(pool::add);
        int show = Math.max(1, i(block, "show"));
        int turn = c.store.changes.merge(i(block, "id"), 1, Integer::sum);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < Math.min(show, pool.size()); k++) {
            out.add(dataBean(c, pool.get((turn * show + k) % pool.size())));
        }
        return out;
    }

    /** All titles of a block, or of a header tab (its kind, or its blocks), paged by skip/limit. */
    static Object moreRecommend(Call c) {
        int id = c.num("recommend_id", 0);
        JsonObject block = c.store.module(id);
        List<JsonObject> all;
        if (block != null) {
            all = moduleMovies(c.store, block);
        } else if (c.store.tab(id) != null) {
            JsonObject tab = c.store.tab(id);
            all = c.store.movies().stream().filter(m -> i(tab, "movies_type") == 0 || i(m, "movies_type") == i(tab, "movies_type"))
                    .sorted(BY_HITS).collect(Collectors.toList());
        } else {
            throw new MediaServer.ApiError(701, "推荐不存在");
        }
        return page(c, all).stream().map(m -> item(c, m)).collect(Collectors.toList());
    }

    static Object banners(Call c) {
        return map("banner", c.store.list("banners").stream().map(b -> map("banner_id", i(b, "banner_id"), "name", s(b, "name"),
                        "desc", s(b, "desc"), "img", c.img(s(b, "color")), "img_url", c.img(s(b, "color")), "vip", 0, "ad_type", 0,
                        "badge", badge(c, c.store.movie(i(b, "movie_id"))), "yy2c", yy2cDetail(c.store.movie(i(b, "movie_id")))))
                        .collect(Collectors.toList()),
                "menu", c.store.list("menus").stream().map(m -> map("name", s(m, "name"), "img", c.img(s(m, "color")),
                        "yy2c", yy2c(i(m, "a"), null))).collect(Collectors.toList()));
    }

    static Object dayPic(Call c) {
        JsonObject d = c.store.obj("day_pic");
        JsonObject m = c.store.movie(i(d, "movie_id"));
        return map("movie_id", i(m, "id"), "name", s(m, "name"), "subtitle", s(m, "subtitle"), "banner", c.img(s(m, "color")),
                "img_url", c.img(s(d, "color")), "actor", "", "director", "", "add_time", c.store.today.toString(), "p_id", 0,
                "yy2c", yy2cDetail(m), "share_url", c.page("share/" + i(m, "id")),
                "is_sign", c.user() != null && c.store.today.toString().equals(s(c.user(), "sign_date")) ? 1 : 0, "button", UserApi.CHECK_IN);
    }

    /** Titles by day of update, newest day first, over the last week. */
    static Object recentUpdate(Call c) {
        Map<LocalDate, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject m : c.store.movies()) {
            LocalDate d = c.store.updated(m);
            if (!d.isBefore(c.store.today.minusDays(6))) days.computeIfAbsent(d, k -> new ArrayList<>()).add(m);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        days.forEach((d, list) -> {
            long ago = c.store.today.toEpochDay() - d.toEpochDay();
            String title = ago == 0 ? "今天" : ago == 1 ? "昨天" : d.format(DateTimeFormatter.ofPattern("MM月dd日"));
            list.sort(BY_HITS);
            out.add(map("is_today", ago == 0 ? 1 : 0, "title", title,
                    "movies", list.stream().map(m -> item(c, m)).collect(Collectors.toList())));
        });
        return out;
    }

    /** Titles sharing a tag with the given one, most read first. */
    static Object recentRelate(Call c) {
        JsonObject movie = c.store.movie(c.pathId());
        if (movie == null) throw new MediaServer.ApiError(702, "作品不存在");
        List<Integer> tags = ints(movie, "tags");
        return c.store.movies().stream().filter(m -> m != movie && ints(m, "tags").stream().anyMatch(tags::contains))
                .sorted(BY_HITS).map(m -> map("movie_id", i(m, "id"), "movies_type", i(m, "movies_type"), "name", s(m, "name"),
                        "subtitle", s(m, "subtitle"), "banner", c.img(s(m, "color")), "cover", c.img(s(m, "color")),
                        "dbscore", s(m, "score"), "likenum", i(m, "likes"), "viewnum", i(m, "hits"), "tags", tagNames(c, m),
                        "badge", badge(c, m))).collect(Collectors.toList());
    }

    static Object tagList(Call c) {
        return c.store.list("tags").stream().map(t -> map("id", i(t, "id"), "tag_id", i(t, "id"), "name", s(t, "name"),
                "cover", c.img(s(t, "color")), "count", c.store.movies().stream().filter(m -> ints(m, "tags").contains(i(t, "id"))).count()))
                .collect(Collectors.toList());
    }

    /** The filters of the category list and the values tag_list_movies takes. */
    static Object conditions(Call c) {
        List<Object> showtimes = c.store.movies().stream().map(m -> i(m, "showtime")).distinct().sorted(Comparator.reverseOrder())
                .map(y -> map("showtime_id", y, "name", String.valueOf(y))).collect(Collectors.toList());
        showtimes.add(0, map("showtime_id", 0, "name", "全部"));
        List<Object> tags = c.store.list("tags").stream().map(t -> map("tag_id", i(t, "id"), "name", s(t, "name"))).collect(Collectors.toList());
        tags.add(0, map("tag_id", 0, "name", "全部"));
        List<Object> zones = c.store.list("zones").stream().map(z -> map("zone_id", i(z, "id"), "name", s(z, "name"))).collect(Collectors.toList());
        zones.add(0, map("zone_id", 0, "name", "全部"));
        return map("tags", tags, "zones", zones, "showtimes", showtimes,
                "status", List.of(map("status", 0, "name", "全部"), map("status", 1, "name", "连载"), map("status", 2, "name", "完结")),
                "order", List.of(map("order", "hits", "name", "人气"), map("order", "update", "name", "更新"), map("order", "score", "name", "评分")),
                "movies_type", List.of(map("type", 0, "name", "全部"), map("type", COMIC, "name", "漫画"), map("type", NOVEL, "name", "小说"), map("type", VIDEO, "name", "视频")),
                "type", List.of(map("type", 0, "name", "全部"), map("type", 1, "name", "免费"), map("type", 2, "name", "付费")));
    }

    static boolean paid(JsonObject m) {
        for (com.google.gson.JsonElement ch : m.getAsJsonArray("chapters")) {
            if (i(ch.getAsJsonObject(), "price") > 0) return true;
        }
        return false;
    }

    /** TypeListRequest: each filter 0 for all; page is the offset and size the count, as the category list sends them. */
    static Object tagListMovies(Call c) {
        int tag = c.num("tag_id", 0), type = c.num("movieType", 0), finish = c.num("isfinish", 0), free = c.num("vipFree", 0);
        int zone = c.num("zoneId", 0), year = c.num("showTime", 0);
        String order = c.str("order", "hits");
        Comparator<JsonObject> sort = order.equals("score")
                ? Comparator.comparingDouble((JsonObject m) -> Double.parseDouble(s(m, "score"))).reversed()
                : order.equals("update") || order.equals("new") ? byUpdate(c.store) : BY_HITS;
        List<Map<String, Object>> all = c.store.movies().stream()
                .filter(m -> tag == 0 || ints(m, "tags").contains(tag))
                .filter(m -> type == 0 || i(m, "movies_type") == type)
                .filter(m -> finish == 0 || i(m, "isfinish") == finish)
                .filter(m -> free == 0 || (free == 1) != paid(m))
                .filter(m -> zone == 0 || i(m, "zone_id") == zone)
                .filter(m -> year == 0 || i(m, "showtime") == year)
                .sorted(sort).map(m -> item(c, m)).collect(Collectors.toList());
        return page(c.num("page", 0), c.num("size", 0), all);
    }

    /** Titles free for a limited time; time is the seconds until the first of them stops being free (the page counts it down). */
    static Object free(Call c) {
        List<JsonObject> free = c.store.movies().stream().filter(m -> i(m, "free_days") > 0)
                .sorted(Comparator.comparingInt((JsonObject m) -> i(m, "free_days"))).collect(Collectors.toList());
        return map("time", free.isEmpty() ? "" : String.valueOf(java.time.Duration.between(java.time.LocalDateTime.now(),
                        c.store.today.plusDays(i(free.get(0), "free_days")).atStartOfDay()).getSeconds()),
                "cover", free.isEmpty() ? "" : c.img(s(free.get(0), "color")),
                "list", page(c, free).stream().map(m -> map("movie_id", i(m, "id"), "movies_type", i(m, "movies_type"),
                        "name", s(m, "name"), "subtitle", s(m, "subtitle"), "banner", c.img(s(m, "color")),
                        "dbscore", s(m, "score"), "badge", badge(c, m))).collect(Collectors.toList()));
    }

    static JsonObject shortVideoById(Call c, int id) {
        return c.store.list("short_videos").stream().filter(v -> i(v, "id") == id).findFirst()
                .orElseThrow(() -> new MediaServer.ApiError(702, "视频不存在"));
    }

    /** One short video (ShortVideo); the source is named only (videos are not served). */
    static Map<String, Object> shortVideo(Call c, JsonObject v) {
        JsonObject a = c.store.author(i(v, "author_id"));
        int likes = i(v, "likes");
        return map("id", i(v, "id"), "name", s(v, "name"), "desc", s(v, "desc"), "cover", c.img(s(v, "color")),
                "ratio", s(v, "ratio"), "source_url", c.page("video/sv" + i(v, "id") + ".mp4"), "source_time", String.valueOf(i(v, "seconds")),
                "source_type", 1, "source_md5", "", "author_id", i(v, "author_id"), "tags", s(v, "tags"), "like_num", String.valueOf(likes),
                "isLike", c.store.videoLikes(c.uid()).contains(i(v, "id")), "isFollow", c.store.follows(c.uid()).contains(i(v, "author_id")) ? 1 : 0,
                "author", s(a, "nick_name"), "author_info", map("id", i(a, "id"), "name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar"))));
    }

    /** Likes a short video, or takes the like back when the user already liked it. */
    static Object likeShortVideo(Call c) {
        JsonObject v = shortVideoById(c, c.num("id", 0));
        boolean liked = c.store.videoLikes(c.uid()).remove(i(v, "id"));
        if (!liked) c.store.videoLikes(c.uid()).add(i(v, "id"));
        c.store.count(v, "likes", liked ? -1 : 1);
        return map("status", 1, "message", liked ? "已取消" : "点赞成功");
    }

    /** The found feed (FoundBean): short videos newest first, then the latest comments on titles, paged by skip/limit. */
    static Object finds(Call c) {
        List<Map<String, Object>> all = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>(c.store.list("short_videos"));
        videos.sort(Comparator.comparingInt((JsonObject v) -> i(v, "id")).reversed());
        for (JsonObject v : videos) {
            JsonObject a = c.store.author(i(v, "author_id"));
            all.add(map("object_id", i(v, "id"), "type", "short_video", "data", found(c, i(v, "id"), s(v, "name"), c.img(s(v, "color")),
                    yy2c(30, "{\"vid\":\"" + i(v, "id") + "\"}"), "", String.valueOf(i(v, "likes")), "", a, 4, null)));
        }
        List<JsonObject> comments = new ArrayList<>(c.store.list("comments"));
        comments.removeIf(k -> i(k, "reply_id") != 0);
        comments.sort(Comparator.comparingLong((JsonObject k) -> k.get("time").getAsLong()).reversed());
        for (JsonObject k : comments) {
            JsonObject m = c.store.movie(i(k, "movie_id"));
            JsonObject u = c.store.userByUid(s(k, "uid"));
            all.add(map("object_id", i(k, "id"), "type", "comment", "data", found(c, i(k, "id"), s(m, "name"), c.img(s(m, "color")),
                    yy2cDetail(m), s(k, "comments"), String.valueOf(k.getAsJsonArray("liked_by").size()), s(m, "name"),
                    c.store.author(i(m, "author_id")), i(m, "movies_type"),
                    map("nick_name", u == null ? "" : s(u, "name"), "avatar", u == null ? "" : c.img(s(u, "avatar")), "user_id", u == null ? 0 : i(u, "uid")))));
        }
        return page(c, all);
    }

    static Map<String, Object> found(Call c, int id, String title, String cover, String yy2c, String comment, String likes,
                                     String movieName, JsonObject author, int moviesType, Map<String, Object> user) {
        return map("id", id, "title", title, "cover", cover, "yy2c", yy2c, "comment", comment, "played_num", "0", "like_num", likes,
                "movie_name", movieName, "movies_type", moviesType, "badge", map("txt", "", "bg", ""), "author", s(author, "nick_name"),
                "author_info", map("id", i(author, "id"), "name", s(author, "nick_name"), "avatar", c.img(s(author, "avatar"))),
                "user", user == null ? map("nick_name", s(author, "nick_name"), "avatar", c.img(s(author, "avatar")), "user_id", i(author, "id")) : user);
    }

    /** The authors of the follow page (AttAuthorListBean): status 2 with the followed ones, else status 1 with all as suggestions. */
    static Object authorColumn(Call c) {
        java.util.Set<Integer> follows = c.store.follows(c.uid());
        List<Map<String, Object>> authors = c.store.list("authors").stream().filter(a -> follows.isEmpty() || follows.contains(i(a, "id")))
                .map(a -> map("id", i(a, "id"), "title", s(a, "nick_name"), "sub_title", s(a, "profile"), "pic", c.img(s(a, "avatar")),
                        "db_score", "", "isFollow", follows.contains(i(a, "id")) ? 1 : 0, "cancel", 0)).collect(Collectors.toList());
        return map("status", follows.isEmpty() ? 1 : 2, "data", authors);
    }

    /** ReAuthorAndMovies: the authors the user doesn't follow yet (all picked at first), most followed first, each with their three most read titles. */
    static Object authorRecommend(Call c) {
        java.util.Set<Integer> follows = c.store.follows(c.uid());
        return c.store.list("authors").stream().filter(a -> !follows.contains(i(a, "id"))).map(a -> authorCard(c, a))
                .sorted(Comparator.comparingLong((Map<String, Object> a) -> (Long) a.get("fans")).reversed()).collect(Collectors.toList());
    }

    static Map<String, Object> authorCard(Call c, JsonObject a) {
        List<JsonObject> works = c.store.movies().stream().filter(m -> i(m, "author_id") == i(a, "id")).sorted(BY_HITS).collect(Collectors.toList());
        long fans = c.store.follows.values().stream().filter(f -> f.contains(i(a, "id"))).count();
        return map("id", i(a, "id"), "name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar")), "fans", fans, "attention", 0,
                "tags", works.stream().flatMap(m -> ints(m, "tags").stream()).distinct().map(t -> s(c.store.tag(t), "name")).collect(Collectors.joining(",")),
                "isSelect", 1, "isFollow", c.store.follows(c.uid()).contains(i(a, "id")) ? 1 : 0, "cancel", 1,
                "top_three_movies", works.stream().limit(3).map(m -> map("author_id", i(a, "id"), "id", i(m, "id"),
                        "name", s(m, "name"), "banner", c.img(s(m, "color")), "score", s(m, "score"), "movies_type", i(m, "movies_type"))).collect(Collectors.toList()));
    }

    /** Authors whose name holds the keyword, most followed first: the author square (AuthorSquareRequest, paged) and 本周红人 (all). */
    static List<Map<String, Object>> authorsByFans(Call c) {
        String keyword = c.str("keyword", "").trim();
        return c.store.list("authors").stream().filter(a -> s(a, "nick_name").contains(keyword)).map(a -> authorCard(c, a))
                .sorted(Comparator.comparingLong((Map<String, Object> a) -> (Long) a.get("fans")).reversed()).collect(Collectors.toList());
    }

    /** Counts a search of the keyword: the hint and the hot tags are the keywords searched most. */
    static void countSearch(Store store, String key) {
        JsonObject k = store.list("search_keys").stream().filter(x -> s(x, "key").equals(key)).findFirst().orElse(null);
        if (k == null) {
            k = new JsonObject();
            k.addProperty("key", key);
            store.seed.getAsJsonArray("search_keys").add(k);
        }
        store.count(k, "count", 1);
    }

    /** HotSearchTag: the ten keywords searched most, the first in Rule's colours. */
    static Object hotTags(Call c) {
        List<JsonObject> keys = c.store.list("search_keys").stream().sorted(Comparator.comparingInt((JsonObject k) -> i(k, "count")).reversed())
                .limit(10).collect(Collectors.toList());
        return keys.stream().map(k -> map("name", s(k, "key"), "rule", k == keys.get(0) ? "{\"btn\":\"\",\"color\":\"#FFFFFF\",\"bg\":\"#FF6A3D\"}" : ""))
                .collect(Collectors.toList());
    }

    /** SearchRanking: 人气榜, 本周红人 and 评分榜 (ids as setting_ranking takes them), each with its first five (RankingBean). */
    static Object searchRanking(Call c) {
        List<Object> out = new ArrayList<>();
        for (Object[] r : new Object[][]{DetailApi.rankingById(2), {0, "本周红人"}, DetailApi.rankingById(5)}) {
            List<Object> data = new ArrayList<>();
            String image = "";
            if ((int) r[0] == 0) {
                for (Map<String, Object> a : page(0, 5, authorsByFans(c))) {
                    if (data.isEmpty()) image = (String) a.get("avatar");
                    data.add(map("id", a.get("id"), "name", a.get("name"), "score", String.valueOf(a.get("fans")), "ranking", data.size() + 1));
                }
            } else {
                for (JsonObject m : page(0, 5, DetailApi.ranked(c, r))) {
                    if (data.isEmpty()) image = c.img(s(m, "color"));
                    data.add(map("id", i(m, "id"), "name", s(m, "name"), "score", s(m, "score"), "ranking", data.size() + 1));
                }
            }
            out.add(map("id", r[0], "image", image, "title", r[1], "subtitle", "前" + data.size() + "名", "data", data));
        }
        return out;
    }

    /** 猜你喜欢 (SearchGuessUBean): six titles the user has not read, those sharing most tags with the ones read or collected first, then the most liked. */
    static Object guessLike(Call c) {
        java.util.Set<Integer> seen = new java.util.HashSet<>(c.store.history(c.uid()).keySet());
        seen.addAll(c.store.collects(c.uid()));
        List<Integer> tags = seen.stream().map(c.store::movie).filter(java.util.Objects::nonNull).flatMap(m -> ints(m, "tags").stream())
                .collect(Collectors.toList());
        return c.store.movies().stream().filter(m -> !seen.contains(i(m, "id")))
                .sorted(Comparator.comparingLong((JsonObject m) -> tags.stream().filter(ints(m, "tags")::contains).count())
                        .thenComparingInt(m -> i(m, "likes")).reversed())
                .limit(6).map(m -> dataBean(c, m)).collect(Collectors.toList());
    }

    /** SearchConfig of 一键求片: the request page of the keywords, whose links (containurl) end in the title to ask for. */
    static Object reportConfig(Call c) {
        String key = c.str("keywords", "").trim();
        if (key.isEmpty()) throw new MediaServer.ApiError(400, "请输入片名");
        return map("search_url", c.page("report?keywords=" + encode(key)), "containurl", "/page/report/",
                "text", "没有找到“" + key + "”？点选片名一键求片", "height", 40);
    }

    /**
     * The served pages: "free", the web tab's titles free for now, each linked to its share page; "report?keywords=",
     * the keyword and the requested titles that hold it, each linked to report/title (what 一键求片 asks for).
     */
    static String webPage(Store store, String name, String query) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("free")) {
            html.append("<h3>限时免费</h3>");
            store.movies().stream().filter(m -> i(m, "free_days") > 0).forEach(m -> html.append("<p><a href=\"share/").append(i(m, "id"))
                    .append("\">").append(s(m, "name")).append("</a> 限免").append(i(m, "free_days")).append("天</p>"));
        } else {
            String key = query == null || !query.startsWith("keywords=") ? "" : URLDecoder.decode(query.substring(9), UTF_8);
            List<String> names = store.list("reports").stream().map(r -> s(r, "name")).filter(n -> n.contains(key)).collect(Collectors.toList());
            if (!names.contains(key)) names.add(0, key);
            html.append("<h3>求片</h3>");
            names.forEach(n -> html.append("<p><a href=\"report/").append(encode(n)).append("\">")
                    .append(n.replace("&", "&amp;").replace("<", "&lt;")).append("</a></p>"));
        }
        return html.append("</body></html>").toString();
    }

    /** ReportListBean: a requested title, how many asked for it and whether the user did. */
    static Map<String, Object> report(Call c, JsonObject r) {
        return map("id", i(r, "id"), "name", s(r, "name"), "year", s(r, "year"), "tags", s(r, "tags"), "actors", s(r, "actors"),
                "score", s(r, "score"), "img_url", c.img(s(r, "color")), "movie_id", i(r, "movie_id"),
                "search_count", r.getAsJsonArray("asked_by").size(), "is_report", r.getAsJsonArray("asked_by").contains(new JsonPrimitive(c.uid())) ? 1 : 0);
    }

    /** Requests whose title is online now (movie_id set), the latest request first. */
    static Object newReports(Call c) {
        List<JsonObject> all = c.store.list("reports");
        java.util.Collections.reverse(all);
        return page(c, all.stream().filter(r -> i(r, "movie_id") > 0).map(r -> report(c, r)).collect(Collectors.toList()));
    }

    /** All requests, the most asked first. */
    static Object hotReports(Call c) {
        return page(c, c.store.list("reports").stream().sorted(Comparator.comparingInt((JsonObject r) -> r.getAsJsonArray("asked_by").size()).reversed())
                .map(r -> report(c, r)).collect(Collectors.toList()));
    }

    /** 求看: the user asks for a requested title once; answers as ResultMessage. */
    static Object wantToSee(Call c) {
        JsonObject r = c.store.list("reports").stream().filter(x -> i(x, "id") == c.num("search_id", 0)).findFirst()
                .orElseThrow(() -> new MediaServer.ApiError(400, "求片不存在"));
        JsonPrimitive uid = new JsonPrimitive(c.uid());
        if (r.getAsJsonArray("asked_by").contains(uid)) return map("status", 0, "message", "已经求过这部了");
        r.getAsJsonArray("asked_by").add(uid);
        return map("status", 1, "message", "求片成功，上线后通知你");
    }

    /** 求片 by name or by a link of the request page (ReportMovieRequest.movie_url): joins the request of that name or opens a new one; answers as ResultMessage. */
    static Object reportMovie(Call c) {
        String url = c.str("movie_url", "").trim();
        // a link of the request page (report_movie_config) names the title at its end
        String name = url.contains("/page/report/") ? URLDecoder.decode(url.substring(url.indexOf("/page/report/") + 13), UTF_8).trim() : url;
        if (name.isEmpty()) throw new MediaServer.ApiError(400, "请输入片名");
        JsonObject r = c.store.list("reports").stream().filter(x -> s(x, "name").equals(name)).findFirst().orElse(null);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", c.store.list("reports").stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1);
            r.addProperty("name", name);
            r.addProperty("color", "909090");
            r.add("asked_by", new com.google.gson.JsonArray());
            c.store.seed.getAsJsonArray("reports").add(r);
        }
        if (!r.getAsJsonArray("asked_by").contains(new JsonPrimitive(c.uid()))) r.getAsJsonArray("asked_by").add(c.uid());
        return map("status", 1, "message", "求片成功，上线后通知你");
    }

    /** AuthorResponse: the authors the user follows, in the order followed, with their fans and their titles' tags. */
    static Object allFollow(Call c) {
        return page(c, c.store.follows(c.uid()).stream().map(c.store::author).map(a -> {
            List<JsonObject> works = c.store.movies().stream().filter(m -> i(m, "author_id") == i(a, "id")).collect(Collectors.toList());
            long fans = c.store.follows.values().stream().filter(f -> f.contains(i(a, "id"))).count();
            return map("id", i(a, "id"), "name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar")), "fans", String.valueOf(fans), "isFollow", 1,
                    "cancel", 1, "tags", works.stream().flatMap(m -> ints(m, "tags").stream()).distinct().map(t -> s(c.store.tag(t), "name")).collect(Collectors.joining(",")));
        }).collect(Collectors.toList()));
    }

    /** Titles of the followed authors (AttAuthorMBean), latest update first; all titles while the user follows no one. */
    static Object followAuthorMovies(Call c) {
        java.util.Set<Integer> follows = c.store.follows(c.uid());
        if (!c.uid().isEmpty()) c.store.followSeen.put(c.uid(), c.store.today);
        return page(c, c.store.movies().stream().filter(m -> follows.isEmpty() || follows.contains(i(m, "author_id")))
                .sorted(byUpdate(c.store)).map(m -> {
                    JsonObject a = c.store.author(i(m, "author_id"));
                    return map("author_id", i(a, "id"), "movie_id", i(m, "id"), "movies_type", i(m, "movies_type"), "name", s(m, "name"),
                            "subtitle", s(m, "subtitle"), "cover", c.img(s(m, "color")), "banner", c.img(s(m, "color")), "dbscore", s(m, "score"),
                            "editor_note", s(m, "editor_note"), "played_num", String.valueOf(i(m, "hits")), "liked_num", String.valueOf(i(m, "likes")),
                            "comments_num", String.valueOf(c.store.comments(i(m, "id")).size()), "tags", tagNames(c, m),
                            "updateTime", c.store.updated(m).toString(), "recent_update", lastChapter(m), "label", follows.isEmpty() ? "" : "更新",
                            "badge", badge(c, m), "author_info", map("id", i(a, "id"), "name", s(a, "nick_name"), "avatar", c.img(s(a, "avatar")),
                                    "cancel", 0, "isFollow", follows.contains(i(a, "id")) ? 1 : 0));
                }).collect(Collectors.toList()));
    }
}
