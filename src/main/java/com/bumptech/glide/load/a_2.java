/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first answer that is not the "unknown" value: -1 or UNKNOWN. The stream variants first make
 * sure the stream can be marked, wrapping it in a MarkableInputStream backed by the buffer pool if
 * not. They then reset it after every parser, so each parser reads from the same starting point.
 * The ByteBuffer variant passes the same buffer object to each parser. A null input returns the
 * unknown value without consulting any parser.
 */
package com.bumptech.glide.load;

import pool.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.MarkableInputStream;

public final class a_2
{

    public static int a(List<ImageHeaderParser> list, InputStream inputStream, BufferPool bufferPool)
        throws IOException
    {
        if (inputStream == null)
            return -1;
        InputStream inputstream = inputStream;
        if (!inputstream.markSupported())
            inputstream = new MarkableInputStream(inputStream, bufferPool);
        // Let each parser read up to 5 MB before the stream is reset
        inputstream.mark(0x500000);
        // An empty parser list falls through to -1.
        int i = list.size();
        for (int j = 0; j < i; j++)
        {
            ImageHeaderParser imageheaderparser = list.get(j);
            int orientation;
            try
            {
                orientation = imageheaderparser.getOrientation(inputstream, bufferPool);
            }
            finally
            {
                // The reset runs in the finally block even when a parser throws; the exception
                // then leaves the method and the remaining parsers are not asked.
                inputstream.reset();
            }
            // The first parser to answer wins; if the first returns -1 and the second 6, the
            // result is 6.
            if (orientation != -1)
                return orientation;
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, InputStream inputStream, BufferPool bufferPool)
        throws IOException
    {
        if (inputStream == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        InputStream inputstream = inputStream;
        if (!inputstream.markSupported())
            inputstream = new MarkableInputStream(inputStream, bufferPool);
        inputstream.mark(0x500000);
        int i = list.size();
        for (int j = 0; j < i; j++)
        {
            ImageHeaderParser imageheaderparser = list.get(j);
            ImageHeaderParser.ImageType imagetype;
            try
            {
                imagetype = imageheaderparser.getType(inputstream);
            }
            finally
            {
                // As with orientation, the rewind keeps the next parser reading from the marked
                // start.
                inputstream.reset();
            }
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
                return imagetype;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, ByteBuffer bytebuffer)
        throws IOException
    {
        if (bytebuffer == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        int i = list.size();
        for (int j = 0; j < i; j++)
        {
            ImageHeaderParser.ImageType imagetype = list.get(j).getType(bytebuffer);
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
                return imagetype;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
