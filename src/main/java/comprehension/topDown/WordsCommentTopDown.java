package comprehension.topDown;

import comments.content.words.JavaCommentsWords;
import comments.types.Comment;

import ir.gallarel.WordCommentMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import project.Project;
import project.sourcefile.SourceCodeFile;

/**
 * Task Comprehension Model: Builds the words-comments matrix.
 */
public class WordsCommentTopDown {

    /**
     * The words-comments matrix.
     */
    private WordCommentMatrix term_to_document_Sim;
    /**
     * List of all comments in project.
     */
    private List<Comment> comments;
    /**
     * List of all stemmed words in project.
     */
    private Map<String, Integer> words;

    public List<Comment> getComments() {
        return comments;
    }

    public Map<String, Integer> getWords() {
        return words;
    }

    public WordCommentMatrix getTerm_to_document_Sim() {
        return term_to_document_Sim;
    }

    /**
     * Constructor de {@link WordsCommentTopDown}.
     * 
     * @param p
     *            Project read
     * @throws Exception
     */
    public WordsCommentTopDown(Project p) throws Exception {
        this.comments = new ArrayList<Comment>();
        // Comments are collected file by file; their order must match the columns of
        // WordCommentMatrix.
        for (SourceCodeFile f : p.getSourceCodeFiles()) {
            this.comments.addAll(f.getComments());
        }
        JavaCommentsWords jcw = new JavaCommentsWords(p.getSourceCodeFiles());
        Set<String> wordsSet = jcw.getWordsCount().keySet();
        this.words = new HashMap<String, Integer>();
        int i = 0;
        // Indices are dense, 0..n-1, in set iteration order, and are used as matrix row numbers.
        for (String word : wordsSet) {
            this.words.put(word, i++);
        }
        // The raw word-comment matrix is kept without applying LSA.
        this.term_to_document_Sim = new WordCommentMatrix(this.comments,
                this.words);

    }

}
