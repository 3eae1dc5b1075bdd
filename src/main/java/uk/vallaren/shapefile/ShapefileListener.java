/*
 * Callback contract for the asynchronous shapefile read; one of the two methods fires per load.
 */
package uk.vallaren.shapefile;

import android.graphics.Path;

/**
 * Called by ShapefileLoader from its worker thread, once the shapefile is read or has failed.
 */
public interface ShapefileListener {

    void onShapefileLoaded(Path path);

    void onShapefileError();
}
