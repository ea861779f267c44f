/*
 * Converts Date values, or a Date subtype, to and from JSON strings for Gson. The nested abstract
 * factory fixes the date class and builds adapters from either date/time styles or a pattern, then
 * wraps each adapter in a Gson factory. Its adaptDate turns every parsed Date into the target
 * type. Each adapter keeps an ordered list of DateFormats: reading tries them in order and then
 * falls back to ISO 8601, while writing always uses the first. Access to the shared formats is
 * synchronized because DateFormat instances hold mutable parsing state.
 */
package com.huawei.educenter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Type adapter for {@link Date} and its subtypes. When reading, several date
 * formats are tried in turn before falling back to ISO 8601 parsing.
 *
 * @param <T> the type of {@link Date} handled by this adapter
 */
public final class DefaultDateTypeAdapter<T extends Date> extends TypeAdapter<T> {

    /**
     * Creates type adapter factories for one date type.
     */
    public abstract static class DateAdapterFactory<T extends Date> {
        /** The date type handled by the created adapters. */
        private final Class<T> dateClass;

        protected DateAdapterFactory(Class<T> dateClass) {
            this.dateClass = dateClass;
        }

        /**
         * TypeAdapters.newFactory matches only when the requested raw type is exactly dateClass,
         * so subclasses of that class are not served by this factory.
         */
        private TypeAdapterFactory createAdapter(DefaultDateTypeAdapter<T> adapter) {
            return TypeAdapters.newFactory(dateClass, adapter);
        }

        /**
         * dateStyle and timeStyle are java.text.DateFormat style constants such as
         * DateFormat.SHORT or DateFormat.LONG.
         */
        public final TypeAdapterFactory getDateTimeAdapter(int dateStyle, int timeStyle) {
            return createAdapter(new DefaultDateTypeAdapter<T>(this, dateStyle, timeStyle));
        }

        public final TypeAdapterFactory getPatternAdapter(String datePattern) {
            return createAdapter(new DefaultDateTypeAdapter<T>(this, datePattern));
        }

        /**
         * Converts a parsed date into the handled date type.
         */
        protected abstract T adaptDate(Date date);

        /**
         * Factory for plain java.util.Date, where the parsed value needs no conversion.
         */
        public static final DateAdapterFactory<Date> DEFAULT = new DateAdapterFactory<Date>(Date.class) {
            @Override
            protected Date adaptDate(Date date) {
                return date;
            }
        };
    }


    /**
     * Supplies adaptDate, which read applies to every non-null parsed value.
     */
    private final DateAdapterFactory<T> typeFactory;

    /**
     * List of 1 or more different date formats used for de-/serialization. The
     * first is always the default date format.
     */
    private final List<DateFormat> formats = new ArrayList<DateFormat>();

    private DefaultDateTypeAdapter(DateAdapterFactory<T> factory, int dateStyle,
            int timeStyle) {
        this.typeFactory = $Gson$Preconditions.checkNotNull(factory);
        // The US-locale format goes first because write always uses index 0, so output does not
        // depend on the device locale.
        formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // From Java 9 the JDK's locale data formats dates differently, so the pre-Java-9 US format
        // is added to keep parsing text written in the older style.
        if (JavaVersion.isJava9OrLater()) {
            formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle));
        }
    }

    /**
     * A pattern is explicit, so only the US-locale and default-locale variants of the same pattern
     * are kept, with no Java 9 fallback.
     */
    private DefaultDateTypeAdapter(DateAdapterFactory<T> factory, String datePattern) {
        this.typeFactory = $Gson$Preconditions.checkNotNull(factory);
        formats.add(new SimpleDateFormat(datePattern, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(new SimpleDateFormat(datePattern));
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to null without calling adaptDate.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Date date = parseDate(in);
        return typeFactory.adaptDate(date);
    }

    private Date parseDate(JsonReader in)
            throws IOException {
        String json = in.nextString();
        // The first format whose parse succeeds wins. DateFormat.parse(String) may accept a
        // leading part of the text and ignore the rest, so the order of the list decides the
        // result.
        synchronized (formats) {
            for (DateFormat format : formats) {
                try {
                    return format.parse(json);
                } catch (ParseException ignored) {
                }
            }
        }
        // Runs only after every format has failed. If ISO 8601 parsing also fails, the text and
        // the JSON path are reported in a JsonSyntaxException.
        try {
            return ISO8601Utils.parse(json, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + json + "' as Date; at path "
                    + in.getPath(), e);
        }
    }

    @Override
    public void write(final JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // The list is never changed after construction, so reading element 0 outside the lock is
        // fine; only format() needs the lock.
        DateFormat dateFormat = formats.get(0);
        String dateFormatAsString;
        synchronized (formats) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }

    @Override
    public String toString() {
        // Describes the adapter by its pattern when the default format is a SimpleDateFormat,
        // otherwise by the format's class name.
        DateFormat defaultFormat = formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
        } else {
            return "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ')';
        }
    }
}
