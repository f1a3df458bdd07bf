/*
 * Posted by showDonePage with a 100 ms delay. It starts the boost scene and then applies the
 * result again: the optimus text when nothing was freed, or the freed memory as a number and unit.
 */
package com.zendetra.supers.booster.function.boost.memory;

import android.util.Log;

import com.zendetra.supers.booster.util.file.FileSizeFormatter;

class DonePageRunnable implements Runnable {
    final MemoryBoostingFragment page;
    final boolean boostOptimus;
    final String sizeText;

    DonePageRunnable(MemoryBoostingFragment target, boolean hasOptimus, String tips) {
        page = target;
        boostOptimus = hasOptimus;
        sizeText = tips;
    }

    @Override
    public void run() {
        page.animController.dispatchStart();
        if (boostOptimus) {
            page.animController.showText(sizeText, boostOptimus);
        } else {
            // Formats freedMemory when the runnable runs, not when it was posted, so any later
            // additions are included. mSize must parse as a float.
            FileSizeFormatter.FileSize ramSize = FileSizeFormatter.convertRamSize(page.freedMemory);
            Log.d("###showDonePage", "boostSizeText ramSize.mSize= " + ramSize.mSize);
            page.animController.setBoostSize(Float.parseFloat(ramSize.mSize),
                    ramSize.mUnit.toString(), boostOptimus);
        }
    }
}
