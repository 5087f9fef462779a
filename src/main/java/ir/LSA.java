package ir;

import com.aliasi.util.Pair;

import comments.content.words.WordsUtils;
import comments.types.Comment;

import edu.ucla.sspace.matrix.ArrayMatrix;
import edu.ucla.sspace.matrix.Matrix;
import edu.ucla.sspace.matrix.SVD;
import edu.ucla.sspace.matrix.SparseOnDiskMatrix;

import ir.gallarel.WordCommentMatrix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Latent Semantic Analysis.
 */
public class LSA implements Serializable {

    /**
     * SVD result.
     */
    private Matrix[] svd;
    /**
     * List of all comments in project.
     */
    private List<Comment> comments_2;
    /**
     * List of all stemmed words in project.
     */
    private Map<String, Integer> words;
    /**
     * List with the pairs <comment,similarity> for a query (order by relevance)
     */
    private List<Pair<Comment, Double>> commentsToQuery;

    /**
     * Number of SVD dimensions requested, set to 250 in lsa().
     */
    private int order;
    
    
    
    public List<Pair<Comment, Double>> getCommentsToQuery() {
		return commentsToQuery;
	}

	public int getOrder() {
		return order;
	}

	public Matrix[] getSvd() {
        return svd;
    }
    
    /**
     * Constructor de {@link LSA}.
     * 
     * @param wcm
     *            {@link ir.gallarel.WordCommentMatrix} object, matrix
     *            word-comment
     * @throws Exception
     */
    public LSA(WordCommentMatrix wcm) throws Exception {
        // Comment i must correspond to column i of the word-comment matrix; query results are
        // looked up this way.
        this.comments_2 = wcm.getComments();
        this.words = wcm.getWords();
        lsa(wcm.getWord_comment_matrix());
    }

    /**
     * Applies latent semantic analysis to matrix wordCommentMatrix.
     * 
     * @param term_comment_matrix
     * @throws URISyntaxException
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private void lsa(double[][] term_comment_matrix) throws URISyntaxException,
            IOException, ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        System.out.print("Aplicação do TF-IDF...");
        // tfidf rewrites the given array in place, so the SVD sees the weighted values, not the
        // raw counts.
        tfidf(term_comment_matrix);
        System.out.println("Fim");

        
        int rows = term_comment_matrix.length;
        // Reading row 0 means an empty vocabulary throws here.
        int columns = term_comment_matrix[0].length;
        SparseOnDiskMatrix svdAux = new SparseOnDiskMatrix(rows, columns);
        // Every cell is copied, including zeros.
        for(int i=0; i<rows; i++){
        	for(int j=0; j<columns;j++){
        		svdAux.set(i, j, term_comment_matrix[i][j]);
        	}
        }
        System.out.print("Aplicação do SVD... ");
         this.order = 250;
        // svd[0] has one row per word, svd[1] holds the singular values and svd[2] has one column
        // per comment.
        this.svd = SVD.svd(svdAux,
                SVD.Algorithm.ANY, this.order);
        // The SVD hands svd[2] back on disk, which is not Serializable; kept in memory so
        // writeLsaObject can save the model.
        this.svd[2] = new ArrayMatrix(this.svd[2].toDenseArray());

       
        System.out.print(order + " dims ...");
        System.out.println("Fim");

    }

    /**
     * Given a query, computes the simular comments.
     * 
     * @param query
     *            List of words from a query
     * @throws Exception
     */
    public void query(List<String> query) throws Exception {

        // Query words are stemmed before lookup. Words outside the vocabulary are ignored, and
        // repeated words add up.
        double[][] queryArray = new double[1][this.words.size()];

        for (String queryWord : query) {
            if (this.words.get(WordsUtils.stem(queryWord)) == null) {
                continue;
            }
            queryArray[0][this.words.get(WordsUtils.stem(queryWord))] += 1;
        }
        Jama.Matrix queryMatrix = new Jama.Matrix(queryArray);
        Jama.Matrix t = new Jama.Matrix(this.svd[0].toDenseArray());
        Jama.Matrix s = new Jama.Matrix(this.svd[1].toDenseArray());
        Jama.Matrix d = new Jama.Matrix(this.svd[2].toDenseArray());
        System.out.println();
        Jama.Matrix s_inverse = s;
        try{
        s_inverse = s.inverse();
        }catch(Exception e){
        	// A zero singular value has no inverse: its dimension is left out (pseudo-inverse).
        	s_inverse = new Jama.Matrix(s.getRowDimension(), s.getColumnDimension());
        	for (int i = 0; i < s.getRowDimension(); i++)
        		if (s.get(i, i) != 0) s_inverse.set(i, i, 1 / s.get(i, i));
        }
        // q·T·S⁻¹ projects the query into the reduced space, giving one row of length order.
        queryMatrix = queryMatrix.times(t.times(s_inverse));
        // svd[2] is transposed here so each row is a comment; row i pairs with comments_2.get(i).
        calculateCommentToQuerySimilarities(queryMatrix, d.transpose());
        System.out.println("Fim");

    }

