/*
 * Holds two mutable flags, a selection state and a status, which can be set one at a time or
 * together.
 */
package com.draralin.utils;

public class RadioButtonStatus {
	private boolean isSelected;
	private boolean isStatus;

	public RadioButtonStatus(boolean isSelected, boolean isStatus) {
		super();
		this.isSelected = isSelected;
		this.isStatus = isStatus;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isStatus() {
		return isStatus;
	}

	public void setStatus(boolean isStatus) {
		this.isStatus = isStatus;
	}

	/**
	 * Replaces both flags in one call, with no check between them.
	 */
	public void updateRadioButtonStatus(boolean isSelected, boolean isStatus){
		this.isSelected=isSelected;
		this.isStatus=isStatus;
	}



	
}
