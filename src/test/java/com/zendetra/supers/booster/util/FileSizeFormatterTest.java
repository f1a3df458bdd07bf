package com.zendetra.supers.booster.util;

import static org.junit.Assert.assertEquals;

import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import org.junit.Test;

import java.util.Locale;

public class FileSizeFormatterTest {

    /**
     * Storage counts 1000 to the unit and RAM (given in KB) 1024; bytes and KB are whole, MB has one decimal
     * and larger units two, written with a '.' in every language since callers parse it back.
     */
    @Test
    public void sizesClimbTheUnitsAndParseBack() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("999B", FileSizeFormatter.formatFileSize(999).toFullString());
            assertEquals("1KB", FileSizeFormatter.formatFileSize(1000).toFullString());
            assertEquals("1.5MB", FileSizeFormatter.formatFileSize(1500000).toFullString());
            assertEquals("2.25GB", FileSizeFormatter.formatFileSize(2250000000L).toFullString());
            assertEquals("1000KB", FileSizeFormatter.convertRamSize(1000).toFullString());
            assertEquals("1.5MB", FileSizeFormatter.convertRamSize(1536).toFullString());
            assertEquals("0B", FileSizeFormatter.formatFileSize(-5).toFullString());
            assertEquals(1.5f, Float.parseFloat(FileSizeFormatter.convertRamSize(1536).mSize), 0f);
        } finally {
            Locale.setDefault(before);
        }
    }
}