    /**
     * Creates the list commentsToQuery [<Comment1, similarity1>, ...]
     * 
     * 
     * @param query
     *            Query converted to a matrix.
     * @param d
     *            D SVD matrix
     */
    private void calculateCommentToQuerySimilarities(Jama.Matrix query, Jama.Matrix d) {
        this.commentsToQuery = new ArrayList<Pair<Comment, Double>>();
        List<Double> values = new ArrayList<Double>();

        for (int i = 0; i < d.getRowDimension(); i++) {
            double sim = calculateSimilarity(query.getArray()[0],
                    d.getArray()[i]);
            // The pair goes in at the same index as its value in values, so commentsToQuery stays
            // sorted by descending similarity.
            int pos = position(values, sim);
            this.commentsToQuery.add(pos, new Pair<Comment, Double>(
                    this.comments_2.get(i), sim));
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
        // Inserts d into values, which are kept in descending order, and returns the index. On
        // ties the new value goes first. This mutates values.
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
        // document must have at least query.length entries.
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
     * Write the object LSA to a file
     * 
     * @param file
     */
    public void writeLsaObject(String file) throws IOException {
        FileOutputStream fos = null;
        ObjectOutputStream outS = null;
        try {

            fos = new FileOutputStream(file);
            outS = new ObjectOutputStream(fos);
            // A failure reaches the caller, and the file is closed either way.
            outS.writeObject(this);
            outS.close();
        } finally {
            if (fos != null) fos.close();
        }
    }

    /**
     * Read a LSA object from a file
     * 
     * @param file
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public LSA loadLsaObject(String file) throws FileNotFoundException,
            IOException {
        // Throws if the file cannot be read or holds no model; the receiver's own state is never used.
        LSA lsa = null;
        FileInputStream fis = null;
        ObjectInputStream in = null;

        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            lsa = (LSA) in.readObject();
            in.close();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            if (fis != null) fis.close();
        }
        return lsa;
    }

    /**
     * TF-IDF algorithm
     * 
     * @param term_comment_matrix
     *            matriz a normalizar
     */
    private void tfidf(double[][] term_comment_matrix) {
        // d is the number of comments (columns); di[i] counts the comments that contain word i.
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
                // Compound assignment truncates each double to an int, so nj[j] is the total word
                // count of comment j only for whole-number entries.
                total += term_comment_matrix[j][i];
            }
            nj[i] = total;
        }

        for (int i = 0; i < term_comment_matrix.length; i++) {
            for (int j = 0; j < d; j++) {
                // tf = count / comment length; idf = ln(comments / comments containing the word).
                // Example: with 4 comments, a word in 2 of them that occurs 3 times in a 6-word
                // comment gets 0.5·ln 2 ≈ 0.347. An all-zero column weighs 0.
                double a = nj[j] == 0 ? 0 : term_comment_matrix[i][j] / nj[j];
                double b = Math.log((double) d / di[i]);
                term_comment_matrix[i][j] = a * b;
            }
        }

    }
}
