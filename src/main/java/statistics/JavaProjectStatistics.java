/*
 * Gathers comment and code-entity statistics for a Java project and formats them as a text report.
 * The constructor does all the work in one pass over the project's source files. It sums line and
 * entity counts and classifies each comment both by its class and by the code entity it is
 * associated with. Along the way it fills a map of per-entity type counters through
 * addCodePerTypeComment, and it derives every average once the loop ends. toString only reads
 * these finished fields, so the report reflects the project as it was when the object was built.
 */
package statistics;

import comments.types.Comment;
import comments.types.JavaComment;
import comments.types.java.JavaBlockComment;
import comments.types.java.JavaDocComment;
import comments.types.java.JavaSingleLineComment;
import comments.types.java.JmlBlockComment;
import comments.types.java.JmlSingleLineComment;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.JavaProject;
import project.sourcefile.SourceCodeFile;
import project.sourcefile.java.JavaSourceCodeFile;

public class JavaProjectStatistics {
	/**
	 * Project-wide totals filled in by the constructor; nlines and ncommentlines count
	 * newline-split lines of file content and of comment text.
	 */
	private int nfiles;	
	private int ncomments;
	private int nlines;
	private int ncommentlines;
	/**
	 * Counts restricted to comments that are not single-line comments, used only for the average
	 * lines per such comment printed by toString.
	 */
	private int nNonLineComments=0;
	private int nNonLineCommentLines=0;
	/**
	 * Comment lines divided by file lines, e.g. 150 comment lines over 600 file lines gives 0.25.
	 */
	private double commentlineperline;
	
	//Comment Types
	private int blockComments;
	/**
	 * One total per comment class; a comment adds to every counter whose instanceof test it
	 * passes.
	 */
	private int lineComments;
	private int javaDocComments;
	private int jmlLineComments;
	private int jmlBlockComments;
	
	//Average comments Per File
	private double blockCommentsPerFile;
	/**
	 * Each comment-type total divided by nfiles.
	 */
	private double lineCommentsPerFile;
	private double javaDocCommentsPerFile;
	private double jmlLineCommentsPerFile;
	private double jmlBlockCommentsPerFile;
	
	//Source Code Entities
	private int ifs;
	/**
	 * Entity totals summed from each file's entity counts.
	 */
	private int fors;
	private int whiles;
	private int switches;
	private int classes;
	private int interfaces;
	private int methods;
	
	//Source Code Entities commented
	private int ifsCommented;
	/**
	 * Number of comments associated with each entity kind; the switch in the constructor raises at
	 * most one of these per comment.
	 */
	private int forsCommented;
	private int whilesCommented;
	private int switchesCommented;
	private int classesCommented;
	private int interfacesCommented;
	private int methodsCommented;
	private int otherCommented;
	
	// Average entities commented
	private double avgifsCommented;
	/**
	 * Commented count divided by the entity total, e.g. 3 comments on ifs over 12 ifs gives 0.25;
	 * the value can exceed 1 when entities carry several comments each.
	 */
	private double avgforsCommented;
	private double avgwhilesCommented;
	private double avgswitchesCommented;
	private double avgclassesCommented;
	private double avginterfacesCommented;
	private double avgmethodsCommented;
	
	/**
	 * Keyed by association name such as "IF"; each list holds five counters in the order block,
	 * line, Javadoc, JML block, JML line.
	 */
	private Map<String, List<Integer> > codePerTypeComment;
	
	
	/// Share of all comments that belong to each entity
	private double ifsCommentedPerComment;
	/**
	 * Each commented count over ncomments, e.g. 3 of 20 comments associated with ifs gives 0.15.
	 */
	private double forsCommentedPerComment;
	private double whilesCommentedPerComment;
	private double switchesCommentedPerComment;
	private double classesCommentedPerComment;
	private double interfacesCommentedPerComment;
	private double methodsCommentedPerComment;
	private double otherCommentedPerComment;

	/**
	 * Returns the map held by this object, so changes made through it show up in later toString
	 * output.
	 */
	public Map<String, List<Integer> > getCodePerTypeComment() {
		return codePerTypeComment;
	}

