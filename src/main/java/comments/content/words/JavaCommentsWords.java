/*
 * Builds a vocabulary from the comments of a set of source files. Each comment is tokenized with
 * the Stanford tokenizer, and each token is split at uppercase letters, lowercased and stemmed;
 * every stem that passes the stop-word filters gets a CommentWord keyed by the stem. Running
 * totals of kept words, overall and by code association and comment class, are updated at the same
 * time. The stop-word lists are loaded from classpath resources before any word is counted, and
 * the result can be written to and read back from a file with Java serialization.
 */
package comments.content.words;

import comments.types.Comment;
import comments.types.JavaComment;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import project.sourcefile.SourceCodeFile;

public class JavaCommentsWords implements Serializable {	
	/**
	 * Keyed by stem; each value's word is that stem, and its stems set holds the lowercased forms
	 * seen.
	 */
	private Map<String,CommentWord> wordsCount;
	private Map<String,Integer> wordsSyntactic;
	private Set<String> stopWords;
	private Set<String> commentStopWords;
	/**
	 * Applied only by removeJavaDocWordsWords, not while words are added.
	 */
	private Set<String> javaDocWords;
	private Map<String,String> mapTags;
	/**
	 * Count of kept word occurrences; each remove method subtracts the removed entry's total.
	 */
	private int totalWords;
	/**
	 * Kept word occurrences summed by the comment's code-association name; typeCommentFrequency
	 * sums them by the comment's simple class name.
	 */
	private Map<String, Integer> entityFrequency;
	private Map<String, Integer> typeCommentFrequency;

	public Map<String,CommentWord> getWordsCount() {
		return wordsCount;
	}

	public void setTotalWords(int totalWords) {
		this.totalWords = totalWords;
	}

	public Set<String> getCommentStopWords() {
		return commentStopWords;
	}

	public Set<String> getJavaDocWords() {
		return javaDocWords;
	}

	public Set<String> getStopWords() {
		return stopWords;
	}

	public Map<String, Integer> getWordsSyntactic() {
		return wordsSyntactic;
	}

	public int getTotalWords() {
		return totalWords;
	}

	public Map<String, Integer> getEntityFrequency() {
		return entityFrequency;
	}

	public Map<String, Integer> getTypeCommentFrequency() {
		return typeCommentFrequency;
	}

	/**
	 * Leaves all maps and sets null, so the getters return null and the remove methods throw
	 * NullPointerException; loadJavaCommentWordsObject still works because it reads no fields.
	 */
	public JavaCommentsWords() {		
	}

	public JavaCommentsWords(List<SourceCodeFile> scfs) throws FileNotFoundException, UnsupportedEncodingException, URISyntaxException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException{
		// Must run before any word is added, because addWordToMap reads both stop lists.
		loadStopWordList();
		wordsCount = new HashMap<String,CommentWord>();	
		entityFrequency = new HashMap<String,Integer>();
		typeCommentFrequency = new HashMap<String,Integer>();
		// The tagger model is read from a file named tagger.tagger in the JVM's working directory.
		String path = System.getProperty("user.dir") +File.separator+"tagger.tagger";
		File f = new File(path);			
		MaxentTagger mt = new MaxentTagger(f.getPath());				
		for (SourceCodeFile scf:scfs){
			for (Comment com:scf.getComments()){

				JavaComment jc = (JavaComment)com;
				String comment = com.getComment();

				List<String> words = WordsUtils.tokenizeStringInWords(comment,mt);
				for (String newWord:words){
					// Splits at each uppercase ASCII letter: "parseXmlFile" gives "parse", "xml",
					// "file", while "Foo" gives "" and "foo", and addWordToMap drops the empty
					// part.
					for (String partWord:WordsUtils.convertCamelCaseString(newWord,":")){					
						partWord = partWord.toLowerCase().trim();
						// The stem comes from the lowercased part, so "Files" and "file" share one
						// key.
						String stem = WordsUtils.stem(partWord);
						addWordToMap(stem,partWord,com,jc);
					}
				}				
			}//for comments
		}//for files
	}

	private void addWordToMap(String stem,String word,Comment com,JavaComment jc) {
		// Only stems made of two or more lowercase ASCII letters count; digits, punctuation,
		// one-letter parts and empty parts are skipped.
		if (stem.matches("[a-z]{2,}")){						
			// Both stop lists are checked against the stem, not the surface form.
			if (!stopWords.contains(stem)){
				if (!commentStopWords.contains(stem)){					
					totalWords++;
					addWordsEntity(jc.getCodeAssociationAL().name(),1,entityFrequency);
					addWordsEntity(jc.getClass().getSimpleName(),1,typeCommentFrequency);
					if (wordsCount.containsKey(stem)){
						CommentWord cw = wordsCount.get(stem);	
						cw.addComment(com);
						cw.addStem(word);						
					}else{
						// The stem is passed as the word and the form as the stem, so the new
						// entry's word is the stem, its first form is the lowercased part, its
						// total is 1 and its syntactic function is null.
						CommentWord cw = new CommentWord(stem,word,null,com);	
						wordsCount.put(stem,cw);
					}					
				}			
			}
		}
	}

