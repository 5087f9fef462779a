/*
 * Gramática de Java (até à versão 7) que alimenta o grafo de dependências da vista: para cada
 * ficheiro dá os métodos (metodos), os vértices do grafo de controlo (vertices) e as definições e
 * leituras das variáveis locais (DDG).
 */
grammar Java;

options {
    backtrack=true;
    memoize=true;
}

@header {
package SDG.language;

import SDG.parsing.DDGObject;
import SDG.parsing.Metodo;
import SDG.parsing.Vertice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
}

@lexer::header {
package SDG.language;
}

@lexer::members {
    /** Um erro léxico acaba a análise do ficheiro. */
    public void reportError(RecognitionException e) {
        throw new IllegalArgumentException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

@members {
    /** Caminho do ficheiro abaixo da pasta carregada, sem ".java"; é a classe de tudo o que sai daqui. */
    public String nome_class;
    public ArrayList<Metodo> metodos = new ArrayList<Metodo>();
    public ArrayList<Vertice> vertices = new ArrayList<Vertice>();
    public ArrayList<DDGObject> DDG = new ArrayList<DDGObject>();

    /** O método em análise: a raiz e os vértices compostos abertos, os âmbitos das variáveis locais e as suas definições. */
    private static class Contexto {
        Metodo metodo;
        Token inicio;
        Vertice raiz;
        Vertice actual;
        Stack<Vertice> pais = new Stack<Vertice>();
        LinkedList<Set<String>> ambitos = new LinkedList<Set<String>>();
        ArrayList<DDGObject> definicoes = new ArrayList<DDGObject>();
    }

    /** Um null marca o corpo de uma classe, fora de qualquer método. */
    private Stack<Contexto> contextos = new Stack<Contexto>();
    /** O id seguinte de cada nome de método: os ids contam-se por nome em todo o ficheiro. */
    private Map<String, Integer> proximoId = new HashMap<String, Integer>();
    /** A leitura registada para cada token, para a desfazer quando o nome é o alvo de um '='. */
    private Map<Integer, DDGObject> leituras = new HashMap<Integer, DDGObject>();
    private Token inicioDeclaracao;

    /** Um erro de sintaxe acaba a análise do ficheiro. */
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }

    public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
        throw e;
    }

    private Contexto contexto() {
        return contextos.isEmpty() ? null : contextos.peek();
    }

    private void entraClasse() {
        contextos.push(null);
    }

    private void saiClasse() {
        contextos.pop();
    }

    private void abreMetodo(Token nome) {
        Metodo m = new Metodo();
        m.setNome_do_metodo(nome.getText());
        m.setNome_da_class(nome_class);
        m.setInicio_do_metodo(inicioDeclaracao.getLine());
        metodos.add(m);
        Contexto c = new Contexto();
        c.metodo = m;
        c.inicio = inicioDeclaracao;
        contextos.push(c);
        abreAmbito();
        c.raiz = vertice(inicioDeclaracao);
        entra(c.raiz);
    }

    private void cabecalhoMetodo() {
        Contexto c = contexto();
        texto(c.raiz, c.inicio);
        c.actual = c.raiz;
    }

    private void fechaMetodo() {
        contextos.pop().metodo.setFim_do_metodo(input.LT(-1).getLine());
    }

    /** Novo vértice na linha de t, filho do vértice composto aberto; passa a ser o vértice actual. */
    private Vertice vertice(Token t) {
        Contexto c = contexto();
        if (c == null) return null;
        String nome = c.metodo.getNome_do_metodo();
        int id = proximoId.containsKey(nome) ? proximoId.get(nome) : 0;
        proximoId.put(nome, id + 1);
        Vertice v = new Vertice("", nome, t.getLine(), id, c.pais.isEmpty() ? -1 : c.pais.peek().getId_vertice(), nome_class);
        vertices.add(v);
        c.actual = v;
        return v;
    }

    /** O texto do vértice vai de t ao último token lido. */
    private void texto(Vertice v, Token t) {
        if (v != null) v.setConteudo_vertice(input.toString(t, input.LT(-1)));
    }

    private void entra(Vertice v) {
        if (v != null) contexto().pais.push(v);
    }

    private void sai(Vertice v) {
        if (v != null) contexto().pais.pop();
    }

    private void actual(Vertice v) {
        if (v != null) contexto().actual = v;
    }

    private void abreAmbito() {
        Contexto c = contexto();
        if (c != null) c.ambitos.push(new HashSet<String>());
    }

    private void fechaAmbito() {
        Contexto c = contexto();
        if (c != null) c.ambitos.pop();
    }

    private boolean eLocal(String nome) {
        Contexto c = contexto();
        if (c == null) return false;
        for (Set<String> ambito : c.ambitos) {
            if (ambito.contains(nome)) return true;
        }
        return false;
    }

    private DDGObject objecto(String nome) {
        Contexto c = contexto();
        DDGObject o = new DDGObject();
        o.setVariavel(nome);
        o.setMetodo(c.metodo);
        o.setLinha(c.actual.getLinha_vertice());
        o.setId_vertice(c.actual.getId_vertice());
        o.setLigados(new ArrayList<DDGObject>());
        DDG.add(o);
        return o;
    }

    /** Um parâmetro ou variável local declarada: entra no âmbito aberto e fica definida no vértice actual. */
    private void declara(Token nome) {
        Contexto c = contexto();
        if (c == null) return;
        c.ambitos.peek().add(nome.getText());
        define(nome);
    }

    private void define(Token nome) {
        if (nome != null && eLocal(nome.getText())) contexto().definicoes.add(objecto(nome.getText()));
    }

    /** Só uma expressão de um token, o nome de uma variável local, é definida por ++ e --. */
    private void defineSimples(Token inicio, Token fim) {
        if (inicio == fim) define(inicio);
    }

    /** A leitura liga-se à última definição anterior da mesma variável no mesmo método. */
    private void le(Token nome) {
        if (!eLocal(nome.getText())) return;
        DDGObject leitura = objecto(nome.getText());
        leituras.put(nome.getTokenIndex(), leitura);
        ArrayList<DDGObject> definicoes = contexto().definicoes;
        for (int i = definicoes.size() - 1; i >= 0; i--) {
            if (definicoes.get(i).eIgual(leitura)) {
                definicoes.get(i).getLigados().add(leitura);
                return;
            }
        }
    }

    /** O alvo de uma atribuição quando é só o nome de uma variável local; com '=' esse nome não é lido. */
    private Token alvo(Token inicio, Token fim, String operador) {
        if (inicio != fim || !eLocal(inicio.getText())) return null;
        if (operador.equals("=")) {
            DDGObject leitura = leituras.remove(inicio.getTokenIndex());
            DDG.remove(leitura);
            for (DDGObject definicao : contexto().definicoes) definicao.getLigados().remove(leitura);
        }
        return inicio;
    }
}

