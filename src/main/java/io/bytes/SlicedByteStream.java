/*
 * Byte-array stream over a slice of a shared buffer that can hand out sub-streams over the same
 * array, as SharedInputStream requires. Positions are counted from the slice start kept in offset.
 */
package io.bytes;

import javax.mail.internet.SharedInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class SlicedByteStream extends ByteArrayInputStream implements SharedInputStream {

    // index in buf where this stream starts
    protected int offset = 0;

    public SlicedByteStream(byte[] buf) {
        super(buf);
    }

    public SlicedByteStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
        this.offset = offset;
    }

    @Override
    public long getPosition() {
        return pos - offset;
    }

    @Override
    public InputStream newStream(long start, long end) {
        if (start < 0) {
            throw new IllegalArgumentException( "start < 0");
        }
        // -1 means up to the end of this stream
        if (end == -1) {
            end = count - offset;
        }
        // start and end are relative to this slice. Example: with offset 10 and count 50,
        // newStream(5, -1) sets end to 40 and returns a stream over bytes 15 to 49.
        return new SlicedByteStream(buf, offset + (int)start, (int)(end - start));
    }

}
