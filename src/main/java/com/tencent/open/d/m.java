package com.tencent.open.d;

// Unsigned 32-bit value with little-endian byte conversion
public final class m implements Cloneable {
    private long a = 0L;

    public m(long value) {
        this.a = value;
    }

    public byte[] a() {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((long) ((int) (this.a & 0xffL)));
        bytes[1] = (byte) ((long) ((int) ((this.a & 0xff00L) >> 8)));
        bytes[2] = (byte) ((long) ((int) ((this.a & 0xff0000L) >> 16)));
        bytes[3] = (byte) ((long) ((int) ((this.a & 0xff000000L) >> 24)));
        return bytes;
    }

    public long b() {
        return this.a;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof m) && this.a == ((m) obj).b();
    }

    @Override
    public int hashCode() {
        return (int) this.a;
    }
}
