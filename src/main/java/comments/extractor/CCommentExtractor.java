package comments.extractor;

import comments.types.CComment;
import comments.types.c.CBlockComment;
import comments.types.c.CSingleLineComment;

import java.util.ArrayList;
import java.util.List;

import jregex.Matcher;
import jregex.Pattern;

//This class is responsible for extracting the comments from the .c files
public final class CCommentExtractor {

    // Atributos
    private static final String afterLine = "(\\s*\\n?(\\s*?(?!(//|/\\*))\\S.*?)$)";
    // Compilar padrão de comentários de bloco
    private static final String blockComment = "/\\*((.|[\\n\\r])*?)\\*/";
    // Compilar padrão de comentários de linha
    private static final String lineComment = "//(.*?)$";
    // Compilar o padrão de comentário de bloco
    private static final Pattern blockCommentsPattern = new Pattern(blockComment + afterLine + "?", "m");
    // Compilar o padrão de comentário de linha
    private static final Pattern lineCommentsPattern = new Pattern(lineComment + afterLine + "?", "m");
    // Armazenar comentários
    private List<CComment> comments = new ArrayList<>();

    /**
     * Each count is the number of non-overlapping matches over the raw input, so keywords inside
     * comments and string literals are counted too.
     */
    private int ifs;

    private static final Pattern ifPattern = new Pattern("\\bif\\s*\\(");
    private int fors;

    private static final Pattern forPattern = new Pattern("\\bfor\\b\\s*\\(");
    private int whiles;

    private static final Pattern whilePattern = new Pattern("\\bwhile\\b\\s*\\(");
    private int switchs;

    private static final Pattern switchPattern = new Pattern("\\bswitch\\b\\s*\\(");
    private int functions;

    /**
     * A match needs an optional leading token, a token, whitespace, a name that is not if, while,
     * for or switch, and a parenthesised list; "static int main(void) {" counts once, and no match
     * starts at '='.
     */
    private static final Pattern functionPattern = new Pattern("(?!=)(\\S+\\s*)?\\S+\\s*\\*?\\s+(?!\\b(if|while|for|switch)\\b)\\S+\\s*\\(.*?\\)\\s*\\{?");

    public int getFunctions() {

        return functions;
    }

    // retorna os comentários
    public List<CComment> getComments() {

        // Returns the live list, with all block comments first and then all line comments, not in
        // source order.
        return comments;
    }

    // Construtor
    public CCommentExtractor(String input) {

        // Extrair entidades de código
        extractCodeEntities(input);

        // Extrair comentários
        extractComments(input);
    }

    // Este método é usado para extrair comentários
    private void extractComments(String input) {

        // O Matcher aponta para cada padrão no input
        Matcher m = blockCommentsPattern.matcher(input);

        // Procurando por comentários de bloco
        while (m.find()) {

            // Criando objeto de comentário de bloco
            CComment bc = new CBlockComment(m.group(1), m.group(4));

            // Adicionando o comentário à lista
            comments.add(bc);

        }
        // Aguardando comentários de linha
        m = lineCommentsPattern.matcher(input);

        // Group 1 is the text after //; group 3 is the first non-blank text that follows, up to
        // end of line, and is null when it opens another comment or nothing follows.
        while (m.find()) {

            // Criando comentário de linha
            CComment bc = new CSingleLineComment(m.group(1), m.group(3));

            // Adicionando o comentário à lista
            comments.add(bc);
        }

    }

    // Este método é usado para extrair os pontos de código (ou seja, entidades de código)
    private void extractCodeEntities(String input) {

        // Procurando por sentenças if
        ifs = extractCodeEntity(input, 0);
        // Procurando por instruções for
        fors = extractCodeEntity(input, 1);
        // Procurando por instruções while
        whiles = extractCodeEntity(input, 2);
        // Procurando por instruções de switch
        switchs = extractCodeEntity(input, 3);
        // Pesquisando por funções
        functions = extractCodeEntity(input, 4);

    }

    /**
     * Only 0 to 4 select a pattern; any other value leaves m null and find() throws
     * NullPointerException.
     */
    private int extractCodeEntity(String input, int i) {

        // value to return
        int n = 0;

        // The Matcher points to each pattern in the input
        Matcher m = null;

        // Selecionando o padrão
        switch (i) {

            // If
            case 0:
                m = ifPattern.matcher(input);
                break;

            // For
            case 1:
                m = forPattern.matcher(input);
                break;

            // While
            case 2:
                m = whilePattern.matcher(input);
                break;

            // Switch
            case 3:
                m = switchPattern.matcher(input);
                break;

            // Function
            case 4:
                m = functionPattern.matcher(input);
                break;
        }

        // procurando pelo padrão
        while (m.find()) {

            n++;
        }

        return n;
    }

    // Return the number of fors
    public int getFors() {

        return fors;
    }

    // Return the number of ifs
    public int getIfs() {

        return ifs;
    }

    // Return the number of switchs
    public int getSwitchs() {

        return switchs;
    }

    // Return the number of whiles
    public int getWhiles() {

        return whiles;
    }

}
