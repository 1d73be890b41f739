/*
 * Declares a download description of url_path, save_path, a String list and two int sizes, with
 * getters and setters; every constructor and method throws RuntimeException.
 */
package com.selnolix.android.util.download;

import java.io.File;
import java.util.ArrayList;

public class KKDownItem {
    /**
     * The three-argument constructor covers url_path, save_path and list; single_task_size and
     * tasks_size can be supplied only through their setters.
     */
    public KKDownItem(String url_path, File save_path, ArrayList<String> list) {
        throw new RuntimeException("stub");
    }

    public KKDownItem() {
        throw new RuntimeException("stub");
    }

    public int getSingle_task_size() {
        throw new RuntimeException("stub");
    }

    public void setSingle_task_size(int single_task_size) {
        throw new RuntimeException("stub");
    }

    public int getTasks_size() {
        throw new RuntimeException("stub");
    }

    public void setTasks_size(int tasks_size) {
        throw new RuntimeException("stub");
    }

    public String getUrl_path() {
        throw new RuntimeException("stub");
    }

    public void setUrl_path(String url_path) {
        throw new RuntimeException("stub");
    }

    public File getSave_path() {
        throw new RuntimeException("stub");
    }

    public void setSave_path(File save_path) {
        throw new RuntimeException("stub");
    }

    /**
     * This String overload sits beside the File one, so a bare null argument is ambiguous and
     * needs a cast.
     */
    public void setSave_path(String save_path) {
        throw new RuntimeException("stub");
    }

    public ArrayList<String> getList() {
        throw new RuntimeException("stub");
    }

    public void setList(ArrayList<String> list) {
        throw new RuntimeException("stub");
    }
}
