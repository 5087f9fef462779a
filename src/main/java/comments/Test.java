/*
 * Builds LaTeX table rows comparing how often two word lists occur in the comments of several Java
 * projects. main first has printProblemDomain and printProgramDomain fill one map each, keyed by
 * project folder name plus a "total" entry, with one DomainsAnalyzer per key. printLatexTables
 * then reads both maps for a fixed list of names and prints one row per project for each measure,
 * placing the problem-list value and the program-list value side by side. The maps are the only
 * state shared between the steps, so both fill calls must run before the table call.
 */
package comments;

import comments.content.words.JavaCommentsWords;
import comments.domain.DomainAnalyzer;
import comments.domain.DomainsAnalyzer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import project.JavaProject;

import statistics.JavaProjectStatistics;

public class Test {

	public static void main(String[] args) throws FileNotFoundException, IOException,
												  UnsupportedEncodingException, 
												  URISyntaxException, ClassNotFoundException, InstantiationException, IllegalAccessException, Exception  {
		
		// Both maps start empty and are filled in place by the calls below; the text those calls
		// return is not printed here.
		HashMap<String, DomainsAnalyzer> problem = new HashMap<String, DomainsAnalyzer>(); 
		
		HashMap<String, DomainsAnalyzer> program = new HashMap<String, DomainsAnalyzer>();

		printProblemDomain(problem);
		
		printProgramDomain(program);
		
		// Must follow both fill calls, because every listed name is looked up in both maps and a
		// missing entry makes the lookup return null.
		System.out.println(printLatexTables( problem, program) );
		
		
	}

	
	
	
	
	/**
	 * Each file in the domain folder holds one project's problem-domain words, one per line, and
	 * its file name is also the name of that project's folder beside it; lines go into a set, so
	 * repeats count once. For each file the method analyses the project's comments against those
	 * words, stores the result under the file name and keeps the analyser for the combined entry.
	 * The returned text lists each project's summary followed by the total.
	 */
	public static String printProblemDomain(HashMap<String, DomainsAnalyzer> problem) throws FileNotFoundException, UnsupportedEncodingException, URISyntaxException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		StringBuilder sb = new StringBuilder();
		sb.append("Problem Domain\n\n");
		
		File folderPD = new File("/home/user/Testes/Java/ProblemDomain");
		
			List<DomainAnalyzer> ds = new ArrayList<DomainAnalyzer>();
		
		// listFiles returns null if the folder is missing or not a directory, and the loop then
		// throws NullPointerException.
		for(File f: folderPD.listFiles()){
			String name = f.getName();
			JavaProject p = new JavaProject(name, "/home/user/Testes/Java/"+name);

			Set<String> wordsProblem = new HashSet<String>();

			// Closing in finally releases the file even when reading fails.
			Scanner scanner = new Scanner(f);
			try {
				while (scanner.hasNextLine()){

					wordsProblem.add(scanner.nextLine());        
				}   
			}
			finally{ 
				scanner.close();
			}
			
			JavaCommentsWords jcw = new JavaCommentsWords(p.getSourceCodeFiles());
			DomainAnalyzer da1 = new DomainAnalyzer(jcw,wordsProblem);
			JavaProjectStatistics jp = new JavaProjectStatistics(p);
			// A one-element list, so each project's DomainsAnalyzer reflects only its own
			// analyser.
			List<DomainAnalyzer> dsInd = new ArrayList<DomainAnalyzer>();
			dsInd.add(da1);
			DomainsAnalyzer dsa = new DomainsAnalyzer(jp, dsInd);
			
			
			// A later put under the same name replaces the earlier one; a file named total would
			// be replaced by the combined entry added after the loop.
			problem.put(name, dsa);
			sb.append(name).append("\n\n");
			sb.append(dsa.toString());
			sb.append("\n\n");
			ds.add(da1);
		}
		

		// The combined entry pairs statistics over the whole parent folder with every per-project
		// analyser collected in ds.
		JavaProjectStatistics jps = new JavaProjectStatistics(new JavaProject("total", "/home/user/Testes/Java" ));
		DomainsAnalyzer dsa = new DomainsAnalyzer(jps, ds);
		problem.put("total",dsa);
		
