/*
 * Stand-in for RxImagePicker's Sources: the library is not served from any repository here. The app
 * picks from the gallery only.
 */
package com.mlsdev.rximagepicker;

public enum Sources {
    GALLERY
}
