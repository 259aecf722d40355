/*
 * Describes one chat-style list entry as a set of image and text slots: a background, left and
 * right images, three subtitles, three bottom icon-and-text pairs, and a cover layer with a
 * centered text plus two bottom icon-and-text pairs. Each slot is a public field that also has a
 * getter and setter. Both routes read and write the same field, with no checks or copying.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

public class ChatItemVo extends BaseItem {

    /**
     * This field is public like the other slots, so code may assign it directly and skip the
     * setter. A slot that is never assigned stays null, and readers must handle that.
     */
    public ImageVo iv_item_bg;
    public ImageVo getIv_item_bg() {
        return iv_item_bg;
    }

    public void setIv_item_bg(ImageVo iv_item_bg) {
        this.iv_item_bg = iv_item_bg;
    }

    /**
     * The slots below are declared after iv_item_bg's accessors but behave the same way: they are
     * plain public references that stay null until set.
     */
    public ImageVo iv_left;
    public ImageVo iv_right;
    public TextVo tv_subtitle1;
    public TextVo tv_subtitle2;
    public TextVo tv_subtitle3;
    /**
     * Bottom slots come in numbered pairs, an ImageVo at iv_bottomN and a TextVo at tv_bottomN,
     * for N from 1 to 3. The pairing lives only in the names, so nothing makes sure both halves of
     * a pair are filled.
     */
    public ImageVo iv_bottom1;
    public TextVo tv_bottom1;
    public ImageVo iv_bottom2;
    public TextVo tv_bottom2;
    public ImageVo iv_bottom3;
    public TextVo tv_bottom3;
    /**
     * The cover group has one centered text and two numbered icon-and-text pairs. It mirrors the
     * bottom pairs but has only two of them.
     */
    public TextVo tv_cover_center;
    public ImageVo iv_cover_bottom1;
    public TextVo tv_cover_bottom1;
    public ImageVo iv_cover_bottom2;
    public TextVo tv_cover_bottom2;

    public ImageVo getIv_left() {
        return iv_left;
    }

    public void setIv_left(ImageVo iv_left) {
        this.iv_left = iv_left;
    }

    public ImageVo getIv_right() {
        return iv_right;
    }

    public void setIv_right(ImageVo iv_right) {
        this.iv_right = iv_right;
    }

    public TextVo getTv_subtitle1() {
        return tv_subtitle1;
    }

    public void setTv_subtitle1(TextVo tv_subtitle1) {
        this.tv_subtitle1 = tv_subtitle1;
    }

    public TextVo getTv_subtitle2() {
        return tv_subtitle2;
    }

    public void setTv_subtitle2(TextVo tv_subtitle2) {
        this.tv_subtitle2 = tv_subtitle2;
    }

    public TextVo getTv_subtitle3() {
        return tv_subtitle3;
    }

    public void setTv_subtitle3(TextVo tv_subtitle3) {
        this.tv_subtitle3 = tv_subtitle3;
    }

    public ImageVo getIv_bottom1() {
        return iv_bottom1;
    }

    public void setIv_bottom1(ImageVo iv_bottom1) {
        this.iv_bottom1 = iv_bottom1;
    }

    public TextVo getTv_bottom1() {
        return tv_bottom1;
    }

    public void setTv_bottom1(TextVo tv_bottom1) {
        this.tv_bottom1 = tv_bottom1;
    }

    public ImageVo getIv_bottom2() {
        return iv_bottom2;
    }

    public void setIv_bottom2(ImageVo iv_bottom2) {
        this.iv_bottom2 = iv_bottom2;
    }

    public TextVo getTv_bottom2() {
        return tv_bottom2;
    }

    public void setTv_bottom2(TextVo tv_bottom2) {
        this.tv_bottom2 = tv_bottom2;
    }

    public ImageVo getIv_bottom3() {
        return iv_bottom3;
    }

    public void setIv_bottom3(ImageVo iv_bottom3) {
        this.iv_bottom3 = iv_bottom3;
    }

    public TextVo getTv_bottom3() {
        return tv_bottom3;
    }

    public void setTv_bottom3(TextVo tv_bottom3) {
        this.tv_bottom3 = tv_bottom3;
    }

    public TextVo getTv_cover_center() {
        return tv_cover_center;
    }

    public void setTv_cover_center(TextVo tv_cover_center) {
        this.tv_cover_center = tv_cover_center;
    }

    public ImageVo getIv_cover_bottom1() {
        return iv_cover_bottom1;
    }

    public void setIv_cover_bottom1(ImageVo iv_cover_bottom1) {
        this.iv_cover_bottom1 = iv_cover_bottom1;
    }

    public TextVo getTv_cover_bottom1() {
        return tv_cover_bottom1;
    }

    public void setTv_cover_bottom1(TextVo tv_cover_bottom1) {
        this.tv_cover_bottom1 = tv_cover_bottom1;
    }

    public ImageVo getIv_cover_bottom2() {
        return iv_cover_bottom2;
    }

    public void setIv_cover_bottom2(ImageVo iv_cover_bottom2) {
        this.iv_cover_bottom2 = iv_cover_bottom2;
    }

    public TextVo getTv_cover_bottom2() {
        return tv_cover_bottom2;
    }

    public void setTv_cover_bottom2(TextVo tv_cover_bottom2) {
        this.tv_cover_bottom2 = tv_cover_bottom2;
    }
}
