package project.sourcefile;

import comments.types.Comment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/**
 * A source file's whole text, line breaks kept, and the comments found in it.
 */
public class SourceCodeFile
{
    private String content;
    private List<Comment> comments;

    public SourceCodeFile(File file) throws FileNotFoundException
    {
        // Bytes that are not UTF-8 are replaced, so the rest of the file is still read.
        Scanner scanner = new Scanner(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try
        {
            content = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
        finally
        {
            scanner.close();
        }
    }

    public String getContent()
    {
        return content;
    }

    public List<Comment> getComments()
    {
        return comments;
    }

    public void setComments(List<Comment> comments)
    {
        this.comments = comments;
    }
}
