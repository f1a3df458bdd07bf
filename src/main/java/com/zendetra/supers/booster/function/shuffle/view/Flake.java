/*
 * Holds one falling image's position, size, speeds and bitmap, and builds random instances. create
 * sizes the flake to the source bitmap and places it above the top edge. It takes the drawn bitmap
 * from a static cache keyed by the caller's bf, so every flake with that key shares one bitmap.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Flake {
    public float x, y;
    public float rotation;
    public float fallSpeed;
    public float rotationSpeed;
    public int width, height;
    public Bitmap bitmap;
    static HashMap<Integer,Bitmap> cache = new HashMap<>();

    public static Flake create(float parentWidth, Bitmap bitmap, Context ctx, int bf) {
        Flake flake = new Flake();
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        float ratio;
        if (width >= 1080) {
            flake.width = (bitmap.getWidth());
            ratio = bitmap.getHeight() / bitmap.getWidth();
            flake.height = (bitmap.getHeight());
        } else {
            flake.width = (bitmap.getWidth());
            ratio = bitmap.getHeight() / bitmap.getWidth();
            flake.height = (bitmap.getHeight());
        }
        // If parentWidth is smaller than the bitmap, x comes out negative.
        flake.x = (float) Math.random() * (parentWidth - flake.width);
        // y lies between -2h and -h, so the flake starts fully above the view.
        flake.y = 0f - (flake.height + ((float) Math.random() * flake.height));
        flake.fallSpeed = 80f + ((float) Math.random() * 100);
        flake.rotation = 0;
        flake.rotationSpeed = (float) Math.random() * 90 - 45;
        // Once a key is cached, later calls reuse that bitmap and ignore the one passed in.
        flake.bitmap = cache.get(bf);
        if(flake.bitmap == null){
            flake.bitmap = Bitmap.createScaledBitmap(bitmap, flake.width, flake.height, true);
            cache.put(bf,flake.bitmap);
        }

        return flake;
    }

}
