package com.bumptech.glide;

import android.content.Context;
import common.ParsableBytes;
import extractor.SampleOutput;

import java.io.IOException;
import java.io.InputStream;

public final class DataUtils {

    /**
     * Reads an int packed into numBytes bytes, in the given byte order.
     */
    public static int readPackedInt(InputStream stream, int numBytes, boolean isLittleEndian) throws IOException {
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
    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * Reads the SEI messages in data: each has a type and a size, both coded as runs of 0xFF
     * plus a last byte. Type 4 messages (registered user data) go to writeSampleToOutputs; others are skipped.
     */
    public static void consumeSeiMessages(long timeUs, ParsableBytes data, SampleOutput[] outputs) {
        while (data.bytesLeft() > 1) {
            int type = readCoded(data);
            int size = readCoded(data);
            int end = data.position + size;
            if (size < 0 || end > data.data.length) {
                return;
            }
            if (type == 4) {
                writeSampleToOutputs(timeUs, new ParsableBytes(java.util.Arrays.copyOfRange(data.data, data.position, end)), outputs);
            }
            data.position = end;
        }
    }

    /**
     * Writes the remaining bytes of data to every output as one sample at timeUs.
     */
    public static void writeSampleToOutputs(long timeUs, ParsableBytes data, SampleOutput[] outputs) {
        int start = data.position;
        int length = data.bytesLeft();
        for (SampleOutput output : outputs) {
            data.position = start;
            output.sampleData(timeUs, data, length);
        }
    }

    private static int readCoded(ParsableBytes data) {
        int value = 0;
        int b;
        do {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            b = data.data[data.position++] & 0xFF;
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
