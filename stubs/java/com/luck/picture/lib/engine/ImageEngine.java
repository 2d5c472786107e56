// Stand-in for PictureSelector 2.x's ImageEngine (not served): the image loader an app hands to the picker; the system picker shown here draws its own thumbnails.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
