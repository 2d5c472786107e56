/*
 * Plain getter/setter holder for whether QQ and WeChat accounts are bound, stored as int flags.
 */
package com.solrelin.data.entity.response;

/**
 * 第三方账号绑定状态，isBindqq、isBindWx 为 2 时已绑定
 */
public class BindStatus {
    private int isBindqq;
    private int isBindWx;

    public int getIsBindqq() {
        return isBindqq;
    }

    public void setIsBindqq(int isBindqq) {
        this.isBindqq = isBindqq;
    }

    public int getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(int isBindWx) {
        this.isBindWx = isBindWx;
    }
}
