/*
 * Builds a word-by-comment count matrix, one column per comment, with the same camel-case split,
 * lowercase, trim and stem pipeline over tagger tokens. Each stem present in the word index
 * increments its row. Comments that give no indexed stem are removed from the caller's own list,
 * which this object keeps. The matrix is then cut to as many columns as comments remain, so column
 * j belongs to getComments().get(j).
 */
package ir.gallarel;

import comments.content.words.WordsUtils;
import comments.types.Comment;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordCommentMatrix {
	
	private double[][] word_comment_matrix;
	private List<Comment> comments;
	private Map<String,Integer> words;

	public double[][] getWord_comment_matrix() {
		return word_comment_matrix;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Map<String, Integer> getWords() {
		return words;
	}

	public WordCommentMatrix(List<Comment> comments, Map<String,Integer> words) throws IOException, ClassNotFoundException, URISyntaxException, InstantiationException, IllegalAccessException {
		this.words = words;
		this.comments = comments;
		word_comment_matrix = new double[words.size()][comments.size()];
		String path = System.getProperty("user.dir")+File.separator+"tagger.tagger";
		File f = new File(path);
		MaxentTagger mt = new MaxentTagger(f.getPath());
		
		int commentPosition = 0;
		
		System.out.print("Início da construção da matriz...");
		// Looping over a copy lets the body remove from the shared comments list without a
		// ConcurrentModificationException.
		List<Comment> commentsAux = new ArrayList<>(comments);
		for(Comment c : commentsAux){
			List<String> commentWords = WordsUtils.tokenizeStringInWords(c.getComment(), mt);
			boolean toRemove = true;
			for(String newWord : commentWords){
				for(String partWord : WordsUtils.convertCamelCaseString(newWord, ":")) {
					String stem = WordsUtils.stem(partWord.toLowerCase().trim());
					
					if(this.words.containsKey(stem)){
						int wordPosition = words.get(stem);
						word_comment_matrix[wordPosition][commentPosition]++;
						toRemove = false;
					}
				}
			}
			if(toRemove){
				// Only kept comments advance commentPosition, so it is always the current
				// comment's index in the shrinking list, and removing there shifts the next
				// comment into place.
				comments.remove(commentPosition);
			}
			else {
				commentPosition++;
			}
		}
		
		// Columns past the last kept comment were never written; copying the first comments.size()
		// entries of each row drops them, so 10 comments with 3 removed give a words.size() x 7
		// matrix.
		double[][] new_array = new double[this.words.size()][this.comments.size()];
		
		for(int i = 0; i<this.words.size(); i++){
			System.arraycopy(word_comment_matrix[i], 0, new_array[i], 0, this.comments.size());
		}
		
		word_comment_matrix = new_array;
		// Reading row 0 assumes the word map is not empty.
		System.out.println("Fim "+word_comment_matrix.length+" x "+word_comment_matrix[0].length);
	}

}
