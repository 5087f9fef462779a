/*
 * Builds LSA similarity rankings for the comments and stemmed words of one Java source file. The
 * constructor gathers the file's comments, gives every distinct word from JavaCommentsWords an
 * index, hands both to WordCommentMatrix and LSA, then runs bottomUp. bottomUp rebuilds the
 * word-by-comment matrix from the three SVD factors and fills three rankings: all words per
 * comment, the other comments per comment, and the other words per word. Each ranking is kept in
 * descending score order by inserting through position. Everything is computed inside the
 * constructor, and the getters hand out the internal collections themselves.
 */
package comprehension.bottomUp;

import Jama.Matrix;

import com.aliasi.util.Pair;

import comments.content.words.JavaCommentsWords;
import comments.types.Comment;

import ir.LSA;
import ir.gallarel.WordCommentMatrix;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import project.sourcefile.SourceCodeFile;
import project.sourcefile.java.JavaSourceCodeFile;

/**
 * Task Comprehension Model: Builds the matrix of words-comments similarity
 * through LSA.
 */
public class WordsCommentBottomUp {

    /**
     * LSA object.
     */
    private LSA lsa;
    /**
     * The words-comments matrix.
     */
    private Matrix term_to_document_Sim;
    /**
     * List of all comments in project.
     */
    private List<Comment> comments;
    /**
     * List of all stemmed words in project.
     */
    private Map<String, Integer> words;
    /**
     * List with the pairs
     * <comment,words similar to the comment (order by relevance)>.
     */
    private List<Pair<Comment, List<String>>> commentToWords;
    /**
     * List with the pairs
     * <comment,comments simular to the comment(order by relevance)>.
     */
    private List<Pair<Comment, List<Comment>>> commentToComments;
    /**
     * List with the pairs
     * <word,words similar to the word (order by relevance)>.
     */
    private List<Pair<String, List<String>>> wordsToWords;

    public List<Comment> getComments() {
        return comments;
    }

    public Map<String, Integer> getWords() {
        return words;
    }

    public List<Pair<Comment, List<Comment>>> getCommentToComments() {
        return commentToComments;
    }

    public List<Pair<Comment, List<String>>> getCommentToWords() {
        return commentToWords;
    }

    public List<Pair<String, List<String>>> getWordsToWords() {
        return wordsToWords;
    }

    public LSA getLsa() {
        return lsa;
    }

    public Matrix getTerm_to_document_Sim() {
        return term_to_document_Sim;
    }

    /**
     * Constructor de {@link WordsCommentBottomUp}.
     * 
     * @param file
     *            Project's java file.
     * @throws Exception
     */
    public WordsCommentBottomUp(File file) throws Exception {
        // A one-element list, because JavaCommentsWords takes a list of SourceCodeFile.
        List<SourceCodeFile> scf = new ArrayList<SourceCodeFile>();
        scf.add(new JavaSourceCodeFile(file));
        // Later steps map matrix column i back to comments.get(i), so this order has to match the
        // comment order of the matrix.
        this.comments = new ArrayList<Comment>();
        for (SourceCodeFile f : scf) {
            this.comments.addAll(f.getComments());
        }
        JavaCommentsWords jcw = new JavaCommentsWords(scf);
        Set<String> wordsSet = jcw.getWordsCount().keySet();
        this.words = new HashMap<String, Integer>();
        // Indices run 0 to n-1 in the key set's iteration order and serve as matrix row numbers.
        // With three words, they get 0, 1 and 2.
        int i = 0;
        for (String word : wordsSet) {
            this.words.put(word, i++);
        }
        // LSA applies TF-IDF weighting and an SVD here, so the factors that bottomUp reads exist
        // only after this call.
        this.lsa = new LSA(new WordCommentMatrix(this.comments, this.words));
        bottomUp();
    }

    /**
     * Executes BottomUp.
     * 
     * @throws Exception
     */
    private void bottomUp() throws Exception {
        // The SVD factors are copied into dense Jama matrices: t has one row per word, and s holds
        // the singular values on its diagonal.
        Matrix t = new Matrix(this.lsa.getSvd()[0].toDenseArray());
        Matrix s = new Matrix(this.lsa.getSvd()[1].toDenseArray());
        // After the transpose, d has one row per comment, which is the layout that d·s²·dᵀ needs.
        Matrix d = new Matrix(this.lsa.getSvd()[2].toDenseArray()).transpose();
        System.out.print("Criar matriz da similaridade...");
        // Rank-reduced t·s·dᵀ, with one row per word and one column per comment. It must be built
        // before the comment-to-words step, which reads this field.
        this.term_to_document_Sim = t.times(s.times(d.transpose()));
        System.out.println("Fim");
        System.out.print("Comment to words...");
        calculateCommentToWordsSimilarities();
        System.out.println("Fim");
        System.out.print("Comment to comments...");
        calculateCommentToCommentsSimilarities(s, d);
        System.out.println("Fim");
        System.out.print("Word to Words...");
        calculateWordToWordSimilarities(t, s);
        System.out.println("Fim");

    }

