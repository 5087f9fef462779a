/*
 * Holds one domain word's results from DomainWordsAnalyzer: its raw occurrence count, that count
 * as a share of all comment words, and how many of its comments fall under each comment type and
 * each code construct. The comment counts cover only comments not already credited to an earlier
 * word, while total counts every occurrence.
 */
package comments.domain;

public class WordStats {

	private int total;
	private float frequency;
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

	public WordStats(final int total, final int totalWords, final int sl, final int bc, final int jd,
			final int classes, final int interfaces, final int methods, final int ifs, final int fors,
			final int whiles, final int switches) {
		this.total = total;
		// Float division: for example, 15 occurrences in 3000 words give 0.005; a totalWords of 0
		// gives Infinity, or NaN when total is also 0.
		this.frequency = (float) total / totalWords;
		this.singleLineComments = sl;
		this.blockCommentComments = bc;
		this.javaDocComments = jd;
		this.classes = classes;
		this.interfaces = interfaces;
		this.methods = methods;
		this.ifs = ifs;
		this.fors = fors;
		this.whiles = whiles;
		this.switches = switches;
	}

	public int getBlockCommentComments() {
		return blockCommentComments;
	}

	public float getFrequency() {
		return frequency;
	}

	public int getJavaDocComments() {
		return javaDocComments;
	}

	public int getSingleLineComments() {
		return singleLineComments;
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

	public int getMethods() {
		return methods;
	}

	public int getSwitches() {
		return switches;
	}

	public int getWhiles() {
		return whiles;
	}

	public int getTotal() {
		return total;
	}

}
