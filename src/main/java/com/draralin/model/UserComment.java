/*
 * Mutable record of one user comment, holding the author's name and id, the comment text and its
 * timestamp. All four are strings, with no parsing or validation.
 */
package com.draralin.model;

public class UserComment {
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName;

    public String getComment_Description() {
        return Comment_Description;
    }

    public void setComment_Description(String comment_Description) {
        Comment_Description = comment_Description;
    }

    private String Comment_Description;
    /**
     * The timestamp is kept as plain text, so any date handling or ordering is left to callers.
     */
    private String CommentTimeStamp;

    public String getCommentTimeStamp() {
        return CommentTimeStamp;
    }

    public void setCommentTimeStamp(String commentTimeStamp) {
        CommentTimeStamp = commentTimeStamp;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;
}
