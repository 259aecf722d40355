/*
 * Describes styled text; max_line starts at 1, width and height at -2, and the other ints at 0.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class TextVo implements Serializable {
    public String title;
    public String color;
    public String select_color;
    public int size;
    public int max_length;
    public String text_bg;
    public int max_line = 1;
    public int text_width = -2;
    public int text_height = -2;
}
