/*
 * Wraps a single nested File that holds a read-only id and an int index; the index defaults to 0.
 */
package com.obdatia.cdfaner.vo;

public class CommentImageVo extends BaseVo {
    private File file;

    public File getFile() {
        return file;
    }

    public static class File extends BaseVo {
        private String id;
        private int index;

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }
    }
}
