package comments.extractor;

import comments.types.JavaComment;
import comments.types.java.JavaBlockComment;
import comments.types.java.JavaDocComment;
import comments.types.java.JavaSingleLineComment;
import comments.types.java.JmlBlockComment;
import comments.types.java.JmlSingleLineComment;

import java.util.ArrayList;
import java.util.List;

import jregex.Matcher;
import jregex.Pattern;

/*

Esta classe é responsável por extrair os comentários dos ficheiros .java

*/

public class JavaCommentExtractor {

    // Atributos
    private static final String afterLine = "(\\s*\\n?(\\s*?(?!(//|/\\*))\\S.*?)$)";
    // Compilar padrão de comentários de bloco
    private static final String blockComment = "/\\*(?!(\\*\\n|\\@))((.|[\\n\\r])*?)\\*/";
    // Compilar padrão de comentários de linha
    private static final String lineComment = "//(?!\\@)(.*?)$";
    //Compilar padrões para Javadoc
    private static final String javaDocComment = "/\\*\\*\\n((.|[\\n\\r])*?)\\*/";
    // Compilar padrões para jmlLineComment
    private static final String jmlLineComment = "//\\@(.*?)$";
    // Compilar padrões para jmlBlockComment
    private static final String jmlBlockComment = "/\\*\\@((.|[\\n\\r])*?)\\@\\*/";
    // Compilar o padrão de comentário de bloco
    private static final Pattern blockCommentsPattern = new Pattern(blockComment + afterLine + "?", "m");
    // Compilar o padrão de comentário de linha
    private static final Pattern lineCommentsPattern = new Pattern(lineComment + afterLine + "?", "m");
    // Compilar padrões para Javadoc
    private static final Pattern javaDocCommentsPattern = new Pattern(javaDocComment + afterLine + "?", "m");
    // Compilar padrões para jmlLineComment
    private static final Pattern jmlLineCommentsPattern = new Pattern(jmlLineComment + afterLine + "?", "m");    
    // Compilar padrões para jmlBlockComment
    private static final Pattern jmlBlockCommentsPattern = new Pattern(jmlBlockComment + afterLine + "?", "m");
    //Armazenar comentários
    private List<JavaComment> comments;
    //Vai buscar a posição das quebras de linha
    private ArrayList<Integer> posicaoLinhas = new ArrayList();

    // retorna a lista de comentários
    public List<JavaComment> getComments() {

        return comments;
    }

    // Construtor
    public JavaCommentExtractor(String input) {

        // Line-break offsets must be collected before extraction, because retornaLinha reads them
        // for every match.
        vaiBuscarPosicaoTodasLinhas(input);
        // Created before extractComments, which appends to it.
        comments = new ArrayList();
        // extrai comentários
        extractComments(input);

    }

    // Este método é usado para extrair comentários
    private void extractComments(String input) {

        // O Matcher aponta para cada padrão no input
        Matcher m = blockCommentsPattern.matcher(input);

        // Procurando por comentários de bloco
        while (m.find()) {

            // Criando objeto de comentário de bloco
            JavaComment bc = new JavaBlockComment(m.group(2), m.group(5), retornaLinha(m.start()));

            // Adicionando o comentário à lista
            comments.add(bc);

        }
        // Aguardando comentários de linha
        m = lineCommentsPattern.matcher(input);

        // Group 1 is the text after //, group 3 the following code line or null; the lookahead
        // leaves //@ lines to the JML line pattern.
        while (m.find()) {

            // Criando comentário de linha
            JavaComment bc = new JavaSingleLineComment(m.group(1), m.group(3), retornaLinha(m.start()));

            // Adicionando o comentário à lista
            comments.add(bc);

        }

        m = javaDocCommentsPattern.matcher(input);

        while (m.find()) {

            // Criando comentário de bloco
            JavaComment bc = new JavaDocComment(m.group(1), m.group(4), retornaLinha(m.start()));

            // Adicionando o comentário à lista
            comments.add(bc);

        }

        m = jmlLineCommentsPattern.matcher(input);

        while (m.find()) {

            JavaComment bc = new JmlSingleLineComment(m.group(1), m.group(3), retornaLinha(m.start()));
            // Adicionando o comentário à lista
            comments.add(bc);

        }
        
        m = jmlBlockCommentsPattern.matcher(input);

        while (m.find()) {

            // Criando comentário de bloco
            JavaComment bc = new JmlBlockComment(m.group(1), m.group(4), retornaLinha(m.start()));

            // Adicionando o comentário à lista
            comments.add(bc);
        }

    }
    
    private void vaiBuscarPosicaoTodasLinhas(String input) {
        // \r\n is tried first, so a Windows break is recorded once, at the \r.
        Pattern newLinePattern = new Pattern("(\\r\\n|\\n|\\r)");
        Matcher m = newLinePattern.matcher(input);
        while (m.find()) {
            posicaoLinhas.add(m.start());
        }
    }

    /**
     * Returns a 1-based line: the index of the first break past the offset, plus one. For
     * "a\nb\nc" the breaks are at 1 and 3, so offset 2 gives 2, and offset 4, past the last break,
     * gives 3. Input with no breaks always gives 1.
     */
    private int retornaLinha(int posicaoAbsoluta) {
        int linha = 0;

        for (int i = 0; i < posicaoLinhas.size(); i++) {
            if (posicaoAbsoluta < posicaoLinhas.get(i)) {
                linha = i + 1;
                break;
            }
        }

        // depois da última quebra de linha
        if (linha == 0) {
            linha = posicaoLinhas.size() + 1;
        }

        return linha;

    }

}
