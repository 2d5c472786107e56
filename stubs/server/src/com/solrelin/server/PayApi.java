// Stand-in backend: the gold recharge page, the first-recharge offer, free chapters, the gold spent and chapters opened by a watched rewarded ad; nothing here takes or credits money.
package com.solrelin.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.solrelin.server.HomeApi.map;
import static com.solrelin.server.Store.i;
import static com.solrelin.server.Store.s;

public class PayApi {

    static void register(MediaServer server) {
        server.get("v4/pay/uc_recharge_template", PayApi::rechargeTemplate);
        server.postLogin("v2/user/first_charge", PayApi::firstCharge);
        server.post("v1/movie/buy_free_chapter", PayApi::buyFreeChapter);
        server.postLogin("v1/common/after_reading_ad", PayApi::afterReadingAd);
        server.postLogin("v2/user/expense_list", PayApi::expenseList);
        // CostAd: the spending page points to the gold recharge.
        server.get("v1/home/expense_ad", c -> map("url", c.img("ffb400"), "title", "充值金币", "yy2c", HomeApi.yy2c(2, null)));
    }

    /** CostListBean: the gold the user spent (chapters bought, gifts given), newest first. */
    static Object expenseList(Call c) {
        List<Object> out = new java.util.ArrayList<>();
        for (JsonObject e : c.store.spent.getOrDefault(c.uid(), List.of())) {
            out.add(0, map("movie_name", s(c.store.movie(i(e, "movie_id")), "name"), "chapter_name", s(e, "what"),
                    "price", String.valueOf(i(e, "price")), "spend_time", CommentApi.TIME.format(java.time.Instant.ofEpochSecond(i(e, "time")))));
        }
        return HomeApi.page(c, out);
    }

    /** UserRechargeBean: the goods on sale (type 0 gold, 1 VIP), the user's balance, WeChat (0) and Alipay (1). */
    static Object rechargeTemplate(Call c) {
        JsonObject user = c.user();
        List<Object> goods = c.store.list("recharge_goods").stream().map(g -> {
            Map<String, Object> out = HomeApi.map(g);
            out.put("order_price", s(g, "price") + "元");
            out.put("order_info", i(g, "donate_num") > 0 ? "送" + i(g, "donate_num") + "金币" : "");
            return (Object) out;
        }).collect(Collectors.toList());
        return map("goods", goods, "banner", List.of(), "balance", user == null ? 0 : i(user, "gold"),
                "conversion", "1元=100金币", "tips", "充值金币可解锁付费章节", "vip_icon1", c.img("ffd27f"), "vip_icon2", c.img("ffb400"),
                "vip_privilege", List.of(), "pay_type", List.of(map("value", 0, "title", "微信支付", "selected", 1),
                        map("value", 1, "title", "支付宝", "selected", 0)));
    }

    /** FirstReChargeBean: the first-recharge offer stands while the user has no paid order (orders here stay unpaid). */
    static Object firstCharge(Call c) {
        return map("status", 1, "img", c.img("ffb400"), "yy2c", HomeApi.yy2c(2, null));
    }

    /** A chapter opens free only while it is free (price 0 or the title free for now); a paid chapter stays locked. */
    static Object buyFreeChapter(Call c) {
        int chapterId = c.num("chapter_id", 0);
        for (JsonObject m : c.store.movies()) {
            for (JsonObject ch : ReadApi.chapters(m)) {
                if (i(ch, "id") != chapterId) continue;
                if (!ReadApi.open(c, m, ch)) throw new MediaServer.ApiError(400, "本章需要解锁");
                return map("status", 1, "message", "已解锁");
            }
        }
        throw new MediaServer.ApiError(701, "章节不存在");
    }

    /** A rewarded ad was watched to the end: its "param" (the chapter the ad was offered for) opens for the user. */
    static Object afterReadingAd(Call c) {
        int chapterId = c.num("param", 0);
        for (JsonObject m : c.store.movies()) {
            for (JsonObject ch : ReadApi.chapters(m)) {
                if (i(ch, "id") != chapterId) continue;
                c.store.bought(c.uid()).add(chapterId);
                return map("status", 1, "message", "已解锁");
            }
        }
        throw new MediaServer.ApiError(701, "章节不存在");
    }
}
