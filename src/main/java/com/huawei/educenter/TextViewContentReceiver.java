/*
 * Inserts received clip data into a TextView's editable text, replacing the current selection.
 * Each clip item is coerced to text, plain when the lowest flag bit is set and styled otherwise,
 * and items that coerce to null are skipped. Source 2 is handed back unconsumed, source 3 joins
 * all items with no separator, and any other source puts a newline between items. Returning null
 * tells the caller that all content was consumed.
 */
package com.huawei.educenter;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * A {@link OnReceiveContentListener} which inserts received clip content into a {@link TextView}.
 */
public final class TextViewContentReceiver implements OnReceiveContentListener {

    /**
     * An empty clip yields empty text, which still deletes the selected range when pasted.
     */
    private static CharSequence getClipText(ClipData clip, Context context, int flags) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence coercedItem = coerceItem(context, clip.getItemAt(i), flags);
            if (coercedItem != null) {
                stringBuilder.append(coercedItem);
            }
        }
        return stringBuilder;
    }

    private static CharSequence coerceItem(Context context, ClipData.Item item,
            int flags) {
        return ClipItemCoercer.coerceToCharSequence(context, item, flags);
    }

    private static void pasteIntoView(TextView view, ContentInfoCompat payload) {
        CharSequence text = getClipText(payload.getClip(), view.getContext(), payload.getFlags());
        // The view's text must be Editable, as in an editable view, or the cast throws
        // ClassCastException.
        replaceSelection((Editable) view.getText(), text);
    }

    private static void replaceSelection(Editable text, CharSequence textToInsert) {
        int selStart = Selection.getSelectionStart(text);
        int selEnd = Selection.getSelectionEnd(text);
        // Clamping to 0 handles a missing selection (-1) and reversed ends; for example, start 5
        // and end 2 give min 2 and max 5.
        int min = Math.max(0, Math.min(selStart, selEnd));
        int max = Math.max(0, Math.max(selStart, selEnd));
        // Placing the caret at the end of the range before replacing leaves it after the inserted
        // text.
        Selection.setSelection(text, max);
        text.replace(min, max, textToInsert);
    }

    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        // The log string is built only when debug logging is enabled for this tag.
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        int source = payload.getSource();
        if (source == 2) {
            return payload;
        }
        if (source == 3) {
            pasteIntoView((TextView) view, payload);
            return null;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText = coerceItem(context, clip.getItemAt(i), flags);
            if (itemText != null) {
                // The first non-null item replaces the selection, and later items are appended at
                // the caret; for example, items "a" and "b" pasted over "xyz" give "a\nb".
                if (!didFirst) {
                    replaceSelection(editable, itemText);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        return null;
    }

    private static final class ClipItemCoercer {

        static CharSequence coerceToCharSequence(Context context,
                ClipData.Item item, int flags) {
            if ((flags & 1) != 0) {
                CharSequence text = item.coerceToText(context);
                // Converting Spanned text to a String drops its styling, so plain mode inserts
                // unstyled text.
                return (text instanceof Spanned) ? text.toString() : text;
            } else {
                return item.coerceToStyledText(context);
            }
        }
    }
}