	private void addWord(String word,Map<String,Integer> map) {
		if (!map.containsKey(word)){
			map.put(word,new Integer(1));
		}else{
			int i = map.get(word);
			map.remove(word);
			i++;
			map.put(word,i);
		}
	}

	/**
	 * Adds num to the entity's count, or starts it at num; an entity at 4 with num 1 becomes 5.
	 */
	private void addWordsEntity(String entity, int num, Map<String,Integer> map) {
		if (!map.containsKey(entity)){
			map.put(entity,new Integer(num));
		}else{
			int i = map.get(entity);
			map.remove(entity);
			map.put(entity,i+num);
		}
	}

	/**
	 * Each resource is read one entry per line with surrounding spaces trimmed; a missing resource
	 * gives a null stream, and the Scanner constructor then throws NullPointerException.
	 */
	private void loadStopWordList() throws FileNotFoundException, UnsupportedEncodingException, URISyntaxException{
		stopWords = new HashSet<String>();		
		InputStream is = this.getClass().getResourceAsStream("/comments/content/words/stopWordsList");
		Scanner scanner =new Scanner(is);
		while (scanner.hasNextLine()){
			String line = scanner.nextLine();
			stopWords.add(line.trim());
		}
		scanner.close();

		commentStopWords = new HashSet<String>();
		is = this.getClass().getResourceAsStream("/comments/content/words/commentStopWordsList");
		scanner =new Scanner(is);
		while (scanner.hasNextLine()){
			String line = scanner.nextLine();
			commentStopWords.add(line.trim());
		}
		scanner.close();

		javaDocWords = new HashSet<String>();
		is = this.getClass().getResourceAsStream("/comments/content/words/javaDocWordsList");
		scanner =new Scanner(is);
		while (scanner.hasNextLine()){
			String line = scanner.nextLine();
			javaDocWords.add(line.trim());
		}
		scanner.close();
	}

	/**
	 * Removes entries whose key equals a stop word and subtracts their totals from totalWords; the
	 * entity and comment-class sums stay unchanged.
	 */
	public void removeStopWords() {
		for (String stopWord:this.getStopWords()) {
			if (this.getWordsCount().containsKey(stopWord)) {				
				this.setTotalWords(this.getTotalWords() - this.getWordsCount().get(stopWord).getTotal());
				this.getWordsCount().remove(stopWord);
			}
		}		
	}

	public void removeCommentStopWords() {
		for (String stopWord:this.getCommentStopWords()) {
			if (this.getWordsCount().containsKey(stopWord)) {
				this.setTotalWords(this.getTotalWords() - this.getWordsCount().get(stopWord).getTotal());
				this.getWordsCount().remove(stopWord);
			}
		}		
	}

	public void removeJavaDocWordsWords() {
		for (String stopWord:this.getJavaDocWords()) {
			if (this.getWordsCount().containsKey(stopWord)) {
				this.setTotalWords(this.getTotalWords() - this.getWordsCount().get(stopWord).getTotal());
				this.getWordsCount().remove(stopWord);
			}
		}		
	}

	/**
	 * Each line is split on "<>", and the left part maps to the right part wrapped in double
	 * quotes, so "NN<>noun" maps NN to "\"noun\""; a line without "<>" throws
	 * ArrayIndexOutOfBoundsException, and File(URI) accepts only a file: URL, not a jar entry.
	 */
	private void loadMapTags() throws URISyntaxException, FileNotFoundException {
		mapTags = new HashMap<String,String>();
		URL url = this.getClass().getResource("/comments/content/words/tags");	
		File f = new File(url.toURI());
		Scanner scanner = new Scanner(f);
		while (scanner.hasNextLine()){
			String[] line = scanner.nextLine().split("<>");			
			mapTags.put(line[0],'"'+line[1]+'"');
		}	
		scanner.close();
	}

	/**
	 * Serializes the whole object graph, including the Comment objects in each CommentWord;
	 * failures are thrown, and the file is closed either way.
	 */
	public void writeJavaCommentWordsObject(String file) throws IOException{

		FileOutputStream fos = null;
		ObjectOutputStream outS = null;
		try{
			fos = new FileOutputStream(file);
			outS = new ObjectOutputStream(fos);
			outS.writeObject(this);
			// Closing the object stream flushes its buffered data into fos before the finally
			// block closes fos.
			outS.close();
		}finally{
			if(fos != null) fos.close();
		}
	}

	/**
	 * Returns a new instance and leaves this one untouched; any failure is thrown, and the file
	 * is closed either way.
	 */
	public JavaCommentsWords loadJavaCommentWordsObject(String file) throws FileNotFoundException, IOException{
		JavaCommentsWords jcw = null;
		FileInputStream fis = null;
		ObjectInputStream in = null;
		try
		{
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			// A file holding another type throws ClassCastException here.
			jcw = (JavaCommentsWords)in.readObject();
			in.close();
		}catch(ClassNotFoundException e){
			throw new IOException(e);
		}finally{
			if(fis != null) fis.close();
		}
		return jcw;
	}
}
