/*
 * Shows a TextView's text cut to two lines with a trailing "more" link, and swaps in the full text
 * with a "less" link when that link is tapped. setText waits for layout to learn the real line
 * count, then getTrimmedText builds the shown text from originalText, textLines and the collapsed
 * flag. getClickableText turns each URLSpan in that built text into a ClickableSpan whose tap
 * flips the flag, rebuilds the text and reports the new state to the callback. Text of two lines
 * or fewer is shown as given.
 */
package com.ibm.de.ish.photo.gui.core.utils.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.gui.core.R;

public class ExpandableTextView {
    /**
     * Both strings are read when the class is first loaded, so the application context must be
     * available by then; they are parsed as HTML each time they are appended.
     */
    private static final String VIEW_MORE_TEXT = PhotoApplication.getGeneralContext().getString(R.string.more);
    private static final String VIEW_LESS_TEXT = PhotoApplication.getGeneralContext().getString(R.string.less);

    private static final int MAX_LINES = 2;
    private boolean isTextCollapsed = true;
    /**
     * Line count of the laid-out text; it stays 0 until the first layout callback, so before that
     * getTrimmedText returns the text unchanged.
     */
    private int textLines;
    private TextView textView;
    private CharSequence originalText;
    private IExpandableTextViewCallback callback;

    public ExpandableTextView(TextView textView, String text) {
        this.textView = textView;
        this.originalText = text;
    }

    public void setCallback(IExpandableTextViewCallback callback) {
        this.callback = callback;
    }

    public void setText() {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setClickable(true);
        // The line count is only known after layout, so measuring waits for the next
        // global layout callback. The listener removes itself, so this runs once per setText
        // call.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textLines = textView.getLineCount();
                setTextOnTv();
            }
        });
    }

    private void setTextOnTv() {
        textView.setText(getTrimmedText());
    }

    private CharSequence getTrimmedText() {
        if (originalText != null && textLines > MAX_LINES) {
            if (isTextCollapsed) {
                // Offset just past the second line (index 1) in the view's current layout, used
                // directly as an index into originalText.
                int secondLineEndIndex = textView.getLayout().getLineEnd(1);
                CharSequence moreText = Html.fromHtml(VIEW_MORE_TEXT);
                int endIndex = secondLineEndIndex - 2;

                // Room for the link comes from cutting moreText's length after a 2-character
                // margin, e.g. second line ends at 80 and the link is 8 long: 80 - 2 - 8 = 70
                // characters kept; if the result would be 0 or less, e.g. end 10 and length 9, all
                // 10 characters of the two lines are kept.
                if (endIndex - moreText.length() > 0) {
                    endIndex = endIndex - moreText.length();
                } else {
                    endIndex = secondLineEndIndex;
                }

                SpannableStringBuilder viewMore = new SpannableStringBuilder(originalText, 0, endIndex);
                viewMore.append(moreText);
                getClickableText(viewMore);
                return viewMore;

            } else {
                Spanned viewLessText = Html.fromHtml(VIEW_LESS_TEXT);

                SpannableStringBuilder viewLess = new SpannableStringBuilder(originalText, 0, originalText.length());
                viewLess.append(viewLessText);
                getClickableText(viewLess);
                return viewLess;
            }
        } else {
            return originalText;
        }
    }

    private void getClickableText(SpannableStringBuilder stringBuilder) {
        URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            makeLinkClickable(stringBuilder, urlSpan);
        }
    }

    /**
     * Start, end and flags are read before removeSpan, because a removed span has no position; the
     * ClickableSpan takes the same range so the link toggles the text instead of opening its URL.
     */
    private void makeLinkClickable(SpannableStringBuilder stringBuilder, URLSpan span) {
        int start = stringBuilder.getSpanStart(span);
        int end = stringBuilder.getSpanEnd(span);
        int flags = stringBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The flag flips first so setTextOnTv rebuilds with the new state from the stored
                // textLines, without measuring again, and the callback then receives that new
                // state.
                isTextCollapsed = !isTextCollapsed;
                setTextOnTv();
                if (callback != null) {
                    callback.onExpandClickAction(isTextCollapsed);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(PhotoApplication.getGeneralContext(), R.color.accent_color));
            }
        };

        stringBuilder.setSpan(clickable, start, end, flags);
        stringBuilder.removeSpan(span);
    }

    /**
     * Only sets the flag; the view reflects it at the next rebuild, from a tap or the layout pass
     * after setText.
     */
    public void setTextCollapsed(boolean textCollapsed) {
        this.isTextCollapsed = textCollapsed;
    }

    public boolean isTextCollapsed() {
        return this.isTextCollapsed;
    }
}
