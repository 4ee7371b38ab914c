/*
 * Holds a 16-bit unsigned value in an int and converts it to and from two bytes, low byte first,
 * as LittleEndianTest checks.
 */
package com.tencent.open.d;

// Unsigned 16-bit value with little-endian byte conversion
public final class UnsignedInt16 implements Cloneable {
    private int value = 0;

    public UnsignedInt16(int value) {
        this.value = value;
    }

    public UnsignedInt16(byte[] bytes) {
        this(bytes, 0);
    }

    /**
     * Reads index offset as the low byte and offset + 1 as the high byte, so the array must hold
     * both or indexing throws.
     */
    public UnsignedInt16(byte[] bytes, int offset) {
        // Masking with 0xff00 drops the sign extension of the high byte: for bytes {0xfe, 0xff},
        // (-1 << 8) & 0xff00 = 0xff00, plus 0xfe & 255 = 0xfe, gives 0xfffe.
        this.value = (bytes[offset + 1] << 8) & 0xff00;
        this.value += bytes[offset] & 255;
    }

    public byte[] getBytes() {
        byte[] res = new byte[2];
        res[0] = (byte) (this.value & 255);
        // Only bits 0 to 15 are written: 0x1234 gives {0x34, 0x12}.
        res[1] = (byte) ((this.value & 65280) >> 8);
        return res;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof UnsignedInt16) && this.value == ((UnsignedInt16) obj).getValue();
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
