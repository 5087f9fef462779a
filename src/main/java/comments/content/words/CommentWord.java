/*
 * Accumulates statistics for one word across comments: its occurrence count, the distinct comments
 * it appears in, the surface forms seen, and tallies keyed by each comment's code-association name
 * and by comment class. The constructor records the first occurrence, addComment records each
 * later one, and addSyntacticFunction tallies a grammatical role.
 */
package comments.content.words;

import comments.types.Comment;
import comments.types.JavaComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("serial")
public class CommentWord implements Serializable {	
	/**
	 * A set, so a form that is seen repeatedly is kept once.
	 */
	private Set<String> stems;
	private List<Comment> comments;
	/**
	 * Starts at 1 for the constructor's occurrence and grows by one on each addComment and each
	 * addSyntacticFunction call, so calling both for one occurrence counts it twice.
	 */
	private int total;
	private String word;
	private Map<String,Integer> syntacticFunctions;
	private Map<String, Integer> typeCommentFrequency;
	private Map<String, Integer> entityFrequency;

	public Set<String> getStems() {
		return stems;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Map<String,Integer> getSyntacticFunctions() {
		return syntacticFunctions;
	}

	public String getWord() {
		return word;
	}

	public int getTotal() {
		return total;		
	}

	public Map<String, Integer> getEntityFrequency() {
		return entityFrequency;
	}

	public Map<String, Integer> getTypeCommentFrequency() {
		return typeCommentFrequency;
	}
	/**
	 * The comment is cast to JavaComment, so any other Comment type throws ClassCastException; a
	 * null syn is stored as a null key, which HashMap permits.
	 */
	public CommentWord(String word,String stem,String syn, Comment comment){
		this.word = word;
		stems = new HashSet<String>();
		stems.add(stem);
		syntacticFunctions = new HashMap<String,Integer>();
		comments = new ArrayList<Comment>();
		entityFrequency = new HashMap<String,Integer>();
		typeCommentFrequency = new HashMap<String,Integer>();					
		syntacticFunctions.put(syn, 1);
		comments.add(comment);
		entityFrequency.put(((JavaComment)comment).getCodeAssociationAL().name(), 1);
		typeCommentFrequency.put(comment.getClass().getSimpleName(), 1);
		total = 1;		
	}


	public void addSyntacticFunction(String syn){
		total++;
		if (getSyntacticFunctions().containsKey(syn)){
			int count = getSyntacticFunctions().get(syn);
			getSyntacticFunctions().put(syn,++count);
		}else{
			getSyntacticFunctions().put(syn, 1);
		}
	}

	/**
	 * Tallies rise even when com is already listed, so a comment that uses the word three times
	 * adds 3 to total but appears once in comments; the duplicate check uses equals and scans the
	 * whole list. The method always returns 0.
	 */
	public int addComment(Comment com) {
		total++;
		JavaComment jc = (JavaComment)com;
		if (this.entityFrequency.containsKey(jc.getCodeAssociationAL().name())){
			int count = this.entityFrequency.get(jc.getCodeAssociationAL().name());
			this.entityFrequency.remove(jc.getCodeAssociationAL().name());
			this.entityFrequency.put(jc.getCodeAssociationAL().name(),++count);
		}else{
			this.entityFrequency.put(jc.getCodeAssociationAL().name(),1);
		}


		if (this.typeCommentFrequency.containsKey(com.getClass().getSimpleName())){
			int count = this.typeCommentFrequency.get(com.getClass().getSimpleName());
			this.typeCommentFrequency.remove(com.getClass().getSimpleName());
			this.typeCommentFrequency.put(com.getClass().getSimpleName(),++count);
		}else{
			this.typeCommentFrequency.put(com.getClass().getSimpleName(),1);
		}
		for (Comment c : getComments()){
			if (c.equals(com)){
				return 0;
			}
		}
		getComments().add(com);
		return 0;
	}

	/**
	 * JavaCommentsWords calls this to add each lowercased form that reduces to this entry's stem.
	 */
	void addStem(String stem) {
		this.stems.add(stem);
	}
}
