/*
 * Measures a set of domain words against the word counts of a project's comments. The words are
 * stemmed first, and each stem found in the word map yields a WordStats. That WordStats holds the
 * stem's occurrence count and counts of the comments containing it, split by comment class and by
 * the attached code construct. One comment set is shared across all words, so a comment containing
 * several domain words is credited only to the first word that reaches it. Entity and comment-type
 * occurrences are summed over the found words. The project-wide total is then appended, which
 * leaves a [found, total] pair per key.
 */
package comments.domain;

import comments.content.words.CommentWord;
import comments.content.words.JavaCommentsWords;
import comments.content.words.WordsUtils;
import comments.types.Comment;
import comments.types.JavaComment;
import comments.types.java.JavaBlockComment;
import comments.types.java.JavaCodeAssociation;
import comments.types.java.JavaDocComment;
import comments.types.java.JavaSingleLineComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainWordsAnalyzer {

	private int totalWords;
	private int totalWordsDomainFound;
	/**
	 * Keyed by stemmed word; only stems present in the word map get an entry.
	 */
	private Map<String, WordStats> mapFreq;
	/**
	 * After the constructor, each list holds exactly two entries: the summed occurrences for the
	 * domain words, then the project total for that entity.
	 */
	private Map<String, List<Integer>> mapEntityFreq;
	private Map<String, List<Integer>> mapTypeCommentFreq;

	public Map<String, WordStats> getMapFreq() {
		return mapFreq;
	}

	public int getTotalWords() {
		return totalWords;
	}

	public Map<String, List<Integer>> getMapEntityFreq() {
		return mapEntityFreq;
	}

	public Map<String, List<Integer>> getMapTypeCommentFreq() {
		return mapTypeCommentFreq;
	}

	public int getTotalWordsDomainFound() {
		return totalWordsDomainFound;
	}

	public DomainWordsAnalyzer(final JavaCommentsWords jcw, Set<String> words)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		mapFreq = new HashMap<String, WordStats>();
		mapEntityFreq = new HashMap<String, List<Integer>>();
		mapTypeCommentFreq = new HashMap<String, List<Integer>>();
		totalWords = jcw.getTotalWords();
		Map<String, CommentWord> wordMap = jcw.getWordsCount();

		// each comment is counted only once across all domain words
		Set<Comment> comments;

		comments = new HashSet<Comment>();
		// Lookups below use the stemmed forms, so they match only if the word map is keyed by the
		// same stems.
		words = stemWords(words);
		// The set's iteration order decides which word a shared comment is credited to, because
		// later words skip comments already seen.
		for (final String word : words) {

			if (wordMap.containsKey(word)) {

				// Raw occurrence count, not deduplicated, unlike the comment counts built below.
				final int total = wordMap.get(word).getTotal();
				totalWordsDomainFound++;

				int sl = 0;
				int bc = 0;
				int jd = 0;
				int classes = 0;
				int interfaces = 0;
				int methods = 0;
				int ifs = 0;
				int fors = 0;
				int whiles = 0;
				int switches = 0;

				// For example, if a method comment contains two domain words, it adds to sl and
				// methods for whichever word is processed first; for the second word it adds
				// nothing.
				for (final Comment c : wordMap.get(word).getComments()) {
					if (!comments.contains(c)) {
						if (c instanceof JavaSingleLineComment) {
							sl++;
						}

						if (c instanceof JavaBlockComment) {
							bc++;
						}

						if (c instanceof JavaDocComment) {
							jd++;
						}

						// Every comment in the map must be a JavaComment, or this cast throws
						// ClassCastException.
						final JavaComment jc = (JavaComment) c;
						final JavaCodeAssociation jca = jc.getCodeAssociationAL();
						// The association matches at most one of these seven constants; any other
						// association adds to no counter.
						if (jca.equals(JavaCodeAssociation.CLASS)) {
							classes++;
						}
						if (jca.equals(JavaCodeAssociation.INTERFACE)) {
							interfaces++;
						}
						if (jca.equals(JavaCodeAssociation.METHOD)) {
							methods++;
						}
						if (jca.equals(JavaCodeAssociation.IF)) {
							ifs++;
						}
						if (jca.equals(JavaCodeAssociation.FOR)) {
							fors++;
						}
						if (jca.equals(JavaCodeAssociation.WHILE)) {
							whiles++;
						}
						if (jca.equals(JavaCodeAssociation.SWITCH)) {
							switches++;
						}

					}
					// Adding after the check leaves a comment already seen unchanged, so a repeat
					// inside one word's list is also skipped.
					comments.add(c);
				}

				// The frequency inside WordStats is total/totalWords for this word alone.
				final WordStats ws = new WordStats(total, totalWords, sl, bc, jd, classes, interfaces, methods, ifs, fors,
						whiles, switches);
				mapFreq.put(word, ws);

				for (final String ent : wordMap.get(word).getEntityFrequency().keySet()) {
					if (mapEntityFreq.containsKey(ent)) {
						// Replaces the list with a new one-element list holding the running sum;
						// for example, METHOD with 3 from one word and 2 from another becomes [5].
						final int count = mapEntityFreq.get(ent).get(0);
						final List<Integer> aux = new ArrayList<Integer>();
						aux.add(0, count + wordMap.get(word).getEntityFrequency().get(ent));
						mapEntityFreq.put(ent, aux);
					} else {
						final List<Integer> aux = new ArrayList<Integer>();
						aux.add(0, wordMap.get(word).getEntityFrequency().get(ent));
						mapEntityFreq.put(ent, aux);
					}
				}

				for (final String type : wordMap.get(word).getTypeCommentFrequency().keySet()) {
					if (mapTypeCommentFreq.containsKey(type)) {
						final int count = mapTypeCommentFreq.get(type).get(0);
						final List<Integer> aux = new ArrayList<Integer>();
						aux.add(0, count + wordMap.get(word).getTypeCommentFrequency().get(type));
						mapTypeCommentFreq.put(type, aux);
					} else {
						final List<Integer> aux = new ArrayList<Integer>();
						aux.add(0, wordMap.get(word).getTypeCommentFrequency().get(type));
						mapTypeCommentFreq.put(type, aux);
					}
				}

			}
		}

		// Each list has exactly one element at this point, so add(1, ...) appends the project
		// total as the second entry.
		for (final String ent : mapEntityFreq.keySet()) {
			mapEntityFreq.get(ent).add(1, jcw.getEntityFrequency().get(ent));
		}

		for (final String type : mapTypeCommentFreq.keySet()) {
			mapTypeCommentFreq.get(type).add(1, jcw.getTypeCommentFrequency().get(type));
		}
	}

	/**
	 * Words that share a stem collapse into one entry, so the result can be smaller than the
	 * input.
	 */
	private Set<String> stemWords(final Set<String> words)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		final Set<String> wordsStemmed = new HashSet<String>();
		for (final String word : words) {
			wordsStemmed.add(WordsUtils.stem(word));
		}
		
		return wordsStemmed;
	}

}
