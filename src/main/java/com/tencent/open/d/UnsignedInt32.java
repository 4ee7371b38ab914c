/*
 * Holds a 32-bit unsigned value in a long and writes it as four bytes, least significant first.
 */
package com.tencent.open.d;

// Unsigned 32-bit value with little-endian byte conversion
public final class UnsignedInt32 implements Cloneable {
    private long value = 0L;

    public UnsignedInt32(long value) {
        this.value = value;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[4];
        // Each byte is masked out and shifted down: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}, and
        // bits above 31 of the long are not written.
        bytes[0] = (byte) (this.value & 0xffL);
        bytes[1] = (byte) ((this.value & 0xff00L) >> 8);
        bytes[2] = (byte) ((this.value & 0xff0000L) >> 16);
        bytes[3] = (byte) ((this.value & 0xff000000L) >> 24);
        return bytes;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof UnsignedInt32) && this.value == ((UnsignedInt32) obj).getValue();
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so 0xffffffff hashes to -1.
        return (int) this.value;
    }
}