@rulecatch {
    catch (RecognitionException re) {
        throw re;
    }
}

// ---------------------------------------------------------------- declarações

compilationUnit
    :   (annotation* 'package' qualifiedName ';')?
        importDeclaration*
        typeDeclaration*
        EOF
    ;

importDeclaration
    :   'import' 'static'? Identifier ('.' Identifier)* ('.' '*')? ';'
    ;

typeDeclaration
    :   classOrInterfaceDeclaration
    |   ';'
    ;

classOrInterfaceDeclaration
    :   modifiers (classDeclaration | enumDeclaration | interfaceDeclaration | annotationTypeDeclaration)
    ;

modifiers
    :   ( annotation
        | 'public' | 'protected' | 'private' | 'static' | 'abstract' | 'final'
        | 'native' | 'synchronized' | 'transient' | 'volatile' | 'strictfp'
        )*
    ;

variableModifiers
    :   ('final' | annotation)*
    ;

classDeclaration
    :   'class' Identifier typeParameters? ('extends' type)? ('implements' typeList)? classBody
    ;

interfaceDeclaration
    :   'interface' Identifier typeParameters? ('extends' typeList)? classBody
    ;

enumDeclaration
    :   'enum' Identifier ('implements' typeList)? enumBody
    ;

enumBody
    :   '{' {entraClasse();} (enumConstant (',' enumConstant)*)? ','? (';' classBodyDeclaration*)? '}' {saiClasse();}
    ;

enumConstant
    :   annotation* Identifier arguments? classBody?
    ;

typeParameters
    :   '<' typeParameter (',' typeParameter)* '>'
    ;

typeParameter
    :   Identifier ('extends' type ('&' type)*)?
    ;

typeList
    :   type (',' type)*
    ;

classBody
    :   '{' {entraClasse();} classBodyDeclaration* '}' {saiClasse();}
    ;

