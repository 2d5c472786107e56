/*
 * Describes an available app update: a numeric version code, a version name, an upgrade mode
 * string, a log text, a button label and a download address, each null until set.
 */
package com.solrelin.data.entity.response;

public class UpdateBean {

    /**
     * Boxed Integer, so any numeric comparison has to handle null before unboxing.
     */
    private Integer version_code;
    private String version_name;
    /**
     * Kept as a free-form string; no set of allowed values is checked here.
     */
    private String upgrade_mode;
    private String upgrade_log;
    private String upgrade_btn;
    private String download_url;

    public Integer getVersion_code() {
        return version_code;
    }

    public void setVersion_code(Integer version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpgrade_mode() {
        return upgrade_mode;
    }

    public void setUpgrade_mode(String upgrade_mode) {
        this.upgrade_mode = upgrade_mode;
    }

    public String getUpgrade_log() {
        return upgrade_log;
    }

    public void setUpgrade_log(String upgrade_log) {
        this.upgrade_log = upgrade_log;
    }

    public String getUpgrade_btn() {
        return upgrade_btn;
    }

    public void setUpgrade_btn(String upgrade_btn) {
        this.upgrade_btn = upgrade_btn;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