	/**
	 * Casts every source file to JavaSourceCodeFile and every comment to JavaComment, so any other
	 * kind throws ClassCastException. The averages are computed only after the loop because they
	 * need the finished totals.
	 */
	public JavaProjectStatistics(JavaProject proj) throws FileNotFoundException {		
			// Taken before the loop; it is the divisor for all per-file averages.
			nfiles = proj.getSourceCodeFiles().size();
			codePerTypeComment = new HashMap<>();

			for (SourceCodeFile scf : proj.getSourceCodeFiles()) {
				JavaSourceCodeFile jscf = (JavaSourceCodeFile) scf;
				// Splits on "\n", which ends each line whether the file uses "\n" or "\r\n".
				// Trailing empty lines are dropped by split, and empty content still counts as 1.
				nlines += jscf.getContent().split("\n").length;

				// Source Code Entitites
				ifs += jscf.getJavaSourceCodeEntities().getIfs();
				fors += jscf.getJavaSourceCodeEntities().getFors();
				whiles += jscf.getJavaSourceCodeEntities().getWhiles();
				switches += jscf.getJavaSourceCodeEntities().getSwitchs();
				classes += jscf.getJavaSourceCodeEntities().getClasses();
				interfaces += jscf.getJavaSourceCodeEntities().getInterfaces();
				methods += jscf.getJavaSourceCodeEntities().getMethods();

				// Comments
				List<Comment> fileComments = jscf.getComments();
				ncomments += fileComments.size();

				for (Comment rawComment : fileComments) {
					JavaComment comment = (JavaComment) rawComment;	
					// Comment text is split the same way as file content, so comment lines and
					// file lines are counted on the same basis.
					ncommentlines += comment.getComment().split("\n").length;

					// Single-line comments are left out so the non-line average reflects
					// block-style comments only.
					if (!(comment instanceof JavaSingleLineComment)){
						nNonLineCommentLines+= comment.getComment().split("\n").length;
						nNonLineComments++;
					}

					// Mode 1 files the comment's type under the name of its associated entity.
					addCodePerTypeComment(comment, codePerTypeComment, 1);
					//Comment Types stats
					if (comment instanceof JavaBlockComment)
						blockComments++;

					if (comment instanceof JavaSingleLineComment)
						lineComments++;

					if (comment instanceof JavaDocComment)
						javaDocComments++;

					if (comment instanceof JmlBlockComment)
						jmlBlockComments++;

					if (comment instanceof JmlSingleLineComment)
						jmlLineComments++;

					// The same association value that picks the counter here becomes the map key
					// in addCodePerTypeComment, which is what toString relies on when it looks
					// keys up.
					switch (comment.getCodeAssociationAL()) {
					case IF:
						ifsCommented++;
						break;
					case FOR:
						forsCommented++;
						break;
					case WHILE:
						whilesCommented++;
						break;
					case SWITCH:
						switchesCommented++;
						break;		
					case CLASS:
						classesCommented++;
						break;
					case INTERFACE:
						interfacesCommented++;
						break;
					case METHOD:
						methodsCommented++;
						break;
					case OTHER:
						otherCommented++;
						break;
					}
				}
			}

		// Integer totals are cast to double before dividing; with a zero divisor, floating-point
		// division yields NaN or Infinity instead of throwing.
		commentlineperline = (double) ncommentlines / nlines;
		
		//Comment Types Statistics - per file
		blockCommentsPerFile = (double) blockComments / nfiles; 
		lineCommentsPerFile = (double) lineComments / nfiles; 
		javaDocCommentsPerFile = (double) javaDocComments /nfiles;
		
		jmlBlockCommentsPerFile = (double) jmlBlockComments / nfiles;
		jmlLineCommentsPerFile = (double) jmlLineComments / nfiles;

		// Average Source Code Entities Statistics-
		avgifsCommented = (double) ifsCommented / ifs;
		avgforsCommented = (double) forsCommented / fors;
		avgwhilesCommented = (double) whilesCommented / whiles;
		avgswitchesCommented = (double) switchesCommented / switches;
		avgclassesCommented = (double) classesCommented / classes;
		avginterfacesCommented = (double) interfacesCommented / interfaces;
		avgmethodsCommented = (double) methodsCommented / methods;
		
		

		/// Average Type of Comment per Source Code Entitt

		ifsCommentedPerComment = (double) ifsCommented / ncomments;
		forsCommentedPerComment = (double) forsCommented / ncomments;
		whilesCommentedPerComment = (double) whilesCommented / ncomments;
		switchesCommentedPerComment = (double) switchesCommented / ncomments;
		classesCommentedPerComment = (double) classesCommented / ncomments;
		interfacesCommentedPerComment = (double) interfacesCommented / ncomments;
		methodsCommentedPerComment = (double) methodsCommented / ncomments;
		otherCommentedPerComment = (double) otherCommented / ncomments;
	}

