/*
 * Mutable record for one file row in a grouped list, filled through setters after the empty
 * constructor. Every field starts at its Java default (null, 0 or false) until it is set. The
 * folder and title accessors are crossed over by field name, as noted below.
 */
package com.zendetra.supers.booster.function.filecategory.group;

public class GroupItem{
	private String path;
	private String folderPath;
	
	/**
	 * Despite its name, this field holds the title and is read and written only through getTitle
	 * and setTitle.
	 */
	private String folder;
	private long size;
	
	/**
	 * Stays null until setMd5 is called; nothing here computes it from the file.
	 */
	private String md5;
	
	private boolean checked;

	private long modifiedTime;

	/**
	 * Music details: play time in ms, artist and album art path, filled from MediaStore.
	 */
	private long duration;
	private String artist;
	private String albumArt;
	
	public GroupItem(){
		
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns folderPath, not the field named folder, which backs the title instead.
	 */
	public String getFolder() {
		return folderPath;
	}

	public void setFolder(String folder) {
		this.folderPath = folder;
	}

	public String getTitle() {
		return folder;
	}

	public void setTitle(String title) {
		this.folder = title;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}


	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbumArt() {
		return albumArt;
	}

	public void setAlbumArt(String albumArt) {
		this.albumArt = albumArt;
	}

	
}
