/*
 * Adds bit-flag selection and type state to an app entry. select and deselect also report the new
 * state to the AutoStartStatus singleton. Bit 0 of each flag word has its own meaning, and the
 * other bits are checked as a group.
 */
package com.zendetra.supers.booster.appmodel;

import com.zendetra.supers.booster.function.boost.autostart.AutoStartStatus;

import java.util.ArrayList;

public class SelectableItem extends AppEntry {

	public int selectFlags, typeFlags;

	public boolean enabled;

	public ArrayList<String> packages = new ArrayList<String>();

	public void addTypeFlag(int type) {
		typeFlags |= type;
	}

	/**
	 * Sets or clears only the bits in flag and leaves the other bits as they are.
	 */
	public void setSelectFlag(int flag, boolean enable) {
		if (enable) {
			selectFlags |= flag;
		} else {
			selectFlags &= ~flag;
		}
	}

	public void select() {
		// Sets bits 0, 4, 8 and 12 on top of any bits already set.
		selectFlags |= 0x1111;
		AutoStartStatus.getInstance().setState(this, true);
	}

	public void deselect() {
		selectFlags = 0;
		AutoStartStatus.getInstance().setState(this, false);
	}

	public boolean hasSelectFlag(int flag) {
		return (selectFlags & flag) != 0;
	}

	/**
	 * For the default type (type bit 0), only select bit 0 counts. For other types, any bit from 1
	 * to 30 counts. For example, selectFlags 0x10 counts as selected for a non-default item but
	 * not for a default one.
	 */
	public boolean isSelected() {
		return isDefaultType() ? hasSelectFlag(1)
				: (selectFlags & 0x7ffffffe) != 0;
	}

	public boolean hasTypeFlag(int flag) {
		return (typeFlags & flag) != 0;
	}

	public boolean isDefaultType() {
		return hasTypeFlag(1);
	}

	public boolean hasAnyType() {
		return (typeFlags & 0x7ffffffe) != 0;
	}

	/**
	 * True only for a default-type item whose bit 0 is clear while some other bit, including bit
	 * 31, is set. For example, a default item with selectFlags 0x10 is partly selected.
	 */
	public boolean isPartlySelected() {
		if (isDefaultType()) {
			if (!hasSelectFlag(1)) {
				return (selectFlags & 0xfffffffe) != 0;
			}
		}
		return false;
	}

}
