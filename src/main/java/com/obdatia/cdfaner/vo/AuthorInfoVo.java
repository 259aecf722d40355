/*
 * Groups one author's profile with that author's hot articles, a counted page of comments, a list
 * of other authors and share data. Index is used both for the main author and for each entry in
 * the other-author list, so code reading either gets the same shape. Within this class, only
 * Index.following has a setter. Every other field is exposed through a getter alone and keeps its
 * Java default until it is filled by something other than this class's own methods.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class AuthorInfoVo extends BaseVo {
    private Index authorIndex;
    private List<HotAct> authorHotArticles;
    private CommentList commentList;
    /**
     * Entries reuse Index, so each other author carries the same profile fields as authorIndex.
     */
    private List<Index> other_authors;
    private ShareVo share;

    public Index getAuthorIndex() {
        return authorIndex;
    }

    public List<HotAct> getAuthorHotArticles() {
        return authorHotArticles;
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public List<Index> getOther_authors() {
        return other_authors;
    }

    public ShareVo getShare() {
        return share;
    }

    public static class Index extends BaseVo {
        private String id;
        private String author_name;
        private String autograph;
        private String avatar;
        private String category_name;
        /**
         * Held as an int, so it is 0 when never filled, while the String fields beside it are
         * null.
         */
        private int darenIndex;
        private String following;
        private int follows;
        private String foodTrips;

        public String getId() {
            return id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getDarenIndex() {
            return darenIndex;
        }

        public String getFollowing() {
            return following;
        }

        /**
         * The only mutator in Index, so a caller can change the follow state in place without
         * rebuilding the profile.
         */
        public void setFollowing(String following) {
            this.following = following;
        }

        public int getFollows() {
            return follows;
        }

        public String getFoodTrips() {
            return foodTrips;
        }
    }

    public static class HotAct extends BaseVo {
        private String views;
        private String district;
        private String id;
        private String title;
        private String thumb;

        public String getViews() {
            return views;
        }

        public String getDistrict() {
            return district;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class PhotoAct extends BaseVo {
        private String id;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * count is a separate int from list, so it can differ from list.size(); for example, a count
     * of 10 can sit beside a list of 3 entries.
     */
    public static class CommentList extends BaseVo {
        private int count;
        private List<Comment> list;

        public int getCount() {
            return count;
        }

        public List<Comment> getList() {
            return list;
        }
    }
}
