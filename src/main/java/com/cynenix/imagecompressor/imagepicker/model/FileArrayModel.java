/*
 * A plain mutable bean for one compression result: the source file, the file produced from it, and
 * the resolution and size of each, stored as text. Every field is null until its setter runs, and
 * nothing checks that the values agree.
 */
package com.cynenix.imagecompressor.imagepicker.model;

import java.io.File;

public class FileArrayModel
{
    /**
     * Sizes and resolutions are kept as preformatted strings, so comparing or adding them
     * numerically needs parsing. The fields are package-private, so other code in this package can
     * read them directly.
     */
    String inputResolution,inputFileSize,outputResolution,outputFileSize;

    File inputFile,outputFile;

    public File getInputFile() {
        return inputFile;
    }

    public String getInputFileSize() {
        return inputFileSize;
    }

    public String getInputResolution() {
        return inputResolution;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public String getOutputFileSize() {
        return outputFileSize;
    }

    public String getOutputResolution() {
        return outputResolution;
    }

    public void setInputFile(File inputFile) {
        this.inputFile = inputFile;
    }

    public void setInputFileSize(String inputFileSize) {
        this.inputFileSize = inputFileSize;
    }

    public void setInputResolution(String inputResolution) {
        this.inputResolution = inputResolution;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setOutputFileSize(String outputFileSize) {
        this.outputFileSize = outputFileSize;
    }

    public void setOutputResolution(String outputResolution) {
        this.outputResolution = outputResolution;
    }
}
