/*
 * Clean stages, each carrying a progress value any caller can set; the value is shared app-wide,
 * and resetProgress zeroes every stage.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum CleanStage {
    SCAN_ING,SCAN_FINISH,SCAN_SUSPEND,DELETE_ING,DELETE_SUSPEND,DELETE_FINISH;

    private long progress;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
    
    public static void resetProgress() {
    	for (CleanStage stage : CleanStage.values()) {
    		stage.setProgress(0);
    	}
    }
}
