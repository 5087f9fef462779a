/*
 * Reads each C source file line by line, rebuilds its text and passes it to CCommentExtractor,
 * which returns construct counts and the file's comments. For each comment it counts lines, block
 * versus single-line kind, and the construct the comment is associated with. The association
 * counts are kept both as totals and, in codePerTypeComment, split into block and line counts.
 * Totals add up across all files, ratios are computed once at the end of the constructor, and
 * toString formats them through printSourceCodeEntityStatistic.
 */
package statistics;

import comments.extractor.CCommentExtractor;
import comments.types.CComment;
import comments.types.c.CBlockComment;
import comments.types.c.CSingleLineComment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class CProjectStatistics{

    /**
     * Returns the map held by this object; keys are association names and each value is [block
     * count, line count].
     */
    public Map<String, List<Integer>> getCodePerTypeComment() {
        return codePerTypeComment;
    }

    /**
     * Taken from the list size, so files without comments still count toward the per-file
     * averages.
     */
    private int nfiles;
    private int ncomments;
    private int nlines;
    private int ncommentlines;
    private double commentlineperline;
    private int blockComments;
    private int lineComments;
    private double blockCommentsPerFile;
    private double lineCommentsPerFile;
    private int ifs;
    private int fors;
    private int whiles;
    private int switches;
    private int functions;

    /**
     * Counts comments associated with each construct, not distinct constructs, so two comments on
     * one if add 2.
     */
    private int ifsCommented;
    private int forsCommented;
    private int whilesCommented;
    private int switchesCommented;
    private int functionsCommented;
    private int otherCommented;

    /**
     * Commented count divided by the extractor's total for that construct, e.g. 3 IF comments over
     * 12 ifs gives 0.25.
     */
    private double avgifsCommented;
    private double avgforsCommented;
    private double avgwhilesCommented;
    private double avgswitchesCommented;
    private double avgfunctionsCommented;

    /**
     * Index 0 of each list holds block comments and index 1 holds single-line comments.
     */
    private Map<String, List<Integer>> codePerTypeComment;

    /**
     * Share of all comments associated with each construct.
     */
    private double ifsCommentedPerComment;
    private double forsCommentedPerComment;
    private double whilesCommentedPerComment;
    private double switchesCommentedPerComment;
    private double functionsCommentedPerComment;
    private double otherCommentedPerComment;

    public CProjectStatistics(List<File> files) throws FileNotFoundException{
         nfiles = files.size();
         nlines = 0;
         ncomments = 0;
         ncommentlines = 0;
         commentlineperline = 0;
         blockComments = 0;
         lineComments = 0;
         ifs = 0;
         fors = 0;
         whiles = 0;
         switches = 0;
         functions = 0;

         ifsCommented = 0;
         forsCommented = 0;
         whilesCommented = 0;
         switchesCommented = 0;
         functionsCommented = 0;

         avgifsCommented = 0;
         avgforsCommented = 0;
         avgwhilesCommented = 0;
         avgswitchesCommented = 0;
         avgfunctionsCommented = 0;

         codePerTypeComment = new HashMap<>();
         // If, For and Other are always printed, so their counts start at zero.
         for(String key : new String[]{"IF", "FOR", "OTHER"}) codePerTypeComment.put(key, new ArrayList<>(Arrays.asList(0, 0)));

        for(File f : files) {

            // Scanner(File) throws FileNotFoundException for a missing file, which ends the
            // constructor.
            Scanner scanner = new Scanner(f);
            StringBuilder stringBuilder = new StringBuilder();

            try {
                while (scanner.hasNextLine()) {
                    nlines++;
                    // nextLine strips the line terminator, so every line is rejoined with "\n"
                    // whatever it ended with, and nlines counts blank and comment lines too.
                    stringBuilder.append(scanner.nextLine()).append("\n");
                }
            } finally {
                scanner.close();
            }

            CCommentExtractor fce = new CCommentExtractor(stringBuilder.toString());

            ifs += fce.getIfs();
            fors += fce.getFors();
            whiles += fce.getWhiles();
            switches += fce.getSwitchs();
            functions += fce.getFunctions();

            List<CComment> comments = fce.getComments();

            ncomments += comments.size();

            for(CComment comment : comments) {

                // The text was rejoined with "\n", so that is what separates its lines; String.split
                // drops trailing empty pieces.
                ncommentlines += comment.getComment().split("\n").length;
                addCodePerTypeComment(comment, codePerTypeComment, 1);

                // A comment of neither subclass still counts in ncomments but in neither
                // blockComments nor lineComments.
                if(comment instanceof CBlockComment)
                    blockComments++;

                if(comment instanceof CSingleLineComment)
                    lineComments++;

                // There is no default branch, so an association value not listed here adds to none
                // of these counters.
                switch (comment.getCodeAssociationAL()) {
                    case IF: ifsCommented++; break;

                    case FOR: forsCommented++; break;

                    case WHILE: whilesCommented++; break;

                    case SWITCH: switchesCommented++; break;

                    case FUNCTION: functionsCommented++; break;

                    case OTHER: otherCommented++; break;
                }
            }
        }

        // These are double divisions, so a zero denominator gives NaN or Infinity instead of
        // throwing; a project with no ifs and no IF comments reports NaN.
        commentlineperline = (double)ncommentlines/nlines;
        blockCommentsPerFile = (double)blockComments/nfiles;
        lineCommentsPerFile = (double)lineComments/nfiles;
        avgifsCommented = (double)ifsCommented/ifs;
        avgforsCommented = (double)forsCommented/fors;
        avgwhilesCommented = (double)whilesCommented/whiles;
        avgswitchesCommented = (double)switchesCommented/switches;
        avgfunctionsCommented = (double)functionsCommented/functions;

        // Each comment adds to at most one of these six counters, so the six shares sum to at most
        // 1; e.g. 4 FOR comments among 20 gives 0.2.
        ifsCommentedPerComment = (double)ifsCommented/ncomments;
        forsCommentedPerComment = (double)forsCommented/ncomments;
        whilesCommentedPerComment = (double)whilesCommented/ncomments;
        switchesCommentedPerComment = (double)switchesCommented/ncomments;
        functionsCommentedPerComment = (double)functionsCommented/ncomments;
        otherCommentedPerComment = (double)otherCommented/ncomments;

    }

    /**
     * Only type 1 is handled, keying by the association name; any other type leaves key null,
     * which HashMap accepts as a key.
     */
    private void addCodePerTypeComment(CComment comment, Map<String, List<Integer>> codePerTypeComment, int type) {

        String key = null;

        switch (type) {
            case 1: key = comment.getCodeAssociationAL().name(); break;
        }

        // A missing key first gets an empty list, and an empty list is then replaced by [0, 0], so
        // slots 0 and 1 exist before either is incremented.
        if(!codePerTypeComment.containsKey(key)){
            List<Integer> list = new ArrayList<>();
            codePerTypeComment.put(key,list);
        }
        if(codePerTypeComment.get(key).isEmpty()){
            List<Integer> list = new ArrayList<>();
            list.add(0, 0);
            list.add(1, 0);
            codePerTypeComment.put(key,list);
        }

        // The count is updated by removing and reinserting at the same index, which keeps the list
        // at exactly two entries.
        if(comment instanceof CBlockComment){
            int i = codePerTypeComment.get(key).get(0);
            codePerTypeComment.get(key).remove(0);
            codePerTypeComment.get(key).add(0,++i);
        }

        if(comment instanceof CSingleLineComment){
            int i = codePerTypeComment.get(key).get(1);
            codePerTypeComment.get(key).remove(1);
            codePerTypeComment.get(key).add(1,++i);
        }

    }

    /**
     * If, For and Other sections are always printed; While, Switch and Functions appear only when
     * some comment was associated with them.
     */
    @Override
    public String toString(){

        StringBuilder sb = new StringBuilder();

        sb.append("Number of files: ").append(nfiles);
        sb.append('\n');
        sb.append("Number of comments: ").append(ncomments);
        sb.append('\n');
        sb.append("Number of lines: ").append(nlines);
        sb.append('\n');
        sb.append("Number of comment lines: ").append(ncommentlines);
        sb.append('\n');
        sb.append("AVG of comment lines: ").append(commentlineperline);
        sb.append('\n');
        sb.append("\nBlock Comments\n");
        sb.append("Number: ").append(blockComments).append('\n');
        sb.append("Average Per File: ").append(blockCommentsPerFile).append('\n');
        sb.append("\nLine Comments\n");
        sb.append("Number: ").append(lineComments).append('\n');
        sb.append("Average Per File: ").append(lineCommentsPerFile).append('\n');

        sb.append('\n');

        // The IF, FOR and OTHER entries are read unconditionally; the constructor seeds them.
        sb.append(printSourceCodeEntityStatistic("If", ifs, ifsCommented, avgifsCommented, ifsCommentedPerComment, codePerTypeComment.get("IF").get(0), codePerTypeComment.get("IF").get(1)));

        sb.append('\n');

        sb.append(printSourceCodeEntityStatistic("For", fors, forsCommented, avgforsCommented, forsCommentedPerComment, codePerTypeComment.get("FOR").get(0), codePerTypeComment.get("FOR").get(1)));

        // A WHILE key is added in the same loop step that increments whilesCommented, so a nonzero
        // count guarantees get("WHILE") is not null; SWITCH and FUNCTION follow the same rule.
        if(whilesCommented != 0) {
            sb.append('\n');
            sb.append(printSourceCodeEntityStatistic("While", whiles, whilesCommented, avgwhilesCommented, whilesCommentedPerComment, codePerTypeComment.get("WHILE").get(0), codePerTypeComment.get("WHILE").get(1)));
        }

        if(switchesCommented != 0) {
            sb.append('\n');
            sb.append(printSourceCodeEntityStatistic("Switch", switches, switchesCommented, avgswitchesCommented, switchesCommentedPerComment, codePerTypeComment.get("SWITCH").get(0), codePerTypeComment.get("SWITCH").get(1)));
        }

        if(functionsCommented != 0) {
            sb.append('\n');
            sb.append(printSourceCodeEntityStatistic("Functions", functions, functionsCommented, avgfunctionsCommented, functionsCommentedPerComment, codePerTypeComment.get("FUNCTION").get(0), codePerTypeComment.get("FUNCTION").get(1)));
        }

        sb.append('\n');
        // Other has no construct total, so 0 is passed for both the count and the average.
        sb.append(printSourceCodeEntityStatistic("Other", 0, otherCommented, 0, otherCommentedPerComment, codePerTypeComment.get("OTHER").get(0), codePerTypeComment.get("OTHER").get(1)));

        return sb.toString();
    }

    /**
     * Formats seven labelled lines for one construct; block and line are the two slots of its
     * codePerTypeComment entry.
     */
    public String printSourceCodeEntityStatistic(String ent, int n, int ncommented, double avg, double avgComment, int block, int line){

        StringBuilder sb = new StringBuilder();

        sb.append(ent).append('\n');
        sb.append("Number: ").append(n).append('\n');
        sb.append("Commented: ").append(ncommented).append('\n');
        sb.append("AVG: ").append(avg).append('\n');
        sb.append("AVG per Comment: ").append(avgComment).append('\n');
        sb.append("Block Comment: ").append(block).append('\n');
        sb.append("Line Comment: ").append(line).append('\n');

        return sb.toString();

    }

}
