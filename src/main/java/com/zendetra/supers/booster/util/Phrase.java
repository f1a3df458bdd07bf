package com.zendetra.supers.booster.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the {key} places of a text pattern: Phrase.from(pattern).put(key, value).format().
 * format() fails on a key that was given no value.
 */
public class Phrase {

    private static final Pattern KEY = Pattern.compile("\\{([a-z_]+)\\}");

    private final String mPattern;
    private final Map<String, CharSequence> mValues = new HashMap<String, CharSequence>();

    private Phrase(String pattern) {
        mPattern = pattern;
    }

    public static Phrase from(String pattern) {
        return new Phrase(pattern);
    }

    public Phrase put(String key, CharSequence value) {
        mValues.put(key, value);
        return this;
    }

    public CharSequence format() {
        Matcher matcher = KEY.matcher(mPattern);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            CharSequence value = mValues.get(matcher.group(1));
            if (value == null) {
                throw new IllegalArgumentException("Missing value for key: " + matcher.group(1));
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value.toString()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
