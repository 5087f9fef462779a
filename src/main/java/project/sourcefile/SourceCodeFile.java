package project.sourcefile;

import comments.types.Comment;

import java.io.File;
import java.io.FileNotFoundException;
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
        Scanner scanner = new Scanner(file, "UTF-8");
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
