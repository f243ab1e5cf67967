/*
 * Callbacks for changing an image status and deleting or adding an image at a given position.
 */
package com.draralin.listener;

public interface ClickLisenter {
    void addImageStatus(int status );

    void deleteImage(int position);
    void addImage(int position);


}