    /**
     * Creates the list commentToWords [<Comment1, [Word1,Word2,Word3]> ...]
     */
    private void calculateCommentToWordsSimilarities() {
        // Each call replaces the previous list.
        this.commentToWords = new ArrayList<Pair<Comment, List<String>>>();
        int numWords = this.term_to_document_Sim.getRowDimension();
        int numComments = this.term_to_document_Sim.getColumnDimension();
        // Inverts the index map, so row number maps to word. With file→0 and read→1, wordsList
        // becomes [file, read].
        String[] wordsList = new String[this.words.size()];
        for (String word : this.words.keySet()) {
            wordsList[this.words.get(word)] = word;
        }
        for (int comment = 0; comment < numComments; comment++) {
            List<String> wordsSyms = new ArrayList<String>();
            // values holds the scores in descending order, parallel to wordsSyms, so position can
            // find each insertion index.
            List<Double> values = new ArrayList<Double>();
            // Every word is ranked, zero scores included, so each list has numWords entries.
            for (int word = 0; word < numWords; word++) {
                double value = this.term_to_document_Sim.get(word, comment);
                int pos = position(values, value);
                wordsSyms.add(pos, wordsList[word]);
            }
            // This relies on the matrix having exactly one column per element of comments.
            this.commentToWords
                    .add(new Pair<Comment, List<String>>(this.comments
                            .get(comment), wordsSyms));
        }

    }

    /**
     * Creates the list commentToComments [<Comment1, [Comment1,Comment2,...]>]
     * 
     * @param s
     *            S SVD matrix
     * @param d
     *            D SVD matrix
     */
    private void calculateCommentToCommentsSimilarities(Matrix s, Matrix d) {
        // Comments-by-comments matrix: entry (i,j) is the dot product of comment rows i and j of
        // d, each scaled by s.
        Matrix commentToCommentsAux = (d.times(s.times(s))).times(d
                .transpose());

        this.commentToComments = new ArrayList<Pair<Comment, List<Comment>>>();
        int numComments = commentToCommentsAux.getColumnDimension();

        for (int commentRow = 0; commentRow < numComments; commentRow++) {
            List<Comment> commentsSyms = new ArrayList<Comment>();
            List<Double> values = new ArrayList<Double>();
            for (int commentColumn = 0; commentColumn < numComments; commentColumn++) {
                // The diagonal is skipped, so no comment ranks itself and each list has
                // numComments−1 entries.
                if (commentRow != commentColumn) {
                    double value = commentToCommentsAux.get(commentRow,
                            commentColumn);
                    int pos = position(values, value);
                    commentsSyms.add(pos, this.comments.get(commentColumn));

                }
            }
            this.commentToComments.add(new Pair<Comment, List<Comment>>(
                    this.comments.get(commentRow), commentsSyms));
        }
    }

    /**
     * Calculates the correct position of value in the list.
     * 
     * @param values
     * @param d
     * @return
     */
    private int position(List<Double> values, double d) {
        // The first score goes to index 0.
        if (values.isEmpty()) {
            values.add(d);
            return 0;
        }

        // The default is the end of the list, used when d is below every stored score.
        int pos = values.size();
        for (int i = 0; i < values.size(); i++) {
            // Because of >=, d goes before equal scores, so among ties the later item ranks first.
            // With values [0.9, 0.4] and d = 0.4, this returns 1 and values becomes [0.9, 0.4,
            // 0.4].
            if (d >= values.get(i)) {
                pos = i;
                break;
            }
        }
        // The caller must insert its item at the returned index in its parallel list, so items
        // stay aligned with scores.
        values.add(pos, d);
        return pos;
    }

    /**
     * Creates the list wordsToWords [<Word1, [Word1,Word2,...]>]
     * 
     * @param t
     *            T SVD matrix
     * @param s
     *            S SVD matrix
     */
    private void calculateWordToWordSimilarities(Matrix t, Matrix s) {
        // Words-by-words matrix: entry (i,j) is the dot product of word rows i and j of t, each
        // scaled by s.
        Matrix wordToWordsAux = (t.times(s.times(s))).times(t.transpose());
        String[] wordsList = new String[this.words.size()];
        for (String word : this.words.keySet()) {
            wordsList[this.words.get(word)] = word;
        }
        this.wordsToWords = new ArrayList<Pair<String, List<String>>>();
        int numWords = wordToWordsAux.getColumnDimension();
        for (int wordRow = 0; wordRow < numWords; wordRow++) {
            List<String> wordsSyms = new ArrayList<String>();
            List<Double> values = new ArrayList<Double>();
            for (int wordColumn = 0; wordColumn < numWords; wordColumn++) {
                // Self-pairs are skipped, so each word gets numWords−1 neighbours.
                if (wordRow != wordColumn) {
                    double value = wordToWordsAux.get(wordRow, wordColumn);
                    int pos = position(values, value);
                    wordsSyms.add(pos, wordsList[wordColumn]);
                }
            }
            this.wordsToWords.add(new Pair<String, List<String>>(
                    wordsList[wordRow], wordsSyms));
        }
    }

}
