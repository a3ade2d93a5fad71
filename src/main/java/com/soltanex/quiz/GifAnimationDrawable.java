/*
 * Decodes a whole GIF held in memory and adds one frame per image to this AnimationDrawable. The
 * constructor reads the stream into data and checks the signature. readFrames then walks the
 * blocks with the shared cursor pos, through u8, u16, subBlocks, colorTable and decode. Each image
 * is painted onto a full-size ARGB screen buffer, a copy of the buffer becomes a frame, and the
 * image's disposal setting decides what the buffer keeps for the next image.
 */
package com.soltanex.quiz;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An AnimationDrawable made from an animated GIF: each image of the GIF, laid over the ones
 * before it, becomes a frame shown for the GIF's delay.
 */
@SuppressWarnings("deprecation")
public class GifAnimationDrawable extends AnimationDrawable {
    private byte[] data;
    private int pos;

    public GifAnimationDrawable(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        data = bytes.toByteArray();
        // 13 bytes covers the six-byte signature and version plus the seven-byte screen
        // descriptor, which readFrames reads unconditionally.
        if (data.length < 13 || !new String(data, 0, 3, "US-ASCII").equals("GIF")) {
            throw new IOException("Not a GIF");
        }
        try {
            readFrames();
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("Broken GIF");
        }
        if (getNumberOfFrames() == 0) {
            throw new IOException("GIF without images");
        }
    }

    private void readFrames() {
        pos = 6;
        int width = u16(), height = u16();
        int flags = u8();
        pos += 2;
        // The table size is 2 shifted left by the low three bits: 0 gives 2 colours and 7 gives
        // 256.
        int[] global = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : null;
        int[] screen = new int[width * height];
        int delay = 0, transparent = -1, dispose = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                if (u8() == 0xF9) {
                    u8();
                    int f = u8();
                    // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
                    delay = u16() * 10;
                    int index = u8();
                    transparent = (f & 1) != 0 ? index : -1;
                    // Disposal 2 clears the image's area after its frame is taken, and disposal 3
                    // restores the buffer as it was before the image.
                    dispose = (f >> 2) & 7;
                }
                subBlocks();
            } else if (block == 0x2C) {
                int x = u16(), y = u16(), w = u16(), h = u16();
                int f = u8();
                int[] colors = (f & 0x80) != 0 ? colorTable(2 << (f & 7)) : global;
                int[] lines = lineOrder(h, (f & 0x40) != 0);
                byte[] pixels = decode(w * h);
                int[] before = dispose == 3 ? screen.clone() : null;
                for (int row = 0; row < h; row++) {
                    for (int col = 0; col < w; col++) {
                        int index = pixels[row * w + col] & 0xff;
                        int sx = x + col, sy = y + lines[row];
                        // Transparent indexes leave the buffer as it was, and pixels off the
                        // screen or beyond the colour table are skipped.
                        if (index != transparent && sx < width && sy < height && index < colors.length) {
                            screen[sy * width + sx] = colors[index];
                        }
                    }
                }
                // A zero delay is shown as 100 ms. createBitmap copies the buffer, so later
                // painting does not change this frame.
                addFrame(new BitmapDrawable(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888)), delay > 0 ? delay : 100);
                if (dispose == 2) {
                    for (int row = y; row < Math.min(y + h, height); row++) {
                        for (int col = x; col < Math.min(x + w, width); col++) {
                            screen[row * width + col] = 0;
                        }
                    }
                } else if (dispose == 3) {
                    screen = before;
                }
                delay = 0;
                transparent = -1;
                dispose = 0;
            } else {
                break;
            }
        }
    }

    /** The screen line of each decoded row: interlaced GIFs send every 8th line first. */
    private static int[] lineOrder(int h, boolean interlaced) {
        int[] lines = new int[h];
        int[] start = interlaced ? new int[]{0, 4, 2, 1} : new int[]{0};
        int[] step = interlaced ? new int[]{8, 8, 4, 2} : new int[]{1};
        int row = 0;
        for (int pass = 0; pass < start.length; pass++) {
            for (int line = start[pass]; line < h; line += step[pass]) {
                lines[row++] = line;
            }
        }
        return lines;
    }

    /** The LZW coded colour indexes of one image. */
    private byte[] decode(int count) {
        int minSize = u8();
        byte[] src = subBlocks();
        byte[] out = new byte[count];
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        // Codes below clear are literal indexes, clear resets the table, clear + 1 ends the data,
        // and new entries start at clear + 2.
        int clear = 1 << minSize;
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int size = minSize + 1, mask = (1 << size) - 1, next = clear + 2, old = -1, first = 0;
        int bits = 0, datum = 0, in = 0, op = 0;
        while (op < count) {
            while (bits < size) {
                if (in >= src.length) {
                    return out;
                }
                // Codes are packed least significant bit first across bytes. Running out of bytes
                // returns what has been decoded so far, with the rest left at 0.
                datum |= (src[in++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & mask;
            datum >>= size;
            bits -= size;
            if (code == clear) {
                size = minSize + 1;
                mask = (1 << size) - 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == clear + 1 || code > next) {
                break;
            }
            if (old == -1) {
                out[op++] = suffix[code];
                old = first = code;
                continue;
            }
            int current = code, sp = 0;
            // A code equal to the next free entry is not yet in the table; it stands for the
            // previous string plus that string's own first index.
            if (code == next) {
                stack[sp++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[sp++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[sp++] = (byte) first;
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                // The code width grows when next reaches a power of two. At size 9 (mask 511),
                // next reaching 512 makes codes 10 bits, and growth stops at 12 bits for 4096
                // entries.
                if ((next & mask) == 0 && next < 4096) {
                    size++;
                    mask = (1 << size) - 1;
                }
            }
            old = current;
            // The stack holds the string last index first, so popping emits it in order; output
            // stops at count.
            while (sp > 0 && op < count) {
                out[op++] = stack[--sp];
            }
        }
        return out;
    }

    private int[] colorTable(int n) {
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            colors[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return colors;
    }

    private byte[] subBlocks() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int n;
        // Each sub-block starts with a length byte, and a zero length ends the chain.
        while ((n = u8()) > 0) {
            bytes.write(data, pos, n);
            pos += n;
        }
        return bytes.toByteArray();
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }
}
