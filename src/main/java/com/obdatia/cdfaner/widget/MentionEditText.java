/*
 * Keeps mention colouring and whole-mention deletion in step with the text. Every edit, pattern
 * change and colour change reruns colorMentions. Each route a backspace can take first calls
 * selectMentionBeforeCursor and, on a match, removes the selection instead: a hardware key, a
 * soft-keyboard key event, or an input method deleting one character. Nothing is coloured or
 * deleted specially until setPattern has been called.
 */
package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText in which each stretch of text matching the pattern (a mention such as "#topic#")
 * is coloured, and a mention is deleted whole by one backspace at its end.
 */
public class MentionEditText extends EditText {
    private Pattern pattern;
    private int mentionTextColor = Color.BLUE;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolouring after each edit keeps the spans aligned with text that has moved or
                // been split.
                colorMentions(s);
            }
        });
    }

    public void setPattern(String regex) {
        pattern = Pattern.compile(regex);
        colorMentions(getText());
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        colorMentions(getText());
    }

    private void colorMentions(Editable text) {
        if (text == null) return;
        // All ForegroundColorSpans are cleared, not just the ones set here, so a stretch that no
        // longer matches loses its colour.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        if (pattern == null) return;
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            // Example: with the pattern "#[^#]+#" and the text "hi #topic#", one span covers
            // indices 3 to 10.
            text.setSpan(new ForegroundColorSpan(mentionTextColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * With the cursor right after a mention, selects it so that the backspace deletes it whole.
     */
    private boolean selectMentionBeforeCursor() {
        Editable text = getText();
        int cursor = getSelectionStart();
        // Only a bare cursor counts. With a range selected, the backspace deletes the range as
        // usual.
        if (pattern == null || cursor != getSelectionEnd()) return false;
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            // A match counts only if it ends exactly at the cursor. In "hi #topic#", a cursor at
            // 10 selects 3 to 10, while a cursor at 9 selects nothing.
            if (m.end() == cursor) {
                setSelection(m.start(), m.end());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && selectMentionBeforeCursor()) {
            // Deleting here and returning true keeps EditText from also removing one character.
            getText().delete(getSelectionStart(), getSelectionEnd());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && selectMentionBeforeCursor()) {
                    // Committing empty text replaces the selected mention, and the key event
                    // itself is not passed on.
                    return commitText("", 1);
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a one-character delete before the cursor is treated as a backspace. Larger
                // or forward deletes go through unchanged.
                if (beforeLength == 1 && afterLength == 0 && selectMentionBeforeCursor()) {
                    return commitText("", 1);
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
