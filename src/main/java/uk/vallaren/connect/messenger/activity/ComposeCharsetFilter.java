/*
 * Input filter that fits typed or pasted text to the brand's message charset. When the text cannot
 * be encoded it warns through the Compose, replaces each unencodable character with '?', and keeps
 * any spans on the text.
 */
package uk.vallaren.connect.messenger.activity;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.EncodingHelper;

class ComposeCharsetFilter implements InputFilter
{
	final Compose compose;
	private final Charset charset;
	
	public ComposeCharsetFilter(Compose compose)
	{
		super();
		this.compose = compose;
		charset = EncodingHelper.getCharset(Brand.getMessageEncoding());
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		CharSequence converted;
		// A fresh encoder is made on each call because an encoder keeps state between encode
		// calls.
		CharsetEncoder encoder = charset.newEncoder();
		
		// This checks the whole source, not only start..end, so the dialog can appear even when
		// the unencodable characters lie outside the inserted range.
		if (!encoder.canEncode(source))
		{
			compose.showInvalidCharacterDialog();
		}

		// Characters the charset cannot encode are replaced with '?'.
		encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		encoder.replaceWith("?".getBytes());

		try
		{
			// With unmappable characters replaced, "aXb" where X is missing from the charset comes
			// back as the bytes of "a?b", which are then decoded into text.
			ByteBuffer result = encoder.encode(CharBuffer.wrap(source, start, end));
			// Only the first limit() bytes of the backing array hold encoder output.
			converted = new String(result.array(), 0, result.limit(), charset);

			if (source instanceof Spanned)
			{
				converted = new SpannableString(converted);
				TextUtils.copySpansFrom((Spanned) source, start, end, null, (Spannable) converted, 0);
			}			
		}
		catch (CharacterCodingException e)
		{
			// Returning an empty string drops the inserted text entirely.
			converted = "";
		}

		return converted;
	}
}
