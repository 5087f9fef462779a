package ir;

import Jama.Matrix;

import com.aliasi.util.Pair;

import comments.content.words.WordsUtils;
import comments.types.Comment;

import ir.gallarel.WordCommentMatrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Vector space model: ranks comments by cosine against tf-idf weighted word vectors, without any
 * SVD.
 */
public class VSM {

	/**
     * The wordCommentMatrix.
     */
    private WordCommentMatrix wordCommentMatrix;
	
    /**
     * List of all comments in project.
     */
    private List<Comment> comments;

    /**
     * List of all stemmed words in project.
     */
    private Map<String, Integer> words;

    /**
     * List with the pairs <comment,similarity> for a query (order by relevance)
     */
    private List<Pair<Comment, Double>> commentsToQuery;
    
    public List<Pair<Comment, Double>> getCommentsToQuery() {
        return commentsToQuery;
    }

	public VSM(WordCommentMatrix wcm){
		this.comments = wcm.getComments();
        this.words = wcm.getWords();
        // Kept so that query() can fetch the matrix again.
        this.wordCommentMatrix = wcm;
        vsm(wcm.getWord_comment_matrix());
	}
	
	private void vsm(double word_comment_matrix[][]){
		// Weights the array returned by getWord_comment_matrix in place.
		tfidf(word_comment_matrix);
		
	}
	
	 public void query(List<String> query) throws Exception {

	        double[][] queryArray = new double[1][this.words.size()];

	        for (String queryWord : query) {
	            // Words are matched after stemming; unknown words are skipped and repeats are
	            // counted.
	            if (this.words.get(WordsUtils.stem(queryWord)) == null) {
	                continue;
	            }
	            queryArray[0][this.words.get(WordsUtils.stem(queryWord))] += 1;
	        }
	        Matrix queryMatrix = new Matrix(queryArray);
	        // The matrix is fetched again from wordCommentMatrix rather than from the array
	        // weighted in vsm().
	        Matrix wcm = new Matrix(wordCommentMatrix.getWord_comment_matrix());
	        // Transposed so row i is comment i; its length must be at least words.size().
	        calculateCommentToQuerySimilarities(queryMatrix, wcm.transpose());
	        System.out.println("Fim");

	    }

	    /**
	     * Creates the list commentsToQuery [<Comment1, similarity1>, ...]
	     * 
	     * 
	     * @param query
	     *            Query converted to a matrix.
	     * @param d
	     *            Transposed word-comment matrix
	     */
	    private void calculateCommentToQuerySimilarities(Matrix query, Matrix d) {
	        this.commentsToQuery = new ArrayList<Pair<Comment, Double>>();
	        List<Double> values = new ArrayList<Double>();

	        for (int i = 0; i < d.getRowDimension(); i++) {
	            double sim = calculateSimilarity(query.getArray()[0],
	                    d.getArray()[i]);
	            int pos = position(values, sim);
	            this.commentsToQuery.add(pos, new Pair<Comment, Double>(
	                    this.comments.get(i), sim));
	        }

	    }
	    
	    /**
	     * Calculates the correct position of values in the list.
	     * 
	     * @param values
	     *            Values used to position d
	     * @param d
	     *            Value to position
	     * @return Apropriate position
	     */
	    private int position(List<Double> values, double d) {
	        // Keeps values in descending order and returns the insertion index; ties go first.
	        // This mutates values.
	        if (values.isEmpty()) {
	            values.add(d);
	            return 0;
	        }

	        int pos = values.size();
	        for (int i = 0; i < values.size(); i++) {
	            if (d >= values.get(i)) {
	                pos = i;
	                break;
	            }
	        }
	        values.add(pos, d);
	        return pos;
	    }

	    /**
	     * Computes the cosine between the vectors query and document
	     * 
	     * @param query
	     *            Query vector
	     * @param document
	     *            Document vector
	     * @return value between [-1,1]. The higher the value(closer to 1) higher
	     *         the similarity between query and document
	     */
	    public double calculateSimilarity(double[] query, double[] document) {
	        int size = query.length;
	        double num = 0;
	        double denQ = 0;
	        double denD = 0;
	        for (int i = 0; i < size; i++) {
	            num += query[i] * document[i];
	            denQ += Math.pow(query[i], 2);
	            denD += Math.pow(document[i], 2);
	        }
	        // A zero vector, such as a query with no known word, scores 0 instead of NaN.
	        return (denQ == 0 || denD == 0) ? 0 : num / (Math.sqrt(denQ) * Math.sqrt(denD));
	    }
	

	/**
     * TF-IDF algorithm
     * 
     * @param term_comment_matrix
     *            matriz a normalizar
     */
    private void tfidf(double[][] term_comment_matrix) {
        // Same weighting as in LSA: count / comment length times ln(comments / comments containing
        // the word). A comment with no words weighs 0.
        int d = term_comment_matrix[0].length;
        int di[] = new int[term_comment_matrix.length];
        int nj[] = new int[d];
        for (int i = 0; i < term_comment_matrix.length; i++) {
            int total = 0;
            for (int j = 0; j < d; j++) {
                if (!(term_comment_matrix[i][j] == 0)) {
                    total++;
                }
            }
            di[i] = total;
        }

        for (int i = 0; i < d; i++) {
            int total = 0;
            for (int j = 0; j < term_comment_matrix.length; j++) {
                total += term_comment_matrix[j][i];
            }
            nj[i] = total;
        }

        for (int i = 0; i < term_comment_matrix.length; i++) {
            for (int j = 0; j < d; j++) {
                double a = nj[j] == 0 ? 0 : term_comment_matrix[i][j] / nj[j];
                double b = Math.log((double) d / di[i]);
                term_comment_matrix[i][j] = a * b;
            }
        }

    }
}