classBodyDeclaration
    :   ';'
    |   'static'? block
    |   {inicioDeclaracao = input.LT(1);} modifiers memberDecl
    ;

memberDecl
    :   typeParameters? (type | 'void') n=Identifier {abreMetodo($n);} methodRest {fechaMetodo();}
    |   typeParameters? n=Identifier {abreMetodo($n);} methodRest {fechaMetodo();}
    |   type fieldDeclarator (',' fieldDeclarator)* ';'
    |   classDeclaration
    |   enumDeclaration
    |   interfaceDeclaration
    |   annotationTypeDeclaration
    ;

methodRest
    :   formalParameters {cabecalhoMetodo();} ('[' ']')* ('throws' qualifiedNameList)? (block | ';')
    ;

fieldDeclarator
    :   Identifier ('[' ']')* ('=' variableInitializer)?
    ;

formalParameters
    :   '(' (formalParameter (',' formalParameter)*)? ')'
    ;

formalParameter
    :   variableModifiers type '...'? n=Identifier ('[' ']')* {declara($n);}
    ;

annotationTypeDeclaration
    :   '@' 'interface' Identifier '{' annotationTypeElement* '}'
    ;

annotationTypeElement
    :   modifiers
        (   type Identifier '(' ')' ('default' elementValue)? ';'
        |   type fieldDeclarator (',' fieldDeclarator)* ';'
        |   classDeclaration
        |   enumDeclaration
        |   interfaceDeclaration
        |   annotationTypeDeclaration
        )
    |   ';'
    ;

annotation
    :   '@' qualifiedName ('(' (elementValuePair (',' elementValuePair)* | elementValue)? ')')?
    ;

elementValuePair
    :   Identifier '=' elementValue
    ;

elementValue
    :   conditionalExpression
    |   annotation
    |   '{' (elementValue (',' elementValue)*)? ','? '}'
    ;

// ---------------------------------------------------------------- tipos

type
    :   classOrInterfaceType ('[' ']')*
    |   primitiveType ('[' ']')*
    ;

classOrInterfaceType
    :   Identifier typeArguments? ('.' Identifier typeArguments?)*
    ;

primitiveType
    :   'boolean' | 'char' | 'byte' | 'short' | 'int' | 'long' | 'float' | 'double'
    ;

typeArguments
    :   '<' typeArgument (',' typeArgument)* '>'
    ;

typeArgument
    :   type
    |   '?' (('extends' | 'super') type)?
    ;

qualifiedName
    :   Identifier ('.' Identifier)*
    ;

qualifiedNameList
    :   qualifiedName (',' qualifiedName)*
    ;

// ---------------------------------------------------------------- instruções

block
    :   '{' {abreAmbito();} blockStatement* '}' {fechaAmbito();}
    ;

blockStatement
@init { Token t = input.LT(1); Vertice v = null; }
    :   {v = vertice(t);} localVariableDeclaration ';' {texto(v, t);}
    |   classOrInterfaceDeclaration
    |   statement
    ;

localVariableDeclaration
    :   variableModifiers type localDeclarator (',' localDeclarator)*
    ;

localDeclarator
    :   n=Identifier ('[' ']')* ('=' variableInitializer)? {declara($n);}
    ;

variableInitializer
    :   arrayInitializer
    |   expression
    ;

arrayInitializer
    :   '{' (variableInitializer (',' variableInitializer)*)? ','? '}'
    ;

