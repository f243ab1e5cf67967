/*
 * Callbacks that deliver a loaded list of CommentModal items, or report an error message, a
 * network error or a connection timeout.
 */
package com.draralin.Delegates;

import com.draralin.model.CommentModal;

import java.util.ArrayList;

public interface CommentDelgate extends BaseDelegate {


    public void onError(String msg);

    public void onCommentLoad(ArrayList<CommentModal> data);

    public void onNetworkError();

    public void onConnectionTimeOut();

}
