package com.tencent.open.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LittleEndianTest {
    @Test
    public void unsignedValuesTravelLowByteFirst() {
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, new m(0x12345678L).a());
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, new m(0xffffffffL).a());
        assertEquals(new m(7), new m(7));

        assertArrayEquals(new byte[] {0x34, 0x12}, new n(0x1234).a());
        assertEquals(0xfffe, new n(new byte[] {(byte) 0xfe, (byte) 0xff}).b());
        assertEquals(new n(0x1234), new n(new byte[] {0, 0x34, 0x12}, 1));
    }
}