statement
@init { Token t = input.LT(1); Vertice v = null; Vertice outro = null; }
    :   block
    |   'assert' {v = vertice(t);} expression (':' expression)? ';' {texto(v, t);}
    |   'if' {v = vertice(t);} parExpression {texto(v, t); entra(v);} statement
        (options {k=1;}: e='else' {outro = vertice($e); texto(outro, $e); entra(outro);} statement {sai(outro);})?
        {sai(v);}
    |   'for' {v = vertice(t); abreAmbito();} '(' forControl ')' {texto(v, t); entra(v);} statement {sai(v); fechaAmbito();}
    |   'while' {v = vertice(t);} parExpression {texto(v, t); entra(v);} statement {sai(v);}
    |   'do' {v = vertice(t); texto(v, t); entra(v);} statement {actual(v);} 'while' parExpression ';' {sai(v);}
    |   'try' {v = vertice(t); abreAmbito();} resourceSpecification? {texto(v, t); entra(v);} block {fechaAmbito();}
        catchClause* ('finally' {outro = vertice(input.LT(-1)); texto(outro, input.LT(-1)); entra(outro);} block {sai(outro);})?
        {sai(v);}
    |   'switch' {v = vertice(t);} parExpression {texto(v, t); entra(v); abreAmbito();} '{' switchBlockStatementGroup* '}' {fechaAmbito(); sai(v);}
    |   'synchronized' {v = vertice(t);} parExpression {texto(v, t); entra(v);} block {sai(v);}
    |   'return' {v = vertice(t);} expression? ';' {texto(v, t);}
    |   'throw' {v = vertice(t);} expression ';' {texto(v, t);}
    |   'break' {v = vertice(t);} Identifier? ';' {texto(v, t);}
    |   'continue' {v = vertice(t);} Identifier? ';' {texto(v, t);}
    |   ';' {v = vertice(t); texto(v, t);}
    |   Identifier ':' statement
    |   {v = vertice(t);} expression ';' {texto(v, t);}
    ;

forControl
    :   variableModifiers type n=Identifier ':' expression {declara($n);}
    |   forInit? ';' expression? ';' expressionList?
    ;

forInit
    :   localVariableDeclaration
    |   expressionList
    ;

resourceSpecification
    :   '(' resource (';' resource)* ';'? ')'
    ;

resource
    :   variableModifiers type n=Identifier '=' expression {declara($n);}
    ;

catchClause
@init { Token t = input.LT(1); Vertice v = null; }
    :   'catch' {v = vertice(t); abreAmbito();} '(' variableModifiers qualifiedName ('|' qualifiedName)* n=Identifier ')'
        {declara($n); texto(v, t); entra(v);} block {sai(v); fechaAmbito();}
    ;

switchBlockStatementGroup
@init { Token t = input.LT(1); Vertice v = null; }
    :   {v = vertice(t);} switchLabel {texto(v, t); entra(v);} blockStatement* {sai(v);}
    ;

switchLabel
    :   'case' expression ':'
    |   'default' ':'
    ;

// ---------------------------------------------------------------- expressões

parExpression
    :   '(' expression ')'
    ;

expressionList
    :   expression (',' expression)*
    ;

expression
@init { Token alvo = null; }
    :   c=conditionalExpression
        (op=assignmentOperator {alvo = alvo($c.start, $c.stop, $op.text);} expression {define(alvo);})?
    ;

assignmentOperator
    :   '=' | '+=' | '-=' | '*=' | '/=' | '&=' | '|=' | '^=' | '%=' | '<<='
    |   '>' '>' '>='
    |   '>' '>='
    ;

conditionalExpression
    :   conditionalOrExpression ('?' expression ':' conditionalExpression)?
    ;

conditionalOrExpression
    :   conditionalAndExpression ('||' conditionalAndExpression)*
    ;

conditionalAndExpression
    :   inclusiveOrExpression ('&&' inclusiveOrExpression)*
    ;

inclusiveOrExpression
    :   exclusiveOrExpression ('|' exclusiveOrExpression)*
    ;

exclusiveOrExpression
    :   andExpression ('^' andExpression)*
    ;

andExpression
    :   equalityExpression ('&' equalityExpression)*
    ;

equalityExpression
    :   instanceOfExpression (('==' | '!=') instanceOfExpression)*
    ;

instanceOfExpression
    :   relationalExpression ('instanceof' type)?
    ;

relationalExpression
    :   shiftExpression (('<=' | '>=' | '<' | '>') shiftExpression)*
    ;

shiftExpression
    :   additiveExpression (('<<' | '>' '>' '>' | '>' '>') additiveExpression)*
    ;

additiveExpression
    :   multiplicativeExpression (('+' | '-') multiplicativeExpression)*
    ;

multiplicativeExpression
    :   unaryExpression (('*' | '/' | '%') unaryExpression)*
    ;

unaryExpression
    :   '+' unaryExpression
    |   '-' unaryExpression
    |   '++' u=unaryExpression {defineSimples($u.start, $u.stop);}
    |   '--' u=unaryExpression {defineSimples($u.start, $u.stop);}
    |   unaryExpressionNotPlusMinus
    ;

