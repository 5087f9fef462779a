package comments.types;

import comments.types.java.JavaCodeAssociation;

import jregex.Matcher;
import jregex.Pattern;

// analises between comments and the CODE
public class JavaComment extends Comment {

    private JavaCodeAssociation codeAssociationAL;

    // Constructor
    public JavaComment(String comment, String afterLine, int position) {

        super(comment, afterLine, position);
        // Derived from the code line after the comment; a null line gives NONE.
        this.codeAssociationAL = extractCodeAssociation(afterLine);

    }

    public JavaCodeAssociation getCodeAssociationAL() {

        return codeAssociationAL;
    }

    /*
    The analysis of the relationship between a comment and the code associated to it
    is done in the JavaComment constructor invoked in the JavaCommentExtractor class.
    */
    private JavaCodeAssociation extractCodeAssociation(String line) {

        if (line == null) {

            return JavaCodeAssociation.NONE;
        }

        // Patterns
        Pattern ifPattern = new Pattern("\\bif\\s*\\(");
        Pattern forPattern = new Pattern("\\bfor\\b\\s*\\(");
        Pattern whilePattern = new Pattern("\\bwhile\\b\\s*\\(");
        Pattern switchPattern = new Pattern("\\bswitch\\b\\s*\\(");
        // Needs public or protected, at most one of abstract or final, then the class keyword.
        Pattern classPattern = new Pattern("\\b(public|protected)\\b\\s+(abstract|final)?\\s*\\bclass\\b\\s+");
        Pattern interfacePattern = new Pattern("\\bpublic\\b\\s+\\binterface\\b\\s+");
        // Only private or public start a METHOD match, and any later '(' on the line completes it.
        // Protected or package-private signatures fall through.
        Pattern methodPattern = new Pattern("((\\bprivate\\b)|(\\bpublic\\b)).*?\\(");

        // matchers
        Matcher m1 = ifPattern.matcher(line);
        // The first hit wins in the order IF, CLASS, METHOD, FOR, WHILE, SWITCH, INTERFACE.
        // "public void f() { for (;;)" is METHOD, and "public interface I {" reaches INTERFACE
        // only because it has no '('.
        Matcher m2 = classPattern.matcher(line);
        Matcher m3 = methodPattern.matcher(line);
        Matcher m4 = forPattern.matcher(line);
        Matcher m5 = whilePattern.matcher(line);
        Matcher m6 = switchPattern.matcher(line);
        Matcher m7 = interfacePattern.matcher(line);

        // Align If
        if (m1.find()) {

            return JavaCodeAssociation.IF;
        } // Align Class
        else if (m2.find()) {

            return JavaCodeAssociation.CLASS;
        } // Align Method
        else if (m3.find()) {

            return JavaCodeAssociation.METHOD;
        } // Align For
        else if (m4.find()) {

            return JavaCodeAssociation.FOR;
        } // Align While
        else if (m5.find()) {

            return JavaCodeAssociation.WHILE;
        } // Align Switch
        else if (m6.find()) {

            return JavaCodeAssociation.SWITCH;
        } // Align Interface
        else if (m7.find()) {

            return JavaCodeAssociation.INTERFACE;

        } else {

            // Non-null text that matches none of the patterns.
            return JavaCodeAssociation.OTHER;
        }

    }

}
