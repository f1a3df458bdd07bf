/*
 * Holds one video's name, parent folder, path, size, duration, modification time and checked flag.
 * The fields are either copied from a CategoryFile or left at their defaults by the no-argument
 * constructor. VideoAlbum reads isChecked when it recomputes its group selection state.
 */
package com.zendetra.supers.booster.function.filecategory.video;

import com.zendetra.supers.booster.function.filecategory.CategoryFile;

public class VideoFile
{

	private String  name;

	private String  parent;

	/**
	 * 视频路经
	 */
	private String  path;

	/**
	 * 视频大小
	 */
	private long    size;

	/**
	 * 视频时长
	 */
	private long    duration;

	/**
	 * 文件最后修改时间
	 */
	private long    lastModified;

	/**
	 * 是否选中
	 */
	private boolean checked;
	
	/**
	 * Leaves every field at its Java default: null strings, zero numbers and unchecked.
	 */
	public VideoFile () {}
	
	/**
	 * Copies the CategoryFile fields one by one; duration is not among them and stays 0 until
	 * setDuration is called.
	 */
	public VideoFile(CategoryFile catefile)
	{
		this.name = catefile.name;
		this.parent = catefile.parentPath;
		this.path = catefile.path;
		this.size = catefile.size;
		this.lastModified = catefile.dateModified;
		this.checked = catefile.selected;
	}

	public String getName()
	{
		return name;
	}

	public String getPath()
	{
		return path;
	}

	public long getSize()
	{
		return size;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(long lastModified)
	{
		this.lastModified = lastModified;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public long getDuration()
	{
		return duration;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	@Override
	public String toString()
	{
		return "VideoFileBean{" + "mName='" + name + '\'' + ", mParent='" + parent + '\'' + ", mPath='" + path + '\'' + ", mSize=" + size + ", mDuration=" + duration
				+ ", mLastModifyTime=" + lastModified + ", mIsChecked=" + checked + '}';
	}
}
