package com.zendetra.supers.booster.function.photo.group;

import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.List;
import java.util.Map;

/**
 * Event posted after each grouped batch of the duplicate scan: the batch's groups by group id, and
 * the running total of duplicate photos over all batches so far.
 */
public class PhotoGroup {
    public final Map<Integer, List<PhotoBean>> groups;
    public final int count;

    public PhotoGroup(Map<Integer, List<PhotoBean>> groups, int count) {
        this.groups = groups;
        this.count = count;
    }
}
