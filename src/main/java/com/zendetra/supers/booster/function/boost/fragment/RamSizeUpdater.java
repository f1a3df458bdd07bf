package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.util.file.FileSizeFormatter;

/**
 * Either shows a fixed text or shows the fragment's freed memory as a number and unit. The scene
 * switches to its closing reveal first either way, since the texts only show after it.
 */
class RamSizeUpdater
        implements Runnable {
    final MemoryBoostingFragment fragment;
    final boolean textOnly;
    final String text;

    RamSizeUpdater(MemoryBoostingFragment memoryBoostingFragment, boolean textOnly, String text) {
        fragment = memoryBoostingFragment;
        this.textOnly = textOnly;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.animScene.dispatchStart();

        if (textOnly) {
            fragment.animScene.showText(text, textOnly);
        } else {
            FileSizeFormatter.FileSize fileSize =
                    FileSizeFormatter.convertRamSize(fragment.freedMemory);
            // mSize must be a plain decimal string, or parseFloat throws NumberFormatException.
            float sizeValue = Float.parseFloat(fileSize.mSize);
            String unit = fileSize.mUnit.toString();
            fragment.animScene.setBoostSize(sizeValue, unit, textOnly);
        }
    }
}
