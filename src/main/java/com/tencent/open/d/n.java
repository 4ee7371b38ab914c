package com.tencent.open.d;

// Unsigned 16-bit value with little-endian byte conversion
public final class n implements Cloneable {
    private int a = 0;

    public n(int value) {
        this.a = value;
    }

    public n(byte[] bytes) {
        this(bytes, 0);
    }

    public n(byte[] bytes, int offset) {
        this.a = (bytes[offset + 1] << 8) & '\uff00';
        this.a += bytes[offset] & 255;
    }

    public byte[] a() {
        byte[] res = new byte[2];
        res[0] = (byte) (this.a & 255);
        res[1] = (byte) ((this.a & 65280) >> 8);
        return res;
    }

    public int b() {
        return this.a;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof n) && this.a == ((n) obj).b();
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}
