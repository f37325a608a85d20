package j.a.a.b;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class a_2 {

    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Copies all of in to out with a 4096-byte buffer. Returns the byte count, or -1 when it
     * exceeds Integer.MAX_VALUE, so the result is never a truncated int.
     */
    public static int a(final InputStream in,
                        final OutputStream out) throws IOException {
        final long count = b(in, out);

        if (count > Integer.MAX_VALUE) {
            return -1;
        }

        return (int) count;
    }
    public static long a(final InputStream in,
                         final OutputStream out,
                         final int bufferSize) throws IOException {
        return a(in, out, new byte[bufferSize]);
    }
    /**
     * Reads until read returns -1. Neither stream is closed. The buffer must be non-empty, because
     * reading into an empty array returns 0 and never -1.
     */
    public static long a(final InputStream in,
                         final OutputStream out,
                         final byte[] buffer) throws IOException {
        long count = 0L;
        int readBytes;

        while (-1 != (readBytes = in.read(buffer))) {
            out.write(buffer, 0, readBytes);
            count += readBytes;
        }
        return count;
    }

    public static void a(final byte[] val,
                         final OutputStream stream) throws IOException {
        // A null array writes nothing and does not fail.
        if (val != null) {
            stream.write(val);
        }
    }

    public static long b(final InputStream in,
                         final OutputStream out) throws IOException {
        return a(in, out, DEFAULT_BUFFER_SIZE);
    }

    static {
        char separator = File.separatorChar;
        // line separator as produced by PrintWriter
        String newLine;
        try (j.a.a.b.b.a_2 buffer = new j.a.a.b.b.a_2(4)) {
            try (PrintWriter writer = new PrintWriter(buffer)) {
                writer.println();
                newLine = buffer.toString();
            }
        }
    }
}
