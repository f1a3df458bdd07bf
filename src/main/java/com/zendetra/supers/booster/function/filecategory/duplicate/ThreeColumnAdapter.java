package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.appmodel.ItemHolder;

import java.util.List;

public class ThreeColumnAdapter<T> extends ItemHolder {

	protected ThreeColumnAdapter(List items) {
		super(items);
	}
	
	// Number of rows when the items are laid out three per row
	@Override
    public int getItemCount() {
    	// Rounds up to whole rows: 7 items give 3 rows, 6 give 2, 0 give 0.
    	int count = getItems().size() / 3 + 1;
    	if (getItems().size() % 3 == 0) {
    		count--;
    	}
        return count;
    }

}
