/*
 * Runs two manual checks: it stems one word with a stemmer class loaded by name, then prints every
 * comment found in one source file with the line after it and four words from its word list.
 */
package comments;

import com.aliasi.util.Pair;

import comments.content.words.stemmer.SnowballStemmer;
import comments.types.Comment;

import comprehension.bottomUp.WordsCommentBottomUp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.List;

public class test2 {

	public static void main(String[] args) throws FileNotFoundException, UnsupportedEncodingException, 
			URISyntaxException, IOException, ClassNotFoundException, Exception  {
	
		String word = "realize";
		
		// newInstance needs a public no-argument constructor, and the cast fails unless the class
		// extends SnowballStemmer.
		Class stemClass = Class.forName("comments.content.words.stemmer.ext.englishStemmer");
		
		SnowballStemmer stemmer =  (SnowballStemmer) stemClass.newInstance();
		
		stemmer.setCurrent(word);
		stemmer.stem();
		System.out.println(stemmer.getCurrent());
		
		WordsCommentBottomUp dbu = new WordsCommentBottomUp( new File("/home/user/Testes/Java/jexcelapi/src/jxl/Workbook.java"));
		
			for(Pair<Comment,List<String>> pair:dbu.getCommentToWords()){
				System.out.println(pair.a().getComment());
				System.out.println();
				System.out.println(pair.a().getAfterLine());
				System.out.println();
				// Each word list must hold at least four entries, or get throws
				// IndexOutOfBoundsException.
				System.out.print(" -> "+pair.b().get(0)+" ");
				System.out.print(pair.b().get(1)+" ");
				System.out.print(pair.b().get(2)+" ");
				System.out.println(pair.b().get(3));
				System.out.println("-------------------------------------------");
			}
		
		System.out.println();
		System.out.println();
	
	}

}
