/*
 * Collects the files ending in .java under the folder through the inherited getFiles. Each one is
 * wrapped as a JavaSourceCodeFile, which extracts its comments and counts code constructs, and the
 * list is stored as the project's source files.
 */
package project;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import project.sourcefile.SourceCodeFile;
import project.sourcefile.java.JavaSourceCodeFile;

public class JavaProject extends Project
{
    public JavaProject(String name, String folderPath) throws FileNotFoundException
    {
        super(name, folderPath);
        List<File> files = new ArrayList<>();
        getFiles(new File(folderPath), files, ".java");
        List<SourceCodeFile> jscfiles = new ArrayList<>();

        for(File file : files) jscfiles.add(new JavaSourceCodeFile(file));

        setSourceCodeFiles(jscfiles);

    }
}
