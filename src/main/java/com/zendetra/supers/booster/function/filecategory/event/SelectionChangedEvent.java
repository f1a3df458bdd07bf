/*
 * Carries one selection flag fixed at construction; DuplicateDetailFragment posts it with true
 * after each toggle.
 */
package com.zendetra.supers.booster.function.filecategory.event;

/**
 * 选中项状态被编辑了
 *
 */
public class SelectionChangedEvent {
	
	/** 是否选中 */
    private boolean selected;
    
    public SelectionChangedEvent(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
