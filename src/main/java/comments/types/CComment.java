package comments.types;

import comments.types.c.CCodeAssociation;

import jregex.Matcher;
import jregex.Pattern;

// analises between comments and the CODEs
public class CComment {

    private String comment;
    private String afterLine;
    private CCodeAssociation codeAssociationAL;

    // Constructor
    public CComment(String comment, String afterLine) {

        this.comment = comment;
        this.afterLine = afterLine;
        // Computed once from afterLine; a null afterLine yields NONE.
        this.codeAssociationAL = extractCodeAssociation(afterLine);

    }

    // temos de devolver a string depois da linha, e devolver o comentário
    public String getAfterLine() {

        return afterLine;
    }

    public String getComment() {

        return comment;
    }

    public CCodeAssociation getCodeAssociationAL() {

        return codeAssociationAL;
    }
    
    /*
    The analysis of the relationship between a comment and the code associated to it 
    is done in the CComment constructor invoked in the CCommentExtractor class.
    */
    private CCodeAssociation extractCodeAssociation(String line) {

        if (line == null) {

            return CCodeAssociation.NONE;
        }

        // Padrões
        Pattern ifPattern = new Pattern("\\bif\\s*\\(");
        Pattern forPattern = new Pattern("\\bfor\\b\\s*\\(");
        Pattern whilePattern = new Pattern("\\bwhile\\b\\s*\\(");
        Pattern switchPattern = new Pattern("\\bswitch\\b\\s*\\(");
        // A function line is a token, optional '*', whitespace, a name that is not a loop or
        // branch keyword, then a parenthesised list, as in "int main(void)".
        Pattern functionPattern = new Pattern("(?!=)\\S+\\s*\\*?\\s+(?!\\b(if|while|for|switch)\\b)\\S+\\s*\\(.*?\\)\\s*\\{?");

        // Compiladores combinadores
        Matcher m1 = ifPattern.matcher(line);
        // The first hit wins in the order IF, FOR, WHILE, SWITCH, FUNCTION, so "for (i = 0; i < n;
        // i++) if (x)" gives IF, not FOR.
        Matcher m4 = forPattern.matcher(line);
        Matcher m5 = whilePattern.matcher(line);
        Matcher m6 = switchPattern.matcher(line);
        Matcher m7 = functionPattern.matcher(line);

        // Comparar a Sentença para IF
        if (m1.find()) {

            return CCodeAssociation.IF;
        } // Comparar a Sentença para FOR
        else if (m4.find()) {

            return CCodeAssociation.FOR;
        } // Comparar a Sentença para WHILE
        else if (m5.find()) {

            return CCodeAssociation.WHILE;
        } // Comparar a Sentença para SWITCH
        else if (m6.find()) {

            return CCodeAssociation.SWITCH;
        } // Comparar a Sentença para FUNCTIONS
        else if (m7.find()) {

            return CCodeAssociation.FUNCTION;
        } else {

            // Non-null text that fits none of the patterns.
            return CCodeAssociation.OTHER;
        }

    }

}
