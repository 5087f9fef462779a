/*
 * Loads a Java source file through SourceCodeFile and collects its comments with
 * JavaCommentExtractor, tagging each comment with the file. It also counts seven kinds of
 * construct by scanning the whole text with regular expressions. All work happens once in the
 * constructor. Because counting runs on raw text, keywords inside comments or string literals also
 * match.
 */
package project.sourcefile.java;

import comments.extractor.JavaCommentExtractor;
import comments.types.Comment;
import comments.types.JavaComment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import jregex.Matcher;
import jregex.Pattern;

import project.sourcefile.SourceCodeFile;

public class JavaSourceCodeFile extends SourceCodeFile {

  private JavaSourceCodeEntities javaSourceCodeEntities;

  private static final Pattern ifPattern = new Pattern("\\bif\\s*\\(");
  private static final Pattern forPattern = new Pattern("\\bfor\\b\\s*\\(");
  private static final Pattern whilePattern = new Pattern("\\bwhile\\b\\s*\\(");
  private static final Pattern switchPattern = new Pattern("\\bswitch\\b\\s*\\(");
  /**
   * Only public or protected classes, optionally abstract or final, match; classes without either
   * modifier are not counted.
   */
  private static final Pattern classPattern = new Pattern("\\b(public|protected)\\b\\s+(abstract|final)?\\s*\\bclass\\b\\s+");
  private static final Pattern interfacePattern = new Pattern("\\bpublic\\b\\s+\\binterface\\b\\s+");
  /**
   * A method counts only when the word private or public comes before its opening parenthesis; a
   * public field initialised by a call matches as well.
   */
  private static final Pattern methodPattern = new Pattern("((\\bprivate\\b)|(\\bpublic\\b)).*?\\(");


  public JavaSourceCodeFile(File file) throws FileNotFoundException {
    super(file);

    int ifs = 0;
    int fors = 0;
    int whiles = 0;
    int switchs = 0;
    int classes = 0;
    int interfaces = 0;
    int methods = 0;


    String input = getContent();
    List<Comment> comments = new ArrayList<>();
    JavaCommentExtractor jce = new JavaCommentExtractor(input);

    for (JavaComment jc : jce.getComments()) {
      jc.setFile(file);
      comments.add(jc);
    }

    ifs = extractCodeEntity(input, 0);
    fors = extractCodeEntity(input, 1);
    whiles = extractCodeEntity(input, 2);
    switchs = extractCodeEntity(input, 3);
    classes = extractCodeEntity(input, 4);
    interfaces = extractCodeEntity(input, 5);
    methods = extractCodeEntity(input, 6);


    this.javaSourceCodeEntities = new JavaSourceCodeEntities(ifs, fors, whiles, switchs, classes, interfaces, methods);

    // The first extracted comment is left out of the stored list; a file without comments is
    // stored with an empty list.
    if (!comments.isEmpty()) comments.remove(0);

    setComments(comments);

  }

  /**
   * kind selects the pattern: 0 if, 1 for, 2 while, 3 switch, 4 class, 5 interface, 6 method. Each
   * find() resumes after the previous match, so "if(a) if (b)" counts 2. Any other kind leaves m
   * null, and the loop then throws NullPointerException.
   */
  private int extractCodeEntity(String input, int kind) {
    int count = 0;
    Matcher m = null;
    switch (kind) {
      case 0:
        m = ifPattern.matcher(input);
        break;
      case 1:
        m = forPattern.matcher(input);
        break;
      case 2:
        m = whilePattern.matcher(input);
        break;
      case 3:
        m = switchPattern.matcher(input);
        break;
      case 4:
        m = classPattern.matcher(input);
        break;
      case 5:
        m = interfacePattern.matcher(input);
        break;
      case 6:
        m = methodPattern.matcher(input);
        break;
    }

    while (m.find()) count++;

    return count;
  }

  public JavaSourceCodeEntities getJavaSourceCodeEntities() {
    return javaSourceCodeEntities;
  }
}
