/*
 * Scans the TextView's current text with each Link's pattern and wraps every match in a
 * ClickableSpan that draws with that link's colour and underline and, when clicked, hands the
 * matched text to the link's listener. build must run after the text is set, because it copies
 * whatever getText returns at that moment; a later setText needs another build. No movement method
 * is installed: a touch listener finds the span under the finger with linkAt and fires it on
 * finger up, and returning false everywhere else leaves the touch to the TextView's normal
 * handling.
 */
package com.obdatia.cdfaner.widget.link_builder;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Turns the matches of each added Link in a TextView's text into clickable spans:
 * LinkBuilder.on(textView).addLink(link).build(). A touch on a link is the link's; any other touch
 * passes on to the views under the text (a list row's own click).
 */
public class LinkBuilder {
    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        links.add(link);
        return this;
    }

    public void build() {
        SpannableString text = new SpannableString(textView.getText());
        for (final Link link : links) {
            Matcher m = link.pattern.matcher(text);
            // Every match gets its own span; where two links' matches overlap, both spans are set
            // and linkAt uses whichever getSpans returns first.
            while (m.find()) {
                // The matched text is captured for each match, so each span reports its own words.
                final String clicked = m.group();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A link without a listener still draws but does nothing when tapped.
                        if (link.clickListener != null) link.clickListener.onClick(clicked);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(link.textColor);
                        ds.setUnderlineText(link.underlined);
                    }
                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        // A transparent highlight stops a coloured box from flashing over the tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ClickableSpan link = linkAt((TextView) v, event);
                // Only ACTION_UP fires the click, so the down and any moves over a link are
                // consumed without firing it.
                if (link != null && event.getAction() == MotionEvent.ACTION_UP) {
                    link.onClick(v);
                }
                // Returning true while the finger is over a link keeps the gesture in this
                // listener; false hands it on.
                return link != null;
            }
        });
    }

    /** The link under the touch, or null. */
    private static ClickableSpan linkAt(TextView view, MotionEvent event) {
        Layout layout = view.getLayout();
        if (layout == null || !(view.getText() instanceof Spanned)) {
            return null;
        }
        // Converts the touch into the layout's coordinates: subtract the padding, add any scroll.
        int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int line = layout.getLineForVertical((int) event.getY() - view.getTotalPaddingTop() + view.getScrollY());
        // Past the end of a short line, getOffsetForHorizontal would snap to the line's last
        // character, so such taps are refused here.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-width range returns every span touching offset, including one that ends exactly
        // there.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class);
        return links.length == 0 ? null : links[0];
    }
}
