/*
 * Reads a whole InputStream into memory once, in the constructor, so that getCopy can hand out any
 * number of independent streams over the same bytes.
 */
package net.zenvevik.android.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyInputStream
{
	private InputStream _is;
	private ByteArrayOutputStream _copy = new ByteArrayOutputStream();
	
	public CopyInputStream (InputStream stream)
	{
		_is = stream;
		try
		{
			// An IOException is swallowed, leaving whatever bytes were read before the failure.
			// The source stream is not closed here.
			copy();
		}
		catch (IOException e)
		{
		
		}
	}
	
	private int copy() throws IOException
	{
		int read = 0;
		int chunk = 0;
		byte[] data = new byte[256];
		while(-1 != (chunk = _is.read(data)))
		{
			read += data.length;
			_copy.write(data, 0, chunk);
		}
		return read;
	}
	
	public InputStream getCopy()
	{
		// Each call returns a new stream positioned at the first byte.
		return new ByteArrayInputStream(_copy.toByteArray());
	}
}
