/*
 * Holds counts of if, for, while and switch statements, class and interface declarations and
 * methods for one file, as produced by JavaSourceCodeFile from regex match counts; with no
 * setters, values are fixed once constructed.
 */
package project.sourcefile.java;

public class JavaSourceCodeEntities
{
    private int ifs;
    private int fors;
    private int whiles;
    private int switchs;
    private int classes;
    private int interfaces;
    private int methods;

    /**
     * All seven parameters are ints, so callers must keep this exact order or counts land in the
     * wrong field.
     */
    public JavaSourceCodeEntities(int ifs, int fors, int whiles, int switchs, int classes, int interfaces, int methods)
    {
        this.ifs = ifs;
        this.fors = fors;
        this.whiles = whiles;
        this.switchs = switchs;
        this.classes = classes;
        this.interfaces = interfaces;
        this.methods = methods;
    }

    public int getClasses()
    {
        return classes;
    }

    public int getFors()
    {
        return fors;
    }

    public int getIfs()
    {
        return ifs;
    }

    public int getInterfaces()
    {
        return interfaces;
    }

    public int getMethods()
    {
        return methods;
    }

    public int getSwitchs()
    {
        return switchs;
    }

    public int getWhiles()
    {
        return whiles;
    }
}
