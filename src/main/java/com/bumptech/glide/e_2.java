package com.bumptech.glide;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class e_2 {

    /**
     * Reads an int packed into numBytes bytes, in the given byte order.
     */
    public static int v(InputStream stream, int numBytes, boolean isLittleEndian) throws IOException {
        int value = 0;
        for (int i = 0; i < numBytes; i++) {
            int b = stream.read();
            if (b == -1) {
                throw new IOException("no more bytes");
            }
            if (isLittleEndian) {
                value |= (b & 0xFF) << (i * 8);
            } else {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /**
     * The application context of context.
     */
    public static Context h(Context context) {
        return context.getApplicationContext();
    }
}
