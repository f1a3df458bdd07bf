/*
 * One section of a grouped file list. The item list is stored by ItemHolder, while the total count
 * and total size come from the DefaultIconProvider instead of being computed from the items. The
 * section also keeps its own select-box state, which starts as NONE_SELECTED and changes only
 * through setSelectState.
 */
package com.zendetra.supers.booster.function.filecategory.group;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.List;

public class GroupSection extends ItemHolder<GroupItem> {
    private DefaultIconProvider info;
    
	private GroupSelectBox.SelectState selectState = GroupSelectBox.SelectState.NONE_SELECTED;
    
    public GroupSection(DefaultIconProvider info, List<GroupItem> items) {
        super(items);
		this.info = info;
    }

	public int getTotalCount() {
		return info.getTotalCount();
	}
	
	public int getTotalSize() {
		return  info.getTotalSize();
	}
	
	public DefaultIconProvider getInfo(){
		return this.info;
	}
	
	public GroupSelectBox.SelectState getSelectState(){
		return selectState;
	}
	
	public void setSelectState(GroupSelectBox.SelectState state){
		selectState = state;
	}
	
	/**
	 * Counts checked items by scanning the whole list, so an empty list gives 0. The result can
	 * differ from getTotalCount, which comes from the provider.
	 */
	public int getSelectedCount() {
        int count = 0;
        if (getItems().size()!=0) {
            for (GroupItem file : getItems()) {
                if (file.isChecked()) {
                    count ++;
                }
            }
        }
        return count;
    }

}
