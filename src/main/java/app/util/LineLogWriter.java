/*
 * Writer that, in mode 0, collects characters into a line buffer and sends each finished line to
 * the debug log under the tag. flush and close also log any unfinished line. In mode 1 the tag is
 * used as an Appendable that receives the written characters directly.
 */
package app.util;

import android.util.Log;

import app.chars.TextSequence;

import java.io.IOException;
import java.io.Writer;

public final class LineLogWriter extends Writer {
	public final CharSequence buffer = new StringBuilder(128);

	public final Object tag;

	public final int mode;

	public LineLogWriter()
	{
		super();
		this.mode=0;
		this.tag="FragmentManager";
	}

	/**
	 * An empty buffer logs nothing, so repeated newlines add no blank entries: "a\n\nb\n" logs "a"
	 * and then "b".
	 */
	public final void flushBuffer() {
		final CharSequence buffer=this.buffer;
		if (((StringBuilder) buffer).length() > 0) {
			Log.d((String) this.tag, ((StringBuilder) buffer).toString());
			((StringBuilder) buffer).delete(0, ((StringBuilder) buffer).length());
		}
	}

	@Override
	public final void close() {
		switch (this.mode) {
		case 0:
			this.flushBuffer();
			break;
		default:
		}
	}

	@Override
	public final void flush() {
		switch (this.mode) {
		case 0:
			this.flushBuffer();
			break;
		default:
		}
	}

	@Override
	public final void write(int oneChar) throws IOException
	{
		switch (mode) {
		case 1:
			((Appendable) tag).append((char) oneChar);
			break;

		default:
			// Writer.write(int) passes the single char on to write(char[], int, int), so in mode 0
			// it goes into the line buffer.
			super.write(oneChar);
			break;
		}
	}

	@Override
	public final void write(final char[] buffer, final int offset, final int count) throws IOException {
		final int mode=this.mode;
		final CharSequence lineBuffer=this.buffer;
		switch (mode) {
		case 0:
			char c;
			// Each completed line is logged separately.
			for (int i=0; i < count; ++i) {
				c=buffer[offset + i];
				// Character 10 is the newline. It ends the line and is never stored in the buffer.
				if (c == 10) {
					this.flushBuffer();
				} else {
					((StringBuilder) lineBuffer).append(c);
				}
			}
			break;
		default:
			((TextSequence) lineBuffer).getClass();
			((Appendable) this.tag).append(lineBuffer, offset, offset + count);
		}
	}
}
