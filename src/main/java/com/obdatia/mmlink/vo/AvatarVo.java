/*
 * Groups an avatar's image, name text and an extension object under an integer id, with plain
 * getters and setters. It is Serializable, so ImageVo, TextVo and ExtendVo must stay Serializable
 * for Java serialization of an avatar to succeed.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class AvatarVo implements Serializable {

    private int id;
    private ImageVo avatar_icon;
    private TextVo avatar_name;
    private ExtendVo extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImageVo getAvatar_icon() {
        return avatar_icon;
    }

    public void setAvatar_icon(ImageVo avatar_icon) {
        this.avatar_icon = avatar_icon;
    }

    public TextVo getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(TextVo avatar_name) {
        this.avatar_name = avatar_name;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }
}
