/*
 * Adds no behaviour: the constructor passes category, count and level unchanged to CleanGroup.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp;

import com.zendetra.supers.booster.function.filecategory.deepclean.common.model.CleanGroup;

public class WhatsAppItem extends CleanGroup {
    public WhatsAppItem(int category, int count, int level) {
        super(category, count, level);
    }
}
