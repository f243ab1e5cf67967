/*
 * Callbacks that deliver a loaded list of ImageModal entries or an error message string.
 */
package com.draralin.Delegates;

import com.draralin.model.ImageModal;

import java.util.ArrayList;

public interface ImageGalleryDelegate extends BaseDelegate {

    public void onError(String msg);

    public void onImagesLoad(ArrayList<ImageModal> data);
}