	/// Counts the comment by its type under the key chosen by mode (1: associated code entity)
	private void addCodePerTypeComment(JavaComment comment, Map<String, List<Integer> > codePerTypeComment, int mode) {		  
		String key = null;

		switch (mode) {
		case 1:
			/// Key is the name of Enum (IF, FOR, WHILE..)
			key = comment.getCodeAssociationAL().name();
			break;
		default:
			break;
		}		
		// A key seen for the first time gets an empty list, which the next check then replaces
		// with five zeros.
		if (!codePerTypeComment.containsKey(key)) {

			List<Integer> list = new ArrayList<Integer>();
			codePerTypeComment.put(key, list);

		}

		// Five zeros are needed up front because the steps below read and reinsert at fixed
		// indexes 0 to 4.
		if (codePerTypeComment.get(key).isEmpty()) {			
			List<Integer> list = new ArrayList<Integer>();
			list.add(0, 0); /// BLOCK 0
			list.add(1, 0); /// LINE 1
			list.add(2, 0); /// JAVADOC 2
			list.add(3, 0); /// JMLBLOCK 3
			list.add(4, 0); /// JMLLINE 4
			codePerTypeComment.put(key, list);
		}

		if (comment instanceof JavaBlockComment) {

			// Reading, removing and re-inserting at the same index replaces that counter with its
			// value plus one and keeps the other four in place, e.g. [2,0,1,0,0] becomes
			// [3,0,1,0,0] for a block comment.
			int i = codePerTypeComment.get(key).get(0);
			codePerTypeComment.get(key).remove(0);
			codePerTypeComment.get(key).add(0, ++i);
		}

		// The checks are independent ifs, so a comment passing several instanceof tests raises
		// several counters, matching how the constructor counts type totals.
		if (comment instanceof JavaSingleLineComment) {

			int i = codePerTypeComment.get(key).get(1);
			codePerTypeComment.get(key).remove(1);
			codePerTypeComment.get(key).add(1, ++i);
		}

		if (comment instanceof JavaDocComment) {

			int i = codePerTypeComment.get(key).get(2);
			codePerTypeComment.get(key).remove(2);
			codePerTypeComment.get(key).add(2, ++i);
		}

		if (comment instanceof JmlBlockComment) {

			int i = codePerTypeComment.get(key).get(3);
			codePerTypeComment.get(key).remove(3);
			codePerTypeComment.get(key).add(3, ++i);
		}

		if (comment instanceof JmlSingleLineComment) {

			int i = codePerTypeComment.get(key).get(4);
			codePerTypeComment.get(key).remove(4);
			codePerTypeComment.get(key).add(4, ++i);
		}

	}

