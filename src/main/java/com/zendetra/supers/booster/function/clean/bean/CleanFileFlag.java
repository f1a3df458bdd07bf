/*
 * Tags a file entry as ordinary or as gallery thumbnails.
 */
package com.zendetra.supers.booster.function.clean.bean;

public enum CleanFileFlag {

	NORMAL,


	GALLERY_THUMBNAILS
}