unaryExpressionNotPlusMinus
    :   '~' unaryExpression
    |   '!' unaryExpression
    |   '(' primitiveType ('[' ']')* ')' unaryExpression
    |   '(' type ')' unaryExpressionNotPlusMinus
    |   p=postfixExpression ('++' {defineSimples($p.start, $p.stop);} | '--' {defineSimples($p.start, $p.stop);})?
    ;

postfixExpression
    :   primary selector*
    ;

primary
    :   parExpression
    |   literal
    |   'this' arguments?
    |   'super' superSuffix
    |   'new' creator
    |   nonWildcardTypeArguments (Identifier arguments | 'this' arguments)
    |   primitiveType ('[' ']')* '.' 'class'
    |   'void' '.' 'class'
    |   qualifiedName ('[' ']')+ '.' 'class'
    |   i=Identifier {if (!"(".equals(input.LT(1).getText())) le($i);} arguments?
    ;

selector
    :   '.' nonWildcardTypeArguments? Identifier arguments?
    |   '.' 'this'
    |   '.' 'class'
    |   '.' 'super' superSuffix
    |   '.' 'new' nonWildcardTypeArguments? innerCreator
    |   '[' expression ']'
    ;

superSuffix
    :   arguments
    |   '.' nonWildcardTypeArguments? Identifier arguments?
    ;

creator
    :   nonWildcardTypeArguments? createdName (arrayCreatorRest | classCreatorRest)
    ;

createdName
    :   Identifier typeArgumentsOrDiamond? ('.' Identifier typeArgumentsOrDiamond?)*
    |   primitiveType
    ;

innerCreator
    :   Identifier typeArgumentsOrDiamond? classCreatorRest
    ;

typeArgumentsOrDiamond
    :   '<' '>'
    |   typeArguments
    ;

nonWildcardTypeArguments
    :   '<' typeList '>'
    ;

arrayCreatorRest
    :   '[' ']' ('[' ']')* arrayInitializer
    |   '[' expression ']' ('[' expression ']')* ('[' ']')*
    ;

classCreatorRest
    :   arguments classBody?
    ;

arguments
    :   '(' expressionList? ')'
    ;

literal
    :   IntegerLiteral
    |   FloatingPointLiteral
    |   CharacterLiteral
    |   StringLiteral
    |   'true'
    |   'false'
    |   'null'
    ;

// ---------------------------------------------------------------- léxico

IntegerLiteral
    :   '0' ('x' | 'X') HexDigit (HexDigit | '_')* IntegerTypeSuffix?
    |   '0' ('b' | 'B') ('0' | '1') ('0' | '1' | '_')* IntegerTypeSuffix?
    |   Digits IntegerTypeSuffix?
    ;

FloatingPointLiteral
    :   Digits '.' Digits? Exponent? FloatTypeSuffix?
    |   '.' Digits Exponent? FloatTypeSuffix?
    |   Digits Exponent FloatTypeSuffix?
    |   Digits FloatTypeSuffix
    ;

CharacterLiteral
    :   '\'' (EscapeSequence | ~('\'' | '\\' | '\r' | '\n')) '\''
    ;

StringLiteral
    :   '"' (EscapeSequence | ~('\\' | '"' | '\r' | '\n'))* '"'
    ;

fragment Digits
    :   '0'..'9' ('0'..'9' | '_')*
    ;

fragment HexDigit
    :   '0'..'9' | 'a'..'f' | 'A'..'F'
    ;

fragment IntegerTypeSuffix
    :   'l' | 'L'
    ;

fragment Exponent
    :   ('e' | 'E') ('+' | '-')? Digits
    ;

fragment FloatTypeSuffix
    :   'f' | 'F' | 'd' | 'D'
    ;

fragment EscapeSequence
    :   '\\' ('b' | 't' | 'n' | 'f' | 'r' | '"' | '\'' | '\\' | ('0'..'7')+)
    |   '\\' 'u'+ HexDigit HexDigit HexDigit HexDigit
    ;

Identifier
    :   Letter (Letter | '0'..'9')*
    ;

fragment Letter
    :   '$' | 'A'..'Z' | 'a'..'z' | '_' | '\u00c0'..'\ufffe'
    ;

WS
    :   (' ' | '\r' | '\t' | '\u000C' | '\n')+ {$channel=HIDDEN;}
    ;

COMMENT
    :   '/*' (options {greedy=false;}: .)* '*/' {$channel=HIDDEN;}
    ;

LINE_COMMENT
    :   '//' ~('\n' | '\r')* {$channel=HIDDEN;}
    ;
