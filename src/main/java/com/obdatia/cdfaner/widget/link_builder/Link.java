package com.obdatia.cdfaner.widget.link_builder;

import java.util.regex.Pattern;

/**
 * A clickable stretch of text: every match of the pattern, drawn in the text colour, underlined
 * or not, reported with its text when tapped.
 */
public class Link {

    public interface OnClickListener {
        void onClick(String clickedText);
    }

    final Pattern pattern;
    int textColor;
    boolean underlined = true;
    OnClickListener clickListener;

    public Link(Pattern pattern) {
        this.pattern = pattern;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
