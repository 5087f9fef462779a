/*
 * Static text helpers for word counting: flattening text into word tokens, reducing a word to its
 * English Snowball stem, and splitting identifiers at uppercase ASCII letters.
 */
package comments.content.words;

import comments.content.words.stemmer.SnowballStemmer;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.IOException;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordsUtils {

	public static List<String> tokenizeStringInWords(String string, MaxentTagger mt) throws URISyntaxException, IOException, ClassNotFoundException {						
			List<String> words = new ArrayList<String>();
			
			// The static tokenizer returns one token list per detected sentence; these lists are
			// flattened into a single list in their original order.
			List<List<HasWord>> tokens = MaxentTagger.tokenizeText(new StringReader(string));			
			for (List<? extends HasWord> sentence:tokens){
				for(HasWord word: sentence)
					words.add(word.word());
			}

		return words;		
	}

	
	public static String stem(String word) throws ClassNotFoundException, InstantiationException, IllegalAccessException{		
		// A new stemmer is loaded and created by reflection on every call, so the class must be on
		// the classpath and have an accessible no-argument constructor.
		Class stemClass = Class.forName("comments.content.words.stemmer.ext.englishStemmer");
		SnowballStemmer stemmer = (SnowballStemmer) stemClass.newInstance();
		stemmer.setCurrent(word);
		stemmer.stem();
		return stemmer.getCurrent();
	}
	
	public static List<String> convertCamelCaseString(String camelCaseString, String optionalSeparator) {
		int n = camelCaseString.trim().length();
		StringBuilder sb = new StringBuilder(n * 2);
		for (int i = 0; i < n; i++) {
			char c = camelCaseString.charAt(i);
			int x = (int)c;			
			// A null separator becomes "", so each uppercase letter is lowercased with nothing
			// inserted before it.
			if(optionalSeparator == null) {
				optionalSeparator = "";
			}
			// uppercase ASCII letter: lowercase it and prefix the separator
			if (x >= 65 && x <= 90){
				c = (char)(x + 32);
				sb.append(optionalSeparator).append(c);
			}else{
				sb.append(c);
			}
		}		 			
		String convertedString = sb.toString();
		sb = null;
		List<String> splitedCamelCase = new ArrayList<String>();
		// String.split treats the separator as a regex and drops trailing empty strings; with an
		// empty separator every character becomes its own element.
		splitedCamelCase.addAll(Arrays.asList(convertedString.split(optionalSeparator)));		
		return splitedCamelCase;
	}
}
