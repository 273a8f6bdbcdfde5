/*
 * Holds a single video download path string, which is set in the constructor and can be read or
 * replaced through the getter and setter.
 */
package com.evronia.easymoney.dailycashoffer.Easy_model;

public class Easy_Creation {
    public String strVideoDownloadPath;

    public Easy_Creation(String strVideoDownloadPath) {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }

    public String getStrVideoDownloadPath() {
        return strVideoDownloadPath;
    }

    public void setStrVideoDownloadPath(String strVideoDownloadPath) {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }
}
