/*
 * Adapts a d_2 source to c_2 by forwarding single-byte reads, buffer reads and skips to it.
 */
package com.microsoft.clarity.e;

import com.microsoft.clarity.m.d_2;

import java.io.IOException;

import unsigned.UnsignedBytes;

public final class b_2 extends c_2 {
    public final d_2 a;

    public b_2(d_2 source) {
        this.a = source;
    }

    @Override
    public final int a() throws IOException {
        // Masking with 255 keeps the returned value within 0 to 255.
        return UnsignedBytes.of(this.a.a()) & 255;
    }

    @Override
    public final int a(byte[] buffer, int offset, int length) throws IOException {
        this.a.a(buffer, offset, length, false);
        // Returns the requested length itself rather than a count from the source.
        return length;
    }

    public final void a(long count) throws IOException {
        // Math.toIntExact throws ArithmeticException when count does not fit in an int.
        this.a.a(Math.toIntExact(count), false);
    }
}
