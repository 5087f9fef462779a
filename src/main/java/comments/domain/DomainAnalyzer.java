/*
 * Summarizes how one domain vocabulary shows up in a project's comment words. The constructor
 * hands the word set to a DomainWordsAnalyzer and then folds that analyzer's per-word WordStats
 * into one set of totals. These totals cover occurrences, the summed frequency, and counts of
 * comments by comment type and by the code construct each comment is attached to. The entity and
 * comment-type maps are not summed here. They are taken over as the same map objects.
 * DomainsAnalyzer reads these figures through the getters when it combines several domains.
 */
package comments.domain;

import comments.content.words.JavaCommentsWords;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainAnalyzer {

	/**
	 * Copied from the word source, so every DomainAnalyzer built over the same JavaCommentsWords
	 * reports the same value.
	 */
	private int totalWords;
	private int totalDomainWords;
	/**
	 * Size of the domain set as given, before stemming.
	 */
	private int totalWordsDomain;
	/**
	 * Counts distinct stems that were found, so it can never exceed totalWordsDomain; several
	 * input words that share a stem count once.
	 */
	private int totalWordsDomainFound;
	/**
	 * Sum of each word's total/totalWords, so it equals totalDomainWords/totalWords up to float
	 * rounding; for example, 30 and 20 occurrences in 1000 words give 0.03 + 0.02 = 0.05.
	 */
	private float freq;

	private int singleLineComments;
	private int blockCommentComments;
	private int javaDocComments;
	private int classes;
	private int interfaces;
	private int methods;
	private int ifs;
	private int fors;
	private int whiles;
	private int switches;
	private Map<String, List<Integer>> mapEntityFreq;
	private Map<String, List<Integer>> mapTypeCommentFreq;

	public float getFreq() {
		return freq;
	}

	public int getTotalDomainWords() {
		return totalDomainWords;
	}

	public int getBlockCommentComments() {
		return blockCommentComments;
	}

	public int getClasses() {
		return classes;
	}

	public int getFors() {
		return fors;
	}

	public int getIfs() {
		return ifs;
	}

	public int getInterfaces() {
		return interfaces;
	}

	public int getJavaDocComments() {
		return javaDocComments;
	}

	public int getMethods() {
		return methods;
	}

	public int getSingleLineComments() {
		return singleLineComments;
	}

	public int getSwitches() {
		return switches;
	}

	public int getTotalWords() {
		return totalWords;
	}

	public int getWhiles() {
		return whiles;
	}

	public Map<String, List<Integer>> getMapEntityFreq() {
		return mapEntityFreq;
	}

	public Map<String, List<Integer>> getMapTypeCommentFreq() {
		return mapTypeCommentFreq;
	}

	public int getTotalWordsDomain() {
		return this.totalWordsDomain;
	}

	public int getTotalWordsDomainFound() {
		return totalWordsDomainFound;
	}

	/**
	 * The checked exceptions propagate from stemming the domain words inside DomainWordsAnalyzer.
	 */
	public DomainAnalyzer(final JavaCommentsWords jcw, final Set<String> domainWords)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		final DomainWordsAnalyzer dwa = new DomainWordsAnalyzer(jcw, domainWords);

		this.totalWords = dwa.getTotalWords();
		this.totalWordsDomain = domainWords.size();
		this.totalWordsDomainFound = dwa.getTotalWordsDomainFound();

		// The comment-type and construct counts are already deduplicated across words, so summing
		// them here counts each comment at most once.
		for (final String word : dwa.getMapFreq().keySet()) {
			this.freq += dwa.getMapFreq().get(word).getFrequency();

			this.totalDomainWords += dwa.getMapFreq().get(word).getTotal();

			this.singleLineComments += dwa.getMapFreq().get(word).getSingleLineComments();
			this.blockCommentComments += dwa.getMapFreq().get(word).getBlockCommentComments();
			this.javaDocComments += dwa.getMapFreq().get(word).getJavaDocComments();
			this.classes += dwa.getMapFreq().get(word).getClasses();
			this.interfaces += dwa.getMapFreq().get(word).getInterfaces();
			this.methods += dwa.getMapFreq().get(word).getMethods();
			this.ifs += dwa.getMapFreq().get(word).getIfs();
			this.fors += dwa.getMapFreq().get(word).getFors();
			this.whiles += dwa.getMapFreq().get(word).getWhiles();
			this.switches += dwa.getMapFreq().get(word).getSwitches();

		}
		// Each list holds [domain occurrences, project total] for one entity.
		this.mapEntityFreq = dwa.getMapEntityFreq();
		this.mapTypeCommentFreq = dwa.getMapTypeCommentFreq();

	}

}
