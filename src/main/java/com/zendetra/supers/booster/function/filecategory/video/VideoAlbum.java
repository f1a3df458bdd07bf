/*
 * Groups VideoFile items under one album path and keeps a three-way selection state for the whole
 * group. addVideo appends to the list given to ItemHolder in the constructor. refreshSelectState
 * works out the group state from each item's checked flag. toggleSelectState flips the group state
 * but leaves every item's checked flag as it was.
 */
package com.zendetra.supers.booster.function.filecategory.video;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;

public class VideoAlbum extends ItemHolder
{

	/**
	 * 影集标题
	 */
	private String    title;

	/**
	 * 影集路经
	 */
	private String    path;

	/**
	 * 影集大小
	 */
	private long size;
	
	/**
	 * 影集选中状态
	 */
	private GroupSelectBox.SelectState selectState = GroupSelectBox.SelectState.NONE_SELECTED;

	public VideoAlbum(String path)
	{
		// Hands ItemHolder a new empty list, which addVideo later appends to through getItems.
		super(new ArrayList<>());
		this.path = path;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPath()
	{
		return path;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public GroupSelectBox.SelectState getSelectState()
	{
		return selectState;
	}

	public void setSelectState(GroupSelectBox.SelectState selectState)
	{
		this.selectState = selectState;
	}

	public GroupSelectBox.SelectState toggleSelectState()
	{
		GroupSelectBox.SelectState newState;
		// Only a full selection turns into none; both NONE_SELECTED and MULT_SELECTED become
		// ALL_SELECTED.
		if (getSelectState() == GroupSelectBox.SelectState.ALL_SELECTED)
		{
			newState = GroupSelectBox.SelectState.NONE_SELECTED;
		}
		else
		{
			newState = GroupSelectBox.SelectState.ALL_SELECTED;
		}
		setSelectState(newState);
		return newState;
	}

	public void refreshSelectState()
	{
		boolean allSelected = true;
		boolean someSelected = false;
		// Each item is cast to VideoFile, so any other type in the list throws ClassCastException.
		// For example, checks of true then false leave allSelected false and someSelected true,
		// giving MULT_SELECTED.
		for (Object item : getItems())
		{
			VideoFile videoFile = (VideoFile) item;
			allSelected = allSelected && videoFile.isChecked();
			someSelected = someSelected || videoFile.isChecked();
		}
		// An empty album never clears allSelected from its starting true, so it reports
		// ALL_SELECTED.
		if (allSelected)
		{
			setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
		}
		else if (someSelected)
		{
			setSelectState(GroupSelectBox.SelectState.MULT_SELECTED);
		}
		else
		{
			setSelectState(GroupSelectBox.SelectState.NONE_SELECTED);
		}
	}

	public void addVideo(VideoFile video)
	{
		getItems().add(video);
	}

	@Override
	public String toString()
	{
		return "VideoAlbumBean{" + "mTitle='" + title + '\'' + ", mPath='" + path + '\'' + ", mSize=" + size + ", mSelectState=" + selectState + '}';
	}
}
