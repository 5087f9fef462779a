/*
 * Combines the results of several domain analyses with project-wide comment statistics into
 * ratios. Counts and occurrence totals are summed over all DomainAnalyzer entries. The entity and
 * comment-type [found, total] pairs are merged per key across domains. Each comment-type and
 * construct count is then divided by the matching project count from JavaProjectStatistics. Each
 * merged pair is reduced to found/total. All work happens in the constructor. The getters and
 * toString only read the stored results.
 */
package comments.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statistics.JavaProjectStatistics;

public class DomainsAnalyzer {

	/**
	 * Summed over domains, so the same project word count is added once per domain entry.
	 */
	private int totalWords;
	private int totalDomainWords;
	private int totalWordsDomain;
	private int totalWordsDomainFound;
	/**
	 * A fraction between 0 and 1, not multiplied by 100.
	 */
	private float percentageDomainWordsFound;
	private float frequency;
	private float singleLineCommentFrequency;
	private float blockCommentFrequency;
	private float javaDocFrequency;
	private float classFrequency;
	private float interfaceFrequency;
	private float methodsFrequency;
	private float ifsFrequency;
	private float whilesFrequency;
	private float forsFrequency;
	private float switchesFrequency;
	private Map<String, Float> mapEntityFreq;
	private Map<String, Float> mapTypeCommentFreq;

	public DomainsAnalyzer(final JavaProjectStatistics jps, final List<DomainAnalyzer> domains) {

		int totalSingleLine = 0;
		int totalBlock = 0;
		int totalJavaDoc = 0;
		int totalClasses = 0;
		int totalInterfaces = 0;
		int totalMethods = 0;
		int totalIfs = 0;
		int totalWhiles = 0;
		int totalFors = 0;
		int totalSwitches = 0;

		final Map<String, List<Integer>> mapEntityFreqAux = new HashMap<String, List<Integer>>();
		final Map<String, List<Integer>> mapTypeCommentFreqAux = new HashMap<String, List<Integer>>();

		for (final DomainAnalyzer da : domains) {
			this.totalWords += da.getTotalWords();
			this.totalDomainWords += da.getTotalDomainWords();

			totalSingleLine += da.getSingleLineComments();
			totalBlock += da.getBlockCommentComments();
			totalJavaDoc += da.getJavaDocComments();
			totalClasses += da.getClasses();
			totalInterfaces += da.getInterfaces();
			totalMethods += da.getMethods();
			totalIfs += da.getIfs();
			totalWhiles += da.getWhiles();
			totalFors += da.getFors();
			totalSwitches += da.getSwitches();

			this.totalWordsDomain += da.getTotalWordsDomain();
			this.totalWordsDomainFound += da.getTotalWordsDomainFound();

			for (final String ent : da.getMapEntityFreq().keySet()) {

				// For an existing key, the new pair is inserted in front of the old one, so the
				// list grows by two per merge and only indexes 0 and 1 are read later.
				if (mapEntityFreqAux.containsKey(ent)) {
					// the updated found/total pair is inserted at the front of the list
					final List<Integer> aux = mapEntityFreqAux.get(ent);
					final int found = aux.get(0);
					final int total = aux.get(1);
					// Example: stored [5, 100] merged with a domain's [3, 100] becomes [8, 200, 5,
					// 100]; the totals add up as well as the found counts.
					aux.add(0, da.getMapEntityFreq().get(ent).get(0) + found);
					aux.add(1, da.getMapEntityFreq().get(ent).get(1) + total);
				} else {
					final List<Integer> aux = new ArrayList<Integer>();
					aux.add(0, da.getMapEntityFreq().get(ent).get(0));
					aux.add(1, da.getMapEntityFreq().get(ent).get(1));
					mapEntityFreqAux.put(ent, aux);
				}

			}

			for (final String type : da.getMapTypeCommentFreq().keySet()) {

				if (mapTypeCommentFreqAux.containsKey(type)) {
					final List<Integer> aux = mapTypeCommentFreqAux.get(type);
					final int found = aux.get(0);
					final int total = aux.get(1);
					aux.add(0, da.getMapTypeCommentFreq().get(type).get(0) + found);
					aux.add(1, da.getMapTypeCommentFreq().get(type).get(1) + total);
				} else {
					final List<Integer> aux = new ArrayList<Integer>();
					aux.add(0, da.getMapTypeCommentFreq().get(type).get(0));
					aux.add(1, da.getMapTypeCommentFreq().get(type).get(1));
					mapTypeCommentFreqAux.put(type, aux);
				}

			}

		}

		// Example: two domains over 1000 words each with 30 and 20 domain occurrences give 50 /
		// 2000 = 0.025; with an empty domain list this is 0/0, which yields NaN rather than an
		// exception.
		frequency = (float) this.totalDomainWords / this.totalWords;

		// The numerator is summed over domains while the denominator is the single project count.
		// For example, 12 domain line comments over 40 project line comments give 0.3. A zero
		// project count gives Infinity, or NaN when the numerator is also 0.
		singleLineCommentFrequency = (float) totalSingleLine / jps.getLineComments();
		blockCommentFrequency = (float) totalBlock / jps.getBlockComments();
		javaDocFrequency = (float) totalJavaDoc / jps.getJavaDocComments();
		classFrequency = (float) totalClasses / jps.getClassesCommented();
		interfaceFrequency = (float) totalInterfaces / jps.getInterfacesCommented();
		methodsFrequency = (float) totalMethods / jps.getMethodsCommented();
		ifsFrequency = (float) totalIfs / jps.getIfsCommented();
		forsFrequency = (float) totalFors / jps.getForsCommented();
		whilesFrequency = (float) totalWhiles / jps.getWhilesCommented();
		switchesFrequency = (float) totalSwitches / jps.getSwitchesCommented();

		// Example: 6 stems found out of 20 domain words gives 0.3.
		this.percentageDomainWordsFound = (float) this.totalWordsDomainFound / this.totalWordsDomain;

		mapEntityFreq = new HashMap<String, Float>();
		mapTypeCommentFreq = new HashMap<String, Float>();

		for (final String ent : mapEntityFreqAux.keySet()) {
			// Only the leading pair is used; older pairs left behind by merging are ignored.
			mapEntityFreq.put(ent, (float) mapEntityFreqAux.get(ent).get(0) / mapEntityFreqAux.get(ent).get(1));
		}

		for (final String type : mapTypeCommentFreqAux.keySet()) {
			final int found = mapTypeCommentFreqAux.get(type).get(0);
			final int total = mapTypeCommentFreqAux.get(type).get(1);

			// found/total, where both sums come from merging across domains.
			mapTypeCommentFreq.put(type, (float) found / total);

		}

	}

