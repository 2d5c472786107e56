/*
 * Carries an order status result: a picture string, a trade state, a gold amount and a list of
 * recommended movies, all null until set.
 */
package com.solrelin.data.entity.response;

import com.solrelin.data.entity.RechargeRecommendMovie;

import java.util.List;

public class OrderStatusBean {

    private String pic;
    /**
     * trade_state and gold are boxed Integers, so comparing or unboxing them needs a null check
     * first.
     */
    private Integer trade_state;
    private Integer gold;

    private List<RechargeRecommendMovie> movies;

    public List<RechargeRecommendMovie> getMovies() {
        return movies;
    }

    public void setMovies(List<RechargeRecommendMovie> movies) {
        this.movies = movies;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Integer getTrade_state() {
        return trade_state;
    }

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setTrade_state(Integer trade_state) {
        this.trade_state = trade_state;
    }
}
