/*
 * Read-only value pairing a file path with a selected flag, fixed at construction.
 * WhatsappBackupSelectChangeSubscriber receives it as a trigger but reads neither field.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

/**
 * Whatsapp media items select status change event
 */
public class WhatsappMediaSelectChangeEvent {
    private boolean selected = false;
    private String filePath;

    public WhatsappMediaSelectChangeEvent(String filePath, boolean selected) {
        super();
        this.selected = selected;
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "WhatsappMediaSelectChangeEvent{" +
                "mIsSelected=" + selected +
                ", mFilePath='" + filePath + '\'' +
                '}';
    }
}
