package com.zendetra.supers.booster.util.file;

import java.util.Locale;

/**
 * Turns a count of bytes into a number and a unit for display. Storage sizes count 1000 bytes to
 * the kilobyte, as the platform's settings do; RAM and the "by 1024" form count 1024.
 */
public class FileSizeFormatter {

    public enum SizeUnit {
        B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

        public final String mFullValue;

        SizeUnit(String fullValue) {
            mFullValue = fullValue;
        }
    }

    /**
     * mSize is a plain decimal string with a "." whatever the language, so that callers can parse
     * it back.
     */
    public static class FileSize {
        public String mSize;
        public SizeUnit mUnit;

        FileSize(String size, SizeUnit unit) {
            mSize = size;
            mUnit = unit;
        }

        public String toFullString() {
            return mSize + mUnit.mFullValue;
        }

        @Override
        public String toString() {
            return toFullString();
        }
    }

    public static FileSize formatFileSize(long bytes) {
        return format(bytes, 1000);
    }

    public static FileSize formatFileSizeBy1024(long bytes) {
        return format(bytes, 1024);
    }

    /**
     * RAM figures (process PSS, available memory) come in kilobytes.
     */
    public static FileSize convertRamSize(long kilobytes) {
        return format(kilobytes * 1024L, 1024);
    }

    /**
     * Bytes and kilobytes are whole numbers, megabytes get one decimal and larger units two.
     */
    private static FileSize format(long bytes, int base) {
        if (bytes < 0) {
            bytes = 0;
        }
        SizeUnit[] units = SizeUnit.values();
        double value = bytes;
        int index = 0;
        while (value >= base && index < units.length - 1) {
            value /= base;
            index++;
        }
        SizeUnit unit = units[index];
        String size;
        if (unit == SizeUnit.B || unit == SizeUnit.KB) {
            size = String.valueOf(Math.round(value));
        } else if (unit == SizeUnit.MB) {
            size = String.format(Locale.US, "%.1f", value);
        } else {
            size = String.format(Locale.US, "%.2f", value);
        }
        return new FileSize(size, unit);
    }
}
