/*
 * Splits a comment's text into sentences with one regex and falls back to the whole text as a
 * single sentence when nothing matches.
 */
package comments.content.sentences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jregex.Matcher;
import jregex.Pattern;

public class CommentSentences implements Serializable {
	/**
	 * Lazy match from a non-space character to the first '.', '!' or '?' followed by whitespace or
	 * the end; flag 's' lets the dot cross line breaks.
	 */
	private static final Pattern sentence = new Pattern("(\\S.+?[.!?])(?=\\s+|$)","sm");
	private List<String> sentences;

	public List<String> getSentences() {
		return sentences;
	}

	public CommentSentences(String comment) {
		sentences = new ArrayList<String>();
		Matcher m = sentence.matcher(comment);
		while (m.find()) {
			sentences.add(m.toString());
		}

		if (sentences.isEmpty())
			sentences.add(comment);
	}

}