	/**
	 * Builds the report: totals, the five comment-type sections, then one section for each entity
	 * kind that has at least one associated comment.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("Number of files: ").append(nfiles);		
		sb.append('\n');
		sb.append("Number of comments: ").append(ncomments);
		sb.append('\n');
		sb.append("Number of lines: ").append(nlines);	
		sb.append('\n');
		sb.append("Number of comment lines: ").append(ncommentlines);
		sb.append('\n');
		sb.append("AVG of comment lines: ").append(commentlineperline);
		sb.append('\n');

		// Average lines per non-single-line comment, computed here rather than in the constructor
		// and printed as a float.
		sb.append("AVG of Non Line Comment lines").append((float)nNonLineCommentLines/nNonLineComments);
		sb.append('\n');
		
		sb.append("\nBlock Comments\n");		
		sb.append("Number: ").append(blockComments).append('\n');		
		sb.append("Average Per File: ").append(blockCommentsPerFile).append('\n');

		sb.append("\nLine Comments\n");		
		sb.append("Number: ").append(lineComments).append('\n');		
		sb.append("Average Per File: ").append(lineCommentsPerFile).append('\n');

		sb.append("\nJava Doc Comments\n");		
		sb.append("Number: ").append(javaDocComments).append('\n');		
		sb.append("Average Per File: ").append(javaDocCommentsPerFile).append('\n');

		sb.append("\nJml Block Comments\n");		
		sb.append("Number: ").append(jmlBlockComments).append('\n');		
		sb.append("Average Per File: ").append(jmlBlockCommentsPerFile).append('\n');

		sb.append("\nJml Line Comments\n");		
		sb.append("Number: ").append(jmlLineComments).append('\n');		
		sb.append("Average Per File: ").append(jmlLineCommentsPerFile).append('\n');

		sb.append('\n');

		// A nonzero counter means at least one comment with association IF passed through
		// addCodePerTypeComment, so the "IF" key and its five-element list exist before get is
		// called.
		if (ifsCommented != 0) {
			sb.append(printSourceCodeEntityStatistic("If", ifs, ifsCommented, avgifsCommented, ifsCommentedPerComment,
					codePerTypeComment.get("IF").get(0), codePerTypeComment.get("IF").get(1),codePerTypeComment.get("IF").get(2),codePerTypeComment.get("IF").get(3),codePerTypeComment.get("IF").get(4)));
		}	
		// This separator is appended whether or not the If section printed; each later section
		// puts its own separator before its text.
		sb.append('\n');    
		if (forsCommented != 0) {
			sb.append(printSourceCodeEntityStatistic("For", fors, forsCommented, avgforsCommented,
					forsCommentedPerComment, codePerTypeComment.get("FOR").get(0), codePerTypeComment.get("FOR").get(1),codePerTypeComment.get("FOR").get(2),codePerTypeComment.get("FOR").get(3),codePerTypeComment.get("FOR").get(4)));
		}
		if (whilesCommented != 0) {
			sb.append('\n');
			sb.append(printSourceCodeEntityStatistic("While", whiles, whilesCommented, avgwhilesCommented,
					whilesCommentedPerComment, codePerTypeComment.get("WHILE").get(0), codePerTypeComment.get("WHILE").get(1), codePerTypeComment.get("WHILE").get(2),codePerTypeComment.get("WHILE").get(3),codePerTypeComment.get("WHILE").get(4)));
		}
		if (switchesCommented != 0) {
			sb.append('\n');
			sb.append(printSourceCodeEntityStatistic("Switch", switches, switchesCommented, avgswitchesCommented,
					switchesCommentedPerComment, codePerTypeComment.get("SWITCH").get(0), codePerTypeComment.get("SWITCH").get(1), codePerTypeComment.get("SWITCH").get(2),codePerTypeComment.get("SWITCH").get(3),codePerTypeComment.get("SWITCH").get(4)));
		}
		if (classesCommented != 0) {
			sb.append('\n');
			sb.append(printSourceCodeEntityStatistic("Class", classes, classesCommented, avgclassesCommented,
					classesCommentedPerComment, codePerTypeComment.get("CLASS").get(0), codePerTypeComment.get("CLASS").get(1),codePerTypeComment.get("CLASS").get(2),codePerTypeComment.get("CLASS").get(3),codePerTypeComment.get("CLASS").get(4)));
		}
		if (interfacesCommented != 0) {
			sb.append('\n');
			sb.append(printSourceCodeEntityStatistic("Interface", interfaces, interfacesCommented,
					avginterfacesCommented, interfacesCommentedPerComment, codePerTypeComment.get("INTERFACE").get(0), codePerTypeComment.get("INTERFACE").get(1),codePerTypeComment.get("INTERFACE").get(2),codePerTypeComment.get("INTERFACE").get(3),codePerTypeComment.get("INTERFACE").get(4)));
		}
		if (methodsCommented != 0) {
			sb.append('\n');
			sb.append(printSourceCodeEntityStatistic("Method", methods, methodsCommented, avgmethodsCommented,
					methodsCommentedPerComment, codePerTypeComment.get("METHOD").get(0), codePerTypeComment.get("METHOD").get(1),codePerTypeComment.get("METHOD").get(2),codePerTypeComment.get("METHOD").get(3),codePerTypeComment.get("METHOD").get(4)));
		}
		if (otherCommented != 0) {
			sb.append('\n');
			// Other has no entity total, so 0 is passed for both the number and the average.
			sb.append(printSourceCodeEntityStatistic("Other", 0, otherCommented, 0, otherCommentedPerComment, codePerTypeComment.get("OTHER").get(0),
					codePerTypeComment.get("OTHER").get(1),codePerTypeComment.get("OTHER").get(2),codePerTypeComment.get("OTHER").get(3),codePerTypeComment.get("OTHER").get(4)));
		}

		return sb.toString();

	}

	/**
	 * Formats one entity section purely from its arguments; it reads no fields, so the caller
	 * supplies every figure.
	 */
	public String printSourceCodeEntityStatistic(String ent, int n, int ncommented, double avg, double avgComment,

			int block, int line, int javadoc, int jmlblocks, int jmllines) {
		StringBuilder sb = new StringBuilder();
		sb.append(ent).append('\n');
		sb.append("Number: ").append(n).append('\n');
		sb.append("Commented: ").append(ncommented).append('\n');
		sb.append("AVG: ").append(avg).append('\n');
		sb.append("AVG per Comment: ").append(avgComment).append('\n');
		sb.append("Block Comment: ").append(block).append('\n');
		sb.append("Line Comment: ").append(line).append('\n');
		sb.append("JavaDoc Comment: ").append(javadoc).append('\n');
		sb.append("Jml Block Comment: ").append(jmlblocks).append('\n');		
		sb.append("Jml Line Comment: ").append(jmllines).append('\n');
		return sb.toString();
	}

	/**
	 * Accessors return totals fixed when the constructor finished.
	 */
	public int getBlockComments() {
		return blockComments;
	}
	public int getJavaDocComments() {
		return javaDocComments;
	}
	public int getLineComments() {
		return lineComments;
	}
	public int getClassesCommented() {
    	return classesCommented;
    }
    public int getForsCommented() {
    	return forsCommented;
    }
    public int getIfsCommented() {
    	return ifsCommented;
    }

    public int getInterfacesCommented() {
    	return interfacesCommented;
    }

    public int getMethodsCommented() {
    	return methodsCommented;
    }

    public int getSwitchesCommented() {
    	return switchesCommented;
    }

    public int getWhilesCommented() {
    	return whilesCommented;
    }

}
