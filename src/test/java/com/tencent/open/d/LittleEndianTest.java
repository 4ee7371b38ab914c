/*
 * Checks that both unsigned wrappers put the low byte first, with all-ones values, value equality
 * and a read at a nonzero offset.
 */
package com.tencent.open.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LittleEndianTest {
    @Test
    public void unsignedValuesTravelLowByteFirst() {
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, new UnsignedInt32(0x12345678L).getBytes());
        // Java bytes are signed, so each 0xff byte compares as -1.
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, new UnsignedInt32(0xffffffffL).getBytes());
        assertEquals(new UnsignedInt32(7), new UnsignedInt32(7));

        assertArrayEquals(new byte[] {0x34, 0x12}, new UnsignedInt16(0x1234).getBytes());
        assertEquals(0xfffe, new UnsignedInt16(new byte[] {(byte) 0xfe, (byte) 0xff}).getValue());
        // Reading starts at index 1, so the leading 0 is skipped.
        assertEquals(new UnsignedInt16(0x1234), new UnsignedInt16(new byte[] {0, 0x34, 0x12}, 1));
    }
}
