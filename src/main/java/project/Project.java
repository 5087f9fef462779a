package project;

import java.io.File;
import java.util.List;

import project.sourcefile.SourceCodeFile;

/**
 * A named folder of source files; subclasses choose which files and how to read them.
 */
public abstract class Project
{
    private String name;
    private String folderPath;
    private List<SourceCodeFile> sourceCodeFiles;

    public Project(String name, String folderPath)
    {
        this.name = name;
        this.folderPath = folderPath;
    }

    /**
     * Adds to files every file below folder, at any depth, whose name ends with ending.
     */
    protected void getFiles(File folder, List<File> files, String ending)
    {
        File[] children = folder.listFiles();
        if (children == null) return;

        for (File child : children)
        {
            if (child.isDirectory()) getFiles(child, files, ending);
            else if (child.getName().endsWith(ending)) files.add(child);
        }
    }

    public List<SourceCodeFile> getSourceCodeFiles()
    {
        return sourceCodeFiles;
    }

    public void setSourceCodeFiles(List<SourceCodeFile> sourceCodeFiles)
    {
        this.sourceCodeFiles = sourceCodeFiles;
    }
}
