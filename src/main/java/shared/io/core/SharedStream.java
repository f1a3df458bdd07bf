package shared.io.core;

import java.io.InputStream;

/**
 * An input stream over data that other streams share, so that a part of it can be handed out as
 * a stream of its own without copying.
 */
public interface SharedStream {

    /**
     * The current read position, counted from this stream's own start.
     */
    long getOffset();

    /**
     * A new stream over the bytes from start to end (exclusive), both counted from this stream's
     * own start; an end of -1 means up to this stream's end.
     */
    InputStream slice(long start, long end);
}
