/*
 * Mutable holder for one ImageAlbum reference, which stays null until setAlbum assigns it.
 */
package com.zendetra.supers.booster.function.filecategory.event;

import com.zendetra.supers.booster.function.filecategory.ImageAlbum;

/**
 * 照片类型承载对象
 *
 */
public class AlbumHolder {
    
    private ImageAlbum album;

    public ImageAlbum getAlbum() {
        return album;
    }

    public void setAlbum(ImageAlbum album) {
        this.album = album;
    }
}
