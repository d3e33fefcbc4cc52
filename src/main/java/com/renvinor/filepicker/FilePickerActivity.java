package com.renvinor.filepicker;

import java.io.FileFilter;

/**
 * What a screen that lets the user pick a map file supplies: the prompt and the files to list.
 */
public interface FilePickerActivity {
    String getFileSelectMessage();

    FileFilter getFileFilter();
}
