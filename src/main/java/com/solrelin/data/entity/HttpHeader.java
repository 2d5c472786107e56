/*
 * Holds the common request header values and derives an uppercase MD5 signature from them. Callers
 * set the header fields first and then call setSign, which reads their values at that moment. A
 * field changed afterwards is not reflected in sign until setSign runs again.
 */
package com.solrelin.data.entity;

import android.text.TextUtils;

import com.solrelin.util.Md5Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpHeader {
    /**
     * openudid, uid and login_token start as "0", which is not empty, so all three enter the
     * signature even if never set.
     */
    private String openudid = "0";
    private String platform;
    private String channel;
    private String uid = "0";
    private String tt;
    private String osver;
    private Integer ver;
    private String sign;
    private String login_token = "0";

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getOpenudid() {
        return openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public Integer getVer() {
        return ver;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Puts each non-empty field except sign into a map, sorts the keys and joins them as
     * key=value& pairs before hashing; the result comes only from the fields, not from the
     * argument.
     */
    public void setSign(String sign) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(this.openudid)) {
            map.put("openudid", this.openudid);
        }
        if (!TextUtils.isEmpty(this.platform)) {
            map.put("platform", this.platform);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put("channel", this.channel);
        }
        if (!TextUtils.isEmpty(this.uid)) {
            map.put("uid", this.uid);
        }
        if (!TextUtils.isEmpty(this.osver)) {
            map.put("osver", this.osver);
        }
        if (!TextUtils.isEmpty(this.login_token)) {
            map.put("login_token", this.login_token);
        }
        // String.valueOf never yields an empty string, so ver always enters the map, and a null
        // ver is written as the text null.
        if (!TextUtils.isEmpty(String.valueOf(ver))) {
            map.put("ver", String.valueOf(this.ver));
        }
        if (!TextUtils.isEmpty(this.tt)) {
            map.put("tt", this.tt);
        }
        String[] ketList = map.keySet().toArray(new String[0]);
        // Sorting makes the joined string independent of HashMap iteration order; with channel, tt
        // and ver set, the order is channel, login_token, openudid, tt, uid, ver.
        Arrays.sort(ketList);
        StringBuffer stringBuffer = new StringBuffer();
        for (String ket : ketList) {
            stringBuffer.append(ket)
                    .append("=")
                    .append(map.get(ket))
                    .append("&");
        }
        // The fixed key pair follows the trailing ampersand of the last field, as in
        // ...&ver=3&key=..., and is hashed but never stored in the map.
        stringBuffer.append("key=YOUR_SIGN_KEY");
        // The digest text from Md5Util is uppercased, so getSign returns upper-case letters only.
        this.sign = Md5Util.md5(stringBuffer.toString()).toUpperCase();
    }
}
