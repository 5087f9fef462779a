/*
 * Renders a word map as an HTML tag cloud, weighting each word by its CommentWord total and
 * linking it to a JavaScript loadComments call with that word.
 */
package comments.content.words;

import java.util.Map;

import org.mcavallo.opencloud.Cloud;
import org.mcavallo.opencloud.Tag;
import org.mcavallo.opencloud.formatters.HTMLFormatter;

public class TagCloudGenerator {
	private String html;
	public String getHtml(){
		return this.html;
	}
	public TagCloudGenerator(Map<String,CommentWord> wordsCount ) {
		Cloud cloud = new Cloud();
		if (!wordsCount.isEmpty()) {
			for (String word: wordsCount.keySet()) {	
				Tag tag = new Tag(word, wordsCount.get(word).getTotal());
				cloud.addTag(tag);
			}
		}
		HTMLFormatter htmlFor = new HTMLFormatter();
		String href = "javascript:loadComments('%tag-name%');";
		// For each tag, the formatter replaces %tag-name% and %tag-weight% in this template.
		htmlFor.setHtmlTemplateTag("<a href=\""+href+"\" style=\"font-size: %tag-weight%em\">%tag-name%</a>\n");
		this.html = htmlFor.html(cloud);		
	}
}