	public float getFrequency() {
		return frequency;
	}

	public float getBlockCommentFrequency() {
		return blockCommentFrequency;
	}

	public float getClassFrequency() {
		return classFrequency;
	}

	public float getForsFrequency() {
		return forsFrequency;
	}

	public float getIfsFrequency() {
		return ifsFrequency;
	}

	public float getInterfaceFrequency() {
		return interfaceFrequency;
	}

	public float getJavaDocFrequency() {
		return javaDocFrequency;
	}

	public float getMethodsFrequency() {
		return methodsFrequency;
	}

	public float getSingleLineCommentFrequency() {
		return singleLineCommentFrequency;
	}

	public float getSwitchesFrequency() {
		return switchesFrequency;
	}

	public float getWhilesFrequency() {
		return whilesFrequency;
	}

	public float getDomainWordsFound() {
		return percentageDomainWordsFound;
	}

	public Map<String, Float> getMapEntityFreq() {
		return mapEntityFreq;
	}

	public Map<String, Float> getMapTypeCommentFreq() {
		return mapTypeCommentFreq;
	}

	/**
	 * Each line pairs a frequency with a ratio from the type or entity maps. A key absent from
	 * those maps prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("Total words: ").append(this.totalWords);
		sb.append('\n');
		sb.append("Total domain words: ").append(this.totalDomainWords);
		sb.append('\n');
		sb.append("Total domain words found: ").append(this.totalWordsDomainFound);
		sb.append('\n');
		sb.append("Frequency of the domain words found: ").append(this.frequency);
		sb.append('\n');
		sb.append("Percentage of the domain words found: ").append(this.percentageDomainWordsFound);
		sb.append("\n\n");

		sb.append("Inline Comment Frequency: ").append(this.singleLineCommentFrequency).append(" (")
				.append(this.mapTypeCommentFreq.get("JavaSingleLineComment")).append(")");
		sb.append('\n');
		sb.append("Block Comment Frequency: ").append(this.blockCommentFrequency).append(" (")
				.append(this.mapTypeCommentFreq.get("JavaBlockComment")).append(")");
		sb.append('\n');
		sb.append("JavaDoc Comment Frequency: ").append(this.javaDocFrequency).append(" (")
				.append(this.mapTypeCommentFreq.get("JavaDocComment")).append(")");
		sb.append("\n\n");

		sb.append("Class Comment Frequency: ").append(this.classFrequency).append(" (")
				.append(this.mapEntityFreq.get("CLASS")).append(")");
		sb.append('\n');
		sb.append("Interface Comment Frequency: ").append(this.interfaceFrequency).append(" (")
				.append(this.mapEntityFreq.get("INTERFACE")).append(")");
		sb.append('\n');
		sb.append("Method Comment Frequency: ").append(this.methodsFrequency).append(" (")
				.append(this.mapEntityFreq.get("METHOD")).append(")");
		sb.append('\n');
		sb.append("If Comment Frequency: ").append(this.ifsFrequency).append(" (")
				.append(this.mapEntityFreq.get("IF")).append(")");
		sb.append('\n');
		sb.append("Switch Comment Frequency: ").append(this.switchesFrequency).append(" (")
				.append(this.mapEntityFreq.get("SWITCH")).append(")");
		sb.append('\n');
		sb.append("While Comment Frequency: ").append(this.whilesFrequency).append(" (")
				.append(this.mapEntityFreq.get("WHILE")).append(")");

		return sb.toString();
	}

}