		sb.append("\nTotal\n");
		sb.append(dsa.toString());
		
		return sb.toString();
	}
	
	
	
	/**
	 * Works like printProblemDomain but uses one shared word list for every project, read from a
	 * path relative to the working directory. The project set still comes from the file names in
	 * the problem-domain folder, so both maps end up with the same keys, which printLatexTables
	 * relies on.
	 */
	public static String printProgramDomain(HashMap<String, DomainsAnalyzer> program) throws FileNotFoundException, UnsupportedEncodingException, URISyntaxException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		StringBuilder sb = new StringBuilder();
		sb.append("Program Domain\n\n");
		
		File programDomain = new File("src/comments/domain/program/programDomainWords");
		Set<String> wordsProgram = new HashSet<String>();
		
		Scanner scanner = new Scanner(programDomain);
		try {
			while (scanner.hasNextLine()){
				wordsProgram.add(scanner.nextLine());        
			}   
		}
		finally{
			scanner.close();
		}
		File folderPD = new File("/home/user/Testes/Java/ProblemDomain");
			List<DomainAnalyzer> ds = new ArrayList<DomainAnalyzer>();
		
		for(File f: folderPD.listFiles()){
			String name = f.getName();
			JavaProject p = new JavaProject(name, "/home/user/Testes/Java/"+name);
			
			JavaCommentsWords jcw = new JavaCommentsWords(p.getSourceCodeFiles());
			DomainAnalyzer da1 = new DomainAnalyzer(jcw,wordsProgram);
			JavaProjectStatistics jp = new JavaProjectStatistics(p);
			List<DomainAnalyzer> dsInd = new ArrayList<DomainAnalyzer>();
			dsInd.add(da1);
			DomainsAnalyzer dsa = new DomainsAnalyzer(jp, dsInd);
			program.put(name, dsa);
			
			sb.append(name).append("\n\n");
			sb.append(dsa.toString());
			sb.append("\n\n");
			ds.add(da1);
		}	
		
		// As in printProblemDomain, the total pairs statistics of the parent folder with all
		// per-project analysers.
		JavaProjectStatistics jps = new JavaProjectStatistics(new JavaProject("total", "/home/user/Testes/Java" ));
		DomainsAnalyzer dsa = new DomainsAnalyzer(jps, ds);
		program.put("total",dsa);
		
		sb.append("\nTotal\n");
		sb.append(dsa.toString());
		return sb.toString();
	}
	
	
	
	/**
	 * Writes six blocks of rows in LaTeX tabular form: the project name, then alternating problem
	 * and program cells joined by " & ", ending with a row break and \hline. Every name in projs
	 * must be a key in both maps: in the first two blocks, and for the map getters in blocks three
	 * and five, a missing key throws NullPointerException outside any try.
	 */
	public static String printLatexTables( HashMap<String, DomainsAnalyzer> problem, HashMap<String, DomainsAnalyzer> program ){
		// Ten project names plus total fix both the row order and which projects appear; a project
		// in the maps but not in this list is left out.
		List<String> projs = new ArrayList<String>();
		projs.add("iText");
		projs.add("ganttproject");
		projs.add("gwt-dev");
		projs.add("jEdit");
		projs.add("vuze");
		projs.add("junit");
		projs.add("jfreechart");
		projs.add("antlr");
		projs.add("jexcelapi");
		projs.add("robocode");
		projs.add("total");
		
		
		
		StringBuilder sb = new StringBuilder();
		sb.append("\nFrequency of words\n");
		for(String proj : projs ){
			sb.append(proj).append(" & ");
			// Scales by 100 and keeps two decimals: a value of 0.123456 becomes 12.3456, then
			// 1234.56, rounds to 1235 and divides back to 12.35.
			sb.append(Math.round(problem.get(proj).getFrequency()*100*100.0)/100.0).append(" & ");
			sb.append(Math.round(program.get(proj).getFrequency()*100*100.0)/100.0).append(" \\\\ \\hline \n");
		}
		

		sb.append("\nFrequency of domain words found\n");
		for(String proj : projs ){
			sb.append(proj).append(" & ");
			sb.append(Math.round(problem.get(proj).getDomainWordsFound()*100*100.0)/100.0).append(" & ");
			sb.append(Math.round(program.get(proj).getDomainWordsFound()*100*100.0)/100.0).append(" \\\\ \\hline \n");
		}
		
		
		
		sb.append("\nFrequency of words of each Domain Per Source code entity\n");
		for(String proj : projs ){
			// These maps are keyed by entity kind; an absent kind gives a null Float, which throws
			// NullPointerException on unboxing and is caught below.
			Map<String, Float> Problem = problem.get(proj).getMapEntityFreq();
			Map<String, Float> Program = program.get(proj).getMapEntityFreq();

			sb.append(proj).append(" & ");

			try{
				// Each cell sits in its own try, so one missing value turns only that cell into
				// NONE; the fallback still ends with & so every row keeps fifteen cells.
				sb.append(Math.round(Problem.get("IF")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("IF")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("FOR")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("FOR")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("WHILE")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("WHILE")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("SWITCH")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("SWITCH")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("CLASS")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("CLASS")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("INTERFACE")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("INTERFACE")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("METHOD")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{	
				// The last cell ends the row instead of adding a separator, and its fallback does
				// the same so the row stays well formed.
				sb.append(Math.round(Program.get("METHOD")*100*100.0)/100.0).append(" \\\\ \\hline \n");
			}catch(Exception e ){ sb.append(" NONE  \\\\ \\hline \n");}
		}
		
		
		
		sb.append("\nPercentage Source Code entity comment that contains the type of domain words\n");
		for(String proj : projs ){
			DomainsAnalyzer Problem = problem.get(proj);
		    DomainsAnalyzer Program = program.get(proj);
			sb.append(proj).append(" & ");


			// Any exception from a getter, including a null analyser for a missing project, prints
			// NONE for that cell.
			try {
				sb.append(Math.round(Problem.getIfsFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getIfsFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getForsFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getForsFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getWhilesFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getWhilesFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getSwitchesFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getSwitchesFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getClassFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getClassFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getInterfaceFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getInterfaceFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getMethodsFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {	
				sb.append(Math.round(Program.getMethodsFrequency()*100*100.0)/100.0).append(" \\\\ \\hline \n");
			} catch (Exception e) { sb.append(" NONE  \\\\ \\hline \n"); }		
		}
		
		sb.append("\nFrequency of words of each Domain Per Type Comment\n");
		for(String proj : projs ){
			// Keyed by comment kind; the three keys give seven cells per row including the name.
			Map<String, Float> Problem = problem.get(proj).getMapTypeCommentFreq();
			Map<String, Float> Program = program.get(proj).getMapTypeCommentFreq();

			sb.append(proj).append(" & ");

			try{
				sb.append(Math.round(Problem.get("JavaBlockComment")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("JavaBlockComment")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("JavaSingleLineComment")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{
				sb.append(Math.round(Program.get("JavaSingleLineComment")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			
			try{
				sb.append(Math.round(Problem.get("JavaDocComment")*100*100.0)/100.0).append(" & "); 
			}catch(Exception e ){ sb.append(" NONE &");}
			try{	
				sb.append(Math.round(Program.get("JavaDocComment")*100*100.0)/100.0).append(" \\\\ \\hline \n");
			}catch(Exception e ){ sb.append(" NONE  \\\\ \\hline \n");}
		}
		
		
		
		sb.append("\nPercentage Type comment that contains the type of domain words\n");
		for(String proj : projs ){
			DomainsAnalyzer Problem = problem.get(proj);
		    DomainsAnalyzer Program = program.get(proj);
			sb.append(proj).append(" & ");


			try {
				sb.append(Math.round(Problem.getBlockCommentFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getBlockCommentFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getSingleLineCommentFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getSingleLineCommentFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }

			try {
				sb.append(Math.round(Problem.getJavaDocFrequency()*100*100.0)/100.0).append(" & ");
			} catch (Exception e) { sb.append(" NONE &"); }
			try {
				sb.append(Math.round(Program.getJavaDocFrequency()*100*100.0)/100.0).append(" \\\\ \\hline \n");
			} catch (Exception e) { sb.append(" NONE  \\\\ \\hline \n"); }		
		}
		
		
		
		
		
		return sb.toString();
	}
	
}
