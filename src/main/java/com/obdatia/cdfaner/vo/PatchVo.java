/*
 * Holds six String fields: a load flag, a URL, patch and app versions, a digest string and a
 * force-delete flag. It implements Serializable directly instead of extending BaseVo and declares
 * no serialVersionUID, so Java computes one from the class shape.
 */
package com.obdatia.cdfaner.vo;

import java.io.Serializable;

public class PatchVo implements Serializable {
    /**
     * The flags are Strings rather than booleans, so callers compare text; nothing here checks the
     * value.
     */
    private String is_need_load;
    private String patch_url;
    private String patch_v;
    private String app_v;
    private String patch_md5;
    private String is_force_delete;

    public String getIs_force_delete() {
        return is_force_delete;
    }

    public void setIs_force_delete(String is_force_delete) {
        this.is_force_delete = is_force_delete;
    }

    public String getPatch_md5() {
        return patch_md5;
    }

    public void setPatch_md5(String patch_md5) {
        this.patch_md5 = patch_md5;
    }

    public String getApp_v() {
        return app_v;
    }

    public void setApp_v(String app_v) {
        this.app_v = app_v;
    }

    public String getPatch_v() {
        return patch_v;
    }

    public void setPatch_v(String patch_v) {
        this.patch_v = patch_v;
    }

    public String getPatch_url() {
        return patch_url;
    }

    public void setPatch_url(String patch_url) {
        this.patch_url = patch_url;
    }

    public String getIs_need_load() {
        return is_need_load;
    }

    public void setIs_need_load(String is_need_load) {
        this.is_need_load = is_need_load;
    }
}
