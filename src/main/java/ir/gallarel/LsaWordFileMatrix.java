/*
 * Builds a word-by-file count matrix from the comments of each file. Each comment is split into
 * words by a maximum-entropy tagger, then split again on camel case, lowercased, trimmed and
 * stemmed. Every stem found in the word index adds one to that stem's row in the current file's
 * column. Files whose comments give no indexed stem are removed from the caller's list.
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

import project.sourcefile.SourceCodeFile;

public class LsaWordFileMatrix {
	
	/**
	 * Rows use the position stored in the word map and columns use file position; cells hold raw
	 * occurrence counts.
	 */
	double[][] word_file_matrix;

	public double[][] getWord_file_matrix() {
		return word_file_matrix;
	}

	public LsaWordFileMatrix(List<SourceCodeFile> files, Map<String,Integer> words) throws IOException, ClassNotFoundException, URISyntaxException, InstantiationException, IllegalAccessException {
		word_file_matrix = new double[words.size()][files.size()];
		
		// The tagger model is read from tagger.tagger in the working directory, so the result
		// depends on where the JVM is started.
		String path = System.getProperty("user.dir")+File.separator+"tagger.tagger";
		File f = new File(path);
		MaxentTagger mt = new MaxentTagger(f.getPath());
		
		int filePosition = 0;
		List<Integer> filesToRemove = new ArrayList<>();
		
		System.out.print("Início da construção da matriz...");
		for(SourceCodeFile file : files) {
			boolean toRemove = true;
			for(Comment c : file.getComments()) {
				List<String> commentWords = WordsUtils.tokenizeStringInWords(c.getComment(), mt);
				
				for(String newWord : commentWords){
					for(String partWord : WordsUtils.convertCamelCaseString(newWord, ":")) {
						String stem = WordsUtils.stem(partWord.toLowerCase().trim());
						
						if(words.containsKey(stem)){
							int wordPosition = words.get(stem);
							word_file_matrix[wordPosition][filePosition]++;
							toRemove = false;
						}
					}
				}
			}
			if(toRemove) {
				filesToRemove.add(filePosition);
			}
			else {
				// A dropped file put nothing in its column, so only files that contributed advance
				// the counter and the next file reuses that column.
				filePosition++;
			}			
		}
		
		for(Integer posRemove : filesToRemove) {
			// intValue() makes this call List.remove(int), which removes by position rather than
			// looking for an equal Integer element.
			files.remove(posRemove.intValue());
		}
	}

}
